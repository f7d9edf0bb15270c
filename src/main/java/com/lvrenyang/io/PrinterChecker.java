/*
 * Checks over an IO link that the attached printer answers a challenge with the expected bytes.
 * Native routines build each command and its expected reply, and decode a tag from the printer's
 * first answer. PTR_CheckPrinter first reads that tag, then sends checks built from the tag and
 * compares each reply. On a match it stores the tag in static state that getPrinterTag returns.
 * The static initializer loads the native library, so it must load before any native method runs.
 */
package com.lvrenyang.io;

import com.lvrenyang.io.base.IO;

import java.util.Arrays;

public class PrinterChecker {
    private static String TAG;
    private static String mPrinterTag;
    private static int nCheckFaildTimes;
    private static int nMaxCheckFailedTimes = 30;

    private static native String getPrinterTag(byte[] response);

    private static native int getPrinterCheckFixCmd(String printerTag, byte[] expected, byte[] command);

    private static native int getPrinterCheckCmd(String printerTag, byte[] expected, byte[] command);

    /**
     * Returns 1 if a reply matched within three tries, else 0. It also returns 0 right away if the
     * native builder reports a command shorter than 11 bytes, or if no 8-byte answer to the tag
     * request arrives in three tries. Each exchange first drains pending input with a short 200 ms
     * read, so stale bytes are not taken as the reply.
     */
    public static int PTR_CheckPrinter(IO io) {
        int result = 0;
        byte[] response = new byte[128];
        byte[] expected = new byte[8];
        byte[] command = new byte[11];
        String printerTag = null;
        if (getPrinterCheckCmd(printerTag, expected, command) < 11) {
            return 0;
        }
        // First request goes out with an all-zero payload to read the printer tag.
        Arrays.fill(command, 3, command.length, (byte) 0);
        int readCount;
        int tries = 0;
        do {
            io.Read(response, 0, response.length, 200);
            io.Write(command, 0, command.length);
            readCount = io.Read(response, 0, 8, 2000);
        } while (readCount < 8 && ++tries < 3);
        if (readCount < 8 || tries >= 5) {
            return 0;
        }
        printerTag = getPrinterTag(response);
        int checkTries = 0;
        do {
            // The command and expected bytes are rebuilt from the tag on every try.
            getPrinterCheckCmd(printerTag, expected, command);
            io.Read(response, 0, response.length, 200);
            io.Write(command, 0, command.length);
            if (io.Read(response, 0, 8, 2000) >= 8) {
                Boolean matched = Boolean.valueOf(true);
                // Byte 0 of the reply is not compared; only bytes 1 to 7 must equal the expected
                // bytes.
                for (int k = 1; k < 8; k++) {
                    if (expected[k] != response[k]) {
                        matched = Boolean.valueOf(false);
                        break;
                    }
                }
                result = matched.booleanValue() ? 1 : 0;
                if (matched) {
                    // Kept only on success, so getPrinterTag returns null until a check has
                    // passed.
                    mPrinterTag = printerTag;
                }
            }
        } while (result < 1 && ++checkTries < 3);
        return result;
    }

    public static String getPrinterTag() {
        return mPrinterTag;
    }

    public static int PTR_CheckEncrypt(IO io) {
        return 1;
    }

    public static boolean PTR_CheckKey(IO io) {
        return true;
    }

    static {
        TAG = "PrinterChecker";
        nMaxCheckFailedTimes = 30;
        nCheckFaildTimes = 0;
        System.loadLibrary("native-lib");
    }
}
