/*
 * Reports whether connect reached the server; on success, reading starts right after this callback
 * returns.
 */
package com.tornevio.rabbit.print.netclient.business;

/**
 * NettyClient.connect 的结果回调（在连接线程上调用）。
 */
public interface OnServerConnectListener {
    void onConnectSuccess();

    void onConnectFailed();
}
