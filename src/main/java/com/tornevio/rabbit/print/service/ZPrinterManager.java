package com.tornevio.rabbit.print.service;

/**
 * 旧打印通道的入口：持有 WorkThread。没有代码创建 WorkThread 时为 null，
 * 使用方（如 PreviewActivity.showvol）先判断再用。
 */
public class ZPrinterManager {
    public static WorkThread workThread;
}
