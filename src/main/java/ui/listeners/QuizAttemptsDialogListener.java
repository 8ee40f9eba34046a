/*
 * Closes the wrong-answer dialog, shows the current lives count in livesText, then moves to the
 * next question with that same count. The label is updated before the quiz advances.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.QuizActivity;

public final class QuizAttemptsDialogListener implements View.OnClickListener {
    public final QuizActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.wrongDialog.dismiss();
        this.activity.livesText.setText("المحاولات : " + this.activity.lives);
        this.activity.showNextQuestion(this.activity.lives);
    }

    public QuizAttemptsDialogListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }
}
