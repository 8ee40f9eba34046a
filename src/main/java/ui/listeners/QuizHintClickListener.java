/*
 * Shows the activity's interstitial ad on click when the field holds one. While interstitialAd is
 * null, the click does nothing.
 */
package ui.listeners;

import android.view.View;

import com.elnorel.drasatprep3t1.QuizActivity;

public final class QuizHintClickListener implements View.OnClickListener {
    public final QuizActivity activity;

    @Override
    public final void onClick(View view) {
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.show(this.activity);
        }
    }

    public QuizHintClickListener(QuizActivity quizActivity) {
        this.activity = quizActivity;
    }
}
