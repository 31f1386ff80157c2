/*
 * Lets the user enter or change a name, with a caller-supplied "state" choosing the title and
 * hint. initData focuses the edit field, reads the state and prefills the field from the "bName"
 * extra. initViews builds the title bar for that state, with this activity as its click listener.
 * Every click is handed to NameEditPresenter together with the field and the state, so saving is
 * decided there.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.login.NameEditContract;
import com.talvatia.wjyb.presenter.login.NameEditPresenter;

public class SetBabyNameActivity extends BaseActivity implements View.OnClickListener,NameEditContract.NameEditView{


    AppCompatEditText nameEdit;


    /**
     * The "1" default lasts only until initData, which overwrites it with the intent extra, or
     * with null if that extra is absent.
     */
    public String state = "1";

    @Override
    protected BasePresenter createPresenter() {

        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_setbabyname;
    }

    @Override
    protected void initData() {
        nameEdit = (AppCompatEditText) findViewById(R.id.setbabyname_edit);
        nameEdit.requestFocus();
        state = getIntent().getExtras().getString("state");
        nameEdit.setText(getIntent().getStringExtra("bName"));
    }

    @Override
    protected void initViews() {
        // With a null state no title bar is set up at all.
        if (state != null) {
            // State "1" keeps the layout's own hint. "4" and every other value set
            // please_editn_newname as the hint and differ only in the title text.
            if (state.equals("1")) {
                getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, -1, null,
                        getResources().getString(R.string.title_right_text),
                        getResources().getString(R.string.setbabyname_title), "", this);

            } else if (state.equals("4")) {
                getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, -1, null,
                        getResources().getString(R.string.title_right_text),
                        getResources().getString(R.string.rename_nick_name), "", this);
                nameEdit.setHint(R.string.please_editn_newname);

            } else {
                getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, -1, null,
                        getResources().getString(R.string.title_right_text),
                        getResources().getString(R.string.setbaby_name_title), "", this);

                nameEdit.setHint(R.string.please_editn_newname);

            }
        }
    }

    protected NameEditPresenter requestOverlayPermission() {
        return new NameEditPresenter(this, this);
    }

    /**
     * The presenter gets the view id, the edit field itself and the state, and decides what the
     * click does.
     */
    @Override
    public void onClick(View view) {
        ((NameEditPresenter)presenter).onClick(view.getId(),nameEdit,state);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
