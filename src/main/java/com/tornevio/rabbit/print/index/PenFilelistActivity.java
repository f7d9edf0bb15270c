/*
 * Forwards a print request from the launch intent once storage read and write permissions are
 * held. The text action passes the "text" extra to PenBannerActivity as "textpath". The pdf action
 * passes "pdf_path" to pdfActivity as "mpath". Either way this page then closes. If permissions
 * are missing, initUI asks for them and stops, and onRequestPermissionsResult runs the same
 * routing once every permission is granted or closes the page on any denial.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.slidepager.filelistAdapter;

/**
 * 笔打印选择列表
 */
public class PenFilelistActivity extends MyBaseNoSwipeBackActivity {

    /**
     * These annotated fields are filled by ButterKnife.bind in initUI and nulled again by the
     * binding's unbind.
     */
    @BindView(R.id.rv)
    ListView rv;
    ContentResolver mContentResolver;
    filelistAdapter filelistAdapter;
    @BindView(R.id.cb_pdf)
    CheckBox cb_pdf;
    @BindView(R.id.cb_txt)
    CheckBox cb_txt;
    @BindView(R.id.cb_word)
    CheckBox cb_word;
    @Override
    public int getLayout() {
        return R.layout.activity_filelist;
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    public void initUI() {
        // Binding must come first, since the annotated view fields stay null until it runs.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabfile));
        /**
         * 1.通过requestPermission动态申请
         * 权限，若申请成功则进入以下逻辑
         */
        if (!requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The permission answer arrives later through onRequestPermissionsResult with code
            // 114, so the routing below is left to that callback.
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Calling equals on the constant means a null action matches nothing, so no screen is
            // started and this page stays open.
            if ("com.readboy.printer.text".equals(intent.getAction())) {
                String mpath = intent.getStringExtra("text");
                Log.d("打印", "path " + mpath);
                Intent intent1=new Intent(PenFilelistActivity.this, PenBannerActivity.class);
                intent1.putExtra("textpath", mpath);
                startActivity(intent1);
                // Finishing takes this page off the back stack, so leaving the opened screen does
                // not return here.
                this.finish();
            }else if ("com.readboy.printer.pdf".equals(intent.getAction())) {
                String mpath = intent.getStringExtra("pdf_path");
                Log.d("打印", "path " + mpath);
                Intent intent1=new Intent(PenFilelistActivity.this, pdfActivity.class);
                intent1.putExtra("mpath", mpath);
                startActivity(intent1);
                this.finish();
            }
        }
    }

    /**
     * 设置文件类型
     * @param checkBox
     */
    private void setCBselect(CheckBox checkBox){
        // Clearing all three boxes before checking the given one leaves exactly one file type
        // selected, even if that box was already checked.
        cb_txt.setChecked(false);
        cb_word.setChecked(false);
        cb_pdf.setChecked(false);
        checkBox.setChecked(true);
    }

    /**
     * 设备独立像素转设备像素
     * @param dpValue
     * @return
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, so 10dp at density 2.0 gives 20.5,
        // which becomes 20 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 请求权限
     *
     * @param permissions
     * @return
     */
    public boolean requestPermission(String... permissions) {
        // If everything is already granted, no request is sent and the caller can route at once.
        if (checkPremission(permissions)) {
            return true;
        }
        // 请求权限
        ActivityCompat.requestPermissions(this, permissions, 114);
        // If this second check still finds a permission missing, false is returned and the result
        // is handled in onRequestPermissionsResult.
        if (checkPremission(permissions)) {
            return true;
        }
        return false;
    }


    /**
     * 检查权限
     *
     * @param permission
     * @return
     */
    public boolean checkPremission(String... permission) {
        PackageManager pm = this.getPackageManager();
        // A single denied permission clears the flag, and an empty argument list leaves it true.
        boolean flag = true;
        for (String p : permission) {
            if (pm.checkPermission(p, this.getPackageName()) == PackageManager.PERMISSION_DENIED) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 114, the code passed in requestPermission, is handled here.
        if (requestCode == 114) {
            // An empty permissions array, which Android delivers when the request is interrupted,
            // skips both routing and closing.
            if (null != permissions && permissions.length > 0) {
                // 任一权限被拒绝则关闭页面
                for (int i = 0; i < permissions.length; i++) {
                    // grantResults holds one entry per permission, in the same order.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        this.finish();
                        return;
                    }
                }
                // All permissions were granted, so the routing skipped in initUI runs here.
                Intent intent = getIntent();
                if (intent != null) {
                    if ("com.readboy.printer.text".equals(intent.getAction())) {
                        String mpath = intent.getStringExtra("text");
                        Log.d("打印", "path " + mpath);
                        // This path opens PenBannerActivity, as the same action in initUI does.
                        Intent intent1=new Intent(PenFilelistActivity.this, PenBannerActivity.class);
                        intent1.putExtra("textpath", mpath);
                        startActivity(intent1);
                        this.finish();
                    }else if ("com.readboy.printer.pdf".equals(intent.getAction())) {
                        String mpath = intent.getStringExtra("pdf_path");
                        Log.d("打印", "path " + mpath);
                        Intent intent1=new Intent(PenFilelistActivity.this, pdfActivity.class);
                        intent1.putExtra("mpath", mpath);
                        startActivity(intent1);
                        this.finish();
                    }
                }
            }
        }
    }
}
