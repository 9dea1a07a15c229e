/*
 * Returns 1 + (t−1)^4·((tension+1)(t−1)+tension): 0 at t=0, 1 at t=1; tension 2 gives 1.00017 at
 * t=0.9.
 */
package com.solrano.daquan.information.lxtc.widget;

import android.view.animation.Interpolator;

/**
 * 带弹性的插值器
 */
public class ElasticInterpolator implements Interpolator{  
    private final float mTension;  
    public ElasticInterpolator(float tension) {  
        mTension = tension;  
    }  
    public float getInterpolation(float t) { 
        t -= 1.0f;  
        return t * t * t * t * (( mTension + 1) * t + mTension) + 1.0f;  
    }  
}
