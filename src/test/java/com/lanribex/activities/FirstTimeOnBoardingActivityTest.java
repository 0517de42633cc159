/*
 * A Robolectric test of the onboarding walkthrough. It idles the looper so the pager lays out,
 * then checks that there are three pages with three matching tabs, that the first page is shown
 * with a nonzero size and a non-empty first text view, and that the start button launches the
 * verification screen.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-time walkthrough: its pages, then the start button leads to the login. */
@RunWith(RobolectricTestRunner.class)
public class FirstTimeOnBoardingActivityTest extends AppTestCase {

    @Test
    public void theWalkthroughShowsItsPagesAndStartLeadsToTheLogin() {
        FirstTimeOnBoardingActivity activity = Robolectric.buildActivity(FirstTimeOnBoardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.onboarding_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, activity.<TabLayout>findViewById(R.id.onboard_tabs).getTabCount());
        View page = pager.getChildAt(0);
        // A zero width or height would mean the page was added but never laid out, which would
        // look like an empty screen.
        assertTrue(page.isShown() && page.getWidth() > 0 && page.getHeight() > 0);
        assertTrue(((TextView) ((ViewGroup) page).getChildAt(0)).length() > 0);

        tap(activity.findViewById(R.id.getStatedButton));
        // getNextStartedActivity also takes the intent off the shadow's queue, so it reads the
        // start that the tap caused.
        assertEquals(VerificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
