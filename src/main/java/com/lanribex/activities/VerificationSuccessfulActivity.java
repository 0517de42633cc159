/*
 * Plays a success animation. The title comes from the "successVerification" extra. The inner icon
 * slides in, and when that ends the outer ring appears and runs its own animation. When the ring
 * animation ends, the ring is hidden and a close is scheduled for 2 seconds later; the activity
 * finishes then only when the "verification_type" extra is "PANCARD_SUCCESSFUL_VERIFICATION". Back
 * presses are ignored throughout.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;

public class VerificationSuccessfulActivity extends BaseToolbarActivity {

    String successMessage;

    @Override
    protected int getLayoutResource() {
        return R.layout.verification_success_layout;
    }

    ImageView successIcon, successOuterIcon;
    TextViewAvenirNextBold titleText;
    Animation translateAnimation, successfulAnimation;
    String verificationType;
    /**
     * super is not called, so back does nothing; the screen can close only through scheduleFinish.
     */
    @Override
    public void onBackPressed() {
        return;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        successMessage = getIntent().getStringExtra("successVerification");
        verificationType = getIntent().getStringExtra("verification_type");
        successIcon = findViewById(R.id.success_icon);
        successOuterIcon = findViewById(R.id.success_outer_icon);

        titleText = findViewById(R.id.verification_text);
        titleText.setText(successMessage);

        // Stays hidden until the inner icon's translate animation ends.
        successOuterIcon.setVisibility(View.INVISIBLE);
        translateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_animation);
        successfulAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.successful_animation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successOuterIcon.setVisibility(View.VISIBLE);
                successOuterIcon.setAnimation(successfulAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        successfulAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the view is hidden, so the ring no longer shows
                // and the close is scheduled.
                successOuterIcon.clearAnimation();
                successOuterIcon.setVisibility(View.INVISIBLE);
                scheduleFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        successIcon.startAnimation(translateAnimation);
    }

    private void scheduleFinish() {

        // The no-argument Handler posts to the current thread's looper, here the main thread,
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compared ignoring case; for any other type the activity stays on screen after
                // the animation.
                if (verificationType.equalsIgnoreCase("PANCARD_SUCCESSFUL_VERIFICATION")) {
                    finish();
                }
            }
        }, 2000);
    }


}
