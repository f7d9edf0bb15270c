package com.tornevio.rabbit.print.fragment;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.utils.slidepager.PicGridViewAdapter;

public class MaterialFragment extends BaseFragment {
    String title;
    @BindView(R.id.grid)
    GridView grid;

    /**
     * The title is passed straight to the grid adapter; the arguments keep it when the system
     * rebuilds the fragment through the empty constructor.
     */
    public MaterialFragment(String title) {
        this.title=title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    public MaterialFragment() {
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
        title = getArguments() == null ? title : getArguments().getString("title");
        PicGridViewAdapter p=new PicGridViewAdapter(getActivity(),title);
        grid.setVerticalSpacing(10);
        grid.setNumColumns(3);
        grid.setAdapter(p);

    }
}
