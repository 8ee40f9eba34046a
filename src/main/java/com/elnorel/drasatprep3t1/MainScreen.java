/*
 * Builds the launcher screen. onCreate inflates the layout, keeps the activity as context, stores
 * the banner view and gives each of the four buttons a listener that receives this activity; it
 * then calls setup(true). setup passes MainActivityTickListener.instance to the ads SDK as its
 * initialisation callback and can load a fresh request into the banner through refresh. adView has
 * to be assigned before setup or refresh runs, because refresh calls loadAd on it directly.
 */
package com.elnorel.drasatprep3t1;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ui.listeners.MainActivityTickListener;
import ui.listeners.MainScreenExitClickListener;
import ui.listeners.MainScreenRefreshClickListener;
import ui.listeners.MainScreenSetupClickListener;
import ui.listeners.MainScreenStartQuizClickListener;

/**
 * Launcher screen: start, refresh, setup and exit buttons over a banner ad.
 */
public class MainScreen extends AppCompatActivity {

    // The start listener builds its Intent from this context.
    public Context context;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        adView = findViewById(R.id.adView);
        findViewById(R.id.button_start).setOnClickListener(new MainScreenStartQuizClickListener(this));
        findViewById(R.id.button_refresh).setOnClickListener(new MainScreenRefreshClickListener(this));
        findViewById(R.id.button_setup).setOnClickListener(new MainScreenSetupClickListener(this));
        findViewById(R.id.button_exit).setOnClickListener(new MainScreenExitClickListener(this));
        setup(true);
    }

    /** Loads a new ad request into the banner. */
    public void refresh() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Initialises the ads SDK, then refreshes the banner when asked to. */
    public void setup(boolean refreshBanner) {
        // Runs on every setup call, not only the first one in onCreate.
        MobileAds.initialize(this, MainActivityTickListener.instance);
        if (refreshBanner) {
            refresh();
        }
    }
}
