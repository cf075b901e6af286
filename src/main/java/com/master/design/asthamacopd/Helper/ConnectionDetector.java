/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service afresh on each call.
 */
package com.master.design.asthamacopd.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false, as does a network that exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
