/*
 * Searches groups by keyword and shows the results in a paged XRecyclerView whose rows open the
 * group detail screen. A search starts from the keyword in the intent, from the keyboard's search
 * action, or from pull-to-refresh. Each of these goes through initData, which stores the keyword
 * in seekStr and resets PageIndex to 1. Load-more only advances PageIndex and reuses seekStr, so
 * later pages follow the last submitted keyword even if the edit box has changed since.
 * groupMethod sends the GET, and its callback replaces the list on page 1 or appends to it on
 * later pages.
 */
package com.garrino.mo.main.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.bean.NanGroupBean;
import com.sysavan.mall.bean.NanGroupListBean;
import com.sysavan.mall.easeim.adapter.AddGroupListAdapter;
import com.garrino.mo.R;
import com.garrino.mo.staticdata.SetStatusBar;
import com.garrino.mo.xrecycle.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索群的列表（分页）
 */
public class Friend_Add_seekPerson_GruopList extends AppCompatActivity implements XRecyclerView.LoadingListener {
    private EditText seek_edit;//搜索编辑框
    private XRecyclerView list_xrecycler;
    /**
     * Backing list shared with the adapter; row clicks index straight into it, so its order must
     * match what is shown.
     */
    private final List<NanGroupBean> baseModel = new ArrayList<>();
    private AddGroupListAdapter mAdapter;
    /**
     * 1-based page number sent as pageNum; initData resets it to 1 and onLoadMore increases it.
     */
    private int PageIndex;//当前页数
    private String seekStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendadd_seekperson_friendlist);
        //该activity 状态栏图标黑色
        SetStatusBar.StatusBar(this);
        SetStatusBar.MIUISetStatusBarLightMode(getWindow(), true);
        SetStatusBar.FlymeSetStatusBarLightMode(getWindow(), true);

        findViewById(R.id.cancel_txt).setOnClickListener(v -> finish());
        seek_edit = findViewById(R.id.seek_edit);
        seek_edit.setHint("搜索群聊");
        seek_edit.setOnEditorActionListener(new SeekOnEditorListener());
        list_xrecycler = findViewById(R.id.list_xrecycler);
        list_xrecycler.setLoadingListener(this);
        list_xrecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddGroupListAdapter(this, baseModel, null);
        list_xrecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new AddGroupListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Friend_Group_Detail.actionStart(Friend_Add_seekPerson_GruopList.this, baseModel.get(position).getGroupId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        String seek = getIntent().getStringExtra("seekStr");
        seek_edit.setText(seek);
        // A missing extra is searched as an empty keyword rather than null, so the first page is
        // requested as soon as the screen opens.
        initData(seek == null ? "" : seek.trim());
    }

    @Override
    public void onRefresh() {
        // Refresh re-reads the edit box, so it uses text that was typed without pressing search.
        initData(seek_edit.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // No upper bound is checked; a later page that comes back empty simply appends nothing and
        // shows no toast.
        PageIndex++;
        groupMethod();
    }

    private void initData(String seek) {
        seekStr = seek;
        PageIndex = 1;
        groupMethod();
    }

    private class SeekOnEditorListener implements EditText.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //点击搜索的时候隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(seek_edit.getWindowToken(), 0);
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                initData(seek_edit.getText().toString().trim());
            }
            // The keyboard is hidden for any editor action, but only the search action starts a
            // new search. Returning false leaves the action to the IME's default handling.
            return false;
        }
    }

    //搜索网络请求
    private void groupMethod() {
        Map<String, Object> params = new HashMap<>();
        params.put("search", seekStr);
        params.put("pageNum", String.valueOf(PageIndex));
        params.put("pageSize", "10");
        HttpSender httpSender = new HttpSender(HttpUrl.getSearchGroup, "搜索群组", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // Page 1 clears the old results and ends the refresh indicator, while later pages
                // end the load-more indicator instead, so each request closes the spinner that
                // started it.
                if (PageIndex == 1) {
                    baseModel.clear();
                    list_xrecycler.refreshComplete();
                } else {
                    list_xrecycler.loadMoreComplete();
                }
                // A non-success code is treated like an empty page. On page 1 the toast shows the
                // server message for a failure and "没有搜到" for an empty success; empty later pages
                // stay silent.
                NanGroupListBean model = code == Constants.REQUEST_SUCCESS_CODE ? GsonUtil.getInstance().json2Bean(json_data, NanGroupListBean.class) : null;
                if (model != null && model.getList() != null && !model.getList().isEmpty()) {
                    baseModel.addAll(model.getList());
                } else if (PageIndex == 1) {
                    T.ss(code == Constants.REQUEST_SUCCESS_CODE ? "没有搜到" : msg);
                }
                // The adapter gets the same list object and is refreshed even when nothing was
                // added, so a page 1 that was cleared and came back empty shows as an empty list.
                mAdapter.addMoreData(baseModel);
            }
        }, false);
        httpSender.setContext(this);
        httpSender.sendGet();
    }
}
