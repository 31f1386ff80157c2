/*
 * Shows a list of FolkPreModle options, each with a check box image, title and content. The entry
 * whose title equals mAuth, set through authSetted, shows the selected box. Tapping any row saves
 * the Folk given at construction through FolkDaoHelper, refreshes the list, finishes the hosting
 * Activity and passes the tapped item to the registered listener. The click casts context to
 * Activity, so the adapter must be created with an Activity.
 */
package com.talvatia.wjyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.FolkPreModle;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.greendao.daohelper.FolkDaoHelper;

import java.util.List;

public class ForkPremissionAdapter extends RecyclerView.Adapter {

    private Context context;

    private android.view.LayoutInflater mLayoutInflater;

    private List<FolkPreModle> list;

    /**
     * Title of the option to mark as selected. An empty string matches no title until authSetted
     * is called.
     */
    private String mAuth = "";

    private Folk folk;


    public ForkPremissionAdapter(Context context, List<FolkPreModle> list, Folk folk) {
        this.context = context;
        mLayoutInflater = android.view.LayoutInflater.from(context);
        this.list = list;
        this.folk = folk;
    }

    public void setData(List<FolkPreModle> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value and does not redraw, so the caller must refresh the list, for example
     * through setData, before the box changes on screen.
     */
    public void authSetted(String auth) {
        mAuth = auth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_list_folk_premission, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            handleHolder((MyViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void handleHolder(final MyViewHolder holder, int position) {
        final FolkPreModle modle = list.get(position);
        // Selection is decided by title equality: a row whose title equals mAuth gets the selected
        // box and every other row gets the normal one.
        if (modle.getTitle().equals(mAuth)) {
            holder.box.setImageResource(R.mipmap.img_item_list_folk_pre_box_select);
        } else {
            holder.box.setImageResource(R.mipmap.img_item_list_folk_pre_box_nomal);
        }

        if (modle != null) {
            holder.title.setText(modle.getTitle());
            holder.content.setText(modle.getContent());
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the Folk object held since construction as it is. This handler does
                    // not modify it, so any change must be made on that object before the tap.
                    FolkDaoHelper.getDaoHelper().updateFolk(folk);
                    notifyDataSetChanged();
                    ((Activity) context).finish();
                    listner.onItemClick(modle);
                }
            });
        }

    }

    /**
     * Receives the tapped option after the Folk has been saved and the Activity finished.
     */
    private onItemClickListner listner;

    public void setOnItemClickListner(onItemClickListner listner) {
        this.listner = listner;
    }

    public interface onItemClickListner {
        void onItemClick(FolkPreModle item);
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView box;
        TextView title;
        TextView content;
        LinearLayout parent;

        public MyViewHolder(View itemView) {
            super(itemView);

            box = (ImageView) itemView.findViewById(R.id.img_item_list_folk_pre_box);
            title = (TextView) itemView.findViewById(R.id.tv_item_list_folk_pre_title);
            content = (TextView) itemView.findViewById(R.id.tv_item_list_folk_pre_content);
            parent = (LinearLayout) itemView.findViewById(R.id.layout_item_list_folk_re_parent);

        }
    }
}
