/*
 * Builds dialogs that show a finished contest result or a user-versus-celebrity result, turn the
 * result card into a bitmap, and hand it to the system share sheet. Each show method creates the
 * dialog, fills its views from the result object and sets up two buttons. The share button
 * captures the card view and asks for storage write permission through Dexter. When permission is
 * granted, the dialog is dismissed, a JPEG is written under the app's external pictures directory,
 * and an ACTION_SEND chooser opens. The dialog lives in a field that later callbacks dismiss, so a
 * show method has to run before shareWithStoragePermission.
 */
package com.lanribex.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.enums.PrizeType;
import com.lanribex.listeners.NavigationCallback;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.shareResult.ShareItem;
import com.lanribex.models.shareResult.ShareResultCelebrityDtoKt;
import com.lanribex.models.shareResult.ShareResultDtoKt;
import com.lanribex.models.shareResult.TeamRank;
import com.lanribex.models.shareResult.UserOrCelebrityDto;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance is tied to one Activity. Every show call replaces the shareDialog reference, so
 * the button and permission callbacks dismiss whichever dialog was shown most recently.
 */
public class ShareDialogHelper {

    /**
     * Holds the dialog currently on screen. Each show method sets it; the cancel buttons read it,
     * and so does the permission-granted callback, which closes it before saving.
     */
    private Dialog shareDialog;
    /**
     * Used for inflation, string lookup, the permission request, the file path and starting the
     * chooser. Every method uses it without a null check, so the constructor needs a live
     * Activity.
     */
    private Activity activity = null;
    /**
     * Invoked only when the storage permission request comes back permanently denied. onNavigate
     * is the only method called on it.
     */
    private NavigationCallback permissionCallback;

    /**
     * Only stores the two references. Nothing is inflated or shown until a show method runs.
     */
    public ShareDialogHelper(Activity activity, NavigationCallback callback) {
        this.activity = activity;
        permissionCallback = callback;
    }


    /**
     * Writes the bitmap as JPEG at quality 85 to the fixed name share.jpg, so each share
     * overwrites the previous image. It then opens the chooser with that file and the caption. Any
     * exception is printed and swallowed; in that case no share sheet appears.
     */
    private void saveAndShareBitmap(Bitmap bitmap, String result) {

        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
            // The chooser is started only after the stream is closed, so the whole JPEG is on disk
            // before another app reads it.
            launchShareIntent(file, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the user-versus-celebrity comparison card. canShare controls two things: when it is
     * false, a screen-view event is sent and the crown stays hidden. The method returns without
     * doing anything if the activity is finishing, because showing a dialog on a finishing
     * activity fails.
     */
    public void showCelebrityShareDialog(final ShareResultCelebrityDtoKt shareResult, String backgroundImageUrl, final boolean canShare) {
        if (activity.isFinishing()) {
            return;
        }
        if (!canShare)
            trackCelebrityScreenView(shareResult);

        // The layout is inflated with no parent, so the root size in the XML is not applied. The
        // window is set to full width and content height right after the content view is attached.
        shareDialog = new Dialog(activity, R.style.ProgressDialogBottom);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.share_result_celebrity_dialog_layout, null);
        shareDialog.setContentView(view);
        shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RoundedImageView celebrityImageBg = shareDialog.findViewById(R.id.celebrity_image_bg);
        // This outer card is the view captured into the shared bitmap, so only what is drawn
        // inside it ends up in the image.
        final RelativeLayout shareResultView = shareDialog.findViewById(R.id.share_result_view_outer);
        TextViewAvenirNextBold title = shareDialog.findViewById(R.id.title);
        TextViewAvenirNextMedium desc = shareDialog.findViewById(R.id.desc);
        ImageView crownIcon = shareDialog.findViewById(R.id.crown_image);
        View outline = shareDialog.findViewById(R.id.yellow_outline_1);
        RoundedImageView profileImage = shareDialog.findViewById(R.id.profile_image);
        RoundedImageView celebrityImage = shareDialog.findViewById(R.id.celebrity_image);
        TextViewAvenirNextMedium name1 = shareDialog.findViewById(R.id.name_1);
        TextViewAvenirNextMedium points1 = shareDialog.findViewById(R.id.points_1);
        TextViewAvenirNextMedium name2 = shareDialog.findViewById(R.id.name_2);
        TextViewAvenirNextMedium points2 = shareDialog.findViewById(R.id.points_2);
        TextViewAvenirNextBold teamName1 = shareDialog.findViewById(R.id.team_name_1);
        TextViewAvenirNextBold teamName2 = shareDialog.findViewById(R.id.team_name_2);
        ImageView teamIcon1 = shareDialog.findViewById(R.id.team_icon_1);
        ImageView teamIcon2 = shareDialog.findViewById(R.id.team_icon_2);
        TextViewAvenirNextMedium shareResultOnUi = shareDialog.findViewById(R.id.share_result_on_ui);
        TextViewAvenirNextBold skipButton = shareDialog.findViewById(R.id.skip_button);
        TextViewAvenirNextBold shareNowButton = shareDialog.findViewById(R.id.share_now_button);
        TextView contestLabelText = shareDialog.findViewById(R.id.contestTop);
        // The dialog is shown before its views are filled, so text appears as each setter runs and
        // images appear as each Picasso load completes.
        shareDialog.show();

        title.setText(shareResult.getTitle());
        desc.setText(shareResult.getDesc());

        // Both objects are used below without a null check, so the result has to carry a user and
        // a celebrity.
        final UserOrCelebrityDto userOrCelebrityDto = shareResult.getUserDto();
        final UserOrCelebrityDto celebrityOrCelebrityDto = shareResult.getCelebrityDto();

        // Falls back to the generic celebrity contest label when the name is null or empty;
        // TextUtils.isEmpty treats both the same.
        if (TextUtils.isEmpty(shareResult.getContestName())) {
            contestLabelText.setText(activity.getString(R.string.celebrity_contest));
        } else {
            contestLabelText.setText(shareResult.getContestName());
        }

        // Images load asynchronously, and only when AppUtils.hasText accepts the URL. Otherwise
        // the view keeps whatever its layout defines.
        if (AppUtils.hasText(backgroundImageUrl)) {
            Picasso.get().load(backgroundImageUrl).into(celebrityImageBg);
        }

        if (AppUtils.hasText(userOrCelebrityDto.getImage())) {
            Picasso.get().load(userOrCelebrityDto.getImage()).into(profileImage);
        }

        if (AppUtils.hasText(celebrityOrCelebrityDto.getImage())) {
            Picasso.get().load(celebrityOrCelebrityDto.getImage()).into(celebrityImage);
        }

        name1.setText(userOrCelebrityDto.getAlias());
        // Points are joined with a localized suffix. For example, 120 points becomes "120 "
        // followed by the points_small_text string.
        points1.setText(userOrCelebrityDto.getPoints() + " " + activity.getString(R.string.points_small_text));
        name2.setText(celebrityOrCelebrityDto.getAlias());
        points2.setText(celebrityOrCelebrityDto.getPoints() + " " + activity.getString(R.string.points_small_text));

        // The crown is only shown when the user beat the celebrity
        if (canShare) {
            // Example: user 120 against celebrity 95 shows the crown and outline. 95 against 120,
            // or a 100-100 tie, hides both.
            if (userOrCelebrityDto.getPoints() > celebrityOrCelebrityDto.getPoints()) {
                crownIcon.setVisibility(View.VISIBLE);
                outline.setVisibility(View.VISIBLE);
            } else if (userOrCelebrityDto.getPoints() < celebrityOrCelebrityDto.getPoints()) {
                crownIcon.setVisibility(View.GONE);
                outline.setVisibility(View.GONE);
            } else {
                crownIcon.setVisibility(View.GONE);
                outline.setVisibility(View.GONE);
            }
        } else {
            crownIcon.setVisibility(View.GONE);
            outline.setVisibility(View.GONE);
        }

        // Team logos show the default logo while loading. Unlike the profile images, the URL is
        // passed to Picasso without a text check.
        final Team1 homeTeam = shareResult.getTeam1();
        final Team1 awayTeam = shareResult.getTeam2();
        teamName1.setText(homeTeam.getAlias());
        teamName2.setText(awayTeam.getAlias());
        Picasso.get().load(homeTeam.getImage()).placeholder(R.drawable.default_team_logo).into(teamIcon1);
        Picasso.get().load(awayTeam.getImage()).placeholder(R.drawable.default_team_logo).into(teamIcon2);

        // The UI share text is HTML. The flagged overload is used on API 24 and later; older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            shareResultOnUi.setText(Html.fromHtml(shareResult.getShareResultOnUI(), Html.FROM_HTML_MODE_LEGACY));
        else
            shareResultOnUi.setText(Html.fromHtml(shareResult.getShareResultOnUI()));


        // In this dialog the skip button always reads as cancel. The contest dialog changes its
        // text only when canShowSkipButton is false.
        skipButton.setText(activity.getString(R.string.cancel_text));

        // Logs a UCTA event tagged with this dialog's target, then dismisses the dialog.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "Cancel");
                map.put("target", "Celeb Contest Share");
                Analytics.sendAnalyticsData(activity.getApplicationContext(), "UCTA", map);
                shareDialog.dismiss();
            }
        });

        shareNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "Share");
                map.put("target", "Celeb Contest Share");
                Analytics.sendAnalyticsData(activity.getApplicationContext(), "UCTA", map);
                // The card is captured at click time, so it includes only the images Picasso has
                // finished loading by then. The dialog stays open until the permission is granted.
                Bitmap bitmap = captureView(shareResultView);
                shareWithStoragePermission(bitmap, shareResult.getShareResultOnSocial());
            }
        });
    }

    /**
     * Sends a Screen View event with the match id, the contest id and a fixed OPEN status. It is
     * called only from showCelebrityShareDialog, when sharing is not allowed.
     */
    private void trackCelebrityScreenView(ShareResultCelebrityDtoKt shareResult) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen", "Celeb Contest Share");
        map.put("matchId", shareResult.getMatchId());
        map.put("contestId", shareResult.getContestId());
        map.put("status", "OPEN");
        Analytics.sendAnalyticsData(activity, "Screen View", map);
    }

    /**
     * Shows the contest result card. Prediction results hide the badge, rank and team rows and
     * show the prediction image instead. Other results use super league or mega contest styling
     * and list team ranks. A category event is logged on every call that passes the finishing
     * check.
     */
    public void showContestShareDialog(final ShareResultDtoKt shareResult, final boolean canShowSkipButton) {
        if (activity.isFinishing()) {
            return;
        }

        Analytics.sendCategoryEvent(activity.getApplicationContext(), "UCTA", Analytics.Category.ACTION, "Share Results", "User taps on Share Results button in fantasy or prediction");
        shareDialog = new Dialog(activity, R.style.ProgressDialogBottom);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.share_result_contest_dialog_layout, null);
        shareDialog.setContentView(view);
        shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Unlike the celebrity dialog, the dialog is shown before the view lookups.
        // Dialog.findViewById works either way once the content view is set.
        shareDialog.show();

        final LinearLayout shareResultView = shareDialog.findViewById(R.id.share_result_view);
        TextViewAvenirNextBold title = shareDialog.findViewById(R.id.title);
        TextViewAvenirNextMedium desc = shareDialog.findViewById(R.id.desc);
        ImageView iconImage = shareDialog.findViewById(R.id.icon);
        View profileBlockOutline = shareDialog.findViewById(R.id.profile_outline);
        RoundedImageView profileIcon = shareDialog.findViewById(R.id.profile_icon);
        TextViewAvenirNextMedium alias = shareDialog.findViewById(R.id.alias);
        LinearLayout teamRankLayout = shareDialog.findViewById(R.id.team_rank_layout);
        TextViewAvenirNextMedium totalTeams = shareDialog.findViewById(R.id.rank_among_text);
        LinearLayout winningsCoinsLayout = shareDialog.findViewById(R.id.winnings_coins_layout);
        LinearLayout winningsLayout = shareDialog.findViewById(R.id.winnings_layout);
        TextViewAvenirNextBold winnings = shareDialog.findViewById(R.id.winnings);
        ImageView coinIcon = shareDialog.findViewById(R.id.coinicoin);
        TextView cashEarned = shareDialog.findViewById(R.id.cashEarn);
        LinearLayout coinsLayout = shareDialog.findViewById(R.id.coins_layout);
        ImageView coinSecondIcon = shareDialog.findViewById(R.id.secondCoin);
        TextView cashEarnedSecondLabel = shareDialog.findViewById(R.id.second_Coin_Detail);
        TextViewAvenirNextBold coins = shareDialog.findViewById(R.id.coins);
        View divider = shareDialog.findViewById(R.id.divider);
        LinearLayout teamNameLayout = shareDialog.findViewById(R.id.share_result_team_name_layout);
        ImageView imgPredictionLayout = shareDialog.findViewById(R.id.daily_prediction_layout);
        TextViewAvenirNextBold teamName1 = shareDialog.findViewById(R.id.team_name_1);
        ImageView teamIcon1 = shareDialog.findViewById(R.id.team_icon_1);
        ImageView teamIcon2 = shareDialog.findViewById(R.id.team_icon_2);
        TextViewAvenirNextBold teamName2 = shareDialog.findViewById(R.id.team_name_2);
        TextViewAvenirNextMedium shareResultOnUi = shareDialog.findViewById(R.id.share_result_on_ui);
        TextViewAvenirNextBold skipButton = shareDialog.findViewById(R.id.skip_button);
        TextViewAvenirNextBold shareNowButton = shareDialog.findViewById(R.id.share_now_button);

        title.setText(shareResult.getTitle());
        desc.setText(shareResult.getDesc());

        if (shareResult.isPrediction()) {
            iconImage.setVisibility(View.GONE);
            profileBlockOutline.setBackgroundResource(R.drawable.white_outline_circle_56_bg);
            shareResultView.setBackgroundResource(R.drawable.share_result_view_bg);
            totalTeams.setVisibility(View.GONE);
            teamRankLayout.setVisibility(View.GONE);
            teamNameLayout.setVisibility(View.GONE);
            imgPredictionLayout.setVisibility(View.VISIBLE);
        } else {
            iconImage.setVisibility(View.VISIBLE);

            if (shareResult.isSuperLeague()) {
                shareResultView.setBackgroundResource(R.drawable.share_result_super_view_bg);
                iconImage.setImageResource(R.drawable.assets_badge_super_league);
                profileBlockOutline.setBackgroundResource(R.drawable.yellow_outline_circle_56_bg);
            } else {
                shareResultView.setBackgroundResource(R.drawable.share_result_view_bg);
                iconImage.setImageResource(R.drawable.assets_badge_mega_contest);
                profileBlockOutline.setBackgroundResource(R.drawable.white_outline_circle_56_bg);
            }

            totalTeams.setVisibility(View.VISIBLE);
            teamRankLayout.setVisibility(View.VISIBLE);
            teamNameLayout.setVisibility(View.VISIBLE);
            imgPredictionLayout.setVisibility(View.GONE);

            // Singular and plural strings are chosen by hand. Exactly 1 uses rank_among_team_text;
            // anything else, including 0, uses rank_among_teams_text.
            if (shareResult.getTotalTeams() == 1) {
                totalTeams.setText(activity.getString(R.string.rank_among_team_text, shareResult.getTotalTeams()));
            } else {
                totalTeams.setText(activity.getString(R.string.rank_among_teams_text, shareResult.getTotalTeams()));
            }

            // Rank views are appended without clearing the layout first. This relies on the layout
            // being freshly inflated on each call.
            addTeamRanks(teamRankLayout, shareResult.getTeamRankList(), shareResult.isSuperLeague());

            final Team1 homeTeam = shareResult.getTeam1();
            final Team1 awayTeam = shareResult.getTeam2();
            teamName1.setText(homeTeam.getAlias());
            teamName2.setText(awayTeam.getAlias());
            Picasso.get().load(homeTeam.getImage()).placeholder(R.drawable.default_team_logo).into(teamIcon1);
            Picasso.get().load(awayTeam.getImage()).placeholder(R.drawable.default_team_logo).into(teamIcon2);
        }

        // A null or empty avatar sets the generic user image directly. A real URL loads with that
        // same image as the placeholder.
        if (shareResult.getAvatar() != null && !shareResult.getAvatar().equalsIgnoreCase("")) {
            Picasso.get().load(shareResult.getAvatar()).placeholder(R.drawable.generic_user).into(profileIcon);
        } else {
            profileIcon.setImageResource(R.drawable.generic_user);
        }

        alias.setText(shareResult.getAlias());

        // At most two prize entries are shown, in order: merchandise, cash, coins, gems
        List<ShareItem> prizes = new ArrayList<>();

        // Boolean.TRUE.equals accepts a null flag and treats it as not won.
        if (Boolean.TRUE.equals(shareResult.isMerchWon())) {
            ShareItem shareItem = new ShareItem();
            shareItem.setPrizeWon(PrizeType.MERCHANDISE);
            shareItem.setShareIcon(R.drawable.assets_card_options_icon_merchandise);
            shareItem.setPrizeText(shareResult.getMerchSigned());
            shareItem.setShareText(activity.getString(R.string.prize_won_text));
            prizes.add(shareItem);
        }

        // Any non-zero total adds a cash entry. Its text is AppUtils.formatWholeOrDecimal output
        // inserted into the rupee_amount_variable string.
        if (shareResult.getTotalWinnings() != 0) {
            ShareItem shareItem = new ShareItem();
            shareItem.setPrizeWon(PrizeType.CASH);
            shareItem.setShareIcon(R.drawable.icon_wallet_small);
            shareItem.setPrizeText(activity.getString(R.string.rupee_amount_variable, AppUtils.formatWholeOrDecimal(shareResult.getTotalWinnings())));
            shareItem.setShareText(activity.getString(R.string.cash_earned_text));
            prizes.add(shareItem);
        }

        // Coins and gems are considered only while fewer than two entries exist. Example:
        // merchandise plus cash drops both coins and gems. Cash alone with coins and gems gives
        // cash, then coins.
        if ((prizes.size() < 2) && (shareResult.getTotalCoins() != 0)) {
            ShareItem shareItem = new ShareItem();
            shareItem.setPrizeWon(PrizeType.COIN);
            shareItem.setShareIcon(R.drawable.coin);
            shareItem.setPrizeText(AppUtils.formatAmount(shareResult.getTotalCoins()));
            shareItem.setShareText(activity.getString(R.string.coins_earned_text));
            prizes.add(shareItem);
        }

        if ((prizes.size() < 2) && (shareResult.getTotalGems() != 0)) {
            ShareItem shareItem = new ShareItem();
            shareItem.setPrizeWon(PrizeType.GEMS);
            shareItem.setShareIcon(R.drawable.assets_icon_gem_small);
            // Gems are shown as a bare number through string concatenation, without the formatting
            // that AppUtils.formatAmount applies to coins.
            shareItem.setPrizeText(shareResult.getTotalGems() + "");
            shareItem.setShareText(activity.getString(R.string.gems_earned));
            prizes.add(shareItem);
        }

        // An empty list hides the whole prize block. One entry hides the second slot and the
        // divider. Two entries fill both slots.
        if (prizes.isEmpty()) {
            winningsCoinsLayout.setVisibility(View.GONE);
        } else {
            winningsLayout.setVisibility(View.VISIBLE);

            if (prizes.size() == 1) {
                coinsLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            // The loop runs at most twice because the list is capped at two. Index 0 goes to the
            // winnings slot and index 1 to the coins slot.
            for (int i = 0; i < prizes.size(); i++) {
                if (i == 0) {
                    bindShareItem(winnings, cashEarned, coinIcon, prizes.get(0));
                } else {
                    bindShareItem(coins, cashEarnedSecondLabel, coinSecondIcon, prizes.get(1));
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            shareResultOnUi.setText(Html.fromHtml(shareResult.getShareResultOnUI(), Html.FROM_HTML_MODE_LEGACY));
        else
            shareResultOnUi.setText(Html.fromHtml(shareResult.getShareResultOnUI()));

        // When canShowSkipButton is true, the button keeps the text from the layout. The click
        // behaviour is the same either way.
        if (!canShowSkipButton) {
            skipButton.setText(activity.getString(R.string.cancel_text));
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "Cancel");
                map.put("target", "Share Results");
                Analytics.sendAnalyticsData(activity.getApplicationContext(), "UCTA", map);
                shareDialog.dismiss();
            }
        });

        // Uses the same capture-and-share path as the celebrity dialog, with the caption taken
        // from getShareResultOnSocial.
        shareNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "Share");
                map.put("target", "Share Results");
                Analytics.sendAnalyticsData(activity.getApplicationContext(), "UCTA", map);
                Bitmap bitmap = captureView(shareResultView);
                shareWithStoragePermission(bitmap, shareResult.getShareResultOnSocial());
            }
        });
    }

    /**
     * Copies one prize entry into a slot: the icon resource, the main value text and the caption.
     */
    private void bindShareItem(TextView textView1, TextView textView2, ImageView imageView, ShareItem shareItem) {
        imageView.setImageResource(shareItem.getShareIcon());
        textView1.setText(shareItem.getPrizeText());
        textView2.setText(shareItem.getShareText());
    }

    /**
     * Super league results show only the first entry's rank with no team name, so the list must
     * not be empty there. Other results add a rank view and then a small centred name view for
     * each team, so the layout alternates rank, name, rank, name.
     */
    private void addTeamRanks(LinearLayout teamRankLayout, List<TeamRank> teamRankList, final boolean isSuperLeague) {
        if (isSuperLeague) {
            TeamRank teamRank = teamRankList.get(0);
            TextViewAvenirNextBold teamRankText = new TextViewAvenirNextBold(activity);
            setRankText(teamRankText, teamRank.getRank(), 0);
            teamRankLayout.addView(teamRankText);
        } else {
            for (int i = 0; i < teamRankList.size(); i++) {
                TeamRank teamRank = teamRankList.get(i);
                TextViewAvenirNextBold teamRankText = new TextViewAvenirNextBold(activity);
                setRankText(teamRankText, teamRank.getRank(), i);
                teamRankLayout.addView(teamRankText);
                TextView teamName = new TextViewAvenirNextMedium(activity);
                teamName.setTextSize(10f);
                teamName.setTextColor(ContextCompat.getColor(activity, R.color.color_b3ffffff));
                teamName.setGravity(Gravity.CENTER);
                // The text is a space, the dot symbol, then the team name as shortened by
                // AppUtils2.shortenTeamName.
                teamName.setText(" " + activity.getString(R.string.dot_symbol_text) + AppUtils2.shortenTeamName(teamRank.getTeam()));
                teamRankLayout.addView(teamName);
            }
        }
    }

    /**
     * Builds HTML for one rank, with the ordinal suffix as a small superscript. Every entry after
     * the first gets a leading comma. Example: rank 3 at index 1 gives ",3<small><sup>" + suffix +
     * "</sup></small>".
     */
    private void setRankText(TextViewAvenirNextBold teamRankText, int rank, int index) {
        teamRankText.setTextColor(ContextCompat.getColor(activity, R.color.color_ffffff));
        String data = index == 0 ? "" : ",";
        data = data + rank + "<small><sup>" + AppUtils.getOrdinalSuffix(rank) + "</sup></small>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            teamRankText.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY));
        else
            teamRankText.setText(Html.fromHtml(data));
    }

    /**
     * Renders the view through its drawing cache and returns a copy. The view has to be laid out
     * with a non-zero size for the cache to exist.
     */
    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        // The copy is needed because disabling the drawing cache on the next line can release the
        // cached bitmap.
        Bitmap screenshot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return screenshot;
    }


    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter before saving. On grant, the dialog closes
     * and the image is saved and shared. On a plain denial nothing happens. On a permanent denial
     * the navigation callback fires. The rationale hook continues the request at once, so no
     * explanation is shown first.
     */
    public void shareWithStoragePermission(final Bitmap bitmap, final String result) {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The dialog is dismissed before the file is written, so if writing fails
                        // the dialog is already gone.
                        shareDialog.dismiss();
                        saveAndShareBitmap(bitmap, result);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            permissionCallback.onNavigate();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Wraps the saved image in a URI another app can read, then opens the chooser with the image
     * and the result text.
     */
    private void launchShareIntent(File file, String result) {
        Uri uri = null;

        // Newer Android versions forbid file:// URIs across apps, so a content URI is used there
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider. It has to match a FileProvider
            // declared by the app with a path covering the pictures directory; otherwise
            // getUriForFile throws.
            String providerName = activity.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(activity, providerName, file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        if (uri != null) {
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            share.setType("text/plain");
        }

        // The subject is left empty. The caption travels in EXTRA_TEXT next to the image stream.
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, result);
        // If no app can handle the chooser intent, a toast is shown instead of letting the
        // exception escape.
        try {
            activity.startActivity(Intent.createChooser(share, "Share Result"));
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_app_available_text));
        }
    }
}
