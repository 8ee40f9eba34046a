/*
 * Drives StartingScreenActivity and QuizActivity under Robolectric against the question bank that
 * QuizDatabaseHelper creates, reading the activities' public fields directly. resetDatabase runs
 * before each test, so every test reads a newly created quiz.db. quiz builds the quiz screen from
 * the same extras the start screen sends. answer checks the right option or a wrong one and
 * presses confirm. idle advances the main looper's clock, which is what moves the countdown.
 */
package com.elnorel.drasatprep3t1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ui.listeners.Question;
import ui.listeners.QuizDatabaseHelper;

/** The start and quiz screens as the app joins them, on the shipped question bank. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Matches the all-units text at position 4 of the difficulty spinner, as the start-screen test
     * checks. Passed as extraDifficulty, it selects every unit of a term.
     */
    static final String ALL_UNITS = "كل الوحدات";

    @Before
    public void freshDatabase() {
        resetDatabase();
    }

    /** Each test's application gets its own database. */
    static void resetDatabase() {
        // Closes the open database before dropping the helper. getInstance then builds a new one
        // on the next test's application.
        if (QuizDatabaseHelper.instance != null) {
            QuizDatabaseHelper.instance.close();
            QuizDatabaseHelper.instance = null;
        }
    }

    /**
     * categoryId is 1-based, so CATEGORIES[categoryId - 1] is its name, and 0 would throw
     * ArrayIndexOutOfBoundsException. setup() takes the screen through create, start and resume.
     */
    static ActivityController<QuizActivity> quiz(int categoryId, String unit, String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("extraCategoryID", categoryId)
                .putExtra("extraCategoryName", QuizDatabaseHelper.CATEGORIES[categoryId - 1])
                .putExtra("extraTerm", term)
                .putExtra("extraDifficulty", unit);
        return Robolectric.buildActivity(QuizActivity.class, intent).setup();
    }

    static void answer(QuizActivity quiz, boolean right) {
        // The wrong pick is option 2 when the answer is 1 and option 1 otherwise, so it always
        // differs from answerNr; answerNr 3, for example, gives 1.
        int option = right ? quiz.currentQuestion.answerNr : (quiz.currentQuestion.answerNr == 1 ? 2 : 1);
        ((RadioButton) quiz.optionsGroup.getChildAt(option - 1)).setChecked(true);
        quiz.confirmButton.performClick();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void idle(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task due in that
        // time, so timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startScreenShowsHighScoreAndCategoriesAndStartsTheQuiz() {
        // Stored before the screen is built so the screen reads 30 when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", 0).edit().putInt("keyHighscore", 30).commit();
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        assertEquals("أعلى درجة: 30", text(start.highscoreView));
        assertEquals(6, start.categorySpinner.getCount());
        assertEquals("صح و خطأ", start.categorySpinner.getItemAtPosition(2).toString());

        // Spinner positions are 0-based. Category position 2 is the third category, so the intent
        // carries ID 3, and term position 1 is TERM_2.
        start.categorySpinner.setSelection(2);
        start.difficultySpinner.setSelection(4);
        start.termSpinner.setSelection(1);
        start.findViewById(R.id.button_start_quiz).performClick();
        ShadowActivity.IntentForResult started = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(QuizActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra("extraCategoryID", 0));
        assertEquals("صح و خطأ", started.intent.getStringExtra("extraCategoryName"));
        assertEquals(ALL_UNITS, started.intent.getStringExtra("extraDifficulty"));
        assertEquals(QuizDatabaseHelper.TERM_2, started.intent.getStringExtra("extraTerm"));
    }

    @Test
    public void rightAnswerScoresWrongAnswerCostsALifeAndTheEndReturnsTheScore() {
        QuizActivity quiz = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        // Category 1 under TERM_1 with all units matches the first two QUESTIONS rows, which gives
        // 1/2.
        assertEquals("السؤال: 1/2", text(quiz.questionCountText));
        assertEquals("00:44", text(quiz.countdownText));

        // A right answer adds 10 to the score and shows the correct dialog. Pressing next moves on
        // to question 2.
        answer(quiz, true);
        assertEquals(10, quiz.score);
        assertTrue(quiz.correctDialog.isShowing());
        quiz.correctDialog.findViewById(R.id.nextQu).performClick();
        assertEquals("الدرجة : 10", text(quiz.scoreText));
        assertEquals("السؤال: 2/2", text(quiz.questionCountText));
        assertEquals(quiz.currentQuestion.question, text(quiz.questionText));

        // Lives start at 3, so one wrong answer leaves 2. While lives remain, the ad button stays
        // hidden.
        answer(quiz, false);
        assertEquals(2, quiz.lives);
        assertTrue(quiz.wrongDialog.isShowing());
        assertEquals(View.GONE, quiz.wrongDialog.findViewById(R.id.showAds).getVisibility());
        quiz.wrongDialog.findViewById(R.id.nextQu).performClick();
        assertEquals("المحاولات : 2", text(quiz.livesText));

        // No question is left: the quiz ends with its score.
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        assertEquals(10, shadowOf(quiz).getResultIntent().getIntExtra("extraScore", -1));
    }

    @Test
    public void confirmWithNothingCheckedOnlyAsks() {
        QuizActivity quiz = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        // Nothing is checked, so confirm only shows the toast. answered stays false, and the wrong
        // dialog is never created, which is why it is still null.
        quiz.confirmButton.performClick();
        assertEquals("من فضلك اختر إجابة", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.answered);
        assertNull(quiz.wrongDialog);
        assertEquals(3, quiz.lives);
    }

    @Test
    public void timerTurnsRedThenSubmitsTheSelection() {
        QuizActivity quiz = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        int normal = quiz.countdownText.getCurrentTextColor();
        // At 30 of the 44 seconds, 14 are left and the colour is unchanged. At 36, 8 are left and
        // the text is red. The switch therefore happens between 14 and 8 seconds left.
        idle(30);
        assertEquals(normal, quiz.countdownText.getCurrentTextColor());
        idle(6);
        assertEquals(Color.RED, quiz.countdownText.getCurrentTextColor());
        ((RadioButton) quiz.optionsGroup.getChildAt(quiz.currentQuestion.answerNr - 1)).setChecked(true);
        // Ten more seconds takes the total to 46, past 44. The timer shows 00:00 and submits the
        // checked right option as confirm would, scoring 10.
        idle(10);
        assertEquals("00:00", text(quiz.countdownText));
        assertTrue(quiz.answered);
        assertTrue(quiz.correctDialog.isShowing());
        assertEquals(10, quiz.score);
    }

    @Test
    public void oneUnitGivesItsQuestionsAllUnitsTheTermsAndTwoOptionCategoriesHideTwo() {
        // Category 3 with TERM_1 and the second unit matches exactly one QUESTIONS row.
        QuizActivity unit = quiz(3, "الوحدة الثانية", QuizDatabaseHelper.TERM_1).get();
        assertEquals(1, unit.questionCount);
        Question question = unit.questions.get(0);
        assertEquals("الوحدة الثانية", question.wahdat);
        assertEquals(QuizDatabaseHelper.TERM_1, question.term);
        assertEquals(3, question.categoryId);
        // The true-false category has two options, so options 3 and 4 are hidden.
        assertEquals(View.GONE, unit.option3Button.getVisibility());
        assertEquals(View.GONE, unit.option4Button.getVisibility());

        // Category 1 with TERM_2 and all units matches the third and fourth QUESTIONS rows, which
        // come from two different units.
        QuizActivity all = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_2).get();
        assertEquals(2, all.questionCount);
        assertNotSame(all.questions.get(0).wahdat, all.questions.get(1).wahdat);
        for (Question each : all.questions) {
            assertEquals(QuizDatabaseHelper.TERM_2, each.term);
        }
        assertEquals(View.VISIBLE, all.option3Button.getVisibility());
        assertEquals(View.VISIBLE, all.option4Button.getVisibility());
    }

    @Test
    public void livesOutOffersTheLoadedAdThenGoesOnElseEnds() {
        QuizActivity withAd = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        // Set to 1 so the next wrong answer uses up the last life. The dialog then offers only end
        // and the ad button.
        withAd.lives = 1;
        answer(withAd, false);
        Button end = withAd.wrongDialog.findViewById(R.id.nextQu);
        assertEquals("إنهــاء", end.getText().toString());
        assertEquals(View.VISIBLE, withAd.wrongDialog.findViewById(R.id.showAds).getVisibility());
        // With an interstitial loaded, the ad button closes the dialog and the quiz moves on to
        // question 2 instead of ending.
        withAd.wrongDialog.findViewById(R.id.showAds).performClick();
        assertFalse(withAd.wrongDialog.isShowing());
        assertEquals(1, withAd.questionState);
        assertEquals("السؤال: 2/2", text(withAd.questionCountText));
        assertFalse(withAd.isFinishing());
        assertNotNull(withAd.interstitialAd);
        // A second wrong answer after the ad ends the quiz through the end button.
        answer(withAd, false);
        withAd.wrongDialog.findViewById(R.id.nextQu).performClick();
        assertTrue(withAd.isFinishing());

        QuizActivity noAd = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        noAd.lives = 1;
        // Without a loaded ad, the same case hides the ad button and leaves only end.
        noAd.interstitialAd = null;
        answer(noAd, false);
        assertEquals(View.GONE, noAd.wrongDialog.findViewById(R.id.showAds).getVisibility());
        Button noAdEnd = noAd.wrongDialog.findViewById(R.id.nextQu);
        assertEquals("إنهــاء", noAdEnd.getText().toString());
        noAdEnd.performClick();
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void backTwiceEndsTheQuizAndOnlyAHigherScoreIsKept() {
        QuizActivity quiz = quiz(1, ALL_UNITS, QuizDatabaseHelper.TERM_1).get();
        // The first back press only shows the warning toast. A second one finishes the quiz with
        // RESULT_OK.
        quiz.onBackPressed();
        assertEquals("اضغط مرة أخرى للإنهاء", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());

        // Starting from a stored high score of 20, a returned score of 10 leaves it unchanged. A
        // returned 30 replaces it on screen and in keyHighscore.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", 0).edit().putInt("keyHighscore", 20).commit();
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        start.findViewById(R.id.button_start_quiz).performClick();
        Intent request = shadowOf(start).getNextStartedActivityForResult().intent;
        // receiveResult delivers the result to the start screen under the request code of the
        // intent it started.
        shadowOf(start).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extraScore", 10));
        assertEquals("أعلى درجة: 20", text(start.highscoreView));
        shadowOf(start).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extraScore", 30));
        assertEquals("أعلى درجة: 30", text(start.highscoreView));
        assertEquals(30, start.getSharedPreferences("sharedPrefs", 0).getInt("keyHighscore", 0));
    }

    @Test
    public void recreationKeepsQuestionScoreLivesAndTime() {
        // Category 2 under TERM_1 with all units has two two-option rows.
        ActivityController<QuizActivity> controller = quiz(2, ALL_UNITS, QuizDatabaseHelper.TERM_1);
        QuizActivity before = controller.get();
        answer(before, true);
        before.correctDialog.findViewById(R.id.nextQu).performClick();
        // The timer restarts for each question, so 5 seconds into question 2 it shows 44 - 5 = 40,
        // or 00:40.
        idle(5);
        String question = before.currentQuestion.question;
        String time = text(before.countdownText);
        assertEquals("00:40", time);

        // recreate destroys the activity and builds a new one from its saved state. The new
        // instance has to show the same question, option texts, hidden buttons, score, lives,
        // counter and remaining time. answered is false because question 2 had not been answered
        // yet.
        QuizActivity after = controller.recreate().get();
        assertNotSame(before, after);
        assertEquals(question, after.currentQuestion.question);
        assertEquals(question, text(after.questionText));
        assertEquals(after.currentQuestion.option2, text(after.option2Button));
        assertEquals(View.GONE, after.option3Button.getVisibility());
        assertEquals("الدرجة : 10", text(after.scoreText));
        assertEquals("المحاولات : 3", text(after.livesText));
        assertEquals("السؤال: 2/2", text(after.questionCountText));
        assertEquals(10, after.score);
        assertEquals(time, text(after.countdownText));
        assertFalse(after.answered);
    }

    @Test
    public void menuItemsStartTheirIntents() {
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        // Share starts a chooser, rate a market link for this package, fb an https link, and pp
        // the MainPp screen.
        shadow.clickMenuItem(R.id.share_item);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        shadow.clickMenuItem(R.id.rate_item);
        assertEquals(Uri.parse("market://details?id=com.elnorel.drasatprep3t1"), shadow.getNextStartedActivity().getData());
        shadow.clickMenuItem(R.id.fb_item);
        assertEquals("https", shadow.getNextStartedActivity().getData().getScheme());
        shadow.clickMenuItem(R.id.pp_item);
        assertEquals(MainPp.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // With no app for either store link, rating only tells so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Robolectric's checkActivities(true) makes starting an intent that no activity resolves
        // throw ActivityNotFoundException.
        shadow.clickMenuItem(R.id.rate_item);
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinnerSelectionShowsTheLoadedInterstitialOnce() {
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        // The test reads the field right after this call, expecting a loaded ad.
        start.loadInterstitialAd();
        InterstitialAd loaded = start.interstitialAd;
        assertNotNull(loaded);
        start.termSpinner.setSelection(1);
        // Runs the work the term selection posted. Showing the ad clears the field, so the ad is
        // shown only once, and the next load gives a different object.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(start.interstitialAd);
        start.loadInterstitialAd();
        assertNotSame(loaded, start.interstitialAd);
    }
}
