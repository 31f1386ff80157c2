/*
 * Robolectric tests that drive the record features opened from the home screen's feed header:
 * growth records with their history list and height and weight charts, the cloud album, vaccine
 * records and big events. Each test gets a running server and a freshly signed-up account from
 * setUp, seeds data where needed through the app's own ApiServices calls, opens a screen with
 * openFromHome, then clicks views and checks toasts, visible text, recorded intents and the
 * server's stored state. The view-tree helpers rowShowing, shows and allWithId locate rows and
 * cells by text or id, and AppRunner.settle lets pending work finish before anything is asserted.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.AppRunner;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.data.model.response.PublishBlogResponse;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.ui.activity.BBYunPhotoActivity;
import com.talvatia.wjyb.ui.activity.BigEventsIconActivity;
import com.talvatia.wjyb.ui.activity.BigEventsListActivity;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.activity.MainFeedPicPreViewActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;
import com.talvatia.wjyb.ui.activity.VaccineRecordActivity;
import com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity;
import com.talvatia.wjyb.ui.fragment.GrowthHeightFragment;
import com.talvatia.wjyb.ui.fragment.GrowthWeightFragment;
import com.zennelia.app.library.charts.LineChart;
import com.zennelia.app.library.data.Entry;
import com.zennelia.app.library.data.Line;
import com.zennelia.app.library.data.Lines;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.ui.activity.GrowthRecordActivity;
import com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cloud album, growth records and charts, vaccines and big events, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    /**
     * The server is started before signUp runs; the request helpers below read the token, user id
     * and baby id from AppSettings for every call they make.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.startServer();
        AppRunner.signUp("13900000001", "secret1", "小宝");
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, failed ones included, so each test ends by calling
        // AppRunner.endProcess.
        AppRunner.endProcess();
    }

    /** Opens the home screen and taps one of the feed header's entries; returns the screen it starts. */
    private static Activity openFromHome(int headerEntry) throws Exception {
        // The id must belong to a view in MainActivity's layout, otherwise findViewById returns
        // null and performClick throws a NullPointerException.
        Activity main = AppRunner.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(headerEntry).performClick();
        return AppRunner.followStarted(main);
    }

    /** The list row (a direct child of a RecyclerView) that shows the text, or null. */
    private static View rowShowing(View view, String text) {
        // Depth-first search in layout order, and the first match wins; a child that does not
        // match is still searched, so rows of a RecyclerView nested deeper down are found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // The instanceof check is on the parent, not on the child, which is what limits a
                // match to direct children of a RecyclerView rather than the TextView holding the
                // text.
                if (view instanceof RecyclerView && shows(child, text)) {
                    return child;
                }
                View found = rowShowing(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Substring match on the view itself or on any descendant TextView, so searching for 翻身
        // finds a row showing 今天学会翻身了.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PopupWindow latestPopup() {
        // The most recently shown PopupWindow recorded by Robolectric's application shadow; tests
        // read it right after the click that opens a long-click menu or the date popup.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String texts(Activity activity) {
        // The joined text serves both as the haystack for contains checks and as the assertion
        // message, so a failing check prints what the screen showed.
        return AppRunner.visibleTexts(activity).toString();
    }

    /** Adds a growth record on the stand-in through the app's own service. */
    private static void addGrowthRecord(String height, String weight, String head) throws Exception {
        // Goes straight to the growth record service without any screen; tests pass an empty
        // string for a measurement they do not record, and the reply state must be suc, so a
        // rejected record fails the test at this point rather than later.
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("suc", ApiServices.getGrowthRecordService().sendNewMsg(AppSettings.getToken(ctx), AppSettings.getUserId(ctx),
                AppSettings.getBabyId(ctx), height, weight, head, "5").execute().body().getState());
    }

    @Test
    public void growthRecordIsSavedAndListed() throws Exception {
        Activity growth = openFromHome(R.id.ll_main_feed_head_growth_record);
        assertTrue(growth instanceof GrowthRecordActivity);
        assertTrue(texts(growth), texts(growth).contains("生长记录"));
        growth.findViewById(R.id.btn_right).performClick();
        Activity publish = AppRunner.followStarted(growth);
        assertTrue(publish instanceof GrowthRecordPublishActivity);
        // With no earlier measurement for the new account, the publish screen must report zero
        // days since the last one.
        assertTrue(texts(publish), texts(publish).contains("距离上次测量已经0天"));
        ((EditText) publish.findViewById(R.id.growth_record_publish_height_txt)).setText("65");
        ((EditText) publish.findViewById(R.id.growth_record_publish_weight_txt)).setText("7.5");
        // With the backend out of reach, the request fails and the screen stays usable.
        int port = Integer.parseInt(StubServer.uploadHost().split(":")[1]);
        // The port is taken from uploadHost before stopping, by splitting on the colon and parsing
        // the second part, so host:8080 gives 8080 and the server can restart on the address the
        // app already uses.
        StubServer.stop();
        publish.findViewById(R.id.text_right).performClick();
        // settle(500) gives the request time to fail while the server is down; the server is
        // started again only afterwards.
        AppRunner.settle(500);
        StubServer.start(port);
        // The failure has to show the error toast and close the progress dialog, leaving the
        // filled form in place so the same button can be pressed again.
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second submit reaches the restarted server, so it succeeds and the publish screen
        // finishes; the further settle lets the growth list refresh before its rows are read.
        publish.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        AppRunner.settle(0);
        // The row is found by its summary text and must also show the detail values: 65 as typed
        // becomes 65.0, and the head size left blank shows as --.
        View row = rowShowing(growth.findViewById(R.id.xrecyclerview_growth_record_list), "身高65cm  体重7.5kg");
        assertTrue(texts(growth), row != null && shows(row, "身高 65.0 cm") && shows(row, "体重 7.5 kg") && shows(row, "头围 -- cm"));
    }

    @Test
    public void growthRecordIsEditedAndDeletedFromHistory() throws Exception {
        // Seeded without a head size, so the edit form's head field can be checked to come back
        // empty.
        addGrowthRecord("60.0", "6.2", "");
        Activity growth = openFromHome(R.id.ll_main_feed_head_growth_record);
        View list = growth.findViewById(R.id.xrecyclerview_growth_record_list);
        // A long click on a history row opens a popup menu; in these tests item one opens the edit
        // screen and item two deletes the record.
        rowShowing(list, "身高 60.0 cm").performLongClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.one).performClick();
        Activity edit = AppRunner.followStarted(growth);
        EditText height = (EditText) edit.findViewById(R.id.growth_record_publish_height_txt);
        // The edit form is filled from the stored record, so the height reads back as the text
        // 60.0.
        assertEquals("60.0", height.getText().toString());
        assertEquals("", ((EditText) edit.findViewById(R.id.growth_record_publish_head_txt)).getText().toString());
        height.setText("61.5");
        edit.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        AppRunner.settle(0);
        // The list is searched again after the second settle and must now show the changed height.
        assertTrue(texts(growth), rowShowing(list, "身高 61.5 cm") != null);

        // The edited row is looked up again by its new text before the delete, because the earlier
        // row view may have been rebound.
        rowShowing(list, "身高 61.5 cm").performLongClick();
        latestPopup().getContentView().findViewById(R.id.two).performClick();
        AppRunner.settle(0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(rowShowing(list, "身高 61.5 cm"));
        Context ctx = RuntimeEnvironment.getApplication();
        // The server is checked as well as the screen: the history request with the arguments 10
        // and 1 must return an empty list, and toBlocking().first() waits for that single reply.
        assertEquals(0, ApiServices.getGrowthRecordService().getHistory(AppSettings.getToken(ctx), AppSettings.getUserId(ctx), "10", "1",
                AppSettings.getBabyId(ctx)).toBlocking().first().getData().getList().size());
    }

    /** Every view under root with the id, in layout order. */
    private static List<View> allWithId(View root, int id, List<View> found) {
        // Pre-order walk, so a parent comes before its children and the list follows layout order;
        // found is both filled and returned, so callers can pass a new ArrayList inline. Passing
        // -1 (View.NO_ID) collects every view without an id.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                allWithId(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    private static Intent nextStarted() {
        // Takes the next Intent recorded by startActivity on the application shadow without
        // launching its activity, and each call consumes one.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Publishes a post with one file as the upload queue does: the post, then the file to the
     * Qiniu host with the post in its x: fields, then the post shown.
     */
    private static void publishFile(String fileType, String name) throws Exception {
        // The three steps must run in this order, because the upload needs the blog id and token
        // from the first reply, and showBlog needs the same blog id.
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, String> post = new HashMap<>();
        post.put("token", AppSettings.getToken(ctx));
        post.put("userId", AppSettings.getUserId(ctx));
        post.put("babyId", AppSettings.getBabyId(ctx));
        post.put("hasFile", "1");
        post.put("fileType", fileType);
        post.put("content", "");
        // hasFile 1 marks a post that carries a file; the reply supplies the blog id and the
        // upload token used below.
        PublishBlogResponse.DataBean blog = ApiServices.getPublishBlogService().publishBlog(post).execute().body().getData();
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", blog.getToken())
                .addFormDataPart("key", "upload/" + name).addFormDataPart("x:blogId", blog.getBlogId())
                .addFormDataPart("x:fileType", fileType)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}))
                .build();
        // A plain OkHttpClient sends the multipart form over http straight to
        // AppConfig.qiniuUpHost; the file body is the three bytes 1, 2, 3, and any non-2xx reply
        // fails the test.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url("http://" + AppConfig.qiniuUpHost + "/").post(file).build()).execute().isSuccessful());
        Map<String, String> show = new HashMap<>();
        show.put("token", post.get("token"));
        show.put("userId", post.get("userId"));
        show.put("blogId", blog.getBlogId());
        // Until showBlog replies suc the post is not counted as published, so a failure here stops
        // the test before any screen is opened.
        assertEquals("suc", ApiServices.getShowBlogService().showBlog(show).execute().body().getState());
    }

    @Test
    public void cloudAlbumShowsMonthsAndOpensItems() throws Exception {
        // One photo and one video are seeded, which is why the album's two counts must each read
        // one.
        publishFile("photo", "a.jpg");
        publishFile("video", "b.mp4");
        Activity album = openFromHome(R.id.ll_main_feed_head_cloud_pics);
        assertTrue(album instanceof BBYunPhotoActivity);
        assertEquals("1张", ((TextView) album.findViewById(R.id.all_photo_num)).getText().toString());
        assertEquals("1个", ((TextView) album.findViewById(R.id.all_video_num)).getText().toString());
        // Calendar.MONTH counts from 0, so one is added to get the month shown in the heading;
        // index 0 gives 1.
        Calendar now = Calendar.getInstance();
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        assertTrue(texts(album), texts(album).contains(now.get(Calendar.YEAR) + "年"));

        ((ViewGroup) album.findViewById(R.id.bb_yun_list_details)).getChildAt(0).performClick();
        // The first child of the details list opens the view for its month.
        Activity monthView = AppRunner.followStarted(album);
        assertTrue(texts(monthView), texts(monthView).contains(now.get(Calendar.YEAR) + "年" + month + "月"));
        List<View> cells = allWithId(monthView.getWindow().getDecorView(), R.id.ivImage, new ArrayList<View>());
        List<View> plays = allWithId(monthView.getWindow().getDecorView(), R.id.iv_image_play, new ArrayList<View>());
        assertEquals(2, cells.size());
        // The two cells may come in either order, so the photo's index is derived from the play
        // icons: if the first icon is visible the video is at 0 and the photo at 1, otherwise the
        // photo is at 0 and the second icon must be visible. This relies on cells and icons
        // sharing layout order.
        int photo = plays.get(0).getVisibility() == View.VISIBLE ? 1 : 0;
        assertEquals(View.VISIBLE, plays.get(1 - photo).getVisibility());
        cells.get(photo).performClick();
        // The click is checked only through the Intent it records; the preview activity itself is
        // not started.
        assertEquals(MainFeedPicPreViewActivity.class.getName(), nextStarted().getComponent().getClassName());

        album.findViewById(R.id.bb_yun_photo_all_video).performClick();
        Activity videos = AppRunner.followStarted(album);
        // The all-videos screen must show its title and exactly one cell, the video seeded above.
        assertTrue(texts(videos), texts(videos).contains("所有视频"));
        cells = allWithId(videos.getWindow().getDecorView(), R.id.ivImage, new ArrayList<View>());
        assertEquals(1, cells.size());
        cells.get(0).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayDetailActivity.class.getName(), play.getComponent().getClassName());
        // The path passed to the player must end with the name used in the upload key, b.mp4.
        assertTrue(play.getStringExtra("VIDEO_PATH").endsWith("b.mp4"));
    }

    /** The lines of a chart on a tab of the growth screen: name -> [x, y, x, y, ...]. */
    private static Map<String, List<Double>> chartLines(Fragment fragment) throws Exception {
        // The drawn lines are read from the chart's private _Lines field by reflection; each line
        // is flattened into alternating x and y, so a line of n points gives 2n numbers and index
        // 1 is the first point's y.
        LineChart chart = (LineChart) fragment.getView().findViewById(R.id.chart);
        Field field = LineChart.class.getDeclaredField("_Lines");
        field.setAccessible(true);
        Map<String, List<Double>> lines = new HashMap<>();
        for (Line line : ((Lines) field.get(chart)).getLines()) {
            List<Double> points = new ArrayList<>();
            for (Entry e : line.getEntries()) {
                points.add(e.getX());
                points.add(e.getY());
            }
            // Map.put returns the value it replaces, so a non-null result means two lines share a
            // name, and the test fails instead of silently losing one.
            assertNull("one line a name: " + line.getName(), lines.put(line.getName(), points));
        }
        return lines;
    }

    @Test
    public void growthChartsDrawRecordsAgainstStandardLines() throws Exception {
        // The first record has height 55 and weight 4.5, the second only weight 5.0, so the height
        // line gets one point and the weight line two.
        addGrowthRecord("55", "4.5", "");
        addGrowthRecord("", "5.0", "");
        FragmentActivity growth = (FragmentActivity) openFromHome(R.id.ll_main_feed_head_growth_record);
        Fragment height = null;
        Fragment weight = null;
        // The tab fragments are picked by type from those the activity holds; a type that is
        // absent leaves its variable null, and chartLines then throws.
        for (Fragment f : growth.getSupportFragmentManager().getFragments()) {
            height = f instanceof GrowthHeightFragment ? f : height;
            weight = f instanceof GrowthWeightFragment ? f : weight;
        }
        Map<String, List<Double>> lines = chartLines(height);
        // One height point means two numbers, with its y of 55 at index 1.
        assertEquals(55.0, lines.get("宝宝身高").get(1), 0.001);
        assertEquals(2, lines.get("宝宝身高").size());
        // the boy's upper and lower limits at birth
        assertEquals(57.42, lines.get("最高值").get(1), 0.001);
        // The lower limit line's first x must be 0.0.
        assertEquals(0.0, lines.get("最低值").get(0), 0.001);
        assertEquals("距离上次测量已0天了", ((TextView) height.getView().findViewById(R.id.growth_record_height_lasttime)).getText().toString());
        lines = chartLines(weight);
        List<Double> baby = null;
        // The baby's weight line is matched only by its name prefix, and a line without a name is
        // skipped by the null check.
        for (Map.Entry<String, List<Double>> line : lines.entrySet()) {
            baby = line.getKey() != null && line.getKey().startsWith("宝宝") ? line.getValue() : baby;
        }
        // Two points give four numbers: the y values sit at index 1 (4.5) and index 3 (5.0).
        assertEquals(4, baby.size());
        assertEquals(4.5, baby.get(1), 0.001);
        assertEquals(5.0, baby.get(3), 0.001);
        assertEquals(4.081, lines.get("最高值").get(1), 0.001);

        // a record deleted from the history while the screen stays open: both charts follow
        rowShowing(growth.findViewById(R.id.xrecyclerview_growth_record_list), "体重 5.0 kg").performLongClick();
        latestPopup().getContentView().findViewById(R.id.two).performClick();
        AppRunner.settle(0);
        // The deleted record had no height, so the height chart keeps its three lines and its 55
        // point, while the weight line shrinks to the single 4.5 point.
        assertEquals(3, chartLines(height).size());
        assertEquals(55.0, chartLines(height).get("宝宝身高").get(1), 0.001);
        lines = chartLines(weight);
        assertEquals(3, lines.size());
        assertEquals(4.5, lines.get("宝宝体重").get(1), 0.001);
        assertEquals(2, lines.get("宝宝体重").size());
    }

    private static VaccineBean.DataBean.ListBean.AgeListBean firstVaccineOnServer() throws Exception {
        // Fetched again from the server on every call, so each assertion after a screen action
        // sees the saved state; it takes the first vaccine of the first age group and throws if
        // either list is empty.
        Context ctx = RuntimeEnvironment.getApplication();
        return ApiServices.getVaccineService().getVaccineDetail(AppSettings.getToken(ctx), AppSettings.getUserId(ctx),
                AppSettings.getBabyId(ctx)).execute().body().getData().getList().get(0).getAgeList().get(0);
    }

    @Test
    public void vaccineIsMarkedDoneAndItsDateAndNoteSaved() throws Exception {
        Activity list = openFromHome(R.id.ll_main_feed_head_vaccine_record);
        assertTrue(list instanceof VaccineRecordActivity);
        String first = firstVaccineOnServer().getName();
        assertTrue(texts(list), texts(list).contains(first));
        // The first check box in layout order is paired with the server's first vaccine.
        CheckBox done = (CheckBox) allWithId(list.getWindow().getDecorView(), R.id.vaccine_item_list_check, new ArrayList<View>()).get(0);
        done.performClick();
        AppRunner.settle(0);
        assertTrue(done.isChecked());
        // An isYes of 1 marks the vaccine as done; the rights test below expects it to stay 0.
        assertEquals(1, firstVaccineOnServer().getIsYes());

        allWithId(list.getWindow().getDecorView(), R.id.vaccine_item_rootView, new ArrayList<View>()).get(0).performClick();
        Activity detail = AppRunner.followStarted(list);
        assertTrue(texts(detail), texts(detail).contains("状态：已接种") && texts(detail).contains(first));
        detail.findViewById(R.id.rl_vaccine_Date).performClick();
        // The picker inside the date popup is found by collecting the views with id -1
        // (View.NO_ID) and taking the first DatePicker among them.
        DatePicker picker = (DatePicker) allWithId(latestPopup().getContentView(), -1, new ArrayList<View>()).stream()
                .filter(v -> v instanceof DatePicker).findFirst().get();
        // DatePicker months count from 0, so month 7 is stored as 08 in the saved date string.
        picker.updateDate(2025, 7, 9);
        latestPopup().getContentView().findViewById(R.id.perfectinfoDate_sure).performClick();
        ((EditText) detail.findViewById(R.id.edit_vaccine_Memo)).setText("左臂，无发热");
        detail.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Date and note are read back from the server, not from the screen, after the save toast.
        assertEquals("2025-08-09", firstVaccineOnServer().getInoculateTime());
        assertEquals("左臂，无发热", firstVaccineOnServer().getDescribe());
    }

    @Test
    public void vaccineStateStaysForRelativesWithoutRights() throws Exception {
        Activity list = openFromHome(R.id.ll_main_feed_head_vaccine_record);
        // The auth type is changed after the list is open and before the click, so the permission
        // has to be checked when the box is clicked.
        AppSettings.setAuthType(list, "4");
        CheckBox done = (CheckBox) allWithId(list.getWindow().getDecorView(), R.id.vaccine_item_list_check, new ArrayList<View>()).get(0);
        done.performClick();
        AppRunner.settle(0);
        assertEquals("您当前没有更改接种状态的权限", ShadowToast.getTextOfLatestToast());
        // The refusal must leave the box unchecked on screen and the state on the server at 0.
        assertTrue(!done.isChecked());
        assertEquals(0, firstVaccineOnServer().getIsYes());
    }

    @Test
    public void bigEventsTimelineListsEventsAndOpensOne() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, String> post = new HashMap<>();
        post.put("token", AppSettings.getToken(ctx));
        post.put("userId", AppSettings.getUserId(ctx));
        post.put("babyId", AppSettings.getBabyId(ctx));
        // hasFile 2 with fileType text and an eventId publishes a text-only post tied to event 5,
        // whereas publishFile uses 1 for posts with a file.
        post.put("hasFile", "2");
        post.put("fileType", "text");
        post.put("content", "今天学会翻身了");
        post.put("eventId", "5");
        String blogId = ApiServices.getPublishBlogService().publishBlog(post).execute().body().getData().getBlogId();
        // The flag is set before the list opens; reading it back with a default of true means the
        // assertion below passes only if the list stored false, not if the key is simply missing.
        SharedPrefs.saveBoolean(ctx, "isBigEvents", true);

        Activity events = openFromHome(R.id.main_feed_head_big_events_ll);
        assertTrue(events instanceof BigEventsListActivity);
        assertTrue(!SharedPrefs.getBoolean(ctx, "isBigEvents", true));
        assertTrue(texts(events), texts(events).contains("翻身"));
        View row = rowShowing(events.findViewById(R.id.xrecyclerview_big_events_list), "翻身");
        row.performClick();
        // A row click records a start of the blog detail carrying the published blog id in
        // BLOG_ID.
        Intent detail = nextStarted();
        assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(blogId, detail.getStringExtra("BLOG_ID"));
    }

    @Test
    public void bigEventIsRecordedUnderAPresetOrACustomIcon() throws Exception {
        Activity events = openFromHome(R.id.main_feed_head_big_events_ll);
        events.findViewById(R.id.btn_right).performClick();
        Activity icons = AppRunner.followStarted(events);
        assertTrue(icons instanceof BigEventsIconActivity);
        // This icon opens a popup whose children are the post kinds; the third child, index 2,
        // must be the text option, and clicking it starts the publish screen.
        icons.findViewById(R.id.txt_icon_big_events_hundred).performClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        ViewGroup items = (ViewGroup) menu.getContentView();
        assertEquals("文字", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        Activity publish = AppRunner.followStarted(icons);
        assertTrue(publish instanceof PublishBlogActivity);
        ((EditText) publish.findViewById(R.id.dynamic_photo_edit)).setText("一百天啦");
        publish.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        // The list is launched again so that it loads anew and must include the event just posted
        // under the preset icon.
        events = AppRunner.launch(BigEventsListActivity.class, new Intent());
        assertTrue(texts(events), texts(events).contains("100天"));

        // Second half: the icon screen is launched on its own with the extra from set to list, and
        // the custom icon is used this time.
        icons = AppRunner.launch(BigEventsIconActivity.class, new Intent().putExtra("from", "list"));
        icons.findViewById(R.id.txt_icon_big_events_zdy).performClick();
        Activity custom = AppRunner.followStarted(icons);
        custom.findViewById(R.id.big_events_custom_btn).performClick();
        // Submitting before a name is typed must only show the name-required toast.
        assertEquals("请输入事件名称", ShadowToast.getTextOfLatestToast());
        AppRunner.settle(0);
        ((EditText) custom.findViewById(R.id.big_events_custom_name)).setText("第一次游泳");
        custom.findViewById(R.id.big_events_custom_btn).performClick();
        AppRunner.settle(0);
        // With a name entered, the custom screen starts the publish screen, and the event name
        // must then appear in the relaunched list.
        publish = AppRunner.followStarted(custom);
        assertTrue(publish instanceof PublishBlogActivity);
        ((EditText) publish.findViewById(R.id.dynamic_photo_edit)).setText("水里好开心");
        publish.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        events = AppRunner.launch(BigEventsListActivity.class, new Intent());
        assertTrue(texts(events), texts(events).contains("第一次游泳"));
    }
}
