/*
 * Shows a dialog with three seek bars and, on confirm, passes one float per bar to a registered
 * listener. initUI calls findID, which looks up the views and wires every listener. Each bar's
 * value is stored in its own field only when the user releases the bar, so the fields keep the
 * last released position. The yes button sends the three fields to the listener and closes the
 * dialog, while the no button only closes it. setRvItemOnclickListener must be called before yes
 * is tapped, because the yes click handler calls the listener without checking it.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class Dialogtestpro extends BaseDialog {
    private Activity mActivity;
    private RelativeLayout yes, no;
    private backString backString;
    private String nickname;
    private EditText et_mn_input;
    ItemOnclickListener itemOnclickListener;
    SeekBar seekBar1, seekBar2, seekBar3;
    /**
     * All three start at 1, so a bar the user never touches reports 1.
     */
    float bar1 = 1, bar2 = 1, bar3 = 1;

    public Dialogtestpro(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_test;
    }

    private void findID() {
        yes = (RelativeLayout) findViewById(R.id.yes);
        no = (RelativeLayout) findViewById(R.id.no);
        seekBar1 = findViewById(R.id.bar1);
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress of 10 or more gives progress minus 9 (10 gives 1, 15 gives 6), and
                // progress below 10 gives tenths (5 gives 0.5, 9 gives 0.9), so the values rise
                // without a gap between 9 and 10.
                if (seekBar.getProgress() >= 10) {
                    bar1 = seekBar.getProgress() - 9;
                } else {
                    bar1 = seekBar.getProgress();
                    // bar1 is a float before the division, so 5 becomes 0.5 rather than 0 as it
                    // would with integer division.
                    bar1 /= 10;
                }
                LogUtils.d(" seekBar1 " + bar1);
            }
        });
        // Maps the bar the same way as seekBar1, but writes to bar2.
        seekBar2 = findViewById(R.id.bar2);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() >= 10) {
                    bar2 = seekBar.getProgress() - 9;
                } else {
                    bar2 = seekBar.getProgress();
                    bar2 /= 10;
                }
                LogUtils.d(" seekBar2 " + bar2);
            }
        });
        // Maps the bar the same way as seekBar1, but writes to bar3.
        seekBar3 = findViewById(R.id.bar3);
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() >= 10) {
                    bar3 = seekBar.getProgress() - 9;
                } else {
                    bar3 = seekBar.getProgress();
                    bar3 /= 10;
                }
                LogUtils.d(" seekBar3 " + bar3);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the values from each bar's last release, or 1 for a bar that was never
                // moved.
                itemOnclickListener.itemOnclick(bar1, bar2, bar3);
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


    /**
     * Stores the single receiver of the confirm values, and a later call replaces it.
     */
    public void setRvItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }


    public interface ItemOnclickListener {

        /**
         * The arguments come in bar order: bar1, then bar2, then bar3.
         */
        void itemOnclick(float bar1, float bar2, float bar3);
    }

    public interface backString {
        void backResult(String s);
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    public void initUI() {
        // Wiring happens here, so the seek bar and button listeners exist only after initUI has
        // run.
        findID();
    }
}
