/*
 * Hosts the message tab: two child fragments, the conversation list and the contact list, share
 * one container and switch when either header label is tapped. initFragment fills the list once in
 * a fixed order, index 0 for messages and 1 for contacts, and shows index 0. showFragment adds a
 * child the first time it is shown and hides the other. The add button opens a drop-down menu,
 * whose QR-code option waits for the camera permission check before opening the scanner.
 */
package com.sysavan.mall.easeim.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseCameraFragment;
import com.sysavan.mall.easeim.activity.AddFriendGroupActivity;
import com.sysavan.mall.easeim.dialog.MsgIndexPop;
import com.garrino.mo.hx.section.group.activity.GroupPrePickActivity;
import com.garrino.mo.main.discover.activity.Discover_QRCode;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

/**
 * @描述tab为消息的fragment
 */
public class MessageIndexFragment extends BaseCameraFragment {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_contact_list)
    TextView tvContactList;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Container in this fragment's layout that holds both children.
     */
    private int fragmentId = R.id.fl_container_im;
    /**
     * Order is fixed: index 0 is MessageFragment and index 1 is ContactListFragment, matching the
     * indices used by the header clicks.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Index of the shown child. It starts at 1 so that the first showFragment call skips the
     * already-shown check.
     */
    private int cuurent = 1;

    @Override
    protected void initView() {
        initFragment();

    }


    private void initFragment() {
        Fragment messageFragment = new MessageFragment();
        // Adding in this order is what makes index 0 the message list and index 1 the contact
        // list.
        addFragment(messageFragment);

        Fragment contactListFragment = new ContactListFragment();
        addFragment(contactListFragment);
        // Shows the message list first, in line with its header label.
        showFragment(0, fragmentId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_index;
    }


    @OnClick({R.id.tv_message, R.id.tv_contact_list, R.id.rl_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_message://切换界面
                // The selected label becomes darker and 18, the other lighter and 15, before the
                // matching child is shown.
                tvMessage.setTextColor(getResources().getColor(R.color.text_color_444444));
                tvMessage.setTextSize(18);
                tvContactList.setTextColor(getResources().getColor(R.color.text_color_a1a1a1));
                tvContactList.setTextSize(15);
                showFragment(0, fragmentId);
                break;

            case R.id.tv_contact_list://切换界面
                tvMessage.setTextColor(getResources().getColor(R.color.text_color_a1a1a1));
                tvMessage.setTextSize(15);
                tvContactList.setTextColor(getResources().getColor(R.color.text_color_444444));
                tvContactList.setTextSize(18);
                showFragment(1, fragmentId);
                break;

            case R.id.rl_add:
                showAddPop();
                break;

        }
    }

    private void showAddPop() {
        MsgIndexPop addPop = new MsgIndexPop(mContext, new MsgIndexPop.OnClickPopCallBack() {
            @Override
            public void onAddFriendGroup() {
                skipAnotherActivity(AddFriendGroupActivity.class);
            }

            @Override
            public void onGreatGroup() {
                GroupPrePickActivity.actionStart(mActivity);
            }

            @Override
            public void onQrCode() {
                // The scanner opens only from onApplyPermissionSuccess, once the permission is
                // granted.
                checkCameraPermission();
            }

        });
        // Moves the drop-down 95 dp left of the add icon and 8 dp below it.
        addPop.showAsDropDown(iv_add, -DisplayUtil.dp2px(mContext, 95), DisplayUtil.dp2px(mContext,8));
    }

    @Override
    protected void onApplyPermissionSuccess() {
        Discover_QRCode.actionStart(mActivity);
    }

    //添加fragment
    private void addFragment(Fragment fragment) {
        // Recreates the list if it is null, so add never runs on null.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(fragment);
    }

    /**
     * 切换fragment的显示
     *
     * @param position 要显示Fragment的索引
     */
    private void showFragment(int position, int fragmentID) {
        // The early return applies only while cuurent is not 1. For example, after showFragment(0)
        // sets cuurent to 0, tapping messages again returns here. On the contacts tab, cuurent is
        // 1, so the check is skipped and the transactions run again.
        if (cuurent != 1) {
            if (getCurrentFrl() == mFragmentList.get(position)) {
                return;
            }
        }
        // The child fragment manager holds the children, in this fragment's fl_container_im.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        //不添加Fragment，直接显示被隐藏的Fragment，隐藏其他的Fragment
        Fragment frl = mFragmentList.get(position);
        // An already added child is not added again; its onResume is called directly instead.
        if (frl.isAdded()) {
            frl.onResume();
        } else {
            transaction.add(fragmentID, frl);
        }
        // Each child gets its own show or hide transaction, committed before the add transaction
        // below.
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            FragmentTransaction hideTransaction = getChildFragmentManager().beginTransaction();
            if (position == i) {
                hideTransaction.show(fragment);
            } else {
                hideTransaction.hide(fragment);
            }
            hideTransaction.commitAllowingStateLoss();
        }
        transaction.commitAllowingStateLoss();
        // Recorded last, so the next call compares against the child shown now.
        cuurent = position;
    }

    private Fragment getCurrentFrl() {
        // Throws IndexOutOfBoundsException if cuurent is past the end of the list.
        return mFragmentList.get(cuurent);
    }
}
