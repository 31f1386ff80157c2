/*
 * Binds family members (Folk) to rows of a RecyclerView and decides per row whether tapping opens
 * that member's settings. The current user's id and auth level come from AppConfig in the
 * two-argument constructor; setData reloads only the auth level. handleHolder shows or hides the
 * jump arrow, and the click listener reads that arrow's visibility at tap time, so the arrow
 * doubles as the permission flag.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-家庭列表适配器
 */
public class FolkListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty but is replaced by reference in the constructor and setData; null shows no
     * rows.
     */
    private List<Folk> list = new ArrayList<>();
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves both this and
     * auth_user null.
     */
    private String user_id;

    private String auth_user;

    public FolkListAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public FolkListAdapter(Context context, List<Folk> folks) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = folks;
        this.user_id = AppConfig.getUserId(context);
        this.auth_user = AppConfig.getUserAuth(context);
    }

    /**
     * auth_user is reloaded here, just before the rows are redrawn.
     */
    public void setData(List<Folk> folks) {
        this.auth_user = AppConfig.getUserAuth(context);
        this.list = folks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_list_folk, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder holderId = (MyViewHolder) holder;
            handleHolder(holderId, position);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void handleHolder(final MyViewHolder holder, int position) {
        final Folk modle = list.get(position);
        if (modle != null) {
            String userId = modle.getUserId();//成员id
            String isCreator = modle.getIsCreator();
            // Rows with a null or empty userId are cleared and get no click listener.
            if(!TextUtils.isEmpty(userId)){
                // The user's own row always shows the status icon and the jump arrow, so it can
                // open its own settings.
                if(userId.equals(user_id)){//自己
                    holder.vMyStatus.setVisibility(View.VISIBLE);
                    holder.vMyStatus.setImageResource(R.mipmap.my_status);
                    holder.vIsCanJump.setVisibility(View.VISIBLE);
                }else{
                    // Auth "1" may open any other member. Auth "2" may open only members whose
                    // auth is neither "1" nor "2"; e.g. member auth "3" shows the arrow and is
                    // clickable. Any other auth value hides both icons, so the row does nothing on
                    // tap.
                    if(auth_user.equals("1")){//我是创建者或拥有者
                        holder.vIsCanJump.setVisibility(View.VISIBLE);
                        holder.vMyStatus.setVisibility(View.GONE);
                    }else if(auth_user.equals("2")){
                        if(modle.getAuth().equals("1") || modle.getAuth().equals("2")){//创建者或拥有者
                            holder.vIsCanJump.setVisibility(View.GONE);
                        }else{//参与者
                            holder.vIsCanJump.setVisibility(View.VISIBLE);
                        }
                        holder.vMyStatus.setVisibility(View.GONE);
                    }else{
                        holder.vMyStatus.setVisibility(View.GONE);
                        holder.vIsCanJump.setVisibility(View.GONE);
                    }
                }

                holder.tvRelation.setText(modle.getRelationName());
                holder.tvName.setText(PhoneUtils.formatName(modle.getName()));
                String visitTimes = modle.getVisitTimes();
                // A literal "null" string is treated like a missing count, so the label reads with
                // an empty number.
                if(visitTimes == null || visitTimes.equals("null")){
                    visitTimes = "";
                }
                holder.tvAttnum.setText("来过" + visitTimes + "次，");
                holder.tvAttime.setText("最近：" + modle.getLastVisitTime());
                // The square head icon serves as both the placeholder and the error image.
                Glide.with(context)
                        .load(modle.getHeadImgUrl())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_person_head_square)
                        .error(R.mipmap.icon_person_head_square)
                        .into(holder.head);

                // isCreator == 0 表示我创建的家庭，反之是我加入的家庭
                if(isCreator.equals("0")){
                    holder.vCreater.setVisibility(View.VISIBLE);
                }else {
                    holder.vCreater.setVisibility(View.GONE);
                }

                //子项布局点击
                holder.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder.vIsCanJump.getVisibility() == View.VISIBLE){
                            FolkSettingActivity.startWithUser(context, modle.getUserId());
                        }
                    }
                });

            }else{
                // A recycled holder may still show an earlier member, so every view is reset.
                // Glide.clear cancels a pending load so an old image cannot arrive in this row.
                holder.parent.setOnClickListener(null);
                holder.vMyStatus.setVisibility(View.GONE);
                holder.vIsCanJump.setVisibility(View.GONE);
                holder.vCreater.setVisibility(View.GONE);
                holder.tvRelation.setText("");
                holder.tvName.setText("");
                holder.tvAttnum.setText("");
                holder.tvAttime.setText("");
                Glide.clear(holder.head);
                holder.head.setImageResource(R.mipmap.icon_person_head_square);
            }
        }
    }

    /**
     * Fields are package-visible so handleHolder can set them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView head;//头像
        TextView tvRelation;//关系
        TextView tvName;//名字
        TextView tvAttnum;//关心次数
        TextView tvAttime;//关心时间
        LinearLayout parent;//子项布局
        TextView vCreater;//创建人或接受方
        ImageView vMyStatus;
        ImageView vIsCanJump;

        public MyViewHolder(View itemView) {
            super(itemView);
            head = (RoundedImageView) itemView.findViewById(R.id.img_item_list_folk_head);
            tvRelation = (TextView) itemView.findViewById(R.id.tv_item_list_folk_relation);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_list_folk_name);
            tvAttnum = (TextView) itemView.findViewById(R.id.tv_item_list_folk_attnum);
            tvAttime = (TextView) itemView.findViewById(R.id.tv_item_list_folk_attime);
            parent = (LinearLayout) itemView.findViewById(R.id.layout_item_list_folk_parent);
            vCreater = (TextView) itemView.findViewById(R.id.tv_item_list_folk_creater);
            vMyStatus = (ImageView) itemView.findViewById(R.id.my_status);
            vIsCanJump = (ImageView) itemView.findViewById(R.id.is_can_jump);
        }
    }


}
