package com.talvatia.basic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talvatia.basic.manager.LoadingHelper;
import com.talvatia.basic.util.ToastUtils;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements LoadingView {

    protected View rootView;
    protected Activity activity;
    protected Context context = null;
    protected P presenter;
    private LoadingHelper loadingManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout is inflated, and the superclass view is used instead.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, rootView);
        // initViews runs before the presenter is created. initData runs later, in onViewCreated,
        // after the presenter is set.
        initViews(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.c.a.e.a("name (%s.java:0)", this.getClass().getSimpleName());
        // This holds the host activity as of onCreate; activity itself is set earlier, in
        // onAttach.
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);

        // Detaches only a presenter that still holds a view.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    /**
     * 设置布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件监听事件等
     */
    protected abstract void initViews(final Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置presenter
     *
     * @return presenter
     */
    protected abstract P createPresenter();

    public void showToast(String content) {
        ToastUtils.show(content);
    }

    @Override
    public void showLoading() {
        // Each call replaces the helper reference, so only the most recent one is dismissed.
        loadingManager = new LoadingHelper(getActivity());
        loadingManager.show();
    }

    @Override
    public void hideLoading() {
        if (loadingManager != null) {
            loadingManager.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same fixed label is passed for every subclass, unlike BaseActivity, which passes
        // itself.
        com.f.a.b_2.a("BaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.f.a.b_2.b("BaseFragment");
    }

}
