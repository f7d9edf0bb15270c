/*
 * Holds one received frame's bytes; only a setter exists.
 */
package com.tornevio.rabbit.print.netclient.bean;

/**
 * 推送服务器发来的一帧原始字节。
 */
public class ResponseMsgBean {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }
}
