/*
 * Supplies wheel items: their count, text by index and maximum length.
 */
package com.solrano.daquan.information.lxtc.widget;

public interface WheelAdapter {
    
    
    int getItemsCount();
    String getItem(int index);
    int getMaximumLength();
}
