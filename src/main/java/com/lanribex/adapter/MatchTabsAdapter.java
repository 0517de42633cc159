/*
 * Supplies the pages of a match screen's tab pager. getCount sets the number of tabs from the
 * match's prediction and news flags, and getItem builds a new fragment for a position and passes
 * its inputs in a Bundle. The values given to the constructor are kept as they are and copied into
 * the arguments of whichever fragment needs them. Both methods rely on the same tab order: contest
 * list at 0, the prediction web view at 1 when available, commentary always present, and news
 * always last when available.
 */
package com.lanribex.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanribex.fragments.CommentaryFragment;
import com.lanribex.fragments.ContestListFragment;
import com.lanribex.fragments.NewsDetailsFragment;
import com.lanribex.fragments.WebViewFragment;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.utils.AppLogger;

public class MatchTabsAdapter extends androidx.fragment.app.FragmentPagerAdapter {

	/**
	 * May be null. A null match limits the pager to two tabs and leaves the match-derived flags
	 * out of the commentary Bundle.
	 */
	private Match match;
	private long matchId;
	private String matchStatus;
	private boolean isFirstTeamCreated;
	/**
	 * This adapter never reads serverTime or initialTime; it only forwards them into the
	 * commentary fragment's arguments.
	 */
	private long serverTime;
	private long initialTime;

	public MatchTabsAdapter(androidx.fragment.app.FragmentManager fm, Match match, long matchId, String matchStatus, boolean isFirstTeamCreated, long serverTime, long initialTime) {

		super(fm);
		this.match = match;
		this.matchId = matchId;
		this.matchStatus = matchStatus;
		this.isFirstTeamCreated = isFirstTeamCreated;
		this.serverTime = serverTime;
		this.initialTime = initialTime;
	}

	@Override
	public int getCount() {

		// The base is contest list plus commentary, and prediction and news each add one tab. For
		// example, prediction alone gives 3 tabs (contest, web view, commentary) and both give 4.
		int numberOfTabs = 2;
		if (match == null) {

			numberOfTabs = 2;
		}
		else {

			if (match.getPredictionAvailable() && match.getNewsArticleAvailable()) {

				numberOfTabs = 4;

			} else if (match.getPredictionAvailable() || match.getNewsArticleAvailable()) {

				numberOfTabs = 3;
			}
		}

		return numberOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment f = null;

		if (position == 0) {

			// Only the contest list receives the first-team flag.
			f = new ContestListFragment();
			Bundle b = new Bundle();
			b.putParcelable("match", match);
			b.putLong("matchId", matchId);
			b.putString("matchStatus", matchStatus);
			b.putBoolean("firstTeamCreated", isFirstTeamCreated);

			f.setArguments(b);

		} else {

			// Without a match the count allows 2 tabs, so position 1 falls through to the
			// commentary branch below.
			if (match != null && match.getPredictionAvailable()) {

				// With prediction available the order is web view (1), commentary (2), then news
				// (3). Position 3 exists only when getCount also counted news.
				if (position == 1) {

					f = new WebViewFragment();
					Bundle b = new Bundle();
					b.putParcelable("match", match);
					f.setArguments(b);
				}
				else if (position == 3) {

					f = new NewsDetailsFragment();
					Bundle b = new Bundle();
					b.putParcelable("match", match);
					f.setArguments(b);

				}
				// Commentary Fragment
				else if (position == 2) {

					f = new CommentaryFragment();
					Bundle b = new Bundle();
					b.putLong("matchId", matchId);
					b.putString("matchStatus", matchStatus);
					if (match != null) {
						b.putBoolean("commentaryAvailable",
								match.getCommentaryAvailable());
						b.putBoolean("fullscorecardAvailable",
								match.getFullscorecardAvailable());
						b.putBoolean("miniscorecardAvailable",
								match.getMiniscorecardAvailable());
						b.putParcelable("match", match);
					}
					// startTime falls back to 0 when there is no match.
					b.putLong("startTime", match != null ? match.getStartTime() : 0);
					b.putLong("serverTime", serverTime);
					b.putLong("initialTime", initialTime);
					f.setArguments(b);
				}

			} else {

				// Prediction is absent here, so news, when available, takes position 2 and
				// commentary moves to position 1.
				if (position == 2) {

					f = new NewsDetailsFragment();
					Bundle b = new Bundle();
					b.putParcelable("match", match);
					f.setArguments(b);

				} else {

					// Commentary Fragment
					f = new CommentaryFragment();
					Bundle b = new Bundle();
					b.putLong("matchId", matchId);
					b.putString("matchStatus", matchStatus);
					if (match != null) {
						b.putBoolean("commentaryAvailable",
								match.getCommentaryAvailable());
						b.putBoolean("fullscorecardAvailable",
								match.getFullscorecardAvailable());
						b.putBoolean("miniscorecardAvailable",
								match.getMiniscorecardAvailable());
						b.putParcelable("match", match);

					}
					b.putLong("startTime", match != null ? match.getStartTime() : 0);
					b.putLong("serverTime", serverTime);
					b.putLong("initialTime", initialTime);
					f.setArguments(b);
				}
			}
		}

		// Logs the chosen fragment at error level on every call.
		AppLogger.logError("fragment", f + "");

		return f;
	}

}
