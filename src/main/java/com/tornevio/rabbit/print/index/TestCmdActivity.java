/*
 * Screen for sending test commands through the BtContext singleton. Three fixed rows each send a
 * preset command string, and the confirm image sends whatever text is typed in the edit field.
 * ButterKnife wires the views and the single onClick handler once the layout is set in onCreate.
 */
package com.tornevio.rabbit.print.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bluetooth.BtContext;

public class TestCmdActivity extends Activity {
    @BindView(R.id.sn)
    RelativeLayout sn;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.product)
    RelativeLayout product;
    @BindView(R.id.edit_tv)
    EditText editTv;
    @BindView(R.id.queding)
    ImageView queding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_cmd);
        // Binding must follow setContentView, because the binding searches the window's view tree
        // for these ids.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.sn, R.id.version, R.id.product, R.id.queding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sn:
                // Each preset row passes its own fixed string unchanged to TESTreadmessage,
                // together with this activity.
                BtContext.getmInstance().TESTreadmessage(TestCmdActivity.this, "1D6739");
                break;
            case R.id.version:
                BtContext.getmInstance().TESTreadmessage(TestCmdActivity.this, "1e4703");
                break;
            case R.id.product:
                BtContext.getmInstance().TESTreadmessage(TestCmdActivity.this, "1d6769");
                break;

            case R.id.queding:
                // An empty field sends nothing. Any non-empty text is passed exactly as typed,
                // with no trimming or checking.
                if (editTv.getText().toString().length() > 0) {
                    BtContext.getmInstance().TESTreadmessage(TestCmdActivity.this, editTv.getText().toString());
                }
                break;
        }
    }
}
