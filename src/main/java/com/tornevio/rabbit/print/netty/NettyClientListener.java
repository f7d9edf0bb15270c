/*
 * Receives each inbound frame with its command number, plus connection status changes.
 */
package com.tornevio.rabbit.print.netty;

/**
 * 推送连接的消息与状态回调；statusCode 1 连上、0 失败、-1 断开。
 */
public interface NettyClientListener<T> {
    void onMessageResponseClient(T msg, int index);

    void onClientStatusConnectChanged(int statusCode, int index);
}
