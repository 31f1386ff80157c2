package com.talvatia.wjyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import com.a.a.f;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.bumptech.glide.g_2;
import com.d.a.b_2;
import com.d.a.i;
import com.talvatia.basic.MainApplication;
import com.talvatia.basic.network.RetrofitClient;
import com.talvatia.basic.util.CrashGuard;
import com.talvatia.basic.util.CrashHandler;
import com.talvatia.basic.util.DpUtil;
import com.talvatia.basic.util.InitUtil;
import com.talvatia.wjyb.greendao.dao.DaoMaster;
import com.talvatia.wjyb.greendao.dao.DaoSession;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;
import com.talvatia.wjyb.upload2.VideoCacheDirs;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application.onCreate runs once in every process the app starts, so the per-process work below is
 * gated on the process name.
 */
public class MainApp extends MainApplication {

	private static MainApp instance;

	public static  boolean isReleaseMode = true;
	public static  boolean isTestMode = false;

    public static b_2 imageLoader = new b_2(i.a);
    public static c_2 displayOptions = new c_2.a_2()
            .a(R.drawable.ic_default_color)
            .b(R.drawable.ic_default_color)
            .c(R.drawable.ic_default_color)
            .a(false)
            .a(Bitmap.Config.RGB_565).b(true).a();

	private static ExecutorService executor;
	/**
	 * Created in onCreate on the main thread, so the no-argument Handler posts to the main looper.
	 */
	public static Handler mainHandler;

    private static Context appContext;//记录进程的全局的ctx

	public DaoSession daoSession;
    private f proxyCache;

	private List<Activity> activityStack = new LinkedList<Activity>();

	@Override
	public void onCreate() {
        RetrofitClient.getInstance().setDebug(false);
		super.onCreate();
		// Set before initAppIfMainProcess, which reads appContext. Moving it below that call would
		// hand DpUtil a null context.
		appContext = this;
		instance = this;

		// 初始化并设置数据库
		initAppIfMainProcess();
		InitUtil.init(this);

		// 启动服务
		startService(new Intent(this.getApplicationContext(),
				PushMainService.class));
		initImageLoader();
		//本地专用线程池
		executor = Executors.newFixedThreadPool(5);

			//主线程的handler
        mainHandler = new Handler();

		VideoCacheDirs.createDirs(getApplicationContext());
	}

    /**
     * Built on the first call and reused afterwards. The context's application must be MainApp, or
     * the cast throws.
     */
    public static f getProxy(Context context) {
        MainApp app = (MainApp) context.getApplicationContext();
        return app.proxyCache == null ? (app.proxyCache = app.buildProxy()) : app.proxyCache;
    }

    private f buildProxy() {
        return new f.a_2(this)
                .a(1024L * 1024 * 1024) // 1 Gb for cache
                .a();
    }
	
	private void initImageLoader() {
		d_2.a().a(buildImageLoaderConfig());
		NineGridImageView.setImageLoader(new ImageLoaderImpl());

	}

	private e_2 buildImageLoaderConfig() {
		File cacheDir = com.b.a.c.e.b(getApplicationContext());
		return new e_2.a_2(getApplicationContext()).a(3)
				.a().a(
						new com.b.a.a.b.a.b_2(
								41943040))
				.b(52428800).c(209715200).d(200)
				.a(new com.b.a.a.a.a.b_2(cacheDir)).b();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext so the base context exists, and before onCreate so
		// classes in secondary dex files can load there.
		MultiDex.install(this);
	}

	/**
	 * Opens the database only in the process named after the package. A null process name skips
	 * it, so daoSession stays null in that case.
	 */
	private void initAppIfMainProcess() {
		String processName = DpUtil.getProcessName(appContext);
		if (processName == null) {
			return;
		}
		boolean defaultProcess = processName.equals(
                DpUtil.getPackageInfo(appContext)
						.packageName);
		if (defaultProcess) {
			initDatabase();
			initCrashReporting(false, 0);
		}
	}

	private void initDatabase() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"baobao.db", null);
		SQLiteDatabase writableDatabase = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(writableDatabase);
		daoSession = daoMaster.newSession();
	}

	/**
	 * Mode 0 installs CrashHandler writing under /kangbao/crash/, and mode 1 installs CrashGuard.
	 * Other modes, or isDebugMode false, install neither.
	 */
	private void initCrashReporting(boolean isDebugMode,
			int reportingMode) {
		if (isDebugMode) {
			if (reportingMode == 0) {
				CrashHandler.getInstance().init(getAppContext(),
						"/kangbao/crash/");
			} else if (reportingMode == 1) {
				CrashGuard.installDefaultHandler();
			}
		}
	}

	public static MainApp getInstance() {
		return instance;
	}

	/**
	 * 低内存的时候调用
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
        // This is only a request, and the VM may ignore it.
        System.gc();
	}

	/**
	 * 添加到Activity容器中
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public void finishAllActivities() {
		// Null entries are skipped. An exception ends the loop, so activities after the failing
		// one stay open.
		try {
			for (Activity activity : activityStack) {
				if (null != activity) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs r on the five-thread pool. Valid only after onCreate has created the pool.
	 */
	public static void executeInBackground(Runnable r) {
		executor.execute(r);
	}


	private class ImageLoaderImpl implements
			NineGridImageView.ImageLoader {
		@Override
		public void displayImage(Context context, ImageView imageView, String url) {
            g_2.b(context).a(url).a(R.drawable.ic_default_color)
                    .b(R.drawable.ic_default_color).a(com.bumptech.glide.load.b.b_2.ALL).a(imageView);
		}
	}

}
