/*
 * Shows notification items grouped by day. setListDatas trims each item's time to its date part
 * and marks the first item of each date, so onBindViewHolder shows a date header only on those
 * items. Clicks, long clicks and touches on a card are forwarded to the presenter, with the bound
 * position for clicks and long clicks.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.NotifyListModel;
import com.talvatia.wjyb.presenter.notify.NotifyListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 消息中心-通知Adapter
 */
public class NotifyListAdapter extends RecyclerView.Adapter<NotifyListAdapter.MyViewHolder> {

    private Context mContext;
    private List<NotifyListModel> mListData;
    private final NotifyListPresenter mPresenter;
    private final LayoutInflater mInflater;

    public NotifyListAdapter(Context context, NotifyListPresenter presenter){
        this.mContext = context;
        this.mPresenter = presenter;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setListDatas(List<NotifyListModel> listDatas){
        // The first pass handles items whose new-message flag is true and the second those whose
        // flag is false. Each pass keeps its own date list, so new and old items are grouped
        // separately; e.g. one new and one old item on the same date are both marked first.
        sortMsg(listDatas, false);
        sortMsg(listDatas,true);

        mListData = listDatas;
        this.notifyDataSetChanged();
    }

    /**
     * 截去时间中的时分部分，并标识出每个日期中需要显示日期的第一个元素
     */
    private void sortMsg(List<NotifyListModel> listDatas, boolean flag){
        List<String> dateList = new ArrayList<>();
        ListIterator<NotifyListModel> iterator = listDatas.listIterator();
        while(iterator.hasNext()){
            NotifyListModel item = iterator.next();
            if(item.getNewMsg().equals(flag)){
                continue;
            }
            String date = "";
            // The time is cut at its first space and written back into the item, so later passes
            // see only the date and take the else branch.
            if(item.getTime().contains(" ")){
                date = item.getTime().split(" ")[0];
                item.setTime(date);
            }else{
                date = item.getTime();
            }
            // The first item seen for each date within a pass gets the header; later items on that
            // date have the flag cleared.
            if(!dateList.contains(date)){
                dateList.add(date);
                item.setFirst(true);
            }else{
                item.setFirst(false);
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_notify, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // mDate and mLineDate look up the same view id, so the header's visibility and its date
        // text act on one TextView.
        if(mListData.get(position).getFirst()){
            holder.mLineDate.setVisibility(View.VISIBLE);
        holder.mDate.setText(mListData.get(position).getTime());
        }else{
            holder.mLineDate.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mListData.get(position).getTitle())){
            holder.mTitle.setVisibility(View.GONE);
        }else{
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.mTitle.setText(mListData.get(position).getTitle());
        }
        holder.mContents.setText(mListData.get(position).getDesc());
        // Position is captured at bind time and the listeners are replaced on every bind.
        holder.mLineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemClick(v, position);
            }
        });
        holder.mLineItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mPresenter.onItemLongClick(v, position);
                // Returning false leaves the long press unconsumed; the touch listener likewise
                // returns false so the card's own touch handling still runs.
                return false;
            }
        });
        holder.mLineItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPresenter.onItemTouch(v, event);
                return false;
            }
        });
        // The new-notification marker is shown or hidden on every bind, so recycled rows never
        // keep a stale marker.
        if(mListData.get(position).getVisibilityNewNotify()){
            holder.mNewNotify.setVisibility(View.VISIBLE);
        }else {
            holder.mNewNotify.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView mContents;
        private final TextView mDate;
        private final TextView mTitle;
        private final TextView mLineDate;
        private final CardView  mLineItem;
        private final View mNewNotify;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContents = (TextView) itemView.findViewById(R.id.text_message_notify_contents);
            mDate = (TextView) itemView.findViewById(R.id.text_message_notify_date);
            mTitle = (TextView) itemView.findViewById(R.id.text_message_notify_title);
            mLineDate = (TextView) itemView.findViewById(R.id.text_message_notify_date);
            mLineItem = (CardView) itemView.findViewById(R.id.item_message_notify_line);
            mNewNotify = itemView.findViewById(R.id.ll_message_notify_new);
        }
    }

}
