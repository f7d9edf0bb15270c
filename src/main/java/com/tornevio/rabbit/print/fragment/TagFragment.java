/*
 * Shows the materials of one theme as a scrolling list. initView calls getThemedetail, which sends
 * a GET request to the theme detail URL with themeId set to title and the login token as a header.
 * On success, the data object is parsed into a DetailidBean, and its materials are handed to a
 * TagAdapter on the RecyclerView grid through a LinearLayoutManager.
 */
package com.tornevio.rabbit.print.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.Adapter.TagAdapter;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.DetailidBean;
import com.tornevio.rabbit.print.utils.RequestData;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class TagFragment extends BaseFragment {

    /**
     * Sent as the themeId query value. It stays null when the no-argument constructor is used.
     */
    String title;

    @BindView(R.id.grid)
    RecyclerView grid;

    /**
     * Android uses this constructor when it recreates the fragment; in that case title is not
     * restored.
     */
    public TagFragment(){}

    public TagFragment(String title) {
        this.title = title;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(getActivity());
        getThemedetail();

    }

    //获取素材
    public void getThemedetail() {
        // This requires a logged-in user: a null login bean from AppLoginData makes this line
        // throw.
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        // HttpUrl.parse returns null for an invalid URL, so AppUrl.getThemedetail() must return a
        // well-formed http or https address.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(AppUrl.getThemedetail()).newBuilder();
        urlBuilder.addQueryParameter("themeId", title);
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .addHeader("token", token)
                .get()
                .build();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        RequestData.OKHttpgetjson(sweetAlertDialog, request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // The callback can arrive after the fragment has left its activity. Returning here
                // avoids building an adapter on a null or destroyed activity.
                if (getActivity() == null || getActivity().isDestroyed()) return;
                LogUtils.d("getThemedetail onSuccess" + response.toString());
                // The response must contain a "data" object; optJSONObject returns null otherwise,
                // and the toString call would then throw.
                DetailidBean obj = com.alibaba.fastjson.JSONObject.parseObject(response.optJSONObject("data").toString(), DetailidBean.class);
                TagAdapter adapter = new TagAdapter(getActivity(), obj.getMaterials());

                // A LinearLayoutManager lays items out as a vertical single-column list, even
                // though the view id is grid.
                LinearLayoutManager ll = new LinearLayoutManager(getActivity());
                grid.setLayoutManager(ll);
                grid.setAdapter(adapter);
            }

            @Override
            public void onFailure(JSONObject response) {

            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tag;
    }

    @Override
    protected void regUIEvent() {

    }


}
