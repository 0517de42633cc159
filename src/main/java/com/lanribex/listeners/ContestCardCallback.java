/*
 * Routes contest card interactions, from join and leave to expand, collapse, share, refresh and
 * team actions, to one implementer that can also start a private contest. It extends
 * ContestDataCallback, so the same implementer also receives contest data and create-team options,
 * and it exposes its own remote config getter.
 */
package com.lanribex.listeners;

import com.lanribex.callbacks.ContestDataCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.utils.TeamAction;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface ContestCardCallback extends ContestDataCallback {

    void onCreatePrivateContest();

    void onCardMessage(String message, long duration);

    void onCardSelected(ContestData contestData);

    void onCardExpand();

    void onCardCollapsed();

    void onCardDetails(ContestData contestData);

    void onCardJoin(ContestData contestData);

    void onCardLeave(ContestData contestData);

    void onCardRefresh();

    void onCardShare(ContestData contestData);

    void onCardIndex(int contestCount);

    void onCardAction(TeamAction teamAction);

    FirebaseRemoteConfig getRemoteConfig2();


}
