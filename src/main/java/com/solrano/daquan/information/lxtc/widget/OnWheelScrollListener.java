package com.solrano.daquan.information.lxtc.widget;

/**
 * Called once when a wheel starts scrolling and once when it stops.
 */
public interface OnWheelScrollListener {
    /** 
     * 开始滚动
     * @param wheel 滚动的轮子
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动完毕
     * @param wheel 滚动的轮子
     */
    void onScrollingFinished(WheelView wheel);
}
