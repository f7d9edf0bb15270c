/*
 * Keeps one Bluetooth socket connection to a printer, with all connection state guarded by this
 * object's lock. connect starts a ConnectThread; when its socket connects, connected hands the
 * socket to a ConnectedThread that reads until the socket fails. Before reporting, each thread
 * checks that it is still the current one, so an attempt replaced by connect or stop stays silent.
 * sendMessage writes through the current reader's output stream on the caller's thread.
 */
package com.tornevio.rabbit.print.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙串口（RFCOMM SPP）连接打印机。连接、断开和收到的数据都通过构造时传入的 Handler
 * 通知 BtContext：1 状态变化（arg1 为新状态：0 未连接，2 正在连接，3 已连接），
 * 4 已连上的设备（obj 为 BluetoothDevice），5 连接断开（包括调用 stop 断开），6 连接失败，
 * 7 收到数据（obj 为 byte[]）。收到的数据同时交给当前注册的 readmessagelistening。
 */
public class BluetoothService {
    private static final String TAG = "BluetoothService";
    /**
     * Serial port profile service UUID, looked up on the printer when the RFCOMM socket connects.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * These values go out as arg1 of message 1, so receivers depend on the numbers themselves, for
     * example 3 for connected.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    /**
     * The receiving Handler tells messages apart only by these what codes.
     */
    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_DEVICE = 4;
    private static final int MESSAGE_CONNECTION_LOST = 5;
    private static final int MESSAGE_CONNECT_FAILED = 6;
    private static final int MESSAGE_READ = 7;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private int mState = STATE_NONE;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Volatile because it is set from caller threads and read on the reader thread without the
     * lock.
     */
    private volatile BtContext.readmessagelistening mReadListener;

    public BluetoothService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
    }

    /**
     * 本机有蓝牙
     */
    public boolean isAvailable() {
        return mAdapter != null;
    }

    /**
     * 蓝牙已打开
     */
    public boolean isBTopen() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return mAdapter.getRemoteDevice(mac);
    }

    public void setReadMessageListening(BtContext.readmessagelistening listener) {
        mReadListener = listener;
    }

    public void unResgisterReadMessageListening() {
        mReadListener = null;
    }

    /**
     * 断开当前连接（或取消正在进行的连接）后开始连接该设备，结果通过 Handler 通知。
     */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        // This still runs inside the lock, which the new thread needs before it can report its
        // result, so 2 always reaches the Handler before 3 or 6.
        setState(STATE_CONNECTING);
    }

    /**
     * 断开连接。已连上时读线程随之结束，并发出 5（连接断开）。
     */
    public synchronized void stop() {
        cancelThreads();
        // Idle calls post nothing, because only a real state change is sent.
        if (mState != STATE_NONE) {
            setState(STATE_NONE);
        }
    }

    /**
     * 未连接时丢弃；写失败按连接断开处理。
     */
    public void sendMessage(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            // The write happens outside the lock so a slow write does not block connect or stop; a
            // write that races stop simply fails and is logged.
            r = mConnectedThread;
        }
        r.write(out);
    }

    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) throws IOException {
        // If opening the streams throws, mConnectThread still equals this attempt, so the caller's
        // connectionFailed reports 6.
        mConnectedThread = new ConnectedThread(socket);
        mConnectThread = null;
        mConnectedThread.start();
        // 先发设备信息，BtContext 在收到已连接状态前记下地址和名称
        mHandler.obtainMessage(MESSAGE_DEVICE, device).sendToTarget();
        setState(STATE_CONNECTED);
    }

    private synchronized void connectionFailed(ConnectThread thread) {
        // A cancelled or replaced attempt no longer matches and reports nothing; message 6 is sent
        // here instead of a state-change message.
        if (mConnectThread == thread) {
            mConnectThread = null;
            mState = STATE_NONE;
            mHandler.sendEmptyMessage(MESSAGE_CONNECT_FAILED);
        }
    }

    private synchronized void connectionLost(ConnectedThread thread) {
        // After stop or a new connect the field no longer matches, so the state is kept, but 5 is
        // still sent.
        if (mConnectedThread == thread) {
            mConnectedThread = null;
            mState = STATE_NONE;
        }
        mHandler.sendEmptyMessage(MESSAGE_CONNECTION_LOST);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        private volatile boolean mCanceled;

        ConnectThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            try {
                // A running discovery slows down a connection attempt, so it is cancelled first.
                mAdapter.cancelDiscovery();
                mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mSocket.connect();
                synchronized (BluetoothService.this) {
                    // Catches a cancel that came after connect returned, or one that came before
                    // mSocket was set and had nothing to close; the socket is closed and nothing
                    // is reported.
                    if (mCanceled) {
                        mSocket.close();
                        return;
                    }
                    connected(mSocket, mDevice);
                }
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "connect failed", e);
                cancel();
                connectionFailed(this);
            }
        }

        void cancel() {
            mCanceled = true;
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private final InputStream mIn;
        private final OutputStream mOut;

        ConnectedThread(BluetoothSocket socket) throws IOException {
            mSocket = socket;
            mIn = socket.getInputStream();
            mOut = socket.getOutputStream();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int n = mIn.read(buffer);
                    if (n < 0) {
                        throw new IOException("end of stream");
                    }
                    // The buffer is reused, so each chunk is copied to its real length; reading 5
                    // bytes gives a 5-byte array.
                    byte[] data = Arrays.copyOf(buffer, n);
                    // The field is read once so an unregister cannot make it null between the
                    // check and the call; the listener runs on this reader thread.
                    BtContext.readmessagelistening listener = mReadListener;
                    if (listener != null) {
                        listener.getmsg(data);
                    }
                    mHandler.obtainMessage(MESSAGE_READ, n, -1, data).sendToTarget();
                } catch (IOException e) {
                    connectionLost(this);
                    return;
                }
            }
        }

        void write(byte[] data) {
            try {
                mOut.write(data);
                mOut.flush();
            } catch (IOException e) {
                Log.e(TAG, "write failed", e);
                // Closing the socket makes the reader's read throw, so the loss is reported as 5.
                cancel();
            }
        }

        void cancel() {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            // 关闭 socket 会让阻塞的 read 抛出异常；中断是为了没有这样做的 socket 实现
            interrupt();
        }
    }
}
