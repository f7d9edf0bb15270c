/*
 * Shows one square grid cell per material, with its icon loaded by Picasso, and opens a template
 * editor when the cell is tapped. Each cell's size comes from the screen width. The template
 * text's V flag picks which editor screen starts, and both editors get the same extras: the
 * template layers, the text box geometry and the material URL. A static helper decodes a raw
 * resource into a lower-memory bitmap.
 */
package com.tornevio.rabbit.print.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.index.BoardEditActivity;
import com.tornevio.rabbit.print.index.BoardOtherEditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BoardAdapter extends BaseAdapter {

    Context mContext;
    List<DetailidBean.Materials> datas;

    public BoardAdapter(Context mContext,List<DetailidBean.Materials> datas) {
        this.mContext = mContext;
        this.datas=datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is not reused, so each
        // cell gets fresh views, a fresh holder and a fresh click listener.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.boarditem, parent,false);
        String[] text={""};
        holder.layout=convertView.findViewById(R.id.layout);
        holder.iv_img=convertView.findViewById(R.id.iv_picture);
        holder.itembglayout=convertView.findViewById(R.id.itembg);

        // Picasso loads the icon URL asynchronously into the image view, so the row is returned
        // before the image arrives.
        Picasso.get().load(datas.get(position).getIcon()).into(holder.iv_img);
        convertView.setTag(holder);


        // Cells are one third of the screen width. For example, a width of 1080 px gives i = 360,
        // so the cell is 360x360 and the card is 310x310.
        int width=mContext.getResources().getDisplayMetrics().widthPixels;
        int i= width/3;



        // The card is 50 px smaller than its cell and centred, which leaves a 25 px margin on
        // every side.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i - 50, i - 50);
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

        holder.layout.setLayoutParams(params);

        // AbsListView.LayoutParams is needed because the row's parent is an AdapterView; it makes
        // the cell a square of i by i.
        convertView.setLayoutParams(new AbsListView.LayoutParams(i,i));

        // Only V == 0 and V == 1 start a screen; any other V value makes the tap do nothing.
        holder.layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                //跳转模板编辑

                if (datas.get(position).getTemplate().getScript().getText().getV()==0){
                    // Both branches send the same keys: Bottom, Focus and Top come from the
                    // template, Dx, Dy, Dw and Dh from the script's text box, and bigurl is the
                    // material's own URL.
                    Intent intent=new Intent(mContext, BoardEditActivity.class).
                            putExtra("Bottom",datas.get(position).getTemplate().getBottom()).
                            putExtra("Focus",datas.get(position).getTemplate().getFocus()).
                            putExtra("Top",datas.get(position).getTemplate().getTop()).
                            putExtra("Dx",datas.get(position).getTemplate().getScript().getText().getX()).
                            putExtra("Dy",datas.get(position).getTemplate().getScript().getText().getY()).
                            putExtra("Dw",datas.get(position).getTemplate().getScript().getText().getW()).
                            putExtra("Dh",datas.get(position).getTemplate().getScript().getText().getH()).putExtra("bigurl",datas.get(position).getUrl());
                    mContext.startActivity(intent);
                }else   if (datas.get(position).getTemplate().getScript().getText().getV()==1){
                    Intent intent=new Intent(mContext, BoardOtherEditActivity.class).
                            putExtra("Bottom",datas.get(position).getTemplate().getBottom()).
                            putExtra("Focus",datas.get(position).getTemplate().getFocus()).
                            putExtra("Top",datas.get(position).getTemplate().getTop()).
                            putExtra("Dx",datas.get(position).getTemplate().getScript().getText().getX()).
                            putExtra("Dy",datas.get(position).getTemplate().getScript().getText().getY()).
                            putExtra("Dw",datas.get(position).getTemplate().getScript().getText().getW()).
                            putExtra("Dh",datas.get(position).getTemplate().getScript().getText().getH())  .putExtra("bigurl",datas.get(position).getUrl());
                    mContext.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    private class ViewHolder {
        private CardView layout;
        private ImageView iv_img;
        private TextView itemtext;
        private RelativeLayout itembglayout;
    }
    /**
     * RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha. Android 5.0 and later
     * ignore inPurgeable and inInputShareable. The stream is closed in finally and any close error
     * is dropped. decodeStream returns null if the resource is not a decodable image.
     */
    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
