/*
 * Fragment base that splits setup into a layout id, view lookup and event binding. Each step is an
 * abstract method, and the framework drives them from onCreateView and onViewCreated.
 */
package com.brinevik.xyb.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment 基类：setContentView 给出布局(0 表示子类自己在 onCreateView 中加载)，
 * onViewCreated 中依次调用 initView、bindEvent
 */
public abstract class BaseFragment<P> extends Fragment implements View.OnClickListener {

    protected P presenter;

    public abstract int setContentView();

    public abstract void initView(View view);

    public abstract void bindEvent();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setContentView() is called twice, so it should return a constant. attachToRoot is false
        // because the fragment manager adds the view itself. When it returns 0, the view is null
        // and the framework skips onViewCreated, so initView and bindEvent do not run unless the
        // subclass overrides onCreateView.
        return setContentView() == 0 ? null : inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindEvent();
    }

    /**
     * The base never creates a presenter, so presenter stays null until this is called.
     */
    public void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void showToast(String msg) {
        // getContext() is null once the fragment is detached, so call this only while the fragment
        // is attached.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
