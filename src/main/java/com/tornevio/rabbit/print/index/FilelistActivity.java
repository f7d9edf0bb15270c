/*
 * Finds document files on the device, sorts them into Word, PDF and text groups, and shows one
 * group at a time in a ListView. Three check boxes act as tabs, and only one is checked at a time.
 * initUI starts a worker thread that first queries the MediaStore files table by extension and
 * then walks two fixed folders with fill. Both steps add to the scan lists, which are copied once
 * into the display lists on the UI thread before the Word list is shown. When the activity is
 * opened with a data Uri, the stored token is checked first, and the Uri is then turned into a
 * file path for FileActivity.
 */
package com.tornevio.rabbit.print.index;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.util.FileUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.FileBean;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.Utils;
import com.tornevio.rabbit.print.utils.slidepager.filelistAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FilelistActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.rv)
    ListView rv;

    @Override
    public int getLayout() {
        return R.layout.activity_filelist;
    }

    @BindView(R.id.cb_pdf)
    CheckBox cb_pdf;
    @BindView(R.id.cb_txt)
    CheckBox cb_txt;
    @BindView(R.id.cb_word)
    CheckBox cb_word;
    filelistAdapter filelistAdapter;

    ContentResolver mContentResolver;
    /**
     * These are the lists the adapters show. They are written only on the UI thread, from the scan
     * lists, once the worker thread is done.
     */
    List<FileBean> filedocList = new ArrayList<>();
    List<FileBean> filepdfList = new ArrayList<>();
    List<FileBean> filetextList = new ArrayList<>();
    // Filled by the scan thread and copied into the lists above on the UI thread.
    private final List<FileBean> scanDocList = new ArrayList<>();
    private final List<FileBean> scanPdfList = new ArrayList<>();
    private final List<FileBean> scanTextList = new ArrayList<>();

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabfile));
        LoginInfoBean bean = AppLoginData.getinstance().getmLoginInfoBean();
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // A data Uri with no stored token leaves initUI here, so no scan runs and no check box
            // listeners are set.
            if (bean.getToken() == null || "".equals(bean.getToken())) {
                activityFinish(LoginActivity.class);
                return;
            }
            // This runs only for launches with a data Uri that already have a token.
            RefreshToken();
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                // 加载中
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // A touch outside closes the dialog but does not stop the scan. At the end of the scan the
        // dialog is dismissed only if the activity still exists.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                mContentResolver = context.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                // This is an SQL filter on the stored path. SQLite's LIKE ignores ASCII case by
                // default, so ".PDF" matches too, and the checks below lower-case the path for the
                // same reason.
                String selection = "(_data LIKE '%.doc' or _data LIKE '%.docx' or _data LIKE '%.pdf' or _data LIKE '%.txt')";
                // Sorts newest first. MediaStore's audio DATE_ADDED constant is the shared
                // "date_added" column name, so it also works on the files table.
                String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " desc";
                // A null projection returns every column; "_data", "_size" and "date_added" are
                // then read by name.
                Cursor cursor = mContentResolver.query(contentUri, null
                        , selection
                        , null
                        , sortOrder);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    long date = cursor.getLong(cursor.getColumnIndex("date_added"));
                    String displayName = null;
                    // A path with no separator is skipped. Otherwise the name is the text after
                    // the last separator, so "/sdcard/a/b.pdf" gives "b.pdf".
                    int slash = path.lastIndexOf(File.separator);
                    if (slash == -1) {
                        continue;
                    } else  {
                        displayName = path.substring(slash + 1, path.length());
                    }
                    Log.d("displayName", " " + displayName);
                    FileBean bean = new FileBean();
                    bean.setName(displayName);
                    bean.setPath(path);
                    bean.setSize(size);
                    bean.setDate(date);
                    // The rows are split by the lower-cased extension, so each row goes into at
                    // most one list.
                    if (path.toLowerCase().matches("^.*?\\.(doc|docx)$")) {
                        scanDocList.add(bean);
                    } else if (path.toLowerCase().matches("^.*?\\.(txt)$")) {
                        // A text file is kept only if it is not empty and is under 50000 bytes, so
                        // a 0-byte or a 60000-byte .txt is dropped. fill applies no such size
                        // limit.
                        if (bean.getSize() > 0 && bean.getSize() < 50000) {
                            scanTextList.add(bean);
                        }

                    } else if (path.toLowerCase().matches("^.*?\\.(pdf)$")) {
                        scanPdfList.add(bean);
                    }
                }
                cursor.close();

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // These are fixed folders on external storage. fill adds nothing when listFiles
                // gives null, for example when a folder is missing or can't be read.
                File wechat = new File("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download");
                // fill() adds to the same three scan lists on this worker thread, so the adapter is
                // only built after both folder scans finish.
                fill(wechat);
                File qq = new File("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
                fill(qq);
                // The lists are filled off the UI thread and only handed to adapters after this
                // point; the check box handlers also build adapters from them, so a tap before the
                // scan ends shows an empty list.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lists and the adapter below are still set even when the activity is
                        // already destroyed.
                        if (!isDestroyed()) {
                            dialog.dismiss();
                        }
                        // addAll appends, so this copy happens once per initUI. The query results
                        // come first, in date order, and the folder results follow in walk order.
                        filedocList.addAll(scanDocList);
                        filepdfList.addAll(scanPdfList);
                        filetextList.addAll(scanTextList);
                        // Word is the tab checked at start, so its list is shown first.
                        filelistAdapter = new filelistAdapter(FilelistActivity.this, filedocList);
                        rv.setAdapter(filelistAdapter);
                    }
                });

            }
        }).start();
        // Only a change to checked does anything; the unchecks caused by setCBselect are ignored.
        cb_pdf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setCBselect(cb_pdf);
                    filelistAdapter = new filelistAdapter(FilelistActivity.this, filepdfList);
                    rv.setAdapter(filelistAdapter);
                }
            }
        });

        cb_word.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setCBselect(cb_word);
                    filelistAdapter = new filelistAdapter(FilelistActivity.this, filedocList);
                    rv.setAdapter(filelistAdapter);
                }
            }
        });

        cb_txt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setCBselect(cb_txt);
                    filelistAdapter = new filelistAdapter(FilelistActivity.this, filetextList);
                    rv.setAdapter(filelistAdapter);
                }
            }
        });
        // The listener is already set, so this also puts an adapter over the Word list. That list
        // is still empty here and is replaced when the scan ends.
        setCBselect(cb_word);

        if (data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            int port = data.getPort();
            String path = data.getPath();
            String query = data.getQuery();
            LogUtil.debug("qidong path " + path + " scheme " + scheme + " ");
            // A content Uri is resolved through the media data column first, and through
            // Utils.getFPUriToPath if that gives null. Any other scheme keeps data.getPath().
            if ("content".equalsIgnoreCase(scheme)) {
                path = FileUtils.getDataColumn(context, data, null, null);
                if (path == null) {
                    path = Utils.getFPUriToPath(context, data);
                }
            } else if ("file".equalsIgnoreCase(scheme)) {
                path = data.getPath();
            }
            // The path is passed as the "path" extra, even when it is null.
            Intent intentfile = new Intent(FilelistActivity.this, FileActivity.class);
            intentfile.putExtra("path", path);
            startActivity(intentfile);

        }
    }

    /**
     * Leaves only the given box checked. With the listeners in place, the last setChecked(true) is
     * the call that swaps the adapter.
     */
    private void setCBselect(CheckBox selectCheckBox) {
        cb_txt.setChecked(false);
        cb_word.setChecked(false);
        cb_pdf.setChecked(false);
        selectCheckBox.setChecked(true);
    }

    @Override
    public void regUIEvent() {

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 16dp at density
     * 2.75 is 44.0 + 0.5, which gives 44.
     */
    public int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Accepts every directory so that fill can recurse into it. Files are accepted only when their
     * lower-cased name ends in .doc, .docx, .pdf or .txt.
     */
    private static final FileFilter BOOKS_FILTER = new FileFilter() {
        @Override
        public boolean accept(File bookFile) {
            return bookFile.isDirectory() || bookFile.getName().toLowerCase()
                    .matches("^.*?\\.(doc|docx|pdf|txt)$");
        }
    };


    // 扫描文件
    private void fill(File file) {
        String parent = file.getParent();
        boolean isRoot = parent == null;
        List<File> stack = new ArrayList<>();
        if (!isRoot) {
            stack.add(file.getParentFile());
        }

        // This is a depth-first walk: each directory is entered as soon as it is listed, and each
        // file becomes a FileBean in the scan list for its extension.
        File[] files = file.listFiles(BOOKS_FILTER);
        if (files != null && files.length > 0) {
            for (File child : files) {
                if (child.isDirectory()) {
                    fill(child);
                } else {
                    FileBean bean = new FileBean();
                    try {
                        bean.setName(child.getName());
                        bean.setPath(child.getPath());
                        bean.setSize(child.length());
                        Date date = new Date(child.lastModified());
                        // lastModified is in milliseconds, and dividing by 1000 gives seconds, the
                        // unit of the query's date_added. For example, 12345678 ms becomes 12345.
                        long l = date.getTime() / 1000;
                        bean.setDate(l);
                        if (child.getName().toLowerCase()
                                .matches("^.*?\\.(doc|docx)$")) {
                            scanDocList.add(bean);
                        } else if (child.getName().toLowerCase()
                                .matches("^.*?\\.(pdf)$")) {
                            scanPdfList.add(bean);
                        } else if (child.getName().toLowerCase()
                                .matches("^.*?\\.(txt)$")) {
                            scanTextList.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 说明：通知媒体库扫描指定文件
     */

    private void scanMedia(String path) {

        File file = new File(path);

        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

        // The media scanner handles this in the background, so the file appears in the MediaStore
        // query in initUI only after that scan has run.
        sendBroadcast(intent);

    }
}
