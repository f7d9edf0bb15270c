package com.tornevio.rabbit.print.fragment;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseFragment;

/**
 * Third home sub-page, a sibling of IndexFragmentSubitem holding the rl_new_yinhan tile. The home
 * fragments declare it but never create it.
 */
public class IndexFragmentSubitem3 extends BaseFragment {

    @BindView(R.id.rl_new_yinhan)
    RelativeLayout rl_new_yinhan;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index_subitem3;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void regUIEvent() {

    }
}
