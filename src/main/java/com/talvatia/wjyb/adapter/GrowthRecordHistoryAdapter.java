/*
 * Binds GrowthRecord entries into rows that show weight, height and head circumference as coloured
 * HTML text, plus age, content and date. The caller supplies data through setDatas, which does not
 * redraw, and may register an OnItemClickListener. A tap reports the record's blogId, and a long
 * press reports its recordId and position. getYellowTxt builds every measurement label from a
 * value and a label name, and a zero value is shown as a dash.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;

import java.util.List;

public class GrowthRecordHistoryAdapter extends RecyclerView.Adapter<GrowthRecordHistoryAdapter.MyViewHolder> implements View.OnClickListener {

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView msgTxt, timeTxt, weightTxt, heightTxt, headTxt, ageTxt;

        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            ageTxt = (TextView) view.findViewById(R.id.item_growth_record_history_age);
            icon = (ImageView) view.findViewById(R.id.item_growth_record_history_icon);
            timeTxt = (TextView) view.findViewById(R.id.item_growth_record_history_time);
            msgTxt = (TextView) view.findViewById(R.id.item_growth_record_history_msg);
            weightTxt = (TextView) view.findViewById(R.id.item_growth_record_history_weight);
            heightTxt = (TextView) view.findViewById(R.id.item_growth_record_history_height);
            headTxt = (TextView) view.findViewById(R.id.item_growth_record_history_head);

        }
    }

    /**
     * Stores the caller's list itself; getDatas returns the same reference.
     */
    private List<GrowthRecord> mDatas;

    /**
     * Holds the most recently inflated row view.
     */
    private View view;

    private Context mContext;

    private LayoutInflater inflater;

    public GrowthRecordHistoryAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    public List<GrowthRecord> getDatas() {
        return mDatas;
    }

    /**
     * Only stores the list. The caller must call a notify method for the change to appear.
     */
    public void setDatas(List<GrowthRecord> data) {
        this.mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_growth_record_history, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Wires the row to this adapter's own onClick; when a listener is registered,
        // onBindViewHolder replaces this with its own handlers.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.weightTxt.setText(getYellowTxt(mDatas.get(position).getWeight(), "体重"));
        holder.heightTxt.setText(getYellowTxt(mDatas.get(position).getHeight(), "身高"));
        holder.headTxt.setText(getYellowTxt(mDatas.get(position).getHeadCircum(), "头围"));
        holder.ageTxt.setText(mDatas.get(position).getAge());
        holder.msgTxt.setText(mDatas.get(position).getContent());
        // Keeps the first ten characters of the time string, which must be at least ten characters
        // long or substring throws.
        holder.timeTxt.setText(mDatas.get(position).getTime().substring(0, 10));
        // Handlers are attached only if a listener was registered before this row was bound; rows
        // bound earlier keep whatever they had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the lookup uses the index the
                    // row had at that point.
                    mOnItemClickListener.onClick(mDatas.get(position).getBlogId());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onLongClick(mDatas.get(position).getRecordId(),position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnItemClickListener {
        void onClick(String blogId);

        void onLongClick(String recordId,int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Builds a gray label, a yellow value and a gray unit from v. Height and head use "cm", weight
     * uses "kg", and zero is shown as "--". Example: v = 52.5 with the height label gives the
     * height label, 52.5 in #f5d336, then " cm". A label matching none of the three returns null.
     */
    private Spanned getYellowTxt(double v, String msg) {
        Spanned spanned = null, spanned1 = null, spanned2 = null;
        if (msg.equals("身高")) {
            if (v == 0) {
                spanned = Html.fromHtml("<font color='#999999'>身高 </font><font color='#f5d336'>--</font><font color='#999999'> cm</font>");
            } else {
                spanned = Html.fromHtml("<font color='#999999'>身高 </font><font color='#f5d336'>" + v + "</font><font color='#999999'> cm</font>");
            }
        }
        if (msg.equals("体重")) {
            if (v == 0) {
                spanned1 = Html.fromHtml("<font color='#999999'>体重 </font><font color='#f5d336'>--</font><font color='#999999'> kg</font>");
            } else {
                spanned1 = Html.fromHtml("<font color='#999999'>体重 </font><font color='#f5d336'>" + v + "</font><font color='#999999'> kg</font>");
            }
        }

        if (msg.equals("头围")) {
            if (v == 0) {
                spanned2 = Html.fromHtml("<font color='#999999'>头围 </font><font color='#f5d336'>--</font><font color='#999999'> cm</font>");
            } else {
                spanned2 = Html.fromHtml("<font color='#999999'>头围 </font><font color='#f5d336'>" + v + "</font><font color='#999999'> cm</font>");
            }
        }
        // At most one of the three branches matches, so this returns whichever span was built.
        return spanned != null ? spanned : spanned1 != null ? spanned1 : spanned2;
    }
}
