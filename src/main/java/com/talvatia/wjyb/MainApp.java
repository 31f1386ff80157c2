/*
 * Application subclass that sets up process-wide services in onCreate: image loaders, a
 * five-thread background pool, a main-thread Handler, video cache directories and a push service.
 * The greenDAO session and crash reporting are set up only when running in the app's default
 * process. Static fields hold the instance, context, executor and handler, so the static helpers
 * work only after onCreate has run. A lazily built HTTP proxy cache serves video, and activities
 * registered through addActivity can be closed together by finishAllActivities.
 */
package com.talvatia.wjyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bumptech.glide.Glide;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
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

public class MainApp extends MainApplication {

	private static MainApp instance;

	public static  boolean isReleaseMode = true;
	public static  boolean isTestMode = false;

    /**
     * Otto bus built with ThreadEnforcer.ANY, so register and post may be called from any thread,
     * not only the main one.
     */
    public static Bus imageLoader = new Bus(ThreadEnforcer.ANY);
    /**
     * Shared Universal Image Loader options: one default drawable for loading, empty URI and
     * failure. Images go to disk but not to the memory cache, and are decoded as RGB_565 at two
     * bytes per pixel.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_color)
            .showImageForEmptyUri(R.drawable.ic_default_color)
            .showImageOnFail(R.drawable.ic_default_color)
            .cacheInMemory(false)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

	/**
	 * Created in onCreate and null before then, so executeInBackground must not be called earlier.
	 */
	private static ExecutorService executor;
	/**
	 * Created in onCreate, which runs on the main thread, so it posts to the main looper.
	 */
	public static Handler mainHandler;

    private static Context appContext;//记录进程的全局的ctx

	/**
	 * Set only by initDatabase, which runs only in the default process; it stays null in every
	 * other process.
	 */
	public DaoSession daoSession;
    /**
     * Built by the first getProxy call and reused afterwards.
     */
    private HttpProxyCacheServer proxyCache;

	/**
	 * Filled by addActivity and emptied by removeActivity; a plain LinkedList with no locking.
	 */
	private List<Activity> activityStack = new LinkedList<Activity>();

	@Override
	public void onCreate() {
        // Runs before super.onCreate(), so the client's debug flag is already false when the base
        // class initialises.
        RetrofitClient.getInstance().setDebug(false);
		super.onCreate();
		// appContext must be assigned before initAppIfMainProcess, which reads it to look up the
		// process name.
		appContext = this;
		instance = this;

		// 初始化并设置数据库
		initAppIfMainProcess();
		// Unlike the database and crash setup above, this step and each later one run in every
		// process the app starts.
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
     * Casts the context's application object to MainApp, so a context from any other Application
     * class throws ClassCastException.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MainApp app = (MainApp) context.getApplicationContext();
        return app.proxyCache == null ? (app.proxyCache = app.buildProxy()) : app.proxyCache;
    }

    private HttpProxyCacheServer buildProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024L * 1024 * 1024) // 1 Gb for cache
                .build();
    }
	
	private void initImageLoader() {
		// The global loader must be initialised before any display call; the nine-grid view
		// instead loads through Glide via ImageLoaderImpl.
		ImageLoader.getInstance().init(buildImageLoaderConfig());
		NineGridImageView.setImageLoader(new ImageLoaderImpl());

	}

	private ImageLoaderConfiguration buildImageLoaderConfig() {
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(getApplicationContext());
		// Sizes are in bytes: 41943040 is 40 MiB for the LRU memory cache, 52428800 is 50 MiB and
		// 209715200 is 200 MiB. Three threads load images, and only one size per image is kept in
		// memory.
		return new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory().memoryCache(
						new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(
								41943040))
				.memoryCacheSize(52428800).diskCacheSize(209715200).diskCacheFileCount(200)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).build();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed right after the base context is attached, before code from secondary dex files
		// is needed.
		MultiDex.install(this);
	}

	/**
	 * The default process is named after the package, so the database and crash setup run only
	 * there; a null process name skips both.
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
		// Opens or creates the file synchronously on the calling thread; greenDAO's DevOpenHelper
		// drops and recreates all tables when the schema version rises.
		SQLiteDatabase writableDatabase = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(writableDatabase);
		daoSession = daoMaster.newSession();
	}

	/**
	 * Acts only when isDebugMode is true: reportingMode 0 installs CrashHandler writing under the
	 * given path, 1 installs CrashGuard's default handler, and any other value does nothing.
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

	/** The app keeps the signed-in account's session: its preferences and the database rows cached in memory. */
	public static MainApp getSessionManager() {
		// Returns the same object as getInstance, and so is null before onCreate.
		return instance;
	}

	/** Drops the rows the database session caches, so later reads see the cleared database. */
	public void clearSession(Context context) {
		// daoSession is null outside the default process, hence the check; clear() empties the
		// session's identity caches, not the database tables.
		if (daoSession != null) {
			daoSession.clear();
		}
	}

	/**
	 * 低内存的时候调用
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
        // Only requests a collection; the VM may ignore it.
        System.gc();
	}

	/**
	 * 添加到Activity容器中
	 */
	public void addActivity(Activity activity) {
		// No duplicate check: adding the same activity twice lists it twice, and one
		// removeActivity call then drops only the first entry.
		activityStack.add(activity);
	}

	/**
	 * 从Activity容器中移除, when the screen is destroyed
	 */
	@Override
	public void removeActivity(Activity activity) {
		super.removeActivity(activity);
		activityStack.remove(activity);
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public void finishAllActivities() {
		try {
			// Finished entries stay in the list until removeActivity takes them out. Null entries
			// are skipped, and an exception is printed and ends the loop.
			for (Activity activity : activityStack) {
				if (null != activity) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void executeInBackground(Runnable r) {
		// At most five tasks run at once; extra tasks wait in the pool's queue.
		executor.execute(r);
	}


	private class ImageLoaderImpl implements
			NineGridImageView.ImageLoader {
		@Override
		public void displayImage(Context context, ImageView imageView, String url) {
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk; the same
            // drawable shows while loading and on error.
            Glide.with(context).load(url).placeholder(R.drawable.ic_default_color)
                    .error(R.drawable.ic_default_color).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);
		}
	}

}
