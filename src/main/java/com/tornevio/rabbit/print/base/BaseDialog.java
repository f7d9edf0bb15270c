/*
 * Abstract dialog shell that removes the title bar, installs the subclass layout on a transparent
 * window background, and then runs the view lookup and event hooks. sshow adds full-width
 * placement at the bottom of the screen.
 */
package com.tornevio.rabbit.print.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：子类给出布局 getContentView()，在 initUI() 里查找控件，在 regUIEvent() 里注册事件。
 * 两者在 onCreate 里按此顺序调用，即第一次 show() 时。
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        // 透明窗口背景，让布局自己的背景显示
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initUI();
        regUIEvent();
    }

    public abstract int getContentView();

    public abstract void initUI();

    public abstract void regUIEvent();

    /**
     * 从屏幕底部弹出，宽度铺满屏幕。
     */
    public void sshow() {
        show();
        // Placement is applied after show(), once onCreate has installed the content on the first
        // show, and it is reapplied on every sshow call.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
