/*
 * Builds all content once, in the constructor: it stores the list, inflates the layout and calls
 * setupBottomSheet. That method binds the list through a LinearLayoutManager and an
 * ActivityAdapter, opens the sheet expanded, and closes the dialog when the sheet reaches the
 * collapsed state.
 */
package com.lanribex.invitee;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.ActivityAdapter;
import com.lanribex.models.referral.ActivityBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

/**
 * Bottom sheet dialog that shows the list of an invitee's activities.
 */
public class InviteeDetailBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialog {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ActivityAdapter adapter;
    BottomSheetBehavior behavior;
    List<ActivityBean> activities;

    public InviteeDetailBottomSheet(Context context, List<ActivityBean> activitiesList) {
        super(context, R.style.BottomSheetDialog);
        activities = activitiesList;
        View view = View.inflate(getContext(), R.layout.invitee_detail_bottom_sheet_dialog_layout, null);
        // setContentView must run before setupBottomSheet, because that method finds the
        // RecyclerView through the dialog's findViewById.
        setContentView(view);
        setupBottomSheet(context, view);
    }

    /**
     * Sets up the activity list and the bottom sheet behavior.
     * @param context the context of the dialog.
     * @param view the inflated content view.
     */

    private void setupBottomSheet(Context context, final View view) {
        // BottomSheetBehavior.from requires bottom_list_layout to carry a bottom sheet behavior
        // inside a CoordinatorLayout parent; otherwise it throws an IllegalArgumentException.
        behavior = BottomSheetBehavior.from(view.findViewById(R.id.bottom_list_layout));
        if(behavior != null){

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView = findViewById(R.id.invitee_detail_list);

            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the same list object that was passed to the constructor.
            adapter = new ActivityAdapter(getContext(), activities);

            recyclerView.setAdapter(adapter);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // With a peek height of 0, the collapsed state shows none of the sheet, so dragging it
            // down ends in the collapsed state and the callback below closes the dialog.
            behavior.setPeekHeight(0);

            // Dismiss the dialog once the sheet collapses.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

        }
    }
}
