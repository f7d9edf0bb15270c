/*
 * Edits a printable label: text typed over a background image loaded from the optional bigurl
 * extra, plus stickers, a border and pictures placed on the StickerView. Four tab buttons show one
 * tool panel at a time, tracked through currentPanel. Graffiti, voice recording, album and camera
 * results come back through onActivityResult under the request codes, and each ends in
 * addPicSticker; the voice path gets there by way of a generated QR code. The preview action draws
 * the father layout into a bitmap, saves it as a JPEG and opens PreviewActivity with its path and
 * size.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogInputCode;
import com.tornevio.rabbit.print.utils.ImageUtil;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.tornevio.rabbit.print.utils.QRCodeUtil;
import com.tornevio.rabbit.print.utils.ToastUtil;
import com.tornevio.rabbit.print.utils.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 标签编辑：标签底图（bigurl）上写文字（字号、粗斜体、下划线、对齐），加贴纸、边框、二维码、涂鸦、
 * 照片、语音二维码；预览时把标签区域截图交给 PreviewActivity。
 */
public class TagEditActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.father)
    RelativeLayout father;
    @BindView(R.id.backview)
    ImageView backview;
    @BindView(R.id.ll_wenzi)
    LinearLayout ll_wenzi;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_tiezhi)
    LinearLayout ll_tiezhi;
    @BindView(R.id.ll_xiangkuang)
    LinearLayout ll_xiangkuang;
    @BindView(R.id.wenzi)
    TextView wenzi;
    @BindView(R.id.tiezhi)
    TextView tiezhi;
    @BindView(R.id.gengduo)
    TextView gengduo;
    @BindView(R.id.biankuang)
    TextView biankuang;
    @BindView(R.id.tv)
    EditText edittv;
    @BindView(R.id.tv_erweima)
    TextView tv_erweima;
    @BindView(R.id.tv_tuya)
    TextView tv_tuya;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.lenthinfo)
    TextView lenthinfo;
    @BindView(R.id.tv_yuying)
    TextView tv_yuying;
    @BindView(R.id.tv_ed_xiahua)
    ImageView tv_ed_xiahua;
    @BindView(R.id.tv_ed_xieti)
    ImageView tv_ed_xieti;
    @BindView(R.id.tv_zhong)
    ImageView tv_zhong;
    @BindView(R.id.tv_zuo)
    ImageView tv_zuo;
    @BindView(R.id.tv_you)
    ImageView tv_you;
    @BindView(R.id.tv_ed_bold)
    ImageView tv_ed_bold;
    @BindView(R.id.grid)
    RecyclerView grid;
    @BindView(R.id.xiangkuanggird)
    RecyclerView xiangkuanggird;
    @BindView(R.id.textdown)
    RelativeLayout textdown;
    @BindView(R.id.textup)
    RelativeLayout textup;
    @BindView(R.id.textsize)
    TextView textsize;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.sticker_view)
    StickerView sticker_view;

    /**
     * Cap on the label text. The input filter enforces it and the counter shows it, as typed/30.
     */
    private static final int MAX_TEXT = 30;
    /**
     * onActivityResult tells the four launched screens apart by these codes, so they must stay
     * distinct.
     */
    private static final int REQUEST_TUYA = 21, REQUEST_YUYIN = 5, REQUEST_ALBUM = 1365, REQUEST_CAMERA = 1366;

    /**
     * Sticker images in strip order. The sticker adapter's position indexes this array both for
     * the thumbnail and for the bitmap added on tap.
     */
    int[] image = {R.mipmap.paster01, R.mipmap.paster02, R.mipmap.paster03, R.mipmap.paster04,
            R.mipmap.paster05, R.mipmap.paster06, R.mipmap.paster07, R.mipmap.paster08,
            R.mipmap.paster09, R.mipmap.paster11, R.mipmap.paster12, R.mipmap.paster13,
            R.mipmap.paster14, R.mipmap.paster15, R.mipmap.paster16, R.mipmap.paster17,
            R.mipmap.paster18, R.mipmap.paster20, R.mipmap.paster21, R.mipmap.paster23,
            R.mipmap.paster28, R.mipmap.paster29, R.mipmap.paster30};
    // 边框：线宽(dp)、虚线长(dp，0 为实线)、圆角(dp)；第一项为无边框
    int[][] frames = {{0, 0, 0}, {1, 0, 0}, {3, 0, 0}, {2, 6, 0}, {2, 0, 12}};

    /**
     * Current text size level. setTextLevel keeps it within 1 to 10, and the seek bar and the
     * level label mirror it.
     */
    int textprosize = 1;
    /**
     * Bold, italic and underline switches. setStyle merges the first two into one typeface style,
     * and the third sets a paint flag.
     */
    boolean iscu, isxieti, isxiahua;
    /**
     * The open tool panel, or null when all four are hidden. panelToggle compares against it to
     * tell opening from closing.
     */
    private View currentPanel;
    /**
     * Set just before the camera starts and read when it returns, because the camera writes to
     * this file instead of returning image data.
     */
    private String mTempPhotoPath;

    @Override
    public int getLayout() {
        return R.layout.activity_tag_edit;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.tabbqdy));
        // Binding must come before any bound view is used below.
        ButterKnife.bind(this);
        String bigurl = getIntent().getStringExtra("bigurl");
        // Without a bigurl, the background view keeps whatever the layout gives it.
        if (bigurl != null && !"".equals(bigurl)) {
            Picasso.get().load(bigurl).into(backview);
        }
        // The length filter also cuts pasted text, so the counter never goes past 30/30.
        edittv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT)});
        lenthinfo.setText("0/" + MAX_TEXT);
        textsize.setText("" + textprosize);
        // The bar runs from 0 to 10. setTextLevel clamps a drag to 0 up to level 1 and moves the
        // thumb back.
        musicSeekBar.setMax(10);
        musicSeekBar.setProgress(textprosize);

        // Sticker strip. Each tap decodes the resource anew and adds it as a separate sticker, so
        // tapping twice gives two stickers.
        grid.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(itemView()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                ((ImageView) holder.itemView).setImageResource(image[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sticker_view.addSticker(BitmapFactory.decodeResource(getResources(), image[position]));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return image.length;
            }
        });

        // Border strip. Each item shows its own border as background, and a tap gives the tag
        // frame view a new drawable built from the same spec.
        xiangkuanggird.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        xiangkuanggird.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(itemView()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                // A fresh drawable is made for each view, since one Drawable instance keeps a
                // single set of bounds and callback.
                holder.itemView.setBackground(frameDrawable(frames[position]));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.v_tag_frame).setBackground(frameDrawable(frames[position]));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return frames.length;
            }
        });

        // setPreview runs when the listener handed to the base class's showPreview fires.
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreview();
            }
        });
    }

    /**
     * Item view shared by both strips: a 64dp square with 4dp margins and 6dp padding, with the
     * image fitted inside.
     */
    private ImageView itemView() {
        int size = dp(64);
        ImageView view = new ImageView(this);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        view.setLayoutParams(params);
        view.setPadding(dp(6), dp(6), dp(6), dp(6));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    /**
     * frame holds stroke width, dash length and corner radius in dp, and the dash length also
     * serves as the gap. {2, 6, 0} gives a 2dp black line in 6dp dashes with 6dp gaps. {1, 0, 0}
     * gives a solid 1dp line, since a dash width of 0 draws solid. {0, 0, 0} skips the stroke and
     * leaves a transparent, borderless drawable.
     */
    private GradientDrawable frameDrawable(int[] frame) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        if (frame[0] > 0) {
            drawable.setStroke(dp(frame[0]), Color.BLACK, dp(frame[1]), dp(frame[1]));
        }
        drawable.setCornerRadius(dp(frame[2]));
        return drawable;
    }

    /**
     * Converts dp to pixels, rounded to the nearest whole: at density 2.75, 6dp becomes 16.5 +
     * 0.5, which truncates to 17 px.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void regUIEvent() {
        // Each tab button shows its panel or, when tapped again, hides it.
        wenzi.setOnClickListener(panelToggle(ll_wenzi));
        tiezhi.setOnClickListener(panelToggle(ll_tiezhi));
        biankuang.setOnClickListener(panelToggle(ll_xiangkuang));
        gengduo.setOnClickListener(panelToggle(ll_more));

        edittv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the counter counts the text already trimmed by the
                // length filter.
                lenthinfo.setText(s.length() + "/" + MAX_TEXT);
            }
        });

        tv_zuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the text box's horizontal alignment. setAlign also lights only the chosen
                // button.
                setAlign(Gravity.LEFT | Gravity.CENTER_VERTICAL, tv_zuo);
            }
        });
        tv_zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlign(Gravity.CENTER, tv_zhong);
            }
        });
        tv_you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlign(Gravity.RIGHT | Gravity.CENTER_VERTICAL, tv_you);
            }
        });
        tv_ed_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iscu = !iscu;
                // Each style button flips its flag, swaps its icon between the selected and plain
                // image, and reapplies the style.
                tv_ed_bold.setBackgroundResource(iscu ? R.mipmap.text_chu_s : R.mipmap.text_chu);
                setStyle();
            }
        });
        tv_ed_xieti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isxieti = !isxieti;
                tv_ed_xieti.setBackgroundResource(isxieti ? R.mipmap.text_xie_s : R.mipmap.text_xie);
                setStyle();
            }
        });
        tv_ed_xiahua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isxiahua = !isxiahua;
                tv_ed_xiahua.setBackgroundResource(isxiahua ? R.mipmap.text_xiahua_s : R.mipmap.text_xiahua);
                // Underline is a paint flag rather than a typeface style, so it is set or cleared
                // on the existing flags without touching the others.
                int flags = edittv.getPaintFlags();
                edittv.setPaintFlags(isxiahua ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        });
        textdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one level. At 1 or 10, setTextLevel's clamp leaves the level unchanged.
                setTextLevel(textprosize - 1);
            }
        });
        textup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextLevel(textprosize + 1);
            }
        });
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags apply here. setTextLevel moves the bar itself, and those
                // programmatic changes arrive with fromUser false.
                if (fromUser) {
                    setTextLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        tv_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text entered in the dialog is encoded into a QR code sticker.
                new DialogInputCode(TagEditActivity.this, new DialogInputCode.backString() {
                    @Override
                    public void backResult(String bean) {
                        addQRSticker(bean);
                    }
                }).show();
            }
        });
        tv_tuya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(TagEditActivity.this, GraffitiActivity.class), REQUEST_TUYA);
            }
        });
        tv_yuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recording screen returns a path extra, and that string is what gets encoded
                // into the QR sticker.
                startActivityForResult(new Intent(TagEditActivity.this, SoundRecordingActivity.class), REQUEST_YUYIN);
            }
        });
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back as a content uri, which is turned into a file path
                // before loading.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
    }

    /**
     * 底部四个标签页：点开一个面板时收起其他的，再点收起
     */
    private View.OnClickListener panelToggle(final View panel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open is true when a different panel, or none, was showing. All four panels are
                // hidden first, then the tapped one is shown if opening. So tapping the text tab
                // opens it, tapping it again closes everything, and tapping stickers while text is
                // open switches panels.
                boolean open = currentPanel != panel;
                ll_wenzi.setVisibility(View.GONE);
                ll_tiezhi.setVisibility(View.GONE);
                ll_xiangkuang.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                panel.setVisibility(open ? View.VISIBLE : View.GONE);
                currentPanel = open ? panel : null;
            }
        };
    }

    private void setAlign(int gravity, ImageView selected) {
        edittv.setGravity(gravity);
        tv_zuo.setBackgroundResource(selected == tv_zuo ? R.mipmap.text_left_s : R.mipmap.text_left);
        tv_zhong.setBackgroundResource(selected == tv_zhong ? R.mipmap.text_center_s : R.mipmap.text_center);
        tv_you.setBackgroundResource(selected == tv_you ? R.mipmap.text_right_s : R.mipmap.text_right);
    }

    private void setStyle() {
        // Bold plus italic gives BOLD_ITALIC, one of them alone gives BOLD or ITALIC, and neither
        // gives NORMAL. The monospace family is kept each time.
        int style = iscu && isxieti ? Typeface.BOLD_ITALIC : iscu ? Typeface.BOLD : isxieti ? Typeface.ITALIC : Typeface.NORMAL;
        edittv.setTypeface(Typeface.MONOSPACE, style);
    }

    /**
     * 字号档位 1-10，与图文编辑相同：1 档 19，其余 19 + 4 × 档位
     */
    private void setTextLevel(int level) {
        // Clamps any input to 1..10, then syncs the bar, the label and the size in sp. Level 1
        // gives 19, level 2 gives 19 + 8 = 27, and level 10 gives 59.
        textprosize = Math.max(1, Math.min(10, level));
        musicSeekBar.setProgress(textprosize);
        textsize.setText("" + textprosize);
        edittv.setTextSize(textprosize == 1 ? 19 : 19 + 4 * textprosize);
    }

    private void takePhoto() {
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Goes on only when every requested permission was granted; a partial grant does
                // nothing.
                if (!all) {
                    return;
                }
                // Uses a fixed name in the external cache directory, so each new photo overwrites
                // the last.
                mTempPhotoPath = getExternalCacheDir().getAbsolutePath() + File.separator + "photo.jpeg";
                // The authority, package name plus .provider, has to match the app's declared
                // FileProvider, or getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(TagEditActivity.this,
                        getApplicationContext().getPackageName() + ".provider", new File(mTempPhotoPath));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtil.showShortToast(TagEditActivity.this, getString(R.string.openpermission));
            }
        });
    }

    /**
     * 二维码在后台生成，成功后回主线程加为贴纸
     */
    private void addQRSticker(final String content) {
        // The timestamp makes each QR file name unique, so earlier codes are not overwritten.
        final String filePath = ImageUtils.getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rendered at 400 by 400 off the main thread. When it returns false, no sticker is
                // added and nothing is shown.
                if (QRCodeUtil.createQRImage(content, 400, 400, null, filePath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Views may only be touched on the main thread, so the work hops back
                            // before adding the sticker.
                            addPicSticker(filePath);
                        }
                    });
                }
            }
        }).start();
    }

    private void addPicSticker(String path) {
        // A null path, such as a result without the expected extra, adds nothing.
        if (path == null) {
            return;
        }
        // Loaded within a 600 by 600 bound. A file that cannot be decoded shows the not-a-picture
        // toast instead.
        Bitmap bitmap = ImageUtil.getRealCompressedBitmap(path, 600, 600);
        if (bitmap == null) {
            toastShort(getString(R.string.notpicpath));
            return;
        }
        // Turned by the angle readPictureDegree reports for the file before it becomes a sticker.
        sticker_view.addSticker(rotateBitmap(bitmap, ImageUtil.readPictureDegree(path)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TUYA:
                addPicSticker(data.getStringExtra("imagePath"));
                break;
            case REQUEST_YUYIN:
                addQRSticker(data.getStringExtra("path"));
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    addPicSticker(UriToPath(data.getData()));
                }
                break;
            case REQUEST_CAMERA:
                // The camera wrote to the file named by EXTRA_OUTPUT, so the stored path is used
                // rather than the returned intent.
                addPicSticker(mTempPhotoPath);
                break;
        }
    }

    /**
     * 标签区域截图存成 JPEG，交给预览打印
     */
    private void setPreview() {
        // Before the layout has been measured there is nothing to draw, so the preview is skipped.
        if (father.getWidth() == 0 || father.getHeight() == 0) {
            return;
        }
        // Selection handles and the text cursor are hidden for the capture so they are not drawn
        // into the label. The cursor is shown again right after.
        sticker_view.setSelectedNone();
        edittv.setCursorVisible(false);
        // RGB_565 has no alpha, so the canvas is filled white first and transparent parts of the
        // layout come out white.
        Bitmap bitmap = Bitmap.createBitmap(father.getWidth(), father.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        father.draw(canvas);
        edittv.setCursorVisible(true);
        // The file is named from getDateNowII plus page.jpg in the app folder. An existing file of
        // that name is removed before writing.
        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
            // Saved as a full-quality JPEG. If compressing fails or writing throws, no preview
            // opens.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            if (!saved) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // PreviewActivity gets the image path, its pixel size and type 1.
        Intent intent = new Intent(TagEditActivity.this, PreviewActivity.class);
        intent.putExtra("imagePath", file.getPath());
        intent.putExtra("width", bitmap.getWidth());
        intent.putExtra("height", bitmap.getHeight());
        intent.putExtra("type", 1);
        activity(intent);
    }
}
