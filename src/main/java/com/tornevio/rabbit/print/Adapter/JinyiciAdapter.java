/*
 * RecyclerView adapter that lists synonym words, one text row per item, and hands the tapped item
 * to the Callback given at construction. updatas swaps in a new list and redraws every row. A
 * static helper turns a Base64 string into a Bitmap.
 */
package com.tornevio.rabbit.print.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.JinyiciBean;

import java.util.List;

public class JinyiciAdapter extends RecyclerView.Adapter {

    Activity mContext;
    List<JinyiciBean.Synonyms> datas;
    Callback callback;

    public JinyiciAdapter(Activity mContext, List<JinyiciBean.Synonyms> datas, Callback callback) {
        this.mContext = mContext;
        this.datas = datas;
        this.callback = callback;
    }

    /**
     * Keeps the caller's list reference and rebinds all rows, which also refreshes the positions
     * captured by the click listeners.
     */
    public void updatas(List<JinyiciBean.Synonyms> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Activity's inflater and attaches to parent only for layout params
        // (attachToRoot is false).
        return new NormalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_jinyici, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ((NormalHolder) holder).first.setText(datas.get(position).getWords());

        // The listener captures the position at bind time, so it reads the item at that index of
        // the current datas when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback must be non-null; a tap with a null callback would throw.
                callback.click(datas.get(position));

            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first)
        TextView first;
        @BindView(R.id.line)
        ImageView line;

        public NormalHolder(View itemView) {
            super(itemView);
            // Triggers the generated NormalHolder binding, which fills first and line.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void click(JinyiciBean.Synonyms item);
    }

    /**
     * Decodes with Base64.DEFAULT. Any exception, such as malformed Base64, is printed and null is
     * returned. decodeByteArray also returns null when the bytes are not an image.
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
