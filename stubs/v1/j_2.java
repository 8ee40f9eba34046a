// Stand-in for the ads SDK's full-screen content callback (shrunk name).
package v1;

public class j_2 {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
