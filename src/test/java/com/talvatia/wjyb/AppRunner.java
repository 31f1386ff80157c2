package com.talvatia.wjyb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.talvatia.wjyb.app.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: starts activities as Android would,
 * follows the activities they start, lets the main looper and the network settle, and writes what
 * a screen shows (a picture and its visible texts).
 */
public final class AppRunner {

    private AppRunner() {
    }

    // Retrofit answers on the main thread, as on a device, only where it sees Android's VM name; it
    // picks its platform once for the whole run, so this must come before any test touches it.
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppRunner.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Starts the backend stand-in on a free loopback port and points the app at it, on a device
     * with an IMEI that lets screens draw over others, and with the app's singletons and buses new,
     * since all tests share one process where a device runs one app per process.
     */
    public static void startServer() throws Exception {
        newProcess();
        StubServer.reset();
        AppConfig.baseUrl = StubServer.start(0);
        AppConfig.qiniuUpHost = StubServer.uploadHost();
        AppConfig.weixinApiHost = AppConfig.qqGraphHost = StubServer.baseUrl().replace("/api/", "");
    }

    /** Forgets what earlier tests left in static fields: each test's application has its own folders. */
    public static void newProcess() throws Exception {
        stopTimers();
        Field fileProviders = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        fileProviders.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviders.get(null)).clear();
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        MainApp.imageLoader = new Bus(ThreadEnforcer.ANY);
        for (Class<?> c : new Class<?>[]{org.greenrobot.eventbus.EventBus.class, com.talvatia.wjyb.data.feed.FeedHistoryRepository.class,
                com.talvatia.wjyb.data.mainfeed.remote.RemoteMainFeedRepository.class, com.talvatia.wjyb.data.mainfeed.local.LocalMainFeedRepository.class,
                com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper.class, com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper.class,
                com.talvatia.wjyb.greendao.daohelper.CommentsDaoHelper.class, com.talvatia.wjyb.greendao.daohelper.LikeUserDaoHelper.class,
                com.talvatia.wjyb.greendao.daohelper.MainFeedRedDaoHelper.class, com.talvatia.wjyb.upload2.UploadManager.class,
                com.talvatia.wjyb.upload.FileUploader.class, com.talvatia.wjyb.upload.BlogPublisher.class,
                com.talvatia.wjyb.upload.UploadScheduler.class, com.talvatia.wjyb.upload2.BlogUploadFileFactory.class,
                com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper.class, com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper.class,
                com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper.class, com.talvatia.wjyb.mananger.PhotoLoader.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Where a thread waits for work: a pool worker, a looper, a timer, the JVM's, OkHttp's, the stand-in's and surefire's own. */
    private static final String[] WAITING_FOR_WORK = {"ThreadPoolExecutor.getTask", "nativePollOnce", "TimerThread.mainLoop",
            "java.lang.ref.", "RealConnectionPool", "AsyncTimeout$Watchdog", "ServerImpl$Dispatcher", "KeepAliveCache.run",
            "org.apache.maven.surefire"};

    /** The threads that are inside a piece of work (the test's own threads aside). */
    private static List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement frame : thread.getValue()) {
                stack.append(frame.getClassName()).append('.').append(frame.getMethodName()).append(' ');
            }
            boolean waiting = thread.getKey() == Thread.currentThread() || "main".equals(thread.getKey().getName());
            for (String mark : WAITING_FOR_WORK) {
                waiting |= stack.indexOf(mark) >= 0;
            }
            if (!waiting && thread.getValue().length > 0) {
                busy.add(thread.getKey().getName() + ": " + stack);
            }
        }
        return busy;
    }

    /**
     * Ends the test's app as the end of its process would: waits until the work it started is
     * over (no thread inside a piece of work, no call in flight at the stand-in, nothing due on the
     * main looper; a minute at most), then stops the app's timers, whose countdowns never cancel
     * themselves. What is left on the main looper Robolectric drops, so nothing of this test can
     * reach the next one; newProcess stops the timers too, for tests that end without this.
     */
    public static void endProcess() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        for (int quiet = 0; quiet < 3; ) {
            assertTrue("still at work: " + busyThreads(), System.currentTimeMillis() < end);
            Thread.sleep(100);
            if (ShadowLooper.getShadowMainLooper().isIdle() && StubServer.idle() && busyThreads().isEmpty()) {
                quiet++;
            } else {
                ShadowLooper.idleMainLooper();
                quiet = 0;
            }
        }
        stopTimers();
    }

    /** Cancels, as Timer.cancel does, each "Timer-N" thread: the JDK's name for a Timer that the app made. */
    private static void stopTimers() throws Exception {
        Class<?> timerThread = Class.forName("java.util.TimerThread");
        Field queue = timerThread.getDeclaredField("queue");
        Field open = timerThread.getDeclaredField("newTasksMayBeScheduled");
        java.lang.reflect.Method clear = queue.getType().getDeclaredMethod("clear");
        queue.setAccessible(true);
        open.setAccessible(true);
        clear.setAccessible(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (timerThread.isInstance(thread) && thread.getName().startsWith("Timer-")) {
                Object tasks = queue.get(thread);
                synchronized (tasks) {
                    open.setBoolean(thread, false);
                    clear.invoke(tasks);
                    tasks.notify();
                }
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle(0);
    }

    /** The SMS code the stand-in last sent to a phone (its stand-in-only path). */
    public static String smsCode(String phone) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StubServer.baseUrl().replace("api/", "stub/sms?phoneNo=" + phone)).build()).execute();
        return new org.json.JSONObject(response.body().string()).getString("code");
    }

    /**
     * Registers a phone on the stand-in through the app's own service interface and keeps the
     * session as the sign-in screens do; with a baby name, also adds that baby as its parent.
     */
    public static void signUp(String phone, String password, String babyName) throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        com.talvatia.wjyb.app.interfaceService.LoginAPIService api = com.talvatia.wjyb.app.ApiServices.getLoginService();
        api.saveCode(phone, "1").execute();
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("phoneNo", phone);
        form.put("password", password);
        form.put("validateCode", smsCode(phone));
        com.talvatia.wjyb.data.model.response.LoginPwdResponse.DataBean.DataDictBean user =
                api.register(form).execute().body().getData().getDataDict();
        com.talvatia.wjyb.app.AppSettings.setLogin(ctx, true);
        com.talvatia.wjyb.app.AppSettings.setToken(ctx, user.getToken());
        com.talvatia.wjyb.app.AppSettings.setUserId(ctx, user.getUserId());
        com.talvatia.wjyb.app.AppSettings.setPhoneNum(ctx, phone);
        if (babyName != null) {
            java.util.List<okhttp3.MultipartBody.Part> parts = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("name", babyName).addFormDataPart("gender", "1").addFormDataPart("birthday", "2025-06-01")
                    .addFormDataPart("userId", user.getUserId()).addFormDataPart("relationId", "51")
                    .addFormDataPart("token", user.getToken()).build().parts();
            com.talvatia.wjyb.data.model.response.AddBabyResponse baby = api.addBaby(parts).execute().body();
            com.talvatia.wjyb.app.AppSettings.setBabyId(ctx, baby.getData().getDataDict().getBabyId());
            com.talvatia.wjyb.app.AppSettings.setBabyName(ctx, babyName);
        }
    }

    /**
     * Lets queued work run: the main looper, with time moving on by the given milliseconds, until
     * it and the backend stand-in have stayed idle for 300 ms, so that network answers on their way
     * have arrived (5 s at most).
     */
    public static void settle(long millis) throws InterruptedException {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            if (ShadowLooper.getShadowMainLooper().isIdle() && StubServer.idle()) {
                quiet++;
            } else {
                ShadowLooper.idleMainLooper();
                quiet = 0;
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle(0);
        return activity;
    }

    /** Starts the activity that the given one started last, if any; returns it, or null. */
    @SuppressWarnings("unchecked")
    public static Activity followStarted(Activity from) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** The texts of the visible TextViews (buttons and edit fields included), top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Writes target/NAME.png (needs native graphics) and target/NAME.txt with the visible texts. */
    public static void saveScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File("target", name + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            for (String text : visibleTexts(activity)) {
                out.println(text);
            }
        }
    }
}
