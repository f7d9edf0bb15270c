/*
 * Holds one Bluetooth RFCOMM socket and its two streams: Open connects to a device by MAC address,
 * Write and Read move bytes through the streams, and Close tears all three down. IsOpened looks
 * only at the output stream, so a failed open or a failed write, which both end in Close, makes it
 * false.
 */
package com.lvrenyang.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.lvrenyang.io.base.IO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 经蓝牙串口（RFCOMM SPP）连接打印机的 IO，旧打印通道 WorkThread 使用。
 */
public class BTPrinting extends IO {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket mSocket;
    private InputStream mIn;
    private OutputStream mOut;

    public synchronized boolean Open(String mac, Context context) {
        // Releases any earlier socket first, so Open can be called again to switch printers.
        Close();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.cancelDiscovery();
            mSocket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            mIn = mSocket.getInputStream();
            mOut = mSocket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e("BTPrinting", "open failed", e);
            Close();
            return false;
        }
    }

    public synchronized void Close() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            Log.e("BTPrinting", "close failed", e);
        }
        mSocket = null;
        mIn = null;
        mOut = null;
    }

    public synchronized boolean IsOpened() {
        return mOut != null;
    }

    @Override
    public int Write(byte[] buffer, int offset, int count) {
        // Write and Read are not synchronized; taking the stream into a local keeps a concurrent
        // Close from nulling it in the middle of the call.
        OutputStream out = mOut;
        if (out == null) {
            return -1;
        }
        try {
            out.write(buffer, offset, count);
            out.flush();
            return count;
        } catch (IOException e) {
            // Dropping the connection here turns IsOpened false, so callers can see that the
            // printer must be reopened.
            Close();
            return -1;
        }
    }

    @Override
    public int Read(byte[] buffer, int offset, int count, int timeout) {
        InputStream in = mIn;
        if (in == null) {
            return -1;
        }
        long end = System.currentTimeMillis() + timeout;
        int read = 0;
        try {
            // Polls available() every 10 ms instead of blocking in read, so the timeout is kept.
            // On timeout it returns the bytes gathered so far, which may be 0.
            while (read < count && System.currentTimeMillis() < end) {
                int available = in.available();
                if (available > 0) {
                    read += in.read(buffer, offset + read, Math.min(available, count - read));
                } else {
                    Thread.sleep(10);
                }
            }
        } catch (IOException | InterruptedException e) {
            return -1;
        }
        return read;
    }
}
