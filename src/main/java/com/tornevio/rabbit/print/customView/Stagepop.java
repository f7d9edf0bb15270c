/*
 * Shows a popup of three mutually exclusive stage checkboxes and reports the chosen stage number,
 * 1, 2 or 3, through poplistener when ok is pressed. The checkbox handlers and the initial
 * preselection each set the shared field id and then call setselect, so the checked box and id
 * agree. The view is built entirely in the constructor. The phases list is stored but not read by
 * any code in this class.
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

public class Stagepop extends PopupWindow {
    CheckBox xiaoxue,chuzhong,gaozhong;
    /**
     * Holds the value sent on ok. It starts at 1, so pressing ok without choosing reports 1.
     */
    int id=1;
    private LayoutInflater inflater;
    private List<PhasesBean.Phases> phases;

    /**
     * idd picks the box that starts checked. Any value other than 1, 2 or 3 leaves every box
     * unchecked while id stays 1.
     */
    public Stagepop(Activity context,Stagepop.poplistener listener,List<PhasesBean.Phases> phases,int idd) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.phases=phases;
        init(listener,idd);
    }


    Activity context;
    private void init(poplistener listener,int idd) {
        View view = inflater.inflate(R.layout.stagepop, null);
        setContentView(view);

        xiaoxue= (CheckBox) view.findViewById(R.id.xiaoxue);
        xiaoxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first box maps to 1, the second to 2 and the third to 3. These numbers are
                // what the listener receives.
                id=1;
                setselect(xiaoxue);
            }
        });
        chuzhong= (CheckBox) view.findViewById(R.id.chuzhong);
        chuzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id=2;
                setselect(chuzhong);
            }
        });
        gaozhong= (CheckBox) view.findViewById(R.id.gaozhong);
        gaozhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id=3;
                setselect(gaozhong);
            }
        });

        ((TextView) view.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the popup is dismissed.
                listener.ok(id);
                dismiss();
            }
        });

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height is the screen height plus 100, for example 2340 becomes 2440.
        setHeight(ScreenUtils.getScreenHeight(context) + (int) (100));
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x11111111);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // For example, idd 2 sets id to 2 and checks only chuzhong.
        if (idd==1){
            id=1;
            setselect(xiaoxue);
        }else if (idd==2){
            id=2;
            setselect(chuzhong);
        }else if (idd==3){
            id=3;
            setselect(gaozhong);
        }
    }

    /**
     * Unchecks all three boxes, then checks the one passed in, so at most one stays selected.
     */
    private void setselect(CheckBox view) {
        xiaoxue.setChecked(false);
        chuzhong.setChecked(false);
        gaozhong.setChecked(false);
        view.setChecked(true);

    }

    public interface poplistener {
        void ok(int id);

    }
}
