/*
 * An eagerly created singleton; every getPrinterManager call returns the one manager created along
 * with it.
 */
package com.tornevio.rabbit.print.service;

/**
 * 旧打印通道的单例，提供 ZPrinterManager。
 */
public class StartZPService {
    private static final StartZPService instance = new StartZPService();
    private final ZPrinterManager mPrinterManager = new ZPrinterManager();

    public static StartZPService getInstance() {
        return instance;
    }

    public ZPrinterManager getPrinterManager() {
        return mPrinterManager;
    }
}
