/*
 * Runs two Robolectric checks on how the activities connect. The first resolves the manifest's
 * launcher activity with a MAIN/LAUNCHER query instead of naming it. It casts the result to
 * MainScreen, prints the button labels, then clicks refresh, setup, start and exit in turn. The
 * second opens the quiz screen through QuizTest's helper, picks the privacy menu item and checks
 * that the MainPp it starts shows the privacy_policy string.
 */
package com.elnorel.drasatprep3t1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.listeners.QuizDatabaseHelper;

/** The README's start command: starts the manifest's launcher activity and uses its buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainScreenWhoseButtonsWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws if no launcher activity is declared for the package. The MainScreen cast
        // below fails if the launcher is some other activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        MainScreen main = (MainScreen) Robolectric.buildActivity(launcherClass, launch).setup().get();
        System.out.println("Started " + launcherClass.getSimpleName() + ", showing its buttons: "
                + ((TextView) main.findViewById(R.id.button_start)).getText() + ", "
                + ((TextView) main.findViewById(R.id.button_refresh)).getText() + ", "
                + ((TextView) main.findViewById(R.id.button_setup)).getText() + ", "
                + ((TextView) main.findViewById(R.id.button_exit)).getText());

        main.findViewById(R.id.button_refresh).performClick();
        main.findViewById(R.id.button_setup).performClick();
        main.findViewById(R.id.button_start).performClick();
        // Start must open the start screen, not the quiz itself.
        assertEquals(StartingScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exit is clicked last because it finishes the activity, which the final assertion checks.
        main.findViewById(R.id.button_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyItemOpensMainPpWithItsText() {
        // Drops the cached helper so the quiz reads a database newly created for this test's
        // application.
        QuizTest.resetDatabase();
        QuizActivity quiz = QuizTest.quiz(1, QuizTest.ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        shadowOf(quiz).clickMenuItem(R.id.pp_item);
        Intent opened = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MainPp.class.getName(), opened.getComponent().getClassName());

        MainPp pp = Robolectric.buildActivity(MainPp.class, opened).setup().get();
        TextView text = pp.findViewById(R.id.text_view_privacy);
        assertEquals(pp.getString(R.string.privacy_policy), text.getText().toString());
        // The substring check also fails on an empty resource, which the equality check alone
        // would accept.
        assertTrue(text.getText().toString().contains("إعلانات"));
    }
}
