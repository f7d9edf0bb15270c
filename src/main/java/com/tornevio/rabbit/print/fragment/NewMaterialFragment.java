/*
 * Shows a three-column grid of materials for one theme. initView recovers the theme id from the
 * fragment arguments, and getThemedetail sends a GET request carrying that id and the login token.
 * The success callback then parses the data object and installs the adapter on grid. The grid has
 * no adapter until a request succeeds.
 */
package com.tornevio.rabbit.print.fragment;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.slidepager.newPicGridViewAdapter;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class NewMaterialFragment extends BaseFragment {
    String title;
    @BindView(R.id.grid)
    GridView grid;
    /**
     * title is sent as the themeId query parameter; the arguments keep it when the system rebuilds
     * the fragment through the empty constructor.
     */
    public NewMaterialFragment(String title) {
        this.title=title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);

    }

    public NewMaterialFragment() {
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
        // Arguments take priority over the field, so new NewMaterialFragment("12") still yields
        // "12" after the system recreates it through the empty constructor. With no arguments,
        // title keeps the field's value, which is null after the empty constructor.
        title = getArguments() == null ? title : getArguments().getString("title");
        getThemedetail();
    }

    public void getThemedetail(){
        // The token is read from the shared AppLoginData instance each time a request is built and
        // is sent as the token header.
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(AppUrl.getThemedetail()).newBuilder();
        httpBuilder.addQueryParameter("themeId", title);
        Request request = new Request.Builder()
                .url(httpBuilder.build())
                .addHeader("token",token)
                .get()
                .build();
        RequestData.OKHttpgetjson(new SweetAlertDialog(getActivity(), 5), request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                // If the fragment's activity is gone or destroyed by the time the callback runs,
                // it returns without building an adapter or touching the grid.
                if (getActivity() == null||getActivity().isDestroyed()) {
                    return;
                }
                LogUtils.d("getThemedetail onSuccess"+jsonObj.toString());
                // Only the data object is converted, with fastjson, into DetailidBean; its
                // materials list is what the adapter displays.
                DetailidBean bean =com.alibaba.fastjson.JSONObject.parseObject(jsonObj.optJSONObject("data").toString(),DetailidBean.class);
                newPicGridViewAdapter  p=new newPicGridViewAdapter(getActivity(),bean.getMaterials());
                grid.setVerticalSpacing(10);
                grid.setNumColumns(3);
                grid.setAdapter(p);
            }
            @Override
            public void onFailure(JSONObject jsonObj) {

            }
        });
    }
}
