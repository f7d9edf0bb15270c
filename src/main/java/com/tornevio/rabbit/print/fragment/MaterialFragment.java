package com.tornevio.rabbit.print.fragment;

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
     * The title is passed straight to the grid adapter and is lost if the system rebuilds the
     * fragment through the empty constructor, which leaves it null.
     */
    public MaterialFragment(String title) {
        this.title=title;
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
        // Binds against the activity rather than this fragment's own view, so grid is set only if
        // the activity's view tree holds R.id.grid.
        ButterKnife.bind(getActivity());
        PicGridViewAdapter p=new PicGridViewAdapter(getActivity(),title);
        grid.setVerticalSpacing(10);
        grid.setNumColumns(3);
        grid.setAdapter(p);

    }
}
