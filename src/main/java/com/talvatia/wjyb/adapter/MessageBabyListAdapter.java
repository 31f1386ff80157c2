package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.wjyb.greendao.bean.BabyListModel;

import java.util.List;

/**
 * Rows of the baby drop-down on the message title: one name per baby, the selected one
 * highlighted.
 */
public class MessageBabyListAdapter extends BaseAdapter {
    private Context context;
    private List<BabyListModel> list;

    public MessageBabyListAdapter(Context context, List<BabyListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // setHeight takes pixels while setTextSize takes sp.
            tv.setHeight(120);
            tv.setTextSize(15);
        }
        BabyListModel baby = list.get(position);
        tv.setText(baby.getName());
        // select is a Boolean and may be unset, which reads as not selected.
        tv.setTextColor(Boolean.TRUE.equals(baby.getSelect()) ? Color.parseColor("#00a9aa") : Color.parseColor("#333333"));
        return tv;
    }
}
