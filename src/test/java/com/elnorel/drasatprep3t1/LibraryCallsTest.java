/*
 * Tests three helpers from other packages under Robolectric. The first is GoogleSignInCache
 * reading a stored sign-in entry from shared preferences. The second is
 * BufferUtil.consumeSeiNalUnits handing caption bytes to several TrackOutputs. The third is
 * BufferUtil.findEndOfCentralDirectory finding the end record in real zip files. CaptionOutput and
 * seiMessage build the input and capture the output for the caption test. zip and endRecordOffset
 * do the same for the zip test, which writes temporary files.
 */
package com.elnorel.drasatprep3t1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import media.binary.BufferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signin.cache.GoogleSignInCache;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void signedInAccountIsReadFromItsStoredEntry() {
        // Clears the cached singleton so getInstance builds a cache over this test's fresh
        // preferences.
        GoogleSignInCache.instance = null;
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.signin", 0);
        GoogleSignInCache cache = GoogleSignInCache.getInstance(RuntimeEnvironment.getApplication());
        assertNull(cache.getSignedInAccount());

        // One key names the default account and a second key built from that name holds its JSON.
        // commit writes both before the lookup runs.
        prefs.edit().putString("defaultGoogleSignInAccount", "a@example.com")
                .putString("googleSignInAccount:a@example.com", "{\"email\":\"a@example.com\",\"expirationTime\":\"0\","
                        + "\"grantedScopes\":[],\"obfuscatedIdentifier\":\"a1\"}").commit();
        assertEquals("a@example.com", cache.getSignedInAccount().getEmail());

        // Unreadable JSON under the same key makes the same cache instance return null instead of
        // throwing. This shows the cache does not keep the earlier account.
        prefs.edit().putString("googleSignInAccount:a@example.com", "not json").commit();
        assertNull(cache.getSignedInAccount());
    }

    /**
     * The two caption triples at the end of seiMessage. Every output has to receive exactly these
     * six bytes.
     */
    static final byte[] CAPTIONS = {1, 2, 3, 4, 5, 6};

    /** Keeps the caption bytes it is given and the metadata of the last sample. */
    static class CaptionOutput implements TrackOutput {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        long timeUs;
        int size;

        @Override
        public void format(Format format) {
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) {
            // Throws so the test fails if captions ever arrive through a DataReader rather than a
            // ParsableByteArray.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray bytes, int length, int sampleDataPart) {
            // Copies from the reader's current position and then skips the same length, so the
            // caller sees the bytes consumed as a real output would.
            data.write(bytes.getData(), bytes.getPosition(), length);
            bytes.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            this.timeUs = timeUs;
            this.size = size;
        }
    }

    /** An SEI message of type 4: GA94 header (country 181, provider 49, type code 3), then two caption triples. */
    static byte[] seiMessage(int declaredSize) {
        // The second byte is the declared payload size. seiMessage(16) matches the 16 bytes that
        // follow it in this 18-byte array, while seiMessage(100) claims more than any buffer in
        // this test holds.
        return new byte[] {4, (byte) declaredSize, (byte) 181, 0, 49, 'G', 'A', '9', '4', 3, 0x42, (byte) 0xFF,
                1, 2, 3, 4, 5, 6};
    }

    @Test
    public void seiCaptionsReachEveryOutputAndAnOverlongMessageIsSkipped() {
        byte[] message = seiMessage(16);
        // One byte longer than the message, to hold the trailing byte set below.
        byte[] nal = new byte[message.length + 1];
        System.arraycopy(message, 0, nal, 0, message.length);
        nal[message.length] = (byte) 0x80;
        CaptionOutput[] outputs = {new CaptionOutput(), new CaptionOutput()};
        // Both outputs get the same buffer. Each must still end with its own full copy of the six
        // bytes, time 1000 and size 6.
        BufferUtil.consumeSeiNalUnits(1000L, new ParsableByteArray(nal), outputs);
        for (CaptionOutput output : outputs) {
            assertArrayEquals(CAPTIONS, output.data.toByteArray());
            assertEquals(1000L, output.timeUs);
            assertEquals(6, output.size);
        }

        // The buffer is 2 × 19 = 38 bytes. The first half is the overlong message and the second
        // half is the valid NAL from offset 19. The size byte of 100 points past the end of all 38
        // bytes.
        byte[] overlong = new byte[nal.length * 2];
        System.arraycopy(seiMessage(100), 0, overlong, 0, message.length);
        System.arraycopy(nal, 0, overlong, nal.length, nal.length);
        CaptionOutput skipped = new CaptionOutput();
        BufferUtil.consumeSeiNalUnits(1000L, new ParsableByteArray(overlong), new TrackOutput[] {skipped});
        // The test expects nothing at all to reach the output, including the valid copy that
        // follows the overlong message.
        assertEquals(0, skipped.data.size());
    }

    /**
     * Writes a real zip with java.util.zip, with one optional entry and an optional archive
     * comment. Closing the stream at the end of the try block writes the central directory and end
     * record.
     */
    static File zip(boolean withEntry, String comment) throws Exception {
        File file = File.createTempFile("test", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            if (withEntry) {
                out.putNextEntry(new ZipEntry("a.txt"));
                out.write("hello".getBytes());
                out.closeEntry();
            }
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    /**
     * Returns -1 when the helper finds nothing, otherwise the file offset it reports for the end
     * record.
     */
    static long endRecordOffset(File file, int searchLength) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            Pair<ByteBuffer, Long> found = BufferUtil.findEndOfCentralDirectory(in, searchLength);
            if (found == null) {
                return -1;
            }
            // The constant is the end-of-central-directory signature read little-endian. The check
            // holds only if the returned buffer starts at the record and uses little-endian order,
            // as zip fields do.
            assertEquals(0x06054b50, found.first.getInt(0));
            return found.second;
        }
    }

    @Test
    public void endOfCentralDirectoryIsFoundAtItsFileOffset() throws Exception {
        File plain = zip(true, null);
        // With no comment, the 22-byte end record, its minimum size, is the last thing in the
        // file.
        assertEquals(plain.length() - 22, endRecordOffset(plain, 65535));
        // The comment fills the whole search window.
        File commented = zip(true, "a comment");
        // The record is followed by its 9-byte comment, so it starts 22 + 9 bytes before the end
        // of the file.
        assertEquals(commented.length() - 22 - 9, endRecordOffset(commented, 9));
        File empty = zip(false, null);
        assertEquals(22, empty.length());
        // An archive with no entries is only the 22-byte end record, so the record is found at
        // offset 0.
        assertEquals(0, endRecordOffset(empty, 65535));

        File notZip = File.createTempFile("test", ".txt");
        Files.write(notZip.toPath(), new byte[100]);
        // 100 zero bytes hold no signature, so the helper returns null and the offset is -1.
        assertEquals(-1, endRecordOffset(notZip, 65535));
    }
}
