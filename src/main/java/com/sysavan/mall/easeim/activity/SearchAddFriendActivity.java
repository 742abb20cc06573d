/*
 * Searches for a user by the text in the search box and lists the match, which can then be opened
 * to add that user as a friend. The keyboard's search action hides the keyboard and sends a GET
 * with the trimmed text. A successful reply is parsed into one NanUserBean that replaces the
 * list's contents. Each successful search rebuilds the layout manager and adapter over that list,
 * and tapping a row opens AddFriendDetailActivity with the user's ID and addType "1".
 * Pull-to-refresh and load-more are off, so searching is the only way to fill the list.
 */
package com.sysavan.mall.easeim.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.easeim.adapter.AddFriendAdapter;
import com.garrino.mo.xrecycle.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAddFriendActivity extends BaseActivity {

    private View cancel_txt;
    private EditText seek_edit;

    @BindView(R.id.friend_Xrecycler)
    XRecyclerView friend_Xrecycler;

    String searchStr;

    /**
     * Holds at most one user, because each successful search clears it before adding the result.
     * It is created on the first hit and is null before that.
     */
    private List<NanUserBean> mFriedList;
    private AddFriendAdapter mFriendAdapter;



    @Override
    protected void initView() {
        super.initView();
        cancel_txt=findViewById(R.id.cancel_txt);
        seek_edit=(EditText)findViewById(R.id.seek_edit);


        cancel_txt.setOnClickListener(v -> {
            back();

        });

        seek_edit.setOnEditorActionListener(new SeekOnEditorListener());

        friend_Xrecycler.setPullRefreshEnabled(false);
        friend_Xrecycler.setLoadingMoreEnabled(false);//禁用上拉加载



    }

    private void getFriendData(){
        searchStr = seek_edit.getText().toString().trim();
        // Blank input stops here with a prompt, and no request is sent.
        if (StringUtil.isBlank(searchStr)) {
            T.ss("请输入搜索内容");
            return;
        }

       Map<String, Object> map = new HashMap<>();
        map.put("search",searchStr);
        HttpSender httpSender = new HttpSender(HttpUrl.getSearchUser, "查找用户", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int data_status, String data_description, String json_data) {

                if (data_status == Constants.REQUEST_SUCCESS_CODE) {
                    // The data is parsed as a single object, not a list. A null result gives the
                    // not-found toast, and the previous result stays on screen.
                    NanUserBean user = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    if (user !=null){
                        if (mFriedList==null){
                            mFriedList=new ArrayList<>();
                        }
                        mFriedList.clear();
                        mFriedList.add(user);
                        handleFriendData();
                    }else {
                        T.ss("没有搜到");
                    }
                } else {
                    T.ss(data_description);
                }

            }
        }, false);

        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void handleFriendData() {

        // A new layout manager and adapter are created on every call, so the click listener is
        // replaced rather than added again.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        friend_Xrecycler.setLayoutManager(layoutManager);
        friend_Xrecycler.setHasFixedSize(true);
        mFriendAdapter = new AddFriendAdapter(mActivity, mFriedList);
        friend_Xrecycler.setAdapter(mFriendAdapter);
        mFriendAdapter.setOnItemClickLitener(new AddFriendAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(mActivity, AddFriendDetailActivity.class);
                // The clicked position is used directly as an index into mFriedList.
                intent.putExtra("friendUserId", mFriedList.get(position).getUserId());
                intent.putExtra("addType", "1");//添加好友
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

    }


    //点击搜索
    private class SeekOnEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden for any editor action, not only for search.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(seek_edit.getWindowToken(), 0);
            }
            //提交数据
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getFriendData();
            }

            // Returning false leaves the action unconsumed, so the framework's default handling
            // still runs.
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_add_friend;
    }
}
