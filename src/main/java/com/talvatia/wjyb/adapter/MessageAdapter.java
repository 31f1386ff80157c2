/*
 * Turns a list of messages into RecyclerView rows. MessageItemTypeFactory maps each message to a
 * view type and each view type to a holder. Each holder binds its own message and wires the shared
 * listener, so the adapter keeps no per-row state.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.wjyb.data.model.holder.message.BaseMessageViewHolder;
import com.talvatia.wjyb.data.model.holder.message.MessageItemTypeFactory;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;

import java.util.List;

/**
 * Message list: MessageItemTypeFactory picks each message's row type and builds its holder, and
 * every row reports taps and long presses to the listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {
    private Context context;
    private List<MessageDynamicList> list;
    private OnItemClickListener onItemClickListener;

    public MessageAdapter(Context context, List<MessageDynamicList> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the message itself, and onCreateViewHolder gets the same value back
        // to pick the holder.
        return MessageItemTypeFactory.getItemViewType(list.get(position));
    }

    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is not passed on; the factory builds the holder from the context and type
        // alone.
        return MessageItemTypeFactory.getViewHolder(context, viewType);
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        // The position passed here is the one the listener receives with the message.
        holder.bindData(context, list.get(position), position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Implemented by the screen; taps get the message and position, long presses also get the
     * pressed view.
     */
    public interface OnItemClickListener {
        void onClick(MessageDynamicList msg, int position);

        void onLongClick(View view, MessageDynamicList msg, int position);
    }
}
