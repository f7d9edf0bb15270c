/*
 * Shows one practice sheet of mental-arithmetic questions and can turn it into a picture for
 * preview. initUI reads title, id and grade from the intent and posts them to getkousuanlist; on
 * success the callback adds one numbered text row per exercise to the ll_math_list container. The
 * preview action draws that container into a bitmap, writes it as a JPEG and opens PreviewActivity
 * with the file's path. Preview does nothing until rows have arrived and been laid out.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.KousuanBean;
import com.tornevio.rabbit.print.utils.RequestData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice sheet of one mental-arithmetic exercise type: the questions under it (getkousuanlist
 * with the type's id as parentId and its grade) are listed numbered, and preview captures the
 * sheet as a JPEG for PreviewActivity.
 */
public class MathActivity extends MyBaseNoSwipeBackActivity {

    /**
     * Row container; only the request callback adds rows to it.
     */
    LinearLayout list;

    @Override
    public int getLayout() {
        return R.layout.activity_math;
    }

    @Override
    public void initUI() {
        list = findViewById(R.id.ll_math_list);
        setMyTitle(getIntent().getStringExtra("title"));
        getquestions(getIntent().getStringExtra("id"), getIntent().getStringExtra("grade"));
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
    }

    @Override
    public void regUIEvent() {

    }

    public void getquestions(String id, String grade) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: id "12" is sent as 12 and "3a" as "3a". A missing extra makes toNumber
            // return null, and put with null removes the key, so that key is left out of the body.
            jsonObject.put("parentId", toNumber(id));
            jsonObject.put("grade", toNumber(grade));
            jsonObject.put("next", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.getkousuanlist(), System.currentTimeMillis() + "", "", body, new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        // Without a data object, or once the screen is destroyed, nothing is
                        // shown; this keeps rows from being added to a finished activity.
                        if (data == null || isDestroyed()) {
                            return;
                        }
                        KousuanBean bean = JSON.parseObject(data.toString(), KousuanBean.class);
                        // Cleared first so that a repeated response replaces the rows instead of
                        // adding to them.
                        list.removeAllViews();
                        // The null check sits in the loop condition, so a missing exercises list
                        // yields no rows.
                        for (int i = 0; bean.getExercises() != null && i < bean.getExercises().size(); i++) {
                            TextView row = new TextView(MathActivity.this);
                            // Numbering starts at 1: the first row reads "1. " followed by the
                            // first exercise's example text.
                            row.setText((i + 1) + ". " + bean.getExercises().get(i).getExample());
                            row.setTextColor(Color.BLACK);
                            row.setTextSize(20);
                            // Padding is in raw pixels, not dp.
                            row.setPadding(16, 12, 16, 12);
                            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }

                    // On failure the container stays empty, and preview then returns without doing
                    // anything.
                    @Override
                    public void onFailure(JSONObject json) {

                    }
                });
    }

    /**
     * Ids and grades are numbers on the wire; a value that is not a number is sent as text.
     */
    static Object toNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private void preview() {
        // There is nothing to capture until rows exist and the container has been measured; a zero
        // size would also make createBitmap throw.
        if (list.getChildCount() == 0 || list.getWidth() <= 0 || list.getHeight() <= 0) {
            return;
        }
        // Sized to the container's own bounds. RGB_565 has no alpha and starts black, hence the
        // white fill before the rows are drawn.
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        list.draw(canvas);
        // The millisecond timestamp gives each preview its own file name.
        File file = new File(AppContext.getApp().APP_PATH + "/" + System.currentTimeMillis() + "page.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (!written) {
                throw new IOException("JPEG not written");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The bitmap is recycled on the failure path and again on the success path, since it
            // is not needed once the file is written.
            bitmap.recycle();
            return;
        }
        bitmap.recycle();
        // Only a fully written file is passed on; PreviewActivity gets its path as imagePath.
        startActivity(new Intent(this, PreviewActivity.class).putExtra("imagePath", file.getPath()));
    }
}
