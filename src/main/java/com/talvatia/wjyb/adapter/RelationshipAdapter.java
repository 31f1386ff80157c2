/*
 * Lists relationship names and, on tap, opens the next screen with the chosen name and id, picking
 * the screen by the state string. The last list entry is shown as a fixed custom-relationship
 * label and opens the custom screen instead, so its own name is never displayed. In all other
 * cases the hosting activity is finished after the next screen starts, so the context must be an
 * Activity.
 */
package com.talvatia.wjyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.CustonRelationshipActivity;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;

import java.util.List;

public class RelationshipAdapter extends BaseAdapter {
    private List<RelationShipResponse.DataBean.ListBean> list;
    private Context mContext;
    /**
     * Picks the target: "1" opens InputcodeActivity, "4" opens FolkSettingActivity, and any other
     * value opens AddBabyActivity. It is also passed to the custom screen.
     */
    private String state;

    public RelationshipAdapter(List<RelationShipResponse.DataBean.ListBean> list, Context mContext, String state) {
        this.list = list;
        this.mContext = mContext;
        this.state = state;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Helper helper;
        if (convertView == null) {
            helper = new Helper();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_relationship, null);
            helper.textView = (TextView) convertView.findViewById(R.id.item_relationship_text);
            convertView.setTag(helper);
        } else {
            helper = (Helper) convertView.getTag();
        }


        // The last index is kept for the custom entry; with a one-item list, the only row is that
        // entry.
        if (position == list.size() - 1) {
            helper.textView.setText("自定义亲属关系");
        } else {
            helper.textView.setText(list.get(position).getRelationName());
        }


        // A new listener is set on every bind so that it captures this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == list.size() - 1) {
                    // state is sent along as an extra, and this branch leaves the current activity
                    // running.
                    Intent intent = new Intent(mContext, CustonRelationshipActivity.class);
                    intent.putExtra("state", state);
                    mContext.startActivity(intent);
                } else if (state.equals("1")) {
                    InputcodeActivity.start(mContext, list.get(position).getRelationName(), list.get(position).getRelationId());
                    ((Activity) mContext).finish();
                } else if (state.equals("4")) {
                    FolkSettingActivity.startWithEdit(mContext, list.get(position).getRelationName(), 2, list.get(position).getRelationId(), "", "");
                    ((Activity) mContext).finish();
                } else {
                    AddBabyActivity.start(mContext, list.get(position).getRelationName(), list.get(position).getRelationId(), false);
                    ((Activity) mContext).finish();
                }

            }
        });
        return convertView;
    }


    class Helper {
        TextView textView;
    }
}
