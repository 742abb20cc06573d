/*
 * Searches groups by the text in the search box and shows the matches in a paged pull-to-refresh
 * list; tapping a row opens SearchGroupInfoActivity for that row's group. A search key action or a
 * pull-to-refresh resets PageIndex to 1, and load-more increments it; all three paths go through
 * getGroupData, which sends a GET with the trimmed text and page number. The response callback
 * shares PageIndex, Model and baseModel: page 1 rebuilds the list and adapter through initlist,
 * and later pages append to baseModel. Every outcome ends the refresh or load-more indicator.
 */
package com.sysavan.mall.easeim.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanGroupBean;
import com.sysavan.mall.bean.NanGroupListBean;
import com.sysavan.mall.easeim.adapter.SearchGroupAdapter;
import com.garrino.mo.xrecycle.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGroupActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.cancel_txt)
    TextView cancel_txt;
    @BindView(R.id.group_Xrecycler)
    XRecyclerView group_Xrecycler;

    /**
     * Page numbering starts at 1, and the value is sent as pageNum.
     */
    private int PageIndex=1;//当前页数
    private SearchGroupAdapter mGroupAdapter;
    /**
     * Last parsed response page; initlist also hands it to the adapter.
     */
    private NanGroupListBean Model;
    /**
     * Rows gathered across all loaded pages; item clicks index into this list, so adapter
     * positions must match it.
     */
    private List<NanGroupBean> baseModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    protected void initView() {
        super.initView();
        // Example: after page 1, load-more sets PageIndex to 2 and requests the next 10; if that
        // page comes back empty, the callback steps it back to 1.
        group_Xrecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                PageIndex=1;
                getGroupData();
            }

            @Override
            public void onLoadMore() {
                PageIndex++;
                getGroupData();
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The keyboard is hidden on any editor action, not only on search.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
                }
                // Only the search action starts a new query, and it always starts from page 1;
                // returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    PageIndex=1;
                    getGroupData();
                }
                return false;
            }

        });
    }

    private void getGroupData() {
        String search=et_search.getText().toString().trim();
        // Blank or whitespace-only text sends no request, but both indicators are still ended
        // because a refresh or load-more may have started them.
        if(StringUtil.isBlank(search)){
            T.ss("请输入搜索内容");
            group_Xrecycler.refreshComplete();
            group_Xrecycler.loadMoreComplete();
            return;
        }
        Map<String,String> data=new HashMap<>();
        data.put("search",search);
        data.put("pageNum",String.valueOf(PageIndex));
        // Page size is fixed at 10 here.
        data.put("pageSize","10");
        HttpSender httpSender=new HttpSender(HttpUrl.getSearchGroup,"搜索群组",data,
                new MyOnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        if(code==Constants.REQUEST_SUCCESS_CODE){
                            Model = GsonUtil.getInstance().json2Bean(json_data, NanGroupListBean.class);
                            // Page 1 always starts a new list, so earlier results never mix with a
                            // new search.
                            if (PageIndex == 1) {//如果是刷新重新赋值
                                if (baseModel != null) {//如果集合不为空先清空
                                    baseModel.clear();
                                }
                                baseModel = new ArrayList<>();
                            }
                            // A null Model (json_data that does not parse) counts as an empty page.
                            if (Model != null && Model.getList()!= null && Model.getList().size() > 0) {
                                // list不为空就开始，进行数据填充
                                baseModel.addAll(Model.getList());
                                // Only page 1 creates the adapter, so a later page needs
                                // mGroupAdapter from an earlier successful page 1.
                                if (PageIndex == 1) {
                                    group_Xrecycler.refreshComplete();
                                    initlist(mActivity);
                                } else {
                                    group_Xrecycler.loadMoreComplete();
                                    mGroupAdapter.addMoreData(baseModel);
                                }
                            } else if (PageIndex == 1) {
                                // An empty first page removes the list's child views and shows
                                // "not found".
                                group_Xrecycler.removeAllViews();
                                group_Xrecycler.refreshComplete();
                                T.ss("没有搜到");
                            } else {
                                // An empty later page keeps the shown results and the page number.
                                PageIndex--;
                                group_Xrecycler.loadMoreComplete();
                            }
                        }else{
                            T.ss(msg);
                            group_Xrecycler.refreshComplete();
                            group_Xrecycler.loadMoreComplete();
                        }
                    }
        },false);
        // The context is set before the request is sent.
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * Called on every successful first page, so each new search replaces the layout manager and
     * adapter over the current baseModel.
     */
    public void initlist(final Context context) {
        //线性显示
        LinearLayoutManager manager = new LinearLayoutManager(context);
        group_Xrecycler.setLayoutManager(manager);
        //设置固定大小
        group_Xrecycler.setHasFixedSize(true);
        //初始化自定义的适配器
        mGroupAdapter = new SearchGroupAdapter(context, baseModel, Model);
        //为recyclerView设置适配器
        group_Xrecycler.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickLitener(new SearchGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes baseModel directly to find the group id sent as the
                // "groupId" extra.
                String groupId = baseModel.get(position).getGroupId();
                Intent intent=new Intent(mActivity, SearchGroupInfoActivity.class);
                intent.putExtra("groupId",groupId);
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

}
