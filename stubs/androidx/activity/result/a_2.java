// Stand-in for a shrunk support library string helper (not served under this name).
package androidx.activity.result;

public class a_2 {

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
