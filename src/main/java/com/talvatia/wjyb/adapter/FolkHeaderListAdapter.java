/*
 * Shows a list of DefaultFolkList entries as relationship tiles in a RecyclerView. setData swaps
 * the list and redraws every row. A row whose entry should be invited hides its tile. Any other
 * row shows the relation name on a selected or normal background, chosen by the attention flag.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.DefaultFolkList;

import java.util.List;

/**
 * 邀请好友时关系头adapter
 */
public class FolkHeaderListAdapter extends RecyclerView.Adapter<FolkHeaderListAdapter.ViewHolder>
{
    private Context mContext;
    private List<DefaultFolkList> mDatas;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list by reference; null is accepted and shows no rows, because
     * getItemCount treats it as zero.
     */
    public void setData(List<DefaultFolkList> defaultFolkLists) {
        this.mDatas = defaultFolkLists;
        notifyDataSetChanged();
    }

    public FolkHeaderListAdapter(Context context, List<DefaultFolkList> defaultFolkLists){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mDatas = defaultFolkLists;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's XML layout params are not applied.
        View itemView = mLayoutInflater.inflate(R.layout.inflate_item_folk_grid, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DefaultFolkList one = mDatas.get(position);
        // Only visibility changes here, so a hidden recycled tile keeps its previous text and
        // background.
        if(one.isShouldInvite()){
            holder.lin.setVisibility(View.GONE);
        }else{
            holder.lin.setVisibility(View.VISIBLE);
            String name = one.getRelationName();
            boolean isAttention = one.isAttention();
            // Selected versus normal background is the only visual difference between attended and
            // unattended relations.
            if(isAttention){
                holder.lin.setBackgroundResource(R.drawable.shap_relationship_select_square);
            }else{
                holder.lin.setBackgroundResource(R.drawable.shap_relationship_nomal_square);
            }
            holder.name.setText(name);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;

        private LinearLayout lin;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.inflate_txt);
            lin = (LinearLayout) itemView.findViewById(R.id.inflate_lin);
        }
    }
}
