/*
 * Keeps a copy of the given sayings in a list, which fixes their order, and a parallel list of
 * checked flags that starts all false. Each check box tap updates the flag and reports the new
 * number of picked sayings by scanning all the flags through getselect().
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.XiehouyuBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The sayings to pick from for printing: each row is a check box; every tap reports how many are
 * picked, and getselect() returns the picked ones in list order.
 */
public class Xiehouyu2Adapter extends RecyclerView.Adapter {

    Activity mContext;
    List<XiehouyuBean.Allegories> datas;
    List<Boolean> checked = new ArrayList<>();
    Callback callback;

    public Xiehouyu2Adapter(Activity mContext, Collection<XiehouyuBean.Allegories> datas, Callback callback) {
        this.mContext = mContext;
        // The copy gives the collection a fixed index order, and the indexes of checked follow it.
        this.datas = new ArrayList<>(datas);
        for (int i = 0; i < this.datas.size(); i++) {
            checked.add(false);
        }
        this.callback = callback;
    }

    public interface Callback {
        void click(int num);
    }

    public List<XiehouyuBean.Allegories> getselect() {
        List<XiehouyuBean.Allegories> select = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (checked.get(i)) {
                select.add(datas.get(i));
            }
        }
        return select;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_xiehouyu_select, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        CheckBox box = holder.itemView.findViewById(R.id.cb_select);
        box.setText(XiehouyuAdapter.text(datas.get(position)));
        // Restores the box from the flag, since a recycled box may still show another row's state.
        box.setChecked(checked.get(position));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than taken from the
                // bind, so it stays right if rows move.
                int pos = holder.getAdapterPosition();
                checked.set(pos, ((CheckBox) v).isChecked());
                // Only the count is reported, not the list; picking a third box passes 3.
                callback.click(getselect().size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
