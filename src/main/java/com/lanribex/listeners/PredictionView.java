/*
 * Reports prediction selection and updates by match id, and when a prediction is shown. It
 * supplies an AppUpdate and a FirebaseRemoteConfig for predictions through its own getter, since
 * it does not extend ConfigProvider.
 */
package com.lanribex.listeners;

import com.lanribex.models.fantasyhomeKt.PredictionCard;
import com.lanribex.models.miscellaneous.AppUpdate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface PredictionView {

    void onPredictionSelected(PredictionCard predictionCard, long match_id);

    void onPredictionUpdate(long matchId, int size);

    void onPredictionShown();

    AppUpdate getAppUpdate();

    FirebaseRemoteConfig getPredictionConfig();

}
