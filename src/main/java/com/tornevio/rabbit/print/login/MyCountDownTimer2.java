/*
 * Adds nothing of its own; it is built exactly like MyCountDownTimer and inherits all of its tick
 * and finish behaviour.
 */
package com.tornevio.rabbit.print.login;

import android.widget.TextView;

/**
 * 文字控件上的倒计时，与 MyCountDownTimer 相同。
 */
public class MyCountDownTimer2 extends MyCountDownTimer {
    public MyCountDownTimer2(TextView view, long millisInFuture, long countDownInterval) {
        super(view, millisInFuture, countDownInterval);
    }
}
