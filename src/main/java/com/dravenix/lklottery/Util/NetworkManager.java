/*
 * Reports whether the device has an active network. It returns false when the connectivity service
 * is unavailable or there is no active network.
 */
package com.dravenix.lklottery.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnect = false;
        if (connectivityManager != null) {
            @SuppressWarnings("deprecation")
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting also counts, so true does not guarantee traffic
            // can flow yet.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isConnect = true;
            }
        }
        return isConnect;
    }


}
