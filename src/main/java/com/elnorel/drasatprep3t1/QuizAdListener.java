/*
 * Reacts to the quiz screen's interstitial ad. Once the ad is shown, it clears the owner's ad.
 * When the ad is dismissed, it closes the owner's wrongDialog, sets questionState to 1, loads
 * another ad and calls showNextQuestion.
 */
package com.elnorel.drasatprep3t1;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class QuizAdListener extends FullScreenContentCallback {

    public final QuizActivity owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.wrongDialog.dismiss();
        owner.questionState = 1;
        // A new load is needed because onAdShowedFullScreenContent already cleared the shown ad.
        owner.loadInterstitialAd();
        //go to the next question.
        owner.showNextQuestion(owner.questionState);


    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.interstitialAd = null;

    }

    public QuizAdListener(QuizActivity quizActivity) {
        super();
        owner = quizActivity;


    }
}
