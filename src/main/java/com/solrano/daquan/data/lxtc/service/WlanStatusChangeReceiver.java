/*
 * Reacts to connectivity-change broadcasts by storing the active network's info, or null when no
 * network is active, in a field. The context passed to the constructor is kept and returned by
 * getContext_receiver.
 */
package com.solrano.daquan.data.lxtc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class WlanStatusChangeReceiver extends BroadcastReceiver {
    protected Context context_receiver;
    private ConnectivityManager connectivityManager = null;
    private NetworkInfo info = null;


    public WlanStatusChangeReceiver(Context context_receiver) {
        super();
        this.context_receiver = context_receiver;
    }

    public Context getContext_receiver() {
        return context_receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null context skips the work; any exception or Error, such as one from a null
            // intent action, is caught and ignored.
            if (context!=null&&intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("mark","网络状态已经改变");  
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
                info = connectivityManager.getActiveNetworkInfo();  
                if(info != null) {  
                    info.isAvailable();
                }  
            }  
            
            
        } catch (Error e) {}
        catch(Exception e)
        {
            
        }

    }
    
}
