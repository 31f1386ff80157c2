/*
 * Backs a grid of relation labels for the friends-and-family follow screen, each cell being a
 * centered TextView. Entries not marked shouldInvite show their relation name, styled by whether
 * they are followed. The entry marked shouldInvite becomes an invite button with an icon, and
 * tapping it opens InvitationActivity. The list comes from the constructor or from setData, and
 * only setData refreshes the grid.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.DefaultFolkList;
import com.talvatia.wjyb.ui.activity.InvitationActivity;

import java.util.List;

/**
 * 亲友关注Adapter
 */

public class FolkGridAdapter extends BaseAdapter {
    private Context context;
    private List<DefaultFolkList> list;
    private LayoutInflater mLayoutInflater;

    /**
     * With this constructor the list is null, so the grid shows no cells until setData is called.
     */
    public FolkGridAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public FolkGridAdapter(Context context, List<DefaultFolkList> list) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setData(List<DefaultFolkList> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The TextView is the whole cell; a recycled cell is cast back, and its size, gravity and
        // text size are set again each time.
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setGravity(Gravity.CENTER);
        tv.setHeight(150);
        tv.setTextSize(16);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            tv.setTag(holder);
            convertView = tv;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DefaultFolkList folk = list.get(position);
        // the entry marked shouldInvite is shown as the invite button
        if (!folk.isShouldInvite()) {
            String name = folk.getRelationName();
            // A recycled cell may have been the invite button, so its icon, click listener and
            // clickability are cleared before it shows a plain name.
            tv.setCompoundDrawables(null, null, null, null);
            tv.setOnClickListener(null);
            tv.setClickable(false);
            // A followed relation gets the selected background and teal text; an unfollowed one
            // gets the normal background and grey text.
            if (folk.isAttention()) {
                tv.setBackgroundResource(R.drawable.shap_relationship_select_square);
                tv.setTextColor(Color.parseColor("#6fd2d2"));

            } else {
                tv.setBackgroundResource(R.drawable.shap_relationship_nomal_square);
                tv.setTextColor(Color.parseColor("#999999"));
            }
            holder.name = tv;
            holder.name.setText(name);
        } else {
            // The invite cell sets its own background, text, color, icon and click handler, so
            // nothing from a recycled name cell carries over.
            tv.setBackgroundResource(R.drawable.shap_relationship_yellow_square);
            tv.setText("邀请");
            tv.setTextColor(Color.parseColor("#333333"));
            setDrawable(tv, R.mipmap.icon_listitem_folk_add);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvitationActivity.start(context);
                }
            });
        }
        return convertView;
    }

    private void setDrawable(TextView tv, int resID) {
        Drawable drawable = context.getResources().getDrawable(resID);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setCompoundDrawablePadding(6);
    }

    class ViewHolder {
        TextView name;
    }
}
