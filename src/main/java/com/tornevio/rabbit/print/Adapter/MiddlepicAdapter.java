/*
 * Shows a stack of image rows, one per string in datas. The first row shows topmbitmap, the last
 * shows bottommbitmap, and each row in between shows mbitmap with its string laid over it in a
 * text box. Every row is inflated from item_middle through data binding, and bind reads its views
 * through ItemMiddleBinding. The rectangle from setparamer is given in mbitmap's pixels and is
 * scaled to the row's width. Tapping a middle row reports its position and string to the listener,
 * and its delete button removes that string.
 */
package com.tornevio.rabbit.print.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.databinding.ItemMiddleBinding;

import java.util.List;

public class MiddlepicAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context mContext;
    List<String> datas;

    Bitmap bottommbitmap;
    Bitmap topmbitmap;
    Bitmap mbitmap;
    /**
     * Text box rectangle in mbitmap pixels (left, top, width, height), set through setparamer.
     */
    int x, y, w, h;
    RvItemOnclickListener listener;
    /**
     * View-type codes for the first and last rows; middle rows use their own position as type, so
     * these stay distinct only while fewer than 10001 rows exist.
     */
    int HEADERtop = 10001;
    int HEADERbottom = 10002;
    private int ViewTop = 0;
    private int ViewBottom = 1;
    RvItemOnclickListener mRvItemOnclickListener;

    public MiddlepicAdapter(Context context, List<String> datas, RvItemOnclickListener listener) {
        this.datas = datas;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Each bitmap setter redraws every row, since any row may show the new image.
     */
    public void setBottommbitmap(Bitmap bottommbitmap) {
        this.bottommbitmap = bottommbitmap;
        notifyDataSetChanged();
    }

    public void setTopmbitmap(Bitmap topmbitmap) {
        this.topmbitmap = topmbitmap;
        notifyDataSetChanged();
    }

    public void setMbitmap(Bitmap mbitmap) {
        this.mbitmap = mbitmap;
        notifyDataSetChanged();
    }

    public void updata(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Only stores the rectangle and does not redraw, so it takes effect on the next bind, for
     * example after setMbitmap or updata.
     */
    public void setparamer(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // All three holder types share item_middle; the binding is attached to the root view so
        // bind can fetch it back with getBinding.
        final ItemMiddleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_middle, viewGroup, false);
        if (type == HEADERtop) {
            return new TopHolder(binding.getRoot());
        } else if (type == HEADERbottom) {
            return new BottomHolder(binding.getRoot());
        } else
            return new NormalHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ItemMiddleBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // With a single string, position 0 is both first and last and takes the top branch. A top
        // or bottom row whose bitmap is still null is left as inflated.
        if (position == 0) {
            if (topmbitmap != null) {
                binding.iv.setImageBitmap(topmbitmap);
                // The end rows cannot be swiped open; the delete button is only wired on middle
                // rows.
                binding.swipe.setSwipeEnable(false);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int Width = binding.item.getWidth();
                        // Scales the bitmap to the row width: a 1080-pixel row and a 540×300
                        // bitmap give factor 2.0 and a height of 600.
                        float h = (float) Width / (float) topmbitmap.getWidth();
                        ViewGroup.LayoutParams param = binding.item.getLayoutParams();
                        param.height = (int) (h * topmbitmap.getHeight());
                        binding.item.setLayoutParams(param);
                    }
                });

            }
        } else if (position == datas.size() - 1) {
            if (bottommbitmap != null) {
                binding.iv.setImageBitmap(bottommbitmap);
                binding.swipe.setSwipeEnable(false);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int Width = binding.item.getWidth();
                        float h = (float) Width / (float) bottommbitmap.getWidth();
                        ViewGroup.LayoutParams param = binding.item.getLayoutParams();
                        param.height = (int) (h * bottommbitmap.getHeight());
                        binding.item.setLayoutParams(param);
                    }
                });
            }
        } else if (mbitmap != null) {
            binding.iv.setImageBitmap(mbitmap);
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int Width = binding.item.getWidth();
                    float scale = (float) Width / (float) mbitmap.getWidth();
                    int calculationHeight = (int) (scale * mbitmap.getHeight());
                    ViewGroup.LayoutParams param = binding.item.getLayoutParams();
                    param.height = calculationHeight;
                    binding.item.setLayoutParams(param);
                    // Keeps the text box in place on the scaled image. With Width 1080, a 540×300
                    // bitmap and calculationHeight 600, the rectangle x=100, y=50, w=200, h=40
                    // becomes left 200, top 100, width 400, height 80. The integer math multiplies
                    // before dividing.
                    RelativeLayout.LayoutParams paramTv = new RelativeLayout.LayoutParams(w * Width / mbitmap.getWidth(), h * calculationHeight / mbitmap.getHeight());
                    paramTv.leftMargin = x * Width / mbitmap.getWidth();
                    paramTv.topMargin = y * calculationHeight / mbitmap.getHeight();
                    binding.tv.setLayoutParams(paramTv);
                    binding.tv.setText(datas.get(position));

                    binding.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // listener is whichever callback was passed to the constructor or set
                            // last through setRvItemOnclickListener.
                            listener.RvItemOnclick(position, datas.get(position));
                        }
                    });
                }
            });
            ((NormalHolder) holder).btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the string at the position captured at bind time and redraws all
                    // rows. The string that was second-last then becomes the bottom row.
                    datas.remove(position);
                    MiddlepicAdapter.this.notifyDataSetChanged();
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Picks the type from the position: 0 is top, the last index is bottom, and any other
        // index uses itself. For example, five strings give types 10001, 1, 2, 3, 10002.
        if (position == 0) {
            return HEADERtop;
        } else if (position == datas.size() - 1) {
            return HEADERbottom;
        } else
            return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.item)
        RelativeLayout item;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.btnDelete)
        Button btnDelete;
        @BindView(R.id.swipe)
        SwipeMenuLayout swipe;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.swipe)
        SwipeMenuLayout swipe;

        public BottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.swipe)
        SwipeMenuLayout swipe;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Gives headerView full-width, wrap-content params and announces an insert at 0; only one
     * header is allowed, so a second call throws.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            notifyItemInserted(0);
        }
    }

    /**
     * Same as addHeaderView but for a single footer, announced at index getItemCount() - 1.
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);
            VIEW_FOOTER = footerView;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    //是否有footerView
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }


    /**
     * Position checks for the header and footer slots; each is false until the matching view has
     * been added.
     */
    private boolean isHeaderView(int pos) {
        return haveHeaderView() && pos == 0;
    }

    private boolean isFooterView(int pos) {
        return haveFooterView() && pos == (getItemCount() - 1);
    }

    /**
     * Receives the tapped row's position and its string.
     */
    public interface RvItemOnclickListener {
        void RvItemOnclick(int view, String s);
    }

    /**
     * Sets both listener fields to the same callback; the row click handler calls listener, so
     * this replaces the one given to the constructor.
     */
    public void setRvItemOnclickListener(RvItemOnclickListener mRvItemOnclickListener) {
        this.mRvItemOnclickListener = mRvItemOnclickListener;
        this.listener = mRvItemOnclickListener;
    }
}
