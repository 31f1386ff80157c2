/*
 * Shows the vaccination schedule as a RecyclerView of groups and scrolls to the group holding the
 * id passed under "vaccineId". initViews shows the loading indicator and asks
 * VaccineDetailPresenter for the data. The presenter answers through onVaccineLoaded,
 * onLocalVaccineLoaded or onError, and both load callbacks end in renderVaccineList, which hides
 * the indicator and rebuilds the adapter. The static shouldRefresh flag decides whether onResume
 * loads again.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.VaccineRecyclerAdapter;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.presenter.t.VaccineDetailContract;
import com.talvatia.wjyb.presenter.t.VaccineDetailPresenter;
import com.talvatia.wjyb.ui.widget.decoration.RecordItemDecoration;

/**
 * 预防接种表
 */

public class VaccineRecordActivity extends BaseActivity implements View.OnClickListener, VaccineDetailContract.View2 {
    @Bind(R.id.vaccine_listView)
    RecyclerView mListView;
    /**
     * Group index to scroll to. It is static, so instances share it, and initViews resets it to 0
     * before each load.
     */
    public static int selectedPosition = 0;
    private String vaccineId;
    private VaccineRecyclerAdapter adapter;
    public static boolean shouldRefresh = true;
    /**
     * Lets renderVaccineList add the RecordItemDecoration once, so reloads that replace the
     * adapter do not stack another decoration.
     */
    private boolean firstLoad = true;
    private VaccineBean vaccineBean;

    protected BasePresenter requestOverlayPermission() {
        return createPresenter();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_vaccine_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        vaccineId = getIntent().getStringExtra("vaccineId");
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, null,
                "疫苗记录", "", this);
        selectedPosition = 0;
        showLoading();
        ((VaccineDetailPresenter)presenter).loadVaccineDetail();
        // Cleared right after the first request, so onResume does not load again until the public
        // static flag is set back to true.
        shouldRefresh = false;
    }

    protected VaccineDetailPresenter createPresenter() {
        return new VaccineDetailPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldRefresh) {
            ((VaccineDetailPresenter)presenter).loadVaccineDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onVaccineLoaded(VaccineBean vaccineBean) {
        renderVaccineList(vaccineBean);
    }

    @Override
    public void onLocalVaccineLoaded(final VaccineBean vaccineBean) {
        // Posts the render through MainApp.mainHandler rather than running it on the thread that
        // delivered the local data.
        MainApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                renderVaccineList(vaccineBean);
            }
        });
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    private void renderVaccineList(final VaccineBean vaccineBean) {
        this.vaccineBean = vaccineBean;
        if (vaccineBean != null) {
            hideLoading();
            adapter = new VaccineRecyclerAdapter(this, vaccineBean);
            mListView.setAdapter(adapter);
            if(firstLoad) {
                firstLoad = false;
                RecordItemDecoration decoration = new RecordItemDecoration(adapter);
                mListView.addItemDecoration(decoration);
            }

            //找到传入疫苗所在的分组位置
            if (vaccineId != null) {
                // The last group whose ageList contains vaccineId wins. If none matches,
                // selectedPosition keeps its earlier value, which is 0 after initViews. The group
                // index i is used directly as the adapter position.
                for (int i = 0; i < vaccineBean.getData().getList().size(); i++) {
                    for (VaccineBean.DataBean.ListBean.AgeListBean age : vaccineBean.getData().getList().get(i).getAgeList()) {
                        if (age.getVaccineId().equals(vaccineId)) {
                            selectedPosition = i;
                        }
                    }
                }
            }
            // Position 0 is already at the top, so only a later group needs a scroll.
            if (selectedPosition > 0) {
                mListView.scrollToPosition(selectedPosition);
            }
        } else {
            // A null bean hides the loading indicator and produces this toast.
            hideLoading();
            ToastUtils.show("请求数据失败。");
        }
    }
}
