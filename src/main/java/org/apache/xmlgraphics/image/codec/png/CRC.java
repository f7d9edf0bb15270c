package org.apache.xmlgraphics.image.codec.png;

/**
 * The CRC-32 of PNG chunks (ISO 3309, polynomial 0xedb88320), as IDATOutputStream uses it: the
 * caller starts from 0xffffffff and inverts the final value.
 */
final class CRC {

    private static final int[] TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    private CRC() {
    }

    /** Continues the running CRC over len bytes of data from off. */
    static int updateCRC(int crc, byte[] data, int off, int len) {
        for (int i = off; i < off + len; i++) {
            crc = TABLE[(crc ^ data[i]) & 0xff] ^ (crc >>> 8);
        }
        return crc;
    }
}
