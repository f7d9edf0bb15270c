/*
 * Settings screen with two switches, one for a time label and one for a logo on notes, plus a
 * gallery picker for a custom logo. Each switch saves its state as a string preference, "1" for
 * off and "2" for on, under the key "Time" or "Logo". A switch also hides or shows its matching
 * section. On start, findLabel reads both preferences so the switches and sections match the saved
 * choice.
 */
package com.tornevio.rabbit.print.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.utils.GlideEngine;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

public class NoteSetActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.chk_time_label)
    Switch chk_time_label;
    @BindView(R.id.chk_logo_label)
    Switch chk_logo_label;
    @BindView(R.id.tv_head_time)
    TextView tv_head_time;
    @BindView(R.id.tv_ns_custom_logo)
    TextView tv_ns_custom_logo;
    @BindView(R.id.iv_ns_logo_preview)
    ImageView iv_ns_logo_preview;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.ll_logo)
    LinearLayout ll_logo;

    @Override
    public void initUI() {
        // The views must be bound before findLabel reads and changes them.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.note_set));
        findLabel();

    }


    @Override
    public void regUIEvent() {
        chk_time_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click fires after the switch has toggled, so isChecked gives the new state.
                // Off stores "1" and hides the time row; on stores "2" and shows it.
                if (!chk_time_label.isChecked()) {
                    rl_time.setVisibility(View.GONE);
                    PreferenceUtil.setStringValue(NoteSetActivity.this, "Time", "1");
                } else {
                    PreferenceUtil.setStringValue(NoteSetActivity.this, "Time", "2");
                    rl_time.setVisibility(View.VISIBLE);
                }

            }
        });

        chk_logo_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo switch follows the same "1" off and "2" on scheme as the time switch,
                // under the key "Logo".
                if (!chk_logo_label.isChecked()) {
                    PreferenceUtil.setStringValue(NoteSetActivity.this, "Logo", "1");
                    ll_logo.setVisibility(View.GONE);
                } else {
                    PreferenceUtil.setStringValue(NoteSetActivity.this, "Logo", "2");
                    ll_logo.setVisibility(View.VISIBLE);
                }

            }
        });

        tv_ns_custom_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for a single compressed image, loaded through the Glide
                // engine. The pick comes back to onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(NoteSetActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }


    private void findLabel() {
        // Only the exact value "1" means off. A missing or any other value checks the switch and
        // shows the section, so both labels default to on.
        if ("1".equals(PreferenceUtil.getStringValue(this, "Time"))) {
            rl_time.setVisibility(View.GONE);
            chk_time_label.setChecked(false);
        } else {
            rl_time.setVisibility(View.VISIBLE);
            chk_time_label.setChecked(true);
        }

        if ("1".equals(PreferenceUtil.getStringValue(this, "Logo"))) {
            ll_logo.setVisibility(View.GONE);
            chk_logo_label.setChecked(false);
        } else {
            ll_logo.setVisibility(View.VISIBLE);
            chk_logo_label.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return without reading any result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Reads the chosen media list out of the result intent.
                    PictureSelector.obtainMultipleResult(data);
                    break;
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_note_set;
    }

}
