/*
 * Drives the shop's home screen. One GET request fills a category grid, two auto-scrolling image
 * banners, a four-column product grid and a two-column staggered product list, and a tap on any of
 * them opens the matching category or product page. initView must build the adapters before
 * initEvent attaches click listeners to them. refreshIndex fills the list fields that the banner
 * and category click handlers read back. Pull-to-refresh repeats the same request, and the banners
 * pause and resume with the fragment.
 */
package com.sysavan.mall.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.itemdecoration.GridDividerItemDecoration;
import com.sysavan.lib.commom.common.itemdecoration.StaggeredDividerItemDecoration;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.IndexGoodsAdapter;
import com.sysavan.mall.adpter.IndexGoodsTypeAdapter;
import com.sysavan.mall.adpter.IndexLikeGoodsAdapter;
import com.sysavan.mall.base.BaseFragment;
import com.sysavan.mall.bean.IndexBean;
import com.sysavan.mall.main.activity.GoodsListActivity;
import com.sysavan.mall.main.activity.GoodsTypeActivity;
import com.sysavan.mall.view.banner.NanGoodsImageBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;

    private IndexGoodsTypeAdapter mGoodsTypeAdapter;
    private IndexLikeGoodsAdapter mLikeGoodsAdapter;
    private IndexGoodsAdapter mGoodsAdapter;

    @BindView(R.id.recyclerView_goods_type)
    RecyclerView recyclerViewGoodsType;
    @BindView(R.id.recyclerView_like)
    RecyclerView recyclerViewLike;
    @BindView(R.id.recyclerView_bottom)
    RecyclerView recyclerViewBottom;
    @BindView(R.id.img_top_banner)
    NanGoodsImageBanner imgTopBanner;
    @BindView(R.id.img_middle_banner)
    NanGoodsImageBanner imgMiddleBanner;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * These lists mirror what the banners and category grid were last given, so a click position
     * can be mapped back to its bean; they are refilled in place rather than replaced.
     */
    private List<IndexBean.BannerProductVoList2DTO> imageListDataTop = new ArrayList<>();
    private List<IndexBean.BannerProductVoList2DTO> imageListDataMiddle = new ArrayList<>();
    /**
     * Declared as ArrayList because it is put into a Bundle with putSerializable for
     * GoodsTypeActivity.
     */
    private ArrayList<IndexBean.CateGoryListDTO> mListData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-down refresh is enabled; load-more gestures are switched off.
        refreshLayout.setEnableLoadMore(false);

        // Turning off nested scrolling stops each list from passing its scroll gestures to a
        // nested-scrolling parent.
        recyclerViewGoodsType.setNestedScrollingEnabled(false);
        recyclerViewLike.setNestedScrollingEnabled(false);
        recyclerViewBottom.setNestedScrollingEnabled(false);

        mGoodsTypeAdapter = new IndexGoodsTypeAdapter();
        GridLayoutManager gridlayout = new GridLayoutManager(mActivity, 4);
        recyclerViewGoodsType.setLayoutManager(gridlayout);
        recyclerViewGoodsType.setAdapter(mGoodsTypeAdapter);


        mLikeGoodsAdapter = new IndexLikeGoodsAdapter();
        GridLayoutManager likeGridLayout = new GridLayoutManager(mActivity, 4);
        recyclerViewLike.setLayoutManager(likeGridLayout);
        // Four columns per row, with the decoration adding 10 dp white gaps between cells,
        // converted to pixels for the device.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(false, DisplayUtil.dip2px(mActivity, 10), getResources().getColor(R.color.white));
        recyclerViewLike.addItemDecoration(itemDecoration);
        recyclerViewLike.setAdapter(mLikeGoodsAdapter);

        mGoodsAdapter = new IndexGoodsAdapter();
        // Two vertical columns whose items keep their own heights, spaced by a 10 dp white
        // divider.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewBottom.setLayoutManager(staggeredGridLayoutManager);
        StaggeredDividerItemDecoration staggeredItemDecoration = new StaggeredDividerItemDecoration(mActivity, DisplayUtil.dip2px(mActivity, 10), getResources().getColor(R.color.white));
        recyclerViewBottom.addItemDecoration(staggeredItemDecoration);
        recyclerViewBottom.setAdapter(mGoodsAdapter);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The banner reports a position in the list it was given, which is imageListDataTop, so
        // that index picks the bean; a null entry is ignored.
        imgTopBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                IndexBean.BannerProductVoList2DTO topBean = imageListDataTop.get(position);
                if (topBean != null) {
                    jumpToGoodsDetailActivity(topBean.getProductId());
                }
            }
        });
        // Same mapping for the middle banner, through imageListDataMiddle.
        imgMiddleBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                IndexBean.BannerProductVoList2DTO middleBean = imageListDataMiddle.get(position);
                if (middleBean != null) {
                    jumpToGoodsDetailActivity(middleBean.getProductId());
                }
            }
        });

        // Passes the whole category list and the tapped index, so GoodsTypeActivity gets every
        // category along with which one was chosen.
        mGoodsTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mActivity, GoodsTypeActivity.class);
            Bundle toSkip = new Bundle();
            toSkip.putSerializable("list", mListData);
            toSkip.putInt("position", position);
            intent.putExtras(toSkip);
            requireActivity().startActivity(intent);
        });

        mLikeGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Both product adapters are filled with IndexBean.ProductListDTO items, so the cast
            // holds for either list.
            IndexBean.ProductListDTO productListDTO = (IndexBean.ProductListDTO) adapter.getItem(position);
            if (productListDTO != null) {
                jumpToGoodsDetailActivity(productListDTO.getProductId());
            }
        });

        mGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            IndexBean.ProductListDTO productListDTO = (IndexBean.ProductListDTO) adapter.getItem(position);
            if (productListDTO != null) {
                jumpToGoodsDetailActivity(productListDTO.getProductId());
            }
        });

        // The search field acts as a button: a tap opens GoodsListActivity rather than taking text
        // here.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipAnotherActivity(GoodsListActivity.class);
            }
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        refreshIndex();
    }

    /**
     * Sends a GET with no parameters. The listener updates views only when code equals
     * Constants.REQUEST_SUCCESS_CODE and json_data parses into a non-null IndexBean; otherwise the
     * screen keeps its current content.
     */
    private void refreshIndex() {
        Map<String, String> params = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.getHome, "刷新首页数据", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    IndexBean indexData = GsonUtil.getInstance().json2Bean(json_data, IndexBean.class);
                    if (indexData != null) {
                        // The category grid is replaced only when the response has at least one
                        // category; a null or empty list leaves the old one showing.
                        if (indexData.getCateGoryList() != null && indexData.getCateGoryList().size() > 0) {
                            //分类
                            mListData.clear();
                            mListData.addAll(indexData.getCateGoryList());
                            mGoodsTypeAdapter.setNewData(mListData);
                        }

                        // With banner items, the list is copied, set as the source and scrolling
                        // starts. Without any, the banner only gets the placeholder background,
                        // and imageListDataTop keeps its previous entries.
                        if (!ListUtils.isEmpty(indexData.getBannerProductVoList1())) {
                            imageListDataTop.clear();
                            imageListDataTop.addAll(indexData.getBannerProductVoList1());
                            //设置banner
                            imgTopBanner
                                    .placeholder(R.mipmap.img_pic_none_banner)
                                    .setSource(imageListDataTop)
                                    .startScroll();
                        } else {
                            imgTopBanner.setBackgroundResource(R.mipmap.img_pic_none_banner);
                        }

                        // Same handling as the top banner, using the second banner list.
                        if (!ListUtils.isEmpty(indexData.getBannerProductVoList2())) {
                            imageListDataMiddle.clear();
                            imageListDataMiddle.addAll(indexData.getBannerProductVoList2());
                            //设置banner
                            imgMiddleBanner
                                    .placeholder(R.mipmap.img_pic_none_banner)
                                    .setSource(imageListDataMiddle)
                                    .startScroll();
                        } else {
                            imgMiddleBanner.setBackgroundResource(R.mipmap.img_pic_none_banner);
                        }

                        if (!ListUtils.isEmpty(indexData.getProductList())) {
                            // The first four products fill the like grid and the rest go to the
                            // staggered list. With 10 products, subList(0, 4) gives items 0-3 and
                            // subList(4, 10) gives items 4-9, both as views onto the bean's list.
                            if (indexData.getProductList().size() > 4) {
                                mLikeGoodsAdapter.setNewData(indexData.getProductList().subList(0, 4));
                                mGoodsAdapter.setNewData(indexData.getProductList().subList(4, indexData.getProductList().size()));
                            } else {
                                mLikeGoodsAdapter.setNewData(indexData.getProductList().subList(0, indexData.getProductList().size() - 1));
                                mGoodsAdapter.setNewData(indexData.getProductList());
                            }
                        }
                    }
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Starts a new request and closes the refresh header after 1000 ms, whether or not the
     * response has arrived.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshIndex();
        refreshLayout.finishRefresh(1000);
    }

    /**
     * Banners resume auto-scrolling when the fragment resumes and pause in onPause, so they don't
     * scroll while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        imgTopBanner.goOnScroll();
        imgMiddleBanner.goOnScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        imgTopBanner.pauseScroll();
        imgMiddleBanner.pauseScroll();
    }
}
