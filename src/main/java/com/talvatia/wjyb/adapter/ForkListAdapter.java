/*
 * Shows Folk records in a RecyclerView, one row each, with relation, formatted name, visit count,
 * last visit time and avatar, and decides per row whether a tap opens FolkSettingActivity for that
 * record's user. The two-argument constructor reads the current user's id and setData reads the
 * auth type, both from AppSettings. handleHolder compares these values with each row's userId and
 * auth to set the status badge and the jump arrow. The click handler then reads the arrow's
 * visibility, so the visibility chosen during binding is what gates navigation.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class ForkListAdapter extends RecyclerView.Adapter {
    private Context context;

    private android.view.LayoutInflater mLayoutInflater;

    /**
     * Starts as an empty list; setData and the two-argument constructor replace it with the
     * caller's list itself rather than a copy.
     */
    private List<Folk> list = new ArrayList<>();

    /**
     * Current user's id, set by the two-argument constructor. A row whose userId equals it gets
     * the status badge and is always tappable.
     */
    private String user_id;

    /**
     * Auth type read in setData. "1" makes other users' rows tappable; "2" makes them tappable
     * only when the row's own auth is neither "1" nor "2"; any other value hides both badge and
     * arrow.
     */
    private String auth_user;

    public ForkListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = android.view.LayoutInflater.from(context);
    }

    public ForkListAdapter(Context context, List<Folk> list) {
        this.context = context;
        mLayoutInflater = android.view.LayoutInflater.from(context);
        this.list = list;
        user_id = AppSettings.getUserId(context);
    }

    /**
     * The auth type is refreshed before the list is swapped and the views are redrawn, so the
     * rebind uses the current value.
     */
    public void setData(List<Folk> list) {
        auth_user = AppSettings.getAuthType(context);
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_list_folk, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            handleHolder((MyViewHolder) holder, position);
        }

    }

    @Override
    public int getItemCount() {
        return list == null || list.isEmpty() ? 0 : list.size() - 1;
    }

    /**
     * Sets the row's views from the Folk at position, then attaches a click handler whose
     * behaviour depends on the arrow visibility set here.
     */
    private void handleHolder(final MyViewHolder holder, final int position) {
        final Folk modle = list.get(position);
        if (modle != null) {
            String userId = modle.getUserId();
            String isCreater = modle.getIsCreator();
            if (!TextUtils.isEmpty(userId)) {
                // Holders are recycled, so the badge is hidden first and only the own-user branch
                // turns it back on.
                holder.vMyStatus.setVisibility(View.GONE);
                if (userId.equals(user_id)) {
                    holder.vMyStatus.setVisibility(View.VISIBLE);
                    holder.vMyStatus.setImageResource(R.mipmap.my_status);
                    holder.vIsCanJump.setVisibility(View.VISIBLE);
                } else if (auth_user.equals("1")) {
                    holder.vIsCanJump.setVisibility(View.VISIBLE);
                } else if (auth_user.equals("2")) {
                    // Example: with auth_user "2", a row whose auth is "1" or "2" hides its arrow
                    // and cannot be opened, while a row whose auth is "3" shows it.
                    if (modle.getAuth().equals("1") || modle.getAuth().equals("2")) {
                        holder.vIsCanJump.setVisibility(View.GONE);
                    } else {
                        holder.vIsCanJump.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.vMyStatus.setVisibility(View.GONE);
                    holder.vIsCanJump.setVisibility(View.GONE);
                }
                holder.tvRelation.setText(modle.getRelationName());
                holder.tvName.setText(PhoneUtils.formatName(modle.getName()));
                String num = modle.getVisitTimes();
                // A missing count or the literal text "null" becomes empty, so the label shows no
                // number instead of the word null.
                if (num == null || num.equals("null")) {
                    num = "";
                }
                holder.tvAttnum.setText("来过" + num + "次，");
                holder.tvAttime.setText("最近：" + modle.getLastVisitTime());
                Glide.with(context).load(modle.getHeadImgUrl()).placeholder(R.mipmap.icon_person_head).into(holder.head);
                // Only the first row shows the divider view.
                if (position == 0) {
                    holder.div.setVisibility(View.VISIBLE);
                } else {
                    holder.div.setVisibility(View.GONE);
                }
                // The creator tag shows only when isCreator is exactly "0".
                if (isCreater.equals("0")) {
                    holder.vCreater.setVisibility(View.VISIBLE);
                } else {
                    holder.vCreater.setVisibility(View.GONE);
                }
            }
        }

        // A new listener is set on every bind, replacing the one from the row's previous position;
        // it captures this row's Folk.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the arrow is visible, so the rules above also
                // control whether the row can be opened.
                if (holder.vIsCanJump.getVisibility() == View.VISIBLE) {
                    FolkSettingActivity.startWithUser(context, modle.getUserId());
                }
            }
        });

    }


    /**
     * Looks up every child view once, when the holder is created, so binding only sets values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView tvRelation;
        TextView tvName;
        TextView tvAttnum;
        TextView tvAttime;
        View div;
        LinearLayout parent;
        TextView vCreater;

        ImageView vMyStatus;
        ImageView vIsCanJump;

        public MyViewHolder(View itemView) {
            super(itemView);

            head = (ImageView) itemView.findViewById(R.id.img_item_list_folk_head);
            tvRelation = (TextView) itemView.findViewById(R.id.tv_item_list_folk_relation);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_list_folk_name);
            tvAttnum = (TextView) itemView.findViewById(R.id.tv_item_list_folk_attnum);
            tvAttime = (TextView) itemView.findViewById(R.id.tv_item_list_folk_attime);
            div = itemView.findViewById(R.id.view_item_list_folk_drive);
            parent = (LinearLayout) itemView.findViewById(R.id.layout_item_list_folk_parent);
            vCreater = (TextView) itemView.findViewById(R.id.tv_item_list_folk_creater);

            vMyStatus = (ImageView) itemView.findViewById(R.id.my_status);
            vIsCanJump = (ImageView) itemView.findViewById(R.id.is_can_jump);

        }
    }
}
