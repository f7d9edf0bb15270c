/*
 * Lets the user compose a tall printable page from a free-text EditText laid over an IMGView
 * canvas, plus picture, sticker, QR-code and text stickers placed on it. It then renders that page
 * to a JPEG for preview, or saves it as a reusable note. initUI reads boolean Intent extras to
 * pick a mode (picture, graffiti, material, gallery list, document, text), and the mode decides
 * which tool panels show and whether imported pictures are turned into line sketches. Imported
 * pictures end in setPic, which stacks each new sticker below the previous one using
 * addViewHeight, while setViewY and the scroll listener keep the canvas height imageHeigth growing
 * ahead of the content. setPreview measures the lowest sticker or the text block, draws the canvas
 * into a bitmap of that height and writes it to a file. Back goes through setBaocun, where
 * savaView stores each sticker's type, source and position as fastjson JSON in preferences, and
 * setHistory later rebuilds them from the "json_data" extra.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.base.MyRecyclerView;
import com.tornevio.rabbit.print.base.RecyclerViewNoBugGridManager;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.customView.CustomScrollView;
import com.tornevio.rabbit.print.dialogs.DialogHistoricalNote;
import com.tornevio.rabbit.print.dialogs.DialogInputCode;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.Demotest;
import com.tornevio.rabbit.print.utils.EditTextUtil;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.QRCodeUtil;
import com.tornevio.rabbit.print.utils.ToastUtil;
import com.tornevio.rabbit.print.utils.maneater.util.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

import me.alnerix.imaging.IMGTextEditDialog;
import me.alnerix.imaging.bean.HistoricalNote;
import me.alnerix.imaging.bean.ImageDraftBean;
import me.alnerix.imaging.core.IMGText;
import me.alnerix.imaging.view.IMGStickerImageView;
import me.alnerix.imaging.view.IMGStickerTextView;
import me.alnerix.imaging.view.IMGStickerView;
import me.alnerix.imaging.view.IMGView;

/**
 * @describe 图文编辑界面
 */
public class GraphicEditorActivity extends MyBaseNoSwipeBackActivity implements View.OnClickListener, IMGTextEditDialog.Callback, RadioGroup.OnCheckedChangeListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, IMGStickerView.BackMoveLister {

    // 图片编辑View
    private IMGView mImgView;
    // 编辑文本输入框
    private IMGTextEditDialog mTextDialog;
    //点坐标的数据集合
    private ArrayList<ImageDraftBean> point_data;
    private int lastX;
    private int lastY;
    /**
     * When true, single pictures from the album or camera (result codes 100001, 33 and 34) go
     * through the edge-detect, invert and brighten pipeline that turns a photo into a line sketch,
     * instead of opening PictureActivity; the graffiti, material, gallery and document modes set
     * it.
     */
    private boolean isTUYA = false;
    /**
     * Text size level shown in textsize and on musicSeekBar; the font size in sp is 19 for level 1
     * and 19 + 4 × level otherwise, so level 3 gives 31 and level 10 gives 59. The minus and plus
     * buttons keep it between 1 and 10.
     */
    int textprosize = 1;
    /**
     * Confirmation dialog shown by setBaocun; the string its callback returns picks between
     * leaving without saving and saving.
     */
    private DialogHistoricalNote dialogHistoricalNote;
    /**
     * Dialog that asks for the text to encode as a QR code; a new one is built on every click of
     * tv_ed_erweima.
     */
    private DialogInputCode inputCode;
    private FunctionConfig functionConfig;
    private Bitmap bitmap;
    private Map<String, Bitmap> cachedBitmaps = new HashMap<>();
    private EditText editText;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_ge_code)
    TextView tv_ge_code;
    @BindView(R.id.rv_edd_list)
    LinearLayout rv_edd_list;
    @BindView(R.id.tv_ge_text_input)
    TextView tv_ge_text_input;
    @BindView(R.id.tv_ge_add_img)
    TextView tv_ge_add_img;
    @BindView(R.id.tv_timu)
    TextView tv_timu;
    @BindView(R.id.tv_timuview)
    View tv_timuview;
    @BindView(R.id.tv_photograph)
    TextView tv_photograph;
    @BindView(R.id.tv_album)
    TextView tv_album;
    @BindView(R.id.tv_ed_yuying)
    TextView tv_ed_yuying;
    @BindView(R.id.tv_ed_wangye)
    TextView tv_ed_wangye;
    @BindView(R.id.tv_ed_qm)
    TextView tv_ed_qm;
    @BindView(R.id.tv_ge_theme)
    TextView tv_ge_theme;
    @BindView(R.id.tv_ge_line)
    TextView tv_ge_line;
    @BindView(R.id.ll_ge_tools)
    LinearLayout ll_ge_tools;
    @BindView(R.id.ll_gengduo)
    LinearLayout ll_gengduo;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_wenzi)
    LinearLayout ll_wenzi;
    @BindView(R.id.tv_ed_erweima)
    TextView tv_ed_erweima;
    @BindView(R.id.tv_ed_tuya)
    TextView tv_ed_tuya;
    @BindView(R.id.tv_ed_cunwenben)
    TextView tv_ed_cunwenben;
    @BindView(R.id.sc_add_view)
    CustomScrollView sc_add_view;
    @BindView(R.id.tv_you)
    ImageView tv_you;
    @BindView(R.id.tv_zhong)
    ImageView tv_zhong;
    @BindView(R.id.tv_zuo)
    ImageView tv_zuo;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.textup)
    RelativeLayout textup;
    @BindView(R.id.textdown)
    RelativeLayout textdown;
    @BindView(R.id.textsize)
    TextView textsize;
    @BindView(R.id.tv_ed_bold)
    ImageView tv_ed_bold;
    @BindView(R.id.tv_ed_xieti)
    ImageView tv_ed_xieti;
    @BindView(R.id.tv_ed_xiahua)
    ImageView tv_ed_xiahua;
    @BindView(R.id.nopic)
    ImageView nopic;
    @BindView(R.id.printloading)
    ProgressBar printloading;
    @BindView(R.id.rv_gd_xiangsi)
    MyRecyclerView rv_gd_xiangsi;
    @BindView(R.id.rl_ge_item)
    RelativeLayout rl_ge_item;


    /**
     * Resource ids of the bundled stickers offered in rv_gd_xiangsi; the adapter reads
     * image[position] directly, so arrayList must keep one entry per element in the same order.
     */
    int[] image = {R.mipmap.paster01,
            R.mipmap.paster02,
            R.mipmap.paster03,
            R.mipmap.paster04,
            R.mipmap.paster05,
            R.mipmap.paster06,
            R.mipmap.paster07,
            R.mipmap.paster08,
            R.mipmap.paster09,
            R.mipmap.paster11,
            R.mipmap.paster12,
            R.mipmap.paster13,
            R.mipmap.paster14,
            R.mipmap.paster15,
            R.mipmap.paster16,
            R.mipmap.paster17,
            R.mipmap.paster18,
            R.mipmap.paster20,
            R.mipmap.paster21,
            R.mipmap.paster23,
            R.mipmap.paster28,
            R.mipmap.paster29,
            R.mipmap.paster30,
    };
    private CommonAdapter adapter;
    /**
     * One map per sticker, holding its id under "image", filled in initUI from the image array.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
    //贴纸管理高度
    private int tempHeight = 20;
    //组件viewheight
    private int addViewHeight = 20;
    /**
     * Current height of the drawable canvas in pixels; after initUI sets it to the screen height,
     * every later assignment only raises it (text-size changes, picture heights, sticker moves,
     * scrolling to the end).
     */
    private int imageHeigth = 1920;
    /**
     * iscu, isxieti and isxiahua mirror bold, italic and underline on editText; isgengduo,
     * istiezi, isture and isphoto record which single tool panel is open, and each panel button
     * clears the other three when it opens its own.
     */
    boolean iscu, isxieti, isxiahua, isgengduo, istiezi, isture, isphoto;
    /**
     * Height of the rendered page, recomputed from zero on every setPreview call.
     */
    private int viewHeight = 2;
    /**
     * Width and height of the last bitmap setPreview produced; the preview button forwards both to
     * PreviewActivity with the file path.
     */
    private int width_temp;
    private int height_temp;
    /**
     * Paint of editText, captured in regUIEvent so the underline toggle can flip its flags in
     * place.
     */
    private TextPaint textPaint;

    /**
     * Angle returned by PictureActivity under "jiaodu" for request 343, parsed as an int.
     */
    private int jiaodu = 0;
    /**
     * Screen width, read in initUI and used as the sticker width when setHistory restores pictures
     * loaded from files.
     */
    private int picWidth = 1080;
    private int imageHeightTemp = 15000;


    /**
     * Supplies the content view resource to the base activity.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_graphic_editor;

    }


    /**
     * The title bar back button follows the same path as the hardware back key, so both ask
     * whether to save before closing.
     */
    @Override
    public void back(View view) {
        setBaocun();
    }

    @Override
    public void initUI() {
        // mImgView has to be found before addEditView, which inserts the EditText into it;
        // ButterKnife binding follows so every bound view exists for the mode setup below.
        mImgView = findViewById(R.id.image_canvas);
        addEditView();
        setMyTitle(getString(R.string.graphic_editor));
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();
        // The canvas starts exactly one screen tall; setViewHeight applies that height and hands
        // the same size to IMGView.
        int height1 = wm.getDefaultDisplay().getHeight();
        picWidth = wm.getDefaultDisplay().getWidth();
        imageHeigth = height1;
        setViewHeight(mImgView, height1);
        // Reopening saved text restores the stored font size and maps it back to a level with
        // (size − 19) / 4: a stored 31 gives level 3, and the default 19 gives level 0, which
        // still draws at 19 sp because the size is set directly.
        if (getIntent().getStringExtra("text") != null) {
            int aaa = getIntent().getIntExtra("textsize", 19);
            int sss = (aaa - 19) / 4;
            musicSeekBar.setProgress(sss);
            textprosize = sss;
            textsize.setText("" + textprosize);
            editText.setText(getIntent().getStringExtra("text"));
            editText.setTextSize(getIntent().getIntExtra("textsize", 19));
        }

        // The question button and its divider are visible by default; the graffiti, material,
        // gallery and document modes hide them again.
        tv_timuview.setVisibility(View.VISIBLE);
        tv_timu.setVisibility(View.VISIBLE);
        // This check stands alone, while the ones from isTUYA on form an else-if chain, so
        // isPicPrint can combine with one of those modes and the later branch then overrides the
        // panels and title.
        if (getIntent().getBooleanExtra("isPicPrint", false)) {//图片
            ll_ge_tools.setVisibility(View.GONE);
            ll_photo.setVisibility(View.VISIBLE);
            ll_wenzi.setVisibility(View.GONE);
            rv_edd_list.setVisibility(View.GONE);
            ll_gengduo.setVisibility(View.GONE);
            nopic.setVisibility(View.VISIBLE);
            isgengduo = false;
            istiezi = false;
            isture = false;
            isphoto = true;
            editText.setEnabled(false);
            setMyTitle(getString(R.string.pic_print));

        }
        // Graffiti mode shows only the photo panel with the empty-page placeholder and locks the
        // text box, so the page holds pictures only.
        if (getIntent().getBooleanExtra("isTUYA", false)) {//涂鸦
            ll_ge_tools.setVisibility(View.GONE);
            ll_photo.setVisibility(View.VISIBLE);
            ll_wenzi.setVisibility(View.GONE);
            rv_edd_list.setVisibility(View.GONE);
            ll_gengduo.setVisibility(View.GONE);
            tv_timuview.setVisibility(View.GONE);
            tv_timu.setVisibility(View.GONE);
            nopic.setVisibility(View.VISIBLE);
            isgengduo = false;
            istiezi = false;
            isture = false;
            isphoto = true;
            isTUYA = true;
            editText.setEnabled(false);
            setMyTitle(getString(R.string.graffiti));

        } else if (getIntent().getBooleanExtra("isSucai", false)) {//素材
            ll_ge_tools.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            ll_wenzi.setVisibility(View.GONE);
            rv_edd_list.setVisibility(View.GONE);
            ll_gengduo.setVisibility(View.GONE);
            tv_timuview.setVisibility(View.GONE);
            tv_timu.setVisibility(View.GONE);
            isgengduo = false;
            istiezi = false;
            isture = false;
            isphoto = true;
            isTUYA = true;
            editText.setEnabled(false);
            setPic(getIntent().getStringExtra("drawablepath"));
            setMyTitle(getString(R.string.sucailib));

        } else if (getIntent().getBooleanExtra("isTiyan", false)) {//体验馆
            ll_ge_tools.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            ll_wenzi.setVisibility(View.GONE);
            rv_edd_list.setVisibility(View.GONE);
            ll_gengduo.setVisibility(View.GONE);
            tv_timuview.setVisibility(View.GONE);
            tv_timu.setVisibility(View.GONE);
            isgengduo = false;
            istiezi = false;
            isture = false;
            isphoto = true;
            isTUYA = true;
            editText.setEnabled(false);
            getNormalMuti(getIntent().getStringArrayListExtra("drawablelist"));
            setMyTitle(getString(R.string.tabtyg));

        } else if (getIntent().getBooleanExtra("isWendang", false)) {//文档
            ll_ge_tools.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            ll_wenzi.setVisibility(View.GONE);
            rv_edd_list.setVisibility(View.GONE);
            ll_gengduo.setVisibility(View.GONE);
            tv_timuview.setVisibility(View.GONE);
            tv_timu.setVisibility(View.GONE);
            isgengduo = false;
            istiezi = false;
            isture = false;
            isphoto = true;
            isTUYA = true;
            editText.setEnabled(false);
            getNormalMuti(getIntent().getStringArrayListExtra("drawablelist"));
            setMyTitle(getString(R.string.tabfile));

        } else if (getIntent().getBooleanExtra("isWenzi", false)) {//文字
            ll_ge_tools.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            ll_wenzi.setVisibility(View.VISIBLE);
            rv_edd_list.setVisibility(View.GONE);
            ll_gengduo.setVisibility(View.GONE);
            isgengduo = false;
            istiezi = false;
            isture = false;
            isphoto = true;
            editText.setEnabled(true);
            if (getIntent().getStringExtra("edittext") != null) {
                editText.setText("" + getIntent().getStringExtra("edittext"));
                LogUtils.d("edHeight", " " + editText.getLineHeight() + " " + editText.getLineCount());
                // The text height is estimated as line height × line count + 60; when it passes
                // the canvas height the two are added and setViewY adds 500 more. With a 1920
                // canvas and 40 lines of 60 px, 2460 exceeds 1920, giving 4380 and then 4880.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("edHeight", " " + editText.getLineHeight() + " " + editText.getLineCount());
                        int edHeight = editText.getLineHeight() * editText.getLineCount() + 60;
                        if (edHeight > imageHeigth) {
                            imageHeigth = imageHeigth + edHeight;
                            setViewY(imageHeigth);
                        }
                    }
                });

            }
            setMyTitle(getString(R.string.text));
        }

        // Hides sticker edit frames first so they are not drawn into the page, renders it with
        // setPreview and opens PreviewActivity; the "userID", "headUrl" and "nickname" extras are
        // forwarded only when "userID" is present and not empty.
        showPreview(new View.OnClickListener() {//预览
            @Override
            public void onClick(View v) {
                // Entering this exact text turns on AppConst.isDeBug before the preview goes
                // ahead.
                if (editText.getText().toString().equals("yhk0755")) {
                    AppConst.isDeBug = true;
                }
                dismissSticker();
                String aa = setPreview();
                if (getIntent().getStringExtra("userID") != null && !"".equals(getIntent().getStringExtra("userID"))) {
                    activity(new Intent(GraphicEditorActivity.this, PreviewActivity.class)
                            .putExtra("imagePath", aa)
                            .putExtra("width", width_temp)
                            .putExtra("height", height_temp)
                            .putExtra("type", 1)
                            .putExtra("userID", getIntent().getStringExtra("userID"))
                            .putExtra("headUrl", getIntent().getStringExtra("headUrl"))
                            .putExtra("nickname", getIntent().getStringExtra("nickname")));
                } else {
                    activity(new Intent(GraphicEditorActivity.this, PreviewActivity.class)
                            .putExtra("imagePath", aa)
                            .putExtra("width", width_temp)
                            .putExtra("height", height_temp)
                            .putExtra("type", 1));
                }
            }
        });
        for (int i = 0; i < image.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("image", image[i]);
            arrayList.add(item);
        }
        adapter = new CommonAdapter<HashMap<String, Object>>(getApplicationContext(), R.layout.item_image, arrayList) {

            // Binds each cell to its sticker image; the click listener is attached on every bind
            // and captures that cell's position.
            @Override
            protected void convert(ViewHolder holder, HashMap<String, Object> item, int position) {
                ImageView img = holder.getView(R.id.item_image);
                img.setImageDrawable(getResources().getDrawable(image[position]));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tapped sticker is centred horizontally at the current addViewHeight;
                        // addViewHeight is not advanced here, so repeated taps stack stickers at
                        // the same spot.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        int addtemp = addViewHeight;
                        params.setMargins(0, addtemp, 0, 0);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        IMGStickerImageView childImgStickerView = new IMGStickerImageView(
                                GraphicEditorActivity.this, image[position]);
                        LogUtils.e("——————————>", addViewHeight + "/" + childImgStickerView.getY());
                        // Type 3 makes savaView store the resource id instead of a path, and
                        // setHistory rebuild the sticker from that id.
                        childImgStickerView.setMyImageType(3);
                        // Dragging the sticker reports its y, and setViewY keeps 500 px of canvas
                        // below it.
                        childImgStickerView.setBackMoveLister(new IMGStickerView.BackMoveLister() {

                            @Override
                            public void backY(IMGStickerView view, float y) {

                                setViewY(y);
                            }
                        });
                        mImgView.addStickerView(childImgStickerView, params);

                    }
                });

            }
        };
        // Two rows scrolling sideways; nested scrolling is off so the strip does not drive nested
        // scrolling in its parents.
        RecyclerViewNoBugGridManager gridLayoutManager = new RecyclerViewNoBugGridManager(this, 2, RecyclerView.HORIZONTAL, false);
        rv_gd_xiangsi.setLayoutManager(gridLayoutManager);
        rv_gd_xiangsi.setNestedScrollingEnabled(false);
        rv_gd_xiangsi.setAdapter(adapter);
        // History is restored last, once the mode setup and the sticker grid are in place.
        if (getIntent().getStringExtra("json_data") != null) {
            setHistory();
        }
    }

    /**
     * Builds the page's free-text EditText in code and adds it to mImgView so it fills the canvas.
     * Because it is a child of mImgView it is counted in setBaocun's child count, while the
     * sticker loops in savaView and setPreview pass over it.
     */
    private void addEditView() {
        editText = new EditText(this);
        editText.setTextColor(getResources().getColor(R.color.black));
        editText.setGravity(Gravity.TOP);
        //利用反射更改Editext光标
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.exitcursor);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Tapping the box hands it to EditTextUtil.searchPoint.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.searchPoint(GraphicEditorActivity.this, editText);
            }
        });
        editText.setTextSize(19);
        editText.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mImgView.addView(editText);
        // The params exist only after addView, and the cast needs mImgView to hand out
        // FrameLayout.LayoutParams; the 12 px left margin indents the text from the canvas edge.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
        params.leftMargin = 12;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        editText.setLayoutParams(params);
    }


    /**
     * Calls dismiss on every sticker child that is currently showing, so edit decorations are gone
     * before the canvas is drawn or saved; children that are not stickers, such as editText, are
     * passed over.
     */
    private void dismissSticker() {
        if (mImgView != null) {
            int count = mImgView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mImgView.getChildAt(i);
                if (child instanceof IMGStickerView) {
                    if (((IMGStickerView) mImgView.getChildAt(i)).isShowing()) {
                        ((IMGStickerView) mImgView.getChildAt(i)).dismiss();
                    }
                }
            }
        }
    }


    @Override
    public void regUIEvent() {

        // Opens the text sticker dialog; the entered text comes back through onText.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextModeClick();
            }
        });
        // Request 5 returns a recording path, which onActivityResult encodes into a QR-code
        // picture.
        tv_ed_yuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(GraphicEditorActivity.this, SoundRecordingActivity.class), 5);
            }
        });
        // Toggles the sticker strip; opening it closes the photo, text and more panels.
        tv_ge_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!istiezi) {
                    rv_edd_list.setVisibility(View.VISIBLE);
                    ll_photo.setVisibility(View.GONE);
                    ll_wenzi.setVisibility(View.GONE);
                    ll_gengduo.setVisibility(View.GONE);
                    isgengduo = false;
                    isture = false;
                    isphoto = false;
                    istiezi = true;
                } else {
                    rv_edd_list.setVisibility(View.GONE);
                    istiezi = false;
                }


            }
        });
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        // The album button picks a single picture through GalleryFinal under request 100001.
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getpicture();
            }
        });
        // Question picking lets the user select up to six pictures, each cleaned up by getMuti.
        tv_timu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosequstion();
            }
        });
        // Each alignment button sets the EditText gravity and swaps the three icons so only the
        // chosen one shows its selected image; the centre choice keeps Gravity.TOP so text still
        // starts at the top.
        tv_you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setGravity(Gravity.RIGHT);
                tv_you.setBackground(getResources().getDrawable(R.mipmap.text_right_s));
                tv_zhong.setBackground(getResources().getDrawable(R.mipmap.text_center));
                tv_zuo.setBackground(getResources().getDrawable(R.mipmap.text_left));
            }
        });
        tv_zuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setGravity(Gravity.LEFT);
                tv_zuo.setBackground(getResources().getDrawable(R.mipmap.text_left_s));
                tv_zhong.setBackground(getResources().getDrawable(R.mipmap.text_center));
                tv_you.setBackground(getResources().getDrawable(R.mipmap.text_right));

            }
        });
        tv_zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tv_zhong.setBackground(getResources().getDrawable(R.mipmap.text_center_s));
                tv_zuo.setBackground(getResources().getDrawable(R.mipmap.text_left));
                tv_you.setBackground(getResources().getDrawable(R.mipmap.text_right));

            }
        });

        // Lowers the level but never below 1; level 1 maps to 19 sp, and level 4 drops to 3 and 31
        // sp.
        textdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textprosize - 1 >= 1) {
                    textprosize--;
                }
                musicSeekBar.setProgress(textprosize);
                textsize.setText("" + textprosize);
                if (textprosize == 1) {
                    editText.setTextSize(19);
                } else {
                    editText.setTextSize(19 + (4 * textprosize));
                }


            }
        });
        // Raises the level up to 10. When the text box height plus 500 px per level exceeds the
        // canvas, the canvas grows by that amount and setViewY adds 500 more. From level 3 to 4,
        // with a 1900 px box and a 1920 canvas, 1900 + 2000 > 1920, so the canvas becomes 3920 and
        // then 4420.
        textup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textprosize + 1 <= 10) {
                    textprosize++;
                }
                musicSeekBar.setProgress(textprosize);
                textsize.setText("" + textprosize);
                if (editText.getHeight() + (textprosize * 500) > imageHeigth) {
                    imageHeigth = imageHeigth + (textprosize * 500);
                    setViewY(imageHeigth);

                }

                editText.setTextSize(19 + (4 * textprosize));
            }
        });
        // Only user drags change the level; the setProgress calls from the buttons arrive with
        // fromUser false and are ignored, so a button press does not resize twice.
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 滚动时
             * @param seekBar
             * @param progress
             * @param fromUser
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    textprosize = progress;
                    if (editText.getHeight() + (textprosize * 500) > imageHeigth) {
                        imageHeigth = imageHeigth + (textprosize * 500);
                        setViewY(imageHeigth);

                    }
                    if (textprosize == 1) {
                        editText.setTextSize(19);
                    } else {
                        editText.setTextSize(19 + (4 * textprosize));
                    }
                    Log.d("save_json_data", "editText" + editText.getTextSize());
                    textsize.setText("" + textprosize);
                }
            }

            /**
             * 开始滑动时
             * @param seekBar
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("MainActivity", "开始滑动时触发该事件");
            }

            /**
             * 停止滑动时
             * @param seekBar
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("MainActivity", "结束滑动时触发该事件");
            }
        });
        // Italic toggle that keeps the bold state: plain becomes italic, bold becomes bold italic,
        // bold italic becomes bold, and italic becomes plain; every case uses the monospace
        // family.
        tv_ed_xieti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iscu == false && isxieti == false) {

                    editText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                    isxieti = true;
                    tv_ed_xieti.setBackground(getResources().getDrawable(R.mipmap.text_xie_s));
                } else if (isxieti == false && iscu == true) {
                    editText.setTypeface(Typeface.MONOSPACE,
                            Typeface.BOLD_ITALIC);
                    isxieti = true;
                    tv_ed_xieti.setBackground(getResources().getDrawable(R.mipmap.text_xie_s));
                } else if (isxieti == true && iscu == true) {
                    editText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                    isxieti = false;
                    tv_ed_xieti.setBackground(getResources().getDrawable(R.mipmap.text_xie));
                } else {
                    editText.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                    isxieti = false;
                    tv_ed_xieti.setBackground(getResources().getDrawable(R.mipmap.text_xie));
                }
            }

        });
        textPaint = editText.getPaint();
        tv_ed_xiahua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The underline lives in the paint flags, not in the text, so it covers the whole
                // box; setting the same text again afterwards makes the EditText lay out and draw
                // with the new flags.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!isxiahua) {
                            tv_ed_xiahua.setBackground(getResources().getDrawable(R.mipmap.text_xiahua_s));
                            //下划线
                            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            //抗锯齿
                            textPaint.setAntiAlias(true);
                            isxiahua = true;
                        } else {
                            //取消设置的的划线
                            textPaint.setFlags(textPaint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                            isxiahua = false;
                            tv_ed_xiahua.setBackground(getResources().getDrawable(R.mipmap.text_xiahua));
                        }
                        editText.setText(editText.getText().toString());
                    }
                });

            }

        });
        // Bold toggle with the same four cases as the italic one, keeping the italic state.
        tv_ed_bold.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (iscu == false && isxieti == false) {

                    editText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                    iscu = true;
                    tv_ed_bold.setBackground(getResources().getDrawable(R.mipmap.text_chu_s));
                } else if (iscu == false && isxieti == true) {
                    editText.setTypeface(Typeface.MONOSPACE,
                            Typeface.BOLD_ITALIC);
                    iscu = true;
                    tv_ed_bold.setBackground(getResources().getDrawable(R.mipmap.text_chu_s));
                } else if (iscu == true && isxieti == true) {
                    editText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                    tv_ed_bold.setBackground(getResources().getDrawable(R.mipmap.text_chu));
                    iscu = false;
                } else {
                    editText.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                    tv_ed_bold.setBackground(getResources().getDrawable(R.mipmap.text_chu));
                    iscu = false;
                }
            }

        });


        // Toggles the photo panel; opening it closes the others.
        tv_ge_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isphoto) {
                    ll_photo.setVisibility(View.VISIBLE);
                    ll_wenzi.setVisibility(View.GONE);
                    rv_edd_list.setVisibility(View.GONE);
                    ll_gengduo.setVisibility(View.GONE);
                    isgengduo = false;
                    istiezi = false;
                    isture = false;
                    isphoto = true;
                } else {
                    ll_photo.setVisibility(View.GONE);
                    isphoto = false;
                }


            }
        });
        // The dialog returns the text; a 400 × 400 QR image is written to a file named with the
        // current time on a worker thread, and only a successful write posts setPic back to the UI
        // thread.
        tv_ed_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputCode = new DialogInputCode(GraphicEditorActivity.this, new DialogInputCode.backString() {
                    @Override
                    public void backResult(String bean) {
                        final String filePath = ImageUtils.getFileRoot(GraphicEditorActivity.this) + File.separator
                                + "qr_" + System.currentTimeMillis() + ".jpg";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //生成二维码
                                if (QRCodeUtil.createQRImage(bean, 400, 400, null, filePath)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setPic(filePath);
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                });
                inputCode.show();
            }
        });
        // The web page screen returns an image path under request 35.
        tv_ed_wangye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GraphicEditorActivity.this, WebPageActivity.class).putExtra("URL", "https://www.baidu.com/"), 35);
            }
        });
        // Sends a bundled picture straight to the Bluetooth printer without touching the canvas.
        tv_ed_qm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qmsht);
                Log.e("清明", bitmap.getWidth() + " / " + bitmap.getHeight());

                // On Android 12 and later, a missing BLUETOOTH_CONNECT grant requests the scan,
                // connect and advertise permissions and returns, so the user taps again after
                // granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(GraphicEditorActivity.this,
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        //没有权限去请求
                        ActivityCompat.requestPermissions(GraphicEditorActivity.this, new String[]{
                                        Manifest.permission.BLUETOOTH_SCAN,
                                        Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.BLUETOOTH_ADVERTISE},
                                1000);
                        Toast.makeText(GraphicEditorActivity.this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                        Log.d("权限", "没有获得了");
                        return;
                    } else {
                        Log.d("权限", "获得了");
                    }
                }


                // Any service state other than 3 opens SettingBTActivity under request 0 and stops
                // here without printing.
                int mStatue = BtContext.getmInstance().getService().getState();
                BtContext.getmInstance().getService();

                // 3：蓝牙已连接
                if (mStatue != 3) {
                    toastShort(getString(R.string.bluetooth_t9));
                    startActivityForResult(new Intent(GraphicEditorActivity.this, SettingBTActivity.class), 0);

                    return;
                }
                // The printed height keeps the picture's aspect ratio at a width of 382: a 764 ×
                // 1146 bitmap gives 1.5 × 382 = 573.
                BtContext.getmInstance().MyPrinter(bitmap, (int) (((float) bitmap.getHeight() / (float) bitmap.getWidth()) * 382));

            }
        });
        // Toggles the text panel; opening it also shows and focuses editText and raises the soft
        // keyboard.
        tv_ge_text_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isture) {
                    editText.setVisibility(View.VISIBLE);
                    editText.requestFocus();
                    showSoftKeyboard(editText);
                    ll_wenzi.setVisibility(View.VISIBLE);
                    ll_photo.setVisibility(View.GONE);
                    rv_edd_list.setVisibility(View.GONE);
                    ll_gengduo.setVisibility(View.GONE);
                    isgengduo = false;
                    istiezi = false;
                    isphoto = false;
                    isture = true;
                } else {
                    ll_wenzi.setVisibility(View.GONE);
                    isture = false;
                }


            }
        });

        // Hides every panel and clears every flag, then opens the more panel; a second click only
        // closes it.
        tv_ge_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isgengduo) {
                    rv_edd_list.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.GONE);
                    ll_wenzi.setVisibility(View.GONE);
                    ll_gengduo.setVisibility(View.GONE);
                    isgengduo = false;
                    isture = false;
                    isphoto = false;
                    istiezi = false;
                    ll_gengduo.setVisibility(View.VISIBLE);
                    isgengduo = true;
                } else {
                    ll_gengduo.setVisibility(View.GONE);
                    isgengduo = false;
                }


            }
        });
        // The graffiti drawing screen returns an image path under request 21.
        tv_ed_tuya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(GraphicEditorActivity.this, GraffitiActivity.class), 21);

            }
        });

        // Opens QTEXTActivity without waiting for a result.
        tv_ed_cunwenben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GraphicEditorActivity.this, QTEXTActivity.class));
            }
        });
        // Each time the page is scrolled to its end, the text cursor is released and the canvas
        // grows by 500 here plus 500 in setViewY, so 1920 becomes 2920.
        sc_add_view.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                LogUtils.d("onScrollToEnd", "onScrollToEnd");
                EditTextUtil.losePoint(GraphicEditorActivity.this, editText);
                imageHeigth = imageHeigth + 500;
                setViewY(imageHeigth);


            }

            @Override
            public void onScrollToStart() {

            }
        });

    }

    //从相册选择
    private void choosePhoto() {
        // Opens the system picker for JPEG images; in graffiti mode request 33 sends the result
        // into the sketch pipeline, otherwise 1365 sends it on to PictureActivity.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        if (!isTUYA) {
            startActivityForResult(intent, 1365);
        } else {
            startActivityForResult(intent, 33);
        }


    }

    private void choosequstion() {
        // Multi-select of up to six pictures under request 100000; the callback processes them on
        // a worker thread through getMuti.
        functionConfig = new FunctionConfig.Builder()

                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(false)
                .setEnableRotate(true)
                .setCropSquare(false)
                .setEnablePreview(false)
                .setEnableCamera(false)

                .setMutiSelectMaxSize(6)
                .build();
        GalleryFinal.openGalleryMuti(100000, functionConfig, mOnHanlderResultCallback);
    }


    //从相册选择单张图片
    private void getpicture() {
        // Single-picture selection under request 100001, with editing and rotation off.
        functionConfig = new FunctionConfig.Builder()

                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setCropSquare(false)
                .setEnablePreview(false)
                .setEnableCamera(false)

                .setMutiSelectMaxSize(1)
                .build();
        GalleryFinal.openGalleryMuti(100001, functionConfig, mOnHanlderResultCallback);


    }

    /**
     * Uri of the last camera target or picked picture.
     */
    private Uri imageUri;
    /**
     * Fixed camera target in the external cache; each capture overwrites the same photo.jpeg, and
     * requests 1366 and 34 read it back.
     */
    private String mTempPhotoPath;//创建File对象， 用于存储拍后的图片

    /*拍照*/
    private void takePhoto() {
        //1.+调用前先判断是否有拍摄权限
        XXPermissions.with(GraphicEditorActivity.this).permission(mPermissions).request(new OnPermissionCallback() {
            @Override
            /*
             * @params  permissions 申请成功的权限
             * */
            public void onGranted(List<String> permissions, boolean all) {
                // Goes on only when every requested permission was granted.
                if (!all) { //判断授权是否成功
                    return;
                }

                //调用相机Intent
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                mTempPhotoPath = getExternalCacheDir().getAbsolutePath() + File.separator + "photo.jpeg";
                //通过FileProvider将File转化为Uri
                imageUri = FileProvider.getUriForFile(GraphicEditorActivity.this, getApplicationContext().getPackageName() + ".provider", new File(mTempPhotoPath));
                // The camera writes the full picture to the FileProvider Uri, whose authority is
                // the package name plus ".provider" and has to match the provider declared for the
                // app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Graffiti mode uses request 34 for the sketch pipeline; other modes use 1366 for
                // PictureActivity.
                if (!isTUYA) {
                    startActivityForResult(intent, 1366);
                } else {
                    startActivityForResult(intent, 34);
                }


            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtil.showShortToast(GraphicEditorActivity.this, getString(R.string.openpermission));
            }
        });

    }

    /* 权限列表
     * @params 需要申请的权限
     * */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA};


    /**
     * Receives GalleryFinal results: 100000 for the multi-picture question flow, 100001 for the
     * single album pick.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (requestCode == 100000) {
                if (resultList != null) {
                    // Filtering runs on a worker thread; the spinner shown here is hidden by the
                    // last runnable getMuti posts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getMuti(resultList);
                        }
                    }).start();

                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            printloading.setVisibility(View.VISIBLE);
                        }
                    });
                }

            } else if (requestCode == 100001) {
                if (resultList != null) {
                    // Outside graffiti mode the picture goes to PictureActivity and comes back
                    // under 343.
                    if (!isTUYA) {
                        Intent intent = new Intent(GraphicEditorActivity.this, PictureActivity.class);
                        intent.putExtra("pictype", "pic");
                        intent.putExtra("img_path", resultList.get(0).getPhotoPath());
                        startActivityForResult(intent, 343);
                    } else {
                        // Sketch pipeline: decode, rotate upright from EXIF, pass through
                        // newCompressImage, Sobel edge detection with line size 2, colour
                        // inversion, then brightness raised by 0.1. Each stage feeds the previous
                        // output back into the same GPUImage.
                        String bitmap = resultList.get(0).getPhotoPath();
                        Bitmap bm = BitmapFactory.decodeFile(bitmap);

                        Bitmap bm2 = rotateBitmap(bm, readPictureDegree(bitmap));
                        GPUImage mGPUImageView = new GPUImage(GraphicEditorActivity.this);

                        GPUImageSobelEdgeDetectionFilter sobelEdgeDetectionFilter = new GPUImageSobelEdgeDetectionFilter();
                        sobelEdgeDetectionFilter.setLineSize(2);
                        mGPUImageView.setImage(newCompressImage(bm2));
                        mGPUImageView.setFilter(sobelEdgeDetectionFilter);
                        Bitmap aaaa = mGPUImageView.getBitmapWithFilterApplied();
                        mGPUImageView.setImage(aaaa);
                        mGPUImageView.setFilter(new GPUImageColorInvertFilter());
                        Bitmap bbbb = mGPUImageView.getBitmapWithFilterApplied();
                        GPUImageBrightnessFilter gpuImageBrightnessFilter = new GPUImageBrightnessFilter(.1f);
                        mGPUImageView.setImage(bbbb);
                        mGPUImageView.setFilter(gpuImageBrightnessFilter);
                        Bitmap cccc = mGPUImageView.getBitmapWithFilterApplied();
                        // The result is saved as a quality-100 JPEG under APP_PATH, named from
                        // getDateNowII(), replacing any file with the same name, and then placed
                        // with setPic.
                        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
                        //如果图片存在则删除
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            //创建空图片
                            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
                            // 把bitmap放入FileOutputStream中
                            //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
                            cccc.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            //关闭
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setPic(file.getPath());
                    }
                }

            }

        }

        // Failed selections are ignored.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /**
     * Runs on a worker thread. For each picture it raises exposure by 0.1, sharpens at 1.0 and
     * converts with Demotest.zhuanblack, then saves a JPEG and posts setPic to the UI thread.
     */
    private void getMuti(List<PhotoInfo> data) {
        Random rand = new Random();
        rand.nextInt(16);

        for (PhotoInfo lm : data) {

            final Bitmap bitmap = BitmapFactory.decodeFile(lm.getPhotoPath());

            GPUImage mGPUImageView = new GPUImage(this);
            mGPUImageView.setImage(bitmap);
            //调整曝光
            GPUImageExposureFilter gpuImageExposureFilter = new GPUImageExposureFilter();
            gpuImageExposureFilter.setExposure(0.1f);
            mGPUImageView.setFilter(gpuImageExposureFilter);
            Bitmap baoguang = mGPUImageView.getBitmapWithFilterApplied();
            mGPUImageView.setImage(baoguang);
            //锐化
            GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();
            gpuImageSharpenFilter.setSharpness(1.0f);
            mGPUImageView.setFilter(gpuImageSharpenFilter);
            Bitmap xiaAiDu = mGPUImageView.getBitmapWithFilterApplied();
            //灰白
            Bitmap blackThreshold = Demotest.zhuanblack(xiaAiDu);
            // A random 0–99 suffix separates files written under the same getDateNowII() value.
            File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + rand.nextInt(100) + "page.jpg");
            //如果图片存在则删除
            if (file.exists()) {
                file.delete();
            }
            try {
                //创建空图片
                FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
                // 把bitmap放入FileOutputStream中
                //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
                blackThreshold.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                //关闭
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPic(file.getPath());
                }
            });


        }
        // Posted after every setPic of the loop, so the spinner is hidden once all pictures have
        // been handed to the UI thread.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printloading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies each picked picture unchanged into a new JPEG under APP_PATH with a random 0–999
     * suffix, and places each one through setPic after a 100 ms delay.
     */
    private void getNormalpic(List<PhotoInfo> data) {
        Random rand = new Random();
        rand.nextInt(16);

        for (PhotoInfo lm : data) {

            final Bitmap bitmap = BitmapFactory.decodeFile(lm.getPhotoPath());


            File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + rand.nextInt(1000) + "page.jpg");
            //如果图片存在则删除
            if (file.exists()) {
                file.delete();
            }
            try {
                //创建空图片
                FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
                // 把bitmap放入FileOutputStream中
                //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                //关闭
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    setPic(file.getPath());
                }
            }, 100);


        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printloading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same copy for plain file paths with a 0–99 suffix; initUI calls it on the UI thread, so all
     * decodes and writes finish before initUI continues, and each setPic runs after its 100 ms
     * delay.
     */
    private void getNormalMuti(List<String> data) {
        Random rand = new Random();
        rand.nextInt(16);

        for (String lm : data) {

            final Bitmap bitmap = BitmapFactory.decodeFile(lm);


            File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + rand.nextInt(100) + "page.jpg");
            //如果图片存在则删除
            if (file.exists()) {
                file.delete();
            }
            try {
                //创建空图片
                FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
                // 把bitmap放入FileOutputStream中
                //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                //关闭
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    setPic(file.getPath());
                }
            }, 100);


        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printloading.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed screens leave the page unchanged.
        if (resultCode == -1) {
            switch (requestCode) {

                case 21://涂鸦返回
                    setPic(data.getStringExtra("imagePath"));
                    break;


                // 100000 is only logged here; the GalleryFinal results themselves arrive through
                // mOnHanlderResultCallback.
                case 100000:
                    LogUtils.d("gggg", "aaaa");
                    break;

                // Album pick: the Uri is turned into a file path for PictureActivity, whose result
                // comes back as 343; a failed conversion is printed and nothing is added.
                case 1365:
                    try {
                        Uri photoPath = data.getData();
                        imageUri = photoPath;
                        Intent intent = new Intent(this, PictureActivity.class);
                        intent.putExtra("pictype", "pic");
                        intent.putExtra("img_path", UriToPath(photoPath));
                        startActivityForResult(intent, 343);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera capture: the full picture at mTempPhotoPath goes to PictureActivity
                // marked as "photo".
                case 1366:
                    Intent intent = new Intent(this, PictureActivity.class);
                    intent.putExtra("img_path", mTempPhotoPath);
                    intent.putExtra("pictype", "photo");
                    startActivityForResult(intent, 343);

                    break;
                case 343:
                    // "jiaodu" has to hold a decimal integer string, since Integer.valueOf throws
                    // otherwise, before the picture is placed.
                    jiaodu = Integer.valueOf(data.getStringExtra("jiaodu"));
                    setPic(data.getStringExtra("imagePath"));

                    break;
                // Graffiti album pick, run through the same sketch pipeline as the single
                // GalleryFinal pick in graffiti mode.
                case 33:
                    String path = UriToPath(data.getData());
                    Bitmap bm1 = BitmapFactory.decodeFile(path);
                    Bitmap bm2 = rotateBitmap(bm1, readPictureDegree(path));
                    GPUImage mGPUImageView = new GPUImage(this);
                    GPUImageSobelEdgeDetectionFilter sobelEdgeDetectionFilter = new GPUImageSobelEdgeDetectionFilter();
                    sobelEdgeDetectionFilter.setLineSize(2);
                    mGPUImageView.setImage(newCompressImage(bm2));
                    mGPUImageView.setFilter(sobelEdgeDetectionFilter);
                    Bitmap aaaa = mGPUImageView.getBitmapWithFilterApplied();
                    mGPUImageView.setImage(aaaa);
                    mGPUImageView.setFilter(new GPUImageColorInvertFilter());
                    Bitmap bbbb = mGPUImageView.getBitmapWithFilterApplied();
                    GPUImageBrightnessFilter gpuImageBrightnessFilter = new GPUImageBrightnessFilter(.1f);
                    mGPUImageView.setImage(bbbb);
                    mGPUImageView.setFilter(gpuImageBrightnessFilter);
                    Bitmap cccc = mGPUImageView.getBitmapWithFilterApplied();
                    File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
                    //如果图片存在则删除
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        //创建空图片
                        FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
                        // 把bitmap放入FileOutputStream中
                        //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
                        cccc.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        //关闭
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setPic(file.getPath());
                    break;
                // Graffiti camera capture through the sketch pipeline; any exception inside it is
                // swallowed and the page is left unchanged.
                case 34:

                    try {


                        Bitmap bm11 = BitmapFactory.decodeFile(mTempPhotoPath);
                        Bitmap bm22 = rotateBitmap(bm11, readPictureDegree(mTempPhotoPath));
                        GPUImage mGPUImageView1 = new GPUImage(this);
                        GPUImageSobelEdgeDetectionFilter sobelEdgeDetectionFilter1 = new GPUImageSobelEdgeDetectionFilter();
                        sobelEdgeDetectionFilter1.setLineSize(2);
                        mGPUImageView1.setImage(newCompressImage(bm22));
                        mGPUImageView1.setFilter(sobelEdgeDetectionFilter1);
                        Bitmap aaa = mGPUImageView1.getBitmapWithFilterApplied();
                        mGPUImageView1.setImage(aaa);
                        mGPUImageView1.setFilter(new GPUImageColorInvertFilter());
                        Bitmap bb = mGPUImageView1.getBitmapWithFilterApplied();
                        GPUImageBrightnessFilter gpuImageBrightnessFilter1 = new GPUImageBrightnessFilter(.1f);
                        mGPUImageView1.setImage(bb);
                        mGPUImageView1.setFilter(gpuImageBrightnessFilter1);
                        Bitmap ccc = mGPUImageView1.getBitmapWithFilterApplied();
                        File file2 = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
                        //如果图片存在则删除
                        if (file2.exists()) {
                            file2.delete();
                        }
                        try {
                            //创建空图片
                            FileOutputStream fileOutputStream = new FileOutputStream(file2.getAbsoluteFile());
                            // 把bitmap放入FileOutputStream中
                            //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
                            ccc.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            //关闭
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setPic(file2.getPath());

                    } catch (Exception e) {
                    }
                    break;
                case 35:

                    setPic(data.getStringExtra("imagePath"));

                    break;
                // Recording result: its "path" extra is encoded into a QR picture off the UI
                // thread and placed only if the write succeeds.
                case 5:
                    final String filePath = ImageUtils.getFileRoot(this) + File.separator
                            + "qr_" + System.currentTimeMillis() + ".jpg";
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //生成二维码
                            if (QRCodeUtil.createQRImage(data.getStringExtra("path"), 400, 400, null, filePath)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPic(filePath);
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
            }
        }

    }

    /**
     * Maps the EXIF orientation to a clockwise angle: 90, 180 or 270 for the plain rotations, and
     * 0 for any other value, including mirrored ones, or for an unreadable file.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            com.example.printlibrary.utils.LogUtils.d("readPictureDegree : orientation = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    @Override
    public Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        // A failed decode passes through as null instead of reaching createBitmap.
        if (bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);
        // Builds a new bitmap rotated by the matrix with filtering on; for 90 or 270 degrees,
        // width and height swap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Places a bundled drawable by resource id and ignores 0; unlike the path overload it neither
     * hides the placeholder nor advances addViewHeight.
     */
    public void setPic(int path) {
        if (path == 0) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int addtemp = addViewHeight;
        params.setMargins(0, addtemp, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        IMGStickerImageView childImgStickerView = new IMGStickerImageView(
                this, path);
        childImgStickerView.setBackMoveLister(new IMGStickerView.BackMoveLister() {

            @Override
            public void backY(IMGStickerView view, float y) {
                setViewY(y);
            }
        });
        childImgStickerView.setMyImageType(2);
        mImgView.addStickerView(childImgStickerView, params);


    }

    /**
     * Places a picture file as a sticker as wide as the screen, centred at addViewHeight, and
     * reserves room below it for the next one.
     */
    public void setPic(String path) {
        if (path == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Hides the empty-page placeholder as soon as any picture arrives.
        nopic.setVisibility(View.GONE);
        int itemWidth = getResources().getDisplayMetrics().widthPixels;
        LogUtils.d("setpic ", itemWidth + "");
        int addtemp = addViewHeight;
        params.setMargins(0, addtemp, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // When the sticker reports its height, the callback releases the text cursor, raises
        // imageHeigth as noted below, and applies it through setViewY, which adds 500 more.
        IMGStickerImageView childImgStickerView = new IMGStickerImageView(
                GraphicEditorActivity.this, path, itemWidth, new IMGStickerImageView.BackInt() {
            @Override
            public void backResult(int height) {
                EditTextUtil.losePoint(GraphicEditorActivity.this, editText);
                // The new height is twice the sticker height plus the current top offset. For
                // example, a height of 600 at offset 20 gives 1220. The larger of this value and
                // imageHeigth is kept.
                imageHeigth = Math.max(imageHeigth, height + addViewHeight + height);
                LogUtils.d("setpic ", itemWidth + "");
                setViewY(imageHeigth);
            }
        });

        childImgStickerView.setBackMoveLister(new IMGStickerView.BackMoveLister() {

            @Override
            public void backY(IMGStickerView view, float y) {
                setViewY(y);
            }
        });
        // Type 2 makes savaView store the file path.
        childImgStickerView.setMyImageType(2);
        mImgView.addStickerView(childImgStickerView, params);

        // Scrolls by the old offset, then moves addViewHeight past this picture's image height
        // plus a 20 px gap; with offset 20 and a 600 px image, the next picture starts at 640.
        sc_add_view.smoothScrollBy(0, addViewHeight);
        addViewHeight = addViewHeight + childImgStickerView.getmImageView().getLayoutParams().height + 20;


    }

    /**
     * Creates point_data on first use, then appends.
     */
    private void addImageBean(ImageDraftBean bean) {
        if (point_data == null) {
            point_data = new ArrayList<>();
        }
        point_data.add(bean);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Creates the text dialog once and reuses it; this activity receives the text through onText
     * and the show and dismiss events through empty handlers.
     */
    public void onTextModeClick() {
        if (mTextDialog == null) {
            mTextDialog = new IMGTextEditDialog(GraphicEditorActivity.this, GraphicEditorActivity.this);
            mTextDialog.setOnShowListener(this);
            mTextDialog.setOnDismissListener(this);
        }
        mTextDialog.show();
    }

    /**
     * Text stickers are placed at the current addViewHeight, which this does not advance.
     */
    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text, addViewHeight);
    }

    /**
     * 获取历史纪录的图片数据
     */
    private void setHistory() {
        String json_data = getIntent().getStringExtra("json_data");
        // Only an empty string is turned away; any other text has to parse as a fastjson array of
        // ImageDraftBean.
        if ("".equals(json_data)) {
            Log.e(TAG, "json_data is null");
            return;
        }
        Log.e(TAG, "json_data:" + json_data);
        point_data = (ArrayList<ImageDraftBean>) JSON.parseArray(json_data, ImageDraftBean.class);
        // Each bean is rebuilt by type: 3 from a resource id, 2 from a file path at screen width
        // with an empty height callback, and any other type as a text sticker. The saved position
        // is then applied through setHistory.
        for (int i = 0; i < point_data.size(); i++) {
            ImageDraftBean bean = point_data.get(i);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            IMGStickerTextView imgStickerView = null;
            IMGStickerImageView childImgStickerView = null;
            // A text sticker view is built on every pass but added only for type 1.
            imgStickerView = new IMGStickerTextView(this);
            if (bean.getType() == 3) {//图库里面图片
                childImgStickerView = new IMGStickerImageView(
                        this, bean.getImgeRes());
            } else if (bean.getType() == 2) {//外部图片
                childImgStickerView = new IMGStickerImageView(
                        this, bean.getPath(), picWidth, new IMGStickerImageView.BackInt() {
                    @Override
                    public void backResult(int height) {

                    }
                });
            } else {//文本
                imgStickerView.setText(new IMGText(bean.getText(), R.color.image_color_black));
            }
            if (bean.getType() != 1) {
                mImgView.addStickerView(childImgStickerView, params);
                childImgStickerView.setMyImageType(bean.getType());
                childImgStickerView.setHistory(bean.getImagePointBean());
            } else {
                mImgView.addStickerView(imgStickerView, params);
                imgStickerView.setHistory(bean.getImagePointBean());
            }

            // The free text comes from the "text" extra and is set again for each bean.
            editText.setText(getIntent().getStringExtra("text"));
        }


    }

    /**
     * 保存编辑内容到历史记录
     */
    private void savaView() {
        // Rebuilds point_data from the current children so no entries from an earlier load or save
        // remain.
        if (point_data == null) {
            point_data = new ArrayList<>();
        } else {
            point_data.clear();
        }
        // Children are walked in order, and each sticker's position among mImgView's children is
        // stored as its index; children that are neither picture nor text stickers add no entry.
        int mImagCount = mImgView.getChildCount();
        for (int i = 0; i < mImagCount; i++) {
            View childView = mImgView.getChildAt(i);
            if (childView instanceof IMGStickerImageView) {
                IMGStickerImageView childImgStickerView = (IMGStickerImageView) childView;
                ImageDraftBean bean = new ImageDraftBean();
                if (childImgStickerView.getMyImageType() == 2) {
                    bean.setPath(childImgStickerView.getPath());
                } else if (childImgStickerView.getMyImageType() == 3) {
                    bean.setImgeRes(childImgStickerView.getImgRes());
                }

                bean.setType(childImgStickerView.getMyImageType());
                bean.setIndex(i);
                bean.setImagePointBean(childImgStickerView.getHistory());
                addImageBean(bean);
            } else if (childView instanceof IMGStickerTextView) {
                IMGStickerTextView textView = (IMGStickerTextView) childView;
                ImageDraftBean bean = new ImageDraftBean();
                bean.setText(textView.getText().getText());
                bean.setType(1);
                bean.setIndex(i);
                bean.setImagePointBean(textView.getHistory());
                addImageBean(bean);
            }

        }
        // The JSON goes to the "edit_data" preference; then the page is rendered, and a
        // HistoricalNote holding the JSON, image path, uid, font size and trimmed text is appended
        // to the list kept under "note".
        if (null != point_data) {
            String save_json_data = JSON.toJSONString(point_data);
            Log.e(TAG, "save_json_data:" + save_json_data);
            Log.e(TAG, "save_json_data:++++++" + (int) editText.getTextSize());
            PreferenceUtil.setStringValue(GraphicEditorActivity.this, "edit_data", save_json_data);
            String uid = PreferenceUtil.getStringValue(GraphicEditorActivity.this, "uid");
            HistoricalNote historicalNote = new HistoricalNote();
            try {
                String imagePath = setPreview();
                // dateToStamp can throw ParseException, and then no note is stored, but the screen
                // still closes with RESULT_OK.
                historicalNote.setTime(dateToStamp(getDateNowII()));
                historicalNote.setHistoricalNote(save_json_data);
                historicalNote.setImagePath(imagePath);
                historicalNote.setUid(uid);
                // Same size mapping as the size controls: level 1 stores 19, level 3 stores 31.
                if (textprosize == 1) {
                    historicalNote.setEdTextSize(19);
                } else {
                    historicalNote.setEdTextSize(19 + (4 * textprosize));
                }
                historicalNote.setEdText(editText.getText().toString().trim());
                // An existing "note" list is parsed, extended and written back; when the
                // preference is empty, the field list starts the stored list.
                if (PreferenceUtil.getStringValue(this, "note") != null && !"".equals(PreferenceUtil.getStringValue(this, "note"))) {
                    hashMapArrayList = (ArrayList<HistoricalNote>) JSON.parseArray(PreferenceUtil.getStringValue(this, "note"), HistoricalNote.class);
                    hashMapArrayList.add(historicalNote);
                    PreferenceUtil.setStringValue(this, "note", "" + JSON.toJSONString(hashMapArrayList));
                } else {
                    hashMapArrayList.add(historicalNote);
                    PreferenceUtil.setStringValue(this, "note", "" + JSON.toJSONString(hashMapArrayList));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Working list of notes for savaView, replaced by the parsed "note" list when one exists.
     */
    ArrayList<HistoricalNote> hashMapArrayList = new ArrayList<>();

    /**
     * Renders the canvas to a JPEG sized to the content and returns its path. The height is the
     * lowest sticker bottom plus 50, capped by the scroll content, unless the text estimate is
     * larger or no sticker sets a height.
     */
    private String setPreview() {
        // Scrolls to the top before drawing.
        sc_add_view.fullScroll(ScrollView.FOCUS_UP);
        // Text block estimate: line height × 1.25 per line, plus 40; 10 lines of 50 px give 62 ×
        // 10 + 40 = 660.
        int aaaa = (int) (editText.getLineHeight() * 1.25);
        LogUtils.d("getLineHeight", editText.getLineHeight() + "");
        int edHeight = aaaa * editText.getLineCount() + 40;
        viewHeight = 0;

        int count = mImgView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mImgView.getChildAt(i);
            if (childView instanceof IMGStickerImageView) {
                IMGStickerImageView childImgStickerView = (IMGStickerImageView) childView;
                // A sticker turned between 45 and 135 degrees either way uses its width as its
                // vertical extent. With y 100 and height 400, the bottom is 500 and viewHeight
                // becomes 550. A later sticker ending at 580 raises it to 630, while one ending at
                // 540 leaves it.
                double rotation = Math.abs(childImgStickerView.getHistory().getRotation());
                int bottom;
                // 旋转接近 90° 时以宽度作为占用高度
                if (rotation > 45 && rotation < 135) {
                    int kk = (int) childImgStickerView.getHistory().getY();
                    int cc = childImgStickerView.getWidth();
                    bottom = kk + cc;
                } else {
                    int kk = (int) childImgStickerView.getHistory().getY();
                    int cc = childImgStickerView.getHeight();
                    bottom = kk + cc;
                }
                if (viewHeight < bottom) {
                    viewHeight = bottom + 50;
                }
            } else if (childView instanceof IMGStickerTextView) {
                IMGStickerTextView childTextView = (IMGStickerTextView) childView;

                double rotation = Math.abs(childTextView.getHistory().getRotation());
                int bottom;
                if (rotation > 45 && rotation < 135) {
                    int kk = (int) childTextView.getHistory().getY();
                    int cc = childTextView.getWidth();
                    bottom = kk + cc;
                } else {
                    int kk = (int) childTextView.getHistory().getY();
                    int cc = childTextView.getHeight();
                    bottom = kk + cc;
                }
                if (viewHeight < bottom) {
                    viewHeight = bottom + 50;
                }
            }

        }

        // The cursor is hidden so it is not drawn into the page; this method does not show it
        // again.
        editText.setCursorVisible(false);//隐藏光标
        sc_add_view.setDrawingCacheEnabled(true);
        int h = 0;
        // Sums the heights of the scroll view's children as the drawable limit and paints those
        // children white, so uncovered areas come out white in the JPEG.
        for (int i = 0; i < sc_add_view.getChildCount(); i++) {
            h += sc_add_view.getChildAt(i).getHeight();
            sc_add_view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (viewHeight > h) {
            // Clamps viewHeight to that sum h.
            viewHeight = viewHeight - (viewHeight - h);
        }

        // Keeps the sticker height only when it is positive and at least the text estimate;
        // otherwise the text estimate is used, so 630 against 660 gives a page 660 tall.
        if (viewHeight > 0 && edHeight <= viewHeight) {

        } else {
            viewHeight = edHeight;
        }
        width_temp = sc_add_view.getWidth();
        height_temp = viewHeight;

        // RGB_565 has no alpha channel; the width is the scroll view's current width, and
        // createBitmap requires both width and height above zero.
        Bitmap bitmap = Bitmap.createBitmap(
                sc_add_view.getWidth(),
                viewHeight,
                Bitmap.Config.RGB_565);
        //通过bitmap创建画布
        Canvas canvas = new Canvas(bitmap);
        mImgView.draw(canvas);
        mImgView.setDrawingCacheEnabled(false);
        // Output file named from getDateNowII() with a ".a" suffix, holding JPEG data at quality
        // 100; a file with the same name is replaced.
        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.a");
        //如果图片存在则删除
        if (file.exists()) {
            file.delete();
        }
        try {
            //创建空图片
            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
            // 把bitmap放入FileOutputStream中
            //检查到字节流中，fileOutputStream必须要有路径，要不会找不到路径报错
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            //关闭
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return file.getPath();

    }

    /**
     * With at most one child, the EditText, and empty text there is nothing to keep, so the screen
     * closes directly. Otherwise the dialog's answer "1" discards, and any other answer hides
     * sticker frames and saves through savaView, which closes the screen itself.
     */
    private void setBaocun() {
        int mImagCount = mImgView.getChildCount();
        com.example.printlibrary.utils.LogUtils.d("图片 view" + mImagCount);
        if (mImagCount <= 1 && "".equals(editText.getText().toString())) {
            finish();
            return;
        }
        dialogHistoricalNote = new DialogHistoricalNote(this, new DialogHistoricalNote.BackString() {
            @Override
            public void backResult(String aa) {
                if ("1".equals(aa)) {
                    finish();
                } else {
                    dismissSticker();
                    savaView();
                }

            }
        });
        dialogHistoricalNote.show();
    }


    /**
     * Intercepts only the key-down of back so the dialog shows once per press; returning true
     * stops the default finish.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBaocun();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets the canvas to full screen width and the given height; the cast requires the view's
     * parent to be a RelativeLayout, and setHomeSize passes the same size to mImgView.
     */
    public void setViewHeight(View mImgView1, int height1) {
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams embracingViewLayoutParams = (RelativeLayout.LayoutParams) mImgView1.getLayoutParams();// 取控件当前的布局参数
        embracingViewLayoutParams.width = width1;
        embracingViewLayoutParams.height = height1;
        mImgView1.setLayoutParams(embracingViewLayoutParams);// 使设置好的布局参数应用到控件


        mImgView.setHomeSize(width1, height1);
    }

    /**
     * Activity-level sticker move listener with the same growth rule as the per-sticker ones.
     */
    @Override
    public void backY(IMGStickerView view, float y) {
        setViewY(y);
    }

    /**
     * Keeps at least 500 px of canvas below y and only ever grows it: with a 1920 canvas, y 1600
     * gives 2100 and y 1200 changes nothing. Called with imageHeigth itself, it always adds
     * exactly 500.
     */
    private void setViewY(float y) {
        if (y + 500 > imageHeigth) {
            imageHeigth = Math.round(y + 500);
            setViewHeight(mImgView, imageHeigth);
        }

    }

    public void setselect() {
    }
}
