/*
 * Stand-in for the ZBar QR scanner library (cn.bertsir.zbar), which no package registry serves.
 * The camera scanner is a device and is not rebuilt: startScan opens nothing and hands over the
 * text that a run or test has put in pendingScan. Only the members the app calls are here.
 */
package cn.bertsir.zbar;

import android.app.Activity;

/**
 * Starts a scan and reports the decoded text.
 */
public class QrManager {

    /**
     * Text of the code "in front of the camera": the next startScan delivers it to its callback
     * and clears it. While it is null, a scan finds nothing and calls no callback, as when the user
     * leaves the scanner.
     */
    public static String pendingScan;

    private static final QrManager INSTANCE = new QrManager();

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback, LeadTextCallBack leadTextCallBack) {
        String text = pendingScan;
        pendingScan = null;
        if (text != null) {
            callback.onScanSuccess(text);
        }
    }

    /** Receives the decoded text of a scan. */
    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    /** Called when the user confirms the hint text of the scanner screen. */
    public interface LeadTextCallBack {
        void clickOk();
    }
}
