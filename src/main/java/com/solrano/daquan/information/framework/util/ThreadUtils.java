/*
 * Offers process-exit helpers and a sleep that absorbs interruption. exitProcess calls the
 * application's onTerminate, then a background thread waits one second before killing the current
 * process by its own pid.
 */
package com.solrano.daquan.information.framework.util;

import android.content.Context;

import com.solrano.sjgsparts.DaquanApplication;

/**
 * 线程操作的工具类
 */
public class ThreadUtils
{

    /**
     * 退出进程
     */
    public static void exitKill()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 退出应用程序
     *
     * @param context
     */
    public static void exitProcess(Context context)
    {
        DaquanApplication.getApp().onTerminate();
        new Thread(){
            @Override
            public void run(){
                // The one-second wait runs off the calling thread, so exitProcess returns at once.
                ThreadUtils.sleep(1000L);
                ThreadUtils.exitKill();
            }
        }.start();
    }

    /**
     * 线程睡眠指定毫秒
     *
     * @param time 时间(毫秒)
     */
    public static void sleep(long time)
    {
        try
        {
            Thread.sleep(time);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
    
}
