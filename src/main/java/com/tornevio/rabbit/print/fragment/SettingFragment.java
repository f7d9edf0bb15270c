/*
 * Settings screen fragment. After layout inflation, regUIEvent attaches click handlers that open
 * personal info, notes, paper, feedback, product info, common questions, about, and the Bluetooth
 * printer screen. The Bluetooth row first checks runtime Bluetooth permission on newer Android
 * releases. initView registers the fragment with EventBus and onDestroy unregisters it. While
 * registered, a SendMsgEvent with command 5 reloads the head image from the login data held by
 * AppLoginData. HttpUserGet posts an empty form to the user endpoint behind a progress dialog.
 */
package com.tornevio.rabbit.print.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.event.SendMsgEvent;
import com.tornevio.rabbit.print.index.ProductinfoActivity;
import com.tornevio.rabbit.print.index.ServieceActivity;
import com.tornevio.rabbit.print.mine.AboutUsActivity;
import com.tornevio.rabbit.print.mine.FeedBackActivity;
import com.tornevio.rabbit.print.mine.NoteSetActivity;
import com.tornevio.rabbit.print.mine.PagerSetActivity;
import com.tornevio.rabbit.print.mine.PersonalInformationActivity;
import com.tornevio.rabbit.print.utils.GlideRoundTransform;
import com.tornevio.rabbit.print.utils.RequestData;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.tv_set_note)
    RelativeLayout tv_set_note;
    @BindView(R.id.tv_set_feedback)
    RelativeLayout tv_set_feedback;
    @BindView(R.id.tv_set_nickname)
    TextView nickname;
    @BindView(R.id.civ_set_head)
    ImageView civ_set_head;
    @BindView(R.id.tv_about)
    RelativeLayout tv_about;
    @BindView(R.id.set_pager)
    RelativeLayout set_pager;
    @BindView(R.id.chaozuojiaocheng)
    RelativeLayout chaozuojiaocheng;
    @BindView(R.id.chanpinshuoming)
    RelativeLayout chanpinshuoming;
    @BindView(R.id.changjianwenti)
    RelativeLayout changjianwenti;
    @BindView(R.id.tv_mine_jiqiren)
    RelativeLayout tv_mine_jiqiren;

    /*
     * 初始化界面
     * */
    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy. Without it, onEvent never
        // receives SendMsgEvent posts, so the head image is not refreshed.
        EventBus.getDefault().register(this);
    }

    /*
     * 布局资源
     * */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_newsetting;
    }

    /*
     * 注册事件
     * */
    @Override
    protected void regUIEvent() {
        // The tv_mine_jiqiren row opens SettingBTActivity, but only once the Bluetooth permission
        // check below passes.
        tv_mine_jiqiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 31 is Android 12, where Bluetooth connect and scan are runtime permissions.
                // On older versions this block is skipped and the activity opens directly.
                if(Build.VERSION.SDK_INT >= 31){
                    // Only BLUETOOTH_CONNECT is checked, but scan, connect and advertise are
                    // requested together under request code 1000. When the check fails, the click
                    // returns without opening the activity, so the user must tap the row again
                    // after granting.
                    if (ContextCompat.checkSelfPermission( getActivity(),
                            Manifest.permission.BLUETOOTH_CONNECT)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions
                                (SettingFragment.this.getActivity(), new String[]{
                                                Manifest.permission.BLUETOOTH_SCAN,
                                                Manifest.permission.BLUETOOTH_CONNECT,
                                                Manifest.permission.BLUETOOTH_ADVERTISE},
                                        1000);
                        // Shows the bluetooth_t8 string as a short toast next to the system
                        // permission dialog.
                        Toast.makeText(SettingFragment.this.getActivity(), SettingFragment.this.getActivity().getString(R.string.bluetooth_t8)+"", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // With permission granted, message code 8 is queued on BtContext's handler
                        // with a 1000 ms delay. SettingBTActivity starts immediately below, so the
                        // handler work runs after the activity launch begins.
                        BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8,1000);
                    }
                }
                // Reached on API levels below 31, or on 31 and above once BLUETOOTH_CONNECT is
                // granted.
                startActivity(SettingBTActivity.class);
            }
        });
        civ_set_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PersonalInformationActivity.class);
            }
        });
        tv_set_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NoteSetActivity.class);
            }
        });
        set_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PagerSetActivity.class);
            }
        });
        tv_set_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackActivity.class);
            }
        });
        chanpinshuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ProductinfoActivity.class);
            }
        });

        changjianwenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this one builds the Intent by hand so it can pass type
                // "user-question" to ServieceActivity and add FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(SettingFragment.this.getActivity(), ServieceActivity.class);
                intent.putExtra("type","user-question");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutUsActivity.class);
            }
        });

    }


    /**
     * Sends a POST with an empty form body to AppUrl.UserGet() through RequestData, showing a
     * progress dialog titled with the loading string. Both callbacks are empty, so the response
     * does not change any state in this fragment.
     */
    public void HttpUserGet() {
        Log.d("UserGet**","2");
        FormBody body = new FormBody.Builder()
                .build();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString( R.string.loading));
        RequestData.OKHttpPost(sweetAlertDialog, AppUrl.UserGet(), body,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }
                    @Override
                    public void onFailure(JSONObject response) {

                    }
                });

    }

    /**
     * EventBus 处理订阅事件
     *
     * @param event 发送者发送的事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMsgEvent event) {
        if (event.getCmd() == 5) {   //刷新用户信息
            // Reads the login bean held by the AppLoginData singleton. The image loads only when
            // the bean and its head URL are non-null and non-empty; otherwise civ_set_head keeps
            // whatever it already shows.
            LoginInfoBean login = AppLoginData.getinstance().getmLoginInfoBean();
            if (login != null && login.getHeadPicUrl() != null && !login.getHeadPicUrl().equals("")) {
                // Picasso shows icon_logo while loading and again if the load fails, then applies
                // GlideRoundTransform before placing the result in civ_set_head.
                Picasso.get()
                        .load(login.getHeadPicUrl())
                        .placeholder(R.mipmap.icon_logo)
                        .error(R.mipmap.icon_logo)
                        .transform(new GlideRoundTransform(getActivity()))
                        .into(civ_set_head);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery once the fragment is destroyed, so onEvent no longer
        // touches civ_set_head after this point.
        EventBus.getDefault().unregister(this);
    }

}
