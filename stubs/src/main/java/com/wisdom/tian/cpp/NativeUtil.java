/*
 * Stand-in for NativeUtil (com.wisdom.tian.cpp), the JNI firmware-command builder of a private
 * module that no package registry serves. The printer's update framing is in native code that
 * cannot be had, so this plain stand-in passes the chunk on unframed.
 */
package com.wisdom.tian.cpp;

import java.util.Arrays;

/**
 * Firmware update commands for the printer.
 */
public class NativeUtil {

    /** The command that carries one firmware chunk: here a copy of the chunk itself. */
    public static byte[] getUpdateCommand(byte[] data, int command, int packet) {
        return Arrays.copyOf(data, data.length);
    }
}
