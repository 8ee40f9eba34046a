/*
 * Click handler that opens StartingScreenActivity from a MainScreen. It builds the intent from the
 * activity's context field rather than from the clicked view.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;

import com.elnorel.drasatprep3t1.MainScreen;
import com.elnorel.drasatprep3t1.StartingScreenActivity;

public final class MainScreenStartQuizClickListener implements View.OnClickListener {
    public final MainScreen activity;


    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, StartingScreenActivity.class));
    }

    public MainScreenStartQuizClickListener(MainScreen mainScreen) {
        this.activity = mainScreen;
    }
}
