/*
 * Builds a vertical stack of image rows inside a scroll view and renders the whole stack to a JPEG
 * for preview. regUIEvent reads a text rectangle (Dx, Dy, Dw, Dh) and an image URL from the
 * launching intent. It downloads that image into bitmapfocus and adds the first editable row once
 * the container has been laid out, and each button press adds another row from the same bitmap.
 * Each row comes from Itemview, which scales the bitmap to the container width and places an
 * EditText over the rectangle scaled by the same factor. setpreview draws the scroll view into one
 * bitmap, writes it to a file and opens PreviewActivity with the file's path and size.
 */
package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**自定义拍照编辑
 */
public class BoardOtherEditActivity extends MyBaseNoSwipeBackActivity {


    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.button)
    Button button;

    @BindView(R.id.edit_layout)
    LinearLayout editlayout;

    @BindView(R.id.edit)
    EditText edit;

    /**
     * bitmaptop is assigned in loadpic and bitmapfocus when the download started in regUIEvent
     * completes; each stays null until then.
     */
    Bitmap bitmaptop;
    Bitmap bitmapbottom;
    Bitmap bitmapfocus;

    @BindView(R.id.text_num)
    TextView text_num;

    /**
     * Rectangle of the text field in pixels of the downloaded bitmap, read from the Dx/Dy/Dw/Dh
     * extras; each defaults to 0 when its extra is missing, which gives a zero-size field at the
     * top-left corner of the row.
     */
    int x, y, w, h;

    /**
     * 单线程池
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public int getLayout() {
        return R.layout.activity_boardedit;
    }

    /**
     * One marker string is added for each top or bottom row; addView derives a new row's position
     * from the list size, so only the number of markers matters, not their text.
     */
    List<String> bean = new ArrayList<>();
    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabdbqd));


    }

    @Override
    public void regUIEvent() {


        getIntent().getStringExtra("Bottom");
        String mid = getIntent().getStringExtra("bigurl");
        getIntent().getStringExtra("Top");

        editlayout.setVisibility(View.GONE);
        x = getIntent().getIntExtra("Dx", 0);
        y = getIntent().getIntExtra("Dy", 0);
        w = getIntent().getIntExtra("Dw", 0);
        h = getIntent().getIntExtra("Dh", 0);


        // The download completes asynchronously, so bitmapfocus stays null until this runs; a
        // button tap before that is ignored.
        Glide.with(this).load(mid).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inScaled off the bitmap keeps the file's pixel size, so the rectangle that
                // Itemview maps by dividing by the bitmap's width and height stays in the same
                // pixel units.
                options.inScaled = false;
                bitmapfocus = BitmapFactory.decodeFile(resource.getAbsolutePath(),options);
                // Posted to the container, as BoardEditActivity posts its rows, so that the row is
                // sized after the first layout has given the container its width.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        addView(bitmapfocus);
                    }
                });

            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a limit of 30, e.g. 12 characters show as
                // 12/30; the text itself is not shortened here.
                text_num.setText(s.toString().length()+"/30");
            }
        });


        // Each press of the preview action renders the rows as they are at that moment into a new
        // file; see setpreview.
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setpreview();


            }
        });
    }


    /**
     * Queues the download of pic on the single-thread executor; when Glide delivers the file, it
     * is decoded with default options and shown as a top row through addtopView.
     */
    public void loadpic(int position,String pic)
    {

        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Glide.with(BoardOtherEditActivity.this).load(pic).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {


                        bitmaptop = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        addtopView(bitmaptop);
                    }
                });
            }
        });





    }


    /**
     * Builds an editable row for resource and inserts it just before the container's last child,
     * then scrolls to the bottom. The row position is bean.size()-2: with one top and one bottom
     * marker recorded, that gives 0. With an empty container the index is -1, which
     * ViewGroup.addView treats as append.
     */
    public void addView(Bitmap resource)
    {



        Itemview itemview = new Itemview(this,bean.size()-2,resource,container,x,y,w,h,bean,listener);

        container.addView(itemview.getView(),container.getChildCount()-1);

        scrollView.fullScroll(ScrollView.FOCUS_DOWN);

    }

    /**
     * Records a top marker and inserts a non-swipeable image row at index 0, sized to the
     * container width while keeping the image's aspect ratio. Example: a 1080-wide container and a
     * 540×300 image give scaleW 2.0 and a 1080×600 row. The size comes from container.getWidth(),
     * so the container must already be laid out; a width of 0 gives a 0×0 row.
     */
    public void addtopView(Bitmap resource)
    {
        bean.add("addtopView");
        Bitmap bitmap = resource;
        View item = LayoutInflater.from(this).inflate(R.layout.item_middle, null);
        SwipeMenuLayout swipeMenuLayout = item.findViewById(R.id.swipe);
        swipeMenuLayout.setSwipeEnable(false);
        ImageView iv = item.findViewById(R.id.iv);
        iv.setImageBitmap(bitmap);

        int Width = container.getWidth();
        int Height = Width;
        float scaleW = Width / (float)bitmap.getWidth();
        Height = (int)(scaleW * (float)bitmap.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
        params.width = Width;
        params.height = Height;
        item.setLayoutParams(params);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        container.addView(item,0);
    }

    /**
     * Works like addtopView, but records a bottom marker and appends the row after all existing
     * children.
     */
    public void addbottomView(Bitmap resource)
    {
        bean.add("addbottomView");
        Bitmap bitmap = resource;
        View item = LayoutInflater.from(this).inflate(R.layout.item_middle, null);
        SwipeMenuLayout swipeMenuLayout = item.findViewById(R.id.swipe);
        swipeMenuLayout.setSwipeEnable(false);
        ImageView iv = item.findViewById(R.id.iv);
        iv.setImageBitmap(bitmap);

        int Width = container.getWidth();
        int Height = Width;
        float scaleW = Width / (float)bitmap.getWidth();
        Height = (int)(scaleW * (float)bitmap.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
        params.width = Width;
        params.height = Height;
        item.setLayoutParams(params);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        container.addView(item);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 10dp gives
     * 27.5 + 0.5 = 28.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    int number;

    /**
     * Each press appends another editable row from the same downloaded bitmap, placed before the
     * last child like the first one.
     */
    @OnClick(R.id.button)
    public void onClick()
    {

        if (bitmapfocus == null) {
            return;
        }
        addView(bitmapfocus);

    }


    /**
     * Puts the screen into editing mode for a row's text. It remembers the row and TextView being
     * edited in itemposition and itemtv and sets ischarge. It then moves focus to the shared
     * EditText with the keyboard shown, loads the row's text with the cursor at its end, and
     * relabels the button.
     */
    Itemview.ItemOnclickListener listener = new Itemview.ItemOnclickListener() {
        @Override
        public void RvItemOnclick(int ItemPosition, TextView tv,String text) {



            ischarge = true;
            itemposition = ItemPosition;
            itemtv = tv;


            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);

            edit.setText(""+text);
            edit.setSelection(text.length());


            button.setText(getString(R.string.completed));
        }
    };

    /**
     * State of the row being edited, set by listener: its position, its TextView and whether
     * editing is active.
     */
    int itemposition;
    TextView itemtv;
    boolean ischarge = false;




    /**
     * Renders the scroll view into one bitmap as wide as the view and as tall as its children's
     * heights summed; for example, a single 3200-high child in a 1080-wide view gives a 1080×3200
     * bitmap.
     */
    public void setpreview()
    {
        int h = 0;
        // The children get a white background before drawing because the RGB_565 bitmap has no
        // alpha channel; areas left transparent would keep the new bitmap's initial black.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        scrollView.setDrawingCacheEnabled(false);


        // The file sits in APP_PATH and is named by getDateNowII() followed by page.a; an existing
        // file with that name is deleted before writing.
        File file =new File(AppContext.getApp().APP_PATH+"/"+getDateNowII()+"page.a");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file.getAbsoluteFile());
            // If writing fails, the exception is printed and the preview is not opened.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written");
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }






        // PreviewActivity receives the file path, the bitmap's pixel size and type 1, the same
        // type CuotibenActivity passes when previewing a stored image.
        activity(new Intent(this, PreviewActivity.class).putExtra("imagePath", file.getPath()).putExtra("width",bitmap.getWidth()).putExtra("height",bitmap.getHeight()).putExtra("type",1));

    }

    /**
     * Builds one editable row: the bitmap as a background stretched to the container width, an
     * EditText over the rectangle x, y, w, h, and a delete button. pos is used only as the delete
     * button's tag and through getPos and setPos.
     */
    static class Itemview {

        Context context;
        Bitmap bitmap;
        LinearLayout containers;
        int x, y, w, h, pos;
        List<String> list;

        public void setPos(int pos) {
            this.pos = pos;
        }

        Itemview.ItemOnclickListener listener;

        public Itemview(Context context, int pos, Bitmap bitmap, LinearLayout containers,int x, int y, int w, int h,List<String> list, Itemview.ItemOnclickListener listener) {
            this.pos = pos;
            this.context = context;
            this.bitmap = bitmap;
            this.containers = containers;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.list = list;
            this.listener = listener;
        }

        /**
         * Scales by the container width divided by the bitmap width and maps the rectangle with
         * the same factor in integer arithmetic. Example: a 1000×800 bitmap in a 500-wide
         * container gives a 500×400 row; x=100, y=200, w=300, h=80 become margins of 50 and 100
         * and an EditText of 150×40.
         */
        public View getView() {
            View item = LayoutInflater.from(context).inflate(R.layout.item_editnote, null);
            EditText ed = item.findViewById(R.id.tv);
            ImageView iv = item.findViewById(R.id.iv);

            RelativeLayout item_bg = item.findViewById(R.id.item);

            Button btn = item.findViewById(R.id.btnDelete);


            // A bitmap that carries a nine-patch chunk stretches by its patches; any other bitmap
            // is scaled as a whole.
            item_bg.setBackground(getNinePatchDrawable(bitmap, context));
            int Width = containers.getWidth();
            int Height = Width;
            float scaleW = Width /(float)bitmap.getWidth();
            Height = (int)(scaleW * (float)bitmap.getHeight());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
            params.width = Width;
            params.height = Height;
            item.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(w * Width / bitmap.getWidth(),h * Height / bitmap.getHeight());
            params2.leftMargin = (int)(x* Width / bitmap.getWidth());
            params2.topMargin = (int)(y * Height / bitmap.getHeight());
            ed.setLayoutParams(params2);


            btn.setTag(pos);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Removes the button's direct parent from the container; if that parent is not
                    // a child of containers, removeView leaves the container unchanged.
                    View parent = (View) view.getParent();
                    containers.removeView(parent);
                }
            });
            return item;
        }

        /**
         * Callback for a tap on a row's text, giving the row position, its TextView and the text
         * currently shown.
         */
        public interface ItemOnclickListener {
            void RvItemOnclick(int tv_num, TextView text_num,String string);
        }

        public int getPos() {
            return pos;
        }
    }


    /**
     * Returns a NinePatchDrawable when the bitmap's chunk passes NinePatch.isNinePatchChunk, so
     * the background stretches by its patches; otherwise it returns a plain BitmapDrawable of the
     * same bitmap.
     */
    static public Drawable getNinePatchDrawable(Bitmap bitmap, Context context) {
        //传入已经转换好的bitmap
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            Bitmap tiles = bitmap;
            NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), tiles, chunk, new Rect(), null);
            LogUtil.debug("点9 is true");
            return drawable;
        } else {
            LogUtil.debug("点9 is false");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }
}
