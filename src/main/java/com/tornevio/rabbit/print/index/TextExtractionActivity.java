/*
 * Lets the user pick a recognition language, photograph text through CameraActivity, and send the
 * saved image to RecognizeService. The recognized lines are joined and handed to
 * GraphicEditorActivity. The radio group updates the language code in type, and that code is read
 * when the photo result arrives. The camera writes to the path from FileUtil.getSaveFile and
 * onActivityResult reads that same call's path, so both depend on it naming one file. A static
 * instance exposes setRe_pro, which shows a progress overlay that the recognition callback hides
 * when it finishes.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.CameraActivity;
import com.tornevio.rabbit.print.base.FileUtil;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogTips;
import com.tornevio.rabbit.print.utils.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextExtractionActivity extends MyBaseNoSwipeBackActivity {
    /**
     * Request code that ties the camera result in onActivityResult to the launch made from the
     * permission callback.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    /**
     * Language code sent with each recognition request. It starts as CHN_ENG, matching the Chinese
     * radio button checked in initUI.
     */
    private String type = "CHN_ENG";
    @BindView(R.id.re_pro)
    RelativeLayout re_pro;
    @BindView(R.id.image_bt_tiqu)
    ImageButton image_bt_tiqu;
    @BindView(R.id.rb_zhongwen)
    RadioButton rb_zhongwen;
    @BindView(R.id.ra_group)
    RadioGroup ra_group;
    /**
     * Set in initUI and cleared in onDestroy, so getInstance returns the most recently initialised
     * screen that is not yet destroyed, or null when there is none.
     */
    private static TextExtractionActivity instance;
    private String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
    };

    public static TextExtractionActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Text_extraction));
        ButterKnife.bind(this);
        instance = this;
        // Keeps the checked button in step with the initial CHN_ENG value of type.
        rb_zhongwen.setChecked(true);
    }

    @Override
    public void regUIEvent() {
        ra_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each language button to its code. Any other id leaves type unchanged.
                switch (checkedId) {
                    case R.id.rb_zhongwen:
                        type = "CHN_ENG";
                        break;
                    case R.id.rb_riwen:
                        type = "JAP";
                        break;
                    case R.id.rb_yingwen:
                        type = "ENG";
                        break;
                }
            }
        });
        image_bt_tiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with(TextExtractionActivity.this).permission(mPermissions).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Proceeds only when every permission in mPermissions was granted. A
                        // partial grant returns silently, with no toast.
                        if (!all) {
                            return;
                        }
                        Intent intent = new Intent(TextExtractionActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(TextExtractionActivity.this).getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtil.showShortToast(TextExtractionActivity.this,getString(R.string.openpermission));
                    }
                });
            }
        });

    }

    /**
     * Shows a tips dialog that cannot be cancelled. Its callback opens the system permission
     * screen for mPermissions.
     */
    private void startPermissionActivity() {
        DialogTips tips = new DialogTips(this, getString(R.string.openpermission), new DialogTips.BackString() {
            @Override
            public void backResult(String str) {
                XXPermissions.startPermissionActivity(TextExtractionActivity.this, mPermissions);
            }
        });
        tips.setCancelable(false);
        tips.setCancelable(false);
        tips.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled camera result, leaves the screen unchanged and
        // the overlay as it was.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == RESULT_OK) {
            // Inside onResult, every UI change goes through runOnUiThread, so the callback works
            // whichever thread RecognizeService calls it on.
            RecognizeService.recGeneralBasic(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), type,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            try {
                                // Known error strings that come back instead of JSON are turned
                                // into exceptions so the generic catch shows a toast. The first
                                // shows the raw text, and the other two show the network_anomaly
                                // message.
                                if ("Open api qps request limit reached".equals(result)) {
                                    throw new Exception(result);
                                }
                                if ("[283504] Network error".equals(result)) {
                                    throw new Exception(getString(R.string.network_anomaly));
                                }
                                if ("[18] Open api qps request limit reached".equals(result)) {
                                    throw new Exception(getString(R.string.network_anomaly));
                                }

                                // A result that is not a JSON object throws JSONException and ends
                                // in the network_anomaly toast.
                                JSONObject json = new JSONObject(result);
                                JSONArray jsonArray = json.getJSONArray("words_result");

                                String msg = null;

                                // Appends each entry's words with a trailing newline. For example,
                                // entries "AB" and "CD" give "AB\nCD\n". msg stays null when the
                                // array is empty, and then no editor opens and this screen stays.
                                for (int n = 0; n < jsonArray.length(); n++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(n);
                                    Log.e("返回数据1", jsonObject.optString("words"));
                                    if (msg != null) {
                                        msg = msg + jsonObject.optString("words") + "\n";
                                    } else {
                                        msg = jsonObject.optString("words") + "\n";
                                    }
                                }
                                if (msg != null) {
                                    Log.e("返回数据2", msg);
                                    // Opens the editor with the joined text under the extra key
                                    // text, then finishes this screen so back does not return
                                    // here.
                                    startActivity(new Intent(TextExtractionActivity.this, GraphicEditorActivity.class).putExtra("text", msg));
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toastShort(getString(R.string.network_anomaly));
                                    }
                                });
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the exception's own message when there is one, and
                                        // falls back to network_anomaly when it is null.
                                        String msg = null;
                                        if (e.getMessage() == null) {
                                            msg = getString(R.string.network_anomaly);
                                        } else {
                                            msg = e.getMessage();
                                        }
                                        toastShort(msg);
                                    }
                                });

                            } finally {
                                // Runs on every path, so the progress overlay is hidden after a
                                // success and after each kind of error.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        re_pro.setVisibility(View.GONE);
                                    }
                                });
                            }

                        }
                    });
        }
    }

    /**
     * Shows the progress overlay that the recognition callback's finally block hides again. It is
     * public so it can be reached through getInstance.
     */
    public void setRe_pro() {
        re_pro.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_wenzitiqu;
    }

}
