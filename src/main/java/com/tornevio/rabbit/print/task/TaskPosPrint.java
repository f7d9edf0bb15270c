/*
 * Turns one bitmap into raster data once and streams it, together with setup commands, to the
 * printer through BtContext.
 */
package com.tornevio.rabbit.print.task;

import android.graphics.Bitmap;

import com.example.printlibrary.utils.SharedPreferencesUtils;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.event.PrintLoadingEvent;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.Demotest;

import org.greenrobot.eventbus.EventBus;

/**
 * 打印一张图片，由 BtContext.MyPrinter 提交到打印线程。
 * 打印时先发初始化、浓度（1d49f0 + AppConst.shendu）和速度指令，再把图片按打印头宽度
 * AppConst.printfDpi（384/576 点）等比缩放、抖动成黑白，以每段 24 行的 GS v 0 光栅指令发送，
 * 每份之后走纸。浓度选择存到 printNongdu/printprogress，供预览页下次恢复。
 * 结束后发 PrintLoadingEvent 关闭打印中的提示。
 */
public class TaskPosPrint implements Runnable {
    private final Bitmap mBitmap;
    private final int mCopies;

    /**
     * @param height 调用方按自己的页面宽度算出的高度；打印时总是按所连打印机的宽度等比缩放，
     *               这样 384 和 576 点的打印头都不变形，所以不用它
     */
    public TaskPosPrint(Bitmap bitmap, int height) {
        this(bitmap, height, 1);
    }

    public TaskPosPrint(Bitmap bitmap, int height, int copies) {
        mBitmap = bitmap;
        mCopies = copies;
    }

    @Override
    public void run() {
        try {
            AppConst.setPrintValue(AppConst.Public.equals(AppConst.FactoryTYPE) ? "public" : "new");
            SharedPreferencesUtils.putIntPreferences(AppContext.getInstance(), "printNongdu", AppConst.NongDu);
            SharedPreferencesUtils.putIntPreferences(AppContext.getInstance(), "printprogress", AppConst.shendu);

            int width = AppConst.printfDpi;
            // Integer math keeps the aspect ratio: a 700x1000 image at 384 dots gives 548 rows,
            // which the next line rounds up to 552.
            int height = mBitmap.getHeight() * width / mBitmap.getWidth();
            // 光栅按 24 行一段发送，高度取整到 24 的倍数，避免最后不满一段的行被丢掉
            Bitmap page = Bitmap.createScaledBitmap(mBitmap, width, (height + 23) / 24 * 24, true);
            // The raster is built once and resent for every copy.
            byte[] raster = Demotest.fenduankuosan(page);

            BtContext bt = BtContext.getmInstance();
            bt.sendMessage(AppConst.PRNCMD_TEST_INIT);
            bt.sendMessage(AppConst.NongduCMD + String.format("%02x", AppConst.shendu));
            bt.sendMessage(AppConst.PRNCMD_TEXT_SPEED);
            // With copies of 0 or less, only the three setup commands go out.
            for (int i = 0; i < mCopies; i++) {
                bt.sendMessage(raster);
                bt.sendMessage(AppConst.PRNCMD_TEST_zouzhi);
            }
        } finally {
            // This sits in finally, so the loading indicator closes even when scaling or sending
            // throws.
            EventBus.getDefault().post(new PrintLoadingEvent());
        }
    }
}
