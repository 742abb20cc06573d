/*
 * Lists wallet change records page by page for a chosen month, with pull-to-refresh, load-more and
 * a month picker. Every path ends in getData, which sends useMonth, mPageNum and a page size of
 * 10. Callers set isRefresh and mPageNum first, and the callback reads isRefresh to decide whether
 * the returned page replaces the list or is appended to it. The server's hasNextPage then decides
 * whether more load-more is offered.
 */
package com.sysavan.mall.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.ChangeDetailListAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.ChangeDetailListBean;
import com.sysavan.mall.dialog.YearMonthDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WalletChangeDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.Change_detail_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.btn_change_month)
    TextView monthView;
    private ChangeDetailListAdapter mAdapter;

    /**
     * Current year and two-digit month, captured once in initView and handed to the month dialog
     * as its starting point.
     */
    private String nowYear, nowMonth;

    /**
     * Month sent with every request; it stays the empty string until the user picks one, then
     * holds the dialog's text exactly as shown on the button.
     */
    private String useMonth = "";

    /**
     * Page to request; onLoadMore increments it, and a refresh or a month change resets it to 1.
     */
    private int mPageNum = 1;
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_changedetail;
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChangeDetailListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChangeDetailListBean.ListDTO listDTO = (ChangeDetailListBean.ListDTO) adapter.getItem(position);
                Intent intent = new Intent(mActivity, ChargeDetailActivity.class);
                intent.putExtra("payID", listDTO.getPayId());
                startActivity(intent);
            }
        });
        // The button label shows year and month together, while the two single-field formats keep
        // them apart for the dialog; all use the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM");
        Date nowDate = new Date(System.currentTimeMillis());
        monthView.setText(dateFormat.format(nowDate));

        nowYear = yearDateFormat.format(nowDate);
        nowMonth = monthDateFormat.format(nowDate);
    }


    @Override
    protected void getServerData() {
        super.getServerData();
        getData(true);
    }

    private void getData(boolean isShowLoad) {
        HashMap params = new HashMap<>();
        params.put("month", useMonth);
        params.put("pageNum", String.valueOf(mPageNum));
        params.put("pageSize", "10");
        HttpSender httpSender = new HttpSender(HttpUrl.changeDetailList, "获取零钱明细列表", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    ChangeDetailListBean detailListBean = GsonUtil.getInstance().json2Bean(json_data, ChangeDetailListBean.class);
                    if (detailListBean != null) {
                        List<ChangeDetailListBean.ListDTO> listDTOS = detailListBean.getList();
                        // A refresh replaces the adapter data. For example, after two load-mores
                        // the list holds pages 1 to 3 in order, and a refresh brings it back to
                        // page 1 only.
                        if (isRefresh) {
                            if (listDTOS.size() == 0) {
                                // An empty first page shows the placeholder; the hasNextPage check
                                // below then overwrites the noMoreData set here.
                                mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                                refreshLayout.setNoMoreData(true);
                            }
                            mAdapter.setNewData(listDTOS);
                        } else {
                            mAdapter.addData(listDTOS);
                        }
                        if (detailListBean.getHasNextPage()) {
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        // A response that parses to null clears the list and shows the
                        // placeholder, whatever page was requested.
                        mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                        mAdapter.setNewData(null);
                    }
                } else {
                    // A failed request only shows the message; the list is left as it was.
                    T.ss(msg);
                }
            }
        }, isShowLoad);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }


    @OnClick(R.id.btn_change_month)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_change_month) {
            changeMonth();
        }
    }

    private void changeMonth() {
        YearMonthDialog dialog = new YearMonthDialog(this, nowYear, nowMonth, new YearMonthDialog.TimePickerDismissCallback() {
            @Override
            public void finish(String time) {
                // A null time leaves the current month and list unchanged.
                if (time != null) {
                    useMonth = time;
                    monthView.setText(useMonth);
                    // a new month starts again from the first page
                    isRefresh = true;
                    mPageNum = 1;
                    getData(true);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // State is set before getData because the callback reads isRefresh only when the response
        // arrives.
        isRefresh = false;
        mPageNum += 1;

        getData(false);
        // The footer is closed after 1000 ms whenever the response arrives; false above requests
        // no loading indicator.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        mPageNum = 1;

        getData(false);
        refreshLayout.finishRefresh(1000);
    }
}
