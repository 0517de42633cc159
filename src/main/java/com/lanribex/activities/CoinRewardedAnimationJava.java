/*
 * Plays a one-off coin reward animation as soon as the screen is created. The whole card is moved
 * from the coin's current position toward fixed target values. At the same time the coin image
 * shrinks to half size on both axes, each over 100 ms.
 */
package com.lanribex.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.utils.AppUtils2;

public class CoinRewardedAnimationJava extends AppCompatActivity {
    CardView animatedCard;
    ImageView coinImage;
    TextViewAvenirNextBold yaasssText;
    TextViewAvenirNextMedium youEarnText;

    /**
     * The translation is applied to the card while the scaling is applied to the coin image, so
     * both run in parallel over the same 100 ms.
     */
    public void animateCoin() {
        float x1 = coinImage.getX(); //get current x
        float y1 = coinImage.getY(); //get current y
        float x2 = 234;
        float y2 = -613;
        // The arguments are ordered start X, end X, start Y, end Y, so x1 and y1 are the start
        // values and the constants are the end values.
        TranslateAnimation anim = new TranslateAnimation(x1, x2, y1, y2);
        anim.setDuration(100);
        // Keeping the end state holds the card at its final offset after the 100 ms, since a view
        // animation does not move the view's layout position.
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setInterpolator(new LinearInterpolator());
        animatedCard.startAnimation(anim);

        float newScale = 0.5F;
        String property = "scaleX";
        // Animate the scale to the new scale.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(coinImage, property, newScale);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(coinImage, "scaleY", newScale);
        scaleAnimatorX.setDuration(100);
        scaleAnimatorY.setDuration(100);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // Playing both animators together keeps the coin shrinking evenly, ending at half size on
        // each axis.
        scaleAnimatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        scaleAnimatorSet.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.getWifiIpAddress(this);
        setContentView(R.layout.coin_animation_layout);
        animatedCard = findViewById(R.id.coin_animation_layout);
        coinImage = findViewById(R.id.coin_image);
        yaasssText = findViewById(R.id.yaasss_text);
        youEarnText = findViewById(R.id.you_earn_a_coin_text);
        // Runs once per create, right after the views are looked up, since animateCoin reads them
        // directly.
        animateCoin();
    }
}
