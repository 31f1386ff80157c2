/*
 * Robolectric tests of the home feed and post detail against the server that AppRunner.startServer
 * brings up. Setup goes around the screens: call sends raw form POSTs with OkHttp to
 * AppConfig.baseUrl, and mediaPost adds multipart uploads. The screens are then clicked directly,
 * and results are read back three ways: from the server through the app's blog detail service
 * (stored), from the greenDAO feed cache (cache), or from the RecyclerView's attached post rows
 * (rows and texts). The posts counter and lastBlogId carry state between post calls within one
 * test. The relative array keeps the second account made by relativeComments, whose session never
 * replaces the one in AppSettings.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MainFeedAdapter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed and its posts: view, like, comment, reply, detail, delete, media, header, emoji. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * The application as a Context, for AppSettings, resources and system services.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Brings up the server before each test; tearDown ends the app process after it, so no test
     * inherits another's state.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    /** A form POST to the stand-in as the given user; returns its data object. */
    private static JSONObject call(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(AppConfig.baseUrl + path).post(form.build()).build())
                .execute().body().string();
        return new JSONObject(body).getJSONObject("data");
    }

    /**
     * Counts posts made by post in this test. JUnit makes a fresh instance per test, so it starts
     * at 0 each time.
     */
    private int posts;
    /**
     * Id of the newest post made by post, for tests that only get back the screen.
     */
    private String lastBlogId;

    /** Publishes a text post, a minute after the one before, so the feed's order is known. */
    private String post(String content) throws Exception {
        // The counter sets the hour and minute of the post time, so each post is a minute later
        // than the one before. The third post gets 00:03 and the 61st gets 01:01, which keeps the
        // feed's order by time the same as the order of calls.
        posts++;
        return lastBlogId = call("blog/publishBlog", "token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx),
                "babyId", AppSettings.getBabyId(ctx), "content", content, "hasFile", "0",
                "time", String.format("2026-01-01 %02d:%02d:00", posts / 60, posts % 60)).getString("blogId");
    }

    /** The post as the stand-in now holds it, read through the app's own detail service. */
    private MainFeedHistory stored(String blogId) {
        // Blocks on the first emission of the RxJava call, so the read finishes before the
        // assertions run.
        return ApiServices.getBlogDetailService().getBlogData(AppSettings.getToken(ctx), AppSettings.getUserId(ctx),
                AppSettings.getBabyId(ctx), blogId).toBlocking().first().data.getDataDict();
    }

    private static List<View> rows(Activity main) {
        // Only attached children are searched, so a post row scrolled out of the laid-out area is
        // not returned. Headers and footers lack the thumb-up view and are left out, so index 0 is
        // the topmost post row on screen.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.xrecyclerview_main_feed);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.ll_main_feed_item_thumbup) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static int count(Activity main) {
        // Adapter count, including the feed's header and footer items as well as the posts.
        return ((RecyclerView) main.findViewById(R.id.xrecyclerview_main_feed)).getAdapter().getItemCount();
    }

    private static String texts(View view) {
        // Depth-first walk where every TextView's text is followed by '|', so a row reads like
        // "a|b|". An EditText counts as a TextView.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void clickText(Dialog dialog, String text) {
        // Searches the dialog's whole window from its decor view.
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean clickText(View view, String text) {
        // Needs exact text equality, not a substring. performClick returns false when the view has
        // no click listener, and the search then goes on to later views, so the first matching
        // view with a listener is clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The token and user id of the relative that relativeComments made. */
    private final String[] relative = new String[2];

    /** A second relative: registers, joins the baby by its invitation code as 妈妈, and comments on the post. */
    private String relativeComments(String blogId, String text) throws Exception {
        // The invitation code is fetched as the current user. The relative then registers with the
        // code the server sent by SMS, joins with relationId "52" and comments. The phone number
        // is fixed, so the helper can run only once per test.
        String code = call("baby/getInviteCode", "token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx),
                "babyId", AppSettings.getBabyId(ctx)).getString("inviteCode");
        ApiServices.getLoginService().saveCode("13900000099", "1").execute();
        JSONObject user = call("systemUp/register", "phoneNo", "13900000099", "password", "secret9",
                "validateCode", AppRunner.smsCode("13900000099")).getJSONObject("dataDict");
        String token = relative[0] = user.getString("token");
        String userId = relative[1] = user.getString("userId");
        call("baby/addBabyByInviteCode", "token", token, "userId", userId, "inviteCode", code, "relationId", "52");
        return call("blog/commentBlog", "token", token, "userId", userId, "babyId", AppSettings.getBabyId(ctx),
                "blogId", blogId, "comment", text).getString("commentId");
    }

    private Activity mainWithPosts(String... contents) throws Exception {
        // Signs up with a baby, publishes the given texts in order so the last is newest, then
        // opens the feed.
        AppRunner.signUp("13800000011", "secret1", "小宝");
        for (String content : contents) {
            post(content);
        }
        return main();
    }

    private static Activity main() throws Exception {
        Activity main = AppRunner.launch(MainActivity.class, new Intent());
        // Waits a second after launch so the first feed load has landed before any row is read.
        AppRunner.settle(1000);
        return main;
    }

    /**
     * Twenty-one posts fill one page of 20 plus one more on the next page.
     */
    @Test
    public void feedShowsNewestPageThenLoadsMoreAndRefreshes() throws Exception {
        String[] contents = new String[21];
        for (int i = 0; i < 21; i++) {
            contents[i] = "第" + (i + 1) + "条";
        }
        Activity main = mainWithPosts(contents);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.xrecyclerview_main_feed);
        // 20 posts between the pull header, the baby header and the load-more footer
        assertEquals(23, count(main));
        // Only the loaded page is written to the local cache.
        assertEquals(20, cache().size());

        // Scrolling to the end binds the footer, so its load-more view exists to be clicked.
        list.scrollToPosition(count(main) - 1);
        AppRunner.settle(0);
        main.findViewById(R.id.ll_load_more).performClick();
        AppRunner.settle(500);
        // The 21st post makes 24 items and 21 cached. A second scroll to the end must show the
        // no-more view.
        assertEquals(24, count(main));
        assertEquals(21, cache().size());
        list.scrollToPosition(count(main) - 1);
        AppRunner.settle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_has_no_more).getVisibility());

        // A refresh brings back only the newest page: 20 posts plus the three extra items, with
        // the new post in the top row.
        post("新的一条");
        fragment(main).onRefresh();
        AppRunner.settle(500);
        assertEquals(23, count(main));
        list.scrollToPosition(0);
        AppRunner.settle(0);
        assertTrue(texts(rows(main).get(0)), texts(rows(main).get(0)).contains("新的一条"));
    }

    /**
     * Feed posts the app cached for the current user and baby.
     */
    private List<MainFeedHistory> cache() {
        return com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper.getDaoHelper()
                .getMainFeedListById(AppSettings.getUserId(ctx), AppSettings.getBabyId(ctx));
    }

    private static com.talvatia.wjyb.ui.fragment.MainFeedFragment fragment(Activity main) {
        // First MainFeedFragment among the activity's fragments, or null if none is attached.
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.talvatia.wjyb.ui.fragment.MainFeedFragment) {
                return (com.talvatia.wjyb.ui.fragment.MainFeedFragment) f;
            }
        }
        return null;
    }

    /**
     * The relative comments before the feed opens. The owner then likes the post, replies to that
     * comment and deletes the reply, and each step is checked on the server and on the row.
     */
    @Test
    public void feedLikesRepliesAndDeletesOwnReply() throws Exception {
        AppRunner.signUp("13800000012", "secret1", "小宝");
        String blogId = post("今天会翻身了");
        relativeComments(blogId, "真棒");
        Activity main = main();
        View row = rows(main).get(0);
        row.findViewById(R.id.ll_main_feed_item_thumbup).performClick();
        AppRunner.settle(500);
        assertEquals(AppSettings.getUserId(ctx), stored(blogId).getLikeUsers().get(0).getUserId());
        assertEquals(View.VISIBLE, rows(main).get(0).findViewById(R.id.praiseView).getVisibility());

        // Clicking the relative's comment line, shown as relation then text, opens the reply bar.
        clickText(rows(main).get(0).findViewById(R.id.comment_list), "妈妈：真棒");
        AppRunner.settle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_base_reply_comment).getVisibility());
        ((EditText) main.findViewById(R.id.edit_base_reply_comment)).setText("谢谢");
        main.findViewById(R.id.tv_base_reply_comment_commit).performClick();
        AppRunner.settle(500);
        // The reply is expected as the second comment, with type "2", and names the owner as the
        // user replying. The row shows it with the owner's relation, 回复, and the relative's
        // relation.
        com.talvatia.wjyb.greendao.bean.Comments reply = stored(blogId).getComments().get(1);
        assertEquals("2", reply.getType());
        assertEquals("谢谢", reply.getContent());
        assertEquals(AppSettings.getUserId(ctx), reply.getReplyCriticUserId());
        assertTrue(texts(rows(main).get(0)), texts(rows(main).get(0)).contains("|爸爸 回复 妈妈：谢谢|"));

        // Splitting the comment list's text on '|' gives one entry per line. Index 1 is the
        // owner's reply, the line after the relative's comment.
        clickText(rows(main).get(0).findViewById(R.id.comment_list), texts(rows(main).get(0).findViewById(R.id.comment_list)).split("\\|")[1]);
        // Clicking the own reply opens a dialog whose 删除 entry removes it, leaving only the
        // relative's comment on the server and on the row.
        clickText(ShadowDialog.getLatestDialog(), "删除");
        AppRunner.settle(500);
        assertEquals(1, stored(blogId).getComments().size());
        assertEquals("妈妈：真棒|", texts(rows(main).get(0).findViewById(R.id.comment_list)));
    }

    /**
     * A comment and a like made in the detail screen must reach the server and also show on the
     * feed row behind it.
     */
    @Test
    public void detailCommentsAndLikesAndFeedFollows() throws Exception {
        Activity main = mainWithPosts("第一次叫妈妈");
        String blogId = lastBlogId;
        rows(main).get(0).performClick();
        Activity detail = AppRunner.followStarted(main);
        assertTrue(detail instanceof BlogDetailActivity);
        assertTrue(AppRunner.visibleTexts(detail).toString(), AppRunner.visibleTexts(detail).contains("第一次叫妈妈"));

        // Sending an empty comment only shows a toast.
        detail.findViewById(R.id.tv_base_reply_comment_commit).performClick();
        AppRunner.settle(300);
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.edit_base_reply_comment)).setText("记住了");
        detail.findViewById(R.id.tv_base_reply_comment_commit).performClick();
        AppRunner.settle(300);
        detail.findViewById(R.id.ll_main_feed_item_thumbup).performClick();
        AppRunner.settle(500);
        MainFeedHistory stored = stored(blogId);
        assertEquals("记住了", stored.getComments().get(0).getContent());
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), 1, stored.getLikeUsers().size());
        assertTrue(texts(detail.findViewById(R.id.comment_list)).contains("记住了"));
        assertTrue(texts(rows(main).get(0)), texts(rows(main).get(0)).contains("记住了"));
        assertEquals(View.VISIBLE, rows(main).get(0).findViewById(R.id.praiseView).getVisibility());
    }

    /**
     * Two posts are made, so the newest, the one deleted, is the top row and lastBlogId.
     */
    @Test
    public void deletingPostFromDetailRemovesItEverywhere() throws Exception {
        Activity main = mainWithPosts("留下的", "要删的");
        String blogId = lastBlogId;
        rows(main).get(0).performClick();
        Activity detail = AppRunner.followStarted(main);
        // Deletion takes three steps: the menu popup, its delete button, then the confirm dialog.
        // After that the detail screen starts MainActivity.
        detail.findViewById(R.id.top_right).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_share_pop_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        AppRunner.settle(500);
        assertTrue(AppRunner.followStarted(detail) instanceof MainActivity);
        // Afterwards the post is gone from three places: the server's feed list (one post left),
        // the local cache (null), and the screen (three extra items plus one post).
        assertEquals(1, call("index/feedqniu", "token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx),
                "babyId", AppSettings.getBabyId(ctx)).getJSONArray("list").length());
        assertEquals(null, com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper.getDaoHelper().getMainFeedHistoryByBlogId(blogId));
        assertEquals(3 + 1, count(main));
        assertTrue(texts(rows(main).get(0)).contains("留下的"));
    }

    /** A post of uploaded files: published, each file sent to the stand-in, then shown. */
    private String mediaPost(String fileType, String... names) throws Exception {
        // Token and user id in name-value pairs, reused by each request below.
        String[] me = {"token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx)};
        // The post is published with hasFile "1" first. Each file is then uploaded under its blog
        // id as three bytes with no media type, and publishBlogShow is called last.
        String blogId = call("blog/publishBlog", me[0], me[1], me[2], me[3], "babyId", AppSettings.getBabyId(ctx),
                "content", "看" + fileType, "hasFile", "1", "fileType", fileType).getString("blogId");
        for (String name : names) {
            okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("token", me[1]).addFormDataPart("userId", me[3]).addFormDataPart("blogId", blogId)
                    .addFormDataPart("fileType", fileType)
                    .addFormDataPart("file", name, okhttp3.RequestBody.create(null, new byte[]{1, 2, 3})).build();
            // The response is closed, since its body is never read.
            new OkHttpClient().newCall(new Request.Builder().url(AppConfig.baseUrl + "file/uploadFiles").post(body).build()).execute().close();
        }
        call("blog/publishBlogShow", me[0], me[1], me[2], me[3], "blogId", blogId);
        return blogId;
    }

    @Test
    public void photoOpensFullScreenAtItsIndexAndLeadsToDetail() throws Exception {
        AppRunner.signUp("13800000013", "secret1", "小宝");
        String blogId = mediaPost("photo", "a.jpg", "b.jpg", "c.jpg");
        Activity main = main();
        ViewGroup grid = (ViewGroup) rows(main).get(0).findViewById(R.id.main_feed_test_ninegridview);
        // Three files give three grid cells. Clicking the third opens the preview at index 2,
        // shown as 3/3.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(2).performClick();
        Activity preview = AppRunner.followStarted(main);
        assertTrue(preview instanceof com.talvatia.wjyb.ui.activity.MainFeedPicPreViewActivity);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.tv_pager)).getText().toString());
        AppRunner.click(preview, R.id.btn_original_pic);
        ViewGroup pager = (ViewGroup) preview.findViewById(R.id.viewPager);
        // After the original picture is asked for, only the page scrolled into view may have a
        // Glide request as its tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Glide keeps its request in the tag of the view it loads into: only the page shown
            assertEquals(page.getLeft() == pager.getScrollX(), page.getTag() instanceof com.bumptech.glide.request.Request);
        }
        // The comment button of the preview opens the detail of the same post.
        preview.findViewById(R.id.iv_preview_comment).performClick();
        Activity detail = AppRunner.followStarted(preview);
        assertEquals(blogId, detail.getIntent().getStringExtra("BLOG_ID"));
    }

    @Test
    public void videoPlaysFullScreenAfterMobileDataWarning() throws Exception {
        AppRunner.signUp("13800000014", "secret1", "小宝");
        String blogId = mediaPost("video", "v.mp4");
        Activity main = main();
        rows(main).get(0).findViewById(R.id.iv_main_feed_video_play).performClick();
        // The mobile-data dialog comes first. Confirming it starts the player with the stored
        // video URL and clears the first-mobile-watch flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Activity player = AppRunner.followStarted(main);
        assertTrue(player instanceof com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity);
        assertEquals(stored(blogId).getFileUrls().get(0).getFileUrl(), player.getIntent().getStringExtra("VIDEO_PATH"));
        assertEquals(false, AppSettings.isFirstMobileWatchVideo());
    }

    @Test
    public void emojiPickedInReplyBarIsSentAsItsCode() throws Exception {
        // The comment button opens the reply bar, and the emotion button shows the emoji panel.
        Activity main = mainWithPosts("笑一个");
        rows(main).get(0).findViewById(R.id.ll_main_feed_item_comment).performClick();
        main.findViewById(R.id.btn_reply_comment_change_emotion).performClick();
        AppRunner.settle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_emotionview_main).getVisibility());
        android.widget.GridView grid = firstGrid(main.findViewById(R.id.fl_emotionview_main));
        // The first emoji cell puts a bracketed code in the text, drawn as a single ImageSpan. The
        // plain code is what the server stores, and the feed's comment line draws it back as one
        // ImageSpan.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        EditText edit = (EditText) main.findViewById(R.id.edit_base_reply_comment);
        String code = edit.getText().toString();
        assertTrue(code, code.startsWith("[") && code.endsWith("]"));
        assertEquals(1, edit.getText().getSpans(0, code.length(), android.text.style.ImageSpan.class).length);
        main.findViewById(R.id.tv_base_reply_comment_commit).performClick();
        AppRunner.settle(500);
        assertEquals(code, stored(lastBlogId).getComments().get(0).getContent());
        TextView line = (TextView) ((ViewGroup) rows(main).get(0).findViewById(R.id.comment_list)).getChildAt(0);
        assertEquals(1, ((android.text.Spanned) line.getText()).getSpans(0, line.length(), android.text.style.ImageSpan.class).length);
    }

    /**
     * The header background is picked from the gallery and cropped. The crop is uploaded, and the
     * baby's bgImgUrl must end up naming the cropped file.
     */
    @Test
    public void headerBackgroundFromGalleryIsCroppedUploadedAndShown() throws Exception {
        Activity main = mainWithPosts();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.fl_main_feed_head_bg).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_gallery).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(main);
        // Permission requests may come first in the for-result queue, so nextForResult skips them
        // to reach the gallery pick.
        Intent gallery = nextForResult(shadow);
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/1")));
        Intent crop = nextForResult(shadow);
        // The crop writes to the file whose URI it was given as "output". A 40 by 20 JPEG is
        // written there before the crop is answered, so the app finds a real image.
        java.io.File cropped = new java.io.File(((android.net.Uri) crop.getParcelableExtra("output")).getPath());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cropped)) {
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits a second and a half for the upload before reading the baby's info.
        AppRunner.settle(1500);
        String url = call("baby/babyInfo", "token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx),
                "babyId", AppSettings.getBabyId(ctx)).getJSONObject("dataDict").getString("bgImgUrl");
        assertTrue(url, url.contains(cropped.getName()));
    }

    /**
     * After the session is wiped, someone joining by code without an account can read the feed. A
     * like or a header entry leads only to sign-in.
     */
    @Test
    public void guestByInviteCodeSeesFeedButLikeAndHeaderLeadToSignIn() throws Exception {
        AppRunner.signUp("13800000015", "secret1", "小宝");
        post("给亲友看");
        String code = call("baby/getInviteCode", "token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx),
                "babyId", AppSettings.getBabyId(ctx)).getString("inviteCode");
        // Clears the session without clearPreferences, leaving the app logged out with empty ids.
        AppSettings.setLogin(ctx, false);
        AppSettings.setToken(ctx, "");
        AppSettings.setUserId(ctx, "");
        AppSettings.setBabyId(ctx, "");
        Activity input = AppRunner.launch(com.talvatia.wjyb.ui.activity.InputcodeActivity.class, new Intent());
        AppRunner.type(input, R.id.inputcode_code, code);
        AppRunner.click(input, R.id.inputcode_relationship_mother);
        AppRunner.click(input, R.id.inputcode_button);
        AppRunner.settle(500);
        Activity main = AppRunner.followStarted(input);
        assertTrue(AppRunner.visibleTexts(main).toString(), texts(rows(main).get(0)).contains("给亲友看"));

        rows(main).get(0).findViewById(R.id.ll_main_feed_item_thumbup).performClick();
        // A like shows the only_read text, finishes the feed and starts the password login screen.
        // The growth record entry starts the same login screen.
        assertEquals(ctx.getString(R.string.only_read), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertEquals(com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity.class.getName(), nextStarted());
        main.findViewById(R.id.ll_main_feed_head_growth_record).performClick();
        assertEquals(com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity.class.getName(), nextStarted());
    }

    /**
     * Class name of the next activity the application started. It throws if none was started.
     */
    private static String nextStarted() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The owner sets the relative's auth to "4". The session then becomes the relative's while
     * keeping the same baby id.
     */
    @Test
    public void viewerWithReadOnlyRightsGetsOnlyTheToastFromThePublishButton() throws Exception {
        AppRunner.signUp("13800000016", "secret1", "小宝");
        relativeComments(post("只能看"), "好");
        call("relation/updateRelationInfo", "token", AppSettings.getToken(ctx), "userId", AppSettings.getUserId(ctx),
                "babyId", AppSettings.getBabyId(ctx), "relationUserId", relative[1], "auth", "4");
        AppSettings.setToken(ctx, relative[0]);
        AppSettings.setUserId(ctx, relative[1]);
        Activity main = main();
        assertTrue(texts(rows(main).get(0)).contains("只能看"));
        // The publish button only shows the only_read toast and opens no popup, and the invite
        // button is hidden.
        AppRunner.click(main, R.id.btn_main_feed_float);
        assertEquals(ctx.getString(R.string.only_read), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(View.GONE, main.findViewById(R.id.btn_main_feed_invite_relatives).getVisibility());
    }

    /**
     * A PublishBlogHolder posted on the default EventBus puts a row for the post being uploaded on
     * top of the feed.
     */
    @Test
    public void postStillUploadingOnlyToastsOnOpenCommentAndLike() throws Exception {
        Activity main = mainWithPosts();
        com.talvatia.wjyb.data.model.request.PublishBlogRequest request = new com.talvatia.wjyb.data.model.request.PublishBlogRequest(ctx);
        request.setBlogId("90001");
        request.setFileType("photo");
        request.setPhotos(new ArrayList<com.talvatia.wjyb.data.model.imageselect.Photo>());
        request.setContent("正在传");
        request.setTime("2026-01-02 10:00:00");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.talvatia.wjyb.holder.PublishBlogHolder(request));
        AppRunner.settle(0);
        View row = rows(main).get(0);
        assertTrue(texts(row), texts(row).contains("正在传"));
        // The row, its comment button and its like button are clicked in turn. The toast is reset
        // before each click, so a toast left from an earlier one cannot pass.
        for (View view : new View[]{row, row.findViewById(R.id.ll_main_feed_item_comment), row.findViewById(R.id.ll_main_feed_item_thumbup)}) {
            org.robolectric.shadows.ShadowToast.reset();
            view.performClick();
            AppRunner.settle(300);
            assertEquals("动态正在上传", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // None of the clicks starts a screen or opens the reply bar.
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, main.findViewById(R.id.ll_base_reply_comment).getVisibility());
    }

    @Test
    public void offlineFeedComesFromLocalCacheNotTheServer() throws Exception {
        // Opening and finishing the feed caches the two posts. The third post is made after that,
        // so it is on the server only.
        mainWithPosts("昨天的", "今天的").finish();
        post("没缓存的");
        // With no active network, the feed shows only the two cached posts (three extra items plus
        // two), newest first.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity main = main();
        assertEquals(3 + 2, count(main));
        assertTrue(texts(rows(main).get(0)).contains("今天的"));
        // the service the feed starts tells it of the lost connection
        org.robolectric.Robolectric.buildService(com.talvatia.wjyb.broadcast.CheckService.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        ctx.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.settle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_main_title_net).getVisibility());
    }

    @Test
    public void emojiInDetailGoesInAndIsDeletedWholeThenSent() throws Exception {
        // Emoji input in the detail reply bar: inserted at the cursor, removed whole by the delete
        // cell, then sent as code.
        Activity main = mainWithPosts("眨眼");
        rows(main).get(0).performClick();
        Activity detail = AppRunner.followStarted(main);
        AppRunner.click(detail, R.id.btn_reply_comment_change_emotion);
        AppRunner.settle(300);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_emotionview_main).getVisibility());
        android.widget.GridView grid = firstGrid(detail.findViewById(R.id.fl_emotionview_main));
        EditText edit = (EditText) detail.findViewById(R.id.edit_base_reply_comment);
        edit.setText("好");
        // The cursor after "好" makes the emoji go in after it, so the code is the text from index
        // 1 on.
        edit.setSelection(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String code = edit.getText().toString().substring(1);
        assertEquals(1, edit.getText().getSpans(0, edit.length(), android.text.style.ImageSpan.class).length);
        // The last grid cell deletes. One press removes the whole code, not a single character,
        // leaving "好".
        int delete = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(delete), delete, 0);
        assertEquals("好", edit.getText().toString());
        // The emoji is inserted again and sent, so the server gets "好" followed by the code.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppRunner.click(detail, R.id.tv_base_reply_comment_commit);
        AppRunner.settle(300);
        assertEquals("好" + code, stored(lastBlogId).getComments().get(0).getContent());
    }

    /** The next activity started for a result, past the permission requests made at the start. */
    private static Intent nextForResult(org.robolectric.shadows.ShadowActivity shadow) {
        // Skips activities started to ask for permissions. If the queue runs out first, the lookup
        // is null and the call throws.
        Intent next;
        do {
            next = shadow.getNextStartedActivityForResult().intent;
        } while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    private static android.widget.GridView firstGrid(View view) {
        // Depth-first search for the first GridView in the view tree, or null if there is none.
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
