/*
 * Height growth chart that draws two reference curves from GrowthRecordData for the current sex,
 * then adds the child's own measurements as a third line once the presenter answers. onInitView
 * styles the axes and builds the reference curves at once; onLoadData2Remote then asks the
 * presenter to load records, and gsonSuc or showNoDate store them in data and append a green line
 * built from them. Because lines is created in setData during onInitView, both result callbacks
 * require onInitView to have run first. X values are ages in months and Y values heights in cm.
 */
package com.talvatia.wjyb.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.zennelia.app.library.adapter.DefaultValueAdapter;
import com.zennelia.app.library.adapter.IValueAdapter;
import com.zennelia.app.library.charts.LineChart;
import com.zennelia.app.library.data.Entry;
import com.zennelia.app.library.data.Line;
import com.zennelia.app.library.data.Lines;
import com.zennelia.app.library.model.HighLight;
import com.zennelia.app.library.model.XAxis;
import com.zennelia.app.library.model.YAxis;
import com.zennelia.app.library.utils.Utils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.GrowthRecordData;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;
import com.talvatia.wjyb.presenter.growthRecord.GrowthRecordHeightContract;
import com.talvatia.wjyb.presenter.growthRecord.GrowthRecordHeightPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高模块
 */
public class GrowthRecordHeightFragment extends BaseFragment<GrowthRecordHeightPresenter> implements GrowthRecordHeightContract.View {
    private LineChart _lineChart;
    private TextView lastTimeTxt;

    /**
     * Created in setData and appended to later by setSucData and showNoDate, so the chart and the
     * result callbacks share this one object.
     */
    private Lines lines;
    /**
     * Stays null until a result arrives; createLine(2, ...) then produces a line with no entries.
     */
    private List<GrowthRecordHeight> data;
    private GrowthHeightBean mBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_growth_record_height_fragment;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        _lineChart = (LineChart) rootView.findViewById(R.id.chart);
        lastTimeTxt = (TextView) rootView.findViewById(R.id.growth_record_height_lasttime);
        setChartData(_lineChart);
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadData();
    }

    @Override
    protected GrowthRecordHeightPresenter onInitLogicImpl() {
        return new GrowthRecordHeightPresenter(this, getActivity());
    }

    /**
     * 初始化表.
     */
    private void setChartData(LineChart lineChart) {
        // high light data
        HighLight highLight = lineChart.get_HighLight();
        // Highlighting is off, so the two formatters below take effect only if it is switched on.
        highLight.setEnable(false);
        highLight.setxValueAdapter(new IValueAdapter() {
            @Override
            public String value2String(double value) {
                return "X:" + value;
            }
        });
        highLight.setyValueAdapter(new IValueAdapter() {
            @Override
            public String value2String(double value) {
                // Rounds to two decimals, e.g. 75.456 → Math.round(7545.6) = 7546 → 7546 / 100.0f
                // → "Y:75.46".
                return "Y:" + Math.round(value * 100) / 100.0f;
            }
        });

        XAxis xAxis = lineChart.get_XAxis();
        xAxis.setLabelTextSize(33);
        xAxis.setLabelColor(getResources().getColor(R.color.color_999));
        xAxis.setUnitColor(getResources().getColor(R.color.color_999));
        xAxis.set_ValueAdapter(new IValueAdapter() {
            @Override
            public String value2String(double value) {
                // Months become labels: 0 → "出生", 24 → "2岁", 6 → "半岁", 18 → 18 % 12 = 6 and not
                // below 12 → "1岁半", 7 → "7月".
                if (value % 12 == 0) { //0岁
                    return value == 0 ? "出生" : (((int) value / 12) + "岁");
                }
                if ((value % 12) == 6) {
                    return (value % 12 == 6 && value < 12 && value > 0) ? "半岁" : (((int) value / 12) + "岁半");
                }
                return (int) value + "月";
            }
        });
        xAxis.setAxisColor(getResources().getColor(R.color.color_999));
        YAxis yAxis = lineChart.get_YAxis();
        yAxis.set_unit("身高/cm");
        yAxis.setLabelTextSize(33);
        yAxis.set_ValueAdapter(new DefaultValueAdapter(1));
        yAxis.setLabelColor(getResources().getColor(R.color.color_999));
        yAxis.setUnitColor(getResources().getColor(R.color.color_999));
        yAxis.setAxisColor(getResources().getColor(R.color.color_999));

        setData(_lineChart);
    }

    private void setData(LineChart lineChart) {
        lines = new Lines();

        // j = 0 is red and j = 1 blue; createLine treats order 1 as the minimum curve and every
        // order other than 1 and 2 as the maximum, so red draws the maximum and blue the minimum.
        for (int j = 0; j < 2; j++) { // lines
            int color = 0;
            if (j == 0) {
                color = Color.RED;
            } else if (j == 1) {
                color = Color.BLUE;
            }
            Line line_1 = createLine(j, color);
            lines.addLine(line_1);
        }


        lineChart.get_MappingManager().setFatFactor(1.1f);
        lineChart.setLines(lines);
    }

    private Line createLine(int order, int color) {
        Line line_1 = new Line();
        List<Entry> entries_1 = new ArrayList<>();

        line_1.setLineWidth(5);
        line_1.setDrawCircle(false);
        // Order 2 is the child's line: each record's age is its X and its value its Y.
        if (order == 2) {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    entries_1.add(new Entry(data.get(i).getAge(), data.get(i).getValue()));
                }
                line_1.setDrawLegend(true);
                line_1.setLegendWidth((int) Utils.dp2px(60));
                line_1.setLegendTextSize((int) Utils.dp2px(8));
                line_1.setName("宝宝身高");
            }

        } else if (order == 1) {
            // One point per entry in GrowthRecordData.age, with the height looked up by the same
            // index and the current sex(), so both curves share the same X positions.
            for (int i = 0; i < GrowthRecordData.age.length; i++) {
                entries_1.add(new Entry(GrowthRecordData.age[i], GrowthRecordData.minHeight(i, GrowthRecordData.sex())));
            }
            Log.d("aaa", GrowthRecordData.minHeight(0, GrowthRecordData.sex()) + "最低值");
            line_1.setDrawLegend(true);
            line_1.setLegendWidth((int) Utils.dp2px(60));
            line_1.setLegendTextSize((int) Utils.dp2px(8));
            line_1.setName("最低值");
        } else {
            for (int i = 0; i < GrowthRecordData.age.length; i++) {
                entries_1.add(new Entry(GrowthRecordData.age[i], GrowthRecordData.maxHeight(i, GrowthRecordData.sex())));
            }
            Log.d("aaa", GrowthRecordData.maxHeight(0, GrowthRecordData.sex()) + "最高值");
            line_1.setDrawLegend(true);
            line_1.setLegendWidth((int) Utils.dp2px(60));
            line_1.setLegendTextSize((int) Utils.dp2px(8));
            line_1.setName("最高值");
        }
        line_1.setEntries(entries_1);

        // Set again outside the branches, so even an empty child line built while data is null has
        // its legend turned on.
        line_1.setDrawLegend(true);

        line_1.setLineColor(color);
        return line_1;
    }

    /**
     * Errors are ignored here, so a failed load leaves only the two reference curves on the chart.
     */
    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void gsonSuc(GrowthHeightBean mBean) {
        // Requires mBean.getData() to be non-null; its list becomes data for the child line, and a
        // last time of 3 yields "距离上次测量已3天了".
        this.data = mBean.getData().getList();
        this.mBean = mBean;
        setSucData();
    }

    private void setSucData() {
        // Each call appends a new green line to lines; earlier child lines are not removed.
        Line line_1 = createLine(2, Color.GREEN);
        lines.addLine(line_1);
        lastTimeTxt.setText("距离上次测量已" + mBean.getData().getLastTime() + "天了");
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void showNoDate(List<GrowthRecordHeight> data) {
        // Unlike gsonSuc, this leaves lastTimeTxt unchanged and builds the green line from the
        // list it is given.
        this.data = data;
        Line line_1 = createLine(2, Color.GREEN);
        lines.addLine(line_1);
    }
}
