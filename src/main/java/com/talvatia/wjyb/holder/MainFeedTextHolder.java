/*
 * A RecyclerView row for a text post in the main feed, filled from one MainFeedHistory and wired
 * to a MainFeedPresenter for opening, commenting, liking and deleting. The constructor binds the
 * view fields once, and onBind is then called for each item, storing the presenter and a shared
 * collapse map before handleHolder rebuilds every view and listener. Listeners read the mPresenter
 * field when they run, so they use the presenter from the latest onBind. Taps on a comment branch
 * on its type and on whether the current user wrote it, ending in either delete, which asks for
 * confirmation, or reply, which opens an editor through the presenter.
 */
package com.talvatia.wjyb.holder;

import android.content.Intent;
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

import com.talvatia.basic.utils.SpanStringUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.presenter.mianfeed.MainFeedPresenter;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.view.dialog.CommentDialog;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;

import java.util.List;

/**
 * 文本帖子
 */

public class MainFeedTextHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on every onBind, and every click handler in handleHolder, delete and reply calls
     * through it.
     */
    private MainFeedPresenter mPresenter;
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
    /**
     * Supplied by the caller on each bind and handed to expandableTextView together with the row
     * position.
     */
    private SparseBooleanArray mCollapsedStatus;
    @Bind(R.id.comment_list)
    CommentListView comment_list;
    @Bind(R.id.praiseView)
    PraiseView praiseView;

    public MainFeedTextHolder(View itemView) {
        super(itemView);
        itemView.setTag("item");
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both fields must be stored before handleHolder runs, because it reads mCollapsedStatus
     * directly and its listeners read mPresenter.
     */
    public void onBind(final int position, MainFeedHistory item,
                       MainFeedPresenter mPresenter, SparseBooleanArray mCollapsedStatus) {
        this.mPresenter = mPresenter;
        this.mCollapsedStatus = mCollapsedStatus;
        handleHolder(item,position);
    }

    /**
     * Runs on every rebind of a recycled row, so each visibility is set in both branches and each
     * listener is replaced; otherwise the previous item's state or handlers would remain.
     */
    public void handleHolder(final MainFeedHistory item, final int position) {
        // An exception here is printed and binding continues, leaving the time layout's visibility
        // as it was before.
        try {
            if (item.getShowTime()) {
                ll_main_feed_time_layout.setVisibility(View.VISIBLE);
            } else {
                ll_main_feed_time_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping anywhere on the row opens BlogDetailActivity with the post id under the extra
        // "BLOG_ID".
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), BlogDetailActivity.class);
                intent.putExtra("BLOG_ID", item.getBlogId());
                itemView.getContext().startActivity(intent);
            }
        });
        // The event strip is shown only for a non-empty event id; null and "" both hide it.
        if(item.getEventId() !=null && !TextUtils.isEmpty(item.getEventId())){
            ll_main_feed_event.setVisibility(View.VISIBLE);
            tv_main_feed_event_name.setText(item.getEventName());
            try{
                // A non-numeric id such as "abc" makes parseInt throw, and any failure from the
                // lookup falls back to the generic little event icon.
                int eventIcon = ApiConstants.getBigEventsIcon(Integer.parseInt(item.getEventId()));
                iv_main_feed_event_icon.setImageResource(eventIcon);
            }catch(Exception e){
                e.printStackTrace();
                iv_main_feed_event_icon.setImageResource(R.mipmap.icon_big_events_zdy_little);
            }

        }else{
            ll_main_feed_event.setVisibility(View.GONE);
        }
        // The author name is followed by " 发布", so a name N is shown as "N 发布".
        tv_main_feed_publish_name.setText(item.getName() + " 发布");
        // Starts a PUBLIC comment on the post; criticName is filled only when both the baby info
        // and its data dict exist, otherwise it stays at CommentConfig's default.
        ll_main_feed_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentConfig commentConfig = new CommentConfig();
                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                commentConfig.itemPosition = position;
                commentConfig.blogId=item.getBlogId();
                if (null != ApiConstants.getBabyInfo() && null != ApiConstants.getBabyInfo().getDataDict()) {
                    commentConfig.criticName = ApiConstants.getBabyInfo().getDataDict().getRelationName();
                }
                mPresenter.showEditTextBody(commentConfig);
            }
        });
        tv_main_feed_item_publish_time.setText(TimeUtils.getBlogTime(item.getTime()));
        // Computed once per bind, so the icon and the value sent on tap stay fixed until
        // handleHolder runs again.
        final boolean isPraised = adjustIsPraised(item.getLikeUsers());
        if (isPraised) {
            iv_main_feed_item_thumbup.setImageResource(R.mipmap.icon_main_feed_item_thumb_up_selected);
        } else {
            iv_main_feed_item_thumbup.setImageResource(R.mipmap.icon_main_feed_item_thumb_up);
        }
        ll_main_feed_item_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "-1" when the current user already liked the post and "1" otherwise,
                // together with the row position, token, user id and blog id.
                mPresenter.thumUpComment(position, ApiConstants.getToken(itemView.getContext()),
                        ApiConstants.getUserId(itemView.getContext()), item.getBlogId(), isPraised?"-1":"1");
            }
        });
        // Both branches assign the same content, so the file type does not change what is
        // displayed.
        final String content;
        if("text".equals(item.getFileType())){
            content = item.getContent();
        }else{
            content = item.getContent();
        }
        // The text goes through SpanStringUtils.getEmotionContent with the widget's inner
        // TextView, and the result is set together with the shared map and the row position.
        SpannableString spannableString1 = SpanStringUtils.getEmotionContent(1,itemView.getContext(), expandableTextView.getTextView(),content);
        expandableTextView.setText(spannableString1, mCollapsedStatus, position);

        // The like list appears only when at least one LikeUser exists; null and empty both hide
        // it.
        if (item.getLikeUsers() != null && item.getLikeUsers().size() > 0) {
            praiseView.setVisibility(View.VISIBLE);
            praiseView.setDatas(item.getLikeUsers());
        } else {
            praiseView.setVisibility(View.GONE);
        }
        boolean hasComments = item.getComments() != null && item.getComments().size() > 0;
        if (hasComments) {
            comment_list.setVisibility(View.VISIBLE);
            comment_list.setDatas(item.getComments());
        } else {
            comment_list.setVisibility(View.GONE);
        }
        // Captured at bind time, so the click handlers below index this list with the position
        // that CommentListView reports.
        final List<Comments> comments = item.getComments();
        // For type "1" the author is getCriticUserId, and for any other type it is
        // getReplyCriticUserId; the current user's own entry opens a delete dialog, and anyone
        // else's opens a reply to that entry.
        comment_list.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(final int comment_position) {
                //评论的
                if (comments.get(comment_position).getType().equals("1")) {
                    //自己评论
                    if (comments.get(comment_position).getCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext()))) {
                        // Same confirmation flow as delete(), built inline with the same
                        // arguments.
                        CommentDialog commentDialog = new CommentDialog(itemView.getContext());
                        commentDialog.setListener(new CommentDialog.OnCommentDialogClickListener() {
                            @Override
                            public void delete() {
                                mPresenter.deleteComment(position, ApiConstants.getToken(itemView.getContext()),
                                        ApiConstants.getUserId(itemView.getContext()), comments.get(comment_position).
                                                getCommentId(), comments.get(comment_position).getType());
                            }
                        });
                        commentDialog.show();

                    } else {
                        //别人评论
                        reply(item, position, comment_position, comments
                                .get(comment_position));
                    }
                } else {//回复评论的
                    //自己回复
                    if (comments.get(comment_position).getReplyCriticUserId()
                            .equals(ApiConstants.getUserId(MainApp.getContext()))) {
                        // A user's own reply goes through the shared delete() confirmation.
                        delete(position, comments.get(comment_position));
                    } else {
                        //别人回复
                        reply(item, position, comment_position, comments
                                .get(comment_position));
                    }
                }

            }
        });
        // A long press can only delete, never reply: a type "1" comment can be deleted by its
        // author or when authority equals "2", a reply only by its replier, and otherwise nothing
        // happens.
        comment_list.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int comment_position) {
                Comments comment = comments.get(comment_position);
                if (comment.getType().equals("1")) {
                    if (ApiConstants.getAuthority(MainApp.getContext()).equals("2")||comment.getCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext()))) {
                        delete(position, comment);
                    }
                } else {
                    if (comment.getReplyCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext()))) {
                        delete(position, comment);
                    }
                }
            }
        });
        // The baby's age text is set last, directly from the item.
        tv_main_feed_item_baby_age.setText(item.getAge());
    }

    /**
     * No request is sent until the dialog's delete callback fires; it then passes the comment id
     * and type with the row position.
     */
    public void delete(final int position, final Comments comment) {
        CommentDialog commentDialog = new CommentDialog(itemView.getContext());
        commentDialog.setListener(new CommentDialog.OnCommentDialogClickListener() {
            @Override
            public void delete() {
                mPresenter.deleteComment(position, ApiConstants.getToken(itemView.getContext()),
                        ApiConstants.getUserId(itemView.getContext()), comment.getCommentId(), comment.getType());
            }
        });
        commentDialog.show();

    }

    /**
     * Builds a REPLY config holding both the row position and the comment's position. criticName
     * is the name of whoever wrote that entry: the critic for type "1", the reply critic
     * otherwise.
     */
    public void reply(MainFeedHistory item, int itemPosition, int comment_position, Comments comment) {
        CommentConfig commentConfig = new CommentConfig();
        commentConfig.blogId = item.getBlogId();
        commentConfig.itemPosition = itemPosition;

        commentConfig.commentPosition = comment_position;
        commentConfig.commentType = CommentConfig.Type.REPLY;
        commentConfig.commentId = comment.getCommentId();
        if (comment.getType().equals("1")) {
            commentConfig.criticName = comment.getCriticRelationName();
        } else {
            commentConfig.criticName = comment.getReplyCriticRelationName();
        }

        mPresenter.showEditTextBody(commentConfig);
    }

    /**
     * Linear scan that stops at the first LikeUser whose id equals the current user id; a null or
     * empty list gives false.
     */
    private boolean adjustIsPraised(List<LikeUser> likeUsers) {
        boolean isPraised = false;
        if (likeUsers != null) {
            for (LikeUser likeUser : likeUsers) {
                if (ApiConstants.getUserId(itemView.getContext()).equals(likeUser.getUserId())) {
                    isPraised = true;
                    break;
                }
            }
        }
        return isPraised;
    }

}
