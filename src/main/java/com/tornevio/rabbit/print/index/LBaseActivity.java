/*
 * Base activity that runs a fixed startup order in onCreate and gives subclasses helpers. A chain
 * of final methods shares one field, currentView. id() selects a view; the text, color, image,
 * visibility, tag and click calls then act on it and return this, each doing nothing while it is
 * null. Other helpers start activities and manage one lazily created ProgressDialog. They also
 * look up resources with fallback values instead of exceptions, find views and fragments, inflate
 * layouts and show or hide the soft keyboard. The four log methods are empty hooks.
 */
package com.tornevio.rabbit.print.index;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tornevio.rabbit.print.utils.ToastUtil;

public abstract class LBaseActivity extends AppCompatActivity {

	public Context context;
	protected String TAG;

	protected View currentView;// 当前视图组件控件

	public Handler handler;

	/**
	 * Created once by createProgressDialog and shared by the show, get and dismiss methods.
	 */
	protected ProgressDialog pd;
    public abstract int getLayout();

    public abstract void initUI();

    public abstract void regUIEvent();

	/**
	 * 连缀方式-指向当前视图组件,如findViewById方法
	 * 
	 * @param mView
	 * @return
	 */
	public final LBaseActivity id(View mView) {
		// Selects the view the chained calls act on. It stays selected until the next id() call or
		// onDestroy, and passing null turns the following calls into no-ops.
		currentView = mView;
		return this;
	}

	/**
	 * 连缀方式-指向当前视图组件,如findViewById方法
	 * 
	 * @param id
	 * @return
	 */
	public final LBaseActivity id(int id) {
		// findViewById returns null when the id is not in the current layout, so a wrong id
		// quietly turns the chain into no-ops.
		return id(findViewById(id));
	}

	/**
	 * 连缀方式-设置指向视图相应的文字属性
	 * 
	 * @param text
	 * @return
	 */
	public final LBaseActivity text(String text) {
		// Targets that are not TextViews are ignored and the chain continues.
		if (currentView != null && currentView instanceof TextView) {
			((TextView) currentView).setText(text);
		}
		return this;
	}

	/**
	 * 连缀方式-设置指向视图透明度
	 *
	 * @param text
	 * @return
	 */
	public final LBaseActivity alpha(float text) {
		if (currentView != null) {
			currentView.setAlpha(text);
		}
		return this;
	}

	/**
	 * 连缀方式-设置指向视图相应的点击监听事件
	 * 
	 * @param listener
	 * @return
	 */
	public final LBaseActivity click(View.OnClickListener listener) {
		if (currentView != null) {
			currentView.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 获取视图上的值 - 注意：只有TextView或者EditText有值 否则为空
	 * 
	 * @return
	 */
	public final String text() {
		// Returns "" when nothing is selected or the view is not a TextView.
		if (currentView != null) {
			if (currentView instanceof TextView) {
				return ((TextView) currentView).getText().toString();
			} else if (currentView instanceof EditText) {
				return ((EditText) currentView).getText().toString().trim();
			}
		}
		return "";
	}

	/**
	 * 连缀方式-设置指向视图相应的文字属性
	 * 
	 * @param resid
	 * @return
	 */
	public final LBaseActivity text(int resid) {
		// A missing string resource yields "" from string(), so the view's text is cleared and no
		// exception is thrown.
		return text(string(resid));
	}

	/**
	 * 连缀方式-设置指向视图相应的文字颜色
	 * 
	 * @param resid
	 * @return
	 */
	public final LBaseActivity textColor(int resid) {
		// color() returns -1 when the resource is missing, and that value is applied as the text
		// color.
		if (currentView != null) {
			if (currentView instanceof TextView) {
				((TextView) currentView).setTextColor(this.color(resid));
			} else if (currentView instanceof Button) {
				((Button) currentView).setTextColor(this.color(resid));
			}
		}
		return this;
	}

	/**
	 * 连缀方式-设置指向视图相应的图片资源
	 * 
	 * @param drawableid
	 * @return
	 */
	public final LBaseActivity image(int drawableid) {
		if (currentView != null && currentView instanceof ImageView) {
			((ImageView) currentView).setImageResource(drawableid);
		}
		return this;
	}

	/**
	 * 连缀方式-隐藏视图
	 * 
	 * @return
	 */
	public final LBaseActivity gone() {
		if (currentView != null) {
			currentView.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 连缀方式-显示视图
	 * 
	 * @return
	 */
	public final LBaseActivity visible() {
		if (currentView != null) {
			currentView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 连缀方式-隐藏视图（保留占位）
	 * 
	 * @return
	 */
	public final LBaseActivity invisible() {
		if (currentView != null) {
			currentView.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/**
	 * 连缀方式-设置视图的标签属性 - 注意时刻刷新当前视图组件，可以获取到正确的ID
	 * 
	 * @param tag
	 * @return
	 */
	public final LBaseActivity tag(Object tag) {
		// Stores the object in the view's unkeyed tag slot. tag(key, tag) uses a keyed slot, and
		// tag() or tag(key) reads each back, returning null when nothing is selected.
		if (currentView != null) {
			currentView.setTag(tag);
		}
		return this;
	}

	/**
	 * 连缀方式-设置视图的标签属性 - 注意时刻刷新当前视图组件，可以获取到正确的ID
	 * 
	 * @param tag
	 * @return
	 */
	public final LBaseActivity tag(int key, Object tag) {
		if (currentView != null) {
			currentView.setTag(key, tag);
		}
		return this;
	}

	/**
	 * 获取视图标签数据的属性
	 * 
	 * @return
	 */
	public final Object tag() {
		if (currentView != null) {
			return currentView.getTag();
		}
		return null;
	}
	/**
	 * 获取视图标签数据的属性
	 * 
	 * @return
	 */
	public final Object tag(int key) {
		if (currentView != null) {
			return currentView.getTag(key);
		}
		return null;
	}

	/**
	 * activity跳转
	 */
	public void push(Class<? extends Activity> acz) {
        push(acz, "");
    }

	public void push(Class<? extends Activity> acz, String path) {
		// The path string travels in the standard title extra key. The intent is built on the
		// application context stored in onCreate.
		startActivity(new Intent(context, acz).putExtra("android.intent.extra.TITLE", path));
	}

	public void push(Intent intent, String path) {
		startActivity(intent.putExtra("android.intent.extra.TITLE", path));
	}

    public void push(Class<? extends Activity> acz, boolean flag) {
        // The current activity is finished only when flag is true, and only after the new one has
        // been started.
        push(acz, "");
        if (flag) {
            finish();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference so the destroyed view tree is not held through this field.
		currentView = null;
	}

	/**
	 * 创建对话框
	 */
	protected void createProgressDialog() {
		// Built only once, and later calls reuse the same dialog. Touching outside never cancels
		// it; when it is cancelable, a back-press cancel runs onPdCancel.
		if (pd == null) {
			pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
			pd.getWindow().setGravity(Gravity.CENTER);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					onPdCancel();
				}
			});
		}
	}

	/**
	 * 当pd取消时要执行的方法
	 */
	protected void onPdCancel() {

	}

	/**
	 * 打开进度提示框
	 */
	public void showProgressDialog(String msg, boolean cancelable) {
		createProgressDialog();
		// Each call overwrites cancelable and message on the shared dialog before showing it.
		pd.setCancelable(cancelable);
		pd.setMessage(msg);
		pd.show();
	}

	/**
	 * 关闭对话框
	 */
	public void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * Sets up the shared dialog the same way as showProgressDialog but returns it unshown, so the
	 * caller decides when to show it.
	 */
	public ProgressDialog getProgessDialog(String msg, boolean cancelable) {
		createProgressDialog();
		pd.setCancelable(cancelable);
		pd.setMessage(msg);
		return pd;
	}
	/**
	 * 普通级别日志，默认为空实现
     * @param msg
     */
	public void iLogs(String msg) {

	}
	/**
	 * 错误级别日志，默认为空实现
     * @param msg
     */
	public void eLogs(String msg) {

	}
	/**
	 * 警告级别日志，默认为空实现
     * @param msg
     */
	public void wLogs(String msg) {

	}
	/**
	 * 调试级别日志，默认为空实现
     * @param msg
     */
	public void dLogs(String msg) {

	}

	/**
	 * 创建指向目标Activity的Intent
     * @param cls
     * @return
     */
	public Intent intent(Class<? extends Activity> cls) {
		return new Intent(this.getApplicationContext(), cls);
	}

	public void activity(Class<? extends Activity> cls) {
		activity(intent(cls));
	}

	public void activity(Intent intent) {
		// A missing target is caught and passed to eLogs, which is empty unless a subclass
		// overrides it, so the failure is otherwise silent.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			eLogs(intent.getClass().getName() + " Not Found!");
		}
	}

	public void activityFinish(Class<? extends Activity> cls) {
		activityFinish(intent(cls));
	}

	/**
	 * 启动后销毁自已
     * @param intent
     */
	public void activityFinish(Intent intent){
		activity(intent);
		// finish runs right after activity returns, even when the start failed and was only
		// logged.
		finish();
	}
	public void activity(Class<? extends Activity> cls, int requestCode) {
		try {
			// The result comes back through onActivityResult with requestCode. A missing target is
			// reported through eLogs, as in activity(Intent).
			startActivityForResult(intent(cls), requestCode);
		} catch (ActivityNotFoundException e) {
			eLogs(cls.getName() + " Not Found!");
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return false from isNeedInit get finish() called here.
        if(!isNeedInit()){
        	finish();
        }
    	// Window features must be requested before setContentView, which is why this comes ahead
    	// of the layout step.
    	supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity自身的标题.
    	// Runs before TAG and context are assigned, so on first creation the hook sees both as
    	// null.
    	onCreateBefore(savedInstanceState);//在初始化之前，可以做相应的其它操作，比如Intent传参
        TAG = getClass().getName();
        context = getApplicationContext();
		// Returning 0 from getLayout skips setContentView and leaves the subclass to set its own
		// view in initUI.
		if (getLayout() != 0) {  // 获得Activity界面视图
            setContentView(getLayout());  // 初始化UI视图
        }
        // initUI runs after the layout is set, so view lookups can succeed, and regUIEvent runs
        // last.
        initUI();
		regUIEvent(); // 设置各种事件监听器,直接在被继承的类重写该方法
    }



	public String string(int resid) {
		// Returns "" if the resource id is not found. The exception is printed, not rethrown.
		String responseMessage = "";
		try {
			responseMessage = this.getResources().getString(resid);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return responseMessage;
	}
	public int color(int resid) {
		// Falls back to -1 when the color resource is missing.
		int val = -1;
		try {
			val = ContextCompat.getColor(this, resid);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return val;
	}
	public Drawable drawable(int resid) {
		// Returns null when the drawable resource is missing.
		Drawable val = null;
		try {
			val = ContextCompat.getDrawable(this, resid);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return val;
	}

	protected void toastShort(String msg) {
		ToastUtil.showShortToast(this, msg);
	}

	protected void toastLong(String msg) {
		ToastUtil.showLongToast(this, msg);
	}

	public Object service(String name) {
		// Goes through the application context field, so it only works after onCreate has set it.
		return context.getSystemService(name);
	}

	public <T extends View> T viewId(int id) {
		// Unchecked cast: a wrong T throws ClassCastException at the caller's assignment, not
		// here.
		return (T) findViewById(id);
	}

	/**
	 * 通过上下文指向某个组件视图
	 * 
	 * @param id
	 * @param context
	 * @return
	 */
	public <T extends View> T viewId(int id, View context) {
		// Searches only within the given view's subtree, not the whole activity.
		return (T) context.findViewById(id);
	}

	/**
	 * 获取fragment
	 *
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends Fragment> T fragmentId(int id) {
		return (T) getSupportFragmentManager().findFragmentById(id);
	}

	/**
	 * 获取fragment
	 *
	 * @param tag
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends Fragment> T fragmentId(String tag) {
		return (T) getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * 全屏模式
	 */
	protected void fullScreen() {
		// Only the fullscreen flag bit is turned on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 无标题
	 */
	protected void noTitle() {
		// Window features take effect only if requested before content is set, so call this before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected View include(int layoutId) {
		// Inflates without a parent, so the layout_ attributes on the XML root are not applied.
		return include(layoutId, null, false);
	}

	protected View include(int layoutId, ViewGroup viewGroup, boolean attachToRoot) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		return mLayoutInflater.inflate(layoutId, viewGroup ,attachToRoot);
	}

	protected View include(int layoutId, ViewGroup viewGroup) {
		return include(layoutId, viewGroup, false);
	}

	public void popFragment(){
		// Pops one back-stack entry if any exist. With an empty stack the activity itself is
		// finished.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0){
    		getSupportFragmentManager().popBackStack();
    	}else{
    		finish();
    	}
	}
	/**
	 * 隐藏软盘
	 */
	public void hideSoftKeyboard() {
		// The focused view supplies the window token. With no focused view nothing is hidden.
		if (getCurrentFocus() != null) { // 隐藏软件盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * 显示软盘
	 */
	public void showSoftKeyboard(View view) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first because showSoftInput acts on the view that has focus.
		view.requestFocus();
		inputManager.showSoftInput(view, 0);
	}

	/**
	 * Activity初始化之前调用的Hook
     * @param savedInstanceState
     */
	public void onCreateBefore(Bundle savedInstanceState) { }

	/**
	 * 控制是否需要进行初始化
     * @return
     */
	protected boolean isNeedInit() {
		// Defaults to true. Overriding it to return false makes onCreate call finish().
		return true;
	}
}
