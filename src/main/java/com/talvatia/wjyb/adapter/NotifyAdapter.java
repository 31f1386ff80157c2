/*
 * Binds a list of MessageList notices to RecyclerView rows that show each notice's time and
 * content. When a row is tapped, its position is reported through the showNotify listener.
 * setListData only swaps the list reference, so the caller must notify the adapter before the rows
 * refresh.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.MessageList;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.MyViewHolder>
        implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater mInflater;
    private View mView;
    private List<MessageList> mListData;
    private showNotify listener;

    public NotifyAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify observers. A null list gives zero items.
     */
    public void setListData(List<MessageList> listData) {
        mListData = listData;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        mView = mInflater.inflate(R.layout.item_list_notify, parent, false);

        MyViewHolder vh = new MyViewHolder(mView);

        // This listener does nothing; when a showNotify listener is set, onBindViewHolder replaces
        // it on the row.
        mView.setOnClickListener(this);

        return vh;


    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The listener is read at bind time, so it must be set before the rows are bound to take
        // effect.
        if (listener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reports the position captured when this row was bound.
                    listener.showMessage(position);
                }
            });
        }

        holder.mDate.setText(mListData.get(position).getTime());
        holder.mContents.setText(mListData.get(position).getContent());


    }

    @Override
    public void onClick(View view) {

    }

    public void SetOnclickListener(showNotify Listener) {
        listener = Listener;
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mContents;
        private final TextView mDate;


        public MyViewHolder(View view) {
            super(view);

            mContents = (TextView) view.findViewById(R.id.text_message_notify_contents);
            mDate = (TextView) view.findViewById(R.id.text_message_notify_date);
        }
    }

    public interface showNotify {

        void showMessage(int postion);
    }
}
