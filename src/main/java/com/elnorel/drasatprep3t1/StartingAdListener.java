/*
 * Clears the starting screen's interstitial as soon as it is shown, so the spinner listeners skip
 * it until another ad loads; dismissal and a failure to show do nothing.
 */
package com.elnorel.drasatprep3t1;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class StartingAdListener extends FullScreenContentCallback {

    public final StartingScreenActivity owner;

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.interstitialAd = null;

    }

    public StartingAdListener(StartingScreenActivity startingScreenActivity) {
        super();
        owner = startingScreenActivity;


    }
}
