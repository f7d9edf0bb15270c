/*
 * Keeps one process-wide connection to the push server. connect replaces any earlier socket and
 * then blocks its caller in the read loop, while send queues writes on a single background thread.
 * The socket field is shared by connect, the reading thread and the sender thread. Every access to
 * it happens under this object's lock, which lets read tell its own socket from a newer one.
 * Callers should run connect on a worker thread, since it returns only after the connection fails
 * or drops.
 */
package com.tornevio.rabbit.print.netclient;

import com.tornevio.rabbit.print.netclient.business.OnServerConnectListener;
import com.tornevio.rabbit.print.netty.NettyClientListener;
import com.tornevio.rabbit.print.ppp.MineFixHeader;
import com.tornevio.rabbit.print.ppp.MineMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 推送服务器的 TCP 长连接（TLS）。connect 在调用线程上阻塞连接，结果通过 OnServerConnectListener 返回，
 * 连上后在该线程上读服务器发来的帧（包头 + 包体），交给 setListener 设置的监听（第二个参数是命令号），
 * 直到连接断开（通知状态 -1）。send 把帧放到单独的发送线程写出，未连接时丢弃。
 */
public class NettyClient {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final NettyClient instance = new NettyClient();

    /**
     * A single thread, so frames go out in the order send was called.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Socket socket;
    private NettyClientListener<UnpooledHeapByteBuf> clientListener;

    public static NettyClient getInstance() {
        return instance;
    }

    public void setListener(NettyClientListener<UnpooledHeapByteBuf> listener) {
        clientListener = listener;
    }

    public void connect(InetSocketAddress address, OnServerConnectListener listener) {
        // Any earlier connection is closed first, which ends its read loop on the other thread.
        close();
        Socket s = new Socket();
        try {
            // A plain TCP connect with a 10-second limit comes first. TLS is layered on top with
            // autoClose true, so closing the TLS socket also closes this one.
            s.connect(address, CONNECT_TIMEOUT);
            // TLS over the connection, the certificate checked against the host name: the log-in frame carries the token
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(s, address.getHostString(), address.getPort(), true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            tls.startHandshake();
            s = tls;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                s.close();
            } catch (IOException ignored) {
            }
            listener.onConnectFailed();
            return;
        }
        synchronized (this) {
            socket = s;
        }
        listener.onConnectSuccess();
        // Blocks here, reading, until the connection ends.
        read(s);
    }

    /** 在当前线程读服务器发来的帧，直到连接断开。 */
    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] header = new byte[MineFixHeader.LENGTH];
                // readFully waits for all 12 header bytes and throws at end of stream, which ends
                // the loop through the catch below.
                in.readFully(header);
                // Header fields are big-endian ints: bytes 4 to 7 hold the command and bytes 8 to
                // 11 the body length, matching MineFixHeader.toBytes.
                int command = ByteBuffer.wrap(header).getInt(4);
                int length = ByteBuffer.wrap(header).getInt(8);
                // The listener gets the whole frame, header included; for example, a body length
                // of 20 gives a 32-byte buffer.
                byte[] frame = new byte[MineFixHeader.LENGTH + length];
                System.arraycopy(header, 0, frame, 0, header.length);
                in.readFully(frame, header.length, length);
                UnpooledHeapByteBuf buf = new UnpooledHeapByteBuf(UnpooledByteBufAllocator.DEFAULT, frame.length, frame.length);
                buf.writeBytes(frame);
                if (clientListener != null) {
                    clientListener.onMessageResponseClient(buf, command);
                }
            }
        } catch (IOException e) {
            boolean current;
            synchronized (this) {
                current = socket == s;
                if (current) {
                    close();
                }
            }
            // 只通知当前连接的断开；被新的 connect 换下的旧连接不算
            if (current && clientListener != null) {
                clientListener.onClientStatusConnectChanged(-1, 0);
            }
        }
    }

    public void send(MineMessage message) {
        send(message.toBytes());
    }

    public void send(final byte[] data) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // The write holds the lock, so connect cannot swap or close the socket mid-frame;
                // with no socket, the frame is dropped.
                synchronized (NettyClient.this) {
                    if (socket == null) {
                        return;
                    }
                    try {
                        OutputStream out = socket.getOutputStream();
                        out.write(data);
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            // A failed write closes the socket but leaves the field set, so the
                            // blocked read fails, finds the socket still current and reports -1.
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * socket is set to null after closing, so send drops frames until the next connect.
     */
    private synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
