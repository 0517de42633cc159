/*
 * Shows a centered dialog with a join button and a no-thanks button, and reports the choice to a
 * ScreenLoadCallback. show() first dismisses any earlier dialog, then builds a fresh Dialog, wires
 * both buttons and displays it. Each button dismisses the dialog and then calls the callback:
 * startLoading for join, stopLoading for no thanks. The dialog and the button references live in
 * fields that show() replaces, so dismiss() always acts on the most recent dialog.
 */
package com.lanribex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanribex.R;
import com.lanribex.callbacks.ScreenLoadCallback;

import kotlin.jvm.internal.Intrinsics;
import com.lanribex.utils.DebouncedClickListener2;

public final class AutoPickDialog {

    private Context context;
    private Dialog dialog;
    private TextView noThanksButton, joinButton;
    /**
     * Set once in the constructor and read by both click handlers through getAutoPickInterface.
     */
    private ScreenLoadCallback autoPickInterface;

    /**
     * Only the callback is checked here, so a null callback throws at construction; the context is
     * not checked until show().
     */
    public AutoPickDialog(Context context, ScreenLoadCallback autoPickInterface) {
        Intrinsics.checkParameterIsNotNull(autoPickInterface, "autoPickInterface");
        this.context = context;
        this.autoPickInterface = autoPickInterface;
    }

    public final void show() {
        // The new Dialog below overwrites the field, so an earlier dialog left open would stay on
        // screen with no reference left to close it.
        dismiss();
        Context context = this.context;
        if (context == null) {
            // Kotlin's throwNpe raises a NullPointerException, so the throw null after it is never
            // reached; the same pattern recurs below.
            Intrinsics.throwNpe();
            throw null;
        }
        Dialog dialog = new Dialog(context, R.style.ProgressDialogBottom);
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setContentView(R.layout.auto_pick_palyer_info);
        }
        Dialog dialog2 = this.dialog;
        if (dialog2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Window window = dialog2.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height fitted
        // to the content.
        window.setLayout(-1, -2);
        // 17 is Gravity.CENTER, which combines the CENTER_VERTICAL (16) and CENTER_HORIZONTAL (1)
        // flags.
        window.setGravity(17);
        Dialog dialog3 = this.dialog;
        if (dialog3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Both buttons come from the inflated layout, and the null checks below throw if either id
        // is missing from it.
        this.joinButton = (TextView) dialog3.findViewById(R.id.join_mega_contest);
        Dialog dialog4 = this.dialog;
        if (dialog4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.noThanksButton = (TextView) dialog4.findViewById(R.id.no_thanks);
        TextView textView = this.joinButton;
        if (textView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView.setOnClickListener(new DebouncedClickListener2() {

            @Override
            public void onDebouncedClick(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                // Dismissing before the callback closes the dialog even if the callback opens new
                // UI or throws.
                dismiss();
                ScreenLoadCallback autoPickInterface = getAutoPickInterface(AutoPickDialog.this);
                if (autoPickInterface != null) {
                    autoPickInterface.startLoading();
                }
            }
        });
        TextView textView2 = this.noThanksButton;
        if (textView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView2.setOnClickListener(new DebouncedClickListener2() {

            @Override
            public void onDebouncedClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                dismiss();
                ScreenLoadCallback autoPickInterface = getAutoPickInterface(AutoPickDialog.this);
                if (autoPickInterface != null) {
                    autoPickInterface.stopLoading();
                }
            }
        });
        Dialog dialog5 = this.dialog;
        if (dialog5 != null) {
            dialog5.show();
        }
    }

    /**
     * Acts only when a dialog exists and is showing, so a call before show() or a second call in a
     * row does nothing.
     */
    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (dialog.isShowing()) {
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Static accessor for the private callback field, used by the anonymous click listeners.
     */
    public static final ScreenLoadCallback getAutoPickInterface(AutoPickDialog autoPickDialog) {
        ScreenLoadCallback screenLoadCallback = autoPickDialog.autoPickInterface;
        return screenLoadCallback;
    }
}
