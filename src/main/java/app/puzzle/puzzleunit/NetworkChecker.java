/*
 * Reports whether the device has a connected network. getInstance returns one shared instance and
 * stores the passed context in a static field. isOnline asks ConnectivityManager for the active
 * network and keeps the answer in connected.
 */
package app.puzzle.puzzleunit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {
    static Context appContext = null;
    private static NetworkChecker instance = new NetworkChecker();
    ConnectivityManager connectivityManager;
    /**
     * Starts false; holds the last answer from isOnline.
     */
    boolean connected = false;

    public static NetworkChecker getInstance(Context ctx) {
        appContext = ctx;
        return instance;
    }

    public boolean isOnline(Context con) {
        try {
            this.connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // Online only when a network exists and is both available and connected.
            this.connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return this.connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // After an exception the last stored answer is returned, or false if isOnline never
        // succeeded before.
        return this.connected;
    }
}
