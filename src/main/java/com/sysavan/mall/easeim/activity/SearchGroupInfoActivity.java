/*
 * Shows one group's avatar, name and ID for the group id passed in the "groupId" intent extra.
 * initView reads the id, and getServerData calls getGroupInfo, which sends it in a GET; groupId
 * must therefore be read before getServerData runs. On success the parsed NanGroupBean goes to
 * handleData, which fills the title bar and the views. A response that does not parse, or a
 * failure code, shows a toast instead.
 */
package com.sysavan.mall.easeim.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanGroupBean;

import java.util.HashMap;
import java.util.Map;

public class SearchGroupInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CustomTitleBar title_bar;
    @BindView(R.id.head_simple)
    ImageView head_simple;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;

    /**
     * Stays null when the extra is absent; it is still sent as the request value.
     */
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group_info;
    }

    @Override
    protected void initView() {
        super.initView();
        groupId=getIntent().getStringExtra("groupId");
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getGroupInfo();
    }

    private void getGroupInfo() {
        Map<String,String> data=new HashMap<>();
        data.put("groupId",groupId);
        HttpSender httpSender=new HttpSender(HttpUrl.getMyGroupInfo,"群组信息及我的相关",data,new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code==Constants.REQUEST_SUCCESS_CODE){
                    NanGroupBean nanGroupBean= GsonUtil.getInstance().json2Bean(json_data,NanGroupBean.class);
                    if(nanGroupBean!=null){
                        handleData(nanGroupBean);
                    }else{
                        T.ss("没有搜到");
                    }
                }else{
                    T.ss(msg);
                }
            }
        },false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void handleData(NanGroupBean nanGroupBean) {
        GlideUtils.loadImage(mActivity,head_simple,nanGroupBean.getGroupHeadImg());
        title_bar.setTitle(nanGroupBean.getGroupName());
        tv_name.setText(nanGroupBean.getGroupName());
        // The ID label shows getGroupSouthId, not the groupId used for the lookup.
        tv_id.setText("群ID:"+nanGroupBean.getGroupSouthId());
    }
}
