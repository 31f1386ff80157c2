/*
 * Binds one picture entry of the main feed to a RecyclerView row, fills its text, event badge,
 * likes, comments and image grid, and routes user actions to the presenter. onBind stores the
 * presenter, the row position and the shared collapse state, then handlePicHolder fills every view
 * and installs click listeners that capture the bound item and position. The listeners call
 * mPresenter, so onBind must run before any click. As a PlayerListItem, the row refreshes its
 * nine-grid on setActive through a Handler post.
 */
package com.talvatia.wjyb.holder;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvatia.basic.utils.LogUtils;
import com.talvatia.basic.utils.SpanStringUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MainFeedAdapter;
import com.talvatia.wjyb.adapter.NineGridViewItemClickAdapter;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.player.list.item.PlayerListItem;
import com.talvatia.wjyb.presenter.mianfeed.MainFeedPresenter;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.view.dialog.CommentDialog;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;
import com.talvatia.wjyb.ui.widget.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视图对象
 */
public class MainFeedPicViewHolder extends RecyclerView.ViewHolder implements PlayerListItem {

    /**
     * Log tag, used when each image thumbnail URL is logged while the grid is built.
     */
    private static final String TAG = MainFeedPicViewHolder.class.getSimpleName();

    @Bind(R.id.main_feed_ninegridview)
    NineGridView nineGridView;
    @Bind(R.id.tv_main_feed_year_category)
    TextView tv_main_feed_year_category;
    @Bind(R.id.ll_main_feed_item_comment)
    LinearLayout ll_main_feed_item_comment;
    @Bind(R.id.iv_main_feed_item_thumbup)
    ImageView iv_main_feed_item_thumbup;
    @Bind(R.id.expand_text_view)
     ExpandableTextView expandableTextView;
    @Bind(R.id.tv_main_feed_item_publish_time)
    TextView tv_main_feed_item_publish_time;
    @Bind(R.id.tv_main_feed_item_baby_age)
    TextView tv_main_feed_item_baby_age;

    @Bind(R.id.ll_main_feed_item_thumbup)
    LinearLayout ll_main_feed_item_thumbup;

    @Bind(R.id.ll_main_feed_event)
    LinearLayout ll_main_feed_event;
    @Bind(R.id.iv_main_feed_event_icon)
    ImageView iv_main_feed_event_icon;
    @Bind(R.id.tv_main_feed_event_name)
    TextView tv_main_feed_event_name;

    @Bind(R.id.tv_main_feed_publish_name)
    TextView tv_main_feed_publish_name;

    @Bind(R.id.ll_main_feed_time_layout)
    LinearLayout ll_main_feed_time_layout;

    @Bind(R.id.comment_list)
    CommentListView comment_list;

    @Bind(R.id.praiseView)
    PraiseView praiseView;

    /**
     * Set on every onBind and read later by the click listeners, so it always refers to the
     * presenter of the most recent bind.
     */
    private MainFeedPresenter mPresenter;

    private int mPos;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVED = 1;
    private static final int STATE_DEACTIVED = 2;
    private int pic_state = STATE_IDLE;
    /**
     * Shared collapse state for the expandable text, keyed by row position. It is passed through
     * to the ExpandableTextView so that a row keeps its expanded or collapsed look when it is
     * recycled.
     */
    private SparseBooleanArray mCollapsedStatus;

    private MainFeedAdapter mainFeedAdapter;

    /**
     * Created when the holder is constructed, so it posts to the Looper of the thread that built
     * the holder, normally the main thread.
     */
    Handler handler = new Handler();

    public MainFeedPicViewHolder(View itemView)
    {
        super(itemView);
        // Tags the root view with the string "item". ButterKnife.bind then fills every @Bind field
        // from itemView, so all fifteen ids must exist in the row layout.
        itemView.setTag("item");
        ButterKnife.bind(this , itemView);
    }

    public void onBind(int position, MainFeedHistory history, MainFeedPresenter presenter , SparseBooleanArray collapsedStatus, MainFeedAdapter mainFeedAdapter) {
        mPresenter = presenter;
        mPos = position;
        // Resets the player state on each bind, because a recycled holder may have been active for
        // its previous item.
        pic_state = STATE_IDLE;
        this.mainFeedAdapter = mainFeedAdapter;
        mCollapsedStatus = collapsedStatus;
        handlePicHolder(history,position);
    }

    /**
     * Every listener set here is an anonymous class that captures item and position. Rebinding
     * replaces the listeners, so a click always acts on the item that was bound last.
     */
    public void handlePicHolder(final MainFeedHistory item, final int position)
    {
        // The try/catch covers getShowTime; if it throws, for example when a boxed Boolean is null
        // during unboxing, the time layout simply keeps its previous visibility.
        try {
            // 是否显示时间
            if (item.getShowTime() ) {
                ll_main_feed_time_layout.setVisibility(View.VISIBLE);
            } else {
                ll_main_feed_time_layout.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // 动态对每一个视图进行日记点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the detail screen for this entry. The blog id travels under the extra key
                // "BLOG_ID", so the receiving activity must read that same key.
                Intent intent = new Intent(itemView.getContext() , BlogDetailActivity.class);
                intent.putExtra("BLOG_ID",item.getBlogId());
                itemView.getContext().startActivity(intent);
            }
        });

        if( item.getEventId() == null || TextUtils.isEmpty( item.getEventId() )){
            // 重大事件 icon 设置
            ll_main_feed_event.setVisibility(View.GONE);
        }else {
            // 重大事件 icon 设置
            ll_main_feed_event.setVisibility(View.VISIBLE);
            tv_main_feed_event_name.setText(item.getEventName());

            try {
                // The event id is a string and is parsed as a double after trimming, so " 3 "
                // becomes 3.0. Text that is not a number throws NumberFormatException, and the
                // catch below shows the default event icon.
                int resGoodId = ApiConstants.getBigEventsIcon(Double.parseDouble(item.getEventId().trim()));
                iv_main_feed_event_icon.setImageResource( resGoodId );
            }catch (Exception e){
                e.printStackTrace();
                iv_main_feed_event_icon.setImageResource(R.mipmap.icon_big_events_zdy_little);
            }
        }

        // The publisher name is followed by a space and the word 发布; a null name would show as the
        // text "null 发布".
        tv_main_feed_publish_name.setText(item.getName()+" 发布" );

        // 评论点击事件
        ll_main_feed_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a top-level (PUBLIC) comment request for this entry. The commenter name
                // comes from the current baby info's relation name, not from the user account.
                CommentConfig config = new CommentConfig();
                config.commentType = CommentConfig.Type.PUBLIC;
                config.itemPosition = position;
                config.blogId = item.getBlogId();
                config.criticName = ApiConstants.getBabyInfo().getDataDict().getRelationName();
                mPresenter.showEditTextBody(config);
            }
        });
        // 设置时间
        tv_main_feed_item_publish_time.setText(TimeUtils.getBlogTime(item.getTime()));

        // 获取到当前的点赞人员的List
        final boolean is_praise = adjustIsPraised( item.getLikeUsers() );

        if( is_praise ) {
            // 改变成点赞显示状态
            iv_main_feed_item_thumbup.setImageResource(R.mipmap.icon_main_feed_item_thumb_up_selected);
        }else {
            iv_main_feed_item_thumbup.setImageResource(R.mipmap.icon_main_feed_item_thumb_up);
        }

        // 点赞或者取消点赞
        ll_main_feed_item_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "-1" to withdraw a like when the current user is already in the like list
                // and "1" to add one. For example, a user found by adjustIsPraised sends "-1".
                String is_pra = is_praise ? "-1":"1";
                mPresenter.thumUpComment(position
                        , ApiConstants.getToken(itemView.getContext())
                        , ApiConstants.getUserId(itemView.getContext())
                        , item.getBlogId()
                        , is_pra
                );
            }
        });

        // 设置翻看全文处理
        String newSpan = "";
        if("text".equals(item.getFileType()))
            newSpan = item.getContent();
        else
            newSpan = item.getContent();
        // The content is turned into a SpannableString by SpanStringUtils.getEmotionContent, sized
        // against the expandable view's inner TextView, before it reaches the ExpandableTextView.
        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, itemView.getContext(), expandableTextView.getTextView(), newSpan);
        // Passing the row position with the shared collapse array lets the widget restore this
        // row's expanded state.
        expandableTextView.setText(spannableString , mCollapsedStatus , position);

        // 设置点赞列表数据
        if (item.getLikeUsers() != null && item.getLikeUsers().size() > 0)
        {
            praiseView.setVisibility(View.VISIBLE);
            praiseView.setDatas(item.getLikeUsers());
        }
        else
        {
            praiseView.setVisibility(View.GONE);
        }

        // 设置评论信息
        boolean isHaveComments = item.getComments() != null && item.getComments().size() > 0 ;
        if(isHaveComments){
            comment_list.setVisibility(View.VISIBLE);
            comment_list.setDatas( item.getComments() );
        }else {
            comment_list.setVisibility(View.GONE);
        }


        // Captured for the comment listeners, which index it by the clicked position inside the
        // comment list.
        final List<Comments> comments = item.getComments();

        comment_list.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int comment_position)
            {
                // Type "1" entries are compared on getCriticUserId, while all other types are
                // compared on getReplyCriticUserId. In either case a match with the current user
                // offers deletion, and any other user gets a reply box.
                if(comments.get(comment_position).getType().equals("1"))
                {
                    if (comments.get(comment_position).getCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext())))
                    {
                        // Builds the same confirm dialog as delete(); confirming calls
                        // deleteComment with this row's position and the comment's id and type.
                        CommentDialog dialog = new CommentDialog(itemView.getContext());
                        dialog.setListener(new CommentDialog.OnCommentDialogClickListener() {
                            @Override
                            public void delete()
                            {
                                mPresenter.deleteComment(position
                                        ,ApiConstants.getToken(itemView.getContext())
                                        , ApiConstants.getUserId(itemView.getContext())
                                        , comments.get(comment_position).getCommentId()
                                        , comments.get(comment_position).getType()
                                );

                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        reply(item, position, comment_position, comments.get(comment_position));
                    }
                }
                // 按照评论回复条目回复
                else
                {
                    if (comments.get(comment_position).getReplyCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext())))
                    {
                        delete(position, comments.get(comment_position));
                    }
                    else
                    {
                        reply(item, position, comment_position, comments.get(comment_position));
                    }
                }
            }
        });

        comment_list.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int comment_position)
            {
                // A long press only ever offers deletion and never a reply, and does nothing when
                // no rule below matches.
                Comments comment = comments.get(comment_position);
                if(comments.get(comment_position).getType().equals("1"))
                {
                    // For type "1" comments, deletion is offered when the stored authority equals
                    // "2" or when the current user wrote the comment.
                    if (ApiConstants.getAuthority(MainApp.getContext()).equals("2")||comment.getCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext())))
                        delete(position, comment);
                }
                else
                {
                    // Replies can be deleted by their own author only; the authority check does
                    // not apply here.
                    if (comment.getReplyCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext())))
                        delete(position, comment);
                }
            }
        });

        // 设置月龄
        tv_main_feed_item_baby_age.setText(item.getAge());
        // 设置 gridview 数据
        setupNineGridViewData(nineGridView , item , position);

    }

    /**
     * Shows a confirm dialog. Only confirming in it calls the presenter, which receives the feed
     * position, the token, the user id and the comment's id and type.
     */
    public void delete(final int position, final Comments comment)
    {
        CommentDialog dialog = new CommentDialog(itemView.getContext());
        dialog.setListener(new CommentDialog.OnCommentDialogClickListener() {
            @Override
            public void delete()
            {
                mPresenter.deleteComment(position
                        ,ApiConstants.getToken(itemView.getContext())
                        , ApiConstants.getUserId(itemView.getContext())
                        , comment.getCommentId()
                        , comment.getType()
                );
            }
        });
        dialog.show();
    }

    /**
     * Prepares a REPLY request that names both the feed row and the comment row, so the presenter
     * can place the answer under the right comment.
     */
    public void reply(MainFeedHistory blog, int item_position, int comment_position, Comments comment)
    {
        CommentConfig config = new CommentConfig();
        config.blogId = blog.getBlogId();
        config.itemPosition = item_position;
        config.commentPosition = comment_position;
        config.commentType = CommentConfig.Type.REPLY;
        config.commentId = comment.getCommentId();
        // The name shown as the reply target follows the same type rule as the click handling: the
        // critic's relation name for type "1", otherwise the reply critic's.
        if(comment.getType().equals("1"))
        {
            config.criticName =comment.getCriticRelationName();
        }
        else
        {
            config.criticName =comment.getReplyCriticRelationName();
        }
        mPresenter.showEditTextBody(config);
    }

    /**
     * Each attachment becomes one ImageInfo, using getFileUrl as the thumbnail and getSeeUrl as
     * the large image. With a null list the adapter gets an empty list; a list with two or more
     * entries also logs each thumbnail URL.
     */
    private void setupNineGridViewData(NineGridView nineGridView , MainFeedHistory item , int position){

        // 设置图片 九宫格 控件
        List<Attachment> attachments = item.getFileUrls();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if( attachments != null ){
            if( attachments.size() == 1 ){
                Attachment attachment = attachments.get(0);
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(attachment.getFileUrl());
                info.setBigImageUrl(attachment.getSeeUrl());
                imageInfo.add(info);
            }else {
                for( Attachment attachment : attachments ){
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(attachment.getFileUrl());
                    info.setBigImageUrl(attachment.getSeeUrl());
                    imageInfo.add(info);

                    LogUtils.i(TAG , " imageinfo = " + info.thumbnailUrl );
                }
            }
        }
        // The adapter also receives the whole item and its position along with the images.
        NineGridViewItemClickAdapter adapter = new NineGridViewItemClickAdapter(itemView.getContext(), imageInfo , item , position );

        nineGridView.setAdapter(adapter);

    }


    // 判断自己是否点过赞
    private boolean adjustIsPraised( List<LikeUser> likeUsers ){

        // Returns true as soon as any like user's id equals the current user id; a null list or no
        // match gives false.
        boolean is_praise = false;

        if( likeUsers != null ) {
            // 遍历是否有我自己,如果有我自己那么就表示点赞过
            for(LikeUser user : likeUsers){
                // equals is called on the current user id, so a like user with a null id simply
                // does not match.
                if(ApiConstants.getUserId( itemView.getContext() ).equals( user.getUserId() )){
                    is_praise = true;
                    break;
                }
            }
        }
        return is_praise;
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        // Posting defers notifyData to the handler's thread rather than running it inside the
        // caller's stack, so the grid is refreshed after the current message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                nineGridView.notifyData();
            }
        });
    }

    @Override
    public void deactivate(View currentView, int position) {
    }
}
