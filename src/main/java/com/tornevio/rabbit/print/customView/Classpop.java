/*
 * Shows a popup of six mutually exclusive class checkboxes and reports the chosen number, 1 to 6,
 * through poplistener when the ok button is pressed. Every checkbox handler and the initial
 * preselection write the shared field id and then call setselect, so id and the checked box stay
 * in step. The ok handler reads id, calls the listener and only then dismisses the window. The
 * whole view is built inside the constructor, so the popup is ready to show as soon as it is
 * created.
 */
package com.tornevio.rabbit.print.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.PhasesBean;

import java.util.List;

public class Classpop extends PopupWindow {
    /**
     * Only one of these is checked at a time, and setselect enforces that.
     */
    CheckBox class1, class2, class3, class4, class5, class6;
    /**
     * Holds the number reported on ok. It starts at 1, so if the user presses ok without tapping
     * anything, 1 is sent.
     */
    int id = 1;

    private LayoutInflater inflater;
    private List<PhasesBean.Phases> phases;

    /**
     * The id argument picks which checkbox starts checked. Values outside 1 to 6 leave every box
     * unchecked while id stays 1.
     */
    public Classpop(Activity context, Classpop.poplistener listener, int id) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.phases = phases;
        init(listener, id);
    }


    Activity context;

    private void init(poplistener listener, int idd) {
        View view = inflater.inflate(R.layout.classpop, null);
        setContentView(view);

        class1 = (CheckBox) view.findViewById(R.id.class1);
        // Each handler sets id before setselect, so the number sent on ok matches the last box
        // tapped. Tapping an already checked box keeps it checked, because setselect re-checks it.
        class1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 1;
                setselect(class1);
            }
        });
        class2 = (CheckBox) view.findViewById(R.id.class2);
        class2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 2;
                setselect(class2);
            }
        });
        class3 = (CheckBox) view.findViewById(R.id.class3);
        class3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 3;
                setselect(class3);
            }
        });
        class4 = (CheckBox) view.findViewById(R.id.class4);
        class4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 4;
                setselect(class4);
            }
        });
        class5 = (CheckBox) view.findViewById(R.id.class5);
        class5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 5;
                setselect(class5);
            }
        });
        class6 = (CheckBox) view.findViewById(R.id.class6);
        class6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 6;
                setselect(class6);
            }
        });

        ((TextView) view.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so it still sees the popup as showing.
                listener.ok(id);
                dismiss();
            }
        });

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Unlike the other popups here, the height is exactly the screen height, with no extra 100
        // added.
        setHeight(ScreenUtils.getScreenHeight(context));
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x11111111);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // Applies the caller's starting choice. For example, idd 4 sets id to 4 and checks only
        // class4; idd 0 falls through every branch.
        if (idd == 1) {
            id = 1;
            setselect(class1);
        } else if (idd == 2) {
            id = 2;
            setselect(class2);
        } else if (idd == 3) {
            id = 3;
            setselect(class3);
        } else if (idd == 4) {
            id = 4;
            setselect(class4);
        } else if (idd == 5) {
            id = 5;
            setselect(class5);
        } else if (idd == 6) {
            id = 6;
            setselect(class6);
        }
    }

    /**
     * Clears all six boxes and then checks the given one. This turns the checkboxes into a
     * single-choice group.
     */
    private void setselect(CheckBox view) {
        class1.setChecked(false);
        class2.setChecked(false);
        class3.setChecked(false);
        class4.setChecked(false);
        class5.setChecked(false);
        class6.setChecked(false);
        view.setChecked(true);

    }

    /**
     * Receives the chosen class number, from 1 to 6.
     */
    public interface poplistener {
        void ok(int id);

    }
}
