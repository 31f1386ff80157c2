/*
 * Robolectric tests that drive the baby and family screens against the server that
 * AppRunner.startServer brings up before each test, and end the app process after it. Two kinds of
 * helper work together: UI drivers (popups, results for started activities, singleTask deliveries,
 * list taps, the name screen) play the parts Android and the user would, while direct ApiServices
 * calls set up babies, relatives and sign-ins or read back what a screen saved. AppSettings holds
 * the shared session: whichever account's token, user id and baby id are stored is the one both
 * the screens and the helper calls act as. Because of that, clearPreferences, signUp and signIn
 * are what switch the acting user between steps.
 */
package com.talvatia.wjyb.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.BabyInformationActivity;
import com.talvatia.wjyb.ui.activity.BabyListActivity;
import com.talvatia.wjyb.ui.activity.CustonRelationshipActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;
import com.talvatia.wjyb.ui.activity.InvitationActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.RelationshipMoreActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload2.UploadManager;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import static com.talvatia.wjyb.AppRunner.click;
import static com.talvatia.wjyb.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Babies and family: add, join, relationships, switching, baby profile, relatives and invitations. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {
    /**
     * The Robolectric application, used by every helper for its shadow (popups, started
     * activities, permissions) and as the context for AppSettings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test starts with the server up and these four permissions
     * already held by the app.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Runs after each test, even a failed one, so the next test does not inherit this one's
     * process.
     */
    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    /**
     * Clicks a view inside the popup opened last, so it must follow the click that opened that
     * popup. If another popup opened in between, the lookup runs against the wrong window.
     */
    private void clickInPopup(int id) throws InterruptedException {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        AppRunner.settle(0);
    }

    /** Hands the activity that was started for a result its answer, as Android would. */
    private static void answer(Activity from, int resultCode, Intent data) {
        // Each call takes the next activity started for a result, in start order. In j12 the first
        // call answers the gallery pick and the second answers the crop that the gallery answer
        // led to. If nothing was started, started is null and the call throws.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, resultCode, data);
    }

    /** Turns the date picker of the popup that is open to a day, as the user's scrolling would. */
    private void pickDate(int year, int month, int day) {
        // Expects the latest popup to hold a DatePicker as the first child of perfectinfoDate_lin.
        // DatePicker months count from zero, so a month argument of 4 shows as 05 in the text the
        // tests check.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((DatePicker) ((ViewGroup) popup.getContentView().findViewById(R.id.perfectinfoDate_lin)).getChildAt(0)).updateDate(year, month, day);
    }

    /** Hands the intent started last to the running singleTask screen it names, as Android would. */
    private void deliver(Activity target) throws Exception {
        // Takes the next intent the application started and checks two things: it names the
        // target's class, and the target is declared singleTask in the manifest. Only then does it
        // hand the intent to onNewIntent of the running instance, which is what Android does for
        // such a screen instead of creating a new one. A change of launch mode therefore fails
        // here, not later in a text check.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(target.getClass().getName(), next.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(target, next);
        AppRunner.settle(0);
    }

    /** Taps the row of a list as its adapter draws it. */
    private static void tapRow(Activity activity, int listId, int position) throws InterruptedException {
        // Builds the row with the adapter's getView and no recycled view, so the list needs no
        // layout. Only a click listener the adapter set on the row itself will fire; the
        // ListView's item-click listener is not reached this way.
        ListView list = (ListView) activity.findViewById(listId);
        list.getAdapter().getView(position, null, list).performClick();
        AppRunner.settle(0);
    }
    /**
     * Reads the current text of a TextView on the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a mother up with a baby, then a relative without one; returns the baby's invitation code. */
    private String parentThenRelative() throws Exception {
        // The first account signs up without a baby, and a baby is added for it on the server.
        // That baby id is stored before getBabyCode runs, because the code is asked for by the
        // stored baby id.
        AppRunner.signUp("13900000011", "secret11", null);
        AppSettings.setBabyId(app, addBabyOnServer("豆豆"));
        String code = ApiServices.getLoginService().getBabyCode(AppSettings.getBabyId(app), AppSettings.getUserId(app),
                AppSettings.getToken(app)).execute().body().getData().getInviteCode();
        // Wipes the first account's session so the second signUp starts clean and leaves its own
        // session as the current one.
        AppSettings.clearPreferences(app);
        AppRunner.signUp("13900000012", "secret12", null);
        return code;
    }

    /**
     * Measures and lays out at a fixed 720 by 8000 pixels. A RecyclerView creates and binds child
     * views only once laid out, and the tall height gives room for many rows at once.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 8000);
    }

    /** Lays a list out and taps, in the item that shows the text, the view with the given id (0: the text itself). */
    private static void tapItem(RecyclerView list, String text, int id) throws InterruptedException {
        // Looks through the attached items in order and stops at the first item where the text is
        // found. With id 0 it searches the whole item and clicks the matching text view; otherwise
        // it searches only inside the item's view with that id and clicks that view.
        // findViewsWithText matches a case-insensitive substring, so searching for "宝2" would also
        // hit an item showing "宝21".
        layOut(list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
            View target = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            if (target != null) {
                target.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!found.isEmpty()) {
                (id == 0 ? found.get(0) : target).performClick();
            }
        }
        // The searched text is the failure message, so a missing item names itself.
        assertTrue(text, !found.isEmpty());
        AppRunner.settle(0);
    }

    /** Adds a baby on the stand-in as the signed-in user, through the app's service; returns its id. */
    private String addBabyOnServer(String name) throws Exception {
        // Builds the same multipart form the app sends, as the currently stored user with that
        // user's token. The birthday and relationId are fixed, and the returned baby id is not
        // stored in AppSettings.
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", name)
                .addFormDataPart("birthday", "2024-01-01").addFormDataPart("userId", AppSettings.getUserId(app))
                .addFormDataPart("relationId", "52").addFormDataPart("token", AppSettings.getToken(app)).build().parts();
        return ApiServices.getLoginService().addBaby(parts).execute().body().getData().getDataDict().getBabyId();
    }

    /** Opens the home screen and taps one of the feed header's entries; returns the screen it starts. */
    private static Activity openFromHome(int headerEntry) throws Exception {
        // The home screen is launched fresh, the header entry is clicked, and the screen that
        // click started is brought up and returned.
        Activity main = AppRunner.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(headerEntry).performClick();
        return AppRunner.followStarted(main);
    }

    /** Types a name into the name screen that the given one started for a result, and saves it. */
    private static void editName(Activity from, String name) throws Exception {
        // Launches SetBabyNameActivity with the exact intent the caller started it with, so the
        // caller sees its own request come back. The name screen's result code and intent are then
        // copied back to the caller. If the name screen set no result, the copied code is
        // Activity.RESULT_CANCELED.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity nameScreen = AppRunner.launch(SetBabyNameActivity.class, request.intent);
        type(nameScreen, R.id.setbabyname_edit, name);
        click(nameScreen, R.id.text_right);
        shadowOf(from).receiveResult(request.intent, shadowOf(nameScreen).getResultCode(), shadowOf(nameScreen).getResultIntent());
        AppRunner.settle(0);
    }

    /**
     * Reads the stored baby as the server holds it now, through the app's vaccine service, as the
     * current session.
     */
    private BabyInfoModel.DataDictBean babyOnServer() throws Exception {
        return ApiServices.getVaccineService().getBabyInfo(AppSettings.getToken(app), AppSettings.getUserId(app),
                AppSettings.getBabyId(app), "").execute().body().getData().getDataDict();
    }

    /** The relative joins the mother's baby as its grandmother; then the mother is signed in again. */
    private String grandmotherJoinsThenMother() throws Exception {
        // After parentThenRelative the relative's session is current, so her user id is taken
        // before signIn replaces it. She joins through the service, not the screen. The id is
        // returned so later steps can look her up in the mother's family circle.
        String code = parentThenRelative();
        String grandmother = AppSettings.getUserId(app);
        ApiServices.getLoginService().inputCodeAddBaby(AppSettings.getToken(app), grandmother, code, "54").execute();
        signIn("13900000011", "secret11");
        return grandmother;
    }

    /**
     * Logs in through the app's loginPhone service and stores the login flag, token, user id and
     * the baby id the response gives. The preferences are cleared first so nothing of the previous
     * account outlives the switch.
     */
    private void signIn(String phone, String password) throws Exception {
        AppSettings.clearPreferences(app);
        Map<String, String> form = new HashMap<>();
        form.put("phoneNo", phone);
        form.put("password", password);
        LoginPwdResponse.DataBean.DataDictBean user =
                ApiServices.getLoginService().loginPhone(form).execute().body().getData().getDataDict();
        AppSettings.setLogin(app, true);
        AppSettings.setToken(app, user.getToken());
        AppSettings.setUserId(app, user.getUserId());
        AppSettings.setBabyId(app, user.getBabyId());
    }

    /** The baby's relative with the given user id as the stand-in lists it, or null. */
    private Folk relativeOnServer(String userId) throws Exception {
        // Asks for the family circle as the current session's user and baby, and compares user ids
        // with equals. Null means the user is not in that baby's circle.
        Map<String, String> form = new HashMap<>();
        form.put("token", AppSettings.getToken(app));
        form.put("userId", AppSettings.getUserId(app));
        form.put("babyId", AppSettings.getBabyId(app));
        for (Folk folk : ApiServices.getFolkApiService().getFolk(form).execute().body().getData().getList()) {
            if (folk.getUserId().equals(userId)) {
                return folk;
            }
        }
        return null;
    }

    /**
     * First row of the first page (page size 20) of the current user's babies. get(0) throws if
     * the user has none.
     */
    private BabyListResponse.DataBean.ListBean myFirstBaby() throws Exception {
        return ApiServices.getLoginService().myBabies(AppSettings.getToken(app), AppSettings.getUserId(app), "20", "1")
                .execute().body().getData().getList().get(0);
    }

    /**
     * Full add-baby flow: avatar from the gallery and crop, relation, gender, name via the name
     * screen, and birthday via the date popup. The result is checked both on the home screen and
     * on the server.
     */
    @Test
    public void j12AddBabyWithAvatarNameAndBirthday() throws Exception {
        AppRunner.signUp("13900000001", "secret1", null);
        Activity add = AppRunner.launch(AddBabyActivity.class, new Intent(app, AddBabyActivity.class)
                .putExtra("relationName", "").putExtra("relationId", "").putExtra("state", false));

        // The photo click opens a popup, and its gallery entry starts the pick for a result. The
        // first answer gives a content URI; the second gives the cropped bitmap in the "data"
        // extra.
        click(add, R.id.addbaby_photo);
        clickInPopup(R.id.popupwindow_gallery);
        answer(add, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // A filled 30 by 30 bitmap, so the upload carries real image bytes.
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366CC);
        answer(add, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        click(add, R.id.addbaby_father);
        click(add, R.id.addbaby_boy);
        click(add, R.id.addbaby_re_two);
        editName(add, "小米");
        click(add, R.id.addbaby_birthday);
        pickDate(2024, 4, 20);
        clickInPopup(R.id.perfectinfoDate_sure);
        assertEquals("2024-05-20", ((TextView) add.findViewById(R.id.addbaby_birthday)).getText().toString());

        // Saving leads to the home screen. The baby must be shown there, be listed first for the
        // user with the chosen relation, be the stored current baby, and have a head image URL
        // under the upload folder.
        click(add, R.id.addbaby_btn);
        Activity main = AppRunner.followStarted(add);
        assertTrue(main instanceof MainActivity);
        assertTrue(AppRunner.visibleTexts(main).contains("小米"));
        BabyListResponse.DataBean.ListBean baby = myFirstBaby();
        assertEquals("小米", baby.getName());
        assertEquals("爸爸", baby.getRelationName());
        assertEquals(baby.getBabyId(), AppSettings.getBabyId(app));
        assertTrue(baby.getHeadImgUrl(), baby.getHeadImgUrl().contains("/upload/WJYB_headImg/"));
    }

    /**
     * The relative opens the join screen with empty relation extras. She picks a relation from the
     * full list, then joins the mother's baby by its code.
     */
    @Test
    public void j13RelativeJoinsByInvitationCodeWithAnotherRelation() throws Exception {
        String code = parentThenRelative();
        Activity input = AppRunner.launch(InputcodeActivity.class, new Intent(app, InputcodeActivity.class)
                .putExtra("relationship", "").putExtra("relationId", ""));
        // The relation list hands its choice back by starting InputcodeActivity again. deliver
        // passes that intent to the open join screen, whose text must then show row 3's relation.
        click(input, R.id.inputcode_relationship_more);
        Activity relations = AppRunner.followStarted(input);
        assertTrue(relations instanceof RelationshipMoreActivity);
        tapRow(relations, R.id.relationship_listview, 3);
        deliver(input);
        assertEquals("奶奶", text(input, R.id.inputcode_relationship_text));

        type(input, R.id.inputcode_code, code);
        click(input, R.id.inputcode_button);
        Activity main = AppRunner.followStarted(input);
        // The latest toast is the failure message, so a refused code says why.
        assertTrue(ShadowToast.getTextOfLatestToast(), main instanceof MainActivity);
        assertTrue(AppRunner.visibleTexts(main).contains("豆豆"));
        BabyListResponse.DataBean.ListBean baby = myFirstBaby();
        assertEquals("豆豆", baby.getName());
        assertEquals("奶奶", baby.getRelationName());
        assertEquals(baby.getBabyId(), AppSettings.getBabyId(app));
    }

    /**
     * Choosing the last row of the relation list opens the custom relation screen. The typed
     * relation comes back to AddBabyActivity as a new intent, as in j13.
     */
    @Test
    public void j14CustomRelationIsCreatedAndChosenForTheNewBaby() throws Exception {
        AppRunner.signUp("13900000021", "secret21", null);
        Activity add = AppRunner.launch(AddBabyActivity.class, new Intent(app, AddBabyActivity.class)
                .putExtra("relationName", "").putExtra("relationId", "").putExtra("state", false));
        click(add, R.id.addbaby_else);
        Activity relations = AppRunner.followStarted(add);
        ListView list = (ListView) relations.findViewById(R.id.relationship_listview);
        // The last row is found from the adapter's count, so it stays last however many relations
        // the list shows.
        tapRow(relations, R.id.relationship_listview, list.getAdapter().getCount() - 1);
        Activity custom = AppRunner.followStarted(relations);
        assertTrue(custom instanceof CustonRelationshipActivity);
        type(custom, R.id.customRelationship_edit, "干妈");
        click(custom, R.id.title_text_right);
        deliver(add);
        assertEquals("干妈", text(add, R.id.addbaby_relationship_text));
        // The new relation is expected second from the end of the user's relation list, not at its
        // end.
        List<RelationShipResponse.DataBean.ListBean> mine = ApiServices.getLoginService()
                .relationMore(AppSettings.getToken(app), AppSettings.getUserId(app)).execute().body().getData().getList();
        assertEquals("干妈", mine.get(mine.size() - 2).getRelationName());
    }

    /**
     * The user signs up with a first baby and gets a second one on the server. Picking the second
     * in the header's baby list finishes the list and sends the choice to the open MainActivity.
     */
    @Test
    public void j15SwitchBabyFromTheFeedHeader() throws Exception {
        AppRunner.signUp("13900000031", "secret31", "大宝");
        String second = addBabyOnServer("二宝");
        Activity main = AppRunner.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.ll_main_feed_menu).performClick();
        Activity list = AppRunner.followStarted(main);
        assertTrue(list instanceof BabyListActivity);
        tapItem((RecyclerView) list.findViewById(R.id.babylist_lv), "二宝", R.id.item_baby_line);
        assertTrue(list.isFinishing());
        deliver(main);
        // The switch must store the second baby's id, store the user's relation name to it, and
        // show its name on the home screen.
        assertEquals(second, AppSettings.getBabyId(app));
        assertEquals("妈妈", AppSettings.getRelationName(app));
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("二宝"));
    }

    /**
     * Every field of the baby profile is edited and saved, then compared with the server's copy.
     * The starting values come from the signUp with a baby name.
     */
    @Test
    public void j29BabyProfileIsEditedAndSaved() throws Exception {
        AppRunner.signUp("13900000041", "secret41", "小宝");
        Activity info = openFromHome(R.id.icon_main_feed_baby_info);
        assertTrue(info instanceof BabyInformationActivity);
        assertEquals("小宝", text(info, R.id.text_person_info_name_detail));
        assertEquals("男", text(info, R.id.text_person_info_sex_detail));
        assertEquals("2025-06-01", text(info, R.id.text_person_info_birthday_detail));

        click(info, R.id.rl_person_info_name);
        editName(info, "小宝贝");
        click(info, R.id.rl_person_info_sex);
        clickInPopup(R.id.popupwindow_sex_girl);
        click(info, R.id.rl_person_info_bloodGroup);
        clickInPopup(R.id.popupwindow_bloodAB);
        click(info, R.id.rl_person_info_birthday);
        pickDate(2024, 2, 5);
        clickInPopup(R.id.perfectinfoDate_sure);
        // Month argument 2 shows as 03 for the same zero-based reason as in pickDate. The age line
        // is then expected to count in 岁.
        assertEquals("2024-03-05", text(info, R.id.text_person_info_birthday_detail));
        assertTrue(text(info, R.id.text_baby_info_age), text(info, R.id.text_baby_info_age).contains("岁"));

        // Saving finishes the profile screen. Girl is expected to be stored as gender "2", and the
        // blood type is compared with whatever the screen shows rather than a fixed value.
        click(info, R.id.text_right);
        assertTrue(info.isFinishing());
        BabyInfoModel.DataDictBean baby = babyOnServer();
        assertEquals("小宝贝", baby.getName());
        assertEquals("2", baby.getGender());
        assertEquals("2024-03-05", baby.getBirthday());
        assertEquals(text(info, R.id.text_person_info_bloodGroup_detail), baby.getBloodType());
    }

    /**
     * The mother, with a grandmother joined, opens the family circle. Its texts must include the
     * members' relations, relations shown as taken, and the invitation entry.
     */
    @Test
    public void j37FamilyCircleListsRelativesAndTakenRelations() throws Exception {
        grandmotherJoinsThenMother();
        Activity folk = openFromHome(R.id.main_feed_head_myfolk_ll);
        RecyclerView list = (RecyclerView) folk.findViewById(R.id.listview_folk);
        layOut(list);
        List<String> texts = AppRunner.visibleTexts(folk);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("妈妈", "奶奶", "爸爸", "姥姥", "邀请")));
        // The adapter holds two items beyond those counted here; what is left is one per member,
        // two in this setup.
        assertEquals(2, list.getAdapter().getItemCount() - 2);
        // Tapping the invitation text inside its item must open InvitationActivity.
        tapItem(list, "邀请", 0);
        assertTrue(AppRunner.followStarted(folk) instanceof InvitationActivity);

        // The circle's header view holds its grid and its invitation button.
        com.talvatia.wjyb.ui.widget.FolkHeaderView header = new com.talvatia.wjyb.ui.widget.FolkHeaderView(folk);
        assertTrue(header.findViewById(R.id.header_folk_gridView) instanceof com.talvatia.wjyb.ui.widget.MyGridview);
        header.findViewById(R.id.header_folk_invitation).performClick();
        assertEquals("邀请亲友", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * The mother manages the grandmother from the family circle: she raises her permission,
     * changes her relation, then removes her. The server is checked after each stage.
     */
    @Test
    public void j38MotherMakesGrandmotherAdminChangesHerRelationAndRemovesHer() throws Exception {
        String grandmother = grandmotherJoinsThenMother();
        Activity folk = openFromHome(R.id.main_feed_head_myfolk_ll);
        tapItem((RecyclerView) folk.findViewById(R.id.listview_folk), "奶奶", R.id.layout_item_list_folk_parent);
        Activity setting = AppRunner.followStarted(folk);
        assertEquals("可发布", text(setting, R.id.tv_actitity_folk_set_parent_permission));

        // The permission screen returns its choice to the singleTask setting screen as a new
        // intent.
        click(setting, R.id.layout_actitity_folk_set_parent_permission);
        Activity permission = AppRunner.followStarted(setting);
        tapItem((RecyclerView) permission.findViewById(R.id.listview_folk_pre), "管理员", R.id.layout_item_list_folk_re_parent);
        deliver(setting);
        assertEquals("管理员", text(setting, R.id.tv_actitity_folk_set_parent_permission));

        // Row 5 of the relation list is the relation the setting screen must then show.
        click(setting, R.id.layout_actitity_folk_set_parentname);
        Activity relations = AppRunner.followStarted(setting);
        tapRow(relations, R.id.relationship_listview, 5);
        deliver(setting);
        assertEquals("姥姥", text(setting, R.id.tv_actitity_folk_set_parentname));
        // Both edits must reach the server: the admin choice is expected as auth "2", together
        // with the new relation name.
        Folk member = relativeOnServer(grandmother);
        assertEquals("2", member.getAuth());
        assertEquals("姥姥", member.getRelationName());

        // Removal finishes the setting screen, and the grandmother must be gone from the baby's
        // circle.
        click(setting, R.id.tv_actitity_folk_set_del);
        assertTrue(setting.isFinishing());
        assertEquals(null, relativeOnServer(grandmother));
    }

    /**
     * The code shown must be 8 characters long. A reset must change it and match what the server
     * now returns as the baby's code.
     */
    @Test
    public void j39InvitationCodeIsShownResetAndSharedToWeChatQqAndWeibo() throws Exception {
        AppRunner.signUp("13900000051", "secret51", "小宝");
        Activity invitation = openFromHome(R.id.btn_main_feed_invite_relatives);
        String code = text(invitation, R.id.invitation_code);
        assertEquals(8, code.length());

        click(invitation, R.id.invitation_reset);
        String reset = text(invitation, R.id.invitation_code);
        assertTrue(!reset.equals(code));
        assertEquals(reset, ApiServices.getLoginService().getBabyCode(AppSettings.getBabyId(app), AppSettings.getUserId(app),
                AppSettings.getToken(app)).execute().body().getData().getInviteCode());

        // The baby has no picture yet, so the app icon goes with the page.
        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_OK);
        // The share is clicked after the WeChat result is set. The page URL must carry the reset
        // code followed by '&', so the whole value matches, not a prefix of a longer one.
        click(invitation, R.id.invitation_share_wx);
        String page = ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.testLastRequest()).message.mediaObject).webpageUrl;
        assertTrue(page, page.contains("inviteCode=" + reset + "&"));
        // Clears what the WeChat test hooks recorded, so the next share starts without it.
        WXAPIFactory.testReset();

        // The QQ share result is set before the click. The recorded share's targetUrl must contain
        // the reset code.
        Tencent.testShareResult(true);
        click(invitation, R.id.invitation_share_qq);
        assertTrue(Tencent.testLastShare().getString("targetUrl"), Tencent.testLastShare().getString("targetUrl").contains(reset));
        Tencent.testReset();

        // A Weibo share goes through WBShareCallBackActivity. Its text must open with the fixed
        // words around the baby's name and carry the reset code as a whole parameter.
        click(invitation, R.id.invitation_share_sina);
        assertTrue(AppRunner.followStarted(invitation) instanceof com.talvatia.wjyb.ui.activity.WBShareCallBackActivity);
        String sent = ((com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest) WeiboShareSDK.testLastRequest()).multiMessage.textObject.text;
        assertTrue(sent, sent.startsWith("我家小宝的照片和视频") && sent.contains("inviteCode=" + reset + "&"));
        WeiboShareSDK.testReset();
    }

    /**
     * Each press of save must stop at the first empty field, in this order: relation, name,
     * birthday. Nothing may reach the server until all are filled.
     */
    @Test
    public void addBabyFormStopsAtTheFirstMissingField() throws Exception {
        AppRunner.signUp("13900000061", "secret61", null);
        Activity add = AppRunner.launch(AddBabyActivity.class, new Intent(app, AddBabyActivity.class)
                .putExtra("relationName", "").putExtra("relationId", "").putExtra("state", false));
        click(add, R.id.addbaby_btn);
        assertEquals("您还未选择与宝宝的关系!", ShadowToast.getTextOfLatestToast());

        click(add, R.id.addbaby_else);
        Activity relations = AppRunner.followStarted(add);
        tapRow(relations, R.id.relationship_listview, ((ListView) relations.findViewById(R.id.relationship_listview)).getCount() - 1);
        Activity custom = AppRunner.followStarted(relations);
        // Confirming an empty custom relation shows a toast and leaves that screen open.
        click(custom, R.id.title_text_right);
        assertEquals("请您输入您和宝宝的关系!", ShadowToast.getTextOfLatestToast());
        assertTrue(!custom.isFinishing());

        click(add, R.id.addbaby_mother);
        click(add, R.id.addbaby_btn);
        assertEquals("您还未填写宝宝的名字!", ShadowToast.getTextOfLatestToast());
        click(add, R.id.addbaby_re_two);
        // A name of only spaces is refused by the name screen with its own toast. Because of that,
        // the relation click sits between the two editName calls to reopen it.
        editName(add, "  ");
        assertEquals("请填写新的名字!", ShadowToast.getTextOfLatestToast());
        click(add, R.id.addbaby_re_two);
        editName(add, "安安");
        click(add, R.id.addbaby_btn);
        assertEquals("您还未填写宝宝的生日!", ShadowToast.getTextOfLatestToast());
        // After every refusal the user still has no baby on the server.
        assertEquals(0, ApiServices.getLoginService().myBabies(AppSettings.getToken(app), AppSettings.getUserId(app), "20", "1")
                .execute().body().getData().getList().size());
    }

    /**
     * Join screen checks, in order: a 6-character code is refused before anything else; an
     * 8-character code without a relation asks for one; an unknown code with a relation gets the
     * errcoede_7 text.
     */
    @Test
    public void joiningRefusesShortUnknownAndRepeatedCodes() throws Exception {
        String code = parentThenRelative();
        Activity input = AppRunner.launch(InputcodeActivity.class, new Intent(app, InputcodeActivity.class));
        type(input, R.id.inputcode_code, "ABC123");
        click(input, R.id.inputcode_button);
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        type(input, R.id.inputcode_code, "ZZZZZZZZ");
        click(input, R.id.inputcode_button);
        assertEquals("请您输入与宝宝的关系!", ShadowToast.getTextOfLatestToast());
        click(input, R.id.inputcode_relationship_father);
        click(input, R.id.inputcode_button);
        assertEquals(app.getString(R.string.errcoede_7), ShadowToast.getTextOfLatestToast());

        // The relative joins through the service first. The same code typed on the screen then
        // gets the errcoede_8 text, and no screen is started.
        ApiServices.getLoginService().inputCodeAddBaby(AppSettings.getToken(app), AppSettings.getUserId(app), code, "53").execute();
        type(input, R.id.inputcode_code, code);
        click(input, R.id.inputcode_button);
        assertEquals(app.getString(R.string.errcoede_8), ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppRunner.followStarted(input));
    }

    /**
     * The grandmother, signed in as a publishing relative, sees the profile without the name
     * arrow. Tapping the name starts no name screen.
     */
    @Test
    public void publishingRelativeSeesProfileReadOnlyAndNoInviteTile() throws Exception {
        grandmotherJoinsThenMother();
        signIn("13900000012", "secret12");
        Activity info = openFromHome(R.id.icon_main_feed_baby_info);
        assertEquals(View.INVISIBLE, info.findViewById(R.id.text_person_info_name_arrow).getVisibility());
        click(info, R.id.rl_person_info_name);
        ShadowActivity.IntentForResult started;
        // Drains every activity started for a result, so none of them, in any position, may be the
        // name screen.
        while ((started = shadowOf(info).getNextStartedActivityForResult()) != null) {
            assertTrue(started.intent.toString(), !started.intent.toString().contains("SetBabyNameActivity"));
        }

        // Her view of the circle shows relations but no invitation tile, and tapping the mother's
        // row starts nothing.
        Activity folk = openFromHome(R.id.main_feed_head_myfolk_ll);
        RecyclerView list = (RecyclerView) folk.findViewById(R.id.listview_folk);
        layOut(list);
        List<String> texts = AppRunner.visibleTexts(folk);
        assertTrue(texts.toString(), texts.contains("姥姥") && !texts.contains("邀请"));
        tapItem(list, "妈妈", R.id.layout_item_list_folk_parent);
        assertEquals(null, AppRunner.followStarted(folk));
    }

    /**
     * The grandmother edits her own name in the circle. The name screen is started normally here
     * and answers the singleTask setting screen by a new intent, not by a result.
     */
    @Test
    public void relativeRenamesHerselfThenLeavesForTheBabyList() throws Exception {
        String grandmother = grandmotherJoinsThenMother();
        signIn("13900000012", "secret12");
        Activity folk = openFromHome(R.id.main_feed_head_myfolk_ll);
        tapItem((RecyclerView) folk.findViewById(R.id.listview_folk), "奶奶", R.id.layout_item_list_folk_parent);
        Activity setting = AppRunner.followStarted(folk);
        click(setting, R.id.layout_actitity_folk_set_babyname);
        Activity name = AppRunner.followStarted(setting);
        type(name, R.id.setbabyname_edit, "外婆");
        click(name, R.id.text_right);
        deliver(setting);
        assertEquals("外婆", text(setting, R.id.tv_actitity_folk_set_babyname));
        assertEquals("外婆", relativeOnServer(grandmother).getNickName());

        // Leaving the baby opens the baby list and turns the feed off. The grandmother is left
        // with no babies on the server.
        click(setting, R.id.tv_actitity_folk_set_del);
        assertTrue(AppRunner.followStarted(setting) instanceof BabyListActivity);
        assertTrue(!AppSettings.isShowFeed());
        assertEquals(0, ApiServices.getLoginService().myBabies(AppSettings.getToken(app), grandmother, "20", "1")
                .execute().body().getData().getList().size());
    }

    @Test
    public void babyListLoadsTwentyAtATimeAndAppendsTheNextPage() throws Exception {
        // Twenty-one babies in all: one from signUp plus the twenty the loop adds for names 2 to
        // 21.
        AppRunner.signUp("13900000071", "secret71", "宝1");
        for (int i = 2; i <= 21; i++) {
            addBabyOnServer("宝" + i);
        }
        Activity list = AppRunner.launch(BabyListActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.babylist_lv);
        // First page: 20 babies between a refresh header and the load-more footer gives 22 items.
        assertEquals("a refresh header, 20 babies and the load-more footer", 22, rows.getAdapter().getItemCount());
        ((BabyListActivity) list).onLoadMore();
        AppRunner.settle(0);
        assertEquals("the 21st baby, and no footer: all are loaded", 22, rows.getAdapter().getItemCount());
        // Picking the baby from the second page must finish the list like any other pick.
        tapItem(rows, "宝21", R.id.item_baby_line);
        assertTrue(list.isFinishing());
    }
}
