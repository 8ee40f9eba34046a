/*
 * One button drives both steps of a question: submitting an answer, and moving on once that answer
 * has been judged. The answered flag on QuizActivity selects which step runs.
 */
package ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.elnorel.drasatprep3t1.QuizActivity;

public final class QuizAnswerClickListener implements View.OnClickListener {
    public final QuizActivity activity;

    @Override
    public final void onClick(View view) {
        // Once the question is answered, the click advances and passes the current lives count
        // along.
        if (this.activity.answered) {
            this.activity.showNextQuestion(this.activity.lives);
        } else if (this.activity.option1Button.isChecked() || this.activity.option2Button.isChecked() || this.activity.option3Button.isChecked() || this.activity.option4Button.isChecked()) {
            this.activity.checkAnswer();
        } else {
            // Shown when none of the four options is checked.
            Toast.makeText(this.activity, "من فضلك اختر إجابة", Toast.LENGTH_SHORT).show();
        }
    }

    public QuizAnswerClickListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }
}
