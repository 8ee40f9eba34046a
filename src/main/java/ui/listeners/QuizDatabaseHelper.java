/*
 * Creates the quiz database the first time it is opened: two tables, then one row for each entry
 * in CATEGORIES and QUESTIONS. getInstance hands out one shared helper built on the application
 * context. Other code reads through the public database field. Each question row in QUESTIONS is
 * an array of strings, and its numeric columns are parsed as the row is inserted.
 */
package ui.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The question bank: quiz_categories and quiz_questions, created and filled on first use. The
 * term and wahdat values are the start screen's spinner texts.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Public and not final so tests can close it and set it to null. getInstance only builds a new
     * helper while this is null.
     */
    public static QuizDatabaseHelper instance;
    // The open database, set by the screens that read it.
    public SQLiteDatabase database;

    public static final String TERM_1 = "الترم الأول";
    public static final String TERM_2 = "الترم الثاني";

    // _id and name; the first category has four options, the others the two that
    // QuizActivity.showNextQuestion names.
    public static final String[] CATEGORIES = {
            "اختر الإجابة الصحيحة",
            "أسئلة صوب ما بين الأقواس",
            "صح و خطأ",
            "بم تفسر",
            "النتائج المترتبة على",
            "المفهوم العلمي"
    };

    // question, option1 to option4, answer_nr, term, wahdat, category_id
    public static final String[][] QUESTIONS = {
            {"يقع الوطن العربي في قارتي ....", "آسيا وأفريقيا", "أوروبا وآسيا", "أفريقيا وأوروبا", "آسيا وأستراليا", "1", TERM_1, "الوحدة الأولى", "1"},
            {"أطول أنهار الوطن العربي هو نهر ....", "الفرات", "دجلة", "النيل", "الأردن", "3", TERM_1, "الوحدة الثانية", "1"},
            {"قامت ثورة يوليو في مصر عام ....", "1919", "1952", "1973", "1956", "2", TERM_2, "الوحدة الأولى", "1"},
            {"عبر الجيش المصري قناة السويس في حرب أكتوبر عام ....", "1967", "1948", "1956", "1973", "4", TERM_2, "الوحدة الثالثة", "1"},
            {"تطل مصر على البحر (الأسود) شمالا", "المتوسط", "الأحمر", "", "", "1", TERM_1, "الوحدة الأولى", "2"},
            {"يصل مضيق (جبل طارق) بين البحر الأحمر وخليج عدن", "هرمز", "باب المندب", "", "", "2", TERM_1, "الوحدة الثانية", "2"},
            {"افتتحت قناة السويس للملاحة عام (1952)", "1869", "1882", "", "", "1", TERM_2, "الوحدة الأولى", "2"},
            {"أمم جمال عبد الناصر قناة السويس عام (1967)", "1973", "1956", "", "", "2", TERM_2, "الوحدة الثالثة", "2"},
            {"يمر مدار السرطان بالوطن العربي", "صح", "خطأ", "", "", "1", TERM_1, "الوحدة الأولى", "3"},
            {"يجري نهر دجلة في مصر", "صح", "خطأ", "", "", "2", TERM_1, "الوحدة الثانية", "3"},
            {"قاد سعد زغلول ثورة 1919", "صح", "خطأ", "", "", "1", TERM_2, "الوحدة الأولى", "3"},
            {"بني السد العالي على نهر الفرات", "صح", "خطأ", "", "", "2", TERM_2, "الوحدة الثالثة", "3"},
            {"أهمية موقع الوطن العربي", "لتوسطه قارات العالم القديم", "لبعده عن طرق التجارة", "", "", "1", TERM_1, "الوحدة الأولى", "4"},
            {"قلة الأمطار في معظم الوطن العربي", "لوقوعه في النطاق الاستوائي", "لوقوع معظمه في النطاق الصحراوي الجاف", "", "", "2", TERM_1, "الوحدة الثانية", "4"},
            {"أهمية قناة السويس للتجارة العالمية", "لأنها تربط البحر المتوسط بالبحر الأحمر", "لأنها تربط نهري دجلة والفرات", "", "", "1", TERM_2, "الوحدة الأولى", "4"},
            {"إنشاء السد العالي", "لربط البحر الأحمر بالبحر المتوسط", "لتوليد الكهرباء وحماية مصر من أخطار الفيضان", "", "", "2", TERM_2, "الوحدة الثالثة", "4"},
            {"امتداد الوطن العربي من المحيط الأطلسي إلى الخليج العربي", "تنوع مناخه وتضاريسه", "تشابه مناخه في كل أجزائه", "", "", "1", TERM_1, "الوحدة الأولى", "5"},
            {"سقوط الأمطار الغزيرة على هضبة الحبشة صيفا", "جفاف نهر النيل", "فيضان نهر النيل", "", "", "2", TERM_1, "الوحدة الثانية", "5"},
            {"حفر قناة السويس", "تقصير طريق التجارة بين أوروبا وآسيا", "زيادة طول طريق التجارة بين أوروبا وآسيا", "", "", "1", TERM_2, "الوحدة الأولى", "5"},
            {"بناء السد العالي", "جفاف بحيرة ناصر", "تكون بحيرة ناصر", "", "", "2", TERM_2, "الوحدة الثالثة", "5"},
            {"مسطح مائي ضيق يصل بين بحرين", "المضيق", "الهضبة", "", "", "1", TERM_1, "الوحدة الأولى", "6"},
            {"أرض مرتفعة سطحها مستو نسبيا", "السهل", "الهضبة", "", "", "2", TERM_1, "الوحدة الثانية", "6"},
            {"عدد السكان في الكيلومتر المربع الواحد", "الكثافة السكانية", "الزيادة الطبيعية", "", "", "1", TERM_2, "الوحدة الأولى", "6"},
            {"الفرق بين عدد المواليد وعدد الوفيات", "الهجرة", "الزيادة الطبيعية", "", "", "2", TERM_2, "الوحدة الثالثة", "6"}
    };

    /**
     * synchronized so that two threads cannot both see null and each build a helper. The
     * application context keeps the shared helper from holding on to the activity that asked
     * first.
     */
    public static synchronized QuizDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QuizDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public QuizDatabaseHelper(Context context) {
        // Uses quiz.db at version 1. SQLiteOpenHelper calls onCreate only when the database does
        // not exist yet, so the rows are inserted once per install.
        super(context, "quiz.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id here is not autoincrement: its values come from the loop below, and
        // quiz_questions.category_id refers to them.
        db.execSQL("CREATE TABLE quiz_categories (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE quiz_questions (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, "
                + "option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer_nr INTEGER, term TEXT, "
                + "wahdat TEXT, category_id INTEGER REFERENCES quiz_categories(_id))");
        ContentValues values = new ContentValues();
        // The id passed for each name is its 1-based position. For example, CATEGORIES[2], the
        // true-false category, goes with i + 1 = 3, and the true-false rows in QUESTIONS carry
        // category_id "3".
        for (int i = 0; i < CATEGORIES.length; i++) {
            ContentValuesHelper.putValues(values, "name", CATEGORIES[i], i + 1, "_id");
            // The returned ContentValues is reused for the next row, so each row is built in
            // whatever object insertRow returns.
            values = DbInsertHelper.insertRow(db, "quiz_categories", null, values);
        }
        for (String[] row : QUESTIONS) {
            // answer_nr is row[5] and category_id is row[8], both stored as strings and parsed
            // here. For the first row both become 1. A value that is not a number throws
            // NumberFormatException and aborts onCreate.
            ContentValuesHelper.putValues(values, "question", row[0], Integer.parseInt(row[5]), "answer_nr");
            ContentValuesHelper.putValues(values, "term", row[6], Integer.parseInt(row[8]), "category_id");
            values.put("option1", row[1]);
            values.put("option2", row[2]);
            // Two-option rows store empty strings here, not null.
            values.put("option3", row[3]);
            values.put("option4", row[4]);
            values.put("wahdat", row[7]);
            values = DbInsertHelper.insertRow(db, "quiz_questions", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }
}
