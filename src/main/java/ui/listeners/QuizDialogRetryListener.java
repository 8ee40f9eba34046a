/*
 * Does the same two steps as the dismiss handler: it closes wrongDialog, then calls finishQuiz, so
 * this click also ends the quiz.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.QuizActivity;

public final class QuizDialogRetryListener implements View.OnClickListener{
    public final QuizActivity activity;


    @Override
    public final void onClick(View view) {
        this.activity.wrongDialog.dismiss();
        this.activity.finishQuiz();
    }

    public QuizDialogRetryListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }
}
