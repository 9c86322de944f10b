/*
 * Calls the single static listener's onNetworkDataReady when a received broadcast finds
 * Constant.isOnline true; when offline, it does nothing.
 */
package com.taltavan.photocallerscreen.caller.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltavan.photocallerscreen.caller.Utils.Constant;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance. It must be assigned before an online
     * broadcast arrives, because onReceive calls it without a null check.
     */
    public static OnNetworkReadyListener mListener;
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean status = Constant.isOnline(context);
        if(status){
            mListener.onNetworkDataReady();
        }
    }

    public interface OnNetworkReadyListener {
        void onNetworkDataReady();
    }
}
