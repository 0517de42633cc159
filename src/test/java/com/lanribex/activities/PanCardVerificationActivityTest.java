/*
 * Robolectric tests of PAN card verification against the mock server that AppTestCase provides.
 * submitPan enters a name and a number and taps verify. The first test waits for the error dialog,
 * follows its manual verification button to the upload fragment, and checks that a tap without a
 * photo sends nothing. It then gives the fragment a camera thumbnail and reads the multipart body
 * that is sent. Both tests destroy the screen while a reply is pending and check that no newer
 * dialog or toast follows. requestFor and the drain loop read the mock server's queue of recorded
 * requests.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.fragments.ManualVerificationFragment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PAN verification: details the service can't match lead to the manual upload of the card's photo. */
@RunWith(RobolectricTestRunner.class)
public class PanCardVerificationActivityTest extends AppTestCase {

    private static void submitPan(PanCardVerificationActivity activity) {
        ((EditText) activity.findViewById(R.id.pan_card_name)).setText("Captain Cool");
        ((EditText) activity.findViewById(R.id.pan_card_number)).setText("ABCDE1234F");
        tap(activity.findViewById(R.id.verify_pan_card_layout));
    }

    /** The next request the stand-in got for the path, skipping others. */
    private static RecordedRequest requestFor(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Each take waits up to ten seconds and returns null on timeout, which ends the loop;
            // a request for any other path is dropped.
            request = backend.mockWebServer().takeRequest(10, TimeUnit.SECONDS);
        } while (request != null && !path.equals(request.getPath()));
        // Null means no request for the path came in time, and the caller's getBody then fails the
        // test.
        return request;
    }

    @Test
    public void unmatchedDetailsLeadToTheUploadOfThePhotoTaken() throws Exception {
        signIn("9000000001");
        ActivityController<PanCardVerificationActivity> screen = Robolectric.buildActivity(PanCardVerificationActivity.class).setup();
        PanCardVerificationActivity activity = screen.get();
        submitPan(activity);
        String manual = activity.getString(R.string.manual_verification_text);
        // The dialog appears only after the server answers, so the test polls for it rather than
        // idling the looper once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(manual, text(error.getWindow().getDecorView(), R.id.button_1));
        tap(error.findViewById(R.id.button_1));
        shadowOf(Looper.getMainLooper()).idle();
        ManualVerificationFragment upload = (ManualVerificationFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Without a photo nothing is sent: the user is asked for the card.
        while (backend.mockWebServer().takeRequest(1, TimeUnit.MILLISECONDS) != null) {
        }
        tap(activity.findViewById(R.id.manual_verify_layout));
        assertEquals(activity.getString(R.string.upload_pan_card_text), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The 200 ms wait gives a stray request time to arrive; null confirms that the missing
        // photo stopped the upload.
        assertNull(backend.mockWebServer().takeRequest(200, TimeUnit.MILLISECONDS));
        assertFalse(activity.isFinishing());

        // The camera hands back a thumbnail and no URI; the upload carries that photo.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Calls the fragment's result handler directly with an intent whose data extra holds the
        // bitmap and that has no URI, as a camera thumbnail result would.
        upload.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        tap(activity.findViewById(R.id.manual_verify_layout));
        String body = requestFor("/cric-auth/pancard/image").getBody().readUtf8();
        // The part's bytes begin after the blank line that ends the headers of the image.jpg part;
        // adding 4 skips that CRLF CRLF pair.
        int start = body.indexOf("\r\n\r\n", body.indexOf("filename=\"image.jpg\"")) + 4;
        // A following boundary that starts later than that offset means the part holds at least
        // one byte.
        assertTrue("the photo's bytes are sent", body.indexOf("\r\n--", start) > start);

        // Leaving before the upload's reply is handled shows nothing.
        screen.pause().stop().destroy();
        // waitFor acts as a one-second pause here, because its condition becomes true only once
        // the time has passed.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // The latest toast is still the upload prompt, so nothing was shown after destroy.
        assertEquals(activity.getString(R.string.upload_pan_card_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileThePanIsCheckedShowsNothing() {
        signIn("9000000001");
        ActivityController<PanCardVerificationActivity> screen = Robolectric.buildActivity(PanCardVerificationActivity.class).setup();
        submitPan(screen.get());
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // The progress dialog is still the latest one, so the check's reply showed no dialog after
        // destroy.
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }
}
