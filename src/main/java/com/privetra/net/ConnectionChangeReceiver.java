package com.privetra.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privetra.support.EventBus;
import com.privetra.support.NetworkAvailability;

/**
 * Registered for CONNECTIVITY_CHANGE while PayActivity or SettingActivity is resumed. Every
 * broadcast posts a NetworkAvailability on the app's bus; those screens close when it says the
 * network is gone.
 */
public final class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Type name of the connected network at the last broadcast ("WIFI", "MOBILE"), or "NONE".
     */
    public String status = "NONE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (manager != null) {
            // Without the network-state permission there is no info to read.
            try {
                info = manager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                info = null;
            }
        }
        this.status = info != null && info.isConnected() ? info.getTypeName() : "NONE";
        EventBus.getDefault().post(new NetworkAvailability(this, context));
    }
}
