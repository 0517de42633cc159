/*
 * Receives SMS Retriever broadcasts from Google Play services and passes a six-digit code found in
 * a retrieved message to one static StringCallback. A screen registers with bindListener and
 * clears the callback with unbindListener. Because the listener is static, every receiver instance
 * shares it and only the latest binding gets results. Timeouts are logged, and other status codes
 * are ignored.
 */
package com.lanribex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanribex.callbacks2.StringCallback;
import com.lanribex.utils.AppLogger;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadcastReceiver  extends BroadcastReceiver {
  static StringCallback listener;

  @Override
  public void onReceive(Context context, Intent intent) {
     AppLogger.logError("yes","called");
    if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
      Bundle extras = intent.getExtras();
      Status status = (Status)extras.get(SmsRetriever.EXTRA_STATUS);
      AppLogger.logError("status","value "+status.getStatusCode()+" "+status.getStatusMessage());
      switch(status.getStatusCode()){
        case CommonStatusCodes.SUCCESS:
          // Retrieve the SMS message received
          String message = (String)extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
          // The message carries the one-time code, so its text is not logged
          AppLogger.logError("sms received","message received");
          // Only the first run of six consecutive digits is used: a longer digit run yields its
          // first six digits, and a message without six digits in a row delivers nothing.
          Pattern p = Pattern.compile("(\\d{6})");
          Matcher m = p.matcher(message);
          if(m.find()) {
            String otpString = m.group(1);
            if(listener!=null) {
              listener.onResult(otpString);
            }
          }
          break;
        case CommonStatusCodes.TIMEOUT:
          AppLogger.logError("sms timeout","timeout");
          break;
      }
    }
  }

  public static void bindListener(StringCallback listener) {
    AppLogger.logError("OPTcall","bindListener");
    MySMSBroadcastReceiver.listener = listener;
  }
  public static void unbindListener() {
    AppLogger.logInfo("OPTcall","unbindListener");
    MySMSBroadcastReceiver.listener = null;
  }

}
