/*
 * Shows a two-level category picker: a list of top categories on the left and, on the right, a
 * three-column grid of the selected category's sub-categories. initLocalData reads the left list
 * and the starting position from intent extras. getCateGoryList loads the category tree from the
 * server into mRightList and shows the sub-categories at that position. A left tap shows
 * mRightList's sub-categories at the same index, so the two lists are matched by position. A right
 * tap with a category id opens GoodsListActivity for that id, and tapping the search box opens
 * GoodsListActivity through skipAnotherActivity.
 */
package com.sysavan.mall.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.GoodsTypeLeftAdapter;
import com.sysavan.mall.adpter.GoodsTypeRightAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.IndexBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsTypeActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView_left)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.recyclerView_right)
    RecyclerView recyclerViewRight;
    private GoodsTypeLeftAdapter mLeftAdapter;
    private GoodsTypeRightAdapter mRightAdapter;
    /**
     * Index into both mLeftList and mRightList; defaults to 0 when the extra is missing.
     */
    private int mPosition; //上级页面点击位置

    private ArrayList<IndexBean.CateGoryListDTO> mLeftList = new ArrayList<>();
    /**
     * The category tree from the server, in the same order as mLeftList. It stays empty until the
     * request succeeds.
     */
    private ArrayList<IndexBean.CateGoryListDTO> mRightList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_type;
    }

    @Override
    protected void initView() {
        super.initView();
        mLeftAdapter = new GoodsTypeLeftAdapter(mLeftList);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewLeft.setAdapter(mLeftAdapter);

        mRightAdapter = new GoodsTypeRightAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        recyclerViewRight.setLayoutManager(gridLayoutManager);
        recyclerViewRight.setAdapter(mRightAdapter);
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        mLeftList.clear();
        // The "list" extra replaces the list object itself; the cast requires that extra to be an
        // ArrayList of CateGoryListDTO.
        mLeftList = (ArrayList<IndexBean.CateGoryListDTO>) getIntent().getSerializableExtra("list");
        mPosition = getIntent().getIntExtra("position", 0);
        // Marks the starting category as selected so the left list highlights it.
        if (!ListUtils.isEmpty(mLeftList))
            mLeftList.get(mPosition).setSelected(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLeftAdapter.reset();
            mLeftAdapter.getData().get(position).setSelected(true);  //设置选中状态 颜色文字变化
            // The whole left list is redrawn so that the old and new selections both update.
            mLeftAdapter.notifyDataSetChanged();
            // Sub-categories are looked up in mRightList by the left-hand position, which relies
            // on both lists sharing one order.
            List<IndexBean.CateGoryListDTO> sonCategoryList = mRightList.get(position).getSonCategoryList();
            mRightAdapter.setNewData(sonCategoryList);
        });
        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            IndexBean.CateGoryListDTO cateGoryListDTO = (IndexBean.CateGoryListDTO) adapter.getData().get(position);
            // Items without a category id do nothing when tapped.
            if (!StringUtil.isBlank(cateGoryListDTO.getCategoryId())) {
                Intent intent = new Intent(this, GoodsListActivity.class);
                intent.putExtra("id", cateGoryListDTO.getCategoryId());
                startActivity(intent);
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索操作
                skipAnotherActivity(GoodsListActivity.class);
            }
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getCateGoryList();
    }

    //商品分类二联
    private void getCateGoryList() {
        Map<String, String> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        HttpSender sender = new HttpSender(HttpUrl.getCateGoryList, "商品分类二联", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // Parses json_root, the whole response, into HttpBaseList rather than parsing
                    // json_data.
                    HttpBaseList<IndexBean.CateGoryListDTO> httpBaseList = GsonUtil.getInstance()
                        .json2List(json_root, new TypeToken<HttpBaseList<IndexBean.CateGoryListDTO>>() {
                        }.getType());
                    if (!ListUtils.isEmpty(httpBaseList.getData())) {
                        mRightList.clear();
                        mRightList.addAll(httpBaseList.getData());
                        // The right grid changes only when the starting category has
                        // sub-categories; otherwise it keeps its current contents.
                        if (!ListUtils.isEmpty(mRightList.get(mPosition).getSonCategoryList())) {
                            mRightAdapter.setNewData(mRightList.get(mPosition).getSonCategoryList());
                        }
                    }
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }


    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            back();
        }
    }
}
