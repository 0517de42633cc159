/*
 * Downloads the file at the URL passed to execute into a folder on external storage while showing
 * a notification. onPreExecute runs on the UI thread and sets storageDir, builds the notification
 * and creates its channel. doInBackground then streams the URL into storageDir plus fileName plus
 * the URL's extension, publishing a percentage at most every two seconds. onProgressUpdate redraws
 * the progress bar in that same notification, and onPostExecute turns the integer result into a
 * toast, a final notification text, or both. Results are 1001 for success, 404 when the server
 * answers 404, and -1 otherwise.
 */
package com.lanribex.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.lanribex.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Integer, Integer> {
    Context context;
    /**
     * Cast to int on every notify call, so each update replaces the same notification.
     */
    long notificationId;
    String fileName;
    /**
     * Set only inside doInBackground, once the URL's extension is known.
     */
    String filePath;
    /**
     * Set in onPreExecute only when external storage is mounted; otherwise it stays null.
     */
    String storageDir;
    String channelId = "LanriBex_Download";
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    /**
     * Starts at 0, so the first chunk read always publishes progress.
     */
    long lastProgressTime;

    public FileDownloadTask(Context context, String fileName, long notificationId) {
        this.context = context;
        this.fileName = fileName;
        this.notificationId = notificationId;
    }


    @Override
    protected Integer doInBackground(String... params) {
        AppLogger.logInfo("DownloadFileFromURLNew", "doInBackground");
        try {
            // A null storageDir makes the File constructor throw, and the catch turns that into
            // -1; a folder that does not exist also ends in -1.
            File dir = new File(storageDir);
            if (dir.exists()) {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                int code = connection.getResponseCode();
                AppLogger.logInfo("DownloadFileFromURLNew", " code = " + code);
                // A separate code lets onPostExecute show only a toast and leave the notification
                // as it was.
                if (code == 404) {
                    return 404;
                }

                // download the file
                String path = url.getPath();
                // For a path of /files/report.pdf this yields pdf; with no dot, lastIndexOf
                // returns -1 and the whole path is used.
                String fileExtn = path.substring(path.lastIndexOf('.') + 1);


                // storageDir ends with a slash, so this yields, for example,
                // /…/Lanribex/report.pdf.
                filePath = storageDir + fileName + "." + fileExtn;

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(filePath);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    AppLogger.logInfo("DownloadFileFromURLNew", " count = " + count);
                    total += count;
                    // publishing the progress....
                    if (System.currentTimeMillis() - lastProgressTime > 2000) {
                        lastProgressTime = System.currentTimeMillis();
                        // With 512000 of 1024000 bytes read, this publishes 512000 * 100 / 1024000
                        // = 50.
                        publishProgress((int) (total * 100 / lenghtOfFile));
                    }

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // 1001 is the success code that onPostExecute checks for the final text.
                return 1001;
            }
        } catch (Exception e) {
            AppLogger.logError("Error: ", e.getMessage());
        }
        // Reached after any caught exception or when the folder is missing.
        return -1;
    }


    /**
     * Before starting background thread
     * Prepares the download folder and the progress notification
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppLogger.logInfo("DownloadFileFromURLNew", "onPreExecute");
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // The trailing slash matters because doInBackground appends the file name directly.
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lanribex/";
            File createFile = new File(storageDir);
            if (!createFile.exists()) {
                createFile.mkdir();
            }
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setContentTitle(fileName);
        notificationBuilder.setContentText(context.getString(R.string.download_in_progress_text));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_not_icon);
        Intent notificationIntent = new Intent();
        // With no mounted storage the intent carries a null data URI.
        Uri selectedUri = storageDir != null ? Uri.parse(storageDir) : null;
        notificationIntent.setAction(Intent.ACTION_GET_CONTENT);
        notificationIntent.setDataAndType(selectedUri, "*/*");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);

        // Notification channels exist only from Android 8; creating one with an existing id does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "LanriBex", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Updating the notification's progress bar
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // setting progress percentage
        AppLogger.logInfo("DownloadFileFromURLNew", "progress = " + progress[0]);
        // A maximum of 100 matches the percentage scale used in doInBackground.
        notificationBuilder.setProgress(100, progress[0], false);
        notificationManager.notify((int) notificationId, notificationBuilder.build());

    }


    /**
     * After completing background task
     * Shows the result as a toast and/or in the notification
     */
    @Override
    protected void onPostExecute(Integer result) {
        AppLogger.logInfo("DownloadFileFromURLNew", "onPostExecute result = " + result);
        // For 404 only a toast appears, and the notification keeps its in-progress text.
        if (result == 404) {
            ToastUtils.showToast(context, context.getString(R.string.leaderboard_download_available_after_sometime));
        } else {
            if (result == -1) {
                // Error
                ToastUtils.showToast(context, context.getString(R.string.internet_error_text));
            }

            // The success text builds the file name from the extension in getPlayerRules, not from
            // the one taken from the URL.
            notificationBuilder.setContentText(result == 1001 ? context.getString(R.string.file_download_to_lanribex_text) + fileName + "." + AppUtils2.getPlayerRules().getFileDownloadExtn() : context.getString(R.string.download_failed_text));
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(result == 1001 ? context.getString(R.string.file_download_to_lanribex_text) + fileName + "." + AppUtils2.getPlayerRules().getFileDownloadExtn() : context.getString(R.string.download_failed_text)));

            // A maximum of 0 with indeterminate set to false removes the progress bar.
            notificationBuilder.setProgress(0, 0, false);
            notificationManager.notify((int) notificationId, notificationBuilder.build());
        }
    }
}
