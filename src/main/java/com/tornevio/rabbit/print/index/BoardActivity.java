/*
 * Shows a tab strip over a ViewPager whose pages come from the server. initUI styles the tab
 * layout, creates an empty pager adapter, and then calls gettheme, which requests the theme list
 * for a fixed classify id and the device language. When the JSON reply arrives, one BoardFragment
 * is added per theme; only then is the adapter attached to the pager and the tabs linked to it.
 * Until that reply the pager has no adapter and the tabs stay empty. On failure the reply is only
 * logged.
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
import com.tornevio.rabbit.print.fragment.BoardFragment;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.widget.CustomFragmentPagerAdapter;
import com.tornevio.rabbit.print.widget.ModifyTabLayout;

import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class BoardActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.modiftTabLayout)
    ModifyTabLayout modiftTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Filled only inside gettheme's success callback. It must exist before the request is sent,
     * which is why initUI creates it first.
     */
    CustomFragmentPagerAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_board;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabdbqd));
        // The tab layout takes sizes in pixels, so dp values are converted with the screen
        // density.
        modiftTabLayout.setViewHeight(dp2px(28));
        modiftTabLayout.setBottomLineHeight(dp2px(1));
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

    @Override
    public void regUIEvent() {

    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 28 dp gives 28 * 2.75 + 0.5 = 77.5, which is
     * cast to 77.
     */
    public int dp2px(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void gettheme() {
        // The language comes from the resources configuration, while the region check below uses
        // the default locale's full string.
        String language = getResources().getConfiguration().locale.getLanguage();
        String clanguage = Locale.getDefault().toString();
        Log.d("language", "language " + language + " local " + clanguage);
        // Any language not listed below keeps 2, the same id used for en.
        int languageId = 2;
        if (language.equals("en")) {
            languageId = 2;
        } else if (language.equals("zh")) {
            // A default locale string for Taiwan, Hong Kong or Macau, or with the Hant script,
            // selects 11, with or without a script suffix. zh_CN or plain zh yield 1.
            if (clanguage.startsWith("zh_TW") || clanguage.startsWith("zh_HK") || clanguage.startsWith("zh_MO") || clanguage.contains("#Hant")) {
                languageId = 11;
            } else {
                languageId = 1;
            }
        } else if (language.equals("ko")) {
            languageId = 3;
        } else if (language.equals("ja")) {
            languageId = 4;
        } else if (language.equals("es")) {
            languageId = 5;
        } else if (language.equals("pt")) {
            languageId = 6;
        } else if (language.equals("ru")) {
            languageId = 7;
        } else if (language.equals("de")) {
            languageId = 8;
        } else if (language.equals("it")) {
            languageId = 9;
        } else if (language.equals("pl")) {
            languageId = 12;
        }
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        LogUtils.d("token onSuccess" + token);
        // Both query values are sent as strings. The token travels in a header rather than in the
        // URL.
        final HttpUrl.Builder httpUrlbol = HttpUrl.parse(AppUrl.getThemelist()).newBuilder();
        httpUrlbol.addQueryParameter("classifyId", "" + AppConst.Boardclassid);
        httpUrlbol.addQueryParameter("languageId", "" + languageId);
        Request request = new Request.Builder().url(httpUrlbol.build())
                .addHeader("token", token)
                .get()
                .build();

        // Results arrive only through the callback; gettheme returns without waiting for them.
        RequestData.OKHttpgetjson(new SweetAlertDialog(BoardActivity.this, SweetAlertDialog.PROGRESS_TYPE), request, new RequestData.CallBackResult() {

            @Override
            public void onSuccess(JSONObject jsobj) {
                LogUtils.d("gettheme onSuccess" + jsobj.toString());
                // Expects a data object holding the theme list. Each theme's id becomes the
                // fragment's argument and its name becomes the tab title.
                String data = jsobj.optJSONObject("data").toString();
                ThemeidBean themeidBean = com.alibaba.fastjson.JSONObject.parseObject(data, ThemeidBean.class);
                List<ThemeidBean.Themes> themes = themeidBean.getThemes();
                for (ThemeidBean.Themes theme : themes) {
                    adapter.addFrag(new BoardFragment("" + theme.getId()), "" + theme.getName());
                }
                // Attaching the adapter after all fragments are added means the pager sees the
                // full page count from the start.
                vp.setAdapter(adapter);
                // A limit equal to the page count keeps every page alive, so switching tabs never
                // destroys a page's view.
                vp.setOffscreenPageLimit(adapter.getCount());
                // Tabs are linked last so they read their titles from the filled adapter.
                modiftTabLayout.setupWithViewPager(vp);
            }

            @Override
            public void onFailure(JSONObject jsobj) {
                LogUtils.d("gettheme onFailure" + jsobj.toString());
            }
        });
    }
}
