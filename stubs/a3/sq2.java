// Replacement for the ads SDK's media track output (shrunk name, not served): it keeps the caption
// bytes it is given and the metadata of the last sample.
package a3;

import java.io.ByteArrayOutputStream;

public class sq2 {

    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public long timeUs;
    public int size;

    /** Takes count bytes from the reader. */
    public void b(dn1 reader, int count) {
        data.write(reader.a, reader.b, count);
        reader.g(count);
    }

    /** The sample's metadata; cryptoData is null for captions. */
    public void d(long timeUs, int flags, int size, int offset, Object cryptoData) {
        this.timeUs = timeUs;
        this.size = size;
    }
}
