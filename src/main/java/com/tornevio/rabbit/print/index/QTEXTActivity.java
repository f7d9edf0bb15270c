/*
 * Renders an on-screen layout into a JPEG file and hands that file to PreviewActivity. initUI sets
 * the title, binds the fields and installs a click handler through showDayin. The handler draws
 * rl_ge_item onto a new bitmap, writes it under the app path and opens the preview only when the
 * write succeeds.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QTEXTActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.et_qtext_input)
    EditText et_qtext_input;
    @BindView(R.id.rl_ge_item)
    RelativeLayout rl_ge_item;

    @Override
    public int getLayout() {
        return R.layout.activity_qtext;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.QTEXT));
        ButterKnife.bind(this);
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ge_item.setDrawingCacheEnabled(true);
                rl_ge_item.setBackgroundColor(Color.parseColor("#ffffff"));
                // The bitmap takes the view's current size, so a view that has not been laid out
                // yet, with zero width or height, makes createBitmap throw; RGB_565 has no alpha,
                // and the white background set just before fills the area behind the content.
                Bitmap drawingCache = Bitmap.createBitmap(rl_ge_item.getWidth(), rl_ge_item.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(drawingCache);
                rl_ge_item.draw(canvas);
                rl_ge_item.setDrawingCacheEnabled(false);

                // The name depends only on getDateNowII(), so two taps that give the same value
                // share one name, and the earlier file is deleted below.
                File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    //将处理好的图片保存
                    FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                    boolean saved = drawingCache.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    if (!saved) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure, including a false result from compress, the partial file is
                    // deleted and the bitmap freed before returning, so no preview is opened.
                    file.delete();
                    drawingCache.recycle();
                    return;
                }
                drawingCache.recycle();

                // PreviewActivity receives the saved path and type 1; it is only opened when
                // saving succeeded.
                activity(new Intent(QTEXTActivity.this, PreviewActivity.class)
                        .putExtra("imagePath", file.getPath()).putExtra("type", 1));

            }
        });
    }

    @Override
    public void regUIEvent() {

    }

}
