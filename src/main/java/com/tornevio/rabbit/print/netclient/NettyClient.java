package com.tornevio.rabbit.print.netclient;

import com.tornevio.rabbit.print.netclient.business.OnServerConnectListener;
import com.tornevio.rabbit.print.ppp.MineMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送服务器的 TCP 长连接。connect 在调用线程上阻塞连接，结果通过 OnServerConnectListener 返回；
 * send 把帧放到单独的发送线程写出，未连接时丢弃。
 */
public class NettyClient {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final NettyClient instance = new NettyClient();

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Socket socket;

    public static NettyClient getInstance() {
        return instance;
    }

    public void connect(InetSocketAddress address, OnServerConnectListener listener) {
        close();
        Socket s = new Socket();
        try {
            s.connect(address, CONNECT_TIMEOUT);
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
    }

    public void send(MineMessage message) {
        send(message.toBytes());
    }

    public void send(final byte[] data) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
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
                        close();
                    }
                }
            }
        });
    }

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
