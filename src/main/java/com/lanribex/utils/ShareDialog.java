/*
 * Builds a plain-text ACTION_SEND intent and opens it through the system chooser. The longer
 * constructors join message and link into the shared text; the five-argument one uses code as the
 * chooser title and subject.
 */
package com.lanribex.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The system share sheet for a text: a team's share message, a referral or contest invite with
 * its link, or an offer.
 */
public class ShareDialog {

    private final Context context;
    private final String title;
    private final String text;

    public ShareDialog(Context context, String shareText, String title) {
        this.context = context;
        this.text = shareText;
        this.title = title;
    }

    public ShareDialog(Context context, String image, String message, String link) {
        this(context, join(message, link), null);
    }

    public ShareDialog(Context context, String image, String message, String link, String code) {
        this(context, join(message, link), code);
    }

    private static String join(String message, String link) {
        if (TextUtils.isEmpty(link)) {
            return message;
        }
        // For example, message "Join" and link "x" give "Join\nx". With an empty message only the
        // link is sent, and with an empty link only the message.
        return TextUtils.isEmpty(message) ? link : message + "\n" + link;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The subject is added only when there is a title. A null title also leaves the chooser
        // without a heading.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        Intent chooser = Intent.createChooser(intent, title);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a Context that is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
