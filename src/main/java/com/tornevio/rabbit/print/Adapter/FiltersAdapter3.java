/*
 * Year grid with its own callback type; all other behaviour comes from FiltersAdapter.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;

import com.tornevio.rabbit.print.bean.FiltersBean;

import java.util.List;

/**
 * The filter popup's grid of years; works like FiltersAdapter.
 */
public class FiltersAdapter3 extends FiltersAdapter {

    public FiltersAdapter3(Activity mContext, List<FiltersBean.Filter> datas, final onClickitem onclickitem) {
        // The two callback interfaces are distinct types, so the caller's callback is wrapped in
        // the base one, which forwards the id unchanged.
        super(mContext, datas, new FiltersAdapter.onClickitem() {
            @Override
            public void onClick(int id) {
                onclickitem.onClick(id);
            }
        });
    }

    public interface onClickitem {
        void onClick(int id);
    }
}
