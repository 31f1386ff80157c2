/*
 * Binds one feed entry from a MainFeedHistory into a RecyclerView row. onbind stores the presenter
 * and the caller's collapse-state array, then handleHolder fills the year header, time strip,
 * event badge, publisher, publish time, like state, liker list, expandable text, comment list and
 * age. The row, comment and like click handlers act only when the entry's state is "1" and show an
 * uploading toast otherwise. Comment entries open a reply input or a delete confirmation, and both
 * paths end in calls on mPresenter. Handlers capture the item and position of the latest bind.
 */
package com.talvatia.wjyb.data.model.holder;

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

import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.SpannableUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.presenter.blogimage.MainFeedPresenter;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.view.dialog.CommentDialog;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;

import java.util.List;

public class BaseFeedViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_main_feed_year_category)
    public TextView tv_main_feed_year_category;
    @Bind(R.id.ll_main_feed_item_comment)
    public LinearLayout ll_main_feed_item_comment;
    @Bind(R.id.iv_main_feed_item_thumbup)
    public ImageView iv_main_feed_item_thumbup;
    @Bind(R.id.expand_text_view)
    public ExpandableTextView expandableTextView;

    @Bind(R.id.tv_main_feed_item_publish_time)
    public TextView tv_main_feed_item_publish_time;
    @Bind(R.id.tv_main_feed_item_baby_age)
    public TextView tv_main_feed_item_baby_age;
    @Bind(R.id.ll_main_feed_item_thumbup)
    public LinearLayout ll_main_feed_item_thumbup;

    @Bind(R.id.ll_main_feed_event)
    public LinearLayout ll_main_feed_event;
    @Bind(R.id.iv_main_feed_event_icon)
    public ImageView iv_main_feed_event_icon;
    @Bind(R.id.tv_main_feed_event_name)
    public TextView tv_main_feed_event_name;

    @Bind(R.id.tv_main_feed_publish_name)
    public TextView tv_main_feed_publish_name;

    @Bind(R.id.ll_main_feed_time_layout)
    public LinearLayout ll_main_feed_time_layout;

    @Bind(R.id.comment_list)
    public CommentListView comment_list;

    @Bind(R.id.praiseView)
    public PraiseView praiseView;

    /**
     * Reassigned on every onbind and read only when a click fires, so it always refers to the
     * presenter of the most recent bind.
     */
    public MainFeedPresenter mPresenter;

    /**
     * Supplied by the caller and handed, together with the row position, to
     * expandableTextView.setText on each bind.
     */
    public SparseBooleanArray mCollapsedStatus;

    public BaseFeedViewHolder(View itemView) {
        super(itemView);
        // Fills the @Bind fields through the matching ViewBinder, so all views must exist in
        // itemView before any binding.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The fields are stored before handleHolder runs because the listeners it installs read
     * mPresenter when they are clicked.
     */
    public void onbind(int position, final MainFeedHistory item, MainFeedPresenter presenter, SparseBooleanArray collapsedStatus) {
        this.mPresenter = presenter;
        this.mCollapsedStatus = collapsedStatus;
        handleHolder(item, position);
    }


    /**
     * Most views get a visibility in both branches because holders are recycled. A row that last
     * showed a year, event badge, likers or comments would otherwise keep showing them. The
     * position is captured by every listener installed here.
     */
    public void handleHolder(final MainFeedHistory item, final int position) {

        // 博客列表
        try {
            // 是否显示年份
            if (item.getShowYear()) {
                // 显示年份
                tv_main_feed_year_category.setVisibility(View.VISIBLE);
                tv_main_feed_year_category.setText(DateUtils.formatYear(item.getTime()));
            } else {
                // 隐藏年份
                tv_main_feed_year_category.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception is printed and skipped so the rest of the row still binds. The header
            // may then keep the state left by an earlier row.
            e.printStackTrace();
        }

        // 是否隐藏当前时间条目
        try {
            if (item.getShowTime()) {
                // 显示时间条目
                ll_main_feed_time_layout.setVisibility(View.VISIBLE);
            } else {
                // 隐藏时间条目
                ll_main_feed_time_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 博客跳转
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getState().equals("1")) {
                    Intent intent = new Intent(itemView.getContext(), BlogDetailActivity.class);
                    intent.putExtra("BLOG_ID", item.getBlogId());
                    itemView.getContext().startActivity(intent);
                } else {
                    ToastUtils.show("动态正在上传");
                }

            }

        });

        // 事件按钮设置
        // 判断该动态的 EventId 是不是为空
        if (item.getEventId() == null || TextUtils.isEmpty(item.getEventId())) {
            // 若为空则隐藏按钮
            ll_main_feed_event.setVisibility(View.GONE);
        } else {
            //若非空 则显示
            ll_main_feed_event.setVisibility(View.VISIBLE);
            // The badge is shown only for a non-empty event id; null and empty both hide it.
            tv_main_feed_event_name.setText(item.getEventName());

            try {
                // The icon comes from the event id parsed as an int and widened to double, e.g.
                // "12" becomes 12.0. A non-numeric id throws NumberFormatException, and the catch
                // below falls back to the generic small event icon.
                int icId = AppSettings.getBigEventIconNormal((double) Integer.parseInt(item.getEventId()));
                iv_main_feed_event_icon.setImageResource(icId);
            } catch (Exception e) {
                e.printStackTrace();
                iv_main_feed_event_icon.setImageResource(R.mipmap.icon_big_events_zdy_little);
            }
        }

        // 设置发布者名称
        tv_main_feed_publish_name.setText(item.getName() + " 发布");

        // 为评论事件添加点击监听
        ll_main_feed_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getState().equals("1")) {
                    // A PUBLIC comment config for this row and blog. criticName is filled from the
                    // stored baby info's relation name only when both the info and its dataDict
                    // are non-null; otherwise it keeps its default.
                    CommentConfig config = new CommentConfig();
                    config.commentType = CommentConfig.Type.PUBLIC;
                    config.itemPosition = position;
                    config.blogId = item.getBlogId();
                    if (AppSettings.getBabyInfo() != null && AppSettings.getBabyInfo().getDataDict() != null) {
                        config.criticName = AppSettings.getBabyInfo().getDataDict().getRelationName();
                    }
                    mPresenter.openCommentInput(config);
                } else {
                    ToastUtils.show("动态正在上传");
                }
            }
        });

        // 格式化动态列表显示条目发布时间
        tv_main_feed_item_publish_time.setText(DateUtils.formatPublishTime(item.getTime()));


        try {
            // 判断当前用户 是否存在于已点赞者集合中
            final boolean isPraised = adjustIsPraised(item.getLikeUsers());

            if (isPraised) {
                iv_main_feed_item_thumbup.setImageResource(R.mipmap.icon_main_feed_item_thumb_up_selected);
            } else {
                iv_main_feed_item_thumbup.setImageResource(R.mipmap.icon_main_feed_item_thumb_up);
            }

            ll_main_feed_item_thumbup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getState().equals("1")) {
                        mPresenter.thumbUpComment(position, AppSettings.getToken(itemView.getContext()), AppSettings.getUserId(itemView.getContext()), AppSettings.getBabyId(itemView.getContext()), item.getBlogId(), isPraised ? "-1" : "1");
                    } else {
                        ToastUtils.show("动态正在上传");
                    }
                }
            });

            // The liker strip is shown only for a non-empty list; null or empty hides it.
            if (item.getLikeUsers() != null && item.getLikeUsers().size() > 0) {
                praiseView.setVisibility(View.VISIBLE);
                praiseView.setDatas(item.getLikeUsers());
            } else {
                praiseView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        String content = "";

        // 设置可展开的文字内容
        if ("text".equals(item.getFileType())) {
            content = item.getContent();
        } else {
            content = item.getContent();
        }


        // getSpannable builds the styled text from content for the expandable view's inner
        // TextView. The result goes to setText together with the shared collapse array and this
        // position.
        SpannableString spannableString = SpannableUtils.getSpannable(1, itemView.getContext(), expandableTextView.getTextView(), content);

        expandableTextView.setText(spannableString, mCollapsedStatus, position);

        // 短评列表设置
        try {

            // 针对评论集合进行判断是否需要显示
            boolean showComment = item.getComments() != null && item.getComments().size() > 0 ? true : false;

            if (showComment) {
                comment_list.setVisibility(View.VISIBLE);
                comment_list.setDatas(item.getComments());
            } else {
                comment_list.setVisibility(View.GONE);
            }

            // Both list listeners capture this list and index it directly with the entry position
            // they receive. It must therefore be the same list that setDatas was given.
            final List<Comments> comments = item.getComments();

            comment_list.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int comment_position) {
                    // Type "1" is a direct comment: the author gets a delete confirmation and
                    // anyone else gets a reply input. For any other type, the delete confirmation
                    // appears only when replyCriticUserId is the current user; everyone else
                    // replies.
                    if (comments.get(comment_position).getType().equals("1")) {
                        // 执行回复或者删除自己的评论，针对列表  回复评论
                        if (comments.get(comment_position).getCriticUserId().equals(AppSettings.getUserId(MainApp.getContext()))) {
                            // Shows the same confirmation as delete(). The presenter is called
                            // only when the dialog reports a delete, with the comment's own id and
                            // type.
                            CommentDialog dialog = new CommentDialog(itemView.getContext());
                            dialog.setDeleteListener(new CommentDialog.OnDeleteListener() {
                                @Override
                                public void delete() {
                                    mPresenter.deleteComment(
                                            position,
                                            AppSettings.getToken(itemView.getContext()),
                                            AppSettings.getUserId(itemView.getContext()),  // 当前用户的Id
                                            comments.get(comment_position).getCommentId(),   // commentId针对评论列表则为本身的Id
                                            comments.get(comment_position).getType());    // type:评论列表点中的

                                }
                            });

                            dialog.show();
                        } else {


                            reply(item, position, comment_position, comments.get(comment_position));
                        }
                    } else {  // xxx 回复 xxx
                        // 如果被回复人是自己，则需要删除
                        if (comments.get(comment_position).getReplyCriticUserId().equals(AppSettings.getUserId(MainApp.getContext()))) {
                            delete(position, comments.get(comment_position));
                        } else {
                            reply(item, position, comment_position, comments.get(comment_position));
                        }
                    }
                }
            });


            // A long press never replies; it only offers deletion. For type "1" it is offered when
            // the stored auth type is "2" or the user wrote the comment. For other types it is
            // offered only when replyCriticUserId is the user. Otherwise the press does nothing.
            comment_list.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int i) {
                    Comments comment = comments.get(i);
                    if (comment.getType().equals("1")) {  // 类型为1 评论列表
                        if (AppSettings.getAuthType(MainApp.getContext()).equals("2") || comment.getCriticUserId().equals(AppSettings.getUserId(MainApp.getContext()))) { // 角色为2 或者 criticUserId等于本人Id
                            delete(position, comment);
                        }
                    } else {
                        if (comment.getReplyCriticUserId().equals(AppSettings.getUserId(MainApp.getContext())))
                            delete(position, comment);           // 非评论类型 并且 replyCriticUserId等于本人Id

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside every try block, so the age always updates on a bind that reaches this
        // point.
        tv_main_feed_item_baby_age.setText(item.getAge());

    }

    /**
     * 删除评论
     *
     * @param position
     * @param comment
     */
    public void delete(final int position, final Comments comment) {
        CommentDialog dialog = new CommentDialog(itemView.getContext());
        dialog.setDeleteListener(new CommentDialog.OnDeleteListener() {
            @Override
            public void delete() {
                mPresenter.deleteComment(
                        position,
                        AppSettings.getToken(itemView.getContext()),
                        AppSettings.getUserId(itemView.getContext()),  // 当前用户的Id
                        comment.getCommentId(),   // commentId针对评论列表则为本身的Id
                        comment.getType());    // type:评论列表点中的

            }
        });

        dialog.show();
    }

    /**
     * 回复评论
     *
     * @param item
     * @param position
     * @param comment_position
     * @param comments
     */
    public void reply(MainFeedHistory item, final int position, final int comment_position, Comments comments) {
        final CommentConfig c_config = new CommentConfig();
        c_config.blogId = item.getBlogId();
        c_config.itemPosition = position;
        c_config.commentPosition = comment_position;
        c_config.commentType = CommentConfig.Type.REPLY;
        c_config.commentId = comments.getCommentId();

        if (comments.getType().equals("1")) {
            c_config.criticName = comments.getCriticRelationName(); // 评论所属的家长名称
        } else {
            c_config.criticName = comments.getReplyCriticRelationName(); // 被回复的家长名称
        }

        mPresenter.openCommentInput(c_config);
    }


    /**
     * A linear scan that returns true at the first liker whose userId equals the stored user id. A
     * null or empty list gives false. For example, likers [a, b] with current user b returns true
     * on the second check.
     */
    private boolean adjustIsPraised(List<LikeUser> likeUsers) {
        if (likeUsers != null) {
            for (LikeUser user : likeUsers) {
                if (AppSettings.getUserId(itemView.getContext()).equals(user.getUserId())) {
                    return true;
                }
            }
        }

        return false;
    }

}
