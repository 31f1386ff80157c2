package com.talvatia.wjyb.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.zennelia.app.library.charts.LineChart;
import com.zennelia.app.library.e.d;
import com.zennelia.app.library.e.e;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.MetricStandards;
import com.talvatia.wjyb.data.model.growhrecord.GrowthHeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;
import com.talvatia.wjyb.holder.BlankCache;
import com.talvatia.wjyb.presenter.growth.GrowthHeightContract;
import com.talvatia.wjyb.presenter.growth.GrowthHeightPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.j;

/**
 * Shows the height chart. Two reference lines are built in initViews. A group-2 line of the
 * child's records is then added each time the presenter reports data.
 */
public class GrowthHeightFragment extends BaseFragment implements GrowthHeightContract.GrowthHeightView {

    private LineChart chart;
    private TextView lastTimeView;
    private com.zennelia.app.library.b.c_2 lineData;
    private List<GrowthRecordHeight> growthRecords;
    private GrowthHeightBean heightBean;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_height_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        chart = (LineChart) rootView.findViewById(R.id.chart);
        lastTimeView= (TextView) rootView.findViewById(R.id.growth_record_height_lasttime);
        setupChart(chart);
    }

    @Override
    protected void initData() {
        org.greenrobot.eventbus.c_2.a().a(this);

        ((GrowthHeightPresenter) presenter).loadDefaultHeight();
    }

    protected GrowthHeightPresenter newPresenter() {
        return new GrowthHeightPresenter(this, getActivity());
    }

    private void setupChart( LineChart chart) {

        com.zennelia.app.library.e.b_2 highLight = chart.get_HighLight();
        highLight.a(false);
        highLight.a(new com.zennelia.app.library.a.c_2() {
            @Override
            public String a(double val) {
                return "X:" + val;
            }
        });
        highLight.b(new com.zennelia.app.library.a.c_2() {
            @Override
            public String a(double val) {
                // Rounds to two decimals, e.g. 102.456 -> 10246 / 100f -> "Y:102.46".
                return "Y:" + Math.round(val * 100) / 100f;
            }
        });

        d xA = chart.get_XAxis();
        xA.a(33f);
        xA.c(getResources().getColor(R.color.color_999));
        xA.a(getResources().getColor(R.color.color_999));
        xA.a(new com.zennelia.app.library.a.c_2() {
            @Override
            public String a(double val) {
                String value;
                // Treats x as months, e.g. 0 -> 出生, 24 -> 2岁, 6 -> 半岁, 18 -> 1岁半, 7.5 -> 7月. A
                // negative value such as -6 leaves remainder -6, so it falls through to the 月
                // branch.
                if(val%12==0){//0 12 24 36
                    if(val==0){
                        value= "出生";
                    }else {
                        // The cast binds before the division: 36.0 -> 36 / 12 -> 3.
                        value=(int) val / 12+"岁";
                    }
                }else if(val%12==6){//6   18  30
                    if(val%12==6&&val<12&&val>0){
                        value="半岁";
                    }else {
                        value=(int) val / 12+"岁半";
                    }
                }else{
                    value=(int) val+"月";
                }
                return value;
            }
        });
        xA.b(getResources().getColor(R.color.color_999));



        e yA = chart.get_YAxis();
        yA.a("身高/cm");
        yA.a(33f);
        yA.a(new com.zennelia.app.library.a.b_2(1));
        yA.c(getResources().getColor(R.color.color_999));
        yA.a(getResources().getColor(R.color.color_999));
        yA.b(getResources().getColor(R.color.color_999));
        setupLines(chart);
    }

    private void setupLines(LineChart chart) {

        // Builds group 0 (red, upper limit) and group 1 (blue, lower limit). Group 2 is kept for
        // the child's records, so the 0 color fallback is never reached here.
        int lineCount = 2;//几条线
        lineData = new com.zennelia.app.library.b.c_2();

        for (int i = 0; i < lineCount; i++) {
            int color = i == 0 ? Color.RED : (i == 1 ? Color.BLUE : 0);
            com.zennelia.app.library.b.b_2 lda = buildDataSet(i, color);
            lineData.a(lda);
        }

        chart.get_MappingManager().c(1.1f);
        chart.setLines(lineData);
    }

    /**
     * gorup 2 plots growthRecords, 1 plots the lower limit and any other value plots the upper
     * limit. With growthRecords null, group 2 comes back with no entries and no label, but it is
     * still colored.
     */
    private com.zennelia.app.library.b.b_2 buildDataSet(int gorup, int color) {

        com.zennelia.app.library.b.b_2 lda = new com.zennelia.app.library.b.b_2();
        List<com.zennelia.app.library.b.a_2> ents = new ArrayList<>();

        lda.b(5);
        lda.a(false);

        if (gorup == 2) {//自己的数据
            if(growthRecords!=null) {
                for (int i=0; i<growthRecords.size();i++) {
                    // Age shares the x axis with MetricStandards.months, whose labels read x as
                    // months, so ages must be in months too.
                    ents.add(new com.zennelia.app.library.b.a_2(growthRecords.get(i).getAge(), growthRecords.get(i).getValue()));
                }
                lda.b(true);
                lda.d((int) com.zennelia.app.library.h.e.a(60f));
                lda.c((int) com.zennelia.app.library.h.e.a(8f));
                lda.a("宝宝身高");
            }
        } else if (gorup == 1) {//最底下那条线
            // Index i picks both the month and the limit, so months and the limit table must line
            // up entry for entry.
            for (int i = 0; i < MetricStandards.months.length; i++) {
                ents.add(new com.zennelia.app.library.b.a_2(MetricStandards.months[i],
                        MetricStandards.getHeightLowerLimit(i,MetricStandards.getGender2())));
            }

            Log.d("aaa",MetricStandards.getHeightLowerLimit(0,MetricStandards.getGender2())+"最低值");

            lda.b(true);
            lda.d((int) com.zennelia.app.library.h.e.a(60f));
            lda.c((int) com.zennelia.app.library.h.e.a(8f));
            lda.a("最低值");
        } else {// 红色 最上面的
            for (int i = 0; i < MetricStandards.months.length; i++) {
                ents.add(new com.zennelia.app.library.b.a_2(MetricStandards.months[i],
                        MetricStandards.getHeightUpperLimit(i,MetricStandards.getGender2())));

            }
            Log.d("aaa",MetricStandards.getHeightUpperLimit(0,MetricStandards.getGender2())+"最高值");
            lda.b(true);
            lda.d((int) com.zennelia.app.library.h.e.a(60f));
            lda.c((int) com.zennelia.app.library.h.e.a(8f));
            lda.a("最高值");
        }

        // 将数据交给该线.
        lda.a(ents);
        lda.b(true);
        lda.a(color);

        return lda;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showHeightData(GrowthHeightBean bean) {
        // bean and bean.getData() must be non-null; the list itself may be null.
        growthRecords=bean.getData().getList();
        heightBean=bean;
        refreshChart();

    }
    /**
     * Each call builds a fresh group-2 set from the current records and passes it to lineData.
     * Nothing here takes away the set from an earlier call.
     */
    private void refreshChart() {
        // 使用增量刷新的方式.
        com.zennelia.app.library.b.b_2 lda = buildDataSet(2, Color.GREEN);
        lineData.a(lda);
        // Needs heightBean, so this only works after showHeightData has stored it.
        lastTimeView.setText("距离上次测量已"+heightBean.getData().getLastTime()+"天了");
    }

    @Override
    public void showHeightList(List<GrowthRecordHeight> list) {
        // Unlike showHeightData, this leaves lastTimeView unchanged.
        growthRecords = list;
        com.zennelia.app.library.b.b_2 lda = buildDataSet(2, Color.GREEN);
        lineData.a(lda);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same name goes to onPause; keep the two strings in step.
        com.f.a.b_2.a("GrowthRecordHeightFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.f.a.b_2.b("GrowthRecordHeightFragment");
    }


    /**
     * Any BlankCache event, handled on the main thread, reloads the default height data. Its
     * contents are not read.
     */
    @j(a = ThreadMode.MAIN)
    public void onRefresh(BlankCache cache) {
        ((GrowthHeightPresenter) presenter).loadDefaultHeight();
    }
}
