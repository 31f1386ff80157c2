/*
 * Builds a pager of PhotoViews from the image list in the start intent, lets the presenter load
 * each page, and remembers the page the pager marks as shown. The presenter's view callbacks are
 * put to other uses here: setCommentText drives the progress ring, scrollToComment and
 * removeCommentAt set the panel's edit and delete entries, and clearCommentInput closes the
 * screen. Sharing to an app goes through ShareImageTask, which saves the shown photo on a
 * background thread and then sends the file.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.callback.EditListener;
import com.talvatia.wjyb.data.image.ShareImageHelper;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.presenter.blogimage.BlogImagePresenter;
import com.talvatia.wjyb.presenter.blogimage.CommentContract;
import com.talvatia.wjyb.target.BigImageViewProgressTarget;
import com.talvatia.wjyb.ui.view.SharePopupWindow;
import com.talvatia.wjyb.ui.view.menu.DeleteConfirmDialog;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览: the photos of one post, full screen and swipeable, each opening at its grid image. The
 * original file of the shown photo loads on request; the comment button opens the post, and the
 * share button offers share, edit and delete. Opened from the cloud album (onlyPreview) it shows
 * the photos alone.
 */
public class MainFeedPicPreViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        CommentContract.CommentView, EditListener, DeleteConfirmDialog.OnConfirmListener, SharePopupWindow.ShareListener {

    @Bind(R.id.iv_back_view)
    ImageView iv_back_view;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    @Bind(R.id.tv_pager)
    TextView tv_pager;
    @Bind(R.id.iv_preview_comment)
    ImageView iv_preview_comment;
    @Bind(R.id.btn_original_pic)
    Button btn_original_pic;

    /**
     * Shared by the original-file download in seeSourcePic and by setCommentText, so either may
     * change its visibility.
     */
    private CircularProgressBar progressBar;
    private SharePopupWindow actionPanel;
    /**
     * Remembers the chosen app between onShareToApp and ShareImageTask.onPostExecute, which runs
     * after the download.
     */
    private ComponentName shareComponent;

    private List<ImageInfo> images;
    private String blogId;
    private int blogPosition;
    /**
     * Null when the screen is started by id only; then the edit entry stays hidden and onEdit has
     * nothing to convert.
     */
    private MainFeedHistory feedHistory;
    /**
     * The page the pager last marked as current; it is null until setPrimaryItem first runs, which
     * is why seeSourcePic checks it.
     */
    private PhotoView shownPhoto;

    public static void startWithBlogId(Context context, List<ImageInfo> images, int index, String blogId, int blogPosition, boolean onlyPreview) {
        start(context, images, index, blogId, null, blogPosition, onlyPreview);
    }

    public static void startWithHistory(Context context, List<ImageInfo> images, int index, MainFeedHistory history, int blogPosition, boolean onlyPreview) {
        start(context, images, index, history.getBlogId(), history, blogPosition, onlyPreview);
    }

    private static void start(Context context, List<ImageInfo> images, int index, String blogId, MainFeedHistory history, int blogPosition, boolean onlyPreview) {
        Intent intent = new Intent(context, MainFeedPicPreViewActivity.class);
        // The list is copied into an ArrayList because putExtra needs a Serializable and List
        // itself is not one.
        intent.putExtra("IMAGE_INFO", new ArrayList<>(images));
        intent.putExtra("IMAGE_INDEX", index);
        intent.putExtra("BLOG_ID", blogId);
        intent.putExtra("BLOG_DATA", history);
        intent.putExtra("BLOG_POSITION", blogPosition);
        intent.putExtra("ONLY_PREVIEW", onlyPreview);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BlogImagePresenter(this, this);
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_main_feed_pic_preview;
    }

    @Override
    protected void initData() {
        getTitleBar().showTitleBar(false);
        Intent intent = getIntent();
        images = (List<ImageInfo>) intent.getSerializableExtra("IMAGE_INFO");
        blogId = intent.getStringExtra("BLOG_ID");
        blogPosition = intent.getIntExtra("BLOG_POSITION", 0);
        feedHistory = (MainFeedHistory) intent.getSerializableExtra("BLOG_DATA");
        progressBar = (CircularProgressBar) findViewById(R.id.pb_preview_original);

        // One panel serves share, edit and delete; this activity is both its share listener and
        // its edit listener.
        actionPanel = new SharePopupWindow(this, this, "", R.id.rootView);
        actionPanel.setShareListener(this);
        actionPanel.setEditListener(this);

        // The cloud album and posts not yet on the server have nothing to comment on or manage.
        if (intent.getBooleanExtra("ONLY_PREVIEW", false) || TextUtils.isEmpty(blogId)) {
            iv_preview_comment.setVisibility(View.GONE);
            findViewById(R.id.iv_preview_share).setVisibility(View.GONE);
        }
        iv_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        ((BlogImagePresenter) presenter).updateEditVisibility(this);
        viewPager.setAdapter(new PicPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        // A missing index opens the first photo.
        int index = getIntent().getIntExtra("IMAGE_INDEX", 0);
        viewPager.setCurrentItem(index);
        // Called by hand because setCurrentItem reports no change when the index is already
        // current, as 0 is on a new pager; a second call only resets the counter and button.
        onPageSelected(index);
    }

    @OnClick(R.id.iv_preview_comment)
    public void jumpToDetail() {
        Intent intent = new Intent(this, BlogDetailActivity.class);
        intent.putExtra("BLOG_ID", blogId);
        startActivity(intent);
    }

    /**
     * Loads the original file of the shown photo over it, with the download progress.
     */
    @OnClick(R.id.btn_original_pic)
    public void seeSourcePic() {
        // No page has been marked current yet, so there is nothing to load into.
        PhotoView photoView = shownPhoto;
        if (photoView == null) {
            return;
        }
        // The original loads over the page's own image, and the progress target shows the download
        // on progressBar; the URL comes from the current item's getFileUrl.
        Glide.with(this)
                .load(images.get(viewPager.getCurrentItem()).getFileUrl())
                .into(new BigImageViewProgressTarget<GlideDrawable>(new GlideDrawableImageViewTarget(photoView), progressBar, photoView));
    }

    @OnClick(R.id.iv_preview_share)
    public void popShare(View v) {
        actionPanel.showAtBottom(v);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Counts from one: position 2 of 7 photos reads 3/7.
        tv_pager.setText((position + 1) + "/" + images.size());
        // Photos without an original file hide the button, so the button is not offered for an
        // empty URL.
        btn_original_pic.setVisibility(TextUtils.isEmpty(images.get(position).getFileUrl()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The post was deleted.
     */
    @Override
    public void clearCommentInput() {
        finish();
    }

    /**
     * Load progress of a page: shown while it loads, gone once it is in.
     */
    @Override
    public void setCommentText(int visibility, String text) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Sets the panel's edit entry; without feedHistory it stays hidden whatever visibility the
     * presenter passes.
     */
    @Override
    public void scrollToComment(int visibility) {
        // Editing needs the post itself, which only the feed hands over.
        actionPanel.setEditVisibility(feedHistory == null ? View.GONE : visibility);
    }

    @Override
    public void removeCommentAt(int visibility) {
        actionPanel.setDeleteVisibility(visibility);
    }

    @Override
    public void onEdit() {
        // Closes the panel, then opens the editor with feedHistory converted to edit data; this
        // relies on the edit entry being hidden when feedHistory is null.
        actionPanel.dismiss();
        PublishBlogActivity.startWithRequest(this, MainFeedDataHelper.getInstance(this).convertEditData(feedHistory), true,
                false);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Sends blogId and blogPosition to the presenter's delete, along with the saved token and user
     * id.
     */
    @Override
    public void onConfirm() {
        showLoading();
        ((BlogImagePresenter) presenter).deleteBlog(AppSettings.getToken(this), AppSettings.getUserId(this), blogId, blogPosition);
    }

    /**
     * The shown photo is downloaded in the background and then sent to the chosen app. A missing
     * app opens its store page instead.
     */
    @Override
    public void onShareToApp(ComponentName name, boolean isInstall) {
        // Only an installed app gets the image; the component is stored because the send happens
        // after the background download.
        if (isInstall) {
            shareComponent = name;
            showLoading();
            new ShareImageTask().execute(currentImageUrl());
        } else {
            // For a missing app, its package name opens its store page through a market URI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name.getPackageName())));
        }
    }

    @Override
    public void onShareType(int type) {

    }

    @Override
    public void onShareSina() {
        WBShareCallBackActivity.start(this, currentImageUrl(), "4");
    }

    private String currentImageUrl() {
        ImageInfo info = images.get(viewPager.getCurrentItem());
        // Prefers seeUrl and falls back to url when seeUrl is empty, so an image without a display
        // URL still shares its plain one.
        return TextUtils.isEmpty(info.getSeeUrl()) ? info.getUrl() : info.getSeeUrl();
    }

    private class ShareImageTask extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... urls) {
            // Runs off the main thread, so the download does not block the screen; its result goes
            // to onPostExecute on the main thread.
            return ShareImageHelper.getInstance().saveShareIconFromUrl(MainFeedPicPreViewActivity.this, urls[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            // The loading indicator is hidden before the null check, so a failed save still clears
            // it and simply shares nothing.
            hideLoading();
            if (file == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Aims the send at the app picked in the panel, passing the file as a file URI with an
            // image type.
            intent.setComponent(shareComponent);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享"));
        }
    }

    /**
     * One PhotoView a photo; the pager's shown one is kept so the original can be loaded into it.
     */
    private class PicPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Each page gets a new PhotoView, and the presenter loads that page's ImageInfo into
            // it once it is added.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((BlogImagePresenter) presenter).loadImage(images.get(position), photoView);
            return photoView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page it shows, which keeps shownPhoto in step with
            // swipes.
            shownPhoto = (PhotoView) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
