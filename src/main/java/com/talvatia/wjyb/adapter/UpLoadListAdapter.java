/*
 * Binds upload tasks, each a BlogUploadInfo with its UpLoadFile list, to swipeable RecyclerView
 * rows showing an avatar, a file-type label, a status label and a progress bar. Each bind sums the
 * files' sizes, draws progress from the info's getBabyId percentage, writes the type and status
 * texts, and attaches tap, long-press and delete-button callbacks that report the bound position
 * to the OnItemClickListener. Binding also rewrites the info's blogId, which setState reads
 * straight afterwards. The list comes from the constructor or either setData overload and may stay
 * null, which shows no rows.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.swipe.SwipeLayout;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.blog.BlogUploadInfo;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;

import java.util.List;

/**
 * 任务列表Adapter
 */

public class UpLoadListAdapter extends RecyclerView.Adapter {

    private static final String TAG = UpLoadListAdapter.class.getSimpleName();
    private LayoutInflater mLayoutInflater;
    /**
     * May be null until setData is called; getItemCount treats null as empty.
     */
    private List<BlogUploadInfo> list;
    private Context context;

    public UpLoadListAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public UpLoadListAdapter(Context context, List<BlogUploadInfo> list) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Replacing the whole list and notifying every row redraws all of them.
     */
    public void setData(List<BlogUploadInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only the row at position is rebound; other rows keep their old display until their next bind
     * even though the list reference has changed.
     */
    public void setData(List<BlogUploadInfo> list, int position) {
        this.list = list;
        getItemViewType(position);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row layout serves every item, so viewType is not used.
        View view = mLayoutInflater.inflate(R.layout.item_list_upload, parent, false);
        return new UpLoadListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UpLoadListAdapter.MyViewHolder) {
            handleHolder((MyViewHolder) holder, position);
        }
        // The tap listener is attached only when a listener exists at bind time, so rows bound
        // before setOnItemClickListener get one only after they are rebound; the captured position
        // is the one from this bind.
        if (onItemClickListener != null) {
            //条目点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void handleHolder(final MyViewHolder holder, final int position) {
        //滑动删除按钮处理
        deleteItem(holder, position);
        List<UpLoadFile> listFile = list.get(position).getFiles();

        // The image source is whatever getUserId returns, loaded without disk caching or
        // animation, with a placeholder shown until it arrives.
        Glide.with(context)
                .load(list.get(position).getUserId())
                .dontAnimate()
                .placeholder(R.mipmap.icon_baby_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.icon);

        // For example, files sized "300" and "700" with "300" and "200" uploaded give totals 1000
        // and 500; Long.parseLong throws on a null or non-numeric size, which aborts this bind.
        long totleFileSize = 0;
        long updateFileSize = 0;
        for (int i = 0; i < list.get(position).getFiles().size(); i++) {
            UpLoadFile file = listFile.get(i);
            totleFileSize = totleFileSize + Long.parseLong(file.getFileSize());
            updateFileSize = updateFileSize + Long.parseLong(file.getUploadFileSize());
        }

        // Order matters here: setProgress sets blogId to "1", or to "0" unless it waits ("2"), and
        // setState then reads it.
        setProgress(holder, updateFileSize + "", totleFileSize + "", position);
        // The file count is passed for the "photo" label.
        setType(holder, list.get(position).getToken(), list.get(position).getFiles().size(), position);
        setState(holder, list.get(position).getBlogId(), position);

    }

    /**
     * Both callbacks capture the position of this bind, so they report the row's index as it was
     * when bound.
     */
    private void deleteItem(MyViewHolder holder, final int position) {

        //点击删除按钮删除任务子项
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(position);
                }
            }
        });
        //长按回调
        holder.swipeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                onItemClickListener.onItemLongClick(position);
                return false;
            }
        });
    }

    /**
     * Status codes: "0" uploading, "1" success, which also forces the bar to 100 and the text to
     * finished, "2" waiting, anything else clears the label; a null status throws in the string
     * switch. For example, progress 40 with blogId "2" first shows uploading from setProgress,
     * then this overwrites it with waiting.
     */
    public void setState(MyViewHolder holder, String status, int position) {
        switch (status) {
            case "0":
                holder.uptype.setText("正在上传");
                break;
            case "1":
                holder.uptype.setText("上传成功");
                holder.tvProgress.setText("已完成");
                holder.viewProgress.setProgress(100);
                break;
            case "2":
                holder.uptype.setText("等待上传");
                break;
            default:
                holder.uptype.setText("");
                break;
        }
    }

    /**
     * "photo" shows the count, for example 3 gives "3张"; any other token leaves the label as the
     * recycled row had it.
     */
    public void setType(MyViewHolder holder, String type, int size, int position) {
        switch (type) {
            case "photo":
                holder.filetype.setText(size + "张");
                break;
            case "video":
                holder.filetype.setText("视频");
                break;
        }
    }

    /*设置上传进度*/
    private void setProgress(MyViewHolder holder, String current, String total, int position) {
        // The percentage comes from getBabyId, and a value of 100 or more counts as finished. As a
        // side effect this overwrites the info's blogId with "1", or with "0" unless it waits.
        BlogUploadInfo info = list.get(position);
        // For example, getBabyId 100 shows finished and sets blogId "1", while 37 shows "正在上传37 %"
        // and keeps blogId "2" if it was waiting.
        holder.viewProgress.setProgress(info.getBabyId());
        if (info.getBabyId() >= 100) {
            holder.tvProgress.setText("已完成");
            holder.uptype.setText("上传成功");
            info.setBlogId("1");
        } else {
            holder.tvProgress.setText("正在上传" + info.getBabyId() + " %");
            holder.uptype.setText("正在上传");
            if (!"2".equals(info.getBlogId())) {
                info.setBlogId("0");
            }
        }
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        ImageView icon;
        TextView filetype;
        TextView uptype;
        TextView tvProgress;
        TextView tvDelete;
        ProgressBar viewProgress;

        public MyViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_item_list_upload_delete);
            icon = (ImageView) itemView.findViewById(R.id.img_item_list_upload_icon);
            uptype = (TextView) itemView.findViewById(R.id.tv_item_list_upload_uptype);
            filetype = (TextView) itemView.findViewById(R.id.tv_item_list_upload_filetype);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_item_list_upload_progress);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_item_list_upload_delete);
            viewProgress = (ProgressBar) itemView.findViewById(R.id.view_item_list_upload_progress);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(UpLoadListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int id);

        void onItemLongClick(int id);

        void onItemDeleteClick(int id);
    }

}
