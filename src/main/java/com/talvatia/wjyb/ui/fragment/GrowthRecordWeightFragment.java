/*
 * Draws a baby weight growth chart with a red maximum curve and a blue minimum curve, both taken
 * from GrowthRecordData for the current sex, and adds a green line of the baby's own measurements
 * once the presenter answers. onInitView styles the chart and builds the two reference lines into
 * the shared lines field. The presenter, started in onLoadData2Remote, then calls gsonSuc or
 * showNoDate, and each of these appends the measured line to that same field. The reference lines
 * therefore have to exist before either callback arrives.
 */
package com.talvatia.wjyb.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.presenter.growthRecord.GrowthRecordWeightContract;
import com.talvatia.wjyb.presenter.growthRecord.GrowthRecordWeightPresenter;

import java.util.ArrayList;
import java.util.List;

public class GrowthRecordWeightFragment extends BaseFragment<GrowthRecordWeightPresenter> implements GrowthRecordWeightContract.View {

    private LineChart _lineChart;
    /**
     * Built by setData during view setup; the callbacks append to it later, so it is null until
     * onInitView has run.
     */
    private Lines lines;
    private TextView lastTimeTxt;
    /**
     * The baby's measurements, as last set by a callback; createLine reads it only when building
     * line order 2.
     */
    private List<GrowthRecordWeight> data;
    /**
     * Last successful response, kept so setSucData can read the day count since the last
     * measurement.
     */
    private GrowthWeightBean mBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_growth_record_weight_fragment;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        _lineChart = (LineChart) rootView.findViewById(R.id.chart);
        lastTimeTxt = (TextView) rootView.findViewById(R.id.growth_record_weight_lasttime);

        // Runs after both views are found, because setChartData ends by calling setData, which
        // builds the reference lines.
        setChartData(_lineChart);
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.loadData();
    }

    @Override
    protected GrowthRecordWeightPresenter onInitLogicImpl() {
        return new GrowthRecordWeightPresenter(this, getActivity());
    }

    private void setChartData(LineChart lineChart) {
        HighLight highLight = lineChart.get_HighLight();
        // The highlight is switched off, so the two value adapters below only take effect if it is
        // enabled elsewhere.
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
                // Rounds to two decimals, e.g. 3.456 becomes round(345.6) = 346, and 346 / 100.0F
                // gives 3.46.
                return "Y:" + Math.round(100.0 * value) / 100.0F;
            }
        });

        XAxis xAxis = lineChart.get_XAxis();
        xAxis.setUnitColor(getResources().getColor(R.color.color_999));
        xAxis.setLabelTextSize(33);
        xAxis.setLabelColor(getResources().getColor(R.color.color_999));
        xAxis.set_ValueAdapter(new IValueAdapter() {
            @Override
            public String value2String(double value) {
                String axisValue = "";
                // The x values are read as months, for example 0 gives 出生, 24 gives 2岁, 6 gives
                // 半岁, 30 gives 2岁半 and 5 gives 5月. The int cast happens before the division, so 30
                // becomes 30 / 12 = 2, and a value like 7.5 truncates to 7月.
                if (value % 12 == 0) {
                    if (value == 0) {
                        axisValue = "出生";
                    } else {
                        axisValue = (int) value / 12 + "岁";
                    }
                } else if (value % 12 == 6) {
                    if (value % 12 == 6 && value < 12) {
                        axisValue = "半岁";
                    } else {
                        axisValue = (int) value / 12 + "岁半";
                    }
                } else {
                    axisValue = (int) value + "月";
                }
                return axisValue;
            }
        });
        xAxis.setAxisColor(getResources().getColor(R.color.color_999));

        YAxis yAxis = lineChart.get_YAxis();
        yAxis.set_unit("体重/kg");


        yAxis.setUnitColor(getResources().getColor(R.color.color_999));
        yAxis.setAxisColor(getResources().getColor(R.color.color_999));
        yAxis.set_ValueAdapter(new DefaultValueAdapter(1));
        yAxis.setLabelTextSize(33);
        yAxis.setLabelColor(getResources().getColor(R.color.color_999));
        setData(_lineChart);
    }

    private void setData(LineChart lineChart) {
        lines = new Lines();
        // Pass 0 builds the maximum curve in red and pass 1 builds the minimum curve in blue; the
        // measured line (order 2) is added later by the callbacks.
        for (int i = 0; i < 2; i++) {
            Line line;
            int color = Color.BLACK;
            if (i == 0) {
                color = Color.RED;
                line = createLine(i, color);
            } else if (i == 1) {
                color = Color.BLUE;
                line = createLine(i, color);
            } else {
                line = createLine(i, color);
            }
            lines.addLine(line);
        }

        lineChart.get_MappingManager().setFatFactor(1.1f);
        lineChart.setLines(lines);
    }

    private Line createLine(int order, int color) {
        Line line = new Line();
        List<Entry> entries = new ArrayList<>();
        line.setLineWidth(5);
        line.setDrawCircle(false);

        // Order 2 is the measured line. When data is null it gets no entries and no name, but it
        // is still styled and returned.
        if (order == 2) {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    // Each record's age becomes x, so it lands on the same month scale the axis
                    // adapter labels.
                    entries.add(new Entry(data.get(i).getAge(), data.get(i).getValue()));
                }
                line.setName("宝宝体重");
                line.setDrawLegend(true);
                line.setLegendWidth((int) Utils.dp2px(60));
                line.setLegendTextSize((int) Utils.dp2px(8));
            }
        } else {
            if (order == 1) {
                // Index i is used for both the age array and the weight lookup, so the two must
                // stay aligned in length and order.
                for (int i = 0; i < GrowthRecordData.age.length; i++) {
                    entries.add(new Entry(GrowthRecordData.age[i], GrowthRecordData.minWeight(i, GrowthRecordData.sex())));
                }
                line.setDrawLegend(true);
                line.setLegendWidth((int) Utils.dp2px(60));
                line.setLegendTextSize((int) Utils.dp2px(8));
                line.setName("最低值");
            } else {
                for (int i = 0; i < GrowthRecordData.age.length; i++) {
                    entries.add(new Entry(GrowthRecordData.age[i], GrowthRecordData.maxWeight(i, GrowthRecordData.sex())));
                }
                line.setDrawLegend(true);
                line.setLegendWidth((int) Utils.dp2px(60));
                line.setLegendTextSize((int) Utils.dp2px(8));
                line.setName("最高值");
            }
        }
        line.setEntries(entries);
        // Sets the legend on for every line, including an empty measured line built from null
        // data.
        line.setDrawLegend(true);
        line.setLineColor(color);

        return line;
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void gsonSuc(GrowthWeightBean mBean) {
        // data is assigned before setSucData runs, because createLine(2, …) reads it to fill the
        // green line.
        this.data = mBean.getData().getList();
        this.mBean = mBean;
        setSucData();
    }

    private void setSucData() {
        Line line = createLine(2, Color.GREEN);
        lines.addLine(line);
        // Needs mBean, which the line above has just stored.
        lastTimeTxt.setText("距离上次测量已" + mBean.getData().getLastTime() + "天了");
    }

    @Override
    public void showNoDate(List<GrowthRecordWeight> data) {
        // The records passed in are stored and then drawn the same way as in gsonSuc, but the
        // last-measurement text is left as it was.
        this.data = data;
        Line line = createLine(2, Color.GREEN);
        lines.addLine(line);
    }
}
