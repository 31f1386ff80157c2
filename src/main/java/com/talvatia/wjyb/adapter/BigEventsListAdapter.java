/*
 * Shows big events as a timeline whose rows alternate between a left layout at even positions and
 * a right layout at odd positions. getItemViewType picks the side from the position's parity, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the title, age and event
 * icon, then either a thumbnail or the text content, depending on the file type. Row taps go to
 * the registered listener with the row's blog id. The list is set through setmDatas, which does
 * not refresh the view.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.util.SpannableUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.BigEventsList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BigEventsListAdapter extends RecyclerView.Adapter<BigEventsListAdapter.MyViewHolder> implements
        View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<BigEventsList> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private View view;
    private SparseBooleanArray mCollapsedStatus;
    private static final int ITEM_LEFT = 1;
    private static final int ITEM_RIGHT = 2;

    public List<BigEventsList> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<BigEventsList> mDatas) {
        this.mDatas = mDatas;
    }

    public BigEventsListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mCollapsedStatus = new SparseBooleanArray();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is always ITEM_LEFT or ITEM_RIGHT here, because getItemViewType returns
        // nothing else.
        if (viewType == ITEM_LEFT) {
            view = inflater.inflate(R.layout.item_big_events_list_left, parent, false);
        } else if (viewType == ITEM_RIGHT) {
            view = inflater.inflate(R.layout.item_big_events_list_right, parent, false);
        }
        MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.titleTxt.setText(mDatas.get(position).getEventName());
        holder.ageTxt.setText(mDatas.get(position).getAge());
        // The event id is parsed as a double to pick the icon, so it must be a numeric string; a
        // non-numeric id throws NumberFormatException.
        holder.icon.setImageResource(AppSettings.getBigEventIconSelected(Double.parseDouble(mDatas.get(position).getEventId())));
        // The play overlay shows only when the file type is exactly "video"; a null or any other
        // type hides it, and a recycled row is reset either way.
        if (mDatas.get(position).getFileType() != null) {
            if (mDatas.get(position).getFileType().equals("video")) {
                holder.rl.setVisibility(View.VISIBLE);
            } else {
                holder.rl.setVisibility(View.GONE);
            }
        } else {
            holder.rl.setVisibility(View.GONE);
        }
        // Any type other than "Text", null included, takes the thumbnail branch and hides the text
        // block.
        if (!"Text".equals(mDatas.get(position).getFileType())) {
            Glide.with(mContext).load(mDatas.get(position).getThumbUrl())
                    .placeholder(R.drawable.ic_default_color).into(holder.img);
            holder.content.setVisibility(View.INVISIBLE);
        } else {
            // The clear cancels any thumbnail request still pending for this recycled image view,
            // so a late load cannot overwrite the default image set next.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.mipmap.image_default_background);
            holder.content.setVisibility(View.VISIBLE);
            // The text body goes through SpannableUtils before display instead of being set as a
            // plain string.
            SpannableString sb = SpannableUtils.buildSpannable(1, mContext,
                    holder.content,
                    mDatas.get(position).getContent());
            holder.content.setText(sb);
        }
        // The listeners are attached only if a listener is already registered when the row binds;
        // registering one later has no effect on rows already bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the row's blog id, not its position.
                    mOnItemClickListener.onClick(mDatas.get(position).getBlogId());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Only odd positions are handled here, and holders are recycled only between rows of the
        // same view type. Position 1 shows the extra view and every other odd position hides it,
        // so a holder moved from position 1 to position 3 loses it again. Even positions are never
        // touched.
        if (position % 2 == 1 && position == 1) {
            holder.rightView.setVisibility(View.VISIBLE);
        }
        if (position % 2 == 1 && position != 1) {
            holder.rightView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // No rows until setmDatas supplies a list. It does not notify, so the caller triggers the
        // refresh.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnItemClickListener {
        void onClick(String blogappId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt, ageTxt, content;
        CircleImageView icon;
        ImageView img;
        LinearLayout llRight;
        RelativeLayout rl;
        View rightView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTxt = (TextView) itemView.findViewById(R.id.item_big_events_list_title);
            icon = (CircleImageView) itemView.findViewById(R.id.item_big_events_list_icon);
            ageTxt = (TextView) itemView.findViewById(R.id.item_big_events_list_age);
            img = (ImageView) itemView.findViewById(R.id.item_big_events_list_img);
            content = (TextView) itemView.findViewById(R.id.item_big_events_list_content);
            llRight = (LinearLayout) itemView.findViewById(R.id.item_ll_right);
            rightView = itemView.findViewById(R.id.item_view);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_big_events_play_rl);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // For example, positions 0, 2 and 4 are left and 1, 3 and 5 are right.
        if (position % 2 == 0) {
            return ITEM_LEFT;
        } else {
            return ITEM_RIGHT;
        }
    }
}
