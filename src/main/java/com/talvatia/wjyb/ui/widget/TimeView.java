/*
 * Feed-item date block with three text views: a year-month line, the day of the month, and an age
 * line. The age text is set as given, while setYearAndDay parses a time string with DateUtils,
 * reads the date through a Calendar in the default time zone, and writes the two date fields.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 主界面动态的年月、日期和年龄视图
 */

public class TimeView extends FrameLayout {

    /**
     * All three are looked up in initView, which every constructor calls, so the setters can use
     * them without checks.
     */
    private TextView yearView, dayOfMonthView, ageView;

    public TimeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_feed_timeview, null, false);
        yearView = (TextView) view.findViewById(R.id.tv_main_feed_timeview_year);
        dayOfMonthView = (TextView) view.findViewById(R.id.tv_main_feed_timeview_dayOfMonth);
        ageView = (TextView) view.findViewById(R.id.tv_main_feed_timeview_age);
        addView(view);
    }

    public void setAgeText(String text) {
        ageView.setText(text);
    }

    public void setYearAndDay(String time) {
        Date date = DateUtils.parseDate(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        // Only the month gets a leading zero (month 3 becomes "03"), so the first line always has
        // two month digits.
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month);
        yearView.setText(builder.toString());
        // The day is written without padding, so the seventh shows as "7".
        dayOfMonthView.setText(day + "");
    }
}
