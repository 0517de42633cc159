/*
 * Feeds a RecyclerView with live cricket commentary as a mixed list of ball rows, over summaries,
 * a mini scorecard, a title row, an extra-info status row, a full-scorecard link, an empty state
 * and a loading spinner. getItemViewType maps each row's ScorecardItemType to one of eight int
 * codes. onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches to a
 * bind method by the holder's own type. The match status and whether the match is a test are fixed
 * in the constructor and steer what the extra-info row shows, while the response object supplies
 * that row's data. Summary rows reuse the ball-row binding because their holder extends the
 * ball-row holder, and taps on the scorecard rows go to the shared HomeConfigCallback.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.commentary.AdditionalCommentaryInfo;
import com.lanribex.models.commentary.BatsmenBean;
import com.lanribex.models.commentary.BowlersBean;
import com.lanribex.models.commentary.Commentary;
import com.lanribex.models.commentary.CommentaryBean;
import com.lanribex.models.commentary.CommentaryResponse;
import com.lanribex.models.commentary.SummaryBean;
import com.lanribex.models.contestMiniscorecardKt.BallDetails;
import com.lanribex.models.contestMiniscorecardKt.Batsmen;
import com.lanribex.models.contestMiniscorecardKt.Bowler;
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ContestStatus2;
import com.lanribex.utils.ScorecardItemType;
import com.squareup.picasso.Picasso;

import java.util.List;
import com.lanribex.utils.DebouncedClickListener2;

public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. They must stay distinct, and PROGRESS_VIEW_ITEM doubles as the fallback
     * for any item type that is not matched.
     */
    private final int ITEM = 0;
    private final int SUMMARY_ITEM = 1;
    private final int PROGRESS_VIEW_ITEM = 2;
    private final int MINI_SCORECARD_ITEM = 3;
    private final int COMMENTARY_TITLE_ITEM = 4;
    private final int NO_COMMENTARY = 5;
    private final int FULL_SCORECARD = 6;
    private final int ADD_ON_INFO = 7;

    /**
     * Rows to show, taken from the response in the constructor. It may be null, in which case
     * getItemCount reports zero rows.
     */
    private List<Commentary> commentaryList;
    private Context context;
    /**
     * True when the match type equals "test", ignoring case. It switches the extra-info row
     * between overs left with day and session, and run rate with innings.
     */
    private boolean isTestMatch;
    private com.lanribex.listeners.HomeConfigCallback callback;
    /**
     * Parsed once in the constructor; CLOSED or COMPLETED hides the extra-info row's top section.
     */
    private ContestStatus2 matchStatus;
    /**
     * Kept whole because the extra-info row reads AdditionalCommentaryInfo from the response
     * rather than from its own list item.
     */
    private CommentaryResponse commentaryResponse;

    /**
     * Reads the list, the status and the match type once, so later changes to the match object do
     * not reach the adapter. A null match type counts as not a test.
     */
    public CommentaryAdapter(Context context, com.lanribex.listeners.HomeConfigCallback callback, CommentaryResponse commentaryResponse, Match match) {
        this.context = context;
        this.commentaryResponse = commentaryResponse;
        this.commentaryList = commentaryResponse.getCommentaryItemList();
        this.callback = callback;
        this.matchStatus = AppUtils.parseMatchStatusSafe(match.getMatchStatus());
        if (match.getMatchType() != null && match.getMatchType().equalsIgnoreCase("test")) {
            isTestMatch = true;
        } else {
            isTestMatch = false;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null, so RecyclerView asks for no positions and no other
        // method indexes into the list then.
        return commentaryList == null ? 0 : commentaryList.size();
    }

    /**
     * Fills the extra-info row from the response, not from the row's own Commentary. The top
     * section (rate, time, weather, day or innings) is only built while the match is neither
     * CLOSED nor COMPLETED. The match update, partnership and last-wicket parts below are shown
     * whenever their values are non-null, whatever the status.
     */
    private void bindAddOnInfo(AddOnInfoViewHolder viewHolder) {

        AdditionalCommentaryInfo additionalCommentaryInfo = commentaryResponse.getAdditionalCommentaryInfo();

        // if match is closed then no need to show
        if (matchStatus == ContestStatus2.CLOSED || matchStatus == ContestStatus2.COMPLETED) {
            viewHolder.topLayout.setVisibility(View.GONE);
        } else {
            viewHolder.topLayout.setVisibility(View.VISIBLE);

            // Test matches show overs left in this slot; other formats show the run rate.
            if (isTestMatch) {
                if (additionalCommentaryInfo.getOverLeft() == null) {
                    viewHolder.runRateText.setVisibility(View.GONE);
                    viewHolder.runRateSeparator.setVisibility(View.GONE);
                } else {
                    viewHolder.runRateSeparator.setVisibility((View.VISIBLE));
                    viewHolder.runRateText.setVisibility((View.VISIBLE));
                    String overleft = additionalCommentaryInfo.getOverLeft();
                    SpannableString spannableString = new SpannableString("Overs Left: " + overleft);
                    // Bolds the label only. "Overs Left: " is 12 characters, so with overleft
                    // "23.4" the span covers indices 0 to 12 and "23.4" stays plain.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.runRateText.setText(spannableString);
                }
            } else {
                if (additionalCommentaryInfo.getRunRate() == null) {
                    viewHolder.runRateText.setVisibility(View.GONE);
                    viewHolder.runRateSeparator.setVisibility(View.GONE);
                } else {
                    viewHolder.runRateSeparator.setVisibility((View.VISIBLE));
                    viewHolder.runRateText.setVisibility((View.VISIBLE));
                    String runRate = additionalCommentaryInfo.getRunRate();
                    SpannableString spannableString = new SpannableString("RR: " + runRate);
                    // Bolds the 4-character "RR: " label. For runRate "7.25" the text is "RR:
                    // 7.25" and only "RR: " is bold.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.runRateText.setText(spannableString);
                }
            }

            // Without a current time the whole time block is hidden, weather icon included, even
            // when a weather value exists. The icon is loaded only when both values are present.
            if (additionalCommentaryInfo.getCurrentTime() == null) {
                viewHolder.timeUpdateText.setVisibility(View.GONE);
                viewHolder.weatherSeparator.setVisibility(View.GONE);
                viewHolder.weatherIcon.setVisibility(View.GONE);
                viewHolder.timeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                viewHolder.weatherSeparator.setVisibility(View.VISIBLE);
                viewHolder.timeUpdateText.setVisibility(View.VISIBLE);
                viewHolder.timeUpdateText.setText(additionalCommentaryInfo.getCurrentTime());
                if(additionalCommentaryInfo.getWeather() != null) {
                    viewHolder.weatherIcon.setVisibility(View.VISIBLE);
                    // Picasso treats the weather value as an image path or URL and loads it into
                    // the icon asynchronously.
                    Picasso.get().load(additionalCommentaryInfo.getWeather()).into(viewHolder.weatherIcon);
                } else {
                    viewHolder.weatherIcon.setVisibility(View.GONE);
                }
            }

            // This block decides the final visibility of topLayout. The section is hidden when the
            // test day or the innings text is missing, even if the rate and time parts above were
            // filled.
            if (isTestMatch) {
                if (additionalCommentaryInfo.getDay() == null) {
                    viewHolder.inningsUpdateText.setVisibility(View.GONE);
                    viewHolder.topLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.topLayout.setVisibility(View.VISIBLE);
                    viewHolder.inningsUpdateText.setVisibility(View.VISIBLE);
                    String day = additionalCommentaryInfo.getDay();
                    String session = additionalCommentaryInfo.getSession();
                    // Joins day and session as "<day>: <session>" and bolds just the day. With day
                    // "Day 2" and session "Lunch" the text is "Day 2: Lunch", with indices 0 to 5
                    // bold.
                    String finalString = day + ": " + session;
                    SpannableString spannableString = new SpannableString(finalString);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, additionalCommentaryInfo.getDay().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.inningsUpdateText.setText(spannableString);
                }
            } else {
                if (additionalCommentaryInfo.getInning() == null) {
                    viewHolder.inningsUpdateText.setVisibility(View.GONE);
                    viewHolder.topLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.inningsUpdateText.setVisibility(View.VISIBLE);
                    viewHolder.topLayout.setVisibility(View.VISIBLE);
                    String inning = additionalCommentaryInfo.getInning();
                    // The span runs from 0 to the full length of the innings text, so all of it is
                    // bold.
                    SpannableString spannableString = new SpannableString(inning+"");
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, additionalCommentaryInfo.getInning().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.inningsUpdateText.setText(spannableString);
                }
            }
        }

        // From here on each part is driven only by its own null check, not by the match status.
        if (additionalCommentaryInfo.getMatchUpdate() == null) {
            viewHolder.matchUpdateText.setVisibility(View.GONE);
        } else {
            viewHolder.matchUpdateText.setVisibility(View.VISIBLE);
            viewHolder.matchUpdateText.setText(additionalCommentaryInfo.getMatchUpdate());
        }

        if (additionalCommentaryInfo.getPartnership() == null) {
            viewHolder.partnershipLayout.setVisibility(View.GONE);
        } else {
            viewHolder.partnershipLayout.setVisibility(View.VISIBLE);
            viewHolder.partnershipText.setText(additionalCommentaryInfo.getPartnership());
        }

        if (additionalCommentaryInfo.getLastWicket() == null) {
            viewHolder.lastWicketLayout.setVisibility(View.GONE);
        } else {
            viewHolder.lastWicketLayout.setVisibility(View.VISIBLE);
            // "<batsman> <how out> at <score>", with the dismissal part dimmed
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(additionalCommentaryInfo.getLastWicket());
            stringBuilder.append(" ");
            stringBuilder.append(additionalCommentaryInfo.getLastWicketHowOut());
            stringBuilder.append(" at ");
            stringBuilder.append(additionalCommentaryInfo.getLastWicketScore());

            // Setting the text as SPANNABLE makes getText return a Spannable, so the color span
            // can be attached to it in place.
            viewHolder.lastWicketDetailText.setText(stringBuilder.toString(), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) viewHolder.lastWicketDetailText.getText();
            // Finds where the dismissal text starts so only that part is dimmed. For last wicket
            // "A Batter", how-out "c X b Y" and score "120/3", the text is "A Batter c X b Y at
            // 120/3". indexOf gives 9, and the span covers indices 9 to 16.
            int indexOfHowOut = stringBuilder.toString().indexOf(additionalCommentaryInfo.getLastWicketHowOut());

            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_802d2542)),
                    indexOfHowOut, indexOfHowOut + additionalCommentaryInfo.getLastWicketHowOut().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Maps the row's ScorecardItemType to this adapter's own int codes. Any type not listed,
     * including a null one, ends up as the progress spinner.
     */
    @Override
    public int getItemViewType(int position) {

        Commentary commentary = commentaryList.get(position);

        if (commentary.getCommentryType() == ScorecardItemType.ITEM) {
            return ITEM;

        } else if (commentary.getCommentryType() == ScorecardItemType.SUMMARY_ITEM) {
            return SUMMARY_ITEM;

        } else if (commentary.getCommentryType() == ScorecardItemType.MINI_SCORECARD) {
            return MINI_SCORECARD_ITEM;

        } else if (commentary.getCommentryType() == ScorecardItemType.COMMENTARY_TITLE) {
            return COMMENTARY_TITLE_ITEM;
        } else if (commentary.getCommentryType() == ScorecardItemType.ADD_ON_INFO) {
            return ADD_ON_INFO;
        } else if (commentary.getCommentryType() == ScorecardItemType.FULL_SCORECARD) {
            return FULL_SCORECARD;
        } else if (commentary.getCommentryType() == ScorecardItemType.NO_COMMENTARY) {
            return NO_COMMENTARY;
        }
        return PROGRESS_VIEW_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each code gets its own layout and holder. Anything else, which can only be
        // PROGRESS_VIEW_ITEM given getItemViewType, gets the loader layout.
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentary_item_layout, parent, false);
            return new CommentaryItemViewHolder(view);

        } else if (viewType == SUMMARY_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentary_summary_item_layout, parent, false);
            return new SummaryViewHolder(view);

        } else if (viewType == MINI_SCORECARD_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_scorecard_contest_list_layout, parent, false);
            return new MiniScorecardViewHolder(view);

        } else if (viewType == COMMENTARY_TITLE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentary_title_layout, parent, false);
            return new TitleViewHolder(view);
                } else if (viewType == NO_COMMENTARY) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentry_empty_state, parent, false);
                    view.setVisibility(View.VISIBLE);
                    // Inflating with the parent but without attaching still gives the view layout
                    // params. That is what lets the empty-state height be forced here to the
                    // size_300 dimension, converted to pixels and truncated to an int.
                    view.getLayoutParams().height = (int) (context.getResources().getDimension(R.dimen.size_300));
                    return new EmptyStateViewHolder(view);
                } else if (viewType == ADD_ON_INFO) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentry_item_addon_status, parent, false);
                    return new AddOnInfoViewHolder(view);
                } else if (viewType == FULL_SCORECARD) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_scorecard_comment_item, parent, false);
                    view.setVisibility(View.VISIBLE);
                    return new FullScorecardViewHolder(view);
                }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_loader_layout, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own view type, which is the type it was created for. Each cast
        // below therefore matches the class built in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        switch (viewType) {

            case ITEM:
                bindCommentaryItem((CommentaryItemViewHolder) holder, position);
                break;

            case SUMMARY_ITEM:
                bindSummary((SummaryViewHolder) holder, position);
                break;

            // Only positions whose type fell back to the spinner arrive here.
            // COMMENTARY_TITLE_ITEM has no case, so its holder is left exactly as inflated.
            case PROGRESS_VIEW_ITEM:
                bindProgress((ProgressViewHolder) holder);
                break;

            case MINI_SCORECARD_ITEM:
                bindMiniScorecard((MiniScorecardViewHolder) holder, position);
                break;

            case NO_COMMENTARY:
                bindEmptyState((EmptyStateViewHolder)holder);
                break;

            case FULL_SCORECARD:
                bindFullScorecard((FullScorecardViewHolder)holder);
                break;
                // Falls through to default, which only breaks.
                case ADD_ON_INFO:
                bindAddOnInfo((AddOnInfoViewHolder)holder);
            default:
                break;
        }
    }

    /**
     * The mini scorecard row is tappable and reports through the home callback.
     * DebouncedClickListener2 filters repeated taps.
     */
    private void bindMiniScorecard(MiniScorecardViewHolder miniScorecardViewHolder, int position) {

        // The background is reset on every bind before the data is applied. A fresh listener
        // replaces any listener left on the recycled holder.
        Commentary commentary = commentaryList.get(position);
        miniScorecardViewHolder.innerLayout.setBackgroundResource(R.drawable.contest_info_dark_background);
        bindMiniScorecardData(miniScorecardViewHolder, commentary.getMiniScorecard());

        miniScorecardViewHolder.innerLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                callback.onHomeLoaded();
            }
        });

    }

    /**
     * Starts a newly loaded rotate animation each time the spinner row is bound, replacing any
     * animation already running on the view.
     */
    private void bindProgress(ProgressViewHolder progressViewHolder) {

        progressViewHolder.progressBar.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        progressViewHolder.progressBar.startAnimation(rotate);

    }

    /**
     * The empty row always shows the icon and the not-available title and hides both description
     * lines, whatever the list holds.
     */
    private void bindEmptyState(EmptyStateViewHolder emptyStateViewHolder)
    {
        emptyStateViewHolder.iconView.setVisibility(View.VISIBLE);
        emptyStateViewHolder.description1Text.setVisibility(View.GONE);
        emptyStateViewHolder.description2Text.setVisibility(View.GONE);
        emptyStateViewHolder.titleText.setText(R.string.live_commentary_not_available_text);
        emptyStateViewHolder.titleText.setVisibility(View.VISIBLE);
    }

    /**
     * A tap anywhere on the row sends the same callback as a tap on the mini scorecard.
     */
    private void bindFullScorecard(final FullScorecardViewHolder fullScorecardViewHolder) {
        fullScorecardViewHolder.rootView.setVisibility(View.VISIBLE);
        fullScorecardViewHolder.rootView.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                callback.onHomeLoaded();
            }
        });
    }

    /**
     * Plain ball rows hand everything to bindCommentary, along with the position it uses for the
     * divider rule.
     */
    private void bindCommentaryItem(CommentaryItemViewHolder commentaryItemViewHolder, int position) {

        CommentaryBean commentaryBean = commentaryList.get(position).getCommentaryBean();
        bindCommentary(commentaryItemViewHolder, commentaryBean,position);

    }

    /**
     * Binds the ball part through bindCommentary, which accepts a SummaryViewHolder because it
     * extends CommentaryItemViewHolder. It then fills the end-of-over block from the bean's
     * SummaryBean, which must be non-null for this row type.
     */
    private void bindSummary(SummaryViewHolder summaryViewHolder, int position) {

        CommentaryBean commentaryBean = commentaryList.get(position).getCommentaryBean();
        bindCommentary(summaryViewHolder, commentaryBean,position);

        SummaryBean summaryBean = commentaryBean.getSummary();

        // Over and runs are combined as "<over> (<runs>)", so over "12" with runs "8" reads "12
        // (8)". The team line follows the same pattern as "<team>: <score>".
        String overAndRuns = summaryBean.getOver() + " (" + summaryBean.getRuns() + ")";
        summaryViewHolder.overAndRunsText.setText(overAndRuns);

        String teamAndRuns = summaryBean.getBattingTeam() + ": " + summaryBean.getScore();
        summaryViewHolder.teamNameText.setText(teamAndRuns);

        String currentRunRate = "RR: " + summaryBean.getRunrate();
        summaryViewHolder.runRateText.setText(currentRunRate);

        String requiredRunRate;
        StringBuilder requiredRateInfo= new StringBuilder();

        // The required-rate line and its divider appear only when the required rate has text.
        // Chasing details are appended after " | " only in that case, so rate "8.50" with details
        // "needs 51 from 36" reads "RRR: 8.50 | needs 51 from 36".
        if (AppUtils.hasText(summaryBean.getRequiredRunrate())) {
            summaryViewHolder.requiredRunRateText.setVisibility(View.VISIBLE);
            summaryViewHolder.requiredRunRateDivider.setVisibility(View.VISIBLE);
            requiredRunRate="RRR: "+ summaryBean.getRequiredRunrate();
            requiredRateInfo.append(requiredRunRate);

            if(AppUtils.hasText(summaryBean.getChasingDetails()))
            {
                requiredRateInfo.append(" | ").append(summaryBean.getChasingDetails());
            }
            summaryViewHolder.requiredRunRateText.setText(requiredRateInfo.toString());

        } else {
            summaryViewHolder.requiredRunRateText.setVisibility(View.GONE);
            summaryViewHolder.requiredRunRateDivider.setVisibility(View.GONE);
        }

        List<BatsmenBean> batsmenBeans = summaryBean.getBatsmen();
        // Every branch writes all four batsman views and clears the unused ones, so a recycled
        // holder never keeps names from an earlier over.
        if (batsmenBeans != null) {
            // both batsmen at the crease
            if (batsmenBeans.size() == 2) {

                BatsmenBean firstPlayerBean = batsmenBeans.get(0);
                BatsmenBean secondPlayerBean = batsmenBeans.get(1);
                summaryViewHolder.firstPlayerNameText.setText(firstPlayerBean.getBatsman());
                // The format resource receives runs, then balls, and the result goes through
                // setHtmlText. The string resource is therefore read as HTML.
                String player1Score = context.getString(R.string.player_score_and_balls_text, firstPlayerBean.getRuns(), firstPlayerBean.getBalls());
                setHtmlText(summaryViewHolder.firstPlayerScoreText, player1Score);
                summaryViewHolder.secondPlayerNameText.setText(secondPlayerBean.getBatsman());
                String player2Score = context.getString(R.string.player_score_and_balls_text, secondPlayerBean.getRuns(), secondPlayerBean.getBalls());
                setHtmlText(summaryViewHolder.secondPlayerScoreText, player2Score);

            } else if (batsmenBeans.size() == 1) {
                // only one batsman's info available
                BatsmenBean firstPlayerBean = batsmenBeans.get(0);
                summaryViewHolder.firstPlayerNameText.setText(firstPlayerBean.getBatsman());
                String player1Score = context.getString(R.string.player_score_and_balls_text, firstPlayerBean.getRuns(), firstPlayerBean.getBalls());
                setHtmlText(summaryViewHolder.firstPlayerScoreText, player1Score);
                summaryViewHolder.secondPlayerNameText.setText("");
                summaryViewHolder.secondPlayerScoreText.setText("");

            } else {
                summaryViewHolder.firstPlayerNameText.setText("");
                summaryViewHolder.secondPlayerNameText.setText("");
                summaryViewHolder.firstPlayerScoreText.setText("");
                summaryViewHolder.secondPlayerScoreText.setText("");
            }
        } else {
            summaryViewHolder.firstPlayerNameText.setText("");
            summaryViewHolder.secondPlayerNameText.setText("");
            summaryViewHolder.firstPlayerScoreText.setText("");
            summaryViewHolder.secondPlayerScoreText.setText("");
        }

        List<BowlersBean> bowlersBeans = summaryBean.getBowlers();
        // Only the first bowler in the list is shown, as overs-maidens-runs-wickets, for example
        // "4-0-31-2".
        if (bowlersBeans != null && !bowlersBeans.isEmpty()) {
            BowlersBean bowlersBean = bowlersBeans.get(0);
            summaryViewHolder.bowlerNameText.setText(bowlersBean.getBowler());
            String bowlerScore = bowlersBean.getOvers() + "-" + bowlersBean.getMaidens() + "-" + bowlersBean.getRuns() + "-" + bowlersBean.getWickets();
            summaryViewHolder.bowlerDetailsText.setText(bowlerScore);
        } else {
            summaryViewHolder.bowlerNameText.setText("");
            summaryViewHolder.bowlerDetailsText.setText("");
        }

    }

    /**
     * On Android N and later the flagged Html.fromHtml overload is used in legacy mode; older
     * versions only have the one-argument form.
     */
    private void setHtmlText(TextViewAvenirNextMedium tv, String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(str));
        }
    }

    /**
     * Shared by ball rows and summary rows. A wicket shows "W" on a red circle plus the dismissal
     * text. A ball shows its runs in a circle. An entry that is neither hides the over and badge
     * block, so only the commentary text remains.
     */
    private void bindCommentary(CommentaryItemViewHolder commentaryItemViewHolder, CommentaryBean commentaryBean, int position) {

        // divider only above plain commentary items that are not first in the list
        if (   (position != 0)  && (commentaryBean.getSummary() == null)   ) {
            commentaryItemViewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            commentaryItemViewHolder.topDivider.setVisibility(View.GONE);
        }


        commentaryItemViewHolder.commentaryText.setText(commentaryBean.getCommentary());
        // The wicket check comes first, so a wicket row is styled the same whether or not it is
        // also flagged as a ball.
        if (commentaryBean.getIswicket()) {
            commentaryItemViewHolder.wicketText.setVisibility(View.VISIBLE);
            commentaryItemViewHolder.overAndRunsLayout.setVisibility(View.VISIBLE);
            commentaryItemViewHolder.oversText.setText(commentaryBean.getOver());
            commentaryItemViewHolder.wicketText.setText(commentaryBean.getDismissalDetail());
            commentaryItemViewHolder.runsText.setText("W");
            commentaryItemViewHolder.runsText.setBackgroundResource(R.drawable.circle_for_runs_background);
            commentaryItemViewHolder.runsText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            // The cast requires the circle background to be a GradientDrawable. Its fill is
            // recoloured right after setBackgroundResource, so each bind applies its own tint.
            GradientDrawable gradientDrawable2 = (GradientDrawable) commentaryItemViewHolder.runsText.getBackground();
            gradientDrawable2.setColor(context.getResources().getColor(R.color.cp_color_f73017));
        } else {
            commentaryItemViewHolder.wicketText.setVisibility(View.GONE);
            if (commentaryBean.getIsball()) {
                commentaryItemViewHolder.overAndRunsLayout.setVisibility(View.VISIBLE);
                commentaryItemViewHolder.oversText.setText(commentaryBean.getOver());
                String runs = commentaryBean.getRuns();
                if (AppUtils.hasText(runs)) {
                    commentaryItemViewHolder.runsText.setText(runs);
                    // A "0" gets its own dot-ball background with muted text and no tint. Other
                    // values use the run circle, tinted blue for "4", green for "6" and a muted
                    // color for anything else, such as "1" or "2".
                    if (runs.equalsIgnoreCase("0")) {
                        commentaryItemViewHolder.runsText.setBackgroundResource(R.drawable.circle_for_no_runs_background);
                        commentaryItemViewHolder.runsText.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
                    } else {
                        commentaryItemViewHolder.runsText.setBackgroundResource(R.drawable.circle_for_runs_background);
                        commentaryItemViewHolder.runsText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                        GradientDrawable gradientDrawable = (GradientDrawable) commentaryItemViewHolder.runsText.getBackground();
                        if (runs.equalsIgnoreCase("4")) {
                            gradientDrawable.setColor(context.getResources().getColor(R.color.cp_color_3b99fc));
                        } else if (runs.equalsIgnoreCase("6")) {
                            gradientDrawable.setColor(context.getResources().getColor(R.color.cp_color_22b73c));
                        } else {
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_502d2542));
                        }
                    }
                } else {
                    commentaryItemViewHolder.runsText.setText("");
                }

            } else {
                commentaryItemViewHolder.overAndRunsLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Title row with no fields; onBindViewHolder does not touch it.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * this method bind the mini score card data to views
     */
    private void bindMiniScorecardData(MiniScorecardViewHolder holder, MiniScorecard miniScorecard) {
        Batsmen batsmen1;
        Batsmen batsmen2;
        // With a null scorecard nothing is written to the holder.
        if (miniScorecard != null) {

            batsmen1 = miniScorecard.getBatsman1();
            batsmen2 = miniScorecard.getBatsman2();
            Bowler bowler = miniScorecard.getBowler();

            if (batsmen1 != null) {
                String name = batsmen1.getPlayerName();
                String nameWithOnStrike = name;

                // A trailing asterisk marks the batsman on strike, so "Name" becomes "Name*".
                // Scores read runs(balls), for example 45(30).
                if (batsmen1.getOnStrike()) {
                    nameWithOnStrike = nameWithOnStrike + "*";
                }

                holder.player1NameText.setText(nameWithOnStrike);
                holder.player1ScoreText.setText(batsmen1.getRuns() + "(" + batsmen1.getBalls() + ")");
            }
            if (batsmen2 != null) {
                String name = batsmen2.getPlayerName();

                String nameWithOnStrike = name;

                if (batsmen2.getOnStrike()) {
                    nameWithOnStrike = nameWithOnStrike + "*";
                }

                holder.player2NameText.setText(nameWithOnStrike);
                holder.player2ScoreText.setText(batsmen2.getRuns() + "(" + batsmen2.getBalls() + ")");
            }

            if (bowler != null) {
                holder.bowlerNameText.setText(bowler.getPlayerName());
                // Bowler figures read wickets/runs (overs), for example "2/31 (4.0)".
                holder.bowlerScoreText.setText(bowler.getWickets() + "/" + bowler.getRuns() + " (" + bowler.getOvers() + ")");

                // The current-over strip is rebuilt only when there is at least one delivery.
                if (bowler.getOverDetails() != null && bowler.getOverDetails().size() > 0) {
                    bindBallDetails(holder, bowler.getOverDetails());
                }
            }

        }
    }

    /**
     * @param miniScorecardViewHolder mini score card contest List View Holder
     * @param ballDetails             this contains the delivery info for the contest
     */
    private void bindBallDetails(MiniScorecardViewHolder miniScorecardViewHolder, List<BallDetails> ballDetails) {

        // Clears the circles from a previous bind first, because holders are recycled and addView
        // would otherwise append to the old over.
        if (miniScorecardViewHolder.currentOverLayout.getChildCount() > 0) {
            miniScorecardViewHolder.currentOverLayout.removeAllViews();
        }

        // Builds one small centred circle per delivery, styled by score type. Wickets ("W", "W+")
        // are red and show the type. Leg byes, byes and wides show runs followed by the type, so 1
        // with "LB" gives "1LB". No-balls show runs plus the nb label, coloured for 4 or 6 like
        // normal balls. Everything else shows the run count alone.
        for (int i = 0; i < ballDetails.size(); i++) {
            BallDetails ball = ballDetails.get(i);
            TextViewAvenirNextMedium ballTv = new TextViewAvenirNextMedium(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 5 is density-scaled so the gap keeps the same physical size on every screen.
            lp.setMarginEnd(AppUtils2.scaleByDensity(context, 5));
            ballTv.setTextSize(10);
            ballTv.setLayoutParams(lp);
            ballTv.setGravity(Gravity.CENTER);

            String score = ball.getScoreType();
            int runs = ball.getRuns();

            // Score-type comparisons ignore case, and a null type drops straight to the plain-runs
            // branch.
            if (score != null && (score.equalsIgnoreCase("W") || score.equalsIgnoreCase("W+"))) {
                ballTv.setBackgroundResource(R.drawable.red_circle_20dp_bg);
                ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                ballTv.setText(score);
            } else if (score != null && (score.equalsIgnoreCase("LB") || score.equalsIgnoreCase("b") || score.equalsIgnoreCase("wd"))) {
                ballTv.setBackgroundResource(R.drawable.while_circle_20dp_bg);
                ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                ballTv.setText(runs + score);
            } else if (score != null && score.equalsIgnoreCase("NB")) {

                if (runs == 4) {
                    ballTv.setBackgroundResource(R.drawable.blue_circle_20dp_bg);
                    ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                } else if (runs == 6) {
                    ballTv.setBackgroundResource(R.drawable.green_circle_20dp_bg);
                    ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                } else {
                    ballTv.setBackgroundResource(R.drawable.while_circle_20dp_bg);
                    ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                }
                ballTv.setText(runs + context.getString(R.string.nb_text));
            } else {

                if (runs == 4) {
                    ballTv.setBackgroundResource(R.drawable.blue_circle_20dp_bg);
                    ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                } else if (runs == 6) {
                    ballTv.setBackgroundResource(R.drawable.green_circle_20dp_bg);
                    ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                } else {
                    ballTv.setBackgroundResource(R.drawable.while_circle_20dp_bg);
                    ballTv.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));

                }
                ballTv.setText(runs + "");
            }
            miniScorecardViewHolder.currentOverLayout.addView(ballTv);
        }

        // add the offset views
        if (ballDetails.size() < 6) {
            for (int i = ballDetails.size(); i < 6; i++) {
                TextViewAvenirNextBold textViewAvenirNextBold = new TextViewAvenirNextBold(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginEnd(AppUtils2.scaleByDensity(context, 5));
                textViewAvenirNextBold.setTextSize(10);
                textViewAvenirNextBold.setLayoutParams(lp);
                textViewAvenirNextBold.setGravity(Gravity.CENTER);
                textViewAvenirNextBold.setBackgroundResource(R.drawable.while_circle_20dp_bg);
                textViewAvenirNextBold.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
                miniScorecardViewHolder.currentOverLayout.addView(textViewAvenirNextBold);
            }
        }
    }

    /**
     * Holds the spinner image that bindProgress rotates.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {

        ImageView progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Views of the mini scorecard layout. currentOverLayout is filled at bind time with one circle
     * per delivery, plus padding circles.
     */
    private class MiniScorecardViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout innerLayout;
        LinearLayout currentOverLayout;
        TextViewAvenirNextBold player1NameText;
        TextViewAvenirNextBold player2NameText;
        TextViewAvenirNextMedium player1ScoreText;
        TextViewAvenirNextMedium player2ScoreText;
        TextViewAvenirNextBold bowlerNameText;
        TextViewAvenirNextMedium bowlerScoreText;

        private MiniScorecardViewHolder(View itemView) {
            super(itemView);
            innerLayout = itemView.findViewById(R.id.mini_scorecard_inner_layout);
            currentOverLayout = itemView.findViewById(R.id.current_over_layout);
            player1NameText = itemView.findViewById(R.id.player_name_1);
            player2NameText = itemView.findViewById(R.id.player_name_2);
            player1ScoreText = itemView.findViewById(R.id.player_score_1);
            player2ScoreText = itemView.findViewById(R.id.player_score_2);
            bowlerNameText = itemView.findViewById(R.id.bolwer_name);
            bowlerScoreText = itemView.findViewById(R.id.bolwer_score);
        }
    }

    /**
     * Views of a ball row. SummaryViewHolder extends this class so bindCommentary can fill both
     * row types.
     */
    private class CommentaryItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout overAndRunsLayout;
        TextViewAvenirNextBold oversText;
        TextViewAvenirNextBold runsText;
        TextViewAvenirNextMedium commentaryText;
        TextViewAvenirNextBold wicketText;
        View topDivider;

        private CommentaryItemViewHolder(View itemView) {
            super(itemView);
            overAndRunsLayout = itemView.findViewById(R.id.over_and_runs_layout);
            oversText = itemView.findViewById(R.id.overs);
            runsText = itemView.findViewById(R.id.runs);
            commentaryText = itemView.findViewById(R.id.commentry_desc);
            wicketText = itemView.findViewById(R.id.wicket_desc);
            topDivider = itemView.findViewById(R.id.top_divider);
        }
    }

    private class EmptyStateViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;
        TextView description1Text;
        TextView description2Text;

        public EmptyStateViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.commentry_not_icon);
            titleText = itemView.findViewById(R.id.title);
            description1Text = itemView.findViewById(R.id.desc1);
            description2Text = itemView.findViewById(R.id.desc2);
        }
    }

    /**
     * The whole row is the click target, so the holder keeps only its root view.
     */
    private class FullScorecardViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        public FullScorecardViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

    /**
     * Adds the end-of-over views to the ball-row views. The summary layout must also contain every
     * id the parent holder looks up, because bindCommentary writes to those views.
     */
    public class SummaryViewHolder extends CommentaryItemViewHolder {

        TextViewAvenirNextMedium overAndRunsText;
        TextViewAvenirNextMedium teamNameText;
        TextViewAvenirNextMedium runRateText;
        TextViewAvenirNextMedium firstPlayerNameText;
        TextViewAvenirNextMedium secondPlayerNameText;
        View requiredRunRateDivider;
        TextViewAvenirNextMedium requiredRunRateText;
        TextViewAvenirNextMedium firstPlayerScoreText;
        TextViewAvenirNextMedium secondPlayerScoreText;
        TextViewAvenirNextMedium bowlerNameText;
        TextViewAvenirNextMedium bowlerDetailsText;

        private SummaryViewHolder(View itemView) {
            super(itemView);
            overAndRunsText = itemView.findViewById(R.id.over_and_runs_text);
            teamNameText = itemView.findViewById(R.id.team_name);
            runRateText = itemView.findViewById(R.id.rr_text);
            firstPlayerNameText = itemView.findViewById(R.id.first_player_name);
            secondPlayerNameText = itemView.findViewById(R.id.second_player_name);
            requiredRunRateDivider = itemView.findViewById(R.id.required_run_rate_divider);
            requiredRunRateText = itemView.findViewById(R.id.required_run_rate);
            firstPlayerScoreText = itemView.findViewById(R.id.first_player_score_text);
            secondPlayerScoreText = itemView.findViewById(R.id.second_player_score_text);
            bowlerNameText = itemView.findViewById(R.id.bowler_name);
            bowlerDetailsText = itemView.findViewById(R.id.bowler_details);

        }
    }

    /**
     * View references for the extra-info row. topLayout is the section bindAddOnInfo hides for
     * finished matches, or when the day or innings text is missing.
     */
    private class AddOnInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView weatherIcon;
        TextView inningsUpdateText;
        TextView timeUpdateText;
        TextView runRateText;
        TextView matchUpdateText;
        TextView partnershipText;
        TextView lastWicketLabel;
        TextView lastWicketDetailText;
        LinearLayout lastWicketLayout;
        View runRateSeparator;
        View weatherSeparator;
        LinearLayout topLayout;
        LinearLayout timeLayout;
        LinearLayout partnershipLayout;

        public AddOnInfoViewHolder(View itemView) {
            super(itemView);

            weatherIcon = itemView.findViewById(R.id.icon_whether);
            inningsUpdateText = itemView.findViewById(R.id.inningsUpdate);
            timeUpdateText = itemView.findViewById(R.id.timeUpdate);
            runRateText = itemView.findViewById(R.id.runRate);
            matchUpdateText = itemView.findViewById(R.id.oneLineUpdate);
            partnershipText = itemView.findViewById(R.id.parternshipUpdate);
            lastWicketLabel = itemView.findViewById(R.id.lastWicket);
            lastWicketDetailText = itemView.findViewById(R.id.batsman);
            lastWicketLayout = itemView.findViewById(R.id.latWicketLayout);
            runRateSeparator = itemView.findViewById(R.id.runRateSView);
            weatherSeparator = itemView.findViewById(R.id.whetherSV);
            topLayout = itemView.findViewById(R.id.topUpdate);
            timeLayout = itemView.findViewById(R.id.timeLayout);
            partnershipLayout = itemView.findViewById(R.id.parternshipLayout);

        }
    }
}
