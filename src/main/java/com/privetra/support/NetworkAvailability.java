/*
 * Captures whether the device has a network connection at the moment it is built. available is
 * taken from AppUtils.isNetworkConnected and does not change afterwards.
 */
package com.privetra.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privetra.net.ConnectionChangeReceiver;

/**
 * 数据连接状况
 */
public final class NetworkAvailability {

    public final boolean available;

    public NetworkAvailability(ConnectionChangeReceiver cor, Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (conn != null) {
            // getActiveNetworkInfo can throw SecurityException when the network-state permission
            // is missing; that case is treated as having no network info.
            try {
                networkInfo = conn.getActiveNetworkInfo();
            } catch (SecurityException e) {
                networkInfo = null;
            }
        }

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                default:
                    break;
            }
        }

        this.available = AppUtils.isNetworkConnected(context);

        // cor must be non-null because its status field is read.
        String cur = cor.status;

    }
}
