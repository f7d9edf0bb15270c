/*
 * Abstract fragment base that inflates the subclass layout without attaching it and binds
 * ButterKnife fields to that view. Once the view exists it calls initView and then regUIEvent.
 * startActivity(Class) launches an activity by class from the fragment's host activity.
 */
package com.tornevio.rabbit.print.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 getLayoutResource() 布局并绑定 ButterKnife 控件，
 * 视图创建后依次调用 initView() 和 regUIEvent()。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding happens before onViewCreated, so annotated views are already set when initView
        // and regUIEvent use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        regUIEvent();
    }

    /*
     * 布局资源
     * */
    protected abstract int getLayoutResource();

    /*
     * 初始化界面
     * */
    protected abstract void initView();

    /*
     * 注册事件
     * */
    protected abstract void regUIEvent();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
