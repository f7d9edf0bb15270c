/*
 * Shows the materials of one theme in a three-column grid. The theme id is the title given to the
 * constructor, which is also saved in the fragment arguments. initView binds the views, reads the
 * title back from the arguments and calls getThemedetail. getThemedetail shows a loading tip and
 * sends a GET with the login token as a header. On success it parses the response's "data" object
 * into a DetailidBean and gives that bean's materials to a BoardAdapter.
 */
package com.tornevio.rabbit.print.fragment;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.Adapter.BoardAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.utils.RequestData;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class BoardFragment extends BaseFragment {
    String title;
    @BindView(R.id.grid)
    GridView grid;

    /**
     * This constructor leaves title null, so the value comes only from arguments saved by the
     * other constructor.
     */
    public BoardFragment() {
    }

    public BoardFragment(String title) {
        this.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        // Arguments are the copy that initView reads back after the system rebuilds the fragment.
        setArguments(args);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_material;
    }

    @Override
    protected void regUIEvent() {

    }

    @Override
    protected void initView() {
        // BaseFragment has bound this fragment's own views, grid among them; this binds the
        // activity's too.
        ButterKnife.bind(getActivity());
        // The arguments outlive the fragment when the system rebuilds it.
        title = getArguments() == null ? title : getArguments().getString("title");
        getThemedetail();
    }

    public void getThemedetail() {
        final QMUITipDialog dialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Apart from success, a touch outside the tip is the only thing that closes it, since
        // onFailure does nothing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Reads the token from the shared login singleton, so a user must be logged in before this
        // request runs.
        String logintoken = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        HttpUrl.Builder builder =
                HttpUrl.parse(AppUrl.getThemedetail()).newBuilder();
        // The title passed to the constructor is sent as the theme id.
        builder.addQueryParameter("themeId", title);
        Request request = new Request.Builder().url(builder.build())
                .addHeader("token", logintoken)
                .get()
                .build();
        RequestData.OKHttpgetjson(new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE), request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response can arrive after the user has left the screen, so this returns
                // before touching the dialog or the grid.
                if (getActivity() == null || getActivity().isDestroyed())
                    return;
                dialog.dismiss();
                LogUtils.d("getThemedetail onSuccess" + response.toString());
                DetailidBean detailidBean = com.alibaba.fastjson.JSONObject.parseObject(response.optJSONObject("data").toString(), DetailidBean.class);
                BoardAdapter rvAdapter = new BoardAdapter(getActivity(), detailidBean.getMaterials());
                // GridView takes this spacing in pixels.
                grid.setVerticalSpacing(10);
                grid.setNumColumns(3);
                grid.setAdapter(rvAdapter);


            }

            @Override
            public void onFailure(JSONObject response) {
            }
        });

    }
}
