/*
 * Exercises the onboarding language list. Starting from English, the test taps the Hindi row and
 * checks that only that row shows the tick. Next must then save "hi", start
 * FirstTimeOnBoardingActivity and finish this screen.
 */
package com.lanribex.activities.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.activities.FirstTimeOnBoardingActivity;
import com.lanribex.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The walkthrough's language list: a tapped row is ticked, and Next saves it and opens the walkthrough. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingLangSelectActivityTest extends AppTestCase {

    @Test
    public void aTappedLanguageRowIsSelectedAndNextSavesIt() {
        // The saved language starts as English, so tapping Hindi is a real change.
        AppPreferences.getInstance().putString(context(), "languagePrefs", "en");
        OnBoardingLangSelectActivity activity = Robolectric.buildActivity(OnBoardingLangSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_list);
        // The row at index 1 is the Hindi row, as its later saved value "hi" shows.
        View hindi = list.getChildAt(1);

        tap(hindi.findViewById(R.id.top_layout));
        // Idling lets the rows rebind before their tick views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.onboarding_checkCircle).getVisibility());
        // Row 0 loses its tick, so only one row is selected at a time.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.onboarding_checkCircle).getVisibility());

        tap(activity.findViewById(R.id.next_button_layout));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstTimeOnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // The language is stored only when Next is tapped.
        assertEquals("hi", AppPreferences.getInstance().getStringValue(context(), "languagePrefs"));
        assertTrue(activity.isFinishing());
    }
}
