/*
 * Shows the result of a photo question search. Answer HTML, first from the launching intent and
 * later from the search service, is flattened to text and cut at fixed Chinese section markers
 * into question, answer, analysis and knowledge-point panels. The rendered result can be drawn
 * into a bitmap and sent to a Bluetooth printer, or, when the checkbox is ticked, saved as a JPEG
 * and appended to a JSON history list in preferences. The floating button starts a new search: a
 * camera shot or a cropped gallery pick is uploaded with an OkHttp multipart POST, and the reply
 * is parsed on the main thread with the same section rules. Every upload from one activity
 * instance reuses the key pair built in initUI.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.soundcloud.android.crop.Crop;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.CameraActivity;
import com.tornevio.rabbit.print.base.FileUtil;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.dialogs.DialogPaizhao;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

import me.alnerix.imaging.bean.HistoricalNote;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen driven by base-class hooks: getLayout supplies the view, initUI builds state and views,
 * and regUIEvent wires listeners, which rely on the views looked up in initUI.
 */
public class SearchProblemActivity extends MyBaseNoSwipeBackActivity {
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    /*
     打印start
     */
    private ScrollView sc_post ;
    /**
     * ll_zailai is shown together with sc_post when a result exists, and ll_meiyou is shown in
     * their place when there is none.
     */
    private LinearLayout ll_zailai ;
    private LinearLayout ll_meiyou ;
    private CheckBox checkbox_box ;
    private ImageView fb_button ;
    /**
     * History notes written to the "search" preference. The stored list replaces this one whenever
     * it exists, so it keeps entries from this screen only while the preference starts out empty.
     */
    ArrayList<HistoricalNote> hashMapArrayList = new ArrayList<>();
    private TextView tv_timu_html ;
    private TextView tv_jiexi_html ;
    private TextView tv_daan_html ;
    private TextView tv_zhishidian_html ;
    private LinearLayout ll_jiexi ;
    private LinearLayout ll_daan ;
    private LinearLayout ll_zhishi ;
    /*
     打印end
     */
    private String mTempPhotoPath;
    /**
     * Holds the URI of the latest gallery pick, set in onActivityResult.
     */
    private Uri imageUri;
    /**
     * Key passed to RC4 in initUI when submit_key is built.
     */
    private String key = "YOUR_RC4_KEY";
    /**
     * Both are set once per activity instance in initUI. random_number is the plain random string
     * sent as the upload's "id" field, and submit_key is its RC4-and-Base64 form.
     */
    String submit_key,random_number;


    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Recreated on every tap of fb_button.
     */
    private DialogPaizhao dialogPaizhao;

    @Override
    public int getLayout() {
        return R.layout.activity_search_problem;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Search_topic));
        // An 8-character random string is the source of both submit values. It is stored before
        // going through RC4, so the server receives the original and the transformed form
        // together.
        String  c = getRandomString(8);
        random_number = c;
        c = RC4(key, c);
        try {
            // ISO8859-1 maps each char from 0 to 255 to exactly one byte, so the RC4 output
            // becomes bytes one to one. Base64.DEFAULT wraps lines and ends the text with a
            // newline, and that newline is sent as part of submit_key.
            c = Base64.encodeToString(c.getBytes("ISO8859-1"), Base64.DEFAULT);
            submit_key = c;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        /*
        print代码
         */
        checkbox_box = (CheckBox)findViewById(R.id.checkbox_box);
        fb_button = (ImageView)findViewById(R.id.fb_button);
        ll_meiyou = (LinearLayout)findViewById(R.id.ll_meiyou);
        ll_zailai = (LinearLayout)findViewById(R.id.ll_zailai);
        sc_post =(ScrollView) findViewById(R.id.sc_search);
        tv_timu_html = (TextView)findViewById(R.id.tv_timu_html);
        ll_jiexi = (LinearLayout) findViewById(R.id.ll_jiexi);
        ll_daan = (LinearLayout) findViewById(R.id.ll_daan);
        ll_zhishi = (LinearLayout) findViewById(R.id.ll_zhishi);
        tv_jiexi_html = (TextView)findViewById(R.id.tv_jiexi_html);
        tv_daan_html = (TextView)findViewById(R.id.tv_daan_html);
        tv_zhishidian_html = (TextView)findViewById(R.id.tv_zhishidian_html);
        /*
        判断是否搜索到答案
         */
        if (!"".equals(getIntent().getStringExtra("html"))){
            sc_post.setVisibility(View.VISIBLE);
            ll_zailai.setVisibility(View.VISIBLE);
            ll_meiyou.setVisibility(View.GONE);
            String html = getIntent().getStringExtra("html");

            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(html);
            //选取文档中的<body>元素
            org.jsoup.nodes.Element body = doc.body();
            // Jsoup's text() joins the body's content with single spaces, and replacing them with
            // newlines puts each piece on its own line in the TextViews. Markers are found with
            // indexOf, so only the first occurrence of each counts.
            String sb = body.text().replace(" ","\n");
            Log.e("随机数!!!!!!!!!!!!!!!",sb + " ");

            // The question runs from just after "题目" to "解析", and the +2 skips the two-character
            // marker. Example: "题目ABC解析DEF" has the markers at 0 and 5, so substring(2, 5) is
            // "ABC".
            if (sb.contains("题目") && sb.contains("解析")){
                int a1 = sb.indexOf("题目");
                int a2 = sb.indexOf("解析");
                String s1 = sb.substring(a1+2,a2);
                tv_timu_html.setText(s1);
                Log.e("位置!!!!!!!!!!!!!!!",""+s1);
                // A cut-out question that is exactly "题目" is treated as no result, and the
                // no-result panel replaces the results.
                if ("题目".equals(tv_timu_html.getText().toString())){
                    ll_zailai.setVisibility(View.GONE);
                    sc_post.setVisibility(View.GONE);
                    ll_meiyou.setVisibility(View.VISIBLE);
                }
            }else if(sb.contains("题目") && sb.contains("答案") && !sb.contains("解析")){
                int a1 = sb.indexOf("题目");
                int a2 = sb.indexOf("答案");
                String s1 = sb.substring(a1+2,a2);
                tv_timu_html.setText(s1);
                Log.e("位置!!!!!!!!!!!!!!!",""+s1);
                if ("题目".equals(tv_timu_html.getText().toString())){
                    ll_zailai.setVisibility(View.GONE);
                    sc_post.setVisibility(View.GONE);
                    ll_meiyou.setVisibility(View.VISIBLE);
                }
            }
            // This runs after the two blocks above, so when "解答" is present its cut overwrites any
            // question text they set.
            if (sb.contains("题目") && sb.contains("解答")){
                int a1 = sb.indexOf("题目");
                int a2 = sb.indexOf("解答");
                String s1 = sb.substring(a1+2,a2);
                tv_timu_html.setText(s1);
                Log.e("解答",""+s1);
            }
            // The answer comes from the first rule that matches, in this order: "解答" to "点评", "答案"
            // to "知识点", "答案" to the end, otherwise "解答" to the end. Example: "答案B知识点函数" has "答案"
            // at 0 and "知识点" at 3, so the answer is substring(2, 3), which is "B".
            if (sb.contains("解答") && sb.contains("点评")){
                int a1 = sb.indexOf("解答");
                int a2 = sb.indexOf("点评");
                String s1 = sb.substring(a1+2,a2);
                Log.e("解答!!!!!!!!!!!!!!!",s1);
                tv_daan_html.setText(s1);
                ll_daan.setVisibility(View.VISIBLE);
            }else if(sb.contains("答案") && sb.contains("知识点")){
                int a1 = sb.indexOf("答案");
                int a2 = sb.indexOf("知识点");
                String s1 = sb.substring(a1+2,a2);
                Log.e("解答!!!!!!!!!!!!!!!",s1);
                tv_daan_html.setText(s1);
                ll_daan.setVisibility(View.VISIBLE);
            }else if(sb.contains("答案") && !sb.contains("知识点")){
                int a1 = sb.indexOf("答案");
                String s1 = sb.substring(a1+2,sb.length());
                Log.e("解答!!!!!!!!!!!!!!!",s1);
                tv_daan_html.setText(s1);
                ll_daan.setVisibility(View.VISIBLE);
            }else {
                int a1 = sb.indexOf("解答");
                String s1 = sb.substring(a1+2,sb.length());
                Log.e("解答!!!!!!!!!!!!!!!",s1);
                tv_daan_html.setText(s1);
                ll_daan.setVisibility(View.VISIBLE);
            }
            // The analysis runs from "解析" to "解答", or to "答案" when there is no "解答". If neither
            // end marker is present, the analysis panel is left untouched.
            if (sb.contains("解析") && sb.contains("解答")){
                int a1 = sb.indexOf("解析");
                int a2 = sb.indexOf("解答");
                Log.e("解析!!!!!!!!!!!!!!!",a1+"\n"+a2);
                String s1 = sb.substring(a1+2,a2);
                tv_jiexi_html.setText(s1);
                ll_jiexi.setVisibility(View.VISIBLE);
            }else if (sb.contains("解析") && sb.contains("答案")){
                int a1 = sb.indexOf("解析");
                int a2 = sb.indexOf("答案");
                Log.e("解析!!!!!!!!!!!!!!!",a1+"\n"+a2);
                String s1 = sb.substring(a1+2,a2);
                tv_jiexi_html.setText(s1);
                ll_jiexi.setVisibility(View.VISIBLE);
            }
            // "知识点" is three characters long, hence the +3, and everything after it to the end
            // becomes the knowledge point. In "答案B知识点函数" the marker starts at 3, so substring(6)
            // is "函数".
            if (sb.contains("知识点")){
                int a1 = sb.indexOf("知识点");
                int a2 = sb.length();
                Log.e("位置!!!!!!!!!!!!!!!",a1+"\n"+a2);
                String s1 = sb.substring(a1+3,a2);
                tv_zhishidian_html.setText(s1.trim().trim());
                ll_zhishi.setVisibility(View.VISIBLE);
            }
        }else {
            ll_zailai.setVisibility(View.GONE);
            sc_post.setVisibility(View.GONE);
            ll_meiyou.setVisibility(View.VISIBLE);
        }
        /*
         *蓝牙打印
         */
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *安卓12权限申请
                 */
                if (Build.VERSION.SDK_INT >= 31){
                    // Only BLUETOOTH_CONNECT is checked, but scan, connect and advertise are
                    // requested together under code 1000. The tap then ends, so printing needs a
                    // second tap once access is granted.
                    if (ContextCompat.checkSelfPermission(SearchProblemActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        // 没有获得授权，申请授权
                        ActivityCompat.requestPermissions(SearchProblemActivity.this, new String[]{ Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_ADVERTISE},1000);
                        Toast.makeText(SearchProblemActivity.this, ""+getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                        Log.d("权限","没有获得了");
                        return;
                    }else {
                        Log.d("权限","获得了");
                    }
                }
                /*
                保存成图片
                 */
                sc_post.setDrawingCacheEnabled(true);
                int h = 0;
                // 获取ScrollView实际高度
                for (int i = 0; i < sc_post.getChildCount(); i++) {
                    h += sc_post.getChildAt(i).getHeight();
                    sc_post.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // 创建对应大小的bitmap
                if (sc_post.getWidth() == 0 || h == 0) {
                    sc_post.setDrawingCacheEnabled(false);
                    return;
                }
                Bitmap mCurrentBitmap =  Bitmap.createBitmap(sc_post.getWidth(), h,
                        Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(mCurrentBitmap);
                // draw() paints the whole hierarchy at the bitmap's size. For example, a view 1080
                // px wide with children of 1500 and 900 px gives a 1080×2400 image.
                sc_post.draw(canvas);
                sc_post.setDrawingCacheEnabled(false);
                Log.e("------------->",""+sc_post.getWidth());
                // The state is read from the service held by the BtContext singleton. Any value
                // other than 3 sends the user to SettingBTActivity and drops this print.
                int result = BtContext.getmInstance().getService().getState();
                BtContext.getmInstance().getService();
                // 3: 已连接
                if (result != 3) {
                    toastShort(getString(R.string.bluetooth_t9));
                    Intent serverIntent = new Intent(SearchProblemActivity.this, SettingBTActivity.class);
                    startActivityForResult(serverIntent,0);
                    return;
                }
                // The rendered bitmap is handed to MyPrinter with 800 as its second argument.
                BtContext.getmInstance().MyPrinter(mCurrentBitmap, 800);
            }
        });
    }

    @Override
    public void regUIEvent() {
        checkbox_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking saves. Unticking does nothing here, and that includes the
                // setChecked(false) done after a new search result.
                if (isChecked){
                    /*
                    保存成图片
                    */
                    sc_post.setDrawingCacheEnabled(true);
                    int h = 0;
                    // 获取ScrollView实际高度
                    for (int i = 0; i < sc_post.getChildCount(); i++) {
                        h += sc_post.getChildAt(i).getHeight();
                        sc_post.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // 创建对应大小的bitmap
                    if (sc_post.getWidth() == 0 || h == 0) {
                        sc_post.setDrawingCacheEnabled(false);
                        return;
                    }
                    Bitmap mCurrentBitmap =  Bitmap.createBitmap(sc_post.getWidth(), h,
                            Bitmap.Config.RGB_565);
                    final Canvas canvas = new Canvas(mCurrentBitmap);
                    sc_post.draw(canvas);
                    sc_post.setDrawingCacheEnabled(false);

                    // The file name is getDateNowII() followed by "page.jpg" inside APP_PATH. An
                    // existing file of that name is deleted first, so the new image replaces it.
                    File fileN = new File(AppContext.getApp().APP_PATH + "/");
                    String fileNameN = getDateNowII()+"page.jpg" ;
                    File fNamN = new File( fileN, fileNameN  );
                    if (fNamN.exists()){
                        fNamN.delete(); //如果文件存在就删除
                    }
                    try{
                        FileOutputStream out = new FileOutputStream(fNamN.getAbsoluteFile());
                        // The image is saved as a JPEG at quality 90. A false return from compress
                        // is turned into an IOException so the failure path runs: the bitmap is
                        // recycled and no history note is written.
                        boolean written = mCurrentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        if (!written) {
                            throw new IOException("JPEG not written");
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mCurrentBitmap.recycle();
                        return;
                    }
                    // The bitmap is recycled only after the file has been written, since its
                    // pixels are needed until compress finishes.
                    mCurrentBitmap.recycle();
                    // 保存我的答案
                    HistoricalNote map1 = new HistoricalNote();
                    String uid = PreferenceUtil.getStringValue(SearchProblemActivity.this, "uid");
                    try {
                        map1.setTime(dateToStamp(getDateNowII()));
                        map1.setImagePath(fNamN.getPath());
                        map1.setUid(uid);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // History is stored as a JSON array under "search". When that value is null or
                    // empty, the note goes into the in-memory list. Otherwise the stored array is
                    // parsed, the note is appended, and the whole list is written back, so each
                    // tick adds one entry.
                    if (PreferenceUtil.getStringValue(SearchProblemActivity.this, "search") == null||"".equals(PreferenceUtil.getStringValue(SearchProblemActivity.this, "search"))){
                        hashMapArrayList.add(map1);
                    }else {
                        String search = PreferenceUtil.getStringValue(SearchProblemActivity.this, "search");
                        hashMapArrayList =  (ArrayList< HistoricalNote >)JSON.parseArray(search,HistoricalNote. class );
                        hashMapArrayList.add(map1);
                    }
                    PreferenceUtil.setStringValue(SearchProblemActivity.this, "search", JSON.toJSONString(hashMapArrayList));
                }
            }
        });
        fb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog result "1" opens the camera screen and "2" opens the gallery. Any other
                // string is ignored.
                dialogPaizhao = new DialogPaizhao(SearchProblemActivity.this, new DialogPaizhao.BackString() {
                    @Override
                    public void backResult(String str) {
                        switch (str) {
                            case "1":
                                takePhoto();
                                break;
                            case "2":
                                choosePhoto();
                                break;
                        }
                    }


                });
                dialogPaizhao.sshow();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick, shot or crop leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For a gallery pick, UriToPath turns the chosen URI into a file path, and the
                // image is cropped into a new APP_PATH file named getDateNowII() plus
                // "picture.jpg". The crop result arrives later as Crop.REQUEST_CROP, and any error
                // here is only logged.
                case 1365:
                    try {
                        imageUri = data.getData();
                        String path = UriToPath(imageUri);
                        //获取uri
                        Uri uri = Uri.fromFile(new File(AppContext.getApp().APP_PATH + "/" + getDateNowII()+"picture.jpg"));
                        Crop.of(Uri.parse("file://" + path), uri).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // The cropped file's path is what gets uploaded.
                case Crop.REQUEST_CROP:
                    uploadImg(Crop.getOutput(data).getPath());
                    break;
                // takePhoto gave the camera screen FileUtil.getSaveFile as its output path, so the
                // same path is read back here and uploaded.
                case 1366:
                    String outputPath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    uploadImg(outputPath);
                    break;
            }
        }
    }

    /**
     * Resolves a content URI to a file path using the first row's MediaStore DATA column. If the
     * query throws or returns null, the URI's own path is returned instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, null, null, null, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        String imagepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return imagepath;
    }

    private void choosePhoto() {
        // Request code 1365 links the pick result to the crop step in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1365);
    }

    /**
     * CameraActivity receives the target path in "outputFilePath", and request code 1366 routes
     * its result to the upload.
     */
    private void takePhoto() {
        Intent intent_dajuan = new Intent(SearchProblemActivity.this, CameraActivity.class);
        intent_dajuan.putExtra("outputFilePath", FileUtil.getSaveFile(SearchProblemActivity.this).getAbsolutePath());
        intent_dajuan.putExtra("contentType", "general");
        startActivityForResult(intent_dajuan, 1366);
    }
/**
 * 上传图片
 * */
private void uploadImg(String img_path){
    // Sends a multipart form with the file under "pic" (using its full path as the file name),
    // plus "co_id", submit_key and the plain random string as "id". The stored "token" goes in a
    // header. enqueue runs the call on an OkHttp worker thread and returns at once.
    OkHttpClient client = new OkHttpClient();
    Log.d("imagePath", img_path);
    File file = new File(img_path);
    RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("pic", img_path, image)
            .addFormDataPart("co_id","YOUR_CO_ID")
            .addFormDataPart("submit_key",submit_key)
            .addFormDataPart("id",random_number)
            .build();
    Request request = new Request.Builder()
            .url("https://se.aft1v1.com/image_search/submit_image_and_get_result_co/")
            .addHeader("token", PreferenceUtil.getStringValue(context, "token"))
            .post(requestBody)
            .build();
    client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            toastShort("1");
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            int code = response.code();
            // Only 2xx replies are read, and string() consumes the body and closes it. Any other
            // status just closes the response.
            if (code >= 200&&code<300) {
                String result = response.body().string();
                try {
                    // The expected reply has "data" holding "search_result" with
                    // "answer_html_content". optJSONObject returns null for a missing key instead
                    // of throwing, so the checks below cover absent levels.
                    JSONObject jsonObject1 = new JSONObject(result).optJSONObject("data");
                    Log.e("识别成功", ""+result);
                    // The callback runs off the main thread, so every view change is posted to a
                    // Handler on the main Looper.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        // A missing data or search_result object, an empty answer, or the text
                        // "未找到答案" shows the no-result panel.
                        if (jsonObject1 == null || jsonObject1.optJSONObject("search_result") == null || jsonObject1.optJSONObject("search_result").optString("answer_html_content").isEmpty()||"未找到答案".equals(jsonObject1.optJSONObject("search_result").optString("answer_html_content"))){
                            ll_zailai.setVisibility(View.GONE);
                            sc_post.setVisibility(View.GONE);
                            ll_meiyou.setVisibility(View.VISIBLE);
                        }else {
                            String html = jsonObject1.optJSONObject("search_result").optString("answer_html_content");
                            // Unticking lets the user tick again to save this new result, because
                            // the listener fires only when the state changes.
                            checkbox_box.setChecked(false);
                            sc_post.setVisibility(View.VISIBLE);
                            ll_zailai.setVisibility(View.VISIBLE);
                            ll_meiyou.setVisibility(View.GONE);
                            // From here initUI's parsing rules are applied to the new HTML. Panels
                            // shown by an earlier result are not hidden, and a section absent from
                            // this result keeps its previous text.
                            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(html);
                            //选取文档中的<body>元素
                            org.jsoup.nodes.Element body = doc.body();
                            String sb = body.text().replace(" ","\n");
                            Log.e("随机数!!!!!!!!!!!!!!!",sb + " ");

                            if (sb.contains("题目") && sb.contains("解析")){
                                int a1 = sb.indexOf("题目");
                                int a2 = sb.indexOf("解析");
                                String s1 = sb.substring(a1+2,a2);
                                tv_timu_html.setText(s1);
                                Log.e("位置!!!!!!!!!!!!!!!",""+s1);
                                if ("题目".equals(tv_timu_html.getText().toString())){
                                    ll_zailai.setVisibility(View.GONE);
                                    sc_post.setVisibility(View.GONE);
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                }
                            }else if(sb.contains("题目") && sb.contains("答案") && !sb.contains("解析")){
                                int a1 = sb.indexOf("题目");
                                int a2 = sb.indexOf("答案");
                                String s1 = sb.substring(a1+2,a2);
                                tv_timu_html.setText(s1);
                                Log.e("位置!!!!!!!!!!!!!!!",""+s1);
                                if ("题目".equals(tv_timu_html.getText().toString())){
                                    ll_zailai.setVisibility(View.GONE);
                                    sc_post.setVisibility(View.GONE);
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                }
                            }
                            if (sb.contains("题目") && sb.contains("解答")){
                                int a1 = sb.indexOf("题目");
                                int a2 = sb.indexOf("解答");
                                String s1 = sb.substring(a1+2,a2);
                                tv_timu_html.setText(s1);
                                Log.e("解答",""+s1);
                            }
                            if (sb.contains("解答") && sb.contains("点评")){
                                int a1 = sb.indexOf("解答");
                                int a2 = sb.indexOf("点评");
                                String s1 = sb.substring(a1+2,a2);
                                Log.e("解答!!!!!!!!!!!!!!!",s1);
                                tv_daan_html.setText(s1);
                                ll_daan.setVisibility(View.VISIBLE);
                            }else if(sb.contains("答案") && sb.contains("知识点")){
                                int a1 = sb.indexOf("答案");
                                int a2 = sb.indexOf("知识点");
                                String s1 = sb.substring(a1+2,a2);
                                Log.e("解答!!!!!!!!!!!!!!!",s1);
                                tv_daan_html.setText(s1);
                                ll_daan.setVisibility(View.VISIBLE);
                            }else if(sb.contains("答案") && !sb.contains("知识点")){
                                int a1 = sb.indexOf("答案");
                                String s1 = sb.substring(a1+2,sb.length());
                                Log.e("解答!!!!!!!!!!!!!!!",s1);
                                tv_daan_html.setText(s1);
                                ll_daan.setVisibility(View.VISIBLE);
                            }else {
                                int a1 = sb.indexOf("解答");
                                String s1 = sb.substring(a1+2,sb.length());
                                Log.e("解答!!!!!!!!!!!!!!!",s1);
                                tv_daan_html.setText(s1);
                                ll_daan.setVisibility(View.VISIBLE);
                            }
                            if (sb.contains("解析") && sb.contains("解答")){
                                int a1 = sb.indexOf("解析");
                                int a2 = sb.indexOf("解答");
                                Log.e("解析!!!!!!!!!!!!!!!",a1+"\n"+a2);

                                String s1 = sb.substring(a1+2,a2);
                                tv_jiexi_html.setText(s1);
                                ll_jiexi.setVisibility(View.VISIBLE);
                            }else if (sb.contains("解析") && sb.contains("答案")){
                                int a1 = sb.indexOf("解析");
                                int a2 = sb.indexOf("答案");
                                Log.e("解析!!!!!!!!!!!!!!!",a1+"\n"+a2);

                                String s1 = sb.substring(a1+2,a2);
                                tv_jiexi_html.setText(s1);
                                ll_jiexi.setVisibility(View.VISIBLE);
                            }
                            if (sb.contains("知识点")){
                                int a1 = sb.indexOf("知识点");
                                int a2 = sb.length();
                                Log.e("位置!!!!!!!!!!!!!!!",a1+"\n"+a2);
                                String s1 = sb.substring(a1+3,a2);
                                tv_zhishidian_html.setText(s1.trim().trim());
                                ll_zhishi.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the screen keeps its
                    // previous state.
                    e.printStackTrace();
                }
            } else {
                // On a non-2xx status the response is closed and nothing on screen changes.
                response.close();
            }
        }
    });
}
}
