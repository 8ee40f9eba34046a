package com.elnorel.drasatprep3t1;

import android.os.Bundle;

import e.h_2;

/**
 * Shows the app's privacy policy.
 */
public class MainPp extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pp);
    }
}
