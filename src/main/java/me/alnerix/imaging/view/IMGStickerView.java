/*
 * Makes a movable, resizable frame around subclass content. onInitialize insets the content by
 * half a handle and adds a delete button and an adjust handle. Dragging the body changes only
 * translation; the handle changes scale and rotation about the centre. Both gestures report the
 * scaled bottom to a BackMoveLister when they end. Selection is one flag, isShowing: it controls
 * the buttons' visibility and the frame drawn in dispatchDraw, and show() clears it on sibling
 * stickers. getHistory and setHistory move position, rotation and scale in and out of an
 * ImagePointBean.
 */
package me.alnerix.imaging.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tornevio.rabbit.print.R;

import me.alnerix.imaging.bean.ImagePointBean;

/**
 * 贴纸基类：内容由子类 onCreateContentView 给出。拖动移动，右下角手柄缩放旋转，左上角按钮删除；
 * 选中时画边框并显示两个按钮（isShowing），dismiss 后隐藏，截图前调用。
 * 子类在字段就绪后自己调用 onInitialize。
 */
public abstract class IMGStickerView extends FrameLayout {

    /**
     * Clamp range for the handle gesture. At 0.3 the buttons are counter-scaled by about 3.33, at
     * 4 by 0.25.
     */
    private static final float MIN_SCALE = 0.3f, MAX_SCALE = 4f;

    private View mContentView;
    private ImageView mRemoveView, mAdjustView;
    private boolean isShowing;
    private BackMoveLister backMoveLister;
    /**
     * Stroke style, width and colour are set in onInitialize, not here.
     */
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 拖动起点（屏幕坐标）及当时的平移量
    private float mDownX, mDownY, mStartTx, mStartTy;
    /**
     * Becomes true once the finger passes touch slop. On ACTION_UP it decides between drag (report
     * bottom) and tap (select).
     */
    private boolean isMoved;
    // 手柄起点：相对中心的向量、当时的缩放和角度
    private float mStartVx, mStartVy, mStartScale, mStartRotation;

    public IMGStickerView(Context context) {
        super(context);
    }

    public IMGStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示内容 view 交给子类
     */
    public abstract View onCreateContentView(Context context);

    /**
     * Must run exactly once per sticker; each call adds another content view and another pair of
     * buttons. Example: at density 2 the handle is 48px, the content gets 24px margins, and each
     * 48px button is centred on a content corner.
     */
    public void onInitialize(Context context) {
        setWillNotDraw(false);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3);
        mFramePaint.setColor(getResources().getColor(R.color.zhuti));
        int handle = (int) (24 * getResources().getDisplayMetrics().density);

        mContentView = onCreateContentView(context);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(mContentView, contentParams);

        mRemoveView = new ImageView(context);
        mRemoveView.setImageResource(R.mipmap.image_ic_delete);
        mRemoveView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mRemoveView, new LayoutParams(handle, handle, Gravity.TOP | Gravity.LEFT));
        mRemoveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker only detaches itself; the BackMoveLister is not told.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(IMGStickerView.this);
                }
            }
        });

        mAdjustView = new ImageView(context);
        mAdjustView.setImageResource(R.mipmap.bussiness_edit_adjust);
        mAdjustView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mAdjustView, new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.RIGHT));
        mAdjustView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onAdjustTouch(event);
            }
        });
        // Called from a constructor, the sticker has no parent yet, so the sibling sweep is
        // skipped. IMGView.addStickerView calls show() again after attaching it.
        show();
    }

    public void setBackMoveLister(BackMoveLister backMoveLister) {
        this.backMoveLister = backMoveLister;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 选中本贴纸，同一画布上其他贴纸取消选中
     */
    public void show() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Only sibling stickers are deselected; other kinds of children are left
                // untouched.
                if (child != this && child instanceof IMGStickerView) {
                    ((IMGStickerView) child).dismiss();
                }
            }
        }
        setShowing(true);
    }

    public void dismiss() {
        setShowing(false);
    }

    private void setShowing(boolean showing) {
        isShowing = showing;
        // The buttons are created together in onInitialize, so checking one covers both. Before
        // that, only the flag and the redraw apply.
        if (mRemoveView != null) {
            mRemoveView.setVisibility(showing ? VISIBLE : GONE);
            mAdjustView.setVisibility(showing ? VISIBLE : GONE);
        }
        invalidate();
    }

    /**
     * 当前位置（画布坐标，左上角）、旋转角度和缩放
     */
    public ImagePointBean getHistory() {
        ImagePointBean bean = new ImagePointBean();
        // getX and getY include translation, so they are layout position plus drag offset.
        bean.setX(getX());
        bean.setY(getY());
        bean.setRotation(getRotation());
        // applyScale always sets X and Y equal, so X alone records the scale.
        bean.setScale(getScaleX());
        return bean;
    }

    /**
     * 恢复 getHistory 保存的位置；贴纸以左上角、无边距的布局参数加入画布时使用
     */
    public void setHistory(ImagePointBean bean) {
        if (bean == null) {
            return;
        }
        // Turns the saved canvas x back into a translation for the current layout. With left 0 and
        // saved x 120, translation is 120. A sticker laid out elsewhere is offset by its own left.
        setTranslationX(bean.getX() - getLeft());
        setTranslationY(bean.getY() - getTop());
        setRotation(bean.getRotation());
        applyScale(bean.getScale());
    }

    private void applyScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        // 按钮反向缩放，保持原大小便于点按
        if (mRemoveView != null) {
            // Counter-scaling keeps the buttons at their on-screen size. At sticker scale 2 they
            // get 0.5, giving 24dp × 2 × 0.5 = 24dp.
            mRemoveView.setScaleX(1 / scale);
            mRemoveView.setScaleY(1 / scale);
            mAdjustView.setScaleX(1 / scale);
            mAdjustView.setScaleY(1 / scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 不让外层 ScrollView 抢走拖动
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw screen coordinates keep the delta independent of this view's own
                // translation, which changes during the drag.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTx = getTranslationX();
                mStartTy = getTranslationY();
                isMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once past slop, movement stays live even if the finger returns inside it. With
                // slop 16: dx 10 does nothing, dx 20 starts the drag, and a later dx 5 moves by 5.
                if (isMoved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    isMoved = true;
                    setTranslationX(mStartTx + dx);
                    // Only the top edge is bounded. Translation never goes below -getTop(), so
                    // getY() stays ≥ 0; x and downward y are free.
                    setTranslationY(Math.max(mStartTy + dy, -getTop()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A drag reports the new bottom to the listener; a tap without movement selects
                // this sticker instead.
                if (isMoved) {
                    reportBottom();
                } else {
                    show();
                }
                return true;
        }
        // Other actions, such as extra pointers, fall through to FrameLayout.
        return super.onTouchEvent(event);
    }

    /**
     * 手柄：以贴纸中心为轴，按手指到中心的距离缩放、按方向变化旋转
     */
    private boolean onAdjustTouch(MotionEvent event) {
        int[] loc = new int[2];
        ((View) getParent()).getLocationOnScreen(loc);
        float cx = loc[0] + getLeft() + getTranslationX() + getWidth() / 2f;
        float cy = loc[1] + getTop() + getTranslationY() + getHeight() / 2f;
        float vx = event.getRawX() - cx;
        float vy = event.getRawY() - cy;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mStartVx = vx;
                mStartVy = vy;
                mStartScale = getScaleX();
                mStartRotation = getRotation();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scale follows the ratio of current to starting finger distance from the centre.
                // Starting at 100px with scale 1, a distance of 150px gives 1.5, clamped to 0.3–4.
                // A down exactly on the centre makes startLen 0, and scaling is skipped for that
                // gesture.
                float startLen = (float) Math.hypot(mStartVx, mStartVy);
                if (startLen > 0) {
                    float scale = mStartScale * (float) Math.hypot(vx, vy) / startLen;
                    applyScale(Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale)));
                }
                // Adds the change in the finger's angle around the centre since down. An atan2
                // jump across ±180° can yield 350° instead of -10°, which is the same orientation.
                // % 360 keeps the value inside (-360, 360).
                double angle = Math.toDegrees(Math.atan2(vy, vx) - Math.atan2(mStartVy, mStartVx));
                setRotation((float) ((mStartRotation + angle) % 360));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                reportBottom();
                return true;
        }
        // Returning false lets other actions pass to the handle's own handling.
        return false;
    }

    /**
     * 把贴纸当前最低处告诉画布，画布据此加高
     */
    private void reportBottom() {
        if (backMoveLister != null) {
            // getY plus half the height gives the centre, and half the scaled height then gives
            // the bottom; rotation is not counted. Example: y 100, height 80, scale 1.5 gives 100
            // + 80 × 2.5 / 2 = 200.
            backMoveLister.backY(this, getY() + getHeight() * (1 + getScaleY()) / 2);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isShowing && mContentView != null) {
            // Drawn after the children, in unscaled local coordinates, so the frame lies over the
            // content and scales and rotates with it.
            canvas.drawRect(mContentView.getLeft(), mContentView.getTop(),
                    mContentView.getRight(), mContentView.getBottom(), mFramePaint);
        }
    }

    /**
     * Receives the sticker and its estimated bottom in parent coordinates.
     */
    public interface BackMoveLister {
        void backY(IMGStickerView view, float y);
    }
}
