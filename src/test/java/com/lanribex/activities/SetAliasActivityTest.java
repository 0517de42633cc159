/*
 * Checks the alias screen's typing rules and its availability check. Typed text is filtered at
 * once. Availability is asked of the backend only once an alias reaches four characters, and the
 * answer shows in the message text and decides whether submit can be clicked. Submitting a free
 * alias stores it on the backend and leads to home.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing an alias: a taken name is refused, a free one is saved and leads home. */
@RunWith(RobolectricTestRunner.class)
public class SetAliasActivityTest extends AppTestCase {

    @Test
    public void takenAliasIsRefusedAndAFreeOneIsSavedThenHome() {
        String mobile = "9876522222";
        signIn(mobile);
        SetAliasActivity activity = Robolectric.buildActivity(SetAliasActivity.class).setup().get();
        EditText alias = activity.findViewById(R.id.alias_name);
        TextView message = activity.findViewById(R.id.message_text);

        alias.setText("captaincool");
        // The check answers asynchronously, so the message is awaited.
        waitFor(() -> activity.getString(R.string.alias_not_available_text).contentEquals(message.getText()));
        // A taken alias leaves submit unclickable.
        assertFalse(activity.findViewById(R.id.submit_alias_layout).isClickable());

        alias.setText("freshname7");
        waitFor(() -> activity.getString(R.string.alias_available_text).contentEquals(message.getText()));
        tap(activity.findViewById(R.id.submit_alias_layout));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // The backend now holds the new alias for this mobile.
        assertEquals("freshname7", backend.alias(mobile));
    }

    @Test
    public void aliasAndReferralKeepOnlyLettersAndDigitsAndAReferralCannotStartWithADigit() {
        signIn("9876533333");
        SetAliasActivity activity = Robolectric.buildActivity(SetAliasActivity.class).setup().get();
        EditText alias = activity.findViewById(R.id.alias_name);
        EditText referral = activity.findViewById(R.id.referral_code);

        alias.setText("ab_c d!e");
        // Underscore, space and exclamation mark are dropped as they are typed.
        assertEquals("abcde", alias.getText().toString());
        alias.setText("abcdefghijklmnop");
        // Sixteen letters are cut to the first twelve.
        assertEquals("abcdefghijkl", alias.getText().toString());

        referral.setText("9CAPT0001");
        // Only the leading digit is dropped; later digits stay.
        assertEquals("CAPT0001", referral.getText().toString());
    }

    @Test
    public void aliasShorterThanFourCharactersIsNotChecked() {
        signIn("9876544444");
        SetAliasActivity activity = Robolectric.buildActivity(SetAliasActivity.class).setup().get();
        // The request count before typing, used to show that no check was sent.
        int before = backend.mockWebServer().getRequestCount();
        ((EditText) activity.findViewById(R.id.alias_name)).setText("abc");
        waitFor(() -> true);
        assertEquals(before, backend.mockWebServer().getRequestCount());
        // Instead of a check, the minimum length notice shows.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.min_characters_limit_text).getVisibility());
    }
}
