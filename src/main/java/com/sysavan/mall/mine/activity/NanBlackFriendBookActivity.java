/*
 * Lists the user's blocked friends and removes one from the list when its row is tapped. getData
 * fetches the list and handleData puts the parsed rows into the shared adapter. Each successful
 * removal calls getData again, so the list on screen always comes from a fresh server read and is
 * never edited locally. mAdapter is created in initView and is used by both the click handler and
 * handleData.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.NanBlackBookAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanBlackBookBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class NanBlackFriendBookActivity extends BaseActivity {
    @BindView(R.id.black_book_Recycler)
    RecyclerView mRecyclerView;
    /**
     * Built in initView. handleData replaces its rows and the click listener reads rows back from
     * it.
     */
    private NanBlackBookAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_friendbook;
    }


    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Starts the first load of the list when the local data is set up.
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
       mRecyclerView.setLayoutManager(LayoutManager);
        mAdapter = new NanBlackBookAdapter();
       mRecyclerView.setAdapter(mAdapter);

       // A tap on any row asks the server to remove that friend from the blacklist. Nothing is
       // changed locally until the reload succeeds.
       mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               NanBlackBookBean bean = (NanBlackBookBean)adapter.getItem(position);
               Map map=  new HashMap();
               // The server identifies the friend by the row bean's userId, sent as
               // "friendUserId".
               map.put("friendUserId",bean.getUserId());

               HttpSender httpSender = new HttpSender(HttpUrl.RemoveOrJoin, "移除好友黑名单", map, new OnHttpResListener() {
                   @Override
                   public void onComplete(String json_root, int res_code, String res_message, String data) {
                       // On success the whole list is fetched again so that the removed row
                       // disappears. On failure the server's message is shown and the list stays
                       // as it is.
                       if (res_code== Constants.REQUEST_SUCCESS_CODE){
                           T.ss("移除成功");
                           getData();
                       }else {
                           T.ss(res_message);
                       }
                   }
               },true);
               httpSender.setContext(mActivity);
               httpSender.sendPost();
           }
       });

    }

    /**
     * Sends a GET with no parameters. Only a success code leads to parsing; any other code shows
     * the server message and leaves the current rows in place.
     */
    private void getData(){
        Map map=  new HashMap();
        HttpSender httpSender = new HttpSender(HttpUrl.FriendBlacks, "获取好友黑名单", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int res_code, String res_message, String data) {
                if (res_code== Constants.REQUEST_SUCCESS_CODE){
                    handleData(json_root);
                }else {
                    T.ss(res_message);
                }
            }
        },true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }
    /**
     * Parses the full root JSON, not the data field, into an HttpBaseList. setNewData then
     * replaces all adapter rows with its data list instead of appending to them.
     */
    private void handleData(String json_root){
        HttpBaseList<NanBlackBookBean> list = GsonUtil.getInstance().json2List(json_root,
                new TypeToken<HttpBaseList<NanBlackBookBean>>() {
                }.getType());
        mAdapter.setNewData(list.getData());
    }
}
