/*
 * Screen for registering a baby: photo, name, gender, birthday and the user's relationship. It
 * mostly wires views and forwards each click id to AddBabyPresenter.onViewClick. The presenter
 * answers through the AddBabyUiCallback and AddBabyView methods here, which restyle buttons,
 * gather the form for validation, open the date or photo picker and report the outcome. Photo
 * selection goes through BabyHeadPicker and onActivityResult, behind runtime permissions handled
 * with EasyPermissions. A chosen relationship arrives later through onNewIntent. initViews depends
 * on the views looked up in initData.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.AddBabyResponse;
import com.talvatia.wjyb.presenter.login.AddBabyContract;
import com.talvatia.wjyb.presenter.login.AddBabyPresenter;
import com.talvatia.wjyb.ui.view.BabyHeadPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

public class AddBabyActivity extends BaseActivity implements View.OnClickListener, AddBabyContract.AddBabyView, AddBabyPresenter.AddBabyUiCallback {

    /**
     * Today's date as text, set in initData and passed to the presenter's date picker as its
     * reference date. It is static, so the last instance created overwrites it.
     */
    public static String todayDate = "";
    /**
     * Static and public, so it outlives this screen and can be written from elsewhere. This class
     * only reads it, to load the avatar and to submit the form.
     */
    public static String photoPath = "";
    private ImageView backButton;
    private CircleImageView photoView;
    private RelativeLayout secondLayout;
    private RelativeLayout haveCodeLayout;
    private TextView titleView;
    private TextView photoHintView;
    private TextView fatherButton;
    private TextView motherButton;
    private TextView elseButton;
    private TextView babyNameView;
    private TextView boyButton;
    private TextView girlButton;
    private TextView birthdayView;
    private AppCompatButton submitButton;
    private LinearLayout titleLayout;
    private LinearLayout relationshipLayout;
    private ImageView relationshipArrow;
    private TextView relationshipView;
    /**
     * Filled only by onNewIntent from the relationName and relationId extras; both stay empty
     * until then.
     */
    private String relationName = "";
    private String relationId = "";
    private BabyHeadPicker photoPicker;

    @Override
    protected int refreshInfo() {
        return R.layout.activity_addbaby;
    }

    @Override
    protected void initData() {
        titleLayout = (LinearLayout) findViewById(R.id.addbaby_title);
        backButton = (ImageView) titleLayout.findViewById(R.id.title_back);
        titleView = (TextView) titleLayout.findViewById(R.id.title_name);
        photoView = (CircleImageView) findViewById(R.id.addbaby_photo);
        photoHintView = (TextView) findViewById(R.id.addbaby_photo_text);
        fatherButton = (TextView) findViewById(R.id.addbaby_father);
        motherButton = (TextView) findViewById(R.id.addbaby_mother);
        elseButton = (TextView) findViewById(R.id.addbaby_else);
        babyNameView = (TextView) findViewById(R.id.addbaby_babyname);
        boyButton = (TextView) findViewById(R.id.addbaby_boy);
        girlButton = (TextView) findViewById(R.id.addbaby_girl);
        birthdayView = (TextView) findViewById(R.id.addbaby_birthday);
        submitButton = (AppCompatButton) findViewById(R.id.addbaby_btn);
        haveCodeLayout = (RelativeLayout) findViewById(R.id.addbaby_havecode_re);
        relationshipLayout = (LinearLayout) findViewById(R.id.addbaby_relationship_lin);
        relationshipArrow = (ImageView) findViewById(R.id.addbaby_relationship_right);
        relationshipView = (TextView) findViewById(R.id.addbaby_relationship_text);
        secondLayout = (RelativeLayout) findViewById(R.id.addbaby_re_two);

        // The yyyy-MM-dd pattern zero-pads month and day, producing a four-digit year, dash,
        // two-digit month, dash, two-digit day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date());
        todayDate = today;
        // 默认显示女孩
        boyButton.setBackgroundResource(R.drawable.shap_relationship_nomal);
        boyButton.setTextColor(getResources().getColor(R.color.relationship_color));
        girlButton.setBackgroundResource(R.drawable.shap_relationship_select);
        girlButton.setTextColor(getResources().getColor(R.color.color_white));

        photoPicker = new BabyHeadPicker();
    }

    @Override
    protected void initViews() {
        // The "state" extra is the isHome flag passed to start; true shows the back button, false
        // hides it, as in the first-run path.
        Bundle bundle = getIntent().getExtras();
        Boolean state = bundle.getBoolean("state");
        titleView.setText(R.string.addbaby_title);
        if (state) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        elseButton.setOnClickListener(this);
        fatherButton.setOnClickListener(this);
        motherButton.setOnClickListener(this);
        girlButton.setOnClickListener(this);
        boyButton.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        haveCodeLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        relationshipView.setOnClickListener(this);
        getTitleBar().setRightButtonVisible(false);
        ((AddBabyPresenter) presenter).setUiCallback(this);
    }

    @Override
    protected AddBabyPresenter createPresenter() {
        // Passes this activity twice: once as the host context and once as the AddBabyView the
        // presenter reports to.
        return new AddBabyPresenter(AddBabyActivity.this, this);
    }

    /**
     * Only the clicked view's id reaches the presenter. Any visible change comes back through the
     * callbacks registered in initViews.
     */
    @Override
    public void onClick(View v) {
        ((AddBabyPresenter) presenter).onViewClick(v.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an already-running instance receives a new launch intent. The relationship
        // extras are read here, not in initViews.
        Bundle bundle = intent.getExtras();
        relationName = bundle.getString("relationName");
        relationId = bundle.getString("relationId");
        // A non-empty name swaps the chooser layout for the text and arrow showing the choice, and
        // hands the relation id to the presenter for submission.
        if (!relationName.equals("")) {
            relationshipLayout.setVisibility(View.GONE);
            relationshipView.setVisibility(View.VISIBLE);
            relationshipArrow.setVisibility(View.VISIBLE);
            relationshipView.setText(relationName);
            ((AddBabyPresenter) presenter).setRelationCode(relationId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) { // 用户取消时不处理
            // Request codes chain the photo flow. Code 1 starts a crop with no source Uri. Code 2
            // crops the Uri returned in data. Code 3 saves the cropped result, then loads
            // photoPath into the avatar view.
            switch (requestCode) {
                case 1:
                    photoPicker.cropImage(this, null);
                    break;
                case 2:
                    if (data != null) photoPicker.cropImage(this, data.getData());
                    break;
                case 3:
                    if (data != null) {
                        try {
                            photoPicker.saveAvatar("addBaby", data, photoView);

                            Glide.with(this).load(photoPath).into(photoView);

                            // Clearing the hint text marks that a photo is now shown; a failure
                            // while saving leaves the hint in place.
                            photoHintView.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Checked separately from the switch, because code 10 falls to its default branch. A
            // result of 100 carries the entered name under the "name" extra.
            if (requestCode == 10 && resultCode == 100) {
                Bundle bundle = data.getExtras();
                babyNameView.setText(bundle.getString("name"));
            }
        }
    }

    @Override
    public void showAddBabySuccess(AddBabyResponse addBabyResponse) {
        hideLoading();
        ToastUtils.showToast(R.string.addbaby_success);
    }


    @Override
    public void showError(String errorMsg) {
        hideLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
    }

    /**
     * EasyPermissions calls a method annotated with request code 99 again once those permissions
     * are granted. So the denied path requests permissions and returns, and this method re-enters
     * on success.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(99)
    @Override
    public void showPhotoPicker() {
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, photoPermissions)) {
            photoPicker.showPickerPopup(this, R.id.addboby_activity);
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "确定", 99, photoPermissions);
        }
    }

    @Override
    public void openNameInput() {
        ((AddBabyPresenter) presenter).setBabyName(babyNameView.getText().toString().trim());
    }

    @Override
    public void submitForm() {
        // Name and birthday are trimmed view text; the photo is the static photoPath, which is
        // still empty if no avatar was chosen.
        String name = babyNameView.getText().toString().trim();
        String birthday = birthdayView.getText().toString().trim();
        ((AddBabyPresenter) presenter).validateBaby(name, birthday, photoPath);
    }

    @Override
    public void openBirthdayPicker() {
        ((AddBabyPresenter) presenter).showDatePicker(birthdayView, todayDate);
    }

    @Override
    public void setGender(boolean isBoy) {
        // Exactly one of the two gender buttons gets the selected drawable and white text; the
        // other reverts to the normal style.
        if (isBoy) {
            girlButton.setBackgroundResource(R.drawable.shap_relationship_nomal);
            girlButton.setTextColor(getResources().getColor(R.color.relationship_color));
            boyButton.setBackgroundResource(R.drawable.shap_relationship_select);
            boyButton.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            boyButton.setBackgroundResource(R.drawable.shap_relationship_nomal);
            boyButton.setTextColor(getResources().getColor(R.color.relationship_color));
            girlButton.setBackgroundResource(R.drawable.shap_relationship_select);
            girlButton.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    public void setParentRole(boolean isFather) {
        // Mirrors setGender for the father and mother buttons. The third relationship option keeps
        // whatever style it had.
        if (isFather) {
            fatherButton.setBackgroundResource(R.drawable.shap_relationship_select);
            fatherButton.setTextColor(getResources().getColor(R.color.color_white));
            motherButton.setBackgroundResource(R.drawable.shap_relationship_nomal);
            motherButton.setTextColor(getResources().getColor(R.color.relationship_color));
        } else {
            fatherButton.setBackgroundResource(R.drawable.shap_relationship_nomal);
            fatherButton.setTextColor(getResources().getColor(R.color.relationship_color));
            motherButton.setBackgroundResource(R.drawable.shap_relationship_select);
            motherButton.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the app-wide activity list kept by MainApp, after the base class
        // teardown.
        MainApp.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and any AfterPermissionGranted method.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        super.onPermissionsDenied(requestCode, perms);
        // When a permission was denied with "don't ask again", a request can no longer show a
        // prompt, so the user is sent to the settings dialog instead.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("请设置相应的权限")
                    .build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);
        photoPicker.showPickerPopup(this, R.id.addboby_activity);
    }

    /**
     * Builds the launch intent. name and code become the relationship extras that onNewIntent
     * reads. isHome becomes the "state" flag that controls the back button.
     */
    public static void start(Context context, String name, String code, boolean isHome) {
        Intent i = new Intent(context, AddBabyActivity.class);
        i.putExtra("relationName", name);
        i.putExtra("relationId", code);
        i.putExtra("state", isHome);
        context.startActivity(i);
    }

    /**
     * Same as start; both entry points build the same intent.
     */
    public static void jumpTo(Context context, String name, String code, boolean isHome) {
        start(context, name, code, isHome);
    }
}
