/*
 * Builds a tabbed screen of online material themes. initUI styles the tab strip and creates an
 * empty pager adapter, then gettheme fetches the theme list for the material classify id and the
 * device language. When the response arrives, one NewMaterialFragment per theme is added with the
 * theme name as its tab title. Only after that are the adapter, the offscreen limit and the tab
 * strip attached to the pager.
 */
package com.tornevio.rabbit.print.index;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.ThemeidBean;
import com.tornevio.rabbit.print.fragment.NewMaterialFragment;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.widget.CustomFragmentPagerAdapter;
import com.tornevio.rabbit.print.widget.ModifyTabLayout;

import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Online material library (素材): the material themes (classifyId AppConst.Themeclassid) become
 * tabs, each page a NewMaterialFragment listing that theme's pictures.
 */
public class NetMaterialActivity extends MyBaseNoSwipeBackActivity {

    /**
     * Found by id in initUI rather than bound.
     */
    ViewPager vp;
    ModifyTabLayout modiftTabLayout;
    CustomFragmentPagerAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_material2;
    }

    @Override
    public void initUI() {
        vp = findViewById(R.id.vp);
        modiftTabLayout = findViewById(R.id.modiftTabLayout);
        setMyTitle(getString(R.string.sucailib));
        // Tab sizes and paddings are given in dp and converted with dp2px.
        modiftTabLayout.setViewHeight(dp2px(28));
        modiftTabLayout.setmTextColorSelect(ContextCompat.getColor(this, R.color.white));
        modiftTabLayout.setmTextColorUnSelect(ContextCompat.getColor(this, R.color.black));
        modiftTabLayout.setmTextBgSelectResId(R.drawable.shape_tag);
        modiftTabLayout.setTextSize(16);
        modiftTabLayout.setItemInnerPaddingLeft(dp2px(10));
        modiftTabLayout.setItemInnerPaddingRight(dp2px(10));
        modiftTabLayout.setPadding(0, dp2px(6), 0, dp2px(6));
        // Stays empty until the theme list arrives.
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        gettheme();
    }

    @Override
    public void regUIEvent() {

    }

    public int dp2px(float dpValue) {
        // Rounds to the nearest pixel: 28 dp at density 2.75 is 77 + 0.5, giving 77; 10 dp is 27.5
        // + 0.5, giving 28.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same language ids as TagActivity and BoardActivity; unlisted languages get 2 (English).
     */
    int languageId() {
        // The language comes from the resource configuration, while the Chinese region check below
        // reads Locale.getDefault(); the two can differ.
        String language = getResources().getConfiguration().locale.getLanguage();
        String[] codes = {"en", "zh", "ko", "ja", "es", "pt", "ru", "de", "it", "pl"};
        int[] ids = {2, 1, 3, 4, 5, 6, 7, 8, 9, 12};
        for (int k = 0; k < codes.length; k++) {
            if (codes[k].equals(language)) {
                String local = Locale.getDefault().toString();
                // Chinese maps to 11 when the default locale is Taiwan, Hong Kong, Macau or
                // Traditional script, and to 1 otherwise. For example zh_TW gives 11 and zh_CN
                // gives 1, while "fr" matches no code and falls through to 2.
                return "zh".equals(language) && (local.startsWith("zh_TW") || local.startsWith("zh_HK") || local.startsWith("zh_MO") || local.contains("#Hant")) ? 11 : ids[k];
            }
        }
        return 2;
    }

    public void gettheme() {
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        HttpUrl.Builder builder = HttpUrl.parse(AppUrl.getThemelist()).newBuilder();
        builder.addQueryParameter("classifyId", AppConst.Themeclassid + "");
        builder.addQueryParameter("languageId", languageId() + "");
        // The login token goes in a request header; the theme class and the language go in the
        // query.
        Request request = new Request.Builder().url(builder.build()).addHeader("token", token).get().build();
        RequestData.OKHttpgetjson(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE), request, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                // A response for a closed screen is ignored, so no fragments are added to a
                // finished activity.
                if (isDestroyed()) {
                    return;
                }
                LogUtils.d("gettheme onSuccess" + json.toString());
                ThemeidBean themeidBean = com.alibaba.fastjson.JSONObject.parseObject(json.optJSONObject("data").toString(), ThemeidBean.class);
                for (ThemeidBean.Themes theme : themeidBean.getThemes()) {
                    adapter.addFrag(new NewMaterialFragment(theme.getId() + ""), theme.getName() + "");
                }
                vp.setAdapter(adapter);
                // Keeps every theme page alive, so pages are not torn down when the user moves
                // away from them.
                vp.setOffscreenPageLimit(adapter.getCount());
                // Called after setAdapter so that the tabs are built from the filled adapter and
                // its titles.
                modiftTabLayout.setupWithViewPager(vp);
            }

            @Override
            public void onFailure(JSONObject json) {
                // Failure is only logged; the pager then has no adapter and no tabs appear.
                LogUtils.d("gettheme onFailure" + json.toString());
            }
        });
    }
}
