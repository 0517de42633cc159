/*
 * Re-broadcasts each network change as an internetConnectionChange intent whose boolean extra
 * connection holds AppUtils2.isNetworkConnected for the given context.
 */
package com.lanribex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanribex.utils.AppUtils2;

public class NetworkChangeReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {

    Intent localIntent = new Intent("internetConnectionChange");
    localIntent.putExtra("connection", (AppUtils2.isNetworkConnected(context)));
    context.sendBroadcast(localIntent);
  }


}
