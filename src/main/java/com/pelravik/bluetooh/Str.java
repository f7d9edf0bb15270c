/*
 * Static text and hex helpers with no shared state. They split and replace literal substrings and
 * escape characters for URLs and XML-style markup. They also convert between bytes, hex text and
 * bit strings, pad hex numbers to a width, and compute a 16-bit CRC. The escape helpers are built
 * on replace, and Integer2HexStringA uses isOdd.
 */
package com.pelravik.bluetooh;

import java.util.Vector;

public class Str {
    /**
     * Splits on every literal occurrence of s1, with no regex, and s1 must be non-empty. The tail
     * left after the last match is always added, so "a,,b" with "," gives ["a","","b"]. An input
     * without s1 gives a one-element array, and a trailing separator gives a trailing empty
     * string.
     */
    public static String[] split(String s, String s1) {
        Vector vector = new Vector();
        vector.removeAllElements();
        int start = 0;
        int index;
        for (; (index = s.indexOf(s1)) >= 0; s = s.substring(index + s1.length()))
            vector.addElement(s.substring(0, index));

        vector.addElement(s);
        String[] array = new String[vector.size()];
        if (vector.size() > 0) {
            while (start < vector.size()) {
                array[start] = (String) vector.elementAt(start);
                start++;
            }
        }
        return array;
    }

    /**
     * Splits at the first occurrence only. s must contain s1, since an index of -1 makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static String[] splitFor2(String s, String s1) {
        int index = s.indexOf(s1);
        String s3 = s.substring(0, index);
        String s4 = s.substring(index + s1.length());
        return new String[]{
                s3, s4
        };
    }

    /**
     * Replaces every occurrence of s1 with s2, and s1 must be non-empty. With flag set, matching
     * ignores case but keeps the original case of the text between matches. For example, ("aXbx",
     * "x", "-", true) finds index 1 twice and returns "a-b-".
     */
    public static String RepStringX(String s, String s1, String s2, boolean flag) {
        if (s == null || s1 == null || s2 == null) {
            return s;
        }
        String s3 = "";
        String s4 = "";
        if (flag) {
            s4 = s1.toLowerCase();
            String s6 = "";
            int j;
            do {
                // Lowercased again on each pass because s shrinks after every match; the slice
                // uses s4.length().
                String s7 = s.toLowerCase();
                j = s7.indexOf(s4);
                if (j == -1)
                    break;
                s6 = s.substring(0, j);
                s = s.substring(j + s4.length());
                s3 = (new StringBuilder(String.valueOf(s3))).append(s6).append(s2).toString();
            } while (true);
        } else {
            int k = s1.length();
            int l;
            do {
                l = s.indexOf(s1);
                if (l == -1)
                    break;
                String s5 = s.substring(0, l);
                s = s.substring(l + k);
                s3 = (new StringBuilder(String.valueOf(s3))).append(s5).append(s2).toString();
            } while (true);
        }
        // The unmatched remainder is appended after the last replacement.
        return (new StringBuilder(String.valueOf(s3))).append(s).toString();
    }

    public static String getEscapeUrlBase64(String s) {
        // Percent-encodes the three Base64 characters that have a special meaning in a URL query.
        s = replace(s, "+", "%2B");
        s = replace(s, "/", "%2F");
        s = replace(s, "=", "%3D");
        return s;
    }

    public static String getEscapeUrl(String s) {
        // & is escaped first; otherwise the & inside the entities added later would be escaped a
        // second time.
        s = replace(s, "&", "&amp;");
        s = replace(s, "<", "&lt;");
        s = replace(s, ">", "&gt;");
        s = replace(s, "'", "&apos;");
        s = replace(s, "\"", "&quot;");
        return s;
    }

    public static String getEscapeUrlForReveice(String s) {
        // Decodes &lt;, &gt;, &amp; and &quot; but not &apos;. Because &amp; is handled after
        // &lt;, the text "&amp;lt;" becomes "&lt;" rather than "<".
        s = replace(s, "&lt;", "<");
        s = replace(s, "&gt;", ">");
        s = replace(s, "&amp;", "&");
        s = replace(s, "&quot;", "\"");
        return s;
    }

    /**
     * A null s or s1 returns s unchanged, and a null s2 deletes the matches.
     */
    public static String replace(String s, String s1, String s2) {
        if (s == null) {
            return s;
        }
        if (s1 == null) {
            return s;
        }
        if (s2 == null) {
            s2 = "";
        }
        // The search resumes at i + s2.length(), just past the inserted text, so a replacement
        // that contains s1 is not scanned again. For example, replace("a&b", "&", "&amp;") checks
        // from index 6 and stops with "a&amp;b".
        for (int i = s.indexOf(s1); i != -1; i = s.indexOf(s1, i + s2.length())) {
            s = (new StringBuilder(String.valueOf(s.substring(0, i)))).append(s2).append(s.substring(i + s1.length())).toString();
        }

        return s;
    }

    /**
     * Writes two uppercase hex digits per byte, so {0x0A, -1} gives "0AFF".
     */
    public static String str2HexStr(byte data[]) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            String s = str2HexStr(data[i]);
            stringbuffer.append(s.toUpperCase());
        }

        return stringbuffer.toString();
    }

    /**
     * The byte is sign-extended to int before >>>, but & 0xf keeps only the high nibble, so -1
     * gives "ff". forDigit yields lowercase letters.
     */
    public static String str2HexStr(byte value) {
        char chars[] = {
                Character.forDigit(value >>> 4 & 0xf, 16), Character.forDigit(value & 0xf, 16)
        };
        String s = new String(chars);
        return s;
    }

    public static String str2HexStr(String str) {
        char myBuffer[] = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset, so non-ASCII text may encode differently from device
        // to device.
        byte bs[] = str.getBytes();
        for (int bit = 0; bit < bs.length; bit++) {
            sb.append(myBuffer[(bs[bit] & 0xf0) >> 4]);
            sb.append(myBuffer[bs[bit] & 0xf]);
        }

        return sb.toString();
    }

    /**
     * Only uppercase hex digits are recognised, and an odd trailing character is ignored. For
     * example, "4142" gives bytes 0x41 0x42, which are decoded with the default charset.
     */
    public static String hexStr2Str(String str) {
        char myBuffer[] = str.toCharArray();
        byte bytes[] = new byte[str.length() / 2];
        for (int bit = 0; bit < bytes.length; bit++) {
            bytes[bit] = (byte) ("0123456789ABCDEF"
                    .indexOf(myBuffer[bit * 2]) * 16 + "0123456789ABCDEF"
                    .indexOf(myBuffer[bit * 2 + 1]));
        }

        return new String(bytes);
    }

    // Parses pairs of hex digits; an invalid high digit counts as 0, an invalid low digit adds nothing.
    public static byte[] stringToBytes(String s) {
        byte value = -16;
        byte bytes[] = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; i++) {
            char c = s.charAt(i * 2);
            char c1 = s.charAt(i * 2 + 1);
            // The high digit is stored already shifted left by four, and nibbles 8 to F appear as
            // negative bytes in two's complement. For example, "A5" gives -96 + 5 = -91, which is
            // 0xA5.
            switch (c) {
                case 48: // '0'
                    value = 0;
                    break;

                case 49: // '1'
                    value = 16;
                    break;

                case 50: // '2'
                    value = 32;
                    break;

                case 51: // '3'
                    value = 48;
                    break;

                case 52: // '4'
                    value = 64;
                    break;

                case 53: // '5'
                    value = 80;
                    break;

                case 54: // '6'
                    value = 96;
                    break;

                case 55: // '7'
                    value = 112;
                    break;

                case 56: // '8'
                    value = -128;
                    break;

                case 57: // '9'
                    value = -112;
                    break;

                case 65: // 'A'
                case 97: // 'a'
                    value = -96;
                    break;

                case 66: // 'B'
                case 98: // 'b'
                    value = -80;
                    break;

                case 67: // 'C'
                case 99: // 'c'
                    value = -64;
                    break;

                case 68: // 'D'
                case 100: // 'd'
                    value = -48;
                    break;

                case 69: // 'E'
                case 101: // 'e'
                    value = -32;
                    break;

                case 70: // 'F'
                case 102: // 'f'
                    value = -16;
                    break;

                default:
                    value = 0;
                    break;
            }
            switch (c1) {
                case 48: // '0'
                    value += 0;
                    break;

                case 49: // '1'
                    value += 0x1;
                    break;

                case 50: // '2'
                    value += 0x2;
                    break;

                case 51: // '3'
                    value += 0x3;
                    break;

                case 52: // '4'
                    value += 0x4;
                    break;

                case 53: // '5'
                    value += 0x5;
                    break;

                case 54: // '6'
                    value += 0x6;
                    break;

                case 55: // '7'
                    value += 0x7;
                    break;

                case 56: // '8'
                    value += 0x8;
                    break;

                case 57: // '9'
                    value += 0x9;
                    break;

                case 65: // 'A'
                case 97: // 'a'
                    value += 10;
                    break;

                case 66: // 'B'
                case 98: // 'b'
                    value += 11;
                    break;

                case 67: // 'C'
                case 99: // 'c'
                    value += 12;
                    break;

                case 68: // 'D'
                case 100: // 'd'
                    value += 13;
                    break;

                case 69: // 'E'
                case 101: // 'e'
                    value += 14;
                    break;

                case 70: // 'F'
                case 102: // 'f'
                    value += 15;
                    break;

                default:
                    break;
            }
            bytes[i] = value;
        }

        return bytes;
    }

    // CRC-16 with polynomial 0x1021 and initial value 0xFFFF.
    public static short Caculate(byte data[]) {
        // Bits go in most significant first, with no reflection and no final XOR; -1 is the short
        // with all 16 bits set.
        short crc = -1;
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                boolean flag = (crc >> 15 & 1) == 1;
                // Parsed as data[i] >> (7 - j), so j = 0 reads bit 7.
                boolean flag1 = (data[i] >> 7 - j & 1) == 1;
                crc = (short) (crc << 1);
                // The polynomial is applied when the CRC bit shifted out differs from the input
                // bit.
                if ((flag ^ flag1)) {
                    crc = (short) (crc ^ 0x1021);
                }
            }

        }

        return crc;
    }

    public static String Bytes2HexString(byte data[]) {
        byte digits[] = "0123456789ABCDEF".getBytes();
        byte out[] = new byte[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            // Parsed as 0xf & (data[i] >> 4), so sign extension is masked off and -1 maps to "F",
            // "F".
            int j = 0xf & data[i] >> 4;
            int l = 0xf & data[i];
            out[i * 2 + 0] = digits[j];
            out[i * 2 + 1] = digits[l];
        }

        String s = new String(out);
        return s;
    }

    /**
     * Cuts s into chunks of i characters, the last one possibly shorter. For example, "abcdefg"
     * with 3 gives ceil(7/3) = 3 parts: "abc", "def", "g". A string no longer than i comes back as
     * a single element.
     */
    public static String[] splitStrBylength(String s, int i) {
        if (s.length() > i) {
            int j = (int) Math.ceil((double) s.length() / i);
            String parts[] = new String[j];
            for (int k = 0; k < j; k++) {
                if (s.length() > i) {
                    parts[k] = s.substring(0, i);
                    s = s.substring(parts[k].length());
                } else {
                    parts[k] = s;
                }
            }

            return parts;
        } else {
            return (new String[]{
                    s
            });
        }
    }

    /**
     * First pads to an even number of digits, then zero-pads on the left up to j; longer values
     * are not truncated. For example, (10, 4) goes from "a" to "0a" to "000a". Negative values
     * give eight digits of two's complement.
     */
    public static String Integer2HexString(int i, int j) {
        String s = Integer.toHexString(i);
        if ((s.length() & 1) == 1) {
            s = (new StringBuilder(String.valueOf("0"))).append(s).toString();
        }
        if (s.length() < j) {
            int k = j - s.length();
            for (int l = 0; l < k; l++) {
                s = (new StringBuilder(String.valueOf("0"))).append(s).toString();
            }

        }
        return s.toLowerCase();
    }

    /**
     * Same even-length step, but the width padding goes on the right, so (10, 4) gives "0a00" and
     * (255, 4) gives "ff00".
     */
    public static String Integer2HexStringA(int i, int j) {
        String s = Integer.toHexString(i);
        if (isOdd(s.length())) {
            s = (new StringBuilder(String.valueOf("0"))).append(s).toString();
        }
        if (s.length() < j) {
            int k = j - s.length();
            for (int l = 0; l < k; l++) {
                s = (new StringBuilder(String.valueOf(s))).append("0").toString();
            }

        }
        return s.toLowerCase();
    }

    /**
     * The long counterpart of Integer2HexString: (255L, 4) gives "00ff", and negative values give
     * 16 digits.
     */
    public static String Long2HexString(long l, int i) {
        String s = Long.toHexString(l);
        if ((s.length() & 1) == 1) {
            s = (new StringBuilder(String.valueOf("0"))).append(s).toString();
        }
        if (s.length() < i) {
            int j = i - s.length();
            for (int k = 0; k < j; k++) {
                s = (new StringBuilder(String.valueOf("0"))).append(s).toString();
            }

        }
        return s.toLowerCase();
    }

    /**
     * Left-pads with zeros to width i and lowercases the whole result, so ("AB", 4) gives "00ab".
     */
    public static String StringAppend(String s, int i) {
        if (s.length() < i) {
            int j = i - s.length();
            for (int k = 0; k < j; k++) {
                s = (new StringBuilder(String.valueOf("0"))).append(s).toString();
            }

        }
        return s.toLowerCase();
    }

    /**
     * Right-pads with zeros and lowercases, so ("AB", 4) gives "ab00".
     */
    public static String StringAppendA(String s, int i) {
        if (s.length() < i) {
            int j = i - s.length();
            for (int k = 0; k < j; k++) {
                s = (new StringBuilder(String.valueOf(s))).append("0").toString();
            }

        }
        return s.toLowerCase();
    }

    /**
     * Writes eight characters, most significant bit first; each shift result is masked to one bit.
     * For example, 5 gives "00000101" and -1 gives "11111111".
     */
    public static String byteToBit(byte value) {
        return (new StringBuilder()).append(value >> 7 & 0x1).append(value >> 6 & 0x1).append(value >> 5 & 0x1).append(value >> 4 & 0x1).append(value >> 3 & 0x1).append(value >> 2 & 0x1).append(value >> 1 & 0x1).append(value >> 0 & 0x1).toString();
    }

    /**
     * Tests the low bit, which also holds for negative values in two's complement: -3 & 1 is 1.
     */
    public static boolean isOdd(int i) {
        return (i & 1) != 0;
    }
}
