/*
 * Runs the quiz start screen. onCreate fills three spinners, one from the quiz_categories table
 * and two from fixed lists, then shows the stored high score and wires the start button.
 * loadInterstitialAd puts an ad into the shared interstitialAd field at creation and on every
 * resume. Any spinner selection shows that ad if present, and StartingAdListener clears the field
 * once it appears. onActivityResult keeps the high score in SharedPreferences and raises it only
 * on a better result. The options menu shares the app, or opens the store page, a Facebook page or
 * the MainPp screen.
 */
package com.elnorel.drasatprep3t1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import ui.listeners.CategoryItem;
import ui.listeners.QuizDatabaseHelper;
import ui.listeners.StartQuizClickListener;

public class StartingScreenActivity extends AppCompatActivity {

    public TextView highscoreView;
    public Spinner categorySpinner;
    public Spinner difficultySpinner;
    public Spinner termSpinner;
    /**
     * Best score so far; it is loaded from SharedPreferences in onCreate and only ever raised in
     * onActivityResult.
     */
    public int highscore;
    // Interstitial ad, null while none is loaded.
    public InterstitialAd interstitialAd;

    /**
     * Only requestCode 1 with RESULT_OK is handled. A returned score replaces the high score
     * only when strictly greater, so the stored value never decreases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing extra gives 0, which changes nothing while the stored score is 0 or more;
            // for example, with 7 stored, a returned 9 saves 9 and a returned 7 keeps 7.
            int score = data.getIntExtra("extraScore", 0);
            if (score > this.highscore) {
                this.highscore = score;
                this.highscoreView.setText("أعلى درجة: " + this.highscore);
                // This must use the same file name and key that onCreate reads at startup.
                SharedPreferences.Editor editor = getSharedPreferences("sharedPrefs", MODE_PRIVATE).edit();
                editor.putInt("keyHighscore", this.highscore);
                editor.apply();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_starting_screen);
        this.highscoreView = findViewById(R.id.text_view_highscore);
        this.categorySpinner = findViewById(R.id.spinner_category);
        this.termSpinner = findViewById(R.id.spinner_term);
        this.difficultySpinner = findViewById(R.id.spinner_difficulty);
        // getInstance returns the shared helper, whose database field is set on the next line
        // before the query uses it.
        QuizDatabaseHelper quizDatabaseHelper = QuizDatabaseHelper.getInstance(this);
        List<CategoryItem> list = new ArrayList<>();
        quizDatabaseHelper.database = quizDatabaseHelper.getReadableDatabase();
        Cursor cursor = quizDatabaseHelper.database.rawQuery("SELECT * FROM quiz_categories", null);
        // An empty table skips the loop, leaving the category spinner with no items.
        if (cursor.moveToFirst())
            do {
                CategoryItem categoryItem = new CategoryItem();
                // Columns are looked up by name, so the column order of the SELECT * result does
                // not matter.
                categoryItem.categoryId = cursor.getInt(cursor.getColumnIndex("_id"));
                categoryItem.categoryName = cursor.getString(cursor.getColumnIndex("name"));
                list.add(categoryItem);
            } while (cursor.moveToNext());
        cursor.close();
        // ArrayAdapter displays each CategoryItem through its toString.
        ArrayAdapter<CategoryItem> arrayAdapter = new ArrayAdapter<>(this, R.layout.my_spinner, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.categorySpinner.setAdapter(arrayAdapter);
        // The order of these two entries fixes the position the term spinner reports for each.
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(this, R.layout.my_spinner, new String[]{"الترم الأول", "الترم الثاني"});
        arrayAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.termSpinner.setAdapter(arrayAdapter2);
        // Five entries, the last one covering all units; their order fixes the positions this
        // spinner reports.
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(this, R.layout.my_spinner, new String[]{"الوحدة الأولى", "الوحدة الثانية", "الوحدة الثالثة", "الوحدة الرابعة", "كل الوحدات"});
        arrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.difficultySpinner.setAdapter(arrayAdapter1);
        // Same file and key that onActivityResult writes; 0 when nothing has been saved yet.
        this.highscore = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getInt("keyHighscore", 0);
        this.highscoreView.setText("أعلى درجة: " + this.highscore);
        // Loading is asynchronous, so interstitialAd stays null until onAdLoaded runs, and
        // selections made before then show nothing.
        loadInterstitialAd();

        // Each spinner selection shows the loaded interstitial, if any.
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (interstitialAd != null) {

                    // StartingAdListener nulls the field once the ad appears, so another selection
                    // before a reload shows nothing.
                    interstitialAd.show(StartingScreenActivity.this);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        this.difficultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (interstitialAd != null) {

                    interstitialAd.show(StartingScreenActivity.this);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        this.termSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (interstitialAd != null) {

                    interstitialAd.show(StartingScreenActivity.this);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        findViewById(R.id.button_start_quiz).setOnClickListener(new StartQuizClickListener(this));
    }

    /**
     * Handles the options menu items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {


        // Handle item selection
        switch (menuItem.getItemId()) {
            case R.id.share_item:

                try {
                    // A plain-text share sent through a chooser; any exception is caught and
                    // ignored, so the item then does nothing.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "مادة الدراسات الإجتماعية");
                    String sAux = "\n"+"تطبيق رائع لمراجعة مادة الدراسات الصف الثالث الإعدادي "+" \n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.drasatprep3t1";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share Via"));
                } catch(Exception e) {
                }
                break;

            case R.id.rate_item:


                try {
                    // The market: scheme needs a store app; without one, ActivityNotFoundException
                    // falls back to the web address, and a toast appears if nothing opens that
                    // either.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException exception) {
                    try {
                        Intent marketBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(marketBrowserIntent);
                    } catch (ActivityNotFoundException exc) {
                        Toast.makeText(StartingScreenActivity.this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
                    }
                }



                break;
            case R.id.fb_item:
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrlToUse = "fb://page/123456789012345";
                facebookIntent.setData(Uri.parse(facebookUrlToUse));
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Fall back to the web page when no app handles the fb:// link.
                if (list.size() == 0) {
                    facebookUrlToUse = "https://www.facebook.com/pages/123456789012345";
                    facebookIntent.setData(Uri.parse(facebookUrlToUse));
                }
                // Starts whichever link remained after the check above.
                startActivity(facebookIntent);
                break;
            case R.id.pp_item:
                // As the last case it needs no break.
                Intent i = new Intent(StartingScreenActivity.this,MainPp.class);
                startActivity(i);
        }

        // Every case ends here, so the method returns the superclass result even for items it
        // handled.
        return super.onOptionsItemSelected(menuItem);


    }

    public void loadInterstitialAd() {
        // A default request with no extras added.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the Inter_ID string resource.
        InterstitialAd.load(
                this,getString(R.string.Inter_ID),adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedInterstitialAd) {

                        // Stored in the field that the spinner listeners check and
                        // StartingAdListener clears.
                        interstitialAd = loadedInterstitialAd;


                        // Attaching StartingAdListener sets the field back to null as soon as this
                        // ad is shown.
                        interstitialAd.setFullScreenContentCallback(new StartingAdListener(StartingScreenActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {



                        // A failed load leaves the field null, so selections skip the ad until the
                        // next loadInterstitialAd call succeeds.
                        interstitialAd = null;
                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_example, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refills interstitialAd after a shown ad has cleared it.
        loadInterstitialAd();
    }

}
