/*
 * Closes wrongDialog first, then calls finishQuiz, so this click ends the quiz instead of moving
 * to another question.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.QuizActivity;

public final class QuizDialogDismissListener implements View.OnClickListener{
    public final QuizActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.wrongDialog.dismiss();
        this.activity.finishQuiz();
    }

    public QuizDialogDismissListener(QuizActivity activity) {
        this.activity = activity;
    }
}
