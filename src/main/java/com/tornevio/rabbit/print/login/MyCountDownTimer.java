/*
 * Counts down on a TextView, keeping it disabled and showing the remaining whole seconds, then
 * restores the text it captured at construction.
 */
package com.tornevio.rabbit.print.login;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数并不可点，结束后恢复原文字。
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public MyCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // The label is read once here, so it must already hold the final text before the timer is
        // created.
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division drops the fraction: 59999 ms left shows as 59s.
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
