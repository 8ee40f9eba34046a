package media.binary;

import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferUtil {

    // Walks the SEI messages in the buffer and hands matching caption payloads to the outputs.
    public static void consumeSeiNalUnits(long sampleTime, ParsableByteArray data, TrackOutput[] outputs) {
        while (true) {
            // The loop ends once data.bytesLeft() is 1 or less. Each pass reads a type and a size,
            // then passes nextPosition to data.setPosition.
            if (!(data.bytesLeft() <= 1)) {
                int type = readSeiVarInt(data);
                int size = readSeiVarInt(data);
                int nextPosition = data.getPosition() + size;
                // A size of -1 means readSeiVarInt ran out of bytes. In either case nextPosition
                // becomes data.limit() and the rest is abandoned.
                if (size == -1 || size > data.bytesLeft()) {
                    Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                    nextPosition = data.limit();
                } else if (type == 4 && size >= 8) {
                    int marker = data.readUnsignedByte();
                    int code = data.readUnsignedShort();
                    // Only code 49 has an identifier read by data.readInt. For code 47, one byte is
                    // skipped instead.
                    int identifier = code == 49 ? data.readInt() : 0;
                    int typeCode = data.readUnsignedByte();
                    if (code == 47) {
                        data.skipBytes(1);
                    }
                    boolean identifierMatches = true;
                    // All three header fields must match, and for code 49 the identifier must also
                    // equal the fixed value. Otherwise the payload is left unread and
                    // data.setPosition still gets nextPosition.
                    boolean headerMatches = marker == 181 && (code == 49 || code == 47) && typeCode == 3;
                    if (code == 49) {
                        identifierMatches = 1195456820 == identifier;
                    }
                    if (headerMatches & identifierMatches) {
                        consumeCaptionPayload(sampleTime, data, outputs);
                    }
                }
                data.setPosition(nextPosition);
            } else {
                return;
            }
        }
    }

    public static void consumeCaptionPayload(long sampleTime, ParsableByteArray data, TrackOutput[] outputs) {
        int header = data.readUnsignedByte();
        if ((header & 64) != 0) {
            data.skipBytes(1);
            // Example: header 0x45 has bit 64 set and a low-5-bit count of 5, giving 15 bytes.
            int count = (header & 31) * 3;
            int start = data.getPosition();
            // start is captured once and passed to data.setPosition for every output, so each
            // output begins from the same point.
            for (TrackOutput output : outputs) {
                data.setPosition(start);
                output.sampleData(data, count);
                // output.sampleMetadata is called only when the sample time is set.
                if (sampleTime != C.TIME_UNSET) {
                    output.sampleMetadata(sampleTime, C.BUFFER_FLAG_KEY_FRAME, count, 0, null);
                }
            }
        }
    }

    // Sums bytes until one is not 255; returns -1 if the data runs out.
    public static int readSeiVarInt(ParsableByteArray data) {
        int value;
        int total = 0;
        // Example: bytes 255, 255, 10 give 520, and a lone 0 gives 0.
        do {
            if (data.bytesLeft() != 0) {
                value = data.readUnsignedByte();
                total += value;
            } else {
                return -1;
            }
        } while (value == 255);
        return total;
    }

    // Searches the tail of the file for the ZIP end-of-central-directory record and returns it with its file offset.
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile randomAccessFile, int zipSearchLength) throws IOException {
        long fileLength = randomAccessFile.length();
        // 22 bytes is the size of the end record without its comment, so a shorter file cannot
        // hold one.
        if (fileLength < 22) {
            return null;
        }
        // Example: a 100-byte file with zipSearchLength 1000 gives min(1000, 78) = 78, so all 100
        // bytes are read from offset 0.
        ByteBuffer byteBuffer = ByteBuffer.allocate(22 + (int) Math.min(zipSearchLength, fileLength - 22));
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferPositionInFile = fileLength - byteBuffer.capacity();
        randomAccessFile.seek(bufferPositionInFile);
        randomAccessFile.readFully(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.capacity());
        requireLittleEndian(byteBuffer);

        int recordOffset = -1;
        int searchEnd = byteBuffer.capacity() - 22;
        // i is the comment length being tested, from 0 to searchArea inclusive. Its field is an
        // unsigned 16-bit value, so no more than 65535 comment bytes are searched.
        int searchArea = Math.min(searchEnd, 65535);
        for (int i = 0; i <= searchArea; i++) {
            int eocdOffset = searchEnd - i;
            // The comment-length field must equal i, so that the record plus its comment ends
            // exactly at the end of the file.
            if (byteBuffer.getInt(eocdOffset) == 101010256 && ((char) byteBuffer.getShort(eocdOffset + 20)) == i) {
                // recordOffset holds the record's offset within the buffer, and -1 means no match.
                recordOffset = eocdOffset;
                break;
            }
        }

        if (recordOffset == -1) {
            return null;
        }

        byteBuffer.position(recordOffset);
        // slice() returns a buffer in big-endian order, so little-endian has to be set again.
        ByteBuffer eocdBuffer = byteBuffer.slice();
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The second value turns the buffer offset back into an offset in the file.
        return Pair.create(eocdBuffer, bufferPositionInFile + recordOffset);
    }

    public static void requireLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }
}
