/*
 * Robolectric tests that drive the app's publish screens against a local stub server: text, photo,
 * video and growth-record posts are created or edited through real clicks, and the server's feed
 * is then read to check what arrived. setUp starts the server, signs a user up, empties the fake
 * media store and wires the upload service's binder; each test then builds media rows with photo
 * or ffmpeg, opens a screen through openPublishMenu, pickPhotos or editFirstPost, and waits with
 * uploaded or AppRunner.settle before asserting. The field main holds the main screen the last
 * publish menu came from, so tests can read its upload bar after the upload ends. Network loss is
 * simulated through the connectivity shadow.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.io.File;

import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publishing: text, photo and video posts, the upload queue, editing a post. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * Application context, used for settings, file directories, intents and broadcasts in every
     * test.
     */
    private Context ctx;
    /** The main screen that the publish menu was last opened from. */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before signing up and before any request that the tests or the app
        // send to StubServer.baseUrl().
        AppRunner.startServer();
        ctx = RuntimeEnvironment.getApplication();
        AppRunner.signUp("13900000001", "secret1", "小宝");
        // Each test is a new process: no media rows.
        MediaStoreRows.TABLES.clear();
        // MediaStore URIs use the authority "media", so registering the provider under it makes
        // the app's media queries reach MediaStoreRows.
        org.robolectric.Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        // Granted up front so the app's permission checks pass without any dialog.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // Robolectric creates no bound service by itself: the upload service is created once, as
        // Android would on the first bind, and its binder handed to whoever binds it.
        com.talvatia.wjyb.broadcast.UpLoadService service = org.robolectric.Robolectric.buildService(com.talvatia.wjyb.broadcast.UpLoadService.class).create().get();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ctx, com.talvatia.wjyb.broadcast.UpLoadService.class),
                new android.content.ComponentName(ctx, com.talvatia.wjyb.broadcast.UpLoadService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    /** The posts of the current baby, as the stand-in's feed lists them. */
    private JSONArray feed() throws Exception {
        // The feed request carries the signed-up user's token, user and baby ids read back from
        // AppSettings, so it lists only that baby's posts.
        okhttp3.FormBody form = new okhttp3.FormBody.Builder().add("token", AppSettings.getToken(ctx))
                .add("userId", AppSettings.getUserId(ctx)).add("babyId", AppSettings.getBabyId(ctx))
                .add("page", "1").add("num", "20").build();
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StubServer.baseUrl() + "index/feedqniu").post(form).build()).execute();
        // Only the first page of 20 is fetched, which covers the at most two posts any test makes.
        return new JSONObject(response.body().string()).getJSONObject("data").getJSONArray("list");
    }

    /** Lets the app work until the stand-in's feed shows the given number of uploaded files, a minute at most; returns the feed. */
    private JSONArray uploaded(int files) throws Exception {
        // The wait ends either when the count is reached or after 60 seconds; a timeout does not
        // fail here, and the caller's assertions on the returned feed catch it.
        long end = System.currentTimeMillis() + 60_000;
        for (int shown = 0; shown < files && System.currentTimeMillis() < end; ) {
            AppRunner.settle(500);
            shown = 0;
            JSONArray posts = feed();
            for (int i = 0; i < posts.length(); i++) {
                // Files are counted over all posts, so uploaded(3) stops when one post has two
                // files and another has one.
                shown += posts.getJSONObject(i).getJSONArray("fileUrls").length();
            }
        }
        // A last half second after the count is reached lets the app finish its own work on the
        // upload's end before the screen and the feed are checked.
        AppRunner.settle(500);
        return feed();
    }

    /** Opens the main screen and picks an item of its publish menu. */
    private Activity openPublishMenu(int item) throws Exception {
        // Stored in the field so tests can later read the upload bar of this same main screen.
        main = AppRunner.launch(MainActivity.class, new Intent(ctx, MainActivity.class));
        main.findViewById(R.id.btn_main_feed_float).performClick();
        AppRunner.settle(500);
        // The latest popup is the publish menu that the float button has just shown.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        return AppRunner.followStarted(main);
    }

    /** The device's media store: rows by table that the test puts in place; a "column = ?" selection filters them. */
    public static class MediaStoreRows extends android.content.ContentProvider {
        /**
         * Rows per table URI; each row keeps its columns in insertion order through LinkedHashMap.
         */
        static final java.util.Map<android.net.Uri, java.util.List<java.util.Map<String, Object>>> TABLES = new java.util.HashMap<>();

        /**
         * Arguments alternate column name and value, so add(t, "_id", "7", "_data", path) makes
         * one row with two columns; an odd count fails on the missing value.
         */
        static void add(android.net.Uri table, Object... columnsAndValues) {
            java.util.Map<String, Object> row = new java.util.LinkedHashMap<>();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            TABLES.computeIfAbsent(table, t -> new java.util.ArrayList<>()).add(row);
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An unknown table gives an empty cursor with only an "_id" column.
            java.util.List<java.util.Map<String, Object>> rows = TABLES.getOrDefault(uri, new java.util.ArrayList<>());
            // Cursor columns come from the first row, so every row of a table must list the same
            // columns in the same order for values to line up.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(rows.isEmpty() ? new String[]{"_id"}
                    : rows.get(0).keySet().toArray(new String[0]));
            for (java.util.Map<String, Object> row : rows) {
                // Only a "column = ?" selection is understood: "_id = ?" splits to "_id", and a
                // row matches when that value, as text, equals the first selection argument; the
                // projection and sort are not applied.
                if (selection == null || String.valueOf(row.get(selection.split("=")[0].trim())).equals(args[0])) {
                    cursor.addRow(row.values().toArray());
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing to prepare, as the rows live in the static map.
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a noisy JPEG of about 30 KB and enters it in the media store as taken at the given time. */
    private static File photo(String name, long takenAt) throws Exception {
        // Random colours per pixel leave JPEG little to compress, which keeps the file near the
        // described size.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Seeded by the taken time, so the same time always yields the same pixels.
        java.util.Random random = new java.util.Random(takenAt);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        javax.imageio.ImageIO.write(image, "jpg", file);
        // The row's "_id" is the file name, and "datetaken" is the given milliseconds value.
        MediaStoreRows.add(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "_data", file.getPath(), "_display_name", name, "datetaken", takenAt, "_id", name);
        return file;
    }

    @Test
    public void videoIsClippedCompressedPublishedAndUploaded() throws Exception {
        // Sixteen seconds of noise, which the clip keeps at over 15 MB, the size above which uploads compress.
        File video = new File(ctx.getExternalFilesDir(null), "walk.mp4");
        // Needs an ffmpeg binary on the path; each of the 320x240 frames at 25 per second is
        // per-pixel noise, giving the large file the clip has to keep.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "nullsrc=size=320x240:rate=25:duration=16,geq=random(1)*255:random(2)*255:random(3)*255",
                "-pix_fmt", "yuv420p", "-c:v", "mpeg4", "-q:v", "2", video.getPath()).inheritIO().start();
        // A nonzero exit means the video was not written, so the test stops here.
        assertEquals(0, ffmpeg.waitFor());
        // A JPEG made by photo() serves as the video's thumbnail file; it also adds a row to the
        // image table.
        File thumb = photo("walk.jpg", 0);
        // The duration of 16000 ms is what the clip screen is expected to show as 16 seconds;
        // date_modified is in seconds as the media store keeps it.
        MediaStoreRows.add(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", "7", "_data", video.getPath(),
                "date_modified", 1772330400L, "duration", "16000");
        // video_id "7" ties the thumbnail to the video row whose "_id" is "7".
        MediaStoreRows.add(android.provider.MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id", "7", "_data", thumb.getPath());
        decodes(video, "16000");

        Activity local = openPublishMenu(R.id.more_window_video);
        AppRunner.settle(1000);
        clickItem((android.view.ViewGroup) local.findViewById(R.id.sticky_gridview));
        Activity clip = AppRunner.followStarted(local);
        assertTrue(AppRunner.visibleTexts(clip).contains("16秒"));
        clip.findViewById(R.id.tv_clip_video_next).performClick();
        Activity publish = null;
        // Clipping runs for a while, so the publish screen is polled for up to a minute, a second
        // at a time, until the clip screen has started it.
        for (long end = System.currentTimeMillis() + 60_000; publish == null && System.currentTimeMillis() < end; ) {
            AppRunner.settle(1000);
            publish = AppRunner.followStarted(clip);
        }
        assertTrue(AppRunner.visibleTexts(publish).contains("拍摄时间  2026-03-01 10:00:00"));
        // The clipped copy is the first file in the app's video cache directory whose name starts
        // with "clip_".
        File clipped = new File(com.talvatia.basic.util.FileUtils.getVideoCacheDir(ctx)).listFiles((dir, name) -> name.startsWith("clip_"))[0];
        // The file length is the failure message, so a too-small clip shows its size.
        assertTrue(clipped.length() + "", clipped.length() > 15 * 1024 * 1024);
        // The clipped copy gets the same decoder data, since the app reads it under its own path.
        decodes(clipped, "16000");
        ((EditText) publish.findViewById(R.id.dynamic_photo_edit)).setText("走路");
        publish.findViewById(R.id.text_right).performClick();

        // One file in total means the single video post has finished uploading.
        JSONObject post = uploaded(1).getJSONObject(0);
        assertEquals("video", post.getString("fileType"));
        assertEquals("1", post.getString("moduleSource"));
        JSONArray files = post.getJSONArray("fileUrls");
        assertEquals(1, files.length());
        // What arrived is the compressed copy, with its index moved ahead of the video data.
        byte[] stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(files.getJSONObject(0).getString("fileUrl")).build()).execute().body().bytes();
        // Smaller than the clipped file shows the upload was compressed rather than sent as is.
        assertTrue(stored.length > 0 && stored.length < clipped.length());
        // ISO-8859-1 maps each byte to one char, so indexOf gives byte offsets of the box names.
        String boxes = new String(stored, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(boxes.indexOf("moov") < boxes.indexOf("mdat"));
    }

    /** What the platform's decoder reports for a video: its size, length and a frame. */
    private static void decodes(File video, String durationMs) {
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        // The frame time is in microseconds: 16000 ms times 500 is 8,000,000 µs, the middle of the
        // video.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), Long.parseLong(durationMs) * 500,
                android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
    }

    /** Clicks the first view under the group that takes clicks. */
    private static boolean clickItem(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            // A child with a click listener ends the search with the result of its click; a child
            // without one is searched depth-first if it is a group.
            if (child.hasOnClickListeners() ? child.performClick() : child instanceof android.view.ViewGroup && clickItem((android.view.ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void textPostIsPublishedWithEmojiAndScope() throws Exception {
        Activity publish = openPublishMenu(R.id.more_window_text);
        assertTrue(publish instanceof PublishBlogActivity);
        EditText content = (EditText) publish.findViewById(R.id.dynamic_photo_edit);
        content.setText("今天会笑了");
        // The cursor is put at the end so the emoji goes after the typed text.
        content.setSelection(content.length());
        publish.findViewById(R.id.tv_dynamic_photo_expreession).performClick();
        // Lets the emoji panel lay out its pages before they are read.
        AppRunner.settle(0);
        // The first child of the panel's pager is the first page's grid, and its first item is
        // clicked.
        android.widget.GridView emojis = (android.widget.GridView) ((android.support.v4.view.ViewPager) publish.findViewById(
                R.id.fl_emotionview_main).findViewById(com.talvatia.basic.R2.Id.vp_complate_emotion_layout)).getChildAt(0);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        String withEmoji = content.getText().toString();
        // The emoji is inserted as a bracketed code after the text, so the content must start with
        // the text and an opening bracket and end with a closing bracket.
        assertTrue(withEmoji, withEmoji.startsWith("今天会笑了[") && withEmoji.endsWith("]"));
        publish.findViewById(R.id.tv_dynamic_photo_see).performClick();
        PopupWindow scope = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // phototime_shot is the popup item that the server then records as scope "0".
        scope.getContentView().findViewById(R.id.phototime_shot).performClick();
        publish.findViewById(R.id.text_right).performClick();
        AppRunner.settle(500);

        JSONObject post = feed().getJSONObject(0);
        assertEquals(withEmoji, post.getString("content"));
        assertEquals("0", post.getString("scope"));
        assertEquals("3", post.getString("moduleSource"));
        // After publishing, the app goes on to the main screen.
        assertTrue(AppRunner.followStarted(publish) instanceof MainActivity);
    }

    @Test
    public void emptyTextPostIsRefused() throws Exception {
        Activity publish = openPublishMenu(R.id.more_window_text);
        publish.findViewById(R.id.text_right).performClick();
        AppRunner.settle(500);
        // With no content the publish click only raises a toast: nothing reaches the feed and the
        // screen stays open.
        assertEquals("请输入内容!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, feed().length());
        assertFalse(publish.isFinishing());
    }

    /** Clicks the first visible view that shows the text. */
    private static boolean click(android.view.View view, String text) {
        // The text must match in full; buttons also count, as they are TextViews, and visibility
        // is not checked.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // The tree is searched depth-first and stops at the first click that reports true.
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the photo picker on three photos of two days, selects the first given number of days with their headers, and finishes. */
    private Activity pickPhotos(int days) throws Exception {
        // Parsed in the default time zone; a and b fall one hour apart on that day, c exactly 24
        // hours earlier, on the day before.
        long day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-01 10:00").getTime();
        photo("a.jpg", day);
        photo("b.jpg", day + 3600_000);
        photo("c.jpg", day - 86400_000);
        Activity list = openPublishMenu(R.id.more_window_pic);
        AppRunner.settle(1000);
        // Both day headers must be listed before any is selected.
        assertTrue(AppRunner.visibleTexts(list).containsAll(java.util.Arrays.asList("2026-03-01", "2026-02-28")));
        for (int i = 0; i < days; i++) {
            // Each pass clicks the first view still showing the header text, and with days of 1
            // this picks a and b, so the later day is listed first; selecting a second day relies
            // on the first header no longer showing that text once chosen.
            click(list.getWindow().getDecorView(), "全选");
            AppRunner.settle(0);
        }
        list.findViewById(R.id.btn_list_photo_bottom_finish).performClick();
        return list;
    }

    /** The sizes of a post's uploaded files, in order. */
    private static java.util.List<Long> sizes(JSONObject post) throws Exception {
        java.util.List<Long> sizes = new java.util.ArrayList<>();
        for (int i = 0; i < post.getJSONArray("fileUrls").length(); i++) {
            // fileSize is compared with the local files' lengths, so equal sizes show each photo
            // was uploaded unchanged.
            sizes.add(post.getJSONArray("fileUrls").getJSONObject(i).getLong("fileSize"));
        }
        return sizes;
    }

    @Test
    public void photosOfOneDayArePublishedAndUploaded() throws Exception {
        Activity list = pickPhotos(1);
        // The finish button counts the two photos of the selected day.
        assertTrue(AppRunner.visibleTexts(list).contains("完成(2/99)"));
        Activity publish = AppRunner.followStarted(list);
        assertTrue(publish instanceof PublishBlogActivity);
        ((EditText) publish.findViewById(R.id.dynamic_photo_edit)).setText("春天");
        publish.findViewById(R.id.text_right).performClick();

        JSONArray posts = uploaded(2);
        assertEquals(1, posts.length());
        assertEquals("春天", posts.getJSONObject(0).getString("content"));
        // The post takes the time of a, the earlier of the day's two photos.
        assertEquals("2026-03-01 10:00:00", posts.getJSONObject(0).getString("time"));
        File dir = ctx.getExternalFilesDir(null);
        assertEquals(java.util.Arrays.asList(new File(dir, "a.jpg").length(), new File(dir, "b.jpg").length()), sizes(posts.getJSONObject(0)));
        // The feed's upload bar showed the first of the two photos done, and went away at the end.
        assertEquals("上传进度: 50 %", ((android.widget.TextView) main.findViewById(R.id.tv_main_feed_upload_progress)).getText().toString());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_main_feed_upload).getVisibility());
    }

    @Test
    public void photosFinishedFromThePreviewKeepTheirBigEvent() throws Exception {
        photo("a.jpg", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-01 10:00").getTime());
        main = AppRunner.launch(MainActivity.class, new Intent(ctx, MainActivity.class));
        // The picker as the big-event menu opens it.
        Activity list = AppRunner.launch(com.talvatia.wjyb.ui.activity.ListPhotoActivity.class, new Intent()
                .putExtra("ficonTxt", AppSettings.getBigEventName(1)).putExtra("ficon", AppSettings.getBigEventIconNormal(1)).putExtra("eventId", "1"));
        AppRunner.settle(1000);
        click(list.getWindow().getDecorView(), "全选");
        list.findViewById(R.id.btn_list_photo_bottom_preview).performClick();
        Activity preview = AppRunner.followStarted(list);
        // Finishing from the preview opens the publish screen, whose publish button is clicked
        // next.
        preview.findViewById(R.id.preview_btn_finish).performClick();
        AppRunner.followStarted(preview).findViewById(R.id.text_right).performClick();
        assertEquals("1", uploaded(1).getJSONObject(0).getString("eventId"));
    }

    @Test
    public void photosOfSeveralDaysArePublishedOnePostPerDay() throws Exception {
        // Two selected days lead to the per-day screen instead of a single publish screen.
        Activity days = AppRunner.followStarted(pickPhotos(2));
        assertTrue(days instanceof com.talvatia.wjyb.ui.activity.PostPhotosActivity);
        // One day's page is opened and saved with its scope left at 所有亲.
        ((android.view.ViewGroup) days.findViewById(R.id.listview_postphoto)).getChildAt(0).findViewById(R.id.tv_listphoto_detail).performClick();
        Activity page = AppRunner.followStarted(days);
        assertEquals("所有亲", ((android.widget.TextView) page.findViewById(R.id.tv_dynamic_photo_see)).getText().toString());
        page.findViewById(R.id.text_right).performClick();
        days = AppRunner.followStarted(page);
        days.findViewById(R.id.text_right).performClick();

        // Three files over two posts: two photos on the later day and one on the earlier.
        JSONArray posts = uploaded(3);
        assertEquals(2, posts.length());
        File dir = ctx.getExternalFilesDir(null);
        for (int i = 0; i < 2; i++) {
            JSONObject post = posts.getJSONObject(i);
            assertEquals(post.getString("time").startsWith("2026-03-01")
                    ? java.util.Arrays.asList(new File(dir, "a.jpg").length(), new File(dir, "b.jpg").length())
                    : java.util.Arrays.asList(new File(dir, "c.jpg").length()), sizes(post));
            // Both posts keep scope "1", the default that the opened page showed and saved.
            assertEquals("1", post.getString("scope"));
        }
        assertTrue(AppRunner.followStarted(days) instanceof MainActivity);
    }

    /** Opens the detail of the feed's first post from the main screen, then its edit menu item. */
    private Activity editFirstPost() throws Exception {
        // A local main screen, so the field main keeps the one the publish menu opened.
        Activity main = AppRunner.launch(MainActivity.class, new Intent(ctx, MainActivity.class));
        AppRunner.settle(1000);
        android.view.ViewGroup list = (android.view.ViewGroup) main.findViewById(R.id.xrecyclerview_main_feed);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only feed items carry the thumb-up view, so this skips any header row and opens the
            // first post.
            if (list.getChildAt(i).findViewById(R.id.ll_main_feed_item_thumbup) != null) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        Activity detail = AppRunner.followStarted(main);
        AppRunner.settle(500);
        // The detail's top-right button shows a popup, whose edit item opens the post's edit
        // screen.
        detail.findViewById(R.id.top_right).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_share_pop_edit).performClick();
        return AppRunner.followStarted(detail);
    }

    @Test
    public void textPostIsEditedWithItsScope() throws Exception {
        Activity publish = openPublishMenu(R.id.more_window_text);
        ((EditText) publish.findViewById(R.id.dynamic_photo_edit)).setText("会翻身");
        publish.findViewById(R.id.tv_dynamic_photo_see).performClick();
        // Saves the post with scope "0", which the edit screen must show again.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.phototime_shot).performClick();
        publish.findViewById(R.id.text_right).performClick();
        AppRunner.settle(500);

        Activity edit = editFirstPost();
        assertTrue(edit instanceof PublishBlogActivity);
        assertTrue(AppRunner.visibleTexts(edit).containsAll(java.util.Arrays.asList("会翻身", "仅自己")));
        ((EditText) edit.findViewById(R.id.dynamic_photo_edit)).setText("会翻身了");
        edit.findViewById(R.id.tv_dynamic_photo_see).performClick();
        // phototime_now switches the post to scope "1".
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.phototime_now).performClick();
        edit.findViewById(R.id.text_right).performClick();
        AppRunner.settle(1000);

        JSONArray posts = feed();
        assertEquals(1, posts.length());
        assertEquals("会翻身了", posts.getJSONObject(0).getString("content"));
        assertEquals("1", posts.getJSONObject(0).getString("scope"));
        // Saving an edit closes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void growthRecordPostIsEditedFromItsDetail() throws Exception {
        // A growth record is created through the API with height 60.5 and weight 6.2, so it
        // becomes the feed's first post without using any screen.
        assertEquals("suc", com.talvatia.wjyb.app.ApiServices.getGrowthRecordService().sendNewMsg(AppSettings.getToken(ctx),
                AppSettings.getUserId(ctx), AppSettings.getBabyId(ctx), "60.5", "6.2", "", "5").execute().body().getState());
        Activity edit = editFirstPost();
        assertTrue(edit instanceof com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity);
        EditText height = (EditText) edit.findViewById(R.id.growth_record_publish_height_txt);
        assertEquals("60.5", height.getText().toString());
        assertEquals("6.2", ((EditText) edit.findViewById(R.id.growth_record_publish_weight_txt)).getText().toString());
        // 201 is refused with a toast, and the feed's content stays at the old values.
        height.setText("201");
        edit.findViewById(R.id.text_right).performClick();
        AppRunner.settle(500);
        assertEquals("身高输入有误，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("身高60.5cm  体重6.2kg", feed().getJSONObject(0).getString("content"));
        // 62 is accepted and the feed content is rebuilt from it.
        height.setText("62");
        edit.findViewById(R.id.text_right).performClick();
        AppRunner.settle(500);
        assertEquals("编辑成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("身高62cm  体重6.2kg", feed().getJSONObject(0).getString("content"));
    }

    @Test
    public void photoPostIsEditedWithOnePhotoRemoved() throws Exception {
        Activity publish = AppRunner.followStarted(pickPhotos(1));
        publish.findViewById(R.id.text_right).performClick();
        // Waits until both photos are uploaded, so the post is complete before it is edited.
        uploaded(2);
        Activity edit = editFirstPost();
        android.widget.GridView grid = (android.widget.GridView) edit.findViewById(R.id.gridview_dynamic_photo);
        // Opens a preview of the grid's first photo, a.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity preview = AppRunner.followStarted(edit);
        // Removes the previewed photo.
        preview.findViewById(R.id.btn_right).performClick();
        AppRunner.settle(500);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(preview);
        // Robolectric does not hand an activity's result back by itself, so the preview's result
        // code and intent are delivered to the edit screen by hand.
        org.robolectric.Shadows.shadowOf(edit).receiveResult(new Intent(edit, preview.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // With one photo left, removing it is refused by a toast.
        AppRunner.followStarted(edit).findViewById(R.id.btn_right).performClick();
        assertEquals("至少要保存一张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.dynamic_photo_edit)).setText("只留一张");
        edit.findViewById(R.id.text_right).performClick();
        // A longer wait gives the edit's save request and any file work time to finish.
        AppRunner.settle(3000);

        JSONObject post = feed().getJSONObject(0);
        assertEquals("只留一张", post.getString("content"));
        // Only b's size remains, which shows the removed photo was a.
        assertEquals(java.util.Arrays.asList(new File(ctx.getExternalFilesDir(null), "b.jpg").length()), sizes(post));
    }

    /** Takes the device's network away, or gives it a Wi-Fi network. */
    private static void network(boolean on) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo built through the Robolectric shadow.
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        // newInstance leaves the type name unset, so it is written directly.
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // A null active network is what the app sees as no network at all.
        org.robolectric.Shadows.shadowOf(manager).setActiveNetworkInfo(on ? wifi : null);
    }

    /** Publishes a day of two photos and waits until their upload rows are stored; returns the publish screen. */
    private Activity publishOneDay() throws Exception {
        Activity publish = AppRunner.followStarted(pickPhotos(1));
        publish.findViewById(R.id.text_right).performClick();
        com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper rows = com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper.getDaoHelper();
        // Polls for up to 200 × 20 ms, about four seconds, running the main looper each time until
        // the user's upload rows exist.
        for (int i = 0; i < 200 && rows.queryAll(AppSettings.getUserId(ctx)).isEmpty(); i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return publish;
    }

    @Test
    public void postDeletedWhileItsPhotosUploadEndsTheUpload() throws Exception {
        publishOneDay();
        // Deleted from another phone while its photos upload: the server refuses the rest and its showing.
        String blogId = com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper.getDaoHelper().queryAll(AppSettings.getUserId(ctx)).get(0).getThumbPath();
        assertEquals("suc", com.talvatia.wjyb.app.ApiServices.getMainFeedListService().deleteOneBlog(AppSettings.getToken(ctx),
                AppSettings.getUserId(ctx), blogId).toBlocking().first().getState());
        // Up to 60 waits of half a second, 30 seconds in total, for the upload bar to go away.
        for (int i = 0; i < 60 && main.findViewById(R.id.ll_main_feed_upload).getVisibility() == android.view.View.VISIBLE; i++) {
            AppRunner.settle(500);
        }
        // The upload ends, so a later one can start, and the post is not marked shown.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_main_feed_upload).getVisibility());
        // The post read from the local history must not have state "1".
        assertFalse("1".equals(com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper.getDaoHelper().getBlogById(blogId).getState()));
    }

    /** Publishes a day of two photos and drops the network once their upload has begun; returns the main screen the app opened. */
    private Activity uploadCutOff() throws Exception {
        Activity publish = publishOneDay();
        network(false);
        // Two seconds for the app to notice the loss and stop the upload with a toast.
        AppRunner.settle(2000);
        assertEquals("上传终止，请检查网络", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Activity main = AppRunner.followStarted(publish);
        assertTrue(main instanceof MainActivity);
        // Robolectric does not run services that the app starts, so CheckService is created and
        // given one start command, flags 0 and start id 1.
        org.robolectric.Robolectric.buildService(com.talvatia.wjyb.broadcast.CheckService.class).create().startCommand(0, 1);
        return main;
    }

    @Test
    public void cutOffUploadRestartsWhenTheNetworkReturns() throws Exception {
        Activity main = uploadCutOff();
        // The cut-off upload has no post on the server yet.
        assertEquals(0, feed().length());
        main.findViewById(R.id.ll_main_feed_upload).performClick();
        Activity list = AppRunner.followStarted(main);
        // One row is shown at 0 % and another as waiting, so the list holds the two photos.
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("正在上传0 %"));
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("等待上传"));
        network(true);
        // The shadow changes no broadcast by itself, so the connectivity change is broadcast by
        // hand to let the app resume.
        ctx.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        // The file whose answer came with no network is sent again.
        File dir = ctx.getExternalFilesDir(null);
        // containsAll holds whatever the order of the two sizes and if a file was uploaded more
        // than once.
        assertTrue(sizes(uploaded(2).getJSONObject(0)).containsAll(java.util.Arrays.asList(new File(dir, "a.jpg").length(), new File(dir, "b.jpg").length())));
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("已完成"));
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_main_feed_upload).getVisibility());
    }

    @Test
    public void cutOffUploadIsDeletedFromTheUploadList() throws Exception {
        Activity main = uploadCutOff();
        main.findViewById(R.id.ll_main_feed_upload).performClick();
        Activity list = AppRunner.followStarted(main);
        android.view.ViewGroup items = (android.view.ViewGroup) list.findViewById(R.id.listview_upload_file);
        // Deletes the first row of the upload list.
        items.getChildAt(0).findViewById(R.id.tv_item_list_upload_delete).performClick();
        AppRunner.settle(500);
        assertEquals("已删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, items.getChildCount());
        // Deleting also empties the stored upload rows, so nothing is left to resume.
        assertTrue(com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper.getDaoHelper().queryAll(AppSettings.getUserId(ctx)).isEmpty());
    }
}
