/*
 * Draws a weight-by-age line chart with lower and upper weight limits and a line built from the
 * child's recorded weights. The limits are taken per month from MetricStandards for the gender
 * returned by getGender2. setupChart, called from initViews, styles the axes and has setupLines
 * create lineData and hand it to the chart. The presenter callbacks showWeightData and
 * showWeightList later add record lines to that same object, so they need initViews to have run.
 * initData registers the fragment on EventBus, which onDestroyView undoes, and starts the first
 * load; each BlankCache event reloads.
 */
package com.talvatia.wjyb.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zennelia.app.library.charts.LineChart;
import com.zennelia.app.library.model.XAxis;
import com.zennelia.app.library.model.YAxis;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.MetricStandards;
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.holder.BlankCache;
import com.talvatia.wjyb.presenter.growth.GrowthWeightContract;
import com.talvatia.wjyb.presenter.growth.GrowthWeightPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the weight chart. Two reference lines are built in initViews. A group-2 line of the
 * child's records is then set, in place of the last one, each time the presenter reports data.
 */
public class GrowthWeightFragment extends BaseFragment implements GrowthWeightContract.GrowthWeightView {
    private LineChart chart;
    /**
     * The single Lines object shared by setupLines and the record-line updates; it must exist
     * before showWeightData or showWeightList runs.
     */
    private com.zennelia.app.library.data.Lines lineData;
    private TextView lastTimeView;
    /**
     * The child's weight records, read by buildDataSet for group 2; a null list gives a record
     * line without points.
     */
    private List<GrowthRecordWeight> growthRecords;
    /**
     * Last bean from showWeightData, read by refreshChart for the last-measurement label.
     */
    private GrowthWeightBean weightBean;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the overridable newPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_weight_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        chart = (LineChart) rootView.findViewById(R.id.chart);
        lastTimeView= (TextView) rootView.findViewById(R.id.growth_record_weight_lasttime);
        setupChart(chart);
    }
    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ((GrowthWeightPresenter) presenter).loadDefaultWeight();
    }

    @Override
    public void onDestroyView() {
        // Removes the subscription before the base class tears down the view, so BlankCache events
        // stop reaching onRefresh.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected GrowthWeightPresenter newPresenter() {
        return new GrowthWeightPresenter(this, getActivity());
    }




    // --------- Chart的操作 ----------


    private void setupChart( LineChart chart) {

        // Highlighting is disabled, so the two formatters only shape highlight text.
        com.zennelia.app.library.model.HighLight highLight = chart.get_HighLight();
        highLight.setEnable(false);
        highLight.setxValueAdapter(new com.zennelia.app.library.adapter.IValueAdapter() {
            @Override
            public String value2String(double val) {
                return "X:" + val;
            }
        });
        highLight.setyValueAdapter(new com.zennelia.app.library.adapter.IValueAdapter() {
            @Override
            public String value2String(double val) {
                // round returns a long, and the division by 100f keeps two decimals: 3.14159 gives
                // 314, then 3.14.
                return "Y:" + Math.round(val * 100) / 100f;
            }
        });

        XAxis xA = chart.get_XAxis();
        xA.setUnitColor(getResources().getColor(R.color.color_999));
        xA.setLabelTextSize(33f);
        xA.setLabelColor(getResources().getColor(R.color.color_999));
        // Turns a month count into a label: whole years (with 0 as 出生), half years, or plain
        // months. For example, 12 gives 1岁, 30 gives 2岁半 and 7 gives 7月.
        xA.set_ValueAdapter(new com.zennelia.app.library.adapter.IValueAdapter() {
            @Override
            public String value2String(double val) {
                String value;
                if(val%12==0){//0 12 24 36
                    if(val==0){
                        value= "出生";
                    }else {
                        // (int) applies to val before dividing, so the division is on ints: 48.0
                        // gives 4.
                        value=(int) val / 12+"岁";
                    }
                }else if(val%12==6){//6   18  30
                    // Within this branch, val < 12 leaves only 6, giving 半岁; negatives never
                    // arrive because Java keeps the sign, so -6 % 12 is -6.
                    if(val%12==6&&val<12){
                        value="半岁";
                    }else {
                        value=(int) val / 12+"岁半";
                    }
                }else{
                    // Non-whole months end here and are truncated, so 7.9 shows as 7月.
                    value=(int) val+"月";
                }
                return value;
            }
        });
        xA.setAxisColor(getResources().getColor(R.color.color_999));


        YAxis yA = chart.get_YAxis();
        yA.set_unit("体重/kg");
        yA.setUnitColor(getResources().getColor(R.color.color_999));
        yA.setAxisColor(getResources().getColor(R.color.color_999));

        yA.set_ValueAdapter(new com.zennelia.app.library.adapter.DefaultValueAdapter(1));
        yA.setLabelTextSize(33f);
        yA.setLabelColor(getResources().getColor(R.color.color_999));
        setupLines(chart);
    }

    private void setupLines(LineChart chart) {

        // Builds groups 0 and 1; group 2 follows once records arrive.
        int lineCount = 2;//几条线
        lineData = new com.zennelia.app.library.data.Lines();

        for (int i = 0; i < lineCount; i++) {
            // Upper limit red, lower limit blue; the 0 fallback is unreachable with two lines.
            int color = i == 0 ? Color.RED : (i == 1 ? Color.BLUE : 0);
            com.zennelia.app.library.data.Line lda = buildDataSet(i, color);
            lineData.addLine(lda);
        }

        chart.get_MappingManager().setFatFactor(1.1f);
        // From here on the chart draws lineData, which the record-line methods change through
        // addLine.
        chart.setLines(lineData);
    }

    /**
     * Group 2 plots growthRecords as (age, value); group 1 plots the lower weight limit, and every
     * other group plots the upper limit, one point per entry of MetricStandards.months. The width,
     * circle, legend and color settings are shared by all groups.
     */
    private com.zennelia.app.library.data.Line buildDataSet(int gorup, int color) {

        com.zennelia.app.library.data.Line lda = new com.zennelia.app.library.data.Line();
        List<com.zennelia.app.library.data.Entry> ents = new ArrayList<>();

        lda.setLineWidth(5);
        lda.setDrawCircle(false);

        if (gorup ==2) {
            // Without records the line still comes back, styled but with no points and no name.
            if(growthRecords!=null) {
                for (int i=0; i<growthRecords.size();i++) {
                    // Age goes on X, the same axis whose labels read values as months.
                    ents.add(new com.zennelia.app.library.data.Entry(growthRecords.get(i).getAge(), growthRecords.get(i).getValue()));
                }
                lda.setName("宝宝体重");
                lda.setDrawLegend(true);
                lda.setLegendWidth((int) com.zennelia.app.library.utils.Utils.dp2px(60f));
                lda.setLegendTextSize((int) com.zennelia.app.library.utils.Utils.dp2px(8f));

            }

        }else if (gorup == 1) {//最底下那条线

            // The same index i reads the month and its limit, keeping both tables aligned.
            for (int i = 0; i < MetricStandards.months.length; i++) {
                ents.add(new com.zennelia.app.library.data.Entry(MetricStandards.months[i],
                        MetricStandards.getWeightLowerLimit(i,MetricStandards.getGender2())));
            }
            lda.setDrawLegend(true);
            lda.setLegendWidth((int) com.zennelia.app.library.utils.Utils.dp2px(60f));
            lda.setLegendTextSize((int) com.zennelia.app.library.utils.Utils.dp2px(8f));
            lda.setName("最低值");
        } else {// 红色 最上面的
            for (int i = 0; i < MetricStandards.months.length; i++) {
                ents.add(new com.zennelia.app.library.data.Entry(MetricStandards.months[i],
                        MetricStandards.getWeightUpperLimit(i,MetricStandards.getGender2())));

            }
            lda.setDrawLegend(true);
            lda.setLegendWidth((int) com.zennelia.app.library.utils.Utils.dp2px(60f));
            lda.setLegendTextSize((int) com.zennelia.app.library.utils.Utils.dp2px(8f));
            lda.setName("最高值");
        }

        // 将数据交给该线.
        lda.setEntries(ents);
        // Legends are forced on here for every group, whatever the branch set.
        lda.setDrawLegend(true);
        lda.setLineColor(color);
        return lda;
    }


    @Override
    public void showError(String error) {

    }

    @Override
    public void showWeightData(GrowthWeightBean bean) {
        // getData() must be non-null, since both the list and the last-time value are read from
        // it.
        growthRecords=bean.getData().getList();
        weightBean=bean;
        refreshChart();
    }
    /**
     * Each call builds a fresh group-2 set and passes it to lineData, where it takes the place of
     * the set of an earlier call.
     */
    private void refreshChart() {
        // 使用增量刷新的方式.
        com.zennelia.app.library.data.Line lda = buildDataSet(2, Color.GREEN);
        lineData.addLine(lda);
        // getLastTime 10 produces 距离上次测量已10天了.
        lastTimeView.setText("距离上次测量已"+weightBean.getData().getLastTime()+"天了");
    }

    /**
     * Adds a record line like refreshChart but leaves weightBean and the label untouched.
     */
    @Override
    public void showWeightList(List<GrowthRecordWeight> list) {
        growthRecords = list;
        com.zennelia.app.library.data.Line lda = buildDataSet(2, Color.GREEN);
        lineData.addLine(lda);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page name, paired with onPageEnd in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("GrowthRecordWeightFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("GrowthRecordWeightFragment");
    }


    /**
     * A BlankCache post reloads the weights on the main thread; the event object itself is unused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BlankCache blankCache) {
        ((GrowthWeightPresenter) presenter).loadDefaultWeight();
    }
}
