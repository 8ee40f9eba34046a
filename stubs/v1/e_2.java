// Stand-in for the ads SDK's ad request (shrunk name), built from its builder a_2.
package v1;

public class e_2 {

    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
