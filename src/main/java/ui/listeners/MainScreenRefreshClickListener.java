/*
 * Click handler bound to one MainScreen; a click delegates to its refresh method, and the clicked
 * view is not used.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.MainScreen;

public final class MainScreenRefreshClickListener implements View.OnClickListener {
    public final MainScreen activity;


    @Override
    public final void onClick(View view) {
        this.activity.refresh();
    }

    public MainScreenRefreshClickListener(MainScreen mainScreen) {
        this.activity = mainScreen;
    }
}
