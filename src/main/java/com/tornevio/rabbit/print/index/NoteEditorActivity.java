/*
 * Lets the user type over a template image and saves the result as a picture for preview. The
 * background comes from the "image" extra and is loaded by Picasso, which shows loading_img both
 * while loading and on error. When the listener passed to showPreview fires, the note layout is
 * drawn into a bitmap and written as a JPEG under the app path. The file's path is then handed to
 * PreviewActivity.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 便签模板编辑
 */
public class NoteEditorActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.iv_ne_background)
    ImageView iv_ne_background;
    @BindView(R.id.rl_note_item)
    RelativeLayout rl_note_item;
    @BindView(R.id.ed_ne_input)
    EditText ed_ne_input;

    /**
     * Holds the latest captured note image; it is recycled after each save attempt and again in
     * onDestroy when set.
     */
    private Bitmap bitmap;

    @Override
    public void initUI() {
        setMyTitle("编辑便签");
        ButterKnife.bind(this);
        Picasso.get().load(getIntent().getStringExtra("image")).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).into(iv_ne_background);
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the cursor keeps the caret out of the captured image; it is shown again
                // once the image is drawn.
                ed_ne_input.setCursorVisible(false);
                rl_note_item.setDrawingCacheEnabled(true);
                // The layout must already have been laid out, since Bitmap.createBitmap rejects a
                // zero width or height. RGB_565 stores two bytes per pixel and has no alpha
                // channel.
                bitmap = Bitmap.createBitmap(rl_note_item.getWidth(), rl_note_item.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                rl_note_item.draw(canvas);
                ed_ne_input.setCursorVisible(true);
                rl_note_item.setDrawingCacheEnabled(false);
                // The name is the text returned by getDateNowII() followed by "page.jpg". Two
                // captures that get the same text share one file, and the older file is deleted
                // first.
                String name1 = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg";
                File f1 = new File(name1);
                if (f1.exists()) {
                    f1.delete();
                }
                // A failed write is logged and the preview is not opened.
                try {
                    File file1 = f1.getAbsoluteFile();
                    FileOutputStream fileOutputStream1 = new FileOutputStream(file1);
                    try {
                        // Quality 100 is the highest JPEG setting. A false return from compress is
                        // turned into an IOException so it takes the same failure path as a write
                        // error.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream1)) {
                            throw new IOException("compress failed");
                        }
                    } finally {
                        // Closing in finally releases the stream whether or not compression
                        // succeeded.
                        fileOutputStream1.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap.recycle();
                    return;
                }
                bitmap.recycle();
                activity(new Intent(NoteEditorActivity.this, PreviewActivity.class).putExtra("imagePath", f1.getPath()).putExtra("type", 0));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_note_editor;
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
