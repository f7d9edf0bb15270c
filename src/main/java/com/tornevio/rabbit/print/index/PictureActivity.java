/*
 * Shows a photo from the "img_path" intent extra and lets the user edit it before returning it as
 * a JPEG. initUI downsamples, rotates and shows the photo, and wires the four-effect strip and the
 * Insert action. regUIEvent wires the rotate, crop, doodle, black-and-white and slider controls,
 * and onActivityResult takes back the crop and doodle results. Three bitmaps are shared: bitmap is
 * the base image, xiaoguoBitmap is the current effect or rotation of it, and dstBitmap is
 * xiaoguoBitmap after the contrast and brightness matrix. Each change to xiaoguoBitmap is followed
 * by setImageBitmap, which rebuilds dstBitmap, and dstBitmap is what Insert writes.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.example.printlibrary.utils.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.base.MyRecyclerView;
import com.tornevio.rabbit.print.base.RecyclerViewNoBugGridManager;
import com.tornevio.rabbit.print.detection.Detection;
import com.tornevio.rabbit.print.detection.IMain;
import com.tornevio.rabbit.print.detection.Sobel;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.Demotest;
import com.tornevio.rabbit.print.utils.ImageUtil;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

public class PictureActivity extends MyBaseNoSwipeBackActivity implements IMain {
    /**
     * bitmap is the base every effect, the black-and-white filter and deal start from; dstBitmap
     * is the colour-adjusted output written by Insert.
     */
    private Bitmap bitmap, dstBitmap;
    private Detection detection;
    private String PreviewPath = "";
    @BindView(R.id.tv_picture_xuan)
    TextView tv_picture_xuan;
    @BindView(R.id.tv_picture_heibai)
    TextView tv_picture_heibai;
    @BindView(R.id.tv_picture_tuya)
    TextView tv_picture_tuya;
    @BindView(R.id.tv_picture_tailoring)
    TextView tailoring;
    @BindView(R.id.printloading)
    ProgressBar printloading;
    @BindView(R.id.musicSeekBar1)
    SeekBar SaturationseekBar;
    @BindView(R.id.musicSeekBar2)
    SeekBar BrightnessseekBar;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.pic_tv_tx)
    TextView pic_tv_tx;
    @BindView(R.id.rv_xiaoguo)
    MyRecyclerView rv_xiaoguo;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.re_pro)
    RelativeLayout re_pro;
    @BindView(R.id.iv_picture_show)
    ImageView iv_picture_show;
    private CommonAdapter adapter;
    private boolean dealing;
    private String ImagePath = "";
    /**
     * Current preview before the colour matrix; rotation, effects, black-and-white and showBitmap
     * replace it, and setImageBitmap reads it.
     */
    private Bitmap xiaoguoBitmap;
    private List<LocalMedia> imageList = new ArrayList<>();
    /**
     * Holds at most the latest crop output path, because each crop result clears it first.
     */
    private ArrayList<String> cropList = new ArrayList<>();
    /**
     * Contrast slider value; the default 60 gives a contrast factor of (60 + 64) / 128 = 0.96875
     * in setImageBitmap.
     */
    int duibi = 60;
    float contrast;
    /**
     * Brightness slider value, added to each colour channel as the matrix offset.
     */
    int number;
    /**
     * image and text are parallel arrays indexed by adapter position, so effect item i shows
     * image[i] with label text[i]; both have four entries, matching the four switch cases.
     */
    int[] image = {R.drawable.moren, R.drawable.tupianzheng, R.drawable.miaobian, R.drawable.sumiao};
    int[] text = {R.string.effectdefault, R.string.effectemboss, R.string.effectesharpen, R.string.effectoutline};
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
    private int imgWidth;
    private int imgHeight;
    boolean isture;
    private int jiaodu = 0;
    /**
     * True while black-and-white mode is on; the worker thread's result is applied only if it is
     * still true.
     */
    private boolean isblack = false;
    /**
     * Cached black-and-white result for the current base bitmap; it is set to null whenever bitmap
     * is replaced from a crop or doodle result.
     */
    Bitmap heibaibitmap;
    private boolean isprogress = false;
    /**
     * Quarter-turn counter for the rotate button, cycling 1, 2, 3, 4, 1.
     */
    int num = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_picture;
    }

    /**
     * @Package: com.tornevio.rabbit.print.index
     * @描述: [图片处理]
     */
    @Override
    public void initUI() {
        setMyTitle(getString(R.string.picture));
        ButterKnife.bind(this);
        detection = new Sobel(this);
        PreviewPath = getIntent().getStringExtra("img_path");

        // With inJustDecodeBounds the decode only fills outWidth and outHeight and returns null,
        // so bitmap is set for real on the next line.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(PreviewPath, options);
        // Target width is AppConst.printfDpi and target height keeps the aspect ratio: a 3000x4000
        // file gives a height of 4000/3000 times printfDpi.
        bitmap = getRealCompressedBitmap(PreviewPath, AppConst.printfDpi, (int) (((float) options.outHeight / options.outWidth) * AppConst.printfDpi));
        // Turns the decoded pixels by the degree ImageUtil.readPictureDegree returns for the file.
        bitmap = rotateBitmap(bitmap, ImageUtil.readPictureDegree(PreviewPath));
        LogUtils.d("zhaopian1 " + bitmap.getByteCount());
        // A bitmap still above the fixed byte limit after sampling is passed to newCompressImage.
        if (bitmap.getByteCount() > 60694848) {
            bitmap = newCompressImage(bitmap);
        }
        LogUtils.d("zhaopian2 " + bitmap.getByteCount());

        xiaoguoBitmap = bitmap;
        iv_picture_show.setImageBitmap(xiaoguoBitmap);
        // Builds the first dstBitmap so Insert has something to write even if no control is
        // touched.
        setImageBitmap();
        dealing = false;
        showText(getString(R.string.Insert), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File name comes from getDateNowII; a file with that name is deleted before
                // writing.
                final File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream fileOutStr = new FileOutputStream(file.getAbsoluteFile());
                    // Quality 100 JPEG of dstBitmap; a false return is turned into an IOException
                    // so the catch below returns without setting a result and the screen stays
                    // open.
                    boolean written = dstBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStr);
                    fileOutStr.close();
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Intent intent1 = new Intent();
                intent1.putExtra("imagePath", file.getPath());
                intent1.putExtra("jiaodu", jiaodu + "");
                // -1 is RESULT_OK; the caller gets the written path and jiaodu as a string.
                setResult(-1, intent1);
                finish();
            }
        });
        for (int i = 0; i < image.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", image[i]);
            arrayList.add(map);
        }

        adapter = new CommonAdapter<HashMap<String, Object>>(getApplicationContext(), R.layout.item_image2, arrayList) {
            @Override
            protected void convert(ViewHolder viewHolder, HashMap<String, Object> item, final int position) {
                ImageView iv = viewHolder.getView(R.id.item_image2);
                iv.setImageDrawable(getResources().getDrawable(image[position]));
                TextView tv_moren = viewHolder.getView(R.id.tv_moren);
                tv_moren.setText(getString(text[position]));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setImageBitmap at the end of this handler replaces this blank bitmap
                        // with the adjusted image.
                        dstBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                        switch (position) {
                            case 0:
                                xiaoguoBitmap = bitmap;
                                iv_picture_show.setImageBitmap(xiaoguoBitmap);
                                break;
                            case 1:
                                // Effects always start from the base bitmap, so an earlier
                                // rotation or black-and-white result is not carried into the
                                // chosen effect.
                                iv_picture_show.setImageBitmap(ImageUtils.fudiao(CompressImage(bitmap)));
                                xiaoguoBitmap = ImageUtils.fudiao(CompressImage(bitmap));
                                break;
                            case 2:
                                // Sharpen effect runs on a fresh GPUImage over a CompressImage
                                // copy, with sharpness 1.0.
                                GPUImage mGPUImage = new GPUImage(PictureActivity.this);
                                mGPUImage.setImage(CompressImage(bitmap));
                                GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
                                filter.setSharpness(1.0f);
                                mGPUImage.setFilter(filter);
                                Bitmap bitmap2 = mGPUImage.getBitmapWithFilterApplied();
                                iv_picture_show.setImageBitmap(bitmap2);
                                xiaoguoBitmap = bitmap2;
                                break;
                            case 3:
                                // Sketch effect uses GPUImageSketchFilter with its default
                                // settings.
                                GPUImage mGPUImage3 = new GPUImage(PictureActivity.this);
                                mGPUImage3.setImage(CompressImage(bitmap));
                                GPUImageSketchFilter filter3 = new GPUImageSketchFilter();
                                mGPUImage3.setFilter(filter3);
                                Bitmap bitmap3 = mGPUImage3.getBitmapWithFilterApplied();
                                iv_picture_show.setImageBitmap(bitmap3);
                                xiaoguoBitmap = bitmap3;
                                break;
                        }
                        setImageBitmap();
                    }
                });
            }
        };
        RecyclerViewNoBugGridManager ms = new RecyclerViewNoBugGridManager(this, 1, 0, false);
        rv_xiaoguo.setLayoutManager(ms);
        rv_xiaoguo.setNestedScrollingEnabled(false);
        rv_xiaoguo.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        pic_tv_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isture tracks whether the ll_pic panel is shown; each tap flips it.
                if (!isture) {
                    ll_pic.setVisibility(View.VISIBLE);
                    isture = true;
                } else {
                    ll_pic.setVisibility(View.GONE);
                    isture = false;
                }
            }
        });
        tv_picture_tuya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 342 is matched in onActivityResult. The doodle screen gets the file
                // at PreviewPath, not the edited bitmap, plus the view's current rotation as a
                // string.
                startActivityForResult(new Intent(PictureActivity.this, GraffitiActivity.class)
                        .putExtra("ImagePath", PreviewPath)
                        .putExtra("number", iv_picture_show.getRotation() + ""), 342);
            }
        });
        tv_picture_xuan.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Rotation is cumulative on xiaoguoBitmap; after four taps the image is back at its
            // start and num wraps from 5 to 1.
            iv_picture_show.setImageBitmap(rotateBitmap(xiaoguoBitmap,90));
            xiaoguoBitmap =rotateBitmap(xiaoguoBitmap,90);
            num++;
            if(num>4){
                num = 1;
            }
            setImageBitmap();
        }
        });
        tailoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop output goes to a new date-named file under APP_PATH; the result arrives in
                // onActivityResult under UCrop.REQUEST_CROP.
                Uri destinationUri = Uri.fromFile(new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "picture.jpg"));
                UCrop.Options options = new UCrop.Options();
                // The crop starts from the file at PreviewPath, so effects and rotations on the
                // preview are not part of the crop input.
                UCrop uCrop = UCrop.of(Uri.parse("file://" + PreviewPath), destinationUri);
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                options.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
                options.setToolbarTitle(getString(R.string.tailoring));
                options.setHideBottomControls(true);
                // Free-style crop with the bottom controls hidden; gestures allow scale, rotate
                // and all.
                options.setFreeStyleCropEnabled(true);
                options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                uCrop.withOptions(options);
                uCrop.start(PictureActivity.this);
            }
        });
        BrightnessseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                number = progress;
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText(number + "");
                // This flag makes every later setImageBitmap apply the colour matrix. Without it,
                // that call only copies the image.
                isprogress = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // setImageBitmap must run first, because it rebuilds dstBitmap from xiaoguoBitmap
                // with the new slider values before it is shown.
                setImageBitmap();
                iv_picture_show.setImageBitmap(dstBitmap);
                tv_number.setVisibility(View.GONE);
            }
        });
        SaturationseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // duibi maps to the contrast factor (duibi + 64) / 128, so 64 leaves contrast
                // unchanged and lower values flatten it.
                duibi = progress;
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText(duibi + "");
                isprogress = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release of the slider rebuilds the image; moving it only updates the
                // number label.
                setImageBitmap();
                iv_picture_show.setImageBitmap(dstBitmap);
                tv_number.setVisibility(View.GONE);
            }
        });
        tv_picture_heibai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the mode on runs the filters off the main thread and shows the spinner;
                // setImageBitmap or the else branch below hides it again.
                if (!isblack) {
                    printloading.setVisibility(View.VISIBLE);
                    tv_picture_heibai.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tv_picture_heibai.setTextColor(getResources().getColor(R.color.white));
                    isblack = true;
                    // Snapshots taken on the UI thread; the callback compares them with the live
                    // fields to see whether the base or preview changed while the filters ran.
                    final Bitmap source = bitmap;
                    final Bitmap before = xiaoguoBitmap;
                    final Bitmap cached = heibaibitmap;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The black-and-white result is computed once and cached. Later
                            // toggles reuse it until bitmap is replaced.
                            Bitmap result = cached;
                            // With a cached result the filters are skipped and the cache is shown
                            // straight away.
                            if (result == null) {
                                    // 设置源图片
                                    GPUImage mGPUImage2 = new GPUImage(PictureActivity.this);
                                    mGPUImage2.setImage(source);
                                    // 滤镜效果
                                    GPUImageExposureFilter filter = new GPUImageExposureFilter(); //曝光

                                    // Exposure 0.1, then sharpness 1 on that output, then
                                    // Demotest.zhuanblack; the three steps run in this order on
                                    // the same GPUImage.
                                    filter.setExposure(0.1f);
                                    mGPUImage2.setFilter(filter);
                                    result = mGPUImage2.getBitmapWithFilterApplied();

                                        mGPUImage2.setImage(result);
                                        GPUImageSharpenFilter fi = new GPUImageSharpenFilter(); //锐化
                                        fi.setSharpness(1);
                                        mGPUImage2.setFilter(fi);
                                        result = mGPUImage2.getBitmapWithFilterApplied();


                                        result = Demotest.zhuanblack(result);
                            }
                            final Bitmap done = result;
                            // Field writes and view updates happen back on the UI thread, so the
                            // worker reads only the snapshots.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result is cached only if bitmap is still the image it
                                    // was computed from; a crop or doodle result in between makes
                                    // it stale.
                                    if (bitmap == source) {
                                        heibaibitmap = done;
                                    }
                                    // Shown only if the mode is still on and neither the base nor
                                    // the preview changed meanwhile, for example through a
                                    // rotation or effect tap; otherwise the result is dropped and
                                    // only the spinner is hidden.
                                    if (isblack && bitmap == source && xiaoguoBitmap == before) {
                                        xiaoguoBitmap = done;
                                        iv_picture_show.setImageBitmap(done);
                                        setImageBitmap();
                                    } else {
                                        printloading.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    // Turning the mode off resets the preview to the base bitmap, which also drops
                    // any effect or rotation shown before.
                    tv_picture_heibai.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_picture_heibai.setTextColor(getResources().getColor(R.color.colorPrimary));
                    xiaoguoBitmap = bitmap;
                    iv_picture_show.setImageBitmap(xiaoguoBitmap);
                    isblack = false;
                    setImageBitmap();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    cropList.clear();
                    cropList.add(UCrop.getOutput(data).getPath());
                    Log.e("cropList-------------->", cropList + "");
                    ImagePath = "file://" + UCrop.getOutput(data).getPath();
                    PreviewPath = UCrop.getOutput(data).getPath();
                    // The cropped file becomes the new base bitmap after grey; the cache is
                    // cleared because it belongs to the old base.
                    bitmap = grey(BitmapFactory.decodeFile(PreviewPath));
                    heibaibitmap = null;

                    iv_picture_show.setImageBitmap(bitmap);
                    xiaoguoBitmap = bitmap;
                    setImageBitmap();
                    break;
                case 342:
                    // The doodle screen returns its saved file under "imagePath"; it replaces the
                    // base bitmap the same way a crop does.
                    PreviewPath = data.getStringExtra("imagePath");
                    ImagePath = "file://" + data.getStringExtra("imagePath");

                    Log.e("selectList--------->", data.getStringExtra("imagePath"));

                    bitmap = grey(BitmapFactory.decodeFile(PreviewPath));
                    heibaibitmap = null;
                    iv_picture_show.setImageBitmap(bitmap);
                    xiaoguoBitmap = bitmap;
                    setImageBitmap();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled and nulled after the base teardown; any later use of these fields
        // would see null.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (dstBitmap != null) {
            dstBitmap.recycle();
            dstBitmap = null;
        }
        if (xiaoguoBitmap != null) {
            xiaoguoBitmap.recycle();
            xiaoguoBitmap = null;
        }
        System.gc();
    }


    /**
     * Rebuilds dstBitmap from xiaoguoBitmap and must run on the UI thread because it hides
     * printloading. It expects xiaoguoBitmap to be non-null, and dstBitmap is RGB_565, so it has
     * no alpha channel.
     */
    private void setImageBitmap() {
        //新建和预览图片大小一致的空位图
        dstBitmap = Bitmap.createBitmap(xiaoguoBitmap.getWidth(), xiaoguoBitmap.getHeight(),
                Bitmap.Config.RGB_565);
        if (isprogress) {
            // 对比度, 分别对应RGB三色分量
            contrast = (float) ((duibi + 64) / (double) 128);
            // 颜色矩阵, 4乘5矩阵
            ColorMatrix cMatrix = new ColorMatrix();
            // Each of R, G and B is multiplied by contrast and then has number added, with alpha
            // unchanged; ColorMatrix clamps results to 0 to 255, so with contrast 0.96875 and
            // number 20 a red of 100 becomes 116.875.
            cMatrix.set(new float[]{contrast, 0, 0, 0, number,
                    0, contrast, 0, 0, number,
                    0, 0, contrast, 0, number,
                    0, 0, 0, 1, 0});
            // 画布画笔
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
            // dstBitmap是空位图, 画布在其上执行paint的更改内容操作
            Canvas canvas = new Canvas(dstBitmap);
            // 载入位图信息到画布上, 处理后的位图信息保存至dstBitmap
            canvas.drawBitmap(xiaoguoBitmap, 0, 0, paint);
            // Once a slider has moved, the matrix is applied on every later call, so the
            // adjustment stays in dstBitmap.
        } else {
            // With no slider moved yet the image is copied without a filter.
            Canvas canvas = new Canvas(dstBitmap);
            canvas.drawBitmap(xiaoguoBitmap, 0, 0, null);
        }
        // Also ends the spinner started by the black-and-white toggle.
        printloading.setVisibility(View.GONE);
    }

    @Override
    public void setBitmap(final Bitmap bitmap) {
        // Hands the bitmap to mHandler, so the view is updated on the handler's thread even when
        // setBitmap is called from a worker thread.
        Message msg = new Message();
        msg.obj = bitmap;
        mHandler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            showBitmap(bitmap);
            // dealing is cleared only after the bitmap has been shown.
            dealing = false;
        }
    };

    private void showBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the preview and xiaoguoBitmap unchanged.
        if (bitmap != null) {
            iv_picture_show.setImageBitmap(bitmap);
            // The view shows the bitmap as received, while xiaoguoBitmap keeps the sharpened copy
            // from ImageUtils.sharpenImageAmeliorate.
            xiaoguoBitmap = ImageUtils.sharpenImageAmeliorate(bitmap);
        }
    }

    private void deal(final double r, final double g, final double b) {
        new Thread() {
            @Override
            public void run() {
                // Runs on a new thread over the base bitmap; the cast relies on initUI having set
                // detection to a Sobel.
                detection.detection(bitmap);
                ((Sobel) detection).getBitmap(r, g, b);
            }
        }.start();
    }

    private Bitmap getRealCompressedBitmap(String oPath, int newWidth, int newHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oPath, opts);
        // Halving the bounds first makes the loop below stop one doubling earlier than comparing
        // the raw size would.
        int outWidth = opts.outWidth / 2;
        int outHeight = opts.outHeight / 2;
        int scale = 1;
        // Example: a 4000x3000 file with a 600x450 target halves to 2000x1500; scale 2 still fits,
        // giving 1000x750, which is at least 600x450, so scale becomes 4. At 500 the width is
        // below 600, so the loop stops at 4.
        while ((outWidth / scale >= newWidth) && (outHeight / scale >= newHeight)) {
            scale *= 2;
        }
        // scale is always a power of two, which BitmapFactory uses as given; the decoded image is
        // the file size divided by scale, here 1000x750.
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(oPath, opts);
    }
}
