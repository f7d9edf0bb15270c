/*
 * Builds a printable copybook page for text the user enters and hands a snapshot of it to the
 * preview screen. Confirming, by the button or the keyboard's Go action, fills a three-column grid
 * with nine copies of the text, shows the page panel and calls bihua. bihua posts the text as form
 * field word and fills a ten-column grid with the stroke images the server returns. The print
 * handler registered through showDayin draws the visible panel into a bitmap, saves it as a JPEG
 * under the app path and opens PreviewActivity with the file path.
 */
package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.RequestData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KanjiPostActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.ed_kanji_post)
    EditText ed_kanji_post;
    @BindView(R.id.bt_queding)
    ImageView bt_queding;
    @BindView(R.id.rv_hanzi)
    RecyclerView rv_hanzi;
    @BindView(R.id.tv_kanji_shuru)
    TextView tv_kanji_shuru;
    @BindView(R.id.ll_kanji_pist)
    LinearLayout ll_kanji_pist;
    @BindView(R.id.sc_post)
    ScrollView sc_post;
    private CommonAdapter<String> adapter;
    /**
     * Holds nine copies of the entered text, one for each cell of the 3x3 grid.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    @BindView(R.id.rv_image)
    RecyclerView rv_image;
    private CommonAdapter<String> adapter_image;
    /**
     * Image URLs from the server's data.img array, shown in the 10-column grid.
     */
    private ArrayList<String> arrayList_image = new ArrayList<>();

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Chinese_copybook));
        ButterKnife.bind(this);
        rv_hanzi.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image.setLayoutManager(new GridLayoutManager(this, 10));

        adapter_image = new CommonAdapter<String>(this, R.layout.item_kanji_post_image, arrayList_image) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                final ImageView iv_zaojv = (ImageView) holder.getView(R.id.iv_pist);
                String url = "http:" + s;
                Picasso.get().load(url).into(iv_zaojv);
            }
        };
        rv_image.setAdapter(adapter_image);
        adapter = new CommonAdapter<String>(this, R.layout.item_kanji_post, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_kanji_jieguo);
                tv.setText(s);
            }
        };
        rv_hanzi.setAdapter(adapter);

        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel stays hidden until text is confirmed, so printing before that does
                // nothing.
                if (ll_kanji_pist.getVisibility() == View.GONE) {
                    return;
                }
                // A white background is painted first because JPEG has no alpha channel, and
                // transparent pixels would otherwise come out black.
                ll_kanji_pist.setBackgroundColor(Color.parseColor("#ffffff"));
                // The bitmap matches the panel's laid-out size, so only the panel is captured, not
                // the whole scroll view.
                Bitmap mBitmap = Bitmap.createBitmap(ll_kanji_pist.getWidth(), ll_kanji_pist.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mBitmap);
                ll_kanji_pist.draw(canvas);

                Log.e("------------->", "" + sc_post.getWidth());
                // The file name is built from getDateNowII plus "page.jpg". An existing file with
                // that name is deleted so the new snapshot replaces it.
                File f1 = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page" + ".jpg");
                if (f1.exists()) {
                    f1.delete();
                }
                boolean saved = false;
                try {
                    FileOutputStream out = new FileOutputStream(f1.getAbsoluteFile());
                    // The stream is closed in finally even if compress throws, and any exception
                    // counts as a failed save.
                    try {
                        saved = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }
                // The bitmap is not used after compressing, so its pixel memory is released here.
                mBitmap.recycle();
                // On failure the partial file is removed and the preview is not opened.
                if (!saved) {
                    f1.delete();
                    return;
                }
                Intent intent = new Intent(KanjiPostActivity.this, PreviewActivity.class);
                intent.putExtra("imagePath", f1.getPath());
                startActivityForResult(intent, 343);
            }
        });
    }

    @Override
    public void regUIEvent() {
        // On the button path the stroke request starts first. Old stroke images are then cleared
        // at once, so they are not shown next to the new text while the response is pending.
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络接口获取笔画清单  获取图片集合
                bihua(ed_kanji_post.getText().toString());
                tv_kanji_shuru.setText(ed_kanji_post.getText().toString());
                arrayList.clear();
                if (arrayList_image.size() > 0) {
                    arrayList_image.clear();
                    adapter_image.notifyDataSetChanged();
                }
                // Nine copies fill the 3x3 grid of practice cells.
                for (int a = 0; a < 9; a++) {
                    arrayList.add(ed_kanji_post.getText().toString());
                }
                adapter.notifyDataSetChanged();

                ll_kanji_pist.setVisibility(View.VISIBLE);
            }
        });

        // 软键盘监听 完成
        ed_kanji_post.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 2 is EditorInfo.IME_ACTION_GO. Only that action confirms the text; any
                // other returns false so the default handling runs.
                if (actionId == 2) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Unlike the button path, this path leaves old stroke images in place until
                    // onSuccess clears them.
                    tv_kanji_shuru.setText(ed_kanji_post.getText().toString());
                    arrayList.clear();
                    for (int a = 0; a < 9; a++) {
                        arrayList.add(ed_kanji_post.getText().toString());
                    }
                    adapter.notifyDataSetChanged();

                    ll_kanji_pist.setVisibility(View.VISIBLE);

                    // 网络接口获取笔画清单  获取图片集合
                    bihua(ed_kanji_post.getText().toString());


                    return true;
                }
                return false;
            }
        });
    }

    // 获取笔画清单和笔画图片
    private void bihua(String sta) {
        HashMap<String, Object> arrayMap = new HashMap<String, Object>();
        arrayMap.put("word", sta);
        JSONObject json = new JSONObject();
        try {
            json.put("word", sta);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        FormBody formBody = new FormBody.Builder()
                .add("word", sta)
                .build();

        RequestBody requestBody = RequestBody.create(JSON, json.toString());
        // Only the form body is sent, with the single field word, to a fixed endpoint.
        RequestData.OKHttpbihuaPost(new SweetAlertDialog(KanjiPostActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                "http://api.xuyannet.com/getpinyin", formBody,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObjectData) {
                        // The list is emptied before the returned data.img entries are copied in
                        // order, so each response replaces the images instead of adding to them.
                        if (arrayList_image.size() > 0) {
                            arrayList_image.clear();
                        }

                        JSONObject data = jsonObjectData.optJSONObject("data");
                        for (int a = 0; a < data.optJSONArray("img").length(); a++) {
                            arrayList_image.add(data.optJSONArray("img").optString(a));
                        }

                        adapter_image.notifyDataSetChanged();
                        Log.e("返回数据", "" + arrayList_image);
                    }

                    @Override
                    public void onFailure(JSONObject jsonObjectData) {
                        // The server's info message is shown as a short toast, and the image grid
                        // is left as it was.
                        toastShort(jsonObjectData.optString("info"));
                    }
                });


    }


    @Override
    public int getLayout() {
        return R.layout.activity_kanji_post;
    }
}
