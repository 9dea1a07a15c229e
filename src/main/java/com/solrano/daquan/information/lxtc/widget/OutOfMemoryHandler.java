package com.solrano.daquan.information.lxtc.widget;

import android.os.Debug;

public class OutOfMemoryHandler {

    /**
     * 这里定义的是20400000L的大小，如果超过行内存的阈值，就进行GC操作
     */
    public static final long TRESHOLD_HEAP_SIZE = 20400000L;
    
    /**
     * Check the allocated native heap size. If it reaches TRESHOLD_HEAP_SIZE, then force System.gc()
     */
    public static void gcIfAllocateOutOfHeapSize() {
        // The native heap is reported in bytes and is compared here in kilobytes; for example,
        // 2,048,000 bytes gives 2000.
        long heapSize = Debug.getNativeHeapAllocatedSize()/1024;    // 得到的是byte，所以这里要除以1024
        if (heapSize >= TRESHOLD_HEAP_SIZE) {
            handle(); // 执行GC操作
        }
    }

    public static void handle() {
        // System.gc() is only a request; the VM may not collect right away.
        System.gc();
    }
}
