/*
 * Lists the user's shipping addresses fetched by a GET request and lets the user add, edit, delete
 * or mark one as default. Deleting goes through a confirm dialog and then a POST whose success
 * posts FinishEvent(1); this activity's own subscriber catches that event and reloads the list.
 * Setting a default reloads the list straight from its callback instead. When the screen was
 * opened with fromType "1", tapping a row posts ChooseAddressToConfirmOrderEvent with that address
 * and leaves the screen. initEvent uses mAdapter from initView and fromType from initLocalData, so
 * both must run before it; if fromType is still unset, row taps do nothing.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.ChooseAddressToConfirmOrderEvent;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.dialog.TwoButtonDialog;
import com.sysavan.mall.mine.adapter.NanAddressAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NanChooseAddressActivity extends BaseActivity {

    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    private NanAddressAdapter mAdapter;
    /**
     * Read from the "fromType" intent extra. Only the exact string "1" enables picking a row; null
     * or any other value leaves rows without a tap action.
     */
    private String fromType;


    @Override
    protected void initView() {
        super.initView();
        // Registration is what lets onFinishEvent receive the FinishEvent(1) that deleteAddress
        // posts. Without it, a deleted address would stay in the list.
        registerEventBus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NanAddressAdapter();
        mAdapter.setEmptyView(addEmptyView("", 0));//空布局
        mRecyclerView.setAdapter(mAdapter);


    }

    /**
     * Reloads on any FinishEvent of type 1, whoever posts it; every other type is ignored.
     */
    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        if (event.type == 1) {
            getAddressList();
        }
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        fromType = getIntent().getStringExtra("fromType");
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        // First load of the list. Later loads come from set-default success and from
        // FinishEvent(1).
        getAddressList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<NanAddressBean> mData = adapter.getData();
                // position is the adapter index of the row whose child view was clicked, so it
                // indexes the adapter's current data.
                NanAddressBean nanAddressBean = mData.get(position);

                if (view.getId() == R.id.tv_delete) {
                    // A null bean or a blank id skips the dialog, since the delete request needs
                    // the id.
                    if (nanAddressBean != null && !StringUtil.isBlank(nanAddressBean.getReceivingAddressId())) {
                        showDeleteDialog(nanAddressBean.getReceivingAddressId());
                    }

                } else if (view.getId() == R.id.tv_edit) {
                    if (nanAddressBean != null) {
                        Intent intent = new Intent(NanChooseAddressActivity.this, NanAddAndEditAddressActivity.class);
                        // Edit passes type 2 with the bean as "obj", while the add button passes
                        // type 1 and no bean.
                        intent.putExtra("type", 2);
                        intent.putExtra("obj", nanAddressBean);
                        startActivity(intent);
                    }

                } else if (view.getId() == R.id.cb_choose) {
                    if (nanAddressBean != null && !StringUtil.isBlank(nanAddressBean.getReceivingAddressId())) {
                        // Clicking the checkbox changes no local data. After success the list is
                        // reloaded, so the default mark shown is the one the server returns.
                        setDefault(nanAddressBean.getReceivingAddressId());
                    }
                }

            }
        });

        if (TextUtils.equals("1", fromType)) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NanAddressBean nanAddressBean = (NanAddressBean) adapter.getItem(position);
                    if (nanAddressBean != null) {
                        // The event carries this activity and the chosen address. It is posted
                        // before back() closes the screen.
                        EventBus.getDefault().post(new ChooseAddressToConfirmOrderEvent(NanChooseAddressActivity.this, nanAddressBean));
                        back();
                    }
                }
            });
        }


    }

    /**
     * 删除Dialog
     */
    private void showDeleteDialog(final String id) {
        // Only the right (Sure) button sends the delete request; the left (Cancel) button does
        // nothing here.
        new TwoButtonDialog(mActivity, "是否删除该地址？", getString(R.string.Cancel), getString(R.string.Sure),
                new TwoButtonDialog.ConfirmListener() {
                    @Override
                    public void onClickRight() {
                        deleteAddress(id);
                    }

                    @Override
                    public void onClickLeft() {
                    }
                }).show();
    }

    //删除地址
    private void deleteAddress(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("receivingAddressId", id);

        // On success the list is not touched here: the posted FinishEvent(1) comes back to
        // onFinishEvent, which reloads it. On failure the server's msg is passed to T.ss.
        HttpSender httpSender = new HttpSender(HttpUrl.postAddressDelete, "删除地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    EventBus.getDefault().post(new FinishEvent(1));
                } else {
                    T.ss(msg);
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    //设置默认地址
    private void setDefault(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("receivingAddressId", id);

        // On success the list is reloaded directly, so the rows show the default the server now
        // holds. On failure the server's description is passed to T.ss.
        HttpSender httpSender = new HttpSender(HttpUrl.postAddressDefault, "设置默认地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {

                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    getAddressList();
                } else {
                    T.ss(description);
                }

            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }


    //获取地址列表接口
    private void getAddressList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.getAddressList, "我的收货地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int status, String description, String data) {

                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    // The whole root json, not the data part, goes to handleData, because
                    // HttpBaseList parses the wrapper and pulls out the list itself.
                    handleData(json);
                } else {
                    T.ss(description);
                }

            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void handleData(String json) {
        // The anonymous TypeToken keeps the generic element type NanAddressBean, so Gson builds
        // address beans rather than plain maps. setNewData then replaces all rows, so each load
        // shows exactly the list the server returned.
        HttpBaseList<NanAddressBean> httpBaseList = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<NanAddressBean>>() {
        }.getType());
        List<NanAddressBean> data = httpBaseList.getData();
        mAdapter.setNewData(data);
    }


    /**
     * Opens the editor with type 1 and no "obj" extra. This is the add counterpart of the edit
     * branch's type 2.
     */
    @OnClick({R.id.ll_add})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add) {
            Intent intent = new Intent(this, NanAddAndEditAddressActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_choose_address;
    }
}
