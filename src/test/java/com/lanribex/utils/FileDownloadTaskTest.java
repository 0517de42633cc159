/*
 * Exercises FileDownloadTask, which takes a context, a file name and a notification id. A file the
 * server has is saved under Lanribex/ on external storage, and a notification with that id names
 * it. A file not there yet is reported by a toast and posts no notification. One test reaches the
 * same download through LeaderBoardActivityKt's download row.
 */
package com.lanribex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.activities.LeaderBoardActivityKt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The download task behind the leaderboard and rules downloads: file to storage, progress notification. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest extends AppTestCase {

    @Before
    public void storageAndPlayerRules() {
        // a phone with its shared storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Player rules are loaded here because the download URLs are built from
        // getPlayerRules().getFileDownloadUrl() and getFileDownloadExtn().
        loadPlayerRules();
    }

    /**
     * Reads the notification posted under an id through the NotificationManager shadow; it is null
     * while none has been posted.
     */
    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void aLeaderboardFileIsSavedAndTheNotificationSaysWhere() throws Exception {
        // The URL is fileDownloadUrl + "MEGA101A." + extension. BackendStandIn.file answers a
        // contest code with a CSV of that contest's ranking, each row starting with the code,
        // hence the contains check below.
        String url = AppUtils2.getPlayerRules().getFileDownloadUrl() + "MEGA101A." + AppUtils2.getPlayerRules().getFileDownloadExtn();
        // 42 is the id the notification must be posted under, read back with notification(42).
        new FileDownloadTask(context(), "Leaderboard_IND_vs_AUS", 42L).execute(url);

        // The file is saved as Lanribex/<name>.csv under external storage, with .csv appended to
        // the name the task was given.
        File file = new File(Environment.getExternalStorageDirectory(), "Lanribex/Leaderboard_IND_vs_AUS.csv");
        waitFor(() -> notification(42) != null && file.exists());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("MEGA101A"));
        // The notification text is file_download_to_lanribex_text followed directly by the file
        // name.
        assertEquals(context().getString(R.string.file_download_to_lanribex_text) + "Leaderboard_IND_vs_AUS.csv",
                shadowOf(notification(42)).getContentText().toString());
    }

    @Test
    public void aStartedContestOffersItsLeaderboardAndTheDownloadSavesItsRanking() {
        signIn("9000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context(), LeaderBoardActivityKt.class).putExtra("contestId", "MEGA103A").putExtra("leagueType", "MEGACONTEST");
        LeaderBoardActivityKt board = Robolectric.buildActivity(LeaderBoardActivityKt.class, intent).setup().get();
        // getContestItem stays null until the contest has loaded, and only then is the download
        // row's visibility checked.
        waitFor(() -> board.getContestItem() != null);
        assertEquals(View.VISIBLE, board.downloadLayout.getVisibility());

        tap(board.downloadTeamLayout);
        // The expected name is leaderboard_underscore_text + PAK + vs_text + SA + .csv, built from
        // the same resource strings the screen uses.
        String name = board.getString(R.string.leaderboard_underscore_text) + "PAK" + board.getString(R.string.vs_text) + "SA.csv";
        File file = new File(Environment.getExternalStorageDirectory(), "Lanribex/" + name);
        // "MEGA103A,1," is the contest's first-ranked row, in the CSV's
        // contest,rank,alias,team,points column order.
        waitFor(() -> contents(file).contains("MEGA103A,1,"));
    }

    /**
     * Gives "" for a file not written yet, so the wait keeps checking. A read error fails the test
     * as an AssertionError.
     */
    private static String contents(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFileNotReadyYetIsToldWithoutANotification() {
        // NOSUCH99 names neither a contest nor a team alias, so BackendStandIn.file answers 404.
        // The task must show leaderboard_download_available_after_sometime as a toast and post
        // nothing under id 43.
        String url = AppUtils2.getPlayerRules().getFileDownloadUrl() + "NOSUCH99.csv";
        new FileDownloadTask(context(), "Leaderboard_later", 43L).execute(url);

        waitFor(() -> context().getString(R.string.leaderboard_download_available_after_sometime).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, notification(43));
    }
}
