/*
 * Shows the signed-in user's red-envelope records in two tabs, which send the "type" values "1"
 * and "2", with paging and pull-to-refresh. initView sets up the header, the adapter and item
 * clicks, and getServerData loads page 1. Tab clicks, onRefresh and onLoadMore first change the
 * shared state in useType, mPageNum and isRefresh and then call getListData. When the response
 * arrives, the callback reads isRefresh to decide whether to replace or append the rows, and it
 * formats the total amount into amountView.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.NanEnvelopeListAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanEnvelopeListBean;
import com.sysavan.mall.view.RoundImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class NanEnvelopeListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.envelope_get)
    TextView getView;
    @BindView(R.id.envelope_send)
    TextView sendView;
    @BindView(R.id.envelope_lineOne)
    View lineOne;
    @BindView(R.id.envelope_lineTwo)
    View lineTwo;
    @BindView(R.id.envelope_amount)
    TextView amountView;
    @BindView(R.id.envelope_name)
    TextView nameView;
    @BindView(R.id.envelope_img)
    RoundImageView imgView;
    @BindView(R.id.envelop_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NanEnvelopeListAdapter mAdapter;
    /**
     * Sent as the "type" request parameter: "1" for the envelope_get tab and "2" for
     * envelope_send. It is kept in step with the adapter's change type.
     */
    private String useType = "1";
    /**
     * One-based page index: reset to 1 on refresh or tab switch and incremented by onLoadMore.
     */
    private int mPageNum = 1;
    /**
     * True when the next response should replace the adapter data, false when it should be
     * appended. It must be set before getListData because the callback reads it only when the
     * response arrives.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_envelope_list;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_ED2C39)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        imgView.setType(1);
        imgView.setBorderRadius(2);
        ImgLoader.getInstance().displayFit(mContext, imgView, SharePref.user().getUserHead(), R.mipmap.img_pic_none_square);
        nameView.setText(SharePref.user().getUserName());
        // The initial tab colours highlight envelope_get, which matches useType starting at "1".
        getView.setTextColor(mActivity.getResources().getColor(R.color.text_color_ED2C39));
        sendView.setTextColor(mActivity.getResources().getColor(R.color.text_color_6F6F6F));

        // This activity handles both pull-to-refresh and load-more through onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NanEnvelopeListAdapter();
        // Change type 1 matches the initial useType; onViewClicked updates the two together.
        mAdapter.setChangeType(1);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Red type "4" opens NanEnvelopeDetailPersonActivity and every other type opens
                // NanEnvelopeDetailQunActivity. Both receive the packet id under the "RedPacketId"
                // extra.
                NanEnvelopeListBean.PacketListDTO.ListDTO packet = (NanEnvelopeListBean.PacketListDTO.ListDTO) adapter.getItem(position);
                if (packet.getRedType().equals("4")) {
                    Intent intent = new Intent(mActivity, NanEnvelopeDetailPersonActivity.class);
                    intent.putExtra("RedPacketId", packet.getRedPacketId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, NanEnvelopeDetailQunActivity.class);
                    intent.putExtra("RedPacketId", packet.getRedPacketId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        // First load: page 1 of the current tab, with isRefresh still at its initial value of
        // true.
        getListData(true);
    }

    private void getListData(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(mPageNum));
        // The page size is fixed at 10 items per request.
        params.put("pageSize", "10");
        params.put("type", useType);
        HttpSender sender = new HttpSender(HttpUrl.EnvelopList, "红包记录", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    NanEnvelopeListBean envelopeListBean = GsonUtil.getInstance().json2Bean(json_data, NanEnvelopeListBean.class);
                    if (envelopeListBean != null) {
                        String totalAmount = envelopeListBean.getTotalAmount().toString();
                        if (!StringUtil.isBlank(totalAmount)) {
                            String amountText = String.format("%s元", totalAmount);
                            //创建一个SpannableStringBuilder对象
                            SpannableStringBuilder sp = new SpannableStringBuilder(amountText);
                            AbsoluteSizeSpan amountSpan = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 28));
                            AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 12));
                            // For totalAmount "12.50" the text has length 6: the span [0,5) draws
                            // "12.50" at 28dp and the span [5,6) draws the unit character at 12dp.
                            sp.setSpan(amountSpan, 0, amountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sp.setSpan(unitSpan, amountText.length() - 1, amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            amountView.setMovementMethod(LinkMovementMethod.getInstance());
                            amountView.setText(sp);
                        }
                    }
                    if (envelopeListBean != null) {
                        List<NanEnvelopeListBean.PacketListDTO.ListDTO> list = envelopeListBean.getPacketList().getList();
                        // On refresh or tab switch the page replaces the existing rows. An empty
                        // first page also sets the empty view and turns off load-more.
                        if (isRefresh) {
                            if (list.size() == 0) {
                                mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                                refreshLayout.setNoMoreData(true);
                            }
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // hasNextPage decides whether load-more stays enabled after each page,
                        // whether it was a refresh or an append.
                        if (envelopeListBean.getPacketList().getHasNextPage()) {
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        // A body that parses to null clears the list and shows the empty view.
                        mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                        mAdapter.setNewData(null);
                    }
                } else {
                    // For any code other than success the server message is only shown; the
                    // adapter data and the refresh layout's state are left unchanged.
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    @OnClick({R.id.envelope_get, R.id.envelope_send})
    public void onViewClicked(View view) {
        // Both tabs follow the same sequence: swap the highlight colours and underline, set
        // useType and the adapter's change type, then reset to page 1 in replace mode before
        // requesting.
        switch (view.getId()) {
            case R.id.envelope_get:
                getView.setTextColor(mActivity.getResources().getColor(R.color.text_color_ED2C39));
                sendView.setTextColor(mActivity.getResources().getColor(R.color.text_color_6F6F6F));
                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.GONE);
                useType = "1";
                mAdapter.setChangeType(1);
                isRefresh = true;
                mPageNum = 1;
                getListData(true);
                break;
            case R.id.envelope_send:
                getView.setTextColor(mActivity.getResources().getColor(R.color.text_color_6F6F6F));
                sendView.setTextColor(mActivity.getResources().getColor(R.color.text_color_ED2C39));
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);
                useType = "2";
                mAdapter.setChangeType(2);
                isRefresh = true;
                mPageNum = 1;
                getListData(true);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Switches to append mode and advances the page before the request, so the callback adds
        // the next page below the current rows.
        isRefresh = false;
        ++mPageNum;
        getListData(false);
        // The loading indicator closes after a fixed 1000 ms delay, not when the response arrives.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Returns to page 1 in replace mode, so the response overwrites the list for the current
        // tab.
        mPageNum = 1;
        getListData(false);
        // As with load-more, the refresh indicator closes after a fixed 1000 ms delay that does
        // not depend on the request.
        refreshLayout.finishRefresh(1000);
    }
}
