/*
 * Drives a search screen that shows saved keyword history as tags and live goods suggestions as a
 * list. On start it loads the history from shared preferences, focuses the search box and shows
 * the soft keyboard after a short delay. Each non-blank text change first looks for matching goods
 * in the local GreenDAO store, and asks the server only when nothing matches; server results are
 * cached locally before they are shown. Showing suggestions hides the history panel and shows the
 * cancel button, and blank text reverses that. A submitted keyword goes to the front of the
 * history, which is written back to preferences as JSON in onDestroy.
 */
package com.sysavan.mall.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.SearchGoodsAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.KeySeyBean;
import com.sysavan.mall.bean.SearchGoodsBean;
import com.sysavan.mall.greendao.SearchGoodsBeanDaoUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tg_parent_history)
    TagContainerLayout tg_parent_history;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.recycleView_search)
    RecyclerView recycleView_search;

    /**
     * In-memory keyword history, newest first, capped at 20 entries by
     * addToLocalHistoryKeywordList; it is both the tag list shown on screen and the list saved in
     * onDestroy.
     */
    private List<String> historyKeyWordsList = new ArrayList<>();

    private SearchGoodsAdapter mSearchAdapter;
    /**
     * Local cache of suggested goods, created in initLocalData and queried on every non-blank text
     * change, so it must exist before the text listener can fire.
     */
    private SearchGoodsBeanDaoUtils mDaoUtils;
    /**
     * Keyboard service kept for hideSoftInput, which uses it on back, on search and on item
     * clicks.
     */
    private InputMethodManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLocalData() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initDataDictionary();
        initGreenDao();
    }

    private void initDataDictionary() {
        // A blank stored string means no history was ever saved, so the panel is hidden without
        // parsing.
        String json = SharePref.local().getHistoryKeyWordJson();
        if (!StringUtil.isBlank(json)) {
            getLocalHistoryKeywordList(json);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * 获取本地搜索记录
     *
     * @param json 本地 json 数据
     */
    private void getLocalHistoryKeywordList(String json) {
        // A null parse result and an empty list both hide the panel; only a non-empty list
        // replaces historyKeyWordsList and the tags.
        KeySeyBean key_bean = GsonUtil.getInstance().json2Bean(json, KeySeyBean.class);
        if (null != key_bean) {
            if (!ListUtils.isEmpty(key_bean.getHistoryKeyWordsList())) {
                // Clearing first makes a repeated load replace the in-memory list instead of
                // appending duplicates to it.
                historyKeyWordsList.clear();
                historyKeyWordsList.addAll(key_bean.getHistoryKeyWordsList());
                tg_parent_history.setTags(historyKeyWordsList);
                ll_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.GONE);
            }
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // 获取焦点
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        // The keyboard request is deferred 200 ms on a one-shot Timer, which cancels itself after
        // running so its background thread ends.
        Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 弹出软键盘
                        inputManager.showSoftInput(et_search, 0);
                        timer.cancel();
                    }
                }, 200);

        initRecyclerView();
    }

    @Override
    protected void initEvent() {
        // 搜索记录
        setOnTagClickListener(tg_parent_history);
        // 搜索
        initSearchEvent();
    }

    /**
     * 搜索标签点击事件
     *
     * @param tgView 标签控件
     */
    private void setOnTagClickListener(TagContainerLayout tgView) {
        tgView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Blank tag text is ignored, and a tag click reuses the keyword without changing
                // the history order.
                if (!StringUtil.isBlank(text)) {
                    jumpToCompanyAndGoodsActivity(text);
                }
            }

            @Override
            public void onTagLongClick(final int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    /**
     * 搜索记录 添加到本地
     */
    private void searchAndAddData() {
        String editText = StringUtil.getEditText(et_search);
        // A blank entry only shows a toast, and leaves the history and keyboard as they are.
        if (StringUtil.isBlank(editText)) {
            T.ss(getString(R.string.WanQu_Search));
            return;
        }
        // The keyword is recorded before navigating, so the tags already show it if the user
        // returns.
        addToLocalHistoryKeywordList(editText);
        jumpToCompanyAndGoodsActivity(editText);
        hideSoftInput();
    }

    private void hideSoftInput() {
        /*隐藏软键盘*/
        manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 添加搜索记录
     *
     * @param editText 添加关键字
     */
    private void addToLocalHistoryKeywordList(String editText) {
        // Tags are cleared and rebuilt from the list so the view matches its order. A new keyword
        // goes to index 0, and a repeat keeps its old place. With 20 entries, a new keyword makes
        // 21 and the last (oldest) one is removed, leaving 20.
        tg_parent_history.removeAllTags();
        if (!historyKeyWordsList.contains(editText)) {
            historyKeyWordsList.add(0, editText);
            if (historyKeyWordsList.size() > 20) {
                historyKeyWordsList.remove(historyKeyWordsList.size() - 1);
            }
        }
        tg_parent_history.setTags(historyKeyWordsList);
    }

    @OnClick({R.id.ll_search, R.id.ll_back, R.id.ll_cancel, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                goToBack();
                break;
            case R.id.ll_cancel:
                // 搜索取消
                hideListView();
                et_search.setText("");
                break;
            case R.id.ll_search:
                // 搜索
                searchAndAddData();
                break;
            case R.id.tv_clear:
                // Only memory and the tags are emptied here; preferences get the empty list when
                // onDestroy saves it.
                historyKeyWordsList.clear();
                tg_parent_history.removeAllTags();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goToBack();
    }

    /**
     * Shared by the back button and system back, so both paths use the fade transition and hide
     * the keyboard.
     */
    private void goToBack() {
        back();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        hideSoftInput();
    }

    private void initGreenDao() {
        mDaoUtils = new SearchGoodsBeanDaoUtils(mActivity);
    }

    /*================================================= 智能搜索 ===============================================================*/
    private TextView.OnEditorActionListener mEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is consumed; other actions return false so the
            // default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAndAddData();
                return true;
            }
            return false;
        }
    };

    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recycleView_search.setLayoutManager(mLayoutManager);
        mSearchAdapter = new SearchGoodsAdapter();
        // The adapter shows this empty view when it has no rows, for example after handleData sets
        // null data.
        mSearchAdapter.setEmptyView(addEmptyView(
                "未搜索到内容", 0));
        recycleView_search.setAdapter(mSearchAdapter);

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's goods id is turned into a string and passed to the detail
                // screen.
                SearchGoodsBean bean = (SearchGoodsBean) adapter.getItem(position);
                jumpToGoodsDetailActivity(bean.getGoods_id() + "");
                hideSoftInput();
            }
        });

    }

    private void initSearchEvent() {
        et_search.setOnEditorActionListener(mEditorListener);
        addEditTextListener(et_search);
    }

    private void addEditTextListener(EditText mEdit) {
        //给EditText设置监听
        mEdit.addTextChangedListener(new TextWatcher() {
            //输入改变时候的响应
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入的时候
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入改变之后的响应
            @Override
            public void afterTextChanged(Editable s) {
                // Blank text goes back to the history view. Otherwise the cache is tried first,
                // and the server is asked when the cache is empty or nothing in it matches the
                // text. Typing a word that earlier server results already cached therefore shows
                // those rows without a network call.
                if (!StringUtil.isBlank(s.toString())) {

                    List<SearchGoodsBean> mList = mDaoUtils.queryAllSearchGoodsBean();
                    if (!ListUtils.isEmpty(mList)) {
                        List<SearchGoodsBean> beanList = mDaoUtils.queryLikeName(s.toString());
                        if (!ListUtils.isEmpty(beanList)) {
                            refreshData(mDaoUtils.queryLikeName(s.toString()), s.toString());
                        } else {
                            executeSearch(s.toString());
                        }
                    } else {
                        executeSearch(s.toString());
                    }
                } else {
                    hideListView();
                }
            }
        });
    }

    private void hideListView() {
        // Each change is guarded so only views in the opposite state are touched; this undoes
        // showListView.
        if (recycleView_search.getVisibility() == View.VISIBLE) {
            recycleView_search.setVisibility(View.GONE);
        }
        if (ll_cancel.getVisibility() == View.VISIBLE) {
            ll_cancel.setVisibility(View.GONE);
        }

        if (ll_history.getVisibility() == View.GONE) {
            ll_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 智能联想搜索
     */
    private void executeSearch(String keyWord) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", keyWord);

        // Sends a GET with the keyword under keywords. Status 1 means success; any other status
        // shows the server message as a toast and leaves the list unchanged.
        HttpSender sender = new HttpSender(HttpUrl.intellectSearch,
                "商品智能联想搜索", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String msg, String json_data) {
                if (status_code == 1) {
                    handleData(json_root);
                } else {
                    T.ss(msg);
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.setDialogMessage(getString(R.string.Loading_dialog_check));
        sender.sendGet();
    }

    private void handleData(String json) {
        HttpBaseList<SearchGoodsBean> bean = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<SearchGoodsBean>>() {
        }.getType());
        // Non-empty results are cached so later typing can match them locally. They are
        // highlighted against the box's current text, not the keyword that was sent. Empty results
        // clear the adapter so its empty view appears.
        if (!ListUtils.isEmpty(bean.getData())) {

            mDaoUtils.insertMultSearchGoodsBean(bean.getData());

            String editText = StringUtil.getEditText(et_search);

            refreshData(bean.getData(), editText);
        } else {
            mSearchAdapter.setNewData(null);
            showListView();
        }
    }

    private void refreshData(List<SearchGoodsBean> objList, String matchString) {
        // The match string is set before the data so that newly bound rows use it.
        mSearchAdapter.setMatchString(matchString);
        mSearchAdapter.setNewData(objList);
        showListView();
    }

    private void showListView() {
        if (recycleView_search.getVisibility() == View.GONE) {
            recycleView_search.setVisibility(View.VISIBLE);
        }
        if (ll_cancel.getVisibility() == View.GONE) {
            ll_cancel.setVisibility(View.VISIBLE);
        }
        if (ll_history.getVisibility() == View.VISIBLE) {
            ll_history.setVisibility(View.GONE);
        }
    }

    private void jumpToCompanyAndGoodsActivity(String key_word) {
        // FIXME: 跳转到公司或者商品搜索页面
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 保存历史搜索记录到本地
        KeySeyBean bean = new KeySeyBean();
        bean.setHistoryKeyWordsList(historyKeyWordsList);
        String json = GsonUtil.getInstance().toJson(bean);
        SharePref.local().setHistoryKeyWordJson(json);

    }
}
