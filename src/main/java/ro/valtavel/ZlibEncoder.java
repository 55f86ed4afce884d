/*
 * Wraps a byte array in a zlib stream made only of stored deflate blocks, so the output is
 * slightly larger than the input. The data is cut into 32000-byte blocks with the last one marked
 * final, and an Adler-32 checksum closes the stream.
 */
package ro.valtavel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * It only makes uncompressed blocks.
 */
final class ZlibEncoder {

    public static byte[] toZlib(byte[] buffer) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(6 + buffer.length + 5 * (buffer.length / 32000));
        DataOutputStream dos = new DataOutputStream(bos);

        // Method 8 selects deflate, and 0x081D is divisible by 31 as the zlib header check
        // requires.
        dos.writeByte(8);
        dos.writeByte(0x1D);

        int i = 0;
        for (; buffer.length - i > 32000; i += 32000) {
            writeBlock(dos, false, buffer, i, (char) 32000);
        }

        // Also runs for empty input, writing one final block of length zero.
        writeBlock(dos, true, buffer, i, (char) (buffer.length - i));

        dos.writeInt(adler32(buffer));

        return bos.toByteArray();
    }

    private static void writeBlock(DataOutputStream dos, boolean finalBlock, byte[] buffer, int offset, char blockLen) throws IOException {
        // Stored block header: final flag, then the length and its complement, each low byte
        // first.
        dos.writeByte((byte) (finalBlock ? 1 : 0));
        dos.writeByte((byte) blockLen);
        dos.writeByte((byte) ((blockLen >> 8) & 0xff));
        dos.writeByte((byte) ~blockLen);
        dos.writeByte((byte) ((~blockLen >> 8) & 0xff));
        dos.write(buffer, offset, blockLen);
    }

    private static int adler32(byte[] buf) {
        int s1 = 1;
        int s2 = 0;
        for (int i = 0; i < buf.length; i++) {
            int b = buf[i];
            if (b < 0)
                b += 256;
            s1 = (s1 + b) % 65521;
            s2 = (s2 + s1) % 65521;
        }
        // For the single byte 1, s1 and s2 both end at 2, giving 0x00020002; empty input gives 1.
        return (s2 << 16) + s1;
    }
}
