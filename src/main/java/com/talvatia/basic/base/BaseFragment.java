/*
 * Base for the app's fragments. onCreateView inflates the layout given by the layout hooks, binds
 * views and runs initViews, then creates a presenter if none exists yet. initData runs after the
 * view exists, through onViewCreated. The class also provides a loading indicator, toasts,
 * analytics page tracking, and unbinding and presenter detachment in onDestroy.
 */
package com.talvatia.basic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talvatia.basic.manager.LoadingManager;
import com.talvatia.basic.util.ToastUtils;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements LoadingView {

    protected View rootView;
    protected Activity activity;
    /**
     * Set in onCreate from getActivity, so it is null before then.
     */
    protected Context context = null;
    protected P presenter;
    /** The same presenter, under the name the older subclasses read. */
    protected P mPresenter;
    private LoadingManager loadingManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set in onAttach, the earliest callback shown here, so the field is available from
        // onCreate onward.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 means none was given, and the view falls back to the Fragment's own
        // onCreateView.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, rootView);
        // Runs before createPresenter, so presenter is still null in initViews unless a subclass
        // set it earlier.
        initViews(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Keeps the older field pointing at the same presenter.
        mPresenter = presenter;

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.orhanobut.logger.Logger.d("name (%s.java:0)", this.getClass().getSimpleName());
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the presenter and the bound views already
        // exist.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the views that ButterKnife bound in onCreateView.
        ButterKnife.unbind(this);

        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    /**
     * 设置布局id
     *
     * @return 布局id
     */
    protected int getLayoutId() {
        return getLayoutResource();
    }

    /** The older subclasses' names for these hooks; each default hands on to the next. */
    protected int getLayoutResource() { return 0; }
    protected void onInitView(Bundle savedInstanceState) { }
    protected void onLoadData2Remote() { }
    protected P onInitLogicImpl() { return null; }

    /**
     * 初始化控件监听事件等
     */
    protected void initViews(final Bundle savedInstanceState) {
        onInitView(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        onLoadData2Remote();
    }

    /**
     * 设置presenter
     *
     * @return presenter
     */
    protected P createPresenter() {
        return onInitLogicImpl();
    }

    public void showToast(String content) {
        ToastUtils.show(content);
    }

    @Override
    public void showLoading() {
        // Each call hides the previous helper before replacing the reference, so hideLoading
        // dismisses the only one shown.
        if (loadingManager != null) {
            loadingManager.hideLoading();
        }
        // The helper is built on the host activity.
        loadingManager = new LoadingManager(getActivity());
        loadingManager.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingManager != null) {
            loadingManager.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports the same page name, so analytics cannot tell the fragments apart.
        com.umeng.analytics.MobclickAgent.onPageStart("BaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("BaseFragment");
    }

}
