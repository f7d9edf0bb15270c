/*
 * Holds one shared PrintLoginBean in memory only. Every accessor synchronizes on the single
 * instance, so a replace or a clear cannot interleave with a read.
 */
package com.tornevio.rabbit.print.PrintTUtil;

import com.tornevio.rabbit.print.bean.PrintLoginBean;

/**
 * 扫描打印机二维码得到的信息（内存中）：mac、sn、id、dpi。连接该打印机时 BtContext
 * 用它代替向打印机查询序列号和出厂 id。
 */
public class PrintScranData {
    private static PrintScranData instance;
    private PrintLoginBean mPrintInfoBean = new PrintLoginBean();

    public static synchronized PrintScranData getinstance() {
        if (instance == null) {
            instance = new PrintScranData();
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
        // A new empty bean is installed rather than null, so getmPrintInfoBean still returns an
        // object after clearData.
        mPrintInfoBean = new PrintLoginBean();
    }
}
