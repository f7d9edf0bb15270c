/*
 * Process-wide holder of one PrintLoginBean, created lazily on first use; every access is
 * synchronized.
 */
package com.tornevio.rabbit.print.PrintTUtil;

import com.tornevio.rabbit.print.bean.PrintLoginBean;

/**
 * 当前连接的打印机信息（内存中）：连上新打印机时由 BtContext.initPrintData 清空，
 * BTCmd 写入 dpi、版本、平台类型和授权结果 granted。
 */
public class PrintLoginData {
    private static PrintLoginData instance;
    private PrintLoginBean mPrintInfoBean = new PrintLoginBean();

    public static synchronized PrintLoginData getinstance() {
        if (instance == null) {
            instance = new PrintLoginData();
        }
        return instance;
    }

    public synchronized PrintLoginBean getmPrintInfoBean() {
        return mPrintInfoBean;
    }

    public synchronized void setPrintInfoBean(PrintLoginBean printInfoBean) {
        mPrintInfoBean = printInfoBean;
    }

    public synchronized void clearData() {
        // Swaps in a fresh bean instead of clearing the old one, so anyone still holding the old
        // bean keeps its values.
        mPrintInfoBean = new PrintLoginBean();
    }
}
