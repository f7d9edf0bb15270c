/*
 * Lets the user pick entries from the list passed in by the search screen and turns the picks into
 * a JPEG preview. Xiehouyu2Adapter reports each new selection count, which goes into the title.
 * The preview button fills the second RecyclerView with the selected entries. A global-layout
 * listener then waits until that list has a size and draws the whole scroll view into a bitmap. It
 * writes the bitmap to a file under the app path and opens PreviewActivity with the file path.
 * initUI and the capture share the listener and the lasttime timestamp, which keeps captures at
 * least a second apart.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.Adapter.Xiehouyu2Adapter;
import com.tornevio.rabbit.print.Adapter.Xiehouyu3Adapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.XiehouyuBean;
import com.tornevio.rabbit.print.customView.Classpop;
import com.tornevio.rabbit.print.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Xiehouyu2Activity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    Classpop stagepop;
    Xiehouyu2Adapter adapter;
    QMUITipDialog qmuiTipDialog;


    @Override
    public int getLayout() {
        return R.layout.activity_xiehouyu2;
    }

    int type = 1;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle("已选0个");
        // The list screen always hands over "data", empty before its first page.
        XiehouyuBean bean = (XiehouyuBean) getIntent().getSerializableExtra("data");
        // The adapter's callback passes the current number of picks, which is shown in the title.
        adapter = new Xiehouyu2Adapter(this, bean.getAllegories(), new Xiehouyu2Adapter.Callback() {
            @Override
            public void click(int num) {
                setMyTitle("已选" + num + "个");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The capture listener below removes itself after one capture; each preview tap adds it again.
        rv2.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("已选" + JSON.toJSONString(adapter.getselect()));
                // Removing before adding keeps a single registration when preview is tapped again
                // before a capture has run.
                rv2.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                rv2.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                Xiehouyu3Adapter xiehouyu3Adapter = new Xiehouyu3Adapter(Xiehouyu2Activity.this, adapter.getselect());
                // Nested scrolling is turned off, so the outer NestedScrollView does the scrolling
                // rather than rv2.
                rv2.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                rv2.setLayoutManager(layoutManager);
                rv2.setAdapter(xiehouyu3Adapter);

            }

        });


    }


    @Override
    public void regUIEvent() {


    }


    private long lasttime;

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes while rv2 has no width or height are ignored and leave the listener
            // registered, so the capture waits until the list is measured.
            if(rv2.getWidth()>0&&rv2.getHeight()>0) {
                // A pass within 1000 ms of the last capture returns early and keeps the listener
                // for a later pass.
                if(System.currentTimeMillis()-lasttime<1000){
                    return;
                }
                lasttime=System.currentTimeMillis();
                rv2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scroll.setDrawingCacheEnabled(true);
                LogUtil.debug("onGlobalLayout"+scroll.getWidth()+" "+scroll.getHeight());
               // linem adds up the heights of the scroll view's children to get the full content
               // height, not the visible height. For example, children of 800 and 1500 px give a
               // bitmap 2300 px tall.
               int linem=0;
                for (int k = 0; k <scroll.getChildCount() ; k++) {

                    linem=linem+scroll.getChildAt(k).getHeight();
                    // Each child gets a white background before drawing, because the RGB_565
                    // bitmap has no alpha channel.
                    scroll.getChildAt(k).setBackgroundColor(Color.parseColor("#ffffff"));
                }

                Bitmap bitmap = Bitmap.createBitmap(scroll.getWidth(), linem, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Drawing the scroll view onto this canvas renders its content at the summed
                // height rather than only the part on screen.
                scroll.draw(canvas);
                scroll.setDrawingCacheEnabled(false);

                // The file name is the current millisecond time plus page.jpg, so each capture
                // gets its own file.
                File file = new File(AppContext.getApp().APP_PATH + "/" + System.currentTimeMillis() + "page.jpg");
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream out = new FileOutputStream(file.getAbsoluteFile())) {
                    // Quality 100 is the highest JPEG setting. A write failure is logged and the
                    // preview is not opened.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("JPEG not written");
                    }
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The bitmap is recycled on both paths, since only the file is passed on.
                    bitmap.recycle();
                    return;
                }
                bitmap.recycle();
                // PreviewActivity receives the saved file's path and type 0.
                startActivity(new Intent(Xiehouyu2Activity.this,PreviewActivity.class).putExtra("imagePath",file.getPath()).putExtra("type",0));
            }
        }
    };




}
