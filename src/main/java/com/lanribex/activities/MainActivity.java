/*
 * Adds no behaviour beyond the base toolbar activity and supplies the verification layout through
 * getLayoutResource.
 */
package com.lanribex.activities;

import android.os.Bundle;

import com.lanribex.R;

public class MainActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.verification_layout;
    }
}
