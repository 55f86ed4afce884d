/*
 * Builds a PNG in memory from separate colour and alpha arrays and hands it to the platform image
 * decoder. createImage writes the signature, an IHDR chunk, one IDAT chunk from encodeImageData
 * and an empty IEND chunk. Each chunk goes through writeChunk, which appends a CRC from crc32 and
 * its lazily built lookup table. Pixel data is stored uncompressed through ZlibEncoder, and any
 * IOException yields null.
 */
package ro.valtavel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Generate PNG images from RGB + Alpha data. It only uses uncompressed blocks.
 */
public final class PngImage {

    private static int[] crcTable = null;

    public static Image createImage(int width, int height, byte[] rgba, final int[] rgb) {
        try {
            // Fixed eight-byte PNG file signature that must precede the chunks.
            byte[] hdr = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};

            ByteArrayOutputStream baosIHDR = new ByteArrayOutputStream(13);
            DataOutputStream dosIHDR = new DataOutputStream(baosIHDR);

            dosIHDR.writeInt(width);
            dosIHDR.writeInt(height);
            // Bit depth 8 with colour type 6 gives four 8-bit channels per pixel, RGBA; the three
            // zeros select the standard compression, filter and no interlacing.
            dosIHDR.writeByte(8);
            dosIHDR.writeByte(6);
            dosIHDR.writeByte(0);
            dosIHDR.writeByte(0);
            dosIHDR.writeByte(0);
            byte[] data3 = writeChunk("IHDR", baosIHDR.toByteArray());

            byte[] data4 = encodeImageData(width, height, rgba, rgb);

            byte[] data5 = writeChunk("IEND", new byte[0]);

            ByteArrayOutputStream image = new ByteArrayOutputStream(hdr.length + data3.length + data4.length + data5.length);
            image.write(hdr);
            image.write(data3);
            image.write(data4);
            image.write(data5);

            byte[] buf = image.toByteArray();
            return Image.createImage(buf, 0, buf.length);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] encodeImageData(int w, int h, byte[] rgba, final int[] rgb) throws IOException {
        int rgbindex = 0;
        int rindex = 0;
        int index = 0;
        // Each row is one filter-type byte plus four bytes per pixel, so a 2x1 image needs 9
        // bytes; rgb and rgba must each hold at least w*h entries.
        byte[] rawdata = new byte[w * h * 4 + h];
        for (int y = 0; y < h; y++) {
            // Filter type 0 stores the row bytes unchanged.
            rawdata[index++] = 0;
            for (int x = 0; x < w; x++) {
                rawdata[index++] = (byte) (rgb[rgbindex] >> 16);
                rawdata[index++] = (byte) (rgb[rgbindex] >> 8);
                rawdata[index++] = (byte) (rgb[rgbindex]);
                // The top byte of each rgb int is ignored; alpha comes from rgba at the same pixel
                // index.
                rawdata[index++] = rgba[rindex];
                rgbindex++;
                rindex++;
            }
        }
        return writeChunk("IDAT", ZlibEncoder.toZlib(rawdata));
    }

    private static byte[] writeChunk(String chunkType, byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length + 12);
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeInt(data.length);
        byte[] chunkTypeStr = new byte[4];
        for (int i = 0; i < 4; i++) {
            chunkTypeStr[i] = (byte) chunkType.charAt(i);
        }
        dos.write(chunkTypeStr);
        dos.write(data);
        // The CRC covers type and data but not length, starting from all ones and inverted when
        // written, so an empty IEND chunk is 12 bytes in all.
        int crc = -1;
        crc = crc32(crc, chunkTypeStr);
        crc = crc32(crc, data);
        dos.writeInt(~crc);
        return baos.toByteArray();
    }

    private static int crc32(int crc, byte[] buf) {
        // Built on the first call and reused for every later chunk.
        if (crcTable == null) {
            crcTable = new int[256];
            for (int i = 0; i < 256; i++) {
                int c = i;
                int j = 0;
                for (; j < 8; j++) {
                    c = (c & 1) > 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
                }
                crcTable[i] = c;
            }
        }
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xff removes the sign extension of negative bytes before indexing the
            // table.
            crc = crcTable[(crc ^ buf[i]) & 0xff] ^ (crc >>> 8);
        }
        return crc;
    }

}
