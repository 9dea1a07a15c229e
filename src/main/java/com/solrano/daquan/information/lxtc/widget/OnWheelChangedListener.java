package com.solrano.daquan.information.lxtc.widget;

/**
 * Both the old and new values are passed, so listeners can tell how far the wheel moved.
 */
public interface OnWheelChangedListener {
    /**
     * 当改变的时候调用
     * @param wheel   当前要改变的轮子
     * @param oldValue 改变前的值
     * @param newValue 改变后的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
