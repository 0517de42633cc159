/*
 * Shows the transfer-success screen under a white status bar and registers the activity as the
 * click listener of the go-to-account button.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.utils.AppUtils2;

public class TransferSuccessfulActivity extends BaseLanguageActivity implements View.OnClickListener {
    RelativeLayout goToAccountLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the colour applies as soon as the layout appears.
        AppUtils2.setStatusBarColor(this, R.color.color_ffffff, true);
        setContentView(R.layout.transfer_successful_layout);

        goToAccountLayout = (RelativeLayout) findViewById(R.id.go_to_account_button_layout);

        goToAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
