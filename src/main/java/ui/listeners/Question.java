/*
 * Holds one quiz question and lets Android carry it in a Parcel. writeToParcel and the Parcel
 * constructor move the ten fields in one fixed order, and CREATOR is what the platform calls to
 * rebuild single instances and arrays.
 */
package ui.listeners;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of quiz_questions. answerNr is the 1-based number of the right option; a two-option
 * question leaves option3 and option4 empty.
 */
public class Question implements Parcelable {
    public int id;
    public String question;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public int answerNr;
    public String term;
    public String wahdat;
    public int categoryId;

    public Question() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side but not the other shifts every later value, for example
     * putting a term string where option4 is expected.
     */
    public Question(Parcel in) {
        id = in.readInt();
        question = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        option4 = in.readString();
        answerNr = in.readInt();
        term = in.readString();
        wahdat = in.readString();
        categoryId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeString(option4);
        dest.writeInt(answerNr);
        dest.writeString(term);
        dest.writeString(wahdat);
        dest.writeInt(categoryId);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
