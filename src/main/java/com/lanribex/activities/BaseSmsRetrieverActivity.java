/*
 * Base screen for linking a mobile number that starts the Play services SMS Retriever on creation
 * and installs a header from link_mobile_number_header. When an EnterOtpFragment occupies
 * fragment_container, back and removeFragment cancel its resend timer, take it off and show the
 * link title again. Otherwise back hides the keyboard and finishes. The retriever task gets shared
 * listeners that only log success or failure, and mobileNumber is held for subclasses through its
 * getter and setter.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.callbacks.MessageCallback;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.fragments.EnterOtpFragment;
import com.lanribex.utils.AppUtils2;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

public abstract class BaseSmsRetrieverActivity extends DisposableActivity implements MessageCallback {
    private SmsRetrieverClient smsRetrieverClient;
    private Task<Void> smsTask;

    private String mobileNumber;

    private Toolbar toolbar;
    private LinearLayout backLayout;
    private TextViewAvenirNextBold linkTitle;

    /**
     * Static entry used by the back listener; it only calls the private showLinkTitle.
     */
    public static final void restoreLinkTitle(final BaseSmsRetrieverActivity activity) {
        activity.showLinkTitle();
    }

    private final void showLinkTitle() {
        // linkTitle is null until configureToolbar runs or when the header has no link_title, and
        // then this does nothing.
        if (null != this.linkTitle) {
            linkTitle.setVisibility(View.VISIBLE);
        }
    }

    private final void configureToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Every action bar call is guarded, so a layout without the toolbar id does not throw
        // during setup.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        if (null != getSupportActionBar()) {
            // show the custom header view
            getSupportActionBar().setDisplayOptions(16);
        }
        View headerView = LayoutInflater.from(this)
                                     .inflate(R.layout.link_mobile_number_header, null);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setCustomView(headerView);
        }
        if (null != toolbar) {
            toolbar.setContentInsetsAbsolute(0, 0);
        }
        backLayout = findViewById(R.id.back_layout);
        linkTitle = findViewById(R.id.link_title);
        if (null != backLayout) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public final void onClick(View v) {
                                     Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                     // With the OTP fragment showing, back pops the last back
                                     // stack entry instead of finishing, cancelling the resend
                                     // timer first.
                                     if (fragment instanceof EnterOtpFragment) {
                                         ((EnterOtpFragment) fragment).cancelResendTimer();
                                         getSupportFragmentManager().popBackStack();
                                         restoreLinkTitle(BaseSmsRetrieverActivity.this);
                                     } else {
                                         // The keyboard is hidden before finish so it does not
                                         // stay open over the next screen.
                                         AppUtils2.getInstance().hideKeyboard(BaseSmsRetrieverActivity.this);
                                         finish();
                                     }
                                 }
                             });
        }

    }

    public final void removeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Unlike back, this removes the fragment in its own transaction rather than popping the
        // back stack, and does nothing when any other fragment is shown.
        if (fragment instanceof EnterOtpFragment) {
            ((EnterOtpFragment) fragment).cancelResendTimer();
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.remove(fragment);
            mFragmentTransaction.commit();
            BaseSmsRetrieverActivity.this.showLinkTitle();
        }
    }

    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());

        // The client must exist before startSmsRetriever runs; without it smsTask stays null and
        // no listeners are added.
        smsRetrieverClient = SmsRetriever.getClient(this);
        startSmsRetriever();
        AppUtils2.setStatusBarColor(BaseSmsRetrieverActivity.this, R.color.color_ffffff, true);

        configureToolbar();
    }

    public final TextViewAvenirNextBold getLinkTitle() {
        return linkTitle;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final Task<Void> getSmsTask() {
        return smsTask;
    }

    public final void startSmsRetriever() {
        // Each call starts a fresh retriever task and replaces smsTask; the two listeners are
        // singletons shared by every task.
        smsTask = smsRetrieverClient != null ? smsRetrieverClient.startSmsRetriever() : null;

        if (smsTask != null) {
            smsTask.addOnSuccessListener(SmsSuccessListener.INSTANCE);
        }
        if (smsTask != null) {
            smsTask.addOnFailureListener(SmsFailureListener.INSTANCE);
        }
    }

    public final void setMobileNumber(String token) {
        mobileNumber = token;
    }
}
