/*
 * Collects the category, difficulty and term chosen on StartingScreenActivity and launches
 * QuizActivity with them as intent extras, expecting a result back.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;

import com.elnorel.drasatprep3t1.QuizActivity;
import com.elnorel.drasatprep3t1.StartingScreenActivity;

public final class StartQuizClickListener implements View.OnClickListener {
    public final StartingScreenActivity activity;

    @Override
    public final void onClick(View view) {
        // The category spinner's adapter must hold CategoryItem objects; any other type fails this
        // cast.
        CategoryItem selectedCategory = (CategoryItem) this.activity.categorySpinner.getSelectedItem();
        int categoryId = selectedCategory.categoryId;
        String categoryName = selectedCategory.categoryName;
        // Difficulty and term are passed as the display text of their selected items, not as ids.
        String difficulty = this.activity.difficultySpinner.getSelectedItem().toString();
        String term = this.activity.termSpinner.getSelectedItem().toString();
        Intent intent = new Intent(this.activity, QuizActivity.class);
        intent.putExtra("extraCategoryID", categoryId);
        intent.putExtra("extraCategoryName", categoryName);
        intent.putExtra("extraTerm", term);
        intent.putExtra("extraDifficulty", difficulty);
        // Request code 1 is the value the starting activity receives in its result callback when
        // QuizActivity returns.
        this.activity.startActivityForResult(intent, 1);
    }

    public StartQuizClickListener(StartingScreenActivity startingScreenActivity) {
        this.activity = startingScreenActivity;
    }
}
