/*
 * Click handler bound to one MainScreen; every click calls setup with the flag fixed to true.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.MainScreen;

public final class MainScreenSetupClickListener implements View.OnClickListener {
    public final MainScreen activity;


    @Override
    public final void onClick(View view) {
        this.activity.setup(true);
    }

    public MainScreenSetupClickListener(MainScreen mainScreen) {
        this.activity = mainScreen;
    }
}
