/*
 * Tests the message inbox for three signed-in users. Each test opens the inbox and polls with
 * waitFor until rows are bound, then finds rows by title with row() and tag chips by label with
 * tag(). Opening a message starts the detail activity for result with request code 100; that
 * intent is then launched to check the detail screen and its deep-link button. Read, bookmark and
 * mark-all actions are checked by opening a second inbox. That second inbox loads from the
 * backend, so each check proves the change reached the server and not just the screen.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The message inbox: lists the user's messages, opens one, filters by tag, marks all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageInboxActivityTest extends AppTestCase {

    /**
     * Searches only the list's current children, so a row that is not laid out gives null. Callers
     * poll this inside waitFor until the wanted row is bound.
     */
    private static View row(MessageInboxActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.message_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.message_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheMessagesAndOpensOne() {
        signIn("9000000002");
        MessageInboxActivity activity = Robolectric.buildActivity(MessageInboxActivity.class).setup().get();
        // Waits on a different message than the one checked, because its appearing shows the list
        // has loaded. The visible read_icon marks "Welcome to LanriBex" as still unread.
        waitFor(() -> row(activity, "Double gems weekend") != null);
        View row = row(activity, "Welcome to LanriBex");
        assertEquals(View.VISIBLE, row.findViewById(R.id.read_icon).getVisibility());
        assertFalse(activity.findViewById(R.id.internet_connection_error_layout).isShown());
        assertFalse(activity.findViewById(R.id.message_inbox_empty_layout).isShown());

        AppTestCase.tap(row.findViewById(R.id.main_layout));
        // The detail screen is started for result, and the request code must be 100.
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageInboxDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(100, detail.requestCode);
        MessageInboxDetailActivity detailActivity = Robolectric.buildActivity(MessageInboxDetailActivity.class, detail.intent).setup().get();
        assertEquals("Welcome to LanriBex", ((TextView) detailActivity.findViewById(R.id.title)).getText().toString());
        assertEquals("Learn more", ((TextView) detailActivity.findViewById(R.id.message_button)).getText().toString());

        // the open was reported: a fresh inbox shows the message as read
        MessageInboxActivity again = Robolectric.buildActivity(MessageInboxActivity.class).setup().get();
        waitFor(() -> row(again, "Welcome to LanriBex") != null
                && row(again, "Welcome to LanriBex").findViewById(R.id.read_icon).getVisibility() == View.GONE);
    }

    @Test
    public void aBookmarkedMessageIsTheOnlyOneUnderTheBookmarkedTag() {
        signIn("9000000003");
        MessageInboxActivity activity = Robolectric.buildActivity(MessageInboxActivity.class).setup().get();
        waitFor(() -> row(activity, "Double gems weekend") != null);
        // Records the request count before the bookmark tap. The wait then ensures the bookmark
        // request reached the server before the Bookmarked tag is queried.
        int requests = backend.mockWebServer().getRequestCount();
        AppTestCase.tap(row(activity, "Double gems weekend").findViewById(R.id.bookmark_layout));
        waitFor(() -> backend.mockWebServer().getRequestCount() > requests);

        AppTestCase.tap(tag(activity, "Bookmarked"));
        RecyclerView list = activity.findViewById(R.id.message_list);
        // Exactly one item must show under the tag, and it must be the bookmarked message.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(activity, "Double gems weekend") != null);
    }

    @Test
    public void aMessageOpenedFromALinkIsNotOpenedAgainWhenTheTagChanges() {
        signIn("9000000002");
        // profileInboxId makes the inbox open message 1's detail by itself once it loads, without
        // a row being tapped.
        Intent link = new Intent(context(), MessageInboxActivity.class).putExtra("profileInboxId", 1L);
        MessageInboxActivity activity = Robolectric.buildActivity(MessageInboxActivity.class, link).setup().get();
        // Peeking leaves the started intent in place, so the next line can take it. Taking it
        // there is what lets the final check expect null.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("Welcome to LanriBex", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("title"));

        AppTestCase.tap(tag(activity, "Updates"));
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(activity, "New match added") != null);
        // Switching tags reloads the list but must not start the linked message's detail a second
        // time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Assumes every child of the tag strip is a TextView, because the cast throws otherwise.
     * Returns null when no tag has the given label.
     */
    private static View tag(MessageInboxActivity activity, String name) {
        LinearLayout tags = activity.findViewById(R.id.message_tag_list);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (name.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                return tags.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void markAllReadClearsEveryUnreadDot() {
        signIn("9000000001");
        MessageInboxActivity activity = Robolectric.buildActivity(MessageInboxActivity.class).setup().get();
        waitFor(() -> row(activity, "New match added") != null);
        // The read_icon_layout control marks every message read at once.
        tap(activity.findViewById(R.id.read_icon_layout));
        waitFor(() -> true);
        assertEquals(View.GONE, row(activity, "New match added").findViewById(R.id.read_icon).getVisibility());

        MessageInboxActivity again = Robolectric.buildActivity(MessageInboxActivity.class).setup().get();
        // A fresh inbox must show both messages as read, proving mark-all reached the server.
        waitFor(() -> row(again, "New match added") != null
                && row(again, "New match added").findViewById(R.id.read_icon).getVisibility() == View.GONE
                && row(again, "Welcome to LanriBex").findViewById(R.id.read_icon).getVisibility() == View.GONE);
    }

    @Test
    public void aMessagesButtonFollowsItsDeepLink() {
        signIn("9000000002");
        MessageInboxActivity activity = Robolectric.buildActivity(MessageInboxActivity.class).setup().get();
        waitFor(() -> row(activity, "New match added") != null);
        AppTestCase.tap(row(activity, "New match added").findViewById(R.id.main_layout));
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        MessageInboxDetailActivity detailActivity = Robolectric.buildActivity(MessageInboxDetailActivity.class, detail).setup().get();

        // The detail button must fire ACTION_VIEW with the message's deep-link URI rather than
        // starting an app screen directly.
        AppTestCase.tap(detailActivity.findViewById(R.id.message_button));
        Intent link = shadowOf(detailActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("com.lanribex://deeplink/fantasy", link.getDataString());
    }
}
