/*
 * Search screen with two tabs: adding friends (tag 0) and joining groups (tag 1). changeView
 * switches the tab styling, hint and visible sections and stores the active tab in tag. Every
 * search, refresh and load-more call reads tag to choose the friend path or the group path.
 * Tapping the non-editable search box opens the matching search screen. Group search is paged ten
 * rows at a time through the XRecyclerView loading callbacks, with PageIndex, baseModel and Model
 * shared between the request callback and the adapter. Friend search fetches one user and shows it
 * as a one-row list.
 */
package com.sysavan.mall.easeim.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanGroupBean;
import com.sysavan.mall.bean.NanGroupListBean;
import com.sysavan.mall.easeim.adapter.AddFriendAdapter;
import com.sysavan.mall.easeim.adapter.AddGroupListAdapter;
import com.garrino.mo.xrecycle.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加友页面
 */
public class AddFriendGroupActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.add_left)
    TextView add_left;
    @BindView(R.id.add_right)
    TextView add_right;
    @BindView(R.id.seek_edit)
    EditText seek_edit;
    @BindView(R.id.seek_lin)
    LinearLayout seek_lin;
    @BindView(R.id.qrcode_lin)
    LinearLayout qrcode_lin;
    @BindView(R.id.ID_Txt)
    TextView ID_Txt;
    @BindView(R.id.group_Xrecycler)
    XRecyclerView group_Xrecycler;

    @BindView(R.id.friend_Xrecycler)
    XRecyclerView friend_Xrecycler;

    private AddGroupListAdapter mGroupAdapter;
    /**
     * Last parsed group page. Each successful group response replaces it, and it is handed to the
     * adapter together with the accumulated list.
     */
    private NanGroupListBean Model;
    /**
     * Groups collected across pages. A response for page 1 starts a fresh list, and later pages
     * append to it.
     */
    private List<NanGroupBean> baseModel;
    /**
     * One-based page number of the group search. onRefresh resets it to 1, onLoadMore raises it
     * before the request, and an empty later page lowers it again.
     */
    private int PageIndex = 1;

    /**
     * Holds at most one user, since each friend search clears it before adding the single result.
     */
    private List<NanUserBean> mFriedList;
    private AddFriendAdapter mFriendAdapter;

    /**
     * tag = 0 为加好友
     * tag = 1 加群
     */
    private int tag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend_group;
    }


    @Override
    protected void initView() {
        super.initView();
        // 好友
        friend_Xrecycler.setPullRefreshEnabled(false);
        // The friend result is a single user, so this list needs neither pull-to-refresh nor
        // paging.
        friend_Xrecycler.setLoadingMoreEnabled(false);

        // 加群listView
        group_Xrecycler.setLoadingListener(this);

        // Starts on the friend tab, which also hides both result lists and shows the QR code
        // section.
        tag = 0;
        changeView(tag);
        add_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeView(0);
            }
        });
        add_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeView(1);
            }
        });
        ID_Txt.setText("我的ID：" + PrefUtil.getUser().getSouthId());
        // With focus disabled the box takes no typing here. A tap goes to the click listener set
        // in initEvent, which opens a separate search screen.
        seek_edit.setFocusable(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        rl_back.setOnClickListener(view -> back());

        seek_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen depends on the tab that is active when the box is tapped.
                if(tag == 0){
                    // 加好友
                    skipAnotherActivity(SearchAddFriendActivity.class);

                }else if(tag == 1){
                    // 加群
                    skipAnotherActivity(SearchGroupActivity.class);
                }
            }
        });
    }

    /**
     * On the friend tab a refresh repeats the one-user search. On the group tab it restarts from
     * page 1.
     */
    @Override
    public void onRefresh() {
        if (tag == 0) {
            // 添加好友
            getFriendData();
        } else if (tag == 1) {
            PageIndex = 1;
            getGroupData();
        }
    }

    @Override
    public void onLoadMore() {
        if (tag == 0) {
            // 添加好友
            getFriendData();
        } else if (tag == 1) {
            // Raised before the request so getGroupData asks for the next page. For example, after
            // page 2 is shown, loading more requests page 3.
            PageIndex++;
            getGroupData();
        }
    }

    /**
     * tag = 0 为加好友
     * tag = 1 加群
     */
    private void changeView(int tag) {
        // The parameter shadows the field. Only 0 and 1 change anything, and the field is written
        // inside each branch, so any other value leaves the tab and views as they were.
        if (tag == 0) {
            this.tag = 0;
            add_left.setBackgroundResource(R.drawable.friend_add_left);
            add_left.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            add_right.setBackground(null);
            add_right.setTextColor(ContextCompat.getColor(mActivity, R.color.app_main_color));
            seek_edit.setHint("ID/手机号");
            // Both tabs hide the two result lists, so results from the previous tab are not left
            // visible after switching. Only the friend tab shows the QR code section.
            group_Xrecycler.setVisibility(View.GONE);
            qrcode_lin.setVisibility(View.VISIBLE);
            friend_Xrecycler.setVisibility(View.GONE);
            AndroidUtil.hideKeyboard(seek_edit);
        } else if (tag == 1) {
            this.tag = 1;
            add_right.setBackgroundResource(R.drawable.friend_add_right);
            add_right.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            add_left.setBackground(null);
            add_left.setTextColor(ContextCompat.getColor(mActivity, R.color.app_main_color));
            seek_edit.setHint("搜索群ID");
            group_Xrecycler.setVisibility(View.GONE);
            qrcode_lin.setVisibility(View.GONE);
            friend_Xrecycler.setVisibility(View.GONE);
            AndroidUtil.hideKeyboard(seek_edit);
        }
    }

    /**
     * Editor-action handler for the search box. It hides the soft keyboard on any action but
     * starts a search only on the keyboard's search action, on whichever tab is active at that
     * moment.
     */
    private  class SeekOnEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(mActivity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(seek_edit.getWindowToken(), 0);
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (tag == 0) {
                    getFriendData();
                } else if (tag == 1) {
                    getGroupData();
                }
            }
            // Returning false lets the framework go on with its own handling of the action.
            return false;
        }
    }

    /**
     * Last trimmed search text, rewritten by each friend or group search before it is checked.
     */
    String searchStr;

    /**
     * 获取群数据
     */
    private void getGroupData() {
        searchStr = seek_edit.getText().toString().trim();
        if (StringUtil.isBlank(searchStr)) {
            T.ss("请输入搜索内容");
            // refreshComplete is called even on blank input so that a pull-to-refresh already
            // started does not keep spinning.
            group_Xrecycler.refreshComplete();

            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("search", searchStr);
        params.put("pageNum", String.valueOf(PageIndex));
        params.put("pageSize", "10");
        HttpSender httpSender = new HttpSender(HttpUrl.getSearchGroup, "搜索群组", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    Model = GsonUtil.getInstance().json2Bean(json_data, NanGroupListBean.class);
                    // Page 1 empties the previous list before a new one is made, so an adapter
                    // built on the old list sees it empty too.
                    if (PageIndex == 1) {
                        if (baseModel != null) {
                            baseModel.clear();
                        }
                        baseModel = new ArrayList<>();
                    }

                    // A null parse result counts as an empty page.
                    if (Model != null && Model.getList() != null && Model.getList().size() > 0) {
                        // Page 1 rebuilds the adapter through initlist. Later pages keep the
                        // existing adapter and hand it the whole accumulated list, not only the
                        // new rows.
                        baseModel.addAll(Model.getList());
                        if (PageIndex == 1) {
                            group_Xrecycler.refreshComplete();
                            initlist(mActivity);
                        } else {
                            group_Xrecycler.loadMoreComplete();
                            mGroupAdapter.addMoreData(baseModel);
                        }
                    } else if (PageIndex == 1) {
                        // An empty first page clears the views and ends refresh.
                        group_Xrecycler.removeAllViews();
                        group_Xrecycler.refreshComplete();
                        T.ss("没有搜到");
                    } else {
                        // An empty later page keeps the shown rows and the page number.
                        PageIndex--;
                        // Undoes the increment from onLoadMore. After an empty page 3 the index is
                        // back at 2, so the next load-more asks for page 3 again.
                        group_Xrecycler.loadMoreComplete();
                    }
                } else {
                    T.ss(msg);

                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * Builds a new adapter over baseModel and Model and attaches it with a fresh layout manager.
     * Here it is called only for page 1 results, so each new search replaces the previous adapter.
     */
    public void initlist(final Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        group_Xrecycler.setLayoutManager(linearLayoutManager);
        group_Xrecycler.setHasFixedSize(true);
        mGroupAdapter = new AddGroupListAdapter(context, baseModel, Model);
        group_Xrecycler.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickLitener(new AddGroupListAdapter.OnItemClickLitener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                baseModel.get(position).getGroupId();
            }
        });
    }


    /**
     * 获取添加的好友
     */
    private void getFriendData() {
        // Unlike the group search, a blank text here just shows the prompt and returns, without
        // ending any refresh state.
        searchStr = seek_edit.getText().toString().trim();
        if (StringUtil.isBlank(searchStr)) {
            T.ss("请输入搜索内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("search", searchStr);
        HttpSender httpSender = new HttpSender(HttpUrl.getSearchUser, "查找用户", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // A parsed user replaces whatever the list held, so the list shows only the
                    // latest single match.
                    NanUserBean user = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    if (user != null) {
                        if (mFriedList == null) {
                            mFriedList = new ArrayList<>();
                        }
                        mFriedList.clear();
                        mFriedList.add(user);
                        handleFriendData();
                    } else {
                        T.ss("没有搜到");
                    }

                } else {
                    T.ss(msg);
                }
            }
        }, false);

        httpSender.setContext(mActivity);
        httpSender.sendGet();

    }

    private void handleFriendData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        friend_Xrecycler.setLayoutManager(linearLayoutManager);
        friend_Xrecycler.setHasFixedSize(true);
        // Each friend search creates a new adapter and layout manager rather than updating the old
        // adapter.
        mFriendAdapter = new AddFriendAdapter(mActivity, mFriedList);
        friend_Xrecycler.setAdapter(mFriendAdapter);
        mFriendAdapter.setOnItemClickLitener(new AddFriendAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                T.ss("添加好友");

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }


        });
    }
}
