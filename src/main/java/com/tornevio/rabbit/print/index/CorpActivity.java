/*
 * Shows the image named by the uri extra in a crop view. When the title bar action is pressed, it
 * saves the cropped result as a JPEG and returns its path to the caller with RESULT_OK, or returns
 * RESULT_CANCELED when no file was written.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.CropView;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片
 */


public class CorpActivity extends MyBaseNoSwipeBackActivity {

    private CropView mCropView;

    private RecyclerView mRecyclerView;

    private ImageView iv_image;

    private String imagePath;
    @Override
    public int getLayout() {
        return R.layout.activity_corp;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.tailoring));
        showText(getString(R.string.Answers), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Writes the cropped bitmap to the path computed in initUI and returns that path
                // to the caller when the file was written.
                File saved = saveBitmapFile(mCropView.getCroppedBitmap(), imagePath);
                if (!saved.exists()) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                intent.putExtra("path",saved.getPath());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mCropView = (CropView) findViewById(R.id.crop_img);

        mCropView.setImageURI(Uri.parse(getIntent().getStringExtra("uri")));

        // The output path is the path extra with 1 appended, e.g. /sdcard/a.jpg becomes
        // /sdcard/a.jpg1; the click listener reads imagePath only when pressed, so assigning it
        // after registering the listener works.
        imagePath = getIntent().getStringExtra("path")+"1";


    }

    @Override
    public void regUIEvent() {

    }

    /**
     * Writes bitmap as a JPEG at quality 100 to path, truncating any file already there, and
     * returns the File in every case; callers check exists() to tell whether the write succeeded.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // On an IOException the stream is closed and any partial file is removed, so the
        // returned File does not exist.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }



}
