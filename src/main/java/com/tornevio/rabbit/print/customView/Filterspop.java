/*
 * Shows a popup of three grids for question type, difficulty and year, and reports the three
 * chosen ids through poplistener when ok is pressed. The constructor only stores the activity and
 * listener. No view exists until setdatas supplies a FiltersBean and runs init, so setdatas must
 * be called before the popup is shown. Each grid's adapter callback writes one shared field,
 * typeid, diffid or yearid, and the ok handler reads all three.
 */
package com.tornevio.rabbit.print.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.tornevio.rabbit.print.Adapter.FiltersAdapter;
import com.tornevio.rabbit.print.Adapter.FiltersAdapter2;
import com.tornevio.rabbit.print.Adapter.FiltersAdapter3;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.FiltersBean;

import java.util.Collections;

public class Filterspop extends PopupWindow {

    TextView  filterButton;
    /**
     * All three ids start at 0 and change only through the adapter callbacks. A grid the user
     * never taps is therefore reported as 0. Calling setdatas again does not reset them.
     */
    int typeid=0;
    int diffid=0;
    int yearid=0;
    poplistener listener;

    private LayoutInflater inflater;
    private FiltersBean datas;
    Mygirdview rv1,rv2,rv3;

    public Filterspop(Activity context, Filterspop.poplistener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener=listener;
    }

    /**
     * Each call inflates a new content view and rebinds all three grids.
     */
    public void setdatas(FiltersBean datas){
        this.datas=datas;
        init();
    }


    Activity context;
    private void init() {
        View view = inflater.inflate(R.layout.filterpop, null);
        setContentView(view);

        rv1= (Mygirdview) view.findViewById(R.id.grid1);
        FiltersAdapter adapter=new FiltersAdapter(context, datas.getQtypes(), new FiltersAdapter.onClickitem() {
            @Override
            public void onClick(int id) {
                typeid=id;
            }
        });
        rv1.setNumColumns(3);
        rv1.setAdapter(adapter);

        rv2= (Mygirdview) view.findViewById(R.id.grid2);
        // Reverses the difficulty list returned by the getter before binding it. Years are
        // reversed the same way below. A list of A, B, C is shown as C, B, A. Repeating setdatas
        // with the same bean reverses the list again if the getter returns the same list.
        Collections.reverse(datas.getDifficulties());
        FiltersAdapter2 adapter2=new FiltersAdapter2(context, datas.getDifficulties(), new FiltersAdapter2.onClickitem() {
            @Override
            public void onClick(int id) {
                diffid=id;
            }
        });
        rv2.setNumColumns(3);
        rv2.setAdapter(adapter2);

        rv3= (Mygirdview) view.findViewById(R.id.grid3);
        Collections.reverse(datas.getYears());
        FiltersAdapter3 adapter3=new FiltersAdapter3(context, datas.getYears(), new FiltersAdapter3.onClickitem() {
            @Override
            public void onClick(int id) {
                yearid=id;
            }
        });
        rv3.setNumColumns(3);
        rv3.setAdapter(adapter3);

        filterButton=(TextView)view.findViewById(R.id.ok);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the three ids in type, difficulty, year order, then closes the popup.
                listener.ok(typeid,diffid,yearid);
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is 100 taller than the screen height; for example, 1920 becomes 2020.
        setHeight(ScreenUtils.getScreenHeight(context) + (int) (100));
        setFocusable(true);
        // 不透明白色背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    public interface poplistener {
        void ok(int q_type_id,int d_id,int y_id);

    }
}
