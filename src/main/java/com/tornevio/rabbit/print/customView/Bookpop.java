/*
 * Shows a full-width popup that lists editions in a vertical RecyclerView so the user can pick an
 * edition and one of its grades. The constructor stores the activity and list and then builds the
 * whole window at once in init. The caller's poplistener is not kept as a field; it is handed to
 * QuestionBookAdapter, so any ok call with the chosen item and grade comes from the adapter.
 */
package com.tornevio.rabbit.print.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.tornevio.rabbit.print.Adapter.QuestionBookAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.EditionsBean;

import java.util.List;

public class Bookpop extends PopupWindow {
    int id = 1;
    private LayoutInflater inflater;
    private List<EditionsBean.Editions> datas;
    RecyclerView rv;
    QuestionBookAdapter adapter;

    public Bookpop(Activity context, Bookpop.poplistener listener, List<EditionsBean.Editions> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        init(listener);
    }


    Activity context;

    private void init(poplistener listener) {
        View view = inflater.inflate(R.layout.bookpop, null);
        setContentView(view);

        rv = (RecyclerView) view.findViewById(R.id.grid);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter=new QuestionBookAdapter(context,datas,listener);
        rv.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is 100 taller than the screen height, for example a 1920 screen gives 2020,
        // and it is focusable, so it takes touch and key input while shown.
        setHeight(ScreenUtils.getScreenHeight(context) + (int) (100));
        setFocusable(true);
        // 不透明白色背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    /**
     * Receives the selected edition together with one of its grades.
     */
    public interface poplistener {
        void ok(EditionsBean.Editions item, EditionsBean.Editions.Grades grades);
    }
}
