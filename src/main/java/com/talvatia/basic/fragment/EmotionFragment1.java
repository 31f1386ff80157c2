/*
 * Builds an emoji input panel. onCreateView inflates the layout, looks up the pager, edit text and
 * emoji button, and wires them into an EmotionKeyboard. It then fills the pager with one emoji
 * page fragment and connects the shared emoji click handler to the edit text. contentView is read
 * while the keyboard is built, so bindToContentView only reaches the keyboard if it is called
 * before the view is created. The keyboard calls back setImageViewBackground to swap the button
 * icon, and showSoftInput and isInterceptBackPress forward to the keyboard once it exists.
 */
package com.talvatia.basic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.basic.R;
import com.talvatia.basic.adapter.NoHorizontalScrollerVPAdapter;
import com.talvatia.basic.manager.view.EmotionKeyboard;
import com.talvatia.basic.manager.view.FragmentFactory;
import com.talvatia.basic.manager.view.NoHorizontalScrollerViewPager;
import com.talvatia.basic.utils.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragment1 extends Fragment implements EmotionKeyboard.CallBack {
    private EmotionKeyboard mEmotionKeyboard;
    private NoHorizontalScrollerViewPager viewPager;
    private EditText editText;
    private View contentView;
    private ImageView imageView;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emotion1, container, false);
        // initView has to run first: imageView is bound as the emotion button and viewPager is
        // used by replaceFragment, and both are null until it has run.
        initView(rootView);
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(rootView.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .bindToContent(contentView)//绑定内容view
                .bindToEditText((EditText) rootView.findViewById(R.id.edit_base_reply_comment))//判断绑定那种EditView
                .bindToEmotionButton(imageView)//绑定表情按钮
                .build();
        replaceFragment();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        globalOnItemClickManager.attachToEditText(editText);
        // Registering this fragment as the callback is what lets the keyboard call
        // setImageViewBackground.
        mEmotionKeyboard.setCallBackLister(this);


        return rootView;
    }

    private void replaceFragment() {
        // The factory's fragment at position 1 is cast to EmotiomComplateFragment, so any other
        // type stored there throws ClassCastException.
        int position = 1;
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(position);
        // fragments is a field, so it is cleared before each new view adds its entry.
        fragments.clear();
        fragments.add(f1);
        //设置适配器
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

    }

    protected void initView(View rootView) {
        viewPager = (NoHorizontalScrollerViewPager) rootView.findViewById(R.id.vp_emotionview_layout);
        editText = (EditText) rootView.findViewById(R.id.edit_base_reply_comment);
        imageView = (ImageView) rootView.findViewById(R.id.btn_reply_comment_change_emotion);
    }

    public void bindToContentView(View view) {
        contentView = view;
    }

    @Override
    public void setImageViewBackground(View v, Boolean flag) {
        // If flag is true, the emoji-keyboard icon is shown, and if it is false, the plain
        // keyboard icon is shown. A null flag throws when it is unboxed.
        if (flag) {
            imageView.setImageResource(R.drawable.icon_reply_keybord_emoj);
        }
        if (!flag) {
            imageView.setImageResource(R.drawable.icon_reply_keybord);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showSoftInput() {
        // Sets the same icon as setImageViewBackground(true), then asks the keyboard to hide the
        // emotion layout.
        imageView.setImageResource(R.drawable.icon_reply_keybord_emoj);
        mEmotionKeyboard.hideEmotionLayout(true);
    }

    public boolean isInterceptBackPress() {
        // mEmotionKeyboard is assigned in onCreateView, so calling this before the view exists
        // throws NullPointerException.
        return mEmotionKeyboard.interceptBackPress();
    }
}
