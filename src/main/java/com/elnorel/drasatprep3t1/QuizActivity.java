/*
 * Runs a timed multiple-choice quiz: it reads the questions for a category and term from the
 * quiz_questions table, optionally narrowed to one unit, shuffles them and shows one at a time
 * with a 45-second countdown. The confirm button, the result-dialog buttons and the interstitial
 * ad callback are handled by separate listener objects that are handed this activity, and the
 * public fields are the state they share. checkAnswer either adds 10 points or takes a life and
 * then shows a result dialog, while showNextQuestion either moves to the next question or calls
 * finishQuiz, which returns the score in a result Intent. onSaveInstanceState and the restore
 * branches of onCreate carry the question list, position, score, lives, time left and answered
 * flag across recreation.
 */
package com.elnorel.drasatprep3t1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ui.listeners.Question;
import ui.listeners.QuizAnswerClickListener;
import ui.listeners.QuizAttemptsDialogListener;
import ui.listeners.QuizDatabaseHelper;
import ui.listeners.QuizDialogDismissListener;
import ui.listeners.QuizDialogRetryListener;
import ui.listeners.QuizHintClickListener;
import ui.listeners.QuizScoreDialogListener;

/**
 * Each listener object receives this activity, and the fields are public so that those objects can
 * read and change the quiz state.
 */
public class QuizActivity extends AppCompatActivity {

    public TextView questionText;
    public TextView scoreText;
    public TextView livesText;
    public TextView termText;
    public TextView questionCountText;
    public TextView categoryText;
    public TextView difficultyText;
    public TextView countdownText;
    public RadioGroup optionsGroup;
    public RadioButton option1Button;
    public RadioButton option2Button;
    public RadioButton option3Button;
    public RadioButton option4Button;
    public Button confirmButton;
    /**
     * Text colors taken from option 1 at creation and put back on all four options before each new
     * question.
     */
    public ColorStateList defaultOptionTextColors;
    /**
     * The countdown's original colors, restored whenever the time left is 10 seconds or more.
     */
    public ColorStateList countdownTextColors;
    /**
     * Rises by 10 for each correct answer in checkAnswer and is handed back to the caller by
     * finishQuiz.
     */
    public int score;

    /**
     * Set once the current question has been checked and saved in the Bundle, so a restore only
     * redraws the frozen time instead of restarting the countdown.
     */
    public boolean answered;
    public CountDownTimer countDownTimer;
    /**
     * Milliseconds left for the current question: set to 45000 for each new question, updated on
     * every tick and set to 0 on timeout; after a restore a new timer starts from this value.
     */
    public long millisLeft;

    /**
     * The list is saved whole with putParcelableArrayList, so Question objects must be Parcelable,
     * and the restored list keeps the shuffled order.
     */
    public ArrayList<Question> questions;
    public int questionCount;
    /**
     * Counts the questions shown so far, so the current question is at questionIndex - 1 and the
     * next one is at questionIndex; after the first question is shown it is 1.
     */
    public int questionIndex;
    /**
     * Starts at 3, and checkAnswer lowers it by 1 on a wrong answer but never below 0.
     */
    public int lives = 3;
    /**
     * Filled from the intent, and its value decides whether options 3 and 4 are hidden.
     */
    public String categoryName = "";
    public Question currentQuestion;
    public InterstitialAd interstitialAd;
    /**
     * Zero until the first back press, so that first press can never finish the quiz.
     */
    public long lastBackPressTime;
    // Set by QuizAdListener and handed to showNextQuestion after an ad.
    public int questionState;
    public AdView adView;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Load the interstitial ad
        loadInterstitialAd();

        // Initialize views
        questionText = findViewById(R.id.text_view_question);
        scoreText = findViewById(R.id.text_view_score);
        livesText = findViewById(R.id.text_view_lives);
        termText = findViewById(R.id.text_view_term);
        questionCountText = findViewById(R.id.text_view_question_count);
        categoryText = findViewById(R.id.text_view_category);
        difficultyText = findViewById(R.id.text_view_difficulty);
        countdownText = findViewById(R.id.text_view_countdown);
        optionsGroup = findViewById(R.id.radio_group);
        option1Button = findViewById(R.id.radio_button1);
        option2Button = findViewById(R.id.radio_button2);
        option3Button = findViewById(R.id.radio_button3);
        option4Button = findViewById(R.id.radio_button4);
        confirmButton = findViewById(R.id.button_confirm_next);

        defaultOptionTextColors = option1Button.getTextColors();
        countdownTextColors = countdownText.getTextColors();

        adView = findViewById(R.id.adView);

        // The category id defaults to 0 when absent, and difficulty is read with contentEquals
        // below, so the intent is expected to carry it.
        Intent intent = getIntent();
        int categoryID = intent.getIntExtra("extraCategoryID", 0);
        categoryName = intent.getStringExtra("extraCategoryName");
        String difficulty = intent.getStringExtra("extraDifficulty");
        String term = intent.getStringExtra("extraTerm");

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Fetch questions based on category ID and term
        if (difficulty.contentEquals("كل الوحدات")) {
            categoryText.setText(categoryName);
            difficultyText.setText(difficulty);
            termText.setText(term);
            // A null Bundle means a fresh start that reads from the database, while a non-null one
            // means recreation, and the quiz state then comes from the Bundle.
            if (savedInstanceState == null) {
                QuizDatabaseHelper dbHelper = QuizDatabaseHelper.getInstance(this);
                ArrayList<Question> questionList = new ArrayList<>();
                dbHelper.database = dbHelper.getReadableDatabase();
                String[] selectionArgs = {String.valueOf(categoryID), term};
                // A null column list returns every column, and each row is copied into a Question
                // by looking up its column index by name.
                Cursor cursor = dbHelper.database.query("quiz_questions", null, "category_id = ?  AND term = ? ",
                        selectionArgs, null, null, null);
                // moveToFirst is false for an empty result, so the list stays empty, questionCount
                // is 0, and showNextQuestion goes straight to finishQuiz.
                if (cursor.moveToFirst()) {
                    do {
                        Question question = new Question();
                        question.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        question.question = cursor.getString(cursor.getColumnIndex("question"));
                        question.option1 = cursor.getString(cursor.getColumnIndex("option1"));
                        question.option2 = cursor.getString(cursor.getColumnIndex("option2"));
                        question.option3 = cursor.getString(cursor.getColumnIndex("option3"));
                        question.option4 = cursor.getString(cursor.getColumnIndex("option4"));
                        question.answerNr = cursor.getInt(cursor.getColumnIndex("answer_nr"));
                        question.term = cursor.getString(cursor.getColumnIndex("term"));
                        question.wahdat = cursor.getString(cursor.getColumnIndex("wahdat"));
                        question.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
                        questionList.add(question);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                questions = questionList;
                questionCount = questionList.size();
                // The shuffle happens once per quiz because later recreations restore the saved
                // list rather than querying again.
                Collections.shuffle(questions);
                // Passes the field, which is 3 on a fresh start, so the first question is always
                // shown when any questions exist.
                showNextQuestion(lives);
            } else {
                questions = savedInstanceState.getParcelableArrayList("keyQuestionList");
                questionCount = questions.size();
                questionIndex = savedInstanceState.getInt("keyQuestionCount");
                // The saved index is the 1-based number of the current question, so a saved value
                // of 4 restores questions.get(3).
                currentQuestion = questions.get(questionIndex - 1);
                score = savedInstanceState.getInt("keyScore");
                lives = savedInstanceState.getInt("keyLives");
                millisLeft = savedInstanceState.getLong("keyMillisLeft");
                answered = savedInstanceState.getBoolean("keyAnswered");

                // An unanswered question resumes its countdown from the saved millisLeft, while an
                // answered one only shows the time at which it stopped.
                if (!answered) {
                    startTimer();
                } else {
                    updateTimerText();
                }
            }
        } else {
            categoryText.setText(categoryName);
            difficultyText.setText(difficulty);
            termText.setText(term);

            if (savedInstanceState == null) {
                QuizDatabaseHelper dbHelper = QuizDatabaseHelper.getInstance(this);
                ArrayList<Question> questionList = new ArrayList<>();
                dbHelper.database = dbHelper.getReadableDatabase();
                // The three arguments line up in order with the category_id, wahdat and term
                // placeholders.
                String[] selectionArgs = {String.valueOf(categoryID), difficulty, term};
                Cursor cursor = dbHelper.database.query("quiz_questions", null,
                        "category_id = ?  AND wahdat = ?  AND term = ? ", selectionArgs, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        Question question = new Question();
                        question.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        question.question = cursor.getString(cursor.getColumnIndex("question"));
                        question.option1 = cursor.getString(cursor.getColumnIndex("option1"));
                        question.option2 = cursor.getString(cursor.getColumnIndex("option2"));
                        question.option3 = cursor.getString(cursor.getColumnIndex("option3"));
                        question.option4 = cursor.getString(cursor.getColumnIndex("option4"));
                        question.answerNr = cursor.getInt(cursor.getColumnIndex("answer_nr"));
                        question.term = cursor.getString(cursor.getColumnIndex("term"));
                        question.wahdat = cursor.getString(cursor.getColumnIndex("wahdat"));
                        question.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
                        questionList.add(question);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                questions = questionList;
                questionCount = questionList.size();
                Collections.shuffle(questions);
                showNextQuestion(lives);
            } else {
                questions = savedInstanceState.getParcelableArrayList("keyQuestionList");
                questionCount = questions.size();
                questionIndex = savedInstanceState.getInt("keyQuestionCount");
                currentQuestion = questions.get(questionIndex - 1);
                score = savedInstanceState.getInt("keyScore");
                lives = savedInstanceState.getInt("keyLives");
                millisLeft = savedInstanceState.getLong("keyMillisLeft");
                answered = savedInstanceState.getBoolean("keyAnswered");
                if (!answered) {
                    startTimer();
                } else {
                    updateTimerText();
                }
            }
        }

        // A restored quiz draws its current question again, with options 3 and 4 hidden for the
        // same categories as in showNextQuestion.
        if (savedInstanceState != null) {
            questionText.setText(currentQuestion.question);
            option1Button.setText(currentQuestion.option1);
            option2Button.setText(currentQuestion.option2);
            option3Button.setText(currentQuestion.option3);
            option4Button.setText(currentQuestion.option4);
            // Shows the current position over the total, for example 3/20.
            questionCountText.setText("السؤال: " + questionIndex + "/" + questionCount);
            if (categoryName.contentEquals("أسئلة صوب ما بين الأقواس") || categoryName.contentEquals("صح و خطأ")
                    || categoryName.contentEquals("بم تفسر") || categoryName.contentEquals("النتائج المترتبة على")
                    || categoryName.contentEquals("المفهوم العلمي")) {
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);
            }
        }

        // The listener is attached on both fresh and restored starts, after the views have been
        // filled.
        confirmButton.setOnClickListener(new QuizAnswerClickListener(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            // Each menu branch launches another screen, and the call always falls through to the
            // superclass result.
            int itemId = item.getItemId();
            if (itemId == R.id.share_item) {
                // Any exception while building the share intent or starting the chooser is
                // swallowed, so the menu item then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "مادة الدراسات الإجتماعية");
                    String shareMessage = "\nتطبيق رائع لمراجعة مادة الدراسات الصف الثالث الإعدادي  \n\n"
                            + "https://play.google.com/store/apps/details?id=com.example.drasatprep3t1";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "Share Via"));
                } catch (Exception e) {
                }
            } else if (itemId == R.id.rate_item) {
                try {
                    // The market: scheme is tried first; if no app handles it, the web store
                    // address is tried, and a toast is shown if that also fails.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException exception1) {
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException exception2) {
                        Toast.makeText(QuizActivity.this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if (itemId == R.id.fb_item) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = "fb://page/100000000000000";
                facebookIntent.setData(Uri.parse(facebookUrl));
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Fall back to the web page when no app handles the fb:// link
                if (activities.size() == 0) {
                    facebookUrl = "https://www.facebook.com/pages/100000000000000";
                    facebookIntent.setData(Uri.parse(facebookUrl));
                }
                // This startActivity is not inside a try block, unlike the share and rate
                // branches.
                startActivity(facebookIntent);
            }
            else if (itemId == R.id.pp_item) {
                // Opens the MainPp screen within the app.
                Intent intent = new Intent(QuizActivity.this, MainPp.class);
                startActivity(intent);
            }

            return super.onOptionsItemSelected(item);
        }

    /**
     * Called when the timer runs out and through the confirm listener; it freezes the question by
     * setting answered and cancelling the countdown before it scores the answer.
     */
    public final void checkAnswer() {
        answered = true;
        countDownTimer.cancel();

        // If no option is checked, the id is -1, findViewById returns null, indexOfChild returns
        // -1, and answerNr becomes 0.
        RadioButton rbSelected = findViewById(optionsGroup.getCheckedRadioButtonId());
        // The answer number is the checked button's position among the group's children plus one,
        // so the first child gives 1.
        int answerNr = optionsGroup.indexOfChild(rbSelected) + 1;

        if (answerNr == currentQuestion.answerNr) {
            // A correct answer adds 10 points, so a score of 20 becomes 30.
            score = score + 10;
            correctDialog = new Dialog(this);
            correctDialog.setContentView(R.layout.nice_ans);
            correctDialog.setCanceledOnTouchOutside(false); // Prevent dialog dismiss when touched outside
            correctDialog.show();

            // Find the "Next" button in the dialog
            Button nextButton = correctDialog.findViewById(R.id.nextQu);
            nextButton.setOnClickListener(new QuizScoreDialogListener(this));
        } else {
            // Lives stop at 0, so further wrong answers do not make the count negative.
            if (lives > 0) {
                lives--;
            }
            wrongDialog = new Dialog(this);
            wrongDialog.setContentView(R.layout.wronge_ans);
            wrongDialog.setCanceledOnTouchOutside(false); // Prevent dialog dismiss when touched outside
            wrongDialog.show();
            // Find the "Retry" button in the dialog
            Button retryButton = wrongDialog.findViewById(R.id.nextQu);
            retryButton.setOnClickListener(new QuizAttemptsDialogListener(this));
            // The ads button is hidden by default and is shown only when no lives remain and an
            // interstitial has loaded.
            Button showAdsButton = wrongDialog.findViewById(R.id.showAds);
            showAdsButton.setVisibility(View.GONE); // Set visibility to GONE
            // At zero lives the retry button is relabelled and its listener replaced: the dismiss
            // listener if an ad is loaded, the retry listener otherwise; with lives left it keeps
            // QuizAttemptsDialogListener.
            if (lives == 0 && interstitialAd != null) {
                showAdsButton.setVisibility(View.VISIBLE); // Set visibility to VISIBLE
                retryButton.setText("إنهــاء");
                retryButton.setOnClickListener(new QuizDialogDismissListener(this));
            } else if (lives == 0 && interstitialAd == null) {
                retryButton.setText("إنهــاء");
                retryButton.setOnClickListener(new QuizDialogRetryListener(this));
            }
            showAdsButton.setOnClickListener(new QuizHintClickListener(this));

            wrongDialog.show();

        }
    }

    /**
     * These fields hold the most recent result dialogs, and each call to checkAnswer replaces the
     * one it uses.
     */
    public Dialog wrongDialog;
    public Dialog correctDialog;


    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so interstitialAd keeps its previous value until one of the
        // callbacks runs, and the ad unit id comes from a string resource.
        InterstitialAd.load(this, getString(R.string.Inter_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // The full-screen callback is a QuizAdListener built with this activity, and it
                // sets questionState as noted at that field.
                interstitialAd.setFullScreenContentCallback(new QuizAdListener(QuizActivity.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load clears the field, which makes checkAnswer offer the finish button
                // without the ads button.
                interstitialAd = null;
            }
        });
    }


    @SuppressLint("SetTextI18n")
    public final void showNextQuestion(int lives) {
        // Check if there are still lives left and questions remaining
        if (lives > 0) {

            // For these five category names options 3 and 4 are hidden, and this class never makes
            // them visible again during the activity.
            if (categoryName.contentEquals("أسئلة صوب ما بين الأقواس")) {
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);
            }
            if (categoryName.contentEquals("صح و خطأ")) {
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);
            }
            if (categoryName.contentEquals("بم تفسر")) {
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);
            }
            if (categoryName.contentEquals("النتائج المترتبة على")) {
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);
            }
            if (categoryName.contentEquals("المفهوم العلمي")) {
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);
            }

            // Reset the text color of the radio buttons
            option1Button.setTextColor(defaultOptionTextColors);
            option2Button.setTextColor(defaultOptionTextColors);
            option3Button.setTextColor(defaultOptionTextColors);
            option4Button.setTextColor(defaultOptionTextColors);
            // Clearing the check stops the previous selection from being scored against the new
            // question.
            optionsGroup.clearCheck();

            // Check if there are remaining questions
            if (questionIndex < questionCount) {
                currentQuestion = questions.get(questionIndex);
                // Update the question and options text
                questionText.setText(currentQuestion.question);
                option1Button.setText(currentQuestion.option1);
                option2Button.setText(currentQuestion.option2);
                option3Button.setText(currentQuestion.option3);
                option4Button.setText(currentQuestion.option4);
                questionIndex++;
                // Update the question count text
                questionCountText.setText("السؤال: " + questionIndex + "/" + questionCount);

                answered = false;
                // Each new question gets 45 seconds, and startTimer reads this value.
                millisLeft = 45000;

                startTimer();
            } else {
                finishQuiz();
            }
        } else {
            finishQuiz();
        }
    }


    @Override
    public void onBackPressed() {
        // The quiz ends only if two presses come within 2000 ms; for example, a press 1500 ms
        // after the last one finishes it, and every press updates the timestamp.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finishQuiz();
        } else {
            Toast.makeText(this, "اضغط مرة أخرى للإنهاء", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_example, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no question was ever started, for example when the query returned
        // no rows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load the interstitial ad
        loadInterstitialAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("keyScore", score);
        outState.putInt("keyLives", lives);
        // The key named keyQuestionCount actually holds questionIndex, and onCreate reads it back
        // into questionIndex.
        outState.putInt("keyQuestionCount", questionIndex);
        outState.putLong("keyMillisLeft", millisLeft);
        outState.putBoolean("keyAnswered", answered);
        // Saving the shuffled list keeps the restored questionIndex pointing at the same question.
        outState.putParcelableArrayList("keyQuestionList", questions);
    }

    public final void finishQuiz() {
        // Only the score is returned, under extraScore and with RESULT_OK, whether the quiz ended
        // by running out of questions, lives or back presses.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extraScore", score);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public final void startTimer() {
        // Each call builds a new timer from the current millisLeft with one-second ticks, so a
        // restored question continues from its remaining time.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                updateTimerText();
                // On timeout the answer is checked with whatever is selected, and with nothing
                // selected answerNr is 0.
                checkAnswer();
            }
        }.start();
    }

    public final void updateTimerText() {
        // Integer division turns milliseconds into whole seconds, so 45000 shows as 00:45 and
        // 61999 as 01:01.
        int minutes = (int) (millisLeft / 1000) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        countdownText.setText(timeLeftFormatted);

        // Under 10 seconds the text turns red, so 9500 shows 00:09 in red.
        if (millisLeft < 10000) {
            countdownText.setTextColor(Color.RED);
        } else {
            countdownText.setTextColor(countdownTextColors);
        }
    }
}
