/*
 * Shows plain or custom-layout toasts, keeping the most recent one in a static field so each new
 * toast cancels the one before it. Custom layouts must contain a TextView with id message, which
 * receives the text.
 */
package com.lanribex.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanribex.R;

public class ToastUtils {

    // Only one toast is kept so a new one replaces the previous
    static Toast currentToast;

    /**
     * Short plain toast. Cancelling first stops rapid calls from queueing several toasts.
     */
    public static void showToast(Context context, String message) {
        if(currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * The inflated layout must have a TextView with id message; without one, setText throws a
     * NullPointerException. This variant is centred on screen with the long duration.
     */
    public static void showCenteredLongCustomToast(Context context, int layoutId, String message) {
        if(currentToast != null){
            currentToast.cancel();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);

        currentToast = new Toast(context);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.setView(view);
        currentToast.show();
    }

    /**
     * Same as the centred long variant, but with the short duration.
     */
    public static void showCenteredShortCustomToast(Context context, int layoutId, String message) {
        if(currentToast != null){
            currentToast.cancel();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);

        currentToast = new Toast(context);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(view);
        currentToast.show();
    }

    /**
     * Keeps the default toast position, unlike the centred variants.
     */
    public static void showLongCustomToast(Context context, int layoutId, String message) {
        if(currentToast != null){
            currentToast.cancel();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);

        currentToast = new Toast(context);
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.setView(view);
        currentToast.show();
    }

    /**
     * Long-duration counterpart of showToast.
     */
    public static void showLongToast(Context context, String message) {
        if(currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        currentToast.show();
    }
}
