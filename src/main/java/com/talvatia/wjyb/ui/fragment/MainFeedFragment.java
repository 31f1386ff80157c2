/*
 * Drives the main feed screen, which shows either a feed of blog posts under a header of baby
 * details and shortcuts, or a list of babies to pick when AppSettings.isShowFeed is false. The
 * fragment calls MainFeedPresenter's load, refresh, comment and upload methods, and the presenter
 * answers through the MainFeedView callbacks here, which fill the two adapters and the header
 * views. EventBus events from other screens patch the adapter in place. Two broadcast receivers
 * drive a push counter bar, and UploadManager callbacks drive an upload progress bar.
 */
package com.talvatia.wjyb.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.ScreenUtils;
import com.talvatia.basic.util.KeyboardUtils;
import com.talvatia.basic.util.PermissionUtils;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.holder.BlankRecord;
import com.talvatia.wjyb.holder.CommentDraft;
import com.talvatia.wjyb.holder.CommentsHolder;
import com.talvatia.wjyb.holder.KeyHolder;
import com.talvatia.wjyb.holder.MainFeedHistoryHolder;
import com.talvatia.wjyb.holder.NameHolder;
import com.talvatia.wjyb.holder.PlaceholderBean;
import com.talvatia.wjyb.holder.PublishBlogHolder;
import com.talvatia.wjyb.holder.SwappedNameHolder;
import com.talvatia.wjyb.holder.UrlHolder;
import com.talvatia.wjyb.adapter.AddBabyAdapter;
import com.talvatia.wjyb.adapter.MainFeedAdapter;
import com.talvatia.wjyb.broadcast.CheckService;
import com.talvatia.wjyb.broadcast.IntentService;
import com.talvatia.wjyb.callback.FinishListener;
import com.talvatia.wjyb.callback.ListenerHolder;
import com.talvatia.wjyb.callback.Marker;
import com.talvatia.wjyb.callback.NetworkListener;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.LoadMoreFooter;
import com.talvatia.wjyb.mananger.player.list.helper.VideoPlayHelper;
import com.talvatia.wjyb.mananger.player.list.scroll.RecyclerPlayerProvider;
import com.talvatia.wjyb.presenter.blogimage.MainFeedContract;
import com.talvatia.wjyb.presenter.blogimage.MainFeedPresenter;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.BBYunPhotoActivity;
import com.talvatia.wjyb.ui.activity.BabyInformationActivity;
import com.talvatia.wjyb.ui.activity.BabyListActivity;
import com.talvatia.wjyb.ui.activity.BigEventsListActivity;
import com.talvatia.wjyb.ui.activity.FolkActivity;
import com.talvatia.wjyb.ui.activity.GrowthRecordActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;
import com.talvatia.wjyb.ui.activity.InvitationActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.activity.UpLoadPhotoListActivity;
import com.talvatia.wjyb.ui.activity.VaccineRecordActivity;
import com.talvatia.wjyb.ui.view.ImagePickerPopup;
import com.talvatia.wjyb.ui.view.menu.DeleteConfirmDialog;
import com.talvatia.wjyb.ui.widget.ConfirmDialog;
import com.talvatia.wjyb.upload.callback.UploadCallback;
import com.talvatia.wjyb.upload2.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the upload manager's callback, CheckService's connection listener
 * and ListenerHolder's listener. Each registration is made in initViews or initData and cleared
 * again in onDestroy.
 */
public class MainFeedFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener,
        UploadCallback, ListenerHolder.Listener, Marker, NetworkListener, MainFeedContract.MainFeedView,
        ImagePickerPopup.ImagePathListener, ConfirmDialog.OnSureListener {
    /**
     * Fields filled by the view binder; they are null before binding and again after unbind.
     */
    @Bind(R.id.xrecyclerview_main_feed)
    XRecyclerView xRecyclerView;
    @Bind(R.id.btn_main_feed_float)
    AppCompatImageButton btn_main_feed_float;
    @Bind(R.id.fl_main_feed_rootview)
    FrameLayout rootview;

    @Bind(R.id.ll_main_add_baby)
    LinearLayout ll_main_add_baby;
    @Bind(R.id.xrecyclerview_main_add_baby)
    XRecyclerView xrecyclerview_main_add_baby;

    @Bind(R.id.ll_main_feed_upload)
    LinearLayout ll_main_feed_upload;
    @Bind(R.id.tv_main_feed_upload_progress)
    TextView tv_main_feed_upload_progress;
    @Bind(R.id.rl_main_feed_float_root)
    RelativeLayout rl_main_feed_float_root;
    @Bind(R.id.tv_main_feed_float_baby_name)
    TextView tv_main_feed_float_baby_name;
    @Bind(R.id.fl_normal_main_page)
    FrameLayout fl_main_page;

    private MainFeedAdapter feedAdapter;
    private AddBabyAdapter addBabyAdapter;

    private LoadMoreFooter loadMoreFooter;

    /**
     * Code taken from MainActivity.getCode in initViews and passed to every feed and baby-info
     * request. When it is non-empty, the float button and the header's info, events, cloud photo,
     * growth, relatives and vaccine entries call showReadOnly instead of opening their screens.
     */
    private String currentBabyId = "";

    private PushResetReceiver pushResetReceiver;
    private NewLifeformReceiver newLifeformReceiver;
    private TextView dynamicText;
    private RelativeLayout dynamicBar;
    /**
     * Counts qualifying push broadcasts since the dynamic bar was last cleared. It returns to 0
     * when the bar is tapped, when PushResetReceiver fires, and when any non-qualifying broadcast
     * arrives.
     */
    private int pushCount = 0;

    private LinearLayoutManager feedLayoutManager;

    private FrameLayout headBgLayout;
    private ImageView headBgImage;
    private CircleImageView babyInfoIcon;
    private TextView babyNameText;
    private TextView babyAgeText;
    private CircleImageView babyInfoButton;
    private LinearLayout titleNetLayout;
    private RelativeLayout titleLayout;
    private ImageView inviteButton;
    private TextView relativeNumsText;
    private ImageView eventRedDot;
    private ImageView growthImage;

    private ImagePickerPopup photoPicker;

    /**
     * Static, so it is shared by every instance and outlives any single fragment. It is set
     * through setFeedResetListener and called only when the dynamic bar is tapped.
     */
    private static MainFeedFragment.FeedResetListener feedResetListener;

    /**
     * Offset captured on the first onScrolled call; later offsets are measured against it to
     * decide whether the floating bar shows.
     */
    private int firstScrollY;

    /**
     * Latest state from onScrollStateChanged, handed to the video helper on every onScrolled call.
     */
    private int scrollState;
    private VideoPlayHelper videoPlayHelper;

    /**
     * Last progress string below 100 that onProgress received; jump2Upload passes it to the upload
     * list screen.
     */
    private String uploadProgress = "";

    private boolean firstScroll = true;

    @Override
    protected BasePresenter createPresenter() {
        return createFeedPresenter();
    }

    @OnClick(R.id.ll_main_feed_add_baby)
    public void jumptoAdd() {
        AddBabyActivity.start(this.getContext(), "", "", true);
    }

    @OnClick(R.id.ll_main_feed_input_code)
    public void jumptoInput() {
        InputcodeActivity.start(this.getContext(), "", "");
    }

    /**
     * Position 0 with offset 0 puts the top of the adapter's first position flush with the top of
     * the list, header area included.
     */
    @OnClick(R.id.rl_main_feed_float_root)
    void scrollRecyclerViewToTop() {
        feedLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    @OnClick(R.id.ll_main_feed_upload)
    public void jump2Upload() {
        Intent intent = new Intent(getActivity(), UpLoadPhotoListActivity.class);
        intent.putExtra("CURRENT_UPLOAD_PROGRESS", uploadProgress);
        getActivity().startActivity(intent);
    }


    /**
     * The soft keyboard is hidden first, so the menu or toast is not covered by an open comment
     * input.
     */
    @OnClick(R.id.btn_main_feed_float)
    public void onClickFloat(View view) {
        KeyboardUtils.hideSoftInput(getContext());
        if (!TextUtils.isEmpty(currentBabyId)) {
            showReadOnly();
        } else {
            // Auth type "4" only gets a toast; every other type opens MainActivity's menu popup
            // anchored on the tapped button.
            if (AppSettings.getAuthType(getContext()).equals("4")){
                showToast(getString(R.string.only_read));
            } else {
                ((MainActivity) getActivity()).showMenuPop(view);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_feed_layout;
    }


    /**
     * Builds the screen: header and adapter for the feed, the add-baby list, the choice of which
     * of the two to show, and registration as upload callback.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity; any other host fails here with
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        currentBabyId = mainActivity.getCode();
        // The picker is created once and kept across view re-creation, so its path listener stays
        // this fragment.
        if (photoPicker == null) {
            photoPicker = new ImagePickerPopup();
            photoPicker.setPathListener(this);
        }
        initFeedList();
        // The header is added before the adapter is set, so the list has its header from the first
        // layout pass.
        View headView = createHeadView();
        xRecyclerView.addHeaderView(headView);
        xRecyclerView.setAdapter(feedAdapter);

        showStateDialog();
        initAddBabyList();
        updateMainPageVisibility();
        UploadManager.getInstance().setUploadCallback(this);
    }

    /**
     * Both containers are always set in opposite states, so exactly one of the feed and the
     * add-baby list is visible.
     */
    private void updateMainPageVisibility() {
        if (AppSettings.isShowFeed()) {
            fl_main_page.setVisibility(View.VISIBLE);
            ll_main_add_baby.setVisibility(View.GONE);
        } else {
            fl_main_page.setVisibility(View.GONE);
            ll_main_add_baby.setVisibility(View.VISIBLE);
        }
    }

    private View createHeadView() {
        // Inflating with a null parent means the header root's own layout parameters are not
        // applied; the list lays it out with its defaults.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.main_feed_head_view, null, false);
        titleLayout = (RelativeLayout) headView.findViewById(R.id.fl_main_title);
        titleNetLayout = (LinearLayout) headView.findViewById(R.id.fl_main_title_net);
        headBgLayout = (FrameLayout) headView.findViewById(R.id.fl_main_feed_head_bg);
        dynamicBar = (RelativeLayout) headView.findViewById(R.id.dynamic_Bar);
        dynamicText = (TextView) headView.findViewById(R.id.tv_dynamic);
        babyAgeText = (TextView) headView.findViewById(R.id.tv_main_feed_head_baby_age);
        babyNameText = (TextView) headView.findViewById(R.id.tv_main_feed_head_baby_name1);
        headBgImage = (ImageView) headView.findViewById(R.id.iv_main_feed_head_bg);
        babyInfoIcon = (CircleImageView) headView.findViewById(R.id.icon_main_feed_baby_info);
        growthImage = (ImageView) headView.findViewById(R.id.growth_Image);
        titleLayout = (RelativeLayout) headView.findViewById(R.id.fl_main_title);
        headBgLayout = (FrameLayout) headView.findViewById(R.id.fl_main_feed_head_bg);
        headBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only auth types "1" and "2" can change the background; for any other type the
                // tap does nothing.
                if (AppSettings.getAuthType(getContext()).equals("1") || AppSettings.getAuthType(getContext()).equals("2")) {
                    photoPicker.showPopup((Fragment) MainFeedFragment.this);
                }
            }
        });
        headView.findViewById(R.id.ll_main_feed_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BabyListActivity.class));
            }
        });
        babyInfoButton = (CircleImageView) headView.findViewById(R.id.icon_main_feed_baby_info);
        babyInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(currentBabyId)) {
                    showReadOnly();
                } else {
                    Intent intent = new Intent(getActivity(), BabyInformationActivity.class);
                    intent.putExtra("bundle_baby_name", ((MainFeedPresenter) presenter).getBabyInfo());
                    // Request code 1010 matches no case in onActivityResult, so the result of this
                    // screen is not acted on there.
                    startActivityForResult(intent, 1010);
                }
            }
        });
        inviteButton = (ImageView) headView.findViewById(R.id.btn_main_feed_invite_relatives);

        LinearLayout bigEventsLayout = (LinearLayout) headView.findViewById(R.id.main_feed_head_big_events_ll);
        eventRedDot = (ImageView) headView.findViewById(R.id.iv_main_feed_event_red);
        bigEventsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(currentBabyId)) {
                    showReadOnly();
                } else {
                    // The red dot and its stored flag are cleared before the presenter call, so
                    // the dot stays hidden even when presenter is null.
                    eventRedDot.setVisibility(View.GONE);
                    SharedPrefs.saveBoolean(getActivity(), "isBigEvents", false);
                    if (presenter != null) {
                        ((MainFeedPresenter) presenter).markMilestoneRead();
                    }

                    startActivity(new Intent(getActivity(), BigEventsListActivity.class));
                }
            }
        });

        LinearLayout cloudPicsLayout = (LinearLayout) headView.findViewById(R.id.ll_main_feed_head_cloud_pics);
        cloudPicsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(currentBabyId)) {
                    showReadOnly();
                } else {
                    startActivity(new Intent(getActivity(), BBYunPhotoActivity.class));
                }
            }
        });


        LinearLayout growthLayout = (LinearLayout) headView.findViewById(R.id.ll_main_feed_head_growth_record);
        growthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(currentBabyId)) {
                    showReadOnly();
                } else {
                    startActivity(new Intent(getActivity(), GrowthRecordActivity.class));
                    growthImage.setVisibility(View.GONE);
                }
            }
        });

        LinearLayout folkLayout = (LinearLayout) headView.findViewById(R.id.main_feed_head_myfolk_ll);
        relativeNumsText = (TextView) headView.findViewById(R.id.tv_main_feed_relative_nums);
        folkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(currentBabyId)) {
                    showReadOnly();
                } else {
                    FolkActivity.start(context);
                }
            }
        });

        LinearLayout vaccineLayout = (LinearLayout) headView.findViewById(R.id.ll_main_feed_head_vaccine_record);
        vaccineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(currentBabyId)) {
                    showReadOnly();
                } else {
                    startActivity(new Intent(getActivity(), VaccineRecordActivity.class));
                }
            }
        });

        // Tapping the bar clears the counter and its text, then notifies the static listener; if
        // no listener was ever set, this call has nothing to run on.
        dynamicBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicBar.setVisibility(View.GONE);
                pushCount = 0;
                dynamicText.setText("");
                feedResetListener.onFeedReset();
            }
        });

        updateGrowthImageVisibility();
        return headView;
    }

    private void updateGrowthImageVisibility() {
        // The growth badge shows only while AppSettings reports the last time as expired; opening
        // the growth screen hides it again.
        if (AppSettings.isLastTimeExpired(getActivity())) {
            growthImage.setVisibility(View.VISIBLE);
        } else {
            growthImage.setVisibility(View.GONE);
        }
    }

    /**
     * The add-baby list has neither pull-to-refresh nor load-more; it is filled only through
     * showBabies.
     */
    private void initAddBabyList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_main_add_baby.setLayoutManager(layoutManager);
        xrecyclerview_main_add_baby.setPullRefreshEnabled(false);
        xrecyclerview_main_add_baby.setLoadingMoreEnabled(false);
        addBabyAdapter = new AddBabyAdapter(getActivity());
        addBabyAdapter.setIsInBabyList(false);
        xrecyclerview_main_add_baby.setAdapter(addBabyAdapter);
        // Picking a baby stores the feed-visible flag, swaps the containers directly and starts
        // the first feed load.
        addBabyAdapter.setOnItemClickListener(new AddBabyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                AppSettings.setShowFeed(true);
                ll_main_add_baby.setVisibility(View.GONE);
                fl_main_page.setVisibility(View.VISIBLE);
                loadFeedData();
            }
        });
    }

    /**
     * Same sequence as the feed branch of initData, except that loadFeeds gets true as its last
     * argument where initData passes false.
     */
    private void loadFeedData() {
        showLoading();
        requestBabyInfo();
        ((MainFeedPresenter) presenter).loadFeeds(AppSettings.getToken(getActivity()),
                AppSettings.getUserId(getActivity()), AppSettings.getBabyId(getActivity()), currentBabyId, true);
        // The adapter receives the presenter only on the two initial-load paths, here and in
        // initData; onRefresh and reloadBabyFeed do not set it.
        feedAdapter.setMainFeedPresenter((MainFeedPresenter) presenter);
    }

    private void initFeedList() {
        feedAdapter = new MainFeedAdapter(getActivity(), xRecyclerView);
        feedAdapter.setOnMainVideoClickListener(this);
        feedLayoutManager = new LinearLayoutManager(getActivity());
        feedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(feedLayoutManager);
        xRecyclerView.setPullRefreshEnabled(true);
        // Load-more starts disabled; setHasContent and showLocalPublish turn it on once there is
        // content to page through.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setHasFixedSize(true);

        xRecyclerView.setItemAnimator(new DefaultItemAnimator());

        /*设置FootView*/
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_foot_view, xRecyclerView, false);
        // When the footer reports that it has finished, the next page is requested with the same
        // ids as the first load.
        loadMoreFooter = new LoadMoreFooter(getContext(), footView, new FinishListener() {
            @Override
            public void onFinish() {
                ((MainFeedPresenter) presenter).loadMoreFeeds(AppSettings.getToken(getActivity()),
                        AppSettings.getUserId(getActivity()), AppSettings.getBabyId(getActivity()), currentBabyId);
            }
        });
        xRecyclerView.setFootView(footView);
        xRecyclerView.setFootViewVisibility(View.VISIBLE);

        // The video helper reads positions through the same layout manager and list, so it sees
        // the same visible range as the scroll math below.
        videoPlayHelper = new VideoPlayHelper(feedAdapter, new RecyclerPlayerProvider(feedLayoutManager, xRecyclerView));
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // Playback is updated only once scrolling settles and the adapter has items, not
                // on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && feedAdapter.getItemCount() > 0) {
                    videoPlayHelper.onScrollStateIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int firstPos = feedLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = feedLayoutManager.findViewByPosition(firstPos);
                    int itemHeight = firstVisiableChildView.getHeight();
                    // Estimates the distance scrolled from the first visible item, assuming every
                    // item above it has that item's height. For example, firstPos 3, height 200
                    // and top -50 give 3*200+50 = 650.
                    int y = (firstPos) * itemHeight - firstVisiableChildView.getTop();
                    if (firstScroll) {
                        firstScrollY = y;
                        firstScroll = false;
                    }
                    Log.i("jdoe", "y = " + y + " dy = " + (y - firstScrollY));
                    // Once the distance from the first recorded offset passes 40dp in pixels, the
                    // floating bar appears; at 40dp or less it hides. With firstScrollY 0 and 40dp
                    // equal to 120px, y 650 shows the bar and y 100 hides it.
                    if (y - firstScrollY > ScreenUtils.dp2px(40)) {
                        rl_main_feed_float_root.setVisibility(View.VISIBLE);
                    } else if (y - firstScrollY <= ScreenUtils.dp2px(40)) {
                        rl_main_feed_float_root.setVisibility(View.GONE);

                    }

                    videoPlayHelper.onScrolled(scrollState);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        xRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the feed hides the comment input. Returning false leaves the event
                // to the list, so scrolling still works.
                showCommentInput(View.GONE, null);
                return false;
            }
        });
    }

    private MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the @Subscribe handlers
        // below receive events for the fragment's whole lifetime, including while its view is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().setUploadCallback(null);
        CheckService.setConnectionListener(null);
        ListenerHolder.getInstance().setListener(null);
        // unregisterReceiver throws for a receiver that was never registered, so this relies on
        // initData having run and created both receivers.
        getActivity().unregisterReceiver(newLifeformReceiver);
        getActivity().unregisterReceiver(pushResetReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Connection changes from CheckService arrive through onConnected and onDisconnected,
        // which toggle the offline strip in the header.
        CheckService.setConnectionListener(this);
        Intent intent = new Intent(getActivity(), CheckService.class);
        getActivity().startService(intent);

        ListenerHolder.getInstance().setListener(this);
        showLoading();
        // With the feed enabled, baby info and the first page of feeds are requested; otherwise
        // only the baby list is loaded for the add-baby view.
        if (AppSettings.isShowFeed()) {
            requestBabyInfo();
            ((MainFeedPresenter) presenter).loadFeeds(AppSettings.getToken(getActivity()), AppSettings.getUserId(getActivity()), AppSettings.getBabyId(getActivity()), currentBabyId, false);
            feedAdapter.setMainFeedPresenter((MainFeedPresenter) presenter);
        } else {
            ((MainFeedPresenter) presenter).loadBabies();
        }

        // Without the needed permission the presenter shows a dialog with this fragment as
        // listener, so confirming it lands in sure().
        if (!PermissionUtils.hasPermission(getContext())) {
            ((MainFeedPresenter) presenter).showActionDialog(getActivity(), this);
        }

        IntentFilter intentFilter = new IntentFilter("com.dxz.broadcasttest.NEW_LIFEFORM");
        newLifeformReceiver = new NewLifeformReceiver();
        // Passing a permission restricts delivery to senders that hold it; the push-reset filter
        // below is registered without one.
        getActivity().registerReceiver(newLifeformReceiver, intentFilter, "com.talvatia.wjyb.permission.PUSH", null);

        IntentFilter pushFilter = new IntentFilter("from_push");
        pushResetReceiver = new PushResetReceiver();
        getActivity().registerReceiver(pushResetReceiver, pushFilter);

    }

    protected MainFeedPresenter createFeedPresenter() {
        return new MainFeedPresenter(this, getContext());
    }

    @Override
    public void sure(View view) {
        PermissionUtils.requestPermission(getContext());
    }

    /**
     * The picked image goes straight into the header while the upload runs. showBackgroundUploaded
     * then re-requests baby info once the presenter reports success.
     */
    @Override
    public void onPathReturned(String path) {
        Glide.with(getContext())
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setBitmap(resource, glideAnimation);
                    }

                    // Helper that applies the bitmap and ignores the animation argument.
                    public void setBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        headBgImage.setImageBitmap(bitmap);
                    }
                });
        ((MainFeedPresenter) presenter).uploadBackground(AppSettings.getToken(getActivity()),
                AppSettings.getUserId(getActivity()), AppSettings.getBabyId(getActivity()), path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();
        // Any result other than RESULT_CANCELED goes on. Code 1 crops with no source uri, code 2
        // crops the uri returned by the picker, and code 3 hands the cropped result to the picker
        // to show in the header background.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    photoPicker.cropImage(this, null);
                    break;
                case 2:
                    if (data != null) {
                        photoPicker.cropImage(this, data.getData());
                    }
                    break;
                case 3:
                    if (data != null) {
                        photoPicker.onPhotoReturned(data, headBgImage);
                    }
                    break;
            }
        }
    }

    /**
     * Pull-to-refresh reloads the header info together with the feed;
     * xRecyclerView.refreshComplete is called later from showFeeds, showError or showLoadComplete.
     */
    @Override
    public void onRefresh() {
        requestBabyInfo();
        ((MainFeedPresenter) presenter).refreshFeeds(AppSettings.getToken(getActivity()),
                AppSettings.getUserId(getActivity()), AppSettings.getBabyId(getActivity()), currentBabyId);
    }

    @Override
    public void onLoadMore() {


    }

    /**
     * A refresh clears the adapter before setting the list; a non-refresh call passes the list to
     * setData without clearing first.
     */
    @Override
    public void showFeeds(List<MainFeedHistory> lists, boolean isRefresh) {
        /*第一次加载或者刷新数据*/
        if (isRefresh) {
            feedAdapter.clearData();
        }
        feedAdapter.setData(lists);

        /*请求数据完成后调用*/
        xRecyclerView.refreshComplete();

    }

    @Override
    public void onDisconnected() {
        titleNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnected() {
        titleNetLayout.setVisibility(View.GONE);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        updateMainPageVisibility();

        if (!hidden) {
            if (!MainApp.isReleaseMode) {
            }
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
        // Errors also end the refresh indicator, so a failed pull does not leave it spinning.
        xRecyclerView.refreshComplete();

    }

    /**
     * commentConfig may be null only when hiding the input; showing it with a null config throws
     * on the itemPosition read.
     */
    @Override
    public void showCommentInput(int commentVisibility, CommentConfig commentConfig) {
        ((MainActivity) getActivity()).showReply(commentVisibility, commentConfig);
        ((MainActivity) getActivity()).clearComment();
        // 评论自动滚动
        if (commentVisibility == View.VISIBLE) {
            // Converts the item index to a list position by adding the header count plus one, the
            // same shift used in showLocalPublish. With itemPosition 2 and one header this gives
            // 4, scrolled so its top sits 200px above the list top.
            int position = commentConfig.itemPosition + xRecyclerView.getHeaderCount() + 1;
            feedLayoutManager.scrollToPositionWithOffset(position, -200);
        }
    }

    @Override
    public void markThumbUp(int position, String blogId) {
        // 改变赞
        feedAdapter.updatePraisedView(position, blogId);
    }

    @Override
    public void insertComment(int position, Comments comments) {
        // 增加一个评论实体
        feedAdapter.updateAddComment(position, comments);

    }

    @Override
    public void removeComment(int position, String commentId) {
        // 删除一个评论实体
        feedAdapter.updateDeleteComment(position, commentId);

    }

    /**
     * Inserts a just-published blog locally before the server knows of it, after the adapter
     * removes its no-baby data.
     */
    @Override
    public void showLocalPublish(MainFeedHistory history) {
        feedAdapter.removeNobabyData();
        List<MainFeedHistory> list = feedAdapter.getDatas();
        // size() is read before the insert, so this branch means the feed had no blogs. Load-more
        // is then enabled with the footer set to show no more.
        if (list.size() == 0) {
            xRecyclerView.setLoadingMoreEnabled(true);
            loadMoreFooter.showNoMore();
        }
        feedAdapter.addOneLocalBlog(history);
        int pos = list.indexOf(history);
        // Same position shift as in showCommentInput. For example, pos 0 with one header scrolls
        // to 2.
        feedLayoutManager.scrollToPosition(pos + xRecyclerView.getHeaderCount() + 1);
        feedAdapter.notifyDataSetChanged();

    }

    @Override
    public void showHeadImage(String headImage) {
        Log.i("sdfdsfdsdf", "loadHeadImage: " + headImage);
        // The URL is stored before loading, so other screens can read the current head image from
        // settings.
        AppSettings.setBabyHeadImg(getContext(), headImage);
        // skipMemoryCache makes Glide skip its in-memory cache for this load, and dontAnimate sets
        // the image without a transition.
        Glide.with(this)
                .load(headImage)
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.icon_baby_head)
                .into(babyInfoIcon);
    }

    @Override
    public void showBabyName(String babyName) {
        babyNameText.setText(babyName);
        tv_main_feed_float_baby_name.setText(babyName);
    }

    @Override
    public void showBackground(String backgroundUrl) {
        // thumbnail(0.5f) loads a half-size version alongside the full image.
        Glide.with(this)
                .load(backgroundUrl)
                .asBitmap()
                .thumbnail(0.5f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setBitmap(resource, glideAnimation);
                    }

                    public void setBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        headBgImage.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * The id order here is token, baby id, user id, unlike loadFeeds and refreshFeeds, which take
     * token, user id, baby id.
     */
    private void requestBabyInfo() {
        ((MainFeedPresenter) presenter).loadBabyInfo(AppSettings.getToken(getContext()),
                AppSettings.getBabyId(getContext()), AppSettings.getUserId(getContext()),
                currentBabyId);
    }

    @Override
    public void showBabyAge(String babyAge) {
        // An empty or null age shows a fixed label instead of blank text.
        if (TextUtils.isEmpty(babyAge)) {
            babyAgeText.setText("出生");
        } else {
            babyAgeText.setText(babyAge);
        }
    }

    @Override
    public void showLoadComplete() {
        xRecyclerView.refreshComplete();
    }

    @Override
    public void showPopupMenu(View view) {
        ((MainActivity) getActivity()).showMenuPop(view);
    }

    @Override
    public void showNoUpdate() {
        loadMoreFooter.showNoMore();
    }

    @Override
    public void showUpdated() {
        loadMoreFooter.showLoadMore();
    }

    /**
     * Opens the login screen and finishes the host activity, so every tap routed here ends the
     * current screen.
     */
    @Override
    public void showReadOnly() {
        NewLoginPasswordActivity.launch(getActivity(), "");
        getActivity().finish();
    }

    /**
     * Type 1 replaces the list and any other type appends to it; a null list changes nothing.
     */
    @Override
    public void showBabies(List<BabyListResponse.DataBean.ListBean> babies, int type) {
        if (babies != null) {
            if (type == 1) {
                addBabyAdapter.refresh(babies);
            } else {
                addBabyAdapter.addList(babies);
            }
        }
    }

    @Override
    public void refreshBabyInfo() {
        // Only auth types "1" and "2" see the invite button. Each call installs a new click
        // listener, replacing the previous one.
        if (AppSettings.getAuthType(getContext()).equals("1") || AppSettings.getAuthType(getContext()).equals("2")) {
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InvitationActivity.start(getActivity());
                }
            });
        } else {
            inviteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubscribeCount(String count) {
        // The count string is shown with a fixed suffix appended.
        relativeNumsText.setText(count + "位亲");
    }

    @Override
    public void setRedDotVisible(int visible) {
        eventRedDot.setVisibility(visible);
    }

    @Override
    public void showDefaultHead() {
        // Clearing the stored URL as well keeps settings in step with the default icon shown.
        AppSettings.setBabyHeadImg(getContext(), "");
        babyInfoIcon.setImageResource(R.mipmap.icon_baby_head);
    }

    @Override
    public void showDefaultBackground() {
        headBgImage.setImageResource(R.mipmap.radar_background);
    }

    @Override
    public void showBackgroundUploaded() {
        // Re-requesting baby info makes the header show the background the server now holds.
        requestBabyInfo();
    }

    /**
     * Lets the presenter turn load-more on or off depending on whether more pages exist.
     */
    @Override
    public void setHasContent(boolean hasMore) {
        xRecyclerView.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void onClick(View v) {
        // Routes two ids by hand. The add-baby case starts the activity with a plain intent
        // instead of AddBabyActivity.start.
        switch (v.getId()) {
            case R.id.ll_main_feed_add_baby:
                startActivity(new Intent(getActivity(), AddBabyActivity.class));
                break;
            case R.id.ll_main_feed_input_code:
                InputcodeActivity.start(getActivity(), "", "");
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same name.
        com.umeng.analytics.MobclickAgent.onPageEnd("MainFeedFragment");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBlogState(UrlHolder urlHolder) {
        if (urlHolder != null) {
            String url = urlHolder.getValue();
            feedAdapter.updateBlogState(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentFromDetail(CommentsHolder commentsHolder) {
        if (commentsHolder != null) {
            feedAdapter.updateAddComment(commentsHolder.getTitle(), commentsHolder.getComments());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeleteCommentFromDetail(NameHolder nameHolder) {
        if (nameHolder != null) {
            feedAdapter.updateDeleteComment(nameHolder.getPrimary(), nameHolder.getSecondary());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraisedViewFromDetail(SwappedNameHolder nameHolder) {
        if (nameHolder != null) {
            feedAdapter.updatePraisedView(nameHolder.getPrimary(), nameHolder.getSecondary());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBlogEvent(KeyHolder keyHolder) {
        if (keyHolder != null) {
            String blogId = keyHolder.getKey();
            feedAdapter.removeBlogbyId(blogId);
        }
    }

    /**
     * Only swaps the containers and reloads; AppSettings.setShowFeed is not called here, so
     * updateMainPageVisibility still follows the stored flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chageBabyEvent(PlaceholderBean placeholderBean) {
        fl_main_page.setVisibility(View.VISIBLE);
        ll_main_add_baby.setVisibility(View.GONE);
        reloadBabyFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPublishEvent(PublishBlogHolder publishBlogHolder) {
        // Events without a request are ignored.
        if (publishBlogHolder.getRequest() != null) {
            ((MainFeedPresenter) presenter).addLocalPublish(publishBlogHolder.getRequest());
        }
    }

    /**
     * Used after a baby change: shows loading, then reloads header info and the first page through
     * refreshFeeds.
     */
    private void reloadBabyFeed() {
        showLoading();
        requestBabyInfo();
        ((MainFeedPresenter) presenter).refreshFeeds(AppSettings.getToken(getContext()),
                AppSettings.getUserId(getContext()), AppSettings.getBabyId(getContext()), currentBabyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commitComment(CommentDraft commentDraft) {
        if (commentDraft != null) {
            // PUBLIC posts a new comment on the blog and REPLY answers an existing comment; any
            // other type is ignored. The argument order differs between the two presenter calls,
            // with the text placed before the ids for replies.
            switch (commentDraft.getCommentConfig().commentType) {
                case PUBLIC:
                    ((MainFeedPresenter) presenter).addComment(commentDraft, AppSettings.getToken(getContext()), AppSettings.getUserId(getContext()),
                            AppSettings.getBabyId(getContext()), commentDraft.getCommentConfig().blogId, commentDraft.getText());
                    break;
                case REPLY:
                    ((MainFeedPresenter) presenter).replyToComment(commentDraft, AppSettings.getToken(getContext()), AppSettings.getUserId(getContext()), AppSettings.getBabyId(getContext()),
                            commentDraft.getText(), commentDraft.getCommentConfig().commentId, commentDraft.getCommentConfig().blogId);
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBaby(BlankRecord record) {
        // Storing the flag first means later visibility updates keep showing the add-baby list,
        // which is refilled by loadBabies.
        AppSettings.setShowFeed(false);
        ll_main_add_baby.setVisibility(View.VISIBLE);
        fl_main_page.setVisibility(View.GONE);
        ((MainFeedPresenter) presenter).loadBabies();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editBlog(MainFeedHistoryHolder holder) {
        if (holder != null) {
            feedAdapter.updateBlog(holder.getHistory());
        }
    }

    private void showStateDialog() {
        final DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(getActivity(), "state");
        confirmDialog.setListener(new DeleteConfirmDialog.OnConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                ((MainActivity) getActivity()).showMenuPop(getView().findViewById(R.id.fl_main_feed_rootview));
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void onComplete() {
        // Shows the bar with a starting value of 1 percent; later values arrive through
        // onProgress.
        tv_main_feed_upload_progress.setText("上传进度: 1 %");
        ll_main_feed_upload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(String value) {
        try {
            // Values of 100 or more hide the bar, lower values show it and are remembered for
            // jump2Upload. For example, "42" shows 42 percent, "100" hides the bar, and a
            // non-numeric value throws inside the try, so nothing changes.
            long currentProgress = Long.parseLong(value);
            if (currentProgress >= 100L) {
                ll_main_feed_upload.setVisibility(View.GONE);
            } else {
                ll_main_feed_upload.setVisibility(View.VISIBLE);
                tv_main_feed_upload_progress.setVisibility(View.VISIBLE);
                tv_main_feed_upload_progress.setText("上传进度: " + value + " %");
                this.uploadProgress = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError() {
        // An upload error hides the bar but leaves uploadProgress at its last value.
        ll_main_feed_upload.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page that onPause ends.
        com.umeng.analytics.MobclickAgent.onPageStart("MainFeedFragment");
        // While AppSettings.isRecording is set, each resume returns the feed to its top.
        if (AppSettings.isRecording) {
            xRecyclerView.scrollToPosition(0);
        }
    }

    public static void setFeedResetListener(MainFeedFragment.FeedResetListener listener) {
        feedResetListener = listener;
    }

    public interface FeedResetListener {
        void onFeedReset();
    }

    private class PushResetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the counter bar without touching the launcher badge, unlike the reset path in
            // NewLifeformReceiver.
            pushCount = 0;
            dynamicBar.setVisibility(View.GONE);
            dynamicText.setText("");
        }
    }

    private class NewLifeformReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            boolean fromPushTag = intent.getBooleanExtra("type_tag_from_push_notific", false);
            int pushType = intent.getIntExtra("type_tag_from_push", 1);
            // Only a broadcast flagged as coming from a push with type 2 adds to the counter; a
            // missing type reads as 1. For example, three such broadcasts in a row show the
            // counter text with 3, and any other broadcast resets it to 0.
            if (fromPushTag && pushType == 2) {
                pushCount++;
                dynamicBar.setVisibility(View.VISIBLE);
                dynamicText.setText("宝宝动态+" + pushCount);
            } else {
                pushCount = 0;
                dynamicBar.setVisibility(View.GONE);
                dynamicText.setText("");
                // The reset path also zeroes the launcher badge and the static count kept by
                // IntentService.
                setLauncherBadge(context, pushCount);
                IntentService.badgeCount = 0;
            }
        }
    }

    private void setLauncherBadge(Context context, int num) {
        try {
            Bundle bunlder = new Bundle();
            bunlder.putString("package", context.getPackageName()); // 包名
            // Builds the badge arguments from this package, its launch activity class and the
            // count. The call goes to one launcher's badge content provider.
            bunlder.putString("class", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    .getComponent().getClassName()); // 启动页
            bunlder.putInt("badgenumber", num); // 数字
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
