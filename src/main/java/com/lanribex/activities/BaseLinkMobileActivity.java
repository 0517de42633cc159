/*
 * Serves as the base screen for linking a mobile number. It sets the subclass layout, starts
 * Google Play services SMS Retriever listening, makes the status bar white and installs a toolbar
 * with a custom header, keeping its back area and title view. removeLinkFragment takes a
 * LinkMobileFragment out of the fragment container and then shows the title. The phone number is
 * held in a field for subclasses through its getter and setter.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.d.MobileLinkCallback;
import com.lanribex.fragments.LinkMobileFragment;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

public abstract class BaseLinkMobileActivity extends BaseCompositeDisposableActivity implements MobileLinkCallback {
    private Toolbar toolbar;
    private LinearLayout backLayout;
    private TextViewAvenirNextBold linkTitle;
    private SmsRetrieverClient smsRetrieverClient;
    private String phoneNumber;
    private Task<Void> smsRetrieverTask;

    // Lets the helper classes of this package reach showLinkTitle()
    public static final void callShowLinkTitle(BaseLinkMobileActivity activity) {
        activity.showLinkTitle();
    }

    /**
     * Passed to setContentView in onCreate before any view lookup, so the toolbar and header views
     * must come from this layout.
     */
    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());

        // The client is created before listening starts, because startSmsRetrieverListening leaves
        // the task null when the client is null.
        smsRetrieverClient = SmsRetriever.getClient(this);
        startSmsRetrieverListening();
        AppUtils2.setStatusBarColor(this, R.color.color_ffffff, true);
        configureToolbar();
    }
    /**
     * Every action bar call and view use is guarded against null. The custom header is inflated
     * without a parent and handed to the action bar, and the back area gets a
     * LinkBackClickListener bound to this activity.
     */
    private void configureToolbar(){
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if(getSupportActionBar()!=null){
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        View headerView= LayoutInflater.from(this).inflate(R.layout.link_mobile_number_header,null);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setCustomView(headerView);
        }
        if(toolbar!=null){
            // Zero insets let the custom header span the full width of the toolbar.
            toolbar.setContentInsetsAbsolute(0,0);
        }
        backLayout=findViewById(R.id.back_layout);
        linkTitle=findViewById(R.id.link_title);


        if(backLayout!=null){
            backLayout.setOnClickListener(new LinkBackClickListener(this));
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public TextViewAvenirNextBold getLinkTitle(){
        return linkTitle;
    }
    /**
     * Acts only when the container holds a LinkMobileFragment. It calls prepareForRemoval before
     * the removal transaction, then commits and shows the title; since commit is asynchronous, the
     * fragment may still be attached when showLinkTitle runs.
     */
    public void removeLinkFragment(){
        Fragment linkFragment=getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(linkFragment instanceof LinkMobileFragment){
            ((LinkMobileFragment) linkFragment).prepareForRemoval();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(linkFragment);
            fragmentTransaction.commit();
            showLinkTitle();
        }
    }

    private void showLinkTitle(){
        if(linkTitle!=null){
            linkTitle.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each call starts a new retriever request and replaces the stored task, then attaches the
     * shared success and failure listener instances to it; a null client leaves the task null.
     */
    public void startSmsRetrieverListening(){
        smsRetrieverTask=smsRetrieverClient!=null?smsRetrieverClient.startSmsRetriever():null;

        if(smsRetrieverTask!=null){
            smsRetrieverTask.addOnSuccessListener(SmsSuccessListener.INSTANCE);
        }

        if(smsRetrieverTask!=null){
            smsRetrieverTask.addOnFailureListener(SmsFailureListener.INSTANCE);
        }

    }

    public Task<Void> getSmsRetrieverTask() {
        return smsRetrieverTask;
    }
}
