/*
 * Shows a paged list of users for one search category, which arrives in the intent with the query
 * text, fetching 10 rows per request. onCreate turns the category code into a type string from "1"
 * to "4", and initData resets to page 1 and sends the request. onLoadMore advances PageIndex and
 * requests the next page with the same query and type. The success callback rebuilds the list and
 * adapter on page 1 and appends on later pages. It rolls PageIndex back when a later page fails or
 * returns no data.
 */
package com.garrino.mo.main.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.garrino.mo.R;
import com.garrino.mo.main.chat.activity.ChatFriend_Detail;
import com.garrino.mo.main.myAdapter.Friend_Seek_FriendList_Adapter;
import com.garrino.mo.model.AddFriend_FriendList_Model;
import com.garrino.mo.network.saveFile;
import com.garrino.mo.staticdata.SetStatusBar;
import com.garrino.mo.staticdata.xUtils3Http;
import com.garrino.mo.xrecycle.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类型搜索用户的列表
 */
public class Friend_Add_seekPerson_FriendList extends AppCompatActivity implements XRecyclerView.LoadingListener {
    private View cancel_txt;//关闭
    private EditText seek_edit;//搜索编辑框
    /**
     * Rows gathered across pages; a new list replaces it on each page-1 response, and the item
     * click handler reads it by position.
     */
    private List<AddFriend_FriendList_Model.DataDTO.ListDTO> baseModel;
    private AddFriend_FriendList_Model Model;
    private XRecyclerView list_xrecycler;
    private LinearLayout friend_lin;
    /**
     * Starts at 1; it goes up before a load-more request and back down if that request fails or
     * returns no data.
     */
    private int PageIndex;//当前页数
    private int pageSize;//个数
    /**
     * After onCreate this holds "1" to "4" for the four known codes; any other code is sent to the
     * server unchanged.
     */
    private String type;
    private String seekStr;
    Friend_Seek_FriendList_Adapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendadd_seekperson_friendlist);
        //该activity 状态栏图标黑色
        SetStatusBar.StatusBar(this);
        SetStatusBar.MIUISetStatusBarLightMode(getWindow(), true);
        SetStatusBar.FlymeSetStatusBarLightMode(getWindow(), true);
        initView();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        seekStr = intent.getStringExtra("seekStr");

        seek_edit.setText(seekStr);
        // Puts the cursor after the prefilled query.
        seek_edit.setSelection(seekStr.length());
        // Example: "tagUser" sets the tag hint and makes the request send type "4".
        if (type.equals("NickNameUser")) {
            seek_edit.setHint("搜索用户昵称");
            type = "1";
        } else if (type.equals("userNumUser")) {
            seek_edit.setHint("搜索用户ID");
            type = "2";
        } else if (type.equals("phoneNumUser")) {
            seek_edit.setHint("搜索用户手机号");
            type = "3";
        } else if (type.equals("tagUser")) {
            seek_edit.setHint("搜索用户标签");
            type = "4";
        }
        initData(type,seekStr);

    }

    private void initView() {

        cancel_txt = findViewById(R.id.cancel_txt);
        seek_edit = (EditText) findViewById(R.id.seek_edit);
        friend_lin = (LinearLayout) findViewById(R.id.friend_lin);
        list_xrecycler = (XRecyclerView) findViewById(R.id.list_xrecycler);
        list_xrecycler.setLoadingListener(this);


        cancel_txt.setOnClickListener(new cancel_txtOnclickLister());
        seek_edit.setOnEditorActionListener(new SeekOnEditorListener());

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs page 1 again with the current edit text, untrimmed.
        String seek_Str=seek_edit.getText().toString();
        initData(type,seek_Str);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and the response handler reverses this on
        // failure or on an empty result.
        PageIndex++;
        pageSize=10;
        AddFriendMethod(Friend_Add_seekPerson_FriendList.this, saveFile.User_SearchByType_Url);
    }

    private void initData(String type, String seek) {
        // Storing the query here means load-more keeps searching this text even if the box is
        // edited afterwards.
        seekStr = seek;
        PageIndex=1;
        pageSize=10;
        AddFriendMethod(Friend_Add_seekPerson_FriendList.this, saveFile.User_SearchByType_Url);
    }

    public void initlist(Context context) {
        // Called on each page-1 response, so a fresh adapter is bound to the new baseModel every
        // time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);//LinearLayoutManager 是垂直
        list_xrecycler.setLayoutManager(layoutManager);
        list_xrecycler.setHasFixedSize(true);

        mAdapter = new Friend_Seek_FriendList_Adapter(context, baseModel,Model);
        list_xrecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new Friend_Seek_FriendList_Adapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row is looked up in baseModel, and its user id is passed to the chat
                // detail screen with "2" as the third argument.
                String userId=baseModel.get(position).getUserId();

                ChatFriend_Detail.actionStart(context,userId,"2");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private class cancel_txtOnclickLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }


    private class SeekOnEditorListener implements EditText.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //点击搜索的时候隐藏软键盘
            InputMethodManager imm = (InputMethodManager) Friend_Add_seekPerson_FriendList.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(seek_edit.getWindowToken(), 0);

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A new search keeps the category type and starts again from page 1.
                String s = seek_edit.getText().toString().trim();
                initData(type,s);
            }
            return false;
        }
    }


    //搜索网络请求
    public void AddFriendMethod(final Context context, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("search", seekStr);
        map.put("type", type);
        map.put("pageNum", PageIndex);
        map.put("pageSize", pageSize);

        xUtils3Http.get(context, url, map, new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String result) {
                Gson gson = new Gson();
                Model = gson.fromJson(result, AddFriend_FriendList_Model.class);
                // Page 1 begins a new list, which drops the rows of any earlier query.
                if (PageIndex == 1) {
                    if (baseModel != null) {
                        baseModel.clear();
                    }
                    baseModel = new ArrayList<>();
                }

                if(Model.getData()!=null){
                    baseModel.addAll(Model.getData().getList());
                    if (PageIndex == 1) {
                        list_xrecycler.refreshComplete();
                        initlist(context);
                    } else {
                        list_xrecycler.loadMoreComplete();
                        // The whole accumulated list goes to the adapter, not only the rows of the
                        // new page.
                        mAdapter.addMoreData(baseModel);
                    }
                }else if (PageIndex == 1) {
                    // A first page without data clears the recycler's child views and ends the
                    // refresh.
                    list_xrecycler.removeAllViews();
                    list_xrecycler.refreshComplete();
                    Toast.makeText(context, "没有搜到", Toast.LENGTH_SHORT).show();
                } else {
                    // A later page without data keeps the shown rows and the page number.
                    PageIndex--;
                    list_xrecycler.loadMoreComplete();
                }
            }

            @Override
            public void failed(String... strings) {
                // Reverses the load-more increment, while page 1 stays at 1.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                // Both completion calls run because the failed request may have come from either a
                // refresh or a load-more.
                list_xrecycler.refreshComplete();
                list_xrecycler.loadMoreComplete();
            }
        });
    }


}
