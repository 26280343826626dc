package com.mobmatrix.mobmatrixappwall.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the app wall library's connection check, which is not served here. It asks
 * ConnectivityManager whether the active network is connected.
 */
public class AppStatus {
    Context context;

    public static AppStatus getInstance(Context context) {
        AppStatus appStatus = new AppStatus();
        appStatus.context = context;
        return appStatus;
    }

    public boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
