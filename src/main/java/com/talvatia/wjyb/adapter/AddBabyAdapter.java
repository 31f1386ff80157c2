/*
 * RecyclerView adapter for a list of babies: each row shows name, age, counts and avatar, plus a
 * marker when the row's user id equals the stored user id. Tapping a row saves its baby id,
 * relation name, relation id and auth type to AppSettings. It then either opens MainActivity and
 * finishes the host activity or, after setIsInBabyList(false), hands off to the
 * OnItemClickListener. addList appends and refresh replaces the backing list, and both rebind
 * every row.
 */
package com.talvatia.wjyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.ui.activity.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：添加宝宝列表适配器
 */

public class AddBabyAdapter extends RecyclerView.Adapter<AddBabyAdapter.AddBabyHolder> {

    /**
     * Must be an Activity while isInBabyList is true, because the click handler casts it to finish
     * the screen.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BabyListResponse.DataBean.ListBean> lists;
    private boolean isInBabyList = true;    //跳转来源

    /**
     * Must be set before any row is tapped while isInBabyList is false; otherwise the tap throws
     * NullPointerException.
     */
    private OnItemClickListener listener;

    public AddBabyAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        lists = new ArrayList<>();
    }

    public void addList(List<BabyListResponse.DataBean.ListBean> addList) {
        // Appends without removing duplicates; a null argument throws.
        lists.addAll(addList);
        notifyDataSetChanged();
    }

    public void setIsInBabyList(boolean isInBabyList) {
        this.isInBabyList = isInBabyList;
    }

    public void refresh(List<BabyListResponse.DataBean.ListBean> addList) {
        // Clears the old list before swapping in addList, so a caller still holding the old list
        // sees it emptied. From then on the adapter shares addList, and later addList calls append
        // to the caller's own list.
        this.lists.clear();
        this.lists = addList;
        notifyDataSetChanged();
    }

    @Override
    public AddBabyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_add_baby_layout, parent, false);
        return new AddBabyHolder(view);
    }

    @Override
    public void onBindViewHolder(AddBabyHolder holder, final int position) {
        holder.name.setText(lists.get(position).getName());
        holder.age.setText(lists.get(position).getAge());

        holder.record.setText(lists.get(position).getBlogNum());
        holder.relatives.setText(lists.get(position).getSubsNum());
        // The avatar skips the memory cache and animation but keeps a disk copy; the baby-head
        // icon shows until it loads.
        Glide.with(mContext)
                .load(lists.get(position).getHeadImgUrl())
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.icon_baby_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.icon);

        // getUserId() must not be null, since equals is called on it.
        if (lists.get(position).getUserId().equals(AppSettings.getUserId(mContext))) {
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stateIcon.setVisibility(View.GONE);
        }

        // The handler captures the bind-time position; addList and refresh rebind all rows, which
        // keeps that position in step with the list.
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four settings are written before the branch, so both paths see the newly
                // chosen baby.
                AppSettings.setBabyId(mContext, lists.get(position).getBabyId());
                AppSettings.setRelationName(mContext, lists.get(position).getRelationName());
                AppSettings.setRelationId(mContext, lists.get(position).getRelationId());
                AppSettings.setAuthType(mContext, lists.get(position).getAuth());
                if (isInBabyList) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    Bundle bundle = new Bundle();
                    // MainActivity receives a Bundle under "bundle_state" that holds state = true.
                    bundle.putBoolean("state", true);
                    intent.putExtra("bundle_state", bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    listener.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public static class AddBabyHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView age;
        private TextView record;
        private TextView relatives;//亲友关系显示

        private CircleImageView icon;
        private ImageView stateIcon;
        private RelativeLayout line;

        public AddBabyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_baby_name);
            age = (TextView) itemView.findViewById(R.id.item_baby_age);
            record = (TextView) itemView.findViewById(R.id.item_baby_recordnum);
            relatives = (TextView) itemView.findViewById(R.id.item_baby_relatives);
            icon = (CircleImageView) itemView.findViewById(R.id.item_baby_icon);
            stateIcon = (ImageView) itemView.findViewById(R.id.item_baby_stateicon);
            line = (RelativeLayout) itemView.findViewById(R.id.item_baby_line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
