/*
 * Closes the correct-answer dialog, writes the current score into scoreText, then advances to the
 * next question with the lives count unchanged.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.QuizActivity;

public final class QuizScoreDialogListener implements View.OnClickListener {
    public final QuizActivity activity;


    @Override
    public final void onClick(View view) {
        this.activity.correctDialog.dismiss();
        this.activity.scoreText.setText("الدرجة : " + this.activity.score);
        this.activity.showNextQuestion(this.activity.lives);
    }

    public QuizScoreDialogListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }
}
