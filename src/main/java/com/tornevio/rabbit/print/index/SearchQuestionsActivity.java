/*
 * Lets the user photograph or pick a question image, sends it to a remote image-search service,
 * and opens Souti2Activity with the answer HTML it returns. The search button opens DialogPaizhao.
 * Its choice leads either to takePhoto (CameraActivity, result code 1366) or to getpicture
 * (GalleryFinal single pick with crop), and both paths end in uploadImg. initUI must run before
 * any upload, because it fills random_number and submit_key, which every upload sends. The two
 * checkboxes keep flags that go to the answer screen, and at least one of them always stays
 * checked.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.CameraActivity;
import com.tornevio.rabbit.print.base.FileUtil;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogPaizhao;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchQuestionsActivity extends MyBaseNoSwipeBackActivity {

    /**
     * Recreated on every click of the search button, so each tap shows a fresh dialog.
     */
    private DialogPaizhao dialogPaizhao;

    private FunctionConfig functionConfig;

    private String mTempPhotoPath;

    /**
     * Content URI that the picker returns in onActivityResult; it is also handed on to
     * CorpActivity as a string.
     */
    private Uri imageUri;

    /**
     * Eight-character value made once per initUI. It is sent as the id form field and is also the
     * input for submit_key, so both fields in one upload come from the same value.
     */
    String random_number;

    @BindView(R.id.re_pro)
    RelativeLayout re_pro;

    @BindView(R.id.image_bt_search)
    ImageButton image_bt_search;

    @BindView(R.id.question_cb)
    CheckBox question_cb;

    @BindView(R.id.answer_cb)
    CheckBox answer_cb;

    /**
     * Flags that mirror the two checkboxes. Both start true, and they are passed to Souti2Activity
     * as "answer" and "question" only when an answer is found.
     */
    boolean CBanswer = true;
    boolean CBquestion = true;

    /**
     * The most recently initialized instance, set in initUI and exposed through getInstance. It is
     * null before initUI and after that instance is destroyed.
     */
    private static SearchQuestionsActivity instance;

    public static SearchQuestionsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this object, so destroying an
        // older instance does not wipe out a newer one that has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_questions;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Search_topic));

        // Binding must happen before the listeners below touch question_cb and answer_cb; until
        // then those fields are null.
        ButterKnife.bind(this);

        instance = this;

        // random_number has to exist before submit_key can be derived from it on the next lines.
        random_number = getRandomString(8);

        String str = RC4(key, random_number);

        question_cb.setOnCheckedChangeListener(changeListener);
        answer_cb.setOnCheckedChangeListener(changeListener);

        // ISO8859-1 maps each char in the 0–255 range to exactly one byte, so the RC4 result
        // becomes bytes one-for-one before Base64 encoding. If the charset lookup throws,
        // submit_key stays null.
        try {
            submit_key = Base64.encodeToString(str.getBytes("ISO8859-1"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Shows the Error_book text with a click handler that opens CuotibenActivity.
        showText(getString(R.string.Error_book), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchQuestionsActivity.this, CuotibenActivity.class);
                activity(intent);
            }
        });
    }

    @Override
    public void regUIEvent() {

        image_bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPaizhao = new DialogPaizhao(SearchQuestionsActivity.this, new DialogPaizhao.BackString() {
                    @Override
                    public void backResult(String s) {
                        // DialogPaizhao reports the choice as a string: "1" takes a photo with
                        // CameraActivity and "2" opens the GalleryFinal picker. Any other value
                        // does nothing.
                        switch (s) {
                            case "1":
                                takePhoto();
                                break;
                            case "2":
                                getpicture();
                                break;
                        }
                    }
                });
                dialogPaizhao.sshow();
            }
        });
    }


    /**
     * Keeps at least one box checked by forcing the other one on whenever a box is unchecked.
     * setChecked only fires this listener again when the state really changes, so forcing an
     * already checked box does not recurse. Example: with both boxes checked, unchecking
     * question_cb sets CBquestion to false and leaves answer_cb and CBanswer true.
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            switch (id) {
                case R.id.question_cb:
                    LogUtils.d("题目 开关" + isChecked);
                    CBquestion = isChecked;
                    if (!isChecked) {
                        answer_cb.setChecked(true);
                    }
                    break;
                case R.id.answer_cb:
                    LogUtils.d("回答 开关" + isChecked);
                    CBanswer = isChecked;
                    if (!isChecked) {
                        question_cb.setChecked(true);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**
         * 相册、拍照和裁剪都通过startActivityForResult返回到这里，
         * 用requestCode区分来源
         */
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored, so no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1365 is the code choosePhoto uses. The picked image goes through CorpActivity
                // first, which reports back under 1367. If data or its URI is null, the exception
                // is caught and logged and nothing else happens.
                case 1365:    //打开相册返回Intent

                    try {
                        imageUri = data.getData();

                        Intent intent = new Intent(SearchQuestionsActivity.this, CorpActivity.class);
                        intent.putExtra("path", UriToPath(imageUri));
                        intent.putExtra("uri", imageUri.toString());
                        startActivityForResult(intent, 1367);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
                // takePhoto told CameraActivity to write to FileUtil.getSaveFile, so the image is
                // read back from that same path, not from the result Intent.
                case 1366://打开相机并拍照后返回Intent

                    uploadImg(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                    break;
                // CorpActivity returns the cropped image path in the "path" extra.
                case 1367: //裁剪完成
                    uploadImg(data.getStringExtra("path"));
                    break;
            }
        }
    }

    // 选择照片
    private void choosePhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/jpeg");
        startActivityForResult(i, 1365);
    }

    // 拍照获取图片
    private void takePhoto() {
        // The output path and the "general" content type go as extras, and the result comes back
        // in onActivityResult under 1366.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(this).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 1366);
    }


    private void getpicture() {
        /**
         * 此配置需要在获取图片之前调用
         */
        functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)//开启编辑功能
                .setForceCrop(true)//是否强制裁剪
                .setEnableCrop(true)//是否开启裁剪功能
                .setEnableRotate(false)//是否开启旋转功能
                .setCropSquare(false)//是否裁剪成正方形
                .setEnablePreview(false)
                .setEnableCamera(false)//是否开启拍摄
                .setMutiSelectMaxSize(1)
                .build();
        GalleryFinal.openGallerySingle(100001, functionConfig, mOnHanlderResultCallback);//这个100001是请求码，返回的时候会用到。

    }


    private void getphoto() {
        /**
         * 此配置需要在获取图片之前调用
         */
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)//开启拍摄
                .setEnableEdit(true)//开启编辑功能
                .setForceCrop(true)//是否强制裁剪
                .setEnableCrop(true)//是否开启裁剪功能
                .setEnableRotate(false)//是否开启旋转功能
                .setCropSquare(false)//是否裁剪成正方形
                .setEnablePreview(false)
                .setEnableCamera(true)//是否开启拍摄
                .setMutiSelectMaxSize(1)
                .build();
        GalleryFinal.openCamera(100002, mOnHanlderResultCallback);//这个100002是请求码，返回的时候会用到。

    }


    /**
     * Uploads only results for request 100001, and only the first photo in the list, which matches
     * the single-select limit of 1 set in getpicture. Failures are dropped silently.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (reqeustCode == 100001) {//在这里要做判断，避免与其他的请求结果一样，导致处理的方式不一样了
                if (resultList != null) {
                    uploadImg(resultList.get(0).getPhotoPath());
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    private String key = "YOUR_RC4_KEY";
    String submit_key;

    private static final int REQUEST_CODE_GENERAL_BASIC = 106;

    /**
     * Sends the image file as a multipart form, together with the id and submit_key made in initUI
     * and the stored login token as a header. The call is asynchronous, and both callbacks run on
     * an OkHttp background thread rather than the UI thread.
     */
    private void uploadImg(String imagePath) {

        OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象。


        Log.d("imagePath", imagePath);

        File file = new File(imagePath);
        // The part is labelled image/png, and the full local path becomes its file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("pic", imagePath, fileBody)
                .addFormDataPart("co_id", "YOUR_CO_ID")
                .addFormDataPart("submit_key", submit_key)
                .addFormDataPart("id", random_number)
                .build();


        Request       request    = new Request.Builder().url("https://se.aft1v1.com/image_search/submit_image_and_get_result_co/").addHeader("token", PreferenceUtil.getStringValue(context, "token")).post(multipartBody).build();
        Call          call       = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a short toast; no answer screen opens.
                SearchQuestionsActivity.this.toastShort("1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are read; any other status closes the body and shows nothing.
                if (response.code() >= 200 && response.code() < 300) {
                    String res = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        JSONObject data       = jsonObject.optJSONObject("data");
                        // A missing data or search_result object leads to the empty-html branch
                        // below instead of a NullPointerException.
                        JSONObject searchResult = data != null ? data.optJSONObject("search_result") : null;
                        Log.e("识别成功111", res + "");

                        // optString returns an empty string rather than null for a missing key, so
                        // an absent answer_html_content reaches the first branch with html "".
                        // Only that branch carries the checkbox flags; the no-answer marker string
                        // sends an empty html alone.
                        if (searchResult != null && searchResult.optString("answer_html_content") != null && !"未找到答案".equals(searchResult.optString("answer_html_content"))) {
                            String answer_html_content = searchResult.optString("answer_html_content");
                            LogUtils.show(answer_html_content);
                            activity(new Intent(SearchQuestionsActivity.this, Souti2Activity.class).putExtra("html", answer_html_content).putExtra("answer", CBanswer).putExtra("question", CBquestion));
                        } else {
                            activity(new Intent(SearchQuestionsActivity.this, Souti2Activity.class).putExtra("html", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Response text that cannot be parsed is handled like a missing answer:
                        // Souti2Activity opens with empty html.
                        activity(new Intent(SearchQuestionsActivity.this, Souti2Activity.class).putExtra("html", ""));
                    }
                } else {
                    response.close();
                }
            }
        });

    }

    /**
     * Makes the re_pro layout visible; it is public, so other classes can call it on an instance.
     */
    public void setRe_pro() {
        re_pro.setVisibility(View.VISIBLE);
    }
}
