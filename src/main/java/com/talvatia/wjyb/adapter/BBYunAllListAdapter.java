/*
 * Two-level RecyclerView adapter: each outer row shows a formatted date and a nested four-column
 * grid. The grid's cells come from a fresh BBYunItemGridAdapter built from that row's data list
 * and the file type given to the constructor. setData only swaps the list, so callers must notify
 * the adapter themselves. Taps and long presses on a row reach OnItemClickListener with the row's
 * position.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;

import java.util.List;

public class BBYunAllListAdapter extends RecyclerView.Adapter<BBYunAllListAdapter.MyViewHolder> implements View.OnClickListener {

    private List<SubPhotoCloud.DataBean.ListBean> mDatas;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds only the most recently inflated row view.
     */
    private View view;
    private BBYunAllListAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Grid settings applied to every nested list in MyViewHolder: 4 columns, spacing 2, edges
     * included.
     */
    private int spanCount = 4;
    private int spacing = 2;
    private boolean includeEdge = true;

    private String mFileType;

    public BBYunAllListAdapter(Context mContext, String mFileType) {
        this.mContext = mContext;
        this.mFileType = mFileType;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public void setData(List<SubPhotoCloud.DataBean.ListBean> mDatas) {
        // Does not call notifyDataSetChanged; the caller must refresh the list.
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_bb_yun_all, parent, false);
        BBYunAllListAdapter.MyViewHolder holder = new BBYunAllListAdapter.MyViewHolder(view);
        // The adapter's own onClick does nothing; a listener set in onBindViewHolder replaces it
        // on the same view.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(BBYunAllListAdapter.MyViewHolder holder, final int position) {
        if (holder != null) {
            String createTime = mDatas.get(position).getDate();
            // Empty or null dates skip formatting and are shown as they are.
            if (!TextUtils.isEmpty(createTime)) {
                createTime = DateUtils.formatDate(createTime);
            }
            holder.yearTxt.setText(createTime);

            //为每一个里面的Item应用适配器
            List<SubPhotoCloud.DataBean.ListBean.DataListBean> dataList = mDatas.get(position).getDataList();
            // A new grid adapter is made on each bind, so a recycled row never keeps another row's
            // cells.
            BBYunItemGridAdapter itemGridAdapter = new BBYunItemGridAdapter(mContext, dataList, mFileType);
            holder.item_child_recyclerView.setAdapter(itemGridAdapter);

            // Checked at bind time: rows bound before setOnItemClickListener keep the empty
            // handler until they are bound again.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onClick(position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onLongClick(position);
                        // Returning true consumes the long press, so releasing it does not also
                        // deliver the ordinary click.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnItemClickListener(BBYunAllListAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView yearTxt;
        private RecyclerView item_child_recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            yearTxt = (TextView) itemView.findViewById(R.id.item_bb_yun_list_time);

            item_child_recyclerView = (RecyclerView) itemView.findViewById(R.id.item_child_recyclerView);
            // The layout manager and spacing decoration are added once per holder here; adding
            // them in onBindViewHolder would stack another decoration on each rebind.
            item_child_recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            item_child_recyclerView.setItemAnimator(new DefaultItemAnimator());
            item_child_recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }
}
