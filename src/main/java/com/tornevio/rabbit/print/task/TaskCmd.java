/*
 * Runs one status query on a Pos connection and hands the reply text to BTCmd.
 */
package com.tornevio.rabbit.print.task;

import android.app.Activity;

import com.example.printlibrary.utils.StringUtils;
import com.lvrenyang.io.Pos;
import com.tornevio.rabbit.print.bluetooth.BTCmd;
import com.tornevio.rabbit.print.utils.AppConst;

/**
 * 旧打印通道（WorkThread）的状态查询：经 Pos 发 1e4703，读回 "SV=...,VOLT=...,DPI=..."
 * 后更新打印头宽度、电量和固件版本，与 BtContext 收到同一应答时的处理相同。
 */
public class TaskCmd implements Runnable {
    private final Pos mPos;

    public TaskCmd(Activity activity, Pos pos) {
        mPos = pos;
    }

    @Override
    public void run() {
        byte[] buff = new byte[50];
        mPos.POS_SendBuffer(StringUtils.hexStringToBytes(AppConst.CMD_STATUS));
        // Reads up to 50 bytes with 2000 as the timeout argument; only a positive read count leads
        // to any update, so a silent printer changes nothing.
        if (mPos.POS_ReadBuffer(buff, 0, buff.length, 2000) > 0) {
            // The whole 50-byte buffer becomes the string, in the platform charset, so positions
            // the read did not fill stay as NUL characters.
            String reply = new String(buff);
            BTCmd.setPrintStatus(reply);
            BTCmd.checkVersion(reply);
        }
    }
}
