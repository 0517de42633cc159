/*
 * Shows a centered dialog with a contest image and two buttons. Either button passes the contest
 * id and the contest code to a ContestJoinCallback. The constructor only stores the context,
 * callback, contest data and id. show() dismisses any earlier dialog, builds a new one from the
 * layout, wires the buttons, starts loading the contest icon with Picasso and then displays the
 * dialog. Each click handler dismisses the dialog before calling back, and reads the contest code
 * from the stored ContestData at the moment of the click, not when the dialog was shown.
 */
package com.lanribex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanribex.R;
import com.lanribex.callbacks.ContestJoinCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;
import com.lanribex.utils.DebouncedClickListener2;

public final class JoinMegaContestDialog {

    private Context context;
    private ContestData contestData;
    /**
     * Passed unchanged to the callback together with the contest code; getContestId exposes it.
     */
    private long contestId;
    private Dialog dialog;
    private TextView noThanksButton, joinButton;
    private ImageView contestImage;
    /**
     * Checked for null at construction and fetched by both click handlers through
     * getJoinTeamInterface.
     */
    private ContestJoinCallback joinTeamInterface;

    /**
     * Only the callback is null-checked here; a null context fails later in show(), and a null
     * contestData makes a button click throw.
     */
    public JoinMegaContestDialog(Context context, ContestJoinCallback joinTeamInterface, ContestData contestData, long contestId) {
        Intrinsics.checkParameterIsNotNull(joinTeamInterface, "joinTeamInterface");
        this.context = context;
        this.joinTeamInterface = joinTeamInterface;
        this.contestId = contestId;
        this.contestData = contestData;
    }

    public final void show() {
        // The field is overwritten just below, so a previous dialog left showing could no longer
        // be reached and closed.
        dismiss();
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Dialog dialog = new Dialog(context, R.style.ProgressDialogBottom);
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setContentView(R.layout.join_mega_contest_layout);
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
        // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2), centered by gravity 17, which is
        // Gravity.CENTER.
        window.setLayout(-1, -2);
        window.setGravity(17);
        Dialog dialog3 = this.dialog;
        if (dialog3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.joinButton = (TextView) dialog3.findViewById(R.id.join_mega_contest);
        Dialog dialog4 = this.dialog;
        if (dialog4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.noThanksButton = (TextView) dialog4.findViewById(R.id.no_thanks);
        Dialog dialog5 = this.dialog;
        if (dialog5 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The image view is looked up without a null check; Picasso's into() further down needs it
        // to exist in the layout.
        this.contestImage = (ImageView) dialog5.findViewById(R.id.megaContest);
        TextView textView = this.joinButton;
        if (textView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView.setOnClickListener(new DebouncedClickListener2() {

            @Override
            public void onDebouncedClick(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                // The dialog closes before the callback runs, so anything the callback opens is
                // not covered by this dialog.
                dismiss();
                ContestJoinCallback joinTeamInterface = getJoinTeamInterface(JoinMegaContestDialog.this);
                if (joinTeamInterface != null) {
                    long contestId = getContestId();
                    ContestData contestData = JoinMegaContestDialog.getContestData(JoinMegaContestDialog.this);
                    // If contestData or its code is null, the else branch throws a
                    // NullPointerException instead of calling back.
                    String contestCode = contestData != null ? contestData.getContestCode() : null;
                    if (contestCode != null) {
                        joinTeamInterface.onContestLeft(contestId, contestCode);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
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
                // Same flow as the join button: dismiss, then pass the id and the current contest
                // code to the callback, throwing when the code is null.
                dismiss();
                ContestJoinCallback joinTeamInterface = getJoinTeamInterface(JoinMegaContestDialog.this);
                if (joinTeamInterface != null) {
                    long contestId = getContestId();
                    ContestData contestData = JoinMegaContestDialog.getContestData(JoinMegaContestDialog.this);
                    String contestCode = contestData != null ? contestData.getContestCode() : null;
                    if (contestCode != null) {
                        joinTeamInterface.onContestJoined(contestId, contestCode);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        });
        Picasso picasso = Picasso.get();
        ContestData contestData = this.contestData;
        // The default team logo shows while the icon loads; the load is asynchronous, so the
        // dialog appears before the image arrives.
        picasso.load(contestData != null ? contestData.getIcon() : null).placeholder(R.drawable.default_team_logo).into(this.contestImage);
        Dialog dialog6 = this.dialog;
        if (dialog6 != null) {
            dialog6.show();
        }
    }

    /**
     * Does nothing when no dialog has been built yet or the dialog is already hidden, so it can be
     * called before show() or repeatedly with no effect.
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
            }
        }
    }

    /**
     * Returns the id given to the constructor; the anonymous click listeners read it through this
     * method.
     */
    public final long getContestId() {
        return this.contestId;
    }

    /**
     * Static accessor for the private contestData field, read by the click listeners at click
     * time.
     */
    public static final ContestData getContestData(JoinMegaContestDialog joinMegaContestDialog) {
        ContestData contestData = joinMegaContestDialog.contestData;
        return contestData;
    }

    /**
     * Static accessor for the private callback; it never returns null because the constructor
     * rejects null and the field is never reassigned.
     */
    public static final ContestJoinCallback getJoinTeamInterface(JoinMegaContestDialog joinMegaContestDialog) {
        ContestJoinCallback contestJoinCallback = joinMegaContestDialog.joinTeamInterface;
        return contestJoinCallback;
    }
}
