/*
 * Click handler bound to one MainScreen; any click finishes that activity, and the clicked view is
 * not used.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.MainScreen;

public final class MainScreenExitClickListener implements View.OnClickListener {
    public final MainScreen activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public MainScreenExitClickListener(MainScreen mainScreen) {
        this.activity = mainScreen;
    }
}
