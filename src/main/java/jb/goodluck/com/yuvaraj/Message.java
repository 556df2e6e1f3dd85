/*
 * Two Android helpers: message shows a long toast, and internet checks the active network, records
 * the result in MainActivity.internet_connection and warns with a toast when it finds no
 * connection.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Message {
    public static void message(Context context, String message) {
        Toast.makeText(context, message,Toast.LENGTH_LONG).show();
    }
    /**
     * Returns true when the active network is connected or connecting, or when it is Wi-Fi.
     */
    public static boolean internet(Context context) {

        boolean isConnected=false,isWiFi=false;

        try {
             ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

             NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
             isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());


             // This is only true when a network exists, but it does not require that network to be
             // connected.
             isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

             if(isWiFi){
                MainActivity.internet_connection = true;
             }
             else{
                 MainActivity.internet_connection = false;
             }

             // Overwrites the Wi-Fi result above, so the flag always ends equal to isConnected.
             if (isConnected) {
                 MainActivity.internet_connection = true;
             }
             else{
                 Toast.makeText(context, "Sorry No Internet detected.", Toast.LENGTH_LONG).show();
                 MainActivity.internet_connection = false;
             }

        } catch (Exception e) {
            // If the connectivity lookup throws, both values stay false and the method returns
            // false.
            e.printStackTrace();
        }
        // For example, an active Wi-Fi network that is not connected yields isConnected false and
        // isWiFi true. The method then returns true, even though the flag is false and the toast
        // was shown.
        return isConnected || isWiFi;
    }
}
