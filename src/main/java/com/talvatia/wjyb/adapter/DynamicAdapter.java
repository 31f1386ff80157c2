/*
 * Lists message-feed entries, each showing a relation name, content, time, a head image and an
 * optional thumbnail. setListData replaces the list without notifying, so the caller has to
 * trigger a refresh. When a listener is registered at bind time, tapping a row whose source type
 * is "2" opens BlogDetailActivity with the entry's source id under BLOG_ID. The registered
 * listener object itself is only checked for null, never called.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;

import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.MyViewHoder> implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater mInflater;
    private List<MessageList> list;
    private View mView;
    /**
     * This is the intent extra key under which a row tap passes the entry's source id.
     */
    public static final String BLOG_ID="BLOG_ID";
    private OnItemClickListener listener;

    public DynamicAdapter(Context ctx) {
        context = ctx;
        mInflater = LayoutInflater.from(context);

    }
    public void  setListData(List<MessageList> list){
        this.list=list;
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = mInflater.inflate(R.layout.item_list_dynamic, parent, false);
        mView.setOnClickListener(this);
        return new MyViewHoder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHoder holder, final int position) {
        // The row click handler is installed only if setOnItemClickListener ran before this row
        // was bound.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position can be out of range if setListData replaced the list
                    // with a shorter one after binding; the check skips the tap in that case.
                    if(position < list.size()) {
                        if ("2".equals(list.get(position).getSourceType())) {
                            Intent intent = new Intent(context, BlogDetailActivity.class);
                            intent.putExtra(BLOG_ID,list.get(position).getSourceId());
                            context.startActivity(intent);
                        } else if ("4".equals(list.get(position).getSourceType())) {
                        }
                    }
                }
            });
        }
        // The list must be non-null here; getItemCount returns 0 for a null list, so binding does
        // not happen until a list is set.
        holder.mName.setText(list.get(position).getRelationName());
        holder.mContents.setText(list.get(position).getContent());
        holder.mDate.setText(list.get(position).getTime());
        // With no head URL the pending request is cleared and the default head is set, so a
        // recycled row never keeps a previous entry's head image.
        if(list.get(position).getHeadImgUrl()!=null){
            Glide.with(context).load(list.get(position).getHeadImgUrl())
                    .dontAnimate().placeholder(R.mipmap.image_list_head_normal).into(holder.mHead);
        }else{
            Glide.clear(holder.mHead);
            holder.mHead.setImageResource(R.mipmap.image_list_head_normal);
        }
        // The tag stores the head image URL under R.id.imageid on the thumbnail view, not the
        // thumbnail URL.
        holder.mBaby.setTag(R.id.imageid,list.get(position).getHeadImgUrl());
        // The thumbnail view is shown only when a thumbnail URL exists and hidden otherwise;
        // recycled rows are reset in both cases.
        if(list.get(position).getThumbUrl()!=null){
            holder.mBaby.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(list.get(position).getThumbUrl())
                    .dontAnimate().placeholder(R.color.image_default_background).into(holder.mBaby);
        }else{
            holder.mBaby.setVisibility(View.GONE);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return list==null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {

    }

   public interface OnItemClickListener {
      void onClick(int position);
    }

    public class MyViewHoder extends RecyclerView.ViewHolder {
        private final ImageView mHead;
        private final TextView mName;
        private final TextView mContents;
        private final TextView mDate;
        private final ImageView mBaby;


        public MyViewHoder(View itemView) {
            super(itemView);
            mHead = (ImageView) itemView.findViewById(R.id.image_message_dynamic_head);
            mName = (TextView) itemView.findViewById(R.id.text_message_dynamic_name);
            mContents = (TextView) itemView.findViewById(R.id.text_message_dynamic_contents);
            mDate = (TextView) itemView.findViewById(R.id.text_message_dynamic_date);
            mBaby = (ImageView) itemView.findViewById(R.id.image_message_dynamic_baby);
        }
    }
}
