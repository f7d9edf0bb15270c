/*
 * Builds a tabbed screen of tag themes. initUI styles the custom tab layout and creates an empty
 * pager adapter, then gettheme requests the theme list for the device language and adds one
 * TagFragment per returned theme. The pager and tabs are wired only inside the success callback,
 * so the screen stays empty until that request succeeds.
 */
package com.tornevio.rabbit.print.index;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.android.log.Log;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.ThemeidBean;
import com.tornevio.rabbit.print.fragment.TagFragment;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.widget.CustomFragmentPagerAdapter;
import com.tornevio.rabbit.print.widget.ModifyTabLayout;

import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class TagActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.modiftTabLayout)
    ModifyTabLayout modiftTabLayout;

    CustomFragmentPagerAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_material2;
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    public void initUI() {
        // Binding must run before any use of vp or modiftTabLayout, since ButterKnife fills those
        // fields here.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabbqdy));
        modiftTabLayout.setViewHeight(dp2px(28));
        modiftTabLayout.setmTextColorSelect(ContextCompat.getColor(this, R.color.white));
        modiftTabLayout.setmTextColorUnSelect(ContextCompat.getColor(this, R.color.black));
        modiftTabLayout.setmTextBgSelectResId(R.drawable.shape_tag);
        modiftTabLayout.setTextSize(16);
        modiftTabLayout.setItemInnerPaddingLeft(dp2px(10));
        modiftTabLayout.setItemInnerPaddingRight(dp2px(10));
        modiftTabLayout.setPadding(0, dp2px(6), 0, dp2px(6));
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        gettheme();

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 gives 15.5,
     * which becomes 15, and 28dp at 2.0 gives 56.5, which becomes 56.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Maps the configured language to the numeric languageId the theme list expects; unlisted
     * languages fall back to 2, the same as English.
     */
    public void gettheme() {
        int i;
        String language = getResources().getConfiguration().locale.getLanguage();
        String local = Locale.getDefault().toString();
        Log.d("language", "language " + language + " local " + local);
        if (language.equals("en")) {
            i = 2;
        } else if (language.equals("zh")) {
            // Chinese is split by region or script in Locale.toString: zh_TW, zh_HK, zh_MO or a
            // value such as zh_CN_#Hant gets 11, and any other Chinese gets 1.
            if (local.startsWith("zh_TW") || local.startsWith("zh_HK") || local.startsWith("zh_MO") || local.contains("#Hant"))
                i = 11;
            else
                i = 1;
        } else if (language.equals("ko")) {
            i = 3;
        } else if (language.equals("ja")) {
            i = 4;
        } else if (language.equals("es")) {
            i = 5;
        } else if (language.equals("pt")) {
            i = 6;
        } else if (language.equals("ru")) {
            i = 7;
        } else if (language.equals("de")) {
            i = 8;
        } else if (language.equals("it")) {
            i = 9;
        } else if (language.equals("pl")) {
            i = 12;
        } else {
            i = 2;
        }
        // Needs a logged-in session, because the token from AppLoginData is sent as a request
        // header.
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        LogUtils.d("token onSuccess" + token);
        HttpUrl.Builder builder = HttpUrl.parse(AppUrl.getThemelist()).newBuilder();
        builder.addQueryParameter("classifyId", AppConst.tagclassid + "");
        builder.addQueryParameter("languageId", i + "");
        Request request = new Request.Builder().url(builder.build()).addHeader("token", token).get().build();
        SweetAlertDialog dialog = new SweetAlertDialog(this, 5);
        RequestData.OKHttpgetjson(dialog, request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                LogUtils.d("gettheme onSuccess" + json.toString());
                // Themes come from the response's data object, parsed with fastjson into
                // ThemeidBean; each theme's id goes to its fragment and its name becomes the tab
                // title.
                ThemeidBean themeidBean = com.alibaba.fastjson.JSONObject.parseObject(json.optJSONObject("data").toString(), ThemeidBean.class);
                List<ThemeidBean.Themes> themes = themeidBean.getThemes();
                for (ThemeidBean.Themes theme : themes) {
                    adapter.addFrag(new TagFragment(theme.getId() + ""), theme.getName() + "");
                }
                vp.setAdapter(adapter);
                // Setting the limit to the page count keeps every theme fragment alive, so
                // switching tabs never rebuilds one.
                vp.setOffscreenPageLimit(adapter.getCount());
                modiftTabLayout.setupWithViewPager(vp);
            }

            @Override
            public void onFailure(JSONObject json) {
                // A failed request is only logged, and the pager stays without an adapter.
                LogUtils.d("gettheme onFailure" + json.toString());
            }
        });
    }
}
