package com.elnorel.drasatprep3t1;

import v1.j_2;

public class QuizAdListener extends j_2 {

    public final QuizActivity owner;

    /**
     * questionState is set to 1 before it is passed to showNextQuestion, and a new ad load starts
     * before the next question is shown.
     */
    @Override
    public void a() {
        owner.wrongDialog.dismiss();
        owner.questionState = 1;
        owner.loadInterstitialAd();
        //go to the next question.
        owner.showNextQuestion(owner.questionState);


    }

    @Override
    public void b(v1.a_2 adError) {

    }

    @Override
    public void c() {
        owner.interstitialAd = null;

    }

    public QuizAdListener(QuizActivity quizActivity) {
        super();
        owner = quizActivity;


    }
}
