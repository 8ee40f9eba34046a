/*
 * Inflates activity_main_pp and does nothing more; the quiz screen's privacy menu item opens it.
 */
package com.elnorel.drasatprep3t1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy policy.
 */
public class MainPp extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pp);
    }
}
