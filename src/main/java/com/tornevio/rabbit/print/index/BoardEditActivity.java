/*
 * Builds a board image from three downloaded pictures and user text, then exports it for preview.
 * regUIEvent places a top image first in the container and a bottom image last, and keeps a focus
 * image in memory. In insert mode, each button press stores the typed text in bean and adds an
 * Itemview row. That row draws the focus image with the text placed over the scaled Dx/Dy/Dw/Dh
 * rectangle. Tapping a row's text switches to edit mode, and the next press writes the new text
 * back. The preview action renders the scroll view to a JPEG and opens PreviewActivity.
 */
package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoardEditActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.text_num)
    TextView text_num;

    /**
     * Shared between the download callbacks and the layout code. bitmapfocus is read only when a
     * new text row is inserted.
     */
    Bitmap bitmaptop;
    Bitmap bitmapbottom;
    Bitmap bitmapfocus;
    int number;

    /**
     * Holds one marker string for each top or bottom image added and one text per inserted row. An
     * Itemview's pos indexes this list, not the container.
     */
    List<String> bean = new ArrayList<>();
    /**
     * Runs loadpic jobs one at a time, in submission order.
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * True between tapping a row's text and the next button press; it selects the edit branch in
     * onClick.
     */
    boolean ischarge = false;
    int itemposition;
    TextView itemtv;
    /**
     * A rectangle in the focus image's own pixels, scaled per row in Itemview.getView. Each value
     * is 0 when the intent omits it.
     */
    int x, y, w, h;


    @Override
    public int getLayout() {
        return R.layout.activity_boardedit;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabdbqd));
    }

    @Override
    public void regUIEvent() {
        // Image URLs and the rectangle come from the launching intent. A missing extra gives a
        // null URL or a 0 coordinate.
        String bottom = getIntent().getStringExtra("Bottom");
        String focus = getIntent().getStringExtra("Focus");
        String top = getIntent().getStringExtra("Top");
        x = getIntent().getIntExtra("Dx", 0);
        y = getIntent().getIntExtra("Dy", 0);
        w = getIntent().getIntExtra("Dw", 0);
        h = getIntent().getIntExtra("Dh", 0);
        // Downloads the file and decodes it at full size. The view insertion is posted through
        // HandlerUtil.runOnUiThread because it changes the layout.
        Glide.with(BoardEditActivity.this).load(top).downloadOnly(new SimpleTarget<File>() {


            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                bitmaptop = BitmapFactory.decodeFile(resource.getAbsolutePath());

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addtopView(bitmaptop);
                    }
                });

            }
        });
        Glide.with(BoardEditActivity.this).load(bottom).downloadOnly(new SimpleTarget<File>() {


            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The bottom picture is held in a local and only passed to addbottomView. The
                // field bitmapfocus is set solely by the focus download below.
                Bitmap bitmapfocus = BitmapFactory.decodeFile(resource.getAbsolutePath());

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addbottomView(bitmapfocus);
                    }
                });

            }
        });
        Glide.with(BoardEditActivity.this).load(focus).downloadOnly(new SimpleTarget<File>() {


            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // Stored for later rows rather than shown. A row inserted earlier gets whatever
                // value bitmapfocus held at that moment.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false; // 不要缩放
                bitmapfocus = BitmapFactory.decodeFile(resource.getAbsolutePath(), options);

            }
        });


        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter shows the current length over 30; for example, 12 characters display as
            // 12/30.
            @Override
            public void afterTextChanged(Editable s) {
                //改变后回调
                text_num.setText(s.toString().length() + "/30");
            }
        });
        // showPreview is inherited; the listener it receives renders and exports the board through
        // setpreview.
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setpreview();

            }
        });

    }

    /**
     * Each call queues one Glide download on the single-thread executor. The decoded image goes
     * through addtopView, so it adds another row at the top of the container and another marker to
     * bean.
     */
    public void loadpic(int position, String picurl) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                Glide.with(BoardEditActivity.this).load(picurl).downloadOnly(new SimpleTarget<File>() {


                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        bitmaptop = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        addtopView(bitmaptop);

                    }
                });
                    }
                });
            }
        });

    }

    /**
     * The position passed is bean.size() - 2 because onClick inserted the text just before bean's
     * last entry. With bean [top, bottom], inserting hi gives [top, hi, bottom] and pos 1.
     */
    public void addView(Bitmap focus) {
        Itemview itemview = new Itemview(this, bean.size()-2, focus, container, x, y, w, h, bean, ItemOnclickListener);
        // Index childCount - 1 puts the row above the last child, normally the bottom image. With
        // an empty container the index is -1, which ViewGroup treats as an append.
        container.addView(itemview.getView(), container.getChildCount() - 1);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Enters edit mode. It remembers which bean slot and TextView to update, focuses the field,
     * opens the keyboard, and preloads the current text with the cursor at its end.
     */
    Itemview.ItemOnclickListener ItemOnclickListener = new Itemview.ItemOnclickListener() {
        @Override
        public void RvItemOnclick(int pos, TextView tv, String msg) {
            ischarge = true;
            itemposition = pos;
            itemtv = tv;
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(edit, 1);
            edit.setText(msg + "");
            edit.setSelection(msg.length());
            // The new label signals that the next press saves the edit instead of inserting.
            button.setText(getString(R.string.completed));


        }
    };

    /**
     * Adds the top picture as the first container row and appends a marker to bean. The row's
     * swipe is disabled so its menu never opens.
     */
    public void addtopView(Bitmap bitmap) {
        bean.add("addtopView");
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_middle, null);
        SwipeMenuLayout swipeMenuLayout = inflate.findViewById(R.id.swipe);
        swipeMenuLayout.setSwipeEnable(false);
        ImageView iv = inflate.findViewById(R.id.iv);
        iv.setImageBitmap(bitmap);
        int width = container.getWidth();
        // The height keeps the picture's aspect ratio at full container width: a 540x200 bitmap in
        // a 1080-pixel container gives 1080 / 540 * 200 = 400. Before the container is laid out,
        // its width is 0, which gives a zero-size row.
        int height = (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(0, 0);
        ll.width = width;
        ll.height = height;
        inflate.setLayoutParams(ll);
        // An empty listener still makes the row clickable, so taps on it do nothing.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Index 0 keeps it above every row added later.
        container.addView(inflate, 0);
    }

    /**
     * Works like addtopView, but appends the row at the end so later text rows are inserted above
     * it.
     */
    public void addbottomView
            (Bitmap bitmap) {
        bean.add("addbottomView");
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_middle, null);
        SwipeMenuLayout swipeMenuLayout = inflate.findViewById(R.id.swipe);
        swipeMenuLayout.setSwipeEnable(false);
        ImageView iv = inflate.findViewById(R.id.iv);
        iv.setImageBitmap(bitmap);
        int width = container.getWidth();
        int height = (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(0, 0);
        ll.width = width;
        ll.height = height;
        inflate.setLayoutParams(ll);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        container.addView(inflate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        singleThreadExecutor.shutdown();
    }

    public int dp2px(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Two modes, chosen by ischarge. Edit writes the field's text into the remembered bean slot
     * and TextView, then returns to insert mode. Insert places the text before bean's last entry
     * and adds a row drawn with bitmapfocus. Both modes clear the field afterwards.
     */
    @OnClick(R.id.button)
    public void onClick() {
        number++;
        if (ischarge) {
            // itemposition came from the tapped row's pos, so it is an index into bean, not into
            // the container.
            bean.set(itemposition, edit.getText().toString());
            if (itemtv != null) {

                itemtv.setText(edit.getText().toString());
            }
            button.setText(getString(R.string.Insert));
            ischarge = false;
            edit.setText("");

        } else {
            if (bean.isEmpty() || bitmapfocus == null) {
                return;
            }
            // Inserting at size - 1 keeps the last entry last, which addView relies on to compute
            // the new row's index.
            bean.add(bean.size() - 1, edit.getText().toString() + "");
            addView(bitmapfocus);
            edit.setText("");
        }

    }

    /**
     * Renders the scroll view's content to a bitmap, saves it as a JPEG file, and opens
     * PreviewActivity with the file path, the bitmap size and type 1.
     */
    public void setpreview() {
        // This local h shadows the field h used for row rectangles.
        int h = 0;
        // 累加scrollView子控件的高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The summed child height sizes the bitmap to the content. The white background keeps
            // unpainted areas from coming out black in the RGB_565 bitmap.
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        // Drawing onto this canvas paints the view tree into the bitmap at its current layout.
        // createBitmap above rejects a zero width or height, which occurs before layout.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        scrollView.setDrawingCacheEnabled(false);

        // The name joins APP_PATH, getDateNowII() and page.a. An existing file with that name is
        // deleted first.
        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.a");
        if (file.exists())
            file.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file.getAbsoluteFile());
            // Quality 100 is the highest JPEG setting. If writing fails, the exception is
            // printed and the preview is not opened.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("JPEG not written");
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // PreviewActivity receives the path plus the pixel size of the rendered bitmap; type 1 is
        // passed as is.
        Intent intent = new Intent(BoardEditActivity.this, PreviewActivity.class);
        intent.putExtra("imagePath", file.getPath());//这里Intent传值
        intent.putExtra("width", bitmap.getWidth());//这里Intent传值
        intent.putExtra("height", bitmap.getHeight());//这里Intent传值
        intent.putExtra("type", 1);//这里Intent传值
        this.activity(intent);
    }

    /**
     * One text row: the focus image at container width, with a TextView placed over it by scaling
     * the rectangle from bitmap pixels to displayed pixels. It shares the activity's bean list and
     * reports text taps through ItemOnclickListener.
     */
    static class Itemview {

        /**
         * An index into list, fixed when the row is built; removing other rows does not shift it.
         */
        int pos;
        List<String> list;
        Context context;
        LinearLayout containers;
        Bitmap bitmap;
        int x, y, w, h;

        ItemOnclickListener listener;

        public Itemview(Context context, int pos, Bitmap bitmap, LinearLayout container, int x, int y, int w, int h, List<String> list, ItemOnclickListener itemOnclickListener) {
            this.pos = pos;
            this.context = context;
            this.bitmap = bitmap;
            this.containers = container;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.list = list;
            this.listener = itemOnclickListener;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public View getView() {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_middle, null);
            final TextView textView = inflate.findViewById(R.id.tv);
            ImageView imageView = inflate.findViewById(R.id.iv);
            Button btnDelete = inflate.findViewById(R.id.btnDelete);

            imageView.setImageBitmap(bitmap);
            int width = containers.getWidth();
            int height = (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(0, 0);
            ll.width = width;
            ll.height = height;
            inflate.setLayoutParams(ll);

            // Scaling uses integer math with the multiplication first. With x = 50 in a
            // 500-pixel-wide bitmap shown 1000 pixels wide, leftMargin = 50 * 1000 / 500 = 100.
            // Size and top margin use the same ratio on their own axis.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w * width / bitmap.getWidth(), h * height / bitmap.getHeight());
            lp.leftMargin = (x * width / bitmap.getWidth());
            lp.topMargin = (y * height / bitmap.getHeight());

            textView.setLayoutParams(lp);

            ((TextView) textView).setText(list.get(pos));
            btnDelete.setTag(pos);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads list.get(pos) at tap time, so the activity receives text that was
                    // already edited earlier.
                    listener.RvItemOnclick(pos, textView, list.get(pos));
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the button's direct parent from the container. The text stays in
                    // list, so other rows' positions keep pointing at their own entries.
                    containers.removeView((View) v.getParent());
                }
            });
            return inflate;
        }

        public int getPos() {
            return pos;
        }

        /**
         * The activity uses this callback to enter edit mode with the row's position, its TextView
         * and its current text.
         */
        public interface ItemOnclickListener {
            void RvItemOnclick(int pos, TextView tv, String msg);
        }
    }
}
