// Replacement for the ads SDK's media byte reader (shrunk name, not served): a reader over a byte
// array, big-endian.
package a3;

public class dn1 {

    public final byte[] a;
    /** Position. */
    public int b;
    /** Limit. */
    public int c;

    public dn1(byte[] data) {
        a = data;
        c = data.length;
    }

    /** Bytes left. */
    public int i() {
        return c - b;
    }

    public int p() {
        return a[b++] & 0xFF;
    }

    public int s() {
        return (p() << 8) | p();
    }

    public int k() {
        return (s() << 16) | s();
    }

    public void g(int count) {
        f(b + count);
    }

    public void f(int position) {
        b = position;
    }
}
