/*
 * Drives a RecyclerView that shows a cricket scorecard as a run of innings cards followed by one
 * match-details card. The view type is picked purely by position: every row but the last is cast
 * to Innings and bound through InningsViewHolder, and the last row is cast to MatchDetails, so the
 * items list must be ordered that way. Expand and collapse state lives on the model objects. Click
 * listeners flip a flag and call notifyItemChanged, which re-runs the bind methods so that
 * visibility and arrow rotation follow the flag. Each innings card hosts three nested lists, whose
 * adapters are created once per view holder and refilled on bind, plus a current-over strip built
 * by hand in bindOverBalls.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.scorecard.Batsmen;
import com.lanribex.models.scorecard.Bowlers;
import com.lanribex.models.scorecard.CurrentOver;
import com.lanribex.models.scorecard.FallWickets;
import com.lanribex.models.scorecard.Innings;
import com.lanribex.models.scorecard.MatchDetails;
import com.lanribex.models.scorecard.OverDetail;
import com.lanribex.utils.AppUtils2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FullScorecardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Holds Innings objects followed by a single MatchDetails, hence the Object element type; any
     * other arrangement fails with a ClassCastException in the bind methods. The constructor
     * stores the caller's list itself, so later changes to it show after a notify call.
     */
    List<Object> items;
    /**
     * Set in onAttachedToRecyclerView and read only by scrollToPositionDelayed; it is null until
     * the adapter has been attached.
     */
    RecyclerView recyclerView;

    public FullScorecardAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Posts the scroll 100 ms later through a Handler on the calling thread's looper, so it runs
     * after the notifyItemChanged call that preceded it and after the expanded row has had a
     * chance to lay out.
     */
    private void scrollToPositionDelayed(final int position) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(position);
            }
        }, 100);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the match-details card, even when the list holds a single
        // item (position 0 equals size - 1). For size 3, positions 0 and 1 return 1 and position 2
        // returns 2.
        if (position == items.size() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView r) {
        super.onAttachedToRecyclerView(r);
        // Kept so the delayed scroll can reach the list that hosts this adapter.
        this.recyclerView = r;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than 1 inflates the match-details layout, matching the two values
        // getItemViewType can return.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_scorecard_innings_item_layout, parent, false);
            holder = new InningsViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_scorecard_match_details_layout, parent, false);
            holder = new MatchDetailsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position with the same rule that chose the holder, so
        // the cast below matches the holder created in onCreateViewHolder.
        int type = getItemViewType(position);
        if (type == 1) {
            bindInnings((InningsViewHolder) holder, position);
        } else {
            bindMatchDetails((MatchDetailsViewHolder) holder, position);
        }
    }

    /**
     * Fills one innings card. Each collapsible section (whole card, batsmen, bowlers, fall of
     * wickets) follows its own boolean on the model. Open means a 270 degree arrow and a visible
     * body, and closed means 90 degrees and GONE. Nested adapters receive data only while their
     * section is open, so a closed section keeps whatever rows it last had. Listeners capture this
     * bind's position and model.
     */
    private void bindInnings(final InningsViewHolder holder, final int position) {
        final Innings innings = (Innings) items.get(position);
        List<Batsmen> batsmenList = innings.getBatsmen();
        List<Bowlers> bowlersList = innings.getBowlers();
        CurrentOver currentOver = innings.getCurrentOver();
        List<FallWickets> fallWicketsList = innings.getFallWickets();

        // Picasso loads the logo asynchronously into the icon and shows the default team logo
        // while the load is in progress.
        Picasso.get().load(innings.getTeamLogo()).placeholder(R.drawable.default_team_logo).into(holder.inningsIcon);
        holder.inningsTitle.setText(innings.getInningsName());

        String oversPlayed = AppUtils2.formatDecimal(innings.getOvers());
        // Builds "total/wickets (overs)". For example, total 152, wickets 4 and overs formatted by
        // formatDecimal as 18.3 give "152/4 (18.3)".
        String score = innings.getTotal() + "/" + innings.getWickets() + " (" + oversPlayed + ")";
        holder.inningsScore.setText(score);
        // Appending an empty string turns the extras value into a String, so the CharSequence
        // overload of setText is used.
        holder.extraRuns.setText(innings.getExtras() + "");

        if (innings.isExpanded()) {
            holder.headerArrow.setRotation(270.0f);
            holder.inningsInnerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.headerArrow.setRotation(90.0f);
            holder.inningsInnerLayout.setVisibility(View.GONE);
        }

        if (innings.isBatsmenExpanded()) {
            holder.batsmenArrow.setRotation(270.0f);
            holder.batsmanDetailLayout.setVisibility(View.VISIBLE);
            // Only an open section's nested adapter is handed the current list, and onItemSelected
            // receives this row's position in the outer list.
            holder.batsmenAdapter.setData(context, batsmenList);
            holder.batsmenAdapter.onItemSelected(position);
        } else {
            holder.batsmenArrow.setRotation(90.0f);
            holder.batsmanDetailLayout.setVisibility(View.GONE);
        }

        if (innings.isBowlerExpanded()) {
            holder.bowlersArrow.setRotation(270.0f);
            holder.bowlersDetailLayout.setVisibility(View.VISIBLE);
            holder.bowlersAdapter.updateBowlers(context, bowlersList);
            holder.bowlersAdapter.onItemSelected(position);
        } else {
            holder.bowlersArrow.setRotation(90.0f);
            holder.bowlersDetailLayout.setVisibility(View.GONE);
        }

        // The whole fall-of-wickets block is hidden when the list is null or empty, and its expand
        // flag is consulted only when there is at least one wicket.
        if (fallWicketsList != null && fallWicketsList.size() > 0) {
            holder.fallWicketsLayout.setVisibility(View.VISIBLE);
            // The count fills the format argument of fall_of_wickets_text; three wickets pass 3.
            holder.fallWicketsTitle.setText(context.getString(R.string.fall_of_wickets_text, fallWicketsList.size()));
            if (innings.isFallOfWicketExpanded()) {
                holder.fallWicketsArrow.setRotation(270.0f);
                holder.fallWicketsDetailLayout.setVisibility(View.VISIBLE);
                holder.fallWicketsAdapter.updateFallWickets(context, fallWicketsList);
                holder.fallWicketsAdapter.onItemSelected(position);
            } else {
                holder.fallWicketsArrow.setRotation(90.0f);
                holder.fallWicketsDetailLayout.setVisibility(View.GONE);
            }
        } else {
            holder.fallWicketsLayout.setVisibility(View.GONE);
        }

        // The strip needs both a CurrentOver and its ball list, because bindOverBalls iterates the
        // list without checking it for null.
        if (currentOver != null && currentOver.getOverDetails() != null) {
            holder.oversLayout.setVisibility(View.VISIBLE);
            bindOverBalls(holder, currentOver);
        } else {
            holder.oversLayout.setVisibility(View.GONE);
        }

        holder.upcomingBattingText.setText(innings.getUpcomingBattingText());

        // Only null hides the row and the divider together; an empty string still shows both.
        if (innings.getYetToBat() != null) {
            holder.playersNotBatLayout.setVisibility(View.VISIBLE);
            holder.extraDivider.setVisibility(View.VISIBLE);
            holder.playersNotBat.setText(innings.getYetToBat());
        } else {
            holder.playersNotBatLayout.setVisibility(View.GONE);
            holder.extraDivider.setVisibility(View.GONE);
        }

        // Each toggle flips one flag on the model and asks for a rebind of this row, and the new
        // state is drawn by the next bindInnings call. Listeners are replaced on every bind, so a
        // recycled holder does not keep the previous row's handlers.
        holder.inningsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innings.setExpanded(!innings.isExpanded());
                notifyItemChanged(position);
            }
        });

        holder.batsmanHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innings.setBatsmenExpanded(!innings.isBatsmenExpanded());
                notifyItemChanged(position);
            }
        });

        holder.bowlersHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innings.setBowlerExpanded(!innings.isBowlerExpanded());
                notifyItemChanged(position);
            }
        });

        holder.fallWicketsHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innings.setFallOfWicketExpanded(!innings.isFallOfWicketExpanded());
                notifyItemChanged(position);
            }
        });
    }


    /**
     * Fills the match-details card. A null result, umpires or venue shows the "yet to be
     * announced" string, and player of the match does the same when null or empty. Toss is hidden
     * entirely when absent or empty. The four titles are set from string resources on each bind,
     * since those rows share a sub-layout with common title and desc ids.
     */
    private void bindMatchDetails(MatchDetailsViewHolder holder, final int position) {
        final MatchDetails matchDetails = (MatchDetails) items.get(position);

        if (matchDetails.isExpanded()) {
            holder.matchDetailsInner.setVisibility(View.VISIBLE);
            holder.headerArrow.setRotation(270.0f);
        } else {
            holder.matchDetailsInner.setVisibility(View.GONE);
            holder.headerArrow.setRotation(90.0f);
        }

        holder.matchDetailsDesc.setText(matchDetails.getTeamInfo());

        holder.resultTitle.setText(context.getString(R.string.result_text));
        holder.playerMatchTitle.setText(context.getString(R.string.player_of_the_match_text));
        holder.tossTitle.setText(context.getString(R.string.toss_text));
        holder.umpiresTitle.setText(context.getString(R.string.umpires_text));


        // Only null triggers the fallback here; an empty result string is shown as it is, unlike
        // player of the match and toss, which also treat "" as missing.
        if (matchDetails.getResultInfo() == null) {
            holder.resultDesc.setText(context.getString(R.string.yet_to_announced_text));
        } else {
            holder.resultDesc.setText(matchDetails.getResultInfo());
        }

        // A status equal to "Abandoned" in any case hides the player-of-the-match row; any other
        // status, including null, shows it.
        if (matchDetails.getMatchStatus() != null && matchDetails.getMatchStatus().equalsIgnoreCase("Abandoned")) {
            holder.playerMatchLayout.setVisibility(View.GONE);
        } else {
            holder.playerMatchLayout.setVisibility(View.VISIBLE);
            if (matchDetails.getMatchPlayer() != null && !matchDetails.getMatchPlayer().equalsIgnoreCase(""))
                holder.playerMatchDesc.setText(matchDetails.getMatchPlayer());
            else
                holder.playerMatchDesc.setText(context.getString(R.string.yet_to_announced_text));
        }

        if (matchDetails.getTossInfo() != null && !matchDetails.getTossInfo().equalsIgnoreCase("")) {
            holder.tossLayout.setVisibility(View.VISIBLE);
            holder.tossDesc.setText(matchDetails.getTossInfo());
        } else {
            holder.tossLayout.setVisibility(View.GONE);
        }

        // Umpires and venue fall back only on null, so an empty value displays as blank.
        if (matchDetails.getUmpireInfo() == null)
            holder.umpiresDesc.setText(context.getString(R.string.yet_to_announced_text));
        else
            holder.umpiresDesc.setText(matchDetails.getUmpireInfo());

        if (matchDetails.getVenueInfo() == null)
            holder.venueText.setText(context.getString(R.string.yet_to_announced_text));
        else
            holder.venueText.setText(matchDetails.getVenueInfo());

        holder.dateText.setText(matchDetails.getDateInfo());
        holder.timeText.setText(matchDetails.getTimeInfo());

        holder.matchDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and rebinds the card. Only an expand, never a collapse, schedules
                // the delayed scroll, which brings the newly opened content at the end of the list
                // into view.
                matchDetails.setExpanded(!matchDetails.isExpanded());
                notifyItemChanged(position);
                if (matchDetails.isExpanded()) {
                    scrollToPositionDelayed(position);
                }
            }
        });

    }

    /**
     * Rebuilds the current-over strip from scratch: it clears the container, adds one circular
     * badge per listed ball, then pads with blank badges up to six. Four balls give four labelled
     * badges plus two blank ones. Eight balls give eight badges and no padding, since padding only
     * fills below six.
     */
    private void bindOverBalls(InningsViewHolder holder, CurrentOver currentOver) {
        // The two-argument Html.fromHtml exists from API 24 (N), and older devices use the
        // one-argument form. The over value is formatted into the string before parsing, so markup
        // in the resource is rendered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.overNumber.setText(Html.fromHtml(context.getString(R.string.scoreboard_overs_text, currentOver.getCurrentOver()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.overNumber.setText(Html.fromHtml(context.getString(R.string.scoreboard_overs_text, currentOver.getCurrentOver())));
        }

        holder.overPlayerName.setText(currentOver.getPlayerName());
        holder.overPlayerPoints.setText(AppUtils2.formatDecimal(currentOver.getPoints()) + "");

        // Clearing is needed because a recycled holder still carries the badges of the row it
        // showed before, and the loop below only appends.
        if (holder.overBallLayout.getChildCount() > 0) {
            holder.overBallLayout.removeAllViews();
        }


        List<OverDetail> overDetailsList = currentOver.getOverDetails();
        for (int i = 0; i < overDetailsList.size(); i++) {
            OverDetail overDetail = overDetailsList.get(i);
            LinearLayout.LayoutParams params = null;
            // Each badge is a new view with 10sp text, centred, and 5 units of start and end
            // margin converted through AppUtils2.scaleByDensity.
            TextViewAvenirNextBold textView = new TextViewAvenirNextBold(context);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(AppUtils2.scaleByDensity(context, 5));
            params.setMarginStart(AppUtils2.scaleByDensity(context, 5));

            textView.setTextSize(10);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);

            String scoreType = overDetail.getScoreType();
            final int score = overDetail.getRuns();
            // Wicket types "W" and "W+" (any case) get a red badge with white text showing only
            // the type, without runs.
            if (scoreType != null && (scoreType.equalsIgnoreCase("W") || scoreType.equalsIgnoreCase("W+"))) {
                textView.setBackgroundResource(R.drawable.red_circle_24dp_bg);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                textView.setText(scoreType);
            } else if (scoreType != null && (scoreType.equalsIgnoreCase("LB") || scoreType.equalsIgnoreCase("b") || scoreType.equalsIgnoreCase("wd"))) {
                textView.setBackgroundResource(R.drawable.black_circle_24dp_bg);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
                textView.setText(score + scoreType);
            } else if (scoreType != null && scoreType.equalsIgnoreCase("NB")) {
                if (score == 4) {
                    textView.setBackgroundResource(R.drawable.blue_circle_24dp_bg);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                } else if (score == 6) {
                    textView.setBackgroundResource(R.drawable.green_circle_24dp_bg);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                } else {
                    textView.setBackgroundResource(R.drawable.black_circle_24dp_bg);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
                }
                textView.setText(score + "NB");
            } else {
                if (score == 4) {
                    textView.setBackgroundResource(R.drawable.blue_circle_24dp_bg);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                } else if (score == 6) {
                    textView.setBackgroundResource(R.drawable.green_circle_24dp_bg);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                } else {
                    textView.setBackgroundResource(R.drawable.black_circle_24dp_bg);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
                }
                textView.setText(score + "");
            }

            holder.overBallLayout.addView(textView);
        }

        // Padding badges get the same size, margins and dark style but no text, so an unfinished
        // over still shows six slots.
        if (overDetailsList.size() < 6) {
            // lets add empty items if less than 6
            for (int i = overDetailsList.size(); i < 6; i++) {
                LinearLayout.LayoutParams params = null;
                TextViewAvenirNextBold textView = new TextViewAvenirNextBold(context);

                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(AppUtils2.scaleByDensity(context, 5));
                params.setMarginStart(AppUtils2.scaleByDensity(context, 5));

                textView.setTextSize(10);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);

                textView.setBackgroundResource(R.drawable.black_circle_24dp_bg);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
                holder.overBallLayout.addView(textView);
            }
        }
    }

    /**
     * Looks up every view of an innings card once and creates the three nested adapters, each with
     * a vertical LinearLayoutManager. As a non-static inner class it can use the adapter's context
     * field for those layout managers.
     */
    public class InningsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout inningsLayout;
        RoundedImageView inningsIcon;
        TextViewAvenirNextMedium inningsTitle;
        TextViewAvenirNextBold inningsScore;
        LinearLayout inningsInnerLayout;

        ImageView headerArrow;

        LinearLayout oversLayout, fallWicketsLayout, playersNotBatLayout;
        TextViewAvenirNextBold overNumber, overPlayerName, overPlayerPoints, retryButton, fallWicketsTitle, extraRuns;
        ImageView loader;
        LinearLayout overBallLayout;


        LinearLayout batsmanHeaderLayout, bowlersHeaderLayout, fallWicketsHeaderLayout;
        ImageView batsmenArrow, bowlersArrow, fallWicketsArrow;
        LinearLayout batsmanDetailLayout, bowlersDetailLayout, fallWicketsDetailLayout;
        RecyclerView batsmenList, bowlersList, fallWicketsList;

        TextViewAvenirNextMedium upcomingBattingText, playersNotBat;
        View extraDivider;

        BatsmenAdapter batsmenAdapter;
        BowlersAdapter bowlersAdapter;
        FallWicketsAdapter fallWicketsAdapter;

        public InningsViewHolder(View itemView) {
            super(itemView);
            inningsLayout = (RelativeLayout) itemView.findViewById(R.id.innings_layout);
            inningsIcon = (RoundedImageView) itemView.findViewById(R.id.innings_icon);
            inningsTitle = (TextViewAvenirNextMedium) itemView.findViewById(R.id.innings_title);
            inningsScore = (TextViewAvenirNextBold) itemView.findViewById(R.id.innings_score);
            inningsInnerLayout = (LinearLayout) itemView.findViewById(R.id.innings_inner_layout);

            headerArrow = (ImageView) itemView.findViewById(R.id.item_header_arrow);
            oversLayout = (LinearLayout) itemView.findViewById(R.id.overs_layout);
            overNumber = (TextViewAvenirNextBold) itemView.findViewById(R.id.over_number);
            overPlayerName = (TextViewAvenirNextBold) itemView.findViewById(R.id.over_player_name);
            overPlayerPoints = (TextViewAvenirNextBold) itemView.findViewById(R.id.over_player_points);
            loader = (ImageView) itemView.findViewById(R.id.loader);
            retryButton = (TextViewAvenirNextBold) itemView.findViewById(R.id.retry_button);


            batsmanHeaderLayout = (LinearLayout) itemView.findViewById(R.id.batsman_header_layout);
            bowlersHeaderLayout = (LinearLayout) itemView.findViewById(R.id.bowlers_header_layout);
            fallWicketsHeaderLayout = (LinearLayout) itemView.findViewById(R.id.fall_wickets_header_layout);

            batsmenArrow = (ImageView) itemView.findViewById(R.id.batsmen_arrow);
            bowlersArrow = (ImageView) itemView.findViewById(R.id.bowlers_arrow);
            fallWicketsArrow = (ImageView) itemView.findViewById(R.id.fall_wickets_arrow);

            batsmanDetailLayout = (LinearLayout) itemView.findViewById(R.id.batsman_detail_layout);
            bowlersDetailLayout = (LinearLayout) itemView.findViewById(R.id.bowlers_detail_layout);
            fallWicketsDetailLayout = (LinearLayout) itemView.findViewById(R.id.fall_wickets_detail_layout);


            batsmenList = (RecyclerView) itemView.findViewById(R.id.batsmen_list);
            bowlersList = (RecyclerView) itemView.findViewById(R.id.bowlers_list);
            fallWicketsList = (RecyclerView) itemView.findViewById(R.id.fall_wickets_list);


            // The nested adapters are built without data; bindInnings supplies their lists when a
            // section is open.
            batsmenList.setLayoutManager(new LinearLayoutManager(context));
            batsmenAdapter = new BatsmenAdapter();
            batsmenList.setAdapter(batsmenAdapter);


            bowlersList.setLayoutManager(new LinearLayoutManager(context));
            bowlersAdapter = new BowlersAdapter();
            bowlersList.setAdapter(bowlersAdapter);


            fallWicketsList.setLayoutManager(new LinearLayoutManager(context));
            fallWicketsAdapter = new FallWicketsAdapter();
            fallWicketsList.setAdapter(fallWicketsAdapter);


            overBallLayout = (LinearLayout) itemView.findViewById(R.id.over_ball_layout);

            fallWicketsLayout = (LinearLayout) itemView.findViewById(R.id.fall_wickets_layout);
            fallWicketsTitle = (TextViewAvenirNextBold) itemView.findViewById(R.id.fall_wickets_title);

            playersNotBatLayout = (LinearLayout) itemView.findViewById(R.id.players_not_bat_layout);
            upcomingBattingText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.upcoming_batting_text);
            playersNotBat = (TextViewAvenirNextMedium) itemView.findViewById(R.id.players_not_bat);
            extraRuns = (TextViewAvenirNextBold) itemView.findViewById(R.id.extra_runs);
            extraDivider = itemView.findViewById(R.id.extra_divider);

        }
    }

    /**
     * The result, player-of-the-match, toss and umpires rows use one sub-layout whose views share
     * title and desc ids. Each pair is therefore looked up inside its own row, because searching
     * itemView would return only the first match.
     */
    public class MatchDetailsViewHolder extends RecyclerView.ViewHolder {
        ImageView headerArrow;
        TextViewAvenirNextBold matchDetailsDesc;
        RelativeLayout matchDetailsLayout;
        LinearLayout matchDetailsInner;

        View resultLayout;
        View playerMatchLayout;
        View tossLayout;
        View umpiresLayout;
        TextViewAvenirNextBold resultTitle;
        TextViewAvenirNextBold playerMatchTitle;
        TextViewAvenirNextBold tossTitle;
        TextViewAvenirNextBold umpiresTitle;
        TextViewAvenirNextMedium resultDesc;
        TextViewAvenirNextMedium playerMatchDesc;
        TextViewAvenirNextMedium tossDesc;
        TextViewAvenirNextMedium umpiresDesc;
        TextViewAvenirNextMedium venueText;
        TextViewAvenirNextMedium dateText;
        TextViewAvenirNextMedium timeText;


        public MatchDetailsViewHolder(View itemView) {
            super(itemView);

            headerArrow = (ImageView) itemView.findViewById(R.id.item_header_arrow);
            matchDetailsDesc = (TextViewAvenirNextBold) itemView.findViewById(R.id.match_details_desc);
            matchDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.match_details_layout);
            matchDetailsInner = (LinearLayout) itemView.findViewById(R.id.match_details_inner);

            resultLayout = itemView.findViewById(R.id.result_layout);
            playerMatchLayout = itemView.findViewById(R.id.player_match_layout);
            tossLayout = itemView.findViewById(R.id.toss_layout);
            umpiresLayout = itemView.findViewById(R.id.umpires_layout);

            resultTitle = (TextViewAvenirNextBold) resultLayout.findViewById(R.id.title);
            playerMatchTitle = (TextViewAvenirNextBold) playerMatchLayout.findViewById(R.id.title);
            tossTitle = (TextViewAvenirNextBold) tossLayout.findViewById(R.id.title);
            umpiresTitle = (TextViewAvenirNextBold) umpiresLayout.findViewById(R.id.title);

            resultDesc = (TextViewAvenirNextMedium) resultLayout.findViewById(R.id.desc);
            playerMatchDesc = (TextViewAvenirNextMedium) playerMatchLayout.findViewById(R.id.desc);
            tossDesc = (TextViewAvenirNextMedium) tossLayout.findViewById(R.id.desc);
            umpiresDesc = (TextViewAvenirNextMedium) umpiresLayout.findViewById(R.id.desc);

            venueText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.venue_text);
            dateText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.date_text);
            timeText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.time_text);
        }
    }

}
