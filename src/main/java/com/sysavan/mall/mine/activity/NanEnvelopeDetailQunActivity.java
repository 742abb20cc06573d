/*
 * Shows the details of a group red packet: the sender's avatar, name and blessing, a summary line
 * chosen by packet status, and the list of receivers shown through NanEnvelopeDetailAdapter. The
 * packet id comes from the "RedPacketId" extra. One GET request fills both the header and the
 * list; initView sends it once and each pull to refresh sends it again. isRefresh decides whether
 * a response replaces the rows or is appended to them. The right title action opens
 * NanEnvelopeListActivity and closes this screen.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.bean.NanEnvelopeDetailQunBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.NanEnvelopeDetailAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.view.RoundImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

@Route(path = "/main/RedPacketDetailGroup")
public class NanEnvelopeDetailQunActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;//刷新控件
    @BindView(R.id.envelope_detail_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.envelope_per_detail)
    RoundImageView userImageView;//头像
    @BindView(R.id.envelop_per_topName)//来源
            TextView whichTextView;
    @BindView(R.id.envelop_per_topDes)//描述
            TextView DesView;
    @BindView(R.id.envelope_detail_info)//余额信息
            TextView infoView;
    private NanEnvelopeDetailAdapter mAdapter;
    /**
     * When true, the next response replaces all rows; when false, it appends them. It starts as
     * true, and onRefresh sets it to true again.
     */
    private boolean isRefresh = true;
    /**
     * Set in initView before the first getData, which sends it as redPacketId.
     */
    private String redID;

    @Override
    public void onRightClick() {
        super.onRightClick();
        skipAnotherActivity(NanEnvelopeListActivity.class);
        finish();
    }

    @Override
    protected void setStatusBar() {

        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_ED2C39)
                .statusBarDarkFont(false)
                .init();

    }

    @Override
    protected void initView() {
        super.initView();

        userImageView.setType(1);
        userImageView.setBorderRadius(2);

        // This activity is the refresh listener, so a pull gesture calls onRefresh.
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NanEnvelopeDetailAdapter();

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Must be read before the getData call below, which sends it. A missing extra sends null.
        redID = getIntent().getStringExtra("RedPacketId");

        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("redPacketId", redID);
        HttpSender httpSender = new HttpSender(HttpUrl.groupRedPacketDetail, "群组红包详情", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // Only json_data, the data part, is parsed. A null result falls through to the
                    // empty branch further down.
                    NanEnvelopeDetailQunBean envelopeDetailQunBean = GsonUtil.getInstance().json2Bean(json_data, NanEnvelopeDetailQunBean.class);

                    if (envelopeDetailQunBean != null) {
                        List<NanEnvelopeDetailQunBean.GetterListDTO> qunBeanList = envelopeDetailQunBean.getGetterList();
                        ImgLoader.getInstance().displayFit(mContext, userImageView, envelopeDetailQunBean.getFromHeadImg(), R.mipmap.img_pic_none_square);
                        whichTextView.setText(envelopeDetailQunBean.getFromName());
                        DesView.setText(envelopeDetailQunBean.getBlessingWord());

                        // Status 1 shows the remainder as still waiting to be claimed. For
                        // example, with 10 packets of which 3 remain, the text reads 已领取7/10
                        // followed by the remaining amount. Status 2 reads as all claimed, and any
                        // other value shows the same counts with the remainder marked expired.
                        if (envelopeDetailQunBean.getPacketStatus() == 1) {
                            infoView.setText(envelopeDetailQunBean.getTotalPacket() + "个红包共" + envelopeDetailQunBean.getTotalAmount() + "元" + "，已领取" + (envelopeDetailQunBean.getTotalPacket() - envelopeDetailQunBean.getRemainingPacket()) + "/" + envelopeDetailQunBean.getTotalPacket() + "，剩余" + envelopeDetailQunBean.getRemainingAmount() + "元待领取");
                        } else if (envelopeDetailQunBean.getPacketStatus() == 2) {
                            infoView.setText(envelopeDetailQunBean.getTotalPacket() + "个红包共" + envelopeDetailQunBean.getTotalAmount() + "元，全部领完");
                        } else {
                            infoView.setText(envelopeDetailQunBean.getTotalPacket() + "个红包共" + envelopeDetailQunBean.getTotalAmount() + "元，已领取" + (envelopeDetailQunBean.getTotalPacket() - envelopeDetailQunBean.getRemainingPacket()) + "/" + envelopeDetailQunBean.getTotalPacket() + "，剩余" + envelopeDetailQunBean.getRemainingAmount() + "元已过期");
                        }

                        if (isRefresh) {
                            // When a replace brings no receivers, the empty view is set and the
                            // refresh layout is told there is no more data. The empty list still
                            // goes to setNewData, so old rows are cleared.
                            if (qunBeanList.size() == 0) {
                                mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                                refreshLayout.setNoMoreData(true);
                            }

                            mAdapter.setNewData(qunBeanList);
                        } else {
                            mAdapter.addData(qunBeanList);
                        }
                    } else {
                        // With no bean, the rows are cleared and the empty view is shown. The
                        // header keeps whatever it showed before.
                        mAdapter.setEmptyView(addEmptyView("暂无内容", 0));
                        mAdapter.setNewData(null);
                    }
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        getData();
        // finishRefresh(1000) ends the refresh animation after 1000 ms, whether or not the request
        // has returned by then.
        refreshLayout.finishRefresh(1000);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_envelope_detail_qun;
    }
}
