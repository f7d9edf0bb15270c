/*
 * Shows a sticker whose content is a grayscale ImageView inside a LinearLayout padded by 24 pixels
 * on each side, filled either from a drawable resource id or from a bitmap decoded from a file
 * path. The path constructor also stores a target width and a BackInt callback. When that bitmap
 * decodes, setViewHeight resizes the image to the target width minus 90, keeping the aspect ratio,
 * and passes the new height to the callback. onCreateContentView builds the layout and applies the
 * filter through setGrayColor.
 */
package me.alnerix.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IMGStickerImageView extends IMGStickerView {

    private ImageView mImageView;
    private int imgRes;
    private String path = null;
    private boolean isSetHeight = false;
    private int picWidth;
    private Bitmap bitmap;
    private int myImageType;
    private Context context;
    public ImageView getmImageView() {
        return mImageView;
    }
    public int getImgRes() {
        return imgRes;
    }

    public String getPath() {
        return path;
    }

    public int getMyImageType() {
        return myImageType;
    }




    /**
     * Takes the resource route: path stays null, so onCreateContentView loads imgRes and never
     * resizes.
     */
    public IMGStickerImageView(Context context, int imgRes) {
        super(context);
        this.imgRes = imgRes;
        onInitialize(context);

    }

    /**
     * These constructors leave path null and imgRes 0 and do not call onInitialize themselves.
     */
    public IMGStickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGStickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Stores the file path, target width and callback before onInitialize runs, and sets
     * isSetHeight so a decoded bitmap gets resized.
     */
    public  IMGStickerImageView(Context context, String path, int picWidth,BackInt backInt) {
        super(context);this.path = path;
        this.picWidth = picWidth;
        this.backInt = backInt;
        this.isSetHeight = true;
        onInitialize(context);
    }

    LinearLayout linearLayout;
    public void setMyImageType(int myImageType){
        this.myImageType = myImageType;
    }


    @Override
    public View onCreateContentView(Context context) {
        linearLayout = new LinearLayout(context);
        linearLayout.setPadding(24,24,24,24);
        mImageView = new ImageView(context);
        //先置成灰色
        setGrayColor();
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (path == null) {
            mImageView.setImageResource(imgRes);
            linearLayout.addView(mImageView);
        }else{
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mImageView.setImageBitmap(bitmap);
            // The view is added before setViewHeight because that method casts getLayoutParams to
            // LinearLayout.LayoutParams, which exist only once the parent has added the view.
            linearLayout.addView(mImageView);
            // If decoding fails, the ImageView is still added but keeps its default size.
            if (bitmap != null) {
                if (isSetHeight)
                    setViewHeight(mImageView,bitmap.getWidth(),bitmap.getHeight());
            }
        }

        return linearLayout;
    }

    public BackInt backInt;
    public interface BackInt{
        void backResult(int height);
    }

    /**
     * Width becomes picWidth minus 90, and height scales by the same factor; e.g. picWidth 1080
     * gives 990, and a 495x300 bitmap gives factor 2.0 and height 600. The callback receives the
     * height before the layout params change.
     */
    public void setViewHeight(View view, int width, int height){
        int screen_width = picWidth - 90;
        double tempo = (double) screen_width / (double) width;
        int temp_height = (int)(tempo * height);
        if (backInt != null){
            backInt.backResult( temp_height);
        }
        Log.d("setViewHeight--->","screen_width:" + screen_width + "   temp_height:" + temp_height + "  temp:" + tempo);
        Log.d("setViewHeight--->1","width:" + width + "   height:" + height + "  temp:" + tempo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = screen_width;
        layoutParams.height = temp_height;
        view.setLayoutParams(layoutParams);
    }

    //设置为黑白
    public void setGrayColor(){
        if (mImageView == null){
            return;
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        mImageView.setColorFilter(cf);
    }



}
