package com.elnorel.drasatprep3t1;

import v1.j_2;

public class StartingAdListener extends j_2 {

    public final StartingScreenActivity owner;

    @Override
    public void a() {
    }

    @Override
    public void b(v1.a_2 adError) {

    }

    /**
     * Nulling owner.interstitialAd makes the spinner listeners skip it until a later load assigns
     * a new one.
     */
    @Override
    public void c() {
        owner.interstitialAd = null;

    }

    public StartingAdListener(StartingScreenActivity startingScreenActivity) {
        super();
        owner = startingScreenActivity;


    }
}
