/*
 * Runs one combined search from the edit box's search action and lays out one section for each
 * result category the server returns. The trimmed query goes into searchStr, and then a GET
 * request is sent. On success the JSON is parsed into model, and FriendList walks it to inflate
 * one section per entry, with FriendListDetail filling each section with rows. Categories whose
 * type ends in "User" hide their whole section, so only group categories show rows here. A
 * section's "more" link sends its category type and the current edit text to a per-type list
 * screen.
 */
package com.garrino.mo.main.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.garrino.mo.R;
import com.garrino.mo.model.AddFriend_UserList_Model;
import com.garrino.mo.network.saveFile;
import com.garrino.mo.staticdata.SetStatusBar;
import com.garrino.mo.staticdata.viewTouchDelegate;
import com.garrino.mo.staticdata.xUtils3Http;

import java.util.HashMap;
import java.util.Map;

/**
 * 同时搜索人、群、标签等
 */
public class Friend_Add_SeekGroup extends AppCompatActivity {
    private View cancel_txt;//取消按钮
    private EditText seek_edit;//搜索编辑框
    private LinearLayout friend_lin;
    /**
     * Replaced by every successful response; the "more" click handlers read it by index at click
     * time, so they see the latest response.
     */
    private AddFriend_UserList_Model model;//搜索结果数据
    /**
     * Holds the trimmed text from the last search action, while the "more" link sends the raw edit
     * text instead.
     */
    String searchStr;//查找的字符

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityfriend_addseek_group);
        //该activity 状态栏图标黑色
        SetStatusBar.StatusBar(this);
        SetStatusBar.MIUISetStatusBarLightMode(getWindow(),true);
        SetStatusBar.FlymeSetStatusBarLightMode(getWindow(),true);

        initView();

    }

    private void initData(int type) {
        // Stored first because AddFriendMethod builds its parameters from searchStr, not from the
        // edit box.
        searchStr = seek_edit.getText().toString().trim();
        AddFriendMethod(Friend_Add_SeekGroup.this, saveFile.User_SearchAll_Url);
    }

    private void initView() {
        cancel_txt=findViewById(R.id.cancel_txt);
        seek_edit = (EditText) findViewById(R.id.seek_edit);
        friend_lin = (LinearLayout) findViewById(R.id.friend_lin);


        cancel_txt.setOnClickListener(new cancel_txtOnclickLister());
        seek_edit.setOnEditorActionListener(new SeekOnEditorListener());

    }

    private class SeekOnEditorListener implements EditText.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //点击搜索的时候隐藏软键盘
            InputMethodManager imm = (InputMethodManager) Friend_Add_SeekGroup.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every editor action, not only search, and this step is
            // skipped when no input manager is returned.
            if (imm != null)
                imm.hideSoftInputFromWindow(seek_edit.getWindowToken(), 0);

            // Only the search action sends a request; returning false leaves the event unconsumed,
            // so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               initData(1);
            }
            return false;
        }
    }

    private class cancel_txtOnclickLister implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    //搜索网络请求
    public void AddFriendMethod(final Context context, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("search", searchStr);
        // The result is handled asynchronously; the failure callback does nothing, so the previous
        // sections stay on screen.
        xUtils3Http.get(context, url, params, new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, AddFriend_UserList_Model.class);
                //添加界面
                FriendList(Friend_Add_SeekGroup.this, friend_lin);

            }

            @Override
            public void failed(String... strings) {

            }
        });
    }


    //动态添加搜索后各种项
    public void FriendList(Context context, LinearLayout myFlex) {
        if (myFlex != null) {
            // Clears the sections from the previous search so that repeated searches do not stack.
            myFlex.removeAllViews();
        }

        // One section per data entry, in server order; an empty list leaves the container empty.
        int allSize = model.getData().size();//获取列表的各种项数量
        //加载xml
        for (int i = 0; i < allSize; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.addseek_friendlist, null);
            LinearLayout list_lin = v.findViewById(R.id.list_lin);//列表容纳的区域
            TextView tag_txt = v.findViewById(R.id.tag_txt);//类别标签
            TextView more_txt = v.findViewById(R.id.more_txt);//查看更多
            // Enlarges the tap area of the small "more" text by 50 on each of its four sides.
            viewTouchDelegate.expandViewTouchDelegate(more_txt, 50, 50, 50, 50);//扩大点击区域

            //设置标签文字
            String typeStr = model.getData().get(i).getUserType();
            // Maps the server category code to a header label; a code not listed here keeps the
            // layout's default header text.
            if (typeStr.equals("NickNameUser")) {
                tag_txt.setText("联系人");
            } else if (typeStr.equals("userNumUser")) {
                tag_txt.setText("LeId");
            } else if (typeStr.equals("phoneNumUser")) {
                tag_txt.setText("手机号");
            } else if (typeStr.equals("tagUser")) {
                tag_txt.setText("含有该标签的人");
            } else if (typeStr.equals("nameGroup")) {
                tag_txt.setText("群聊");
            } else if (typeStr.equals("tagGroup")) {
                tag_txt.setText("含有该标签的群聊");
            }

            //填充列表内容
            FriendListDetail(context, list_lin, v, i, model.getData().get(i));

            //设置列表布局参数
            RadioGroup.LayoutParams FriendList_lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);

            //加入标记，点击查看更多按钮的时候传入列表种类
            list_lin.setTag(i);
            more_txt.setTag(i);
            myFlex.addView(v);

            //查看全部
            more_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    String type = model.getData().get(index).getUserType();
                    // The last four characters choose the screen: "tagUser" ends in "User" and
                    // opens the person list, while "nameGroup" ends in "roup" and opens the group
                    // list.
                    if (type.substring(type.length() - 4).equals("User")) {
                        Intent intent = new Intent(context, Friend_Add_seekPerson_FriendList.class);
                        intent.putExtra("type", model.getData().get(index).getUserType());
                        // Sends the edit text as it is now, untrimmed and possibly changed since
                        // the search ran.
                        intent.putExtra("seekStr", seek_edit.getText().toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Friend_Add_seekPerson_GruopList.class);
                        intent.putExtra("type", model.getData().get(index).getUserType());
                        intent.putExtra("seekStr", seek_edit.getText().toString());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    //动态添加列表内容
    public void FriendListDetail(Context context, LinearLayout myFlex, View group, int index, AddFriend_UserList_Model.DataDTO temDTO) {

        if (myFlex != null) {
            // Removes any rows left from an earlier fill of this container.
            myFlex.removeAllViews();
        }
        int listNum;
        // Suffix test: "NickNameUser" gives "User", "tagGroup" gives "roup", so every type that
        // does not end in "User" takes the group path.
        String typeStr = temDTO.getUserType().substring(temDTO.getUserType().length() - 4);
        if (typeStr.equals("User")) {
            listNum = temDTO.getUserList().size();
            //用户类的分组不显示
            group.setVisibility(View.GONE);
            return;
        } else {
            listNum = temDTO.getGroupList().size();//获取列表的各种项数量
            // An empty group list hides the section, and the loop below then runs zero times.
            if (temDTO.getGroupList().isEmpty()) {
                group.setVisibility(View.GONE);
            }
        }

        //加载xml
        for (int i = 0; i < listNum; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.addseek_friendlist_detail, null);
            // Converts 60 dp to pixels for the screen density, for example 180 px at density 3.0,
            // so every row has the same fixed height.
            int mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeight);
            v.setLayoutParams(layoutParams);

            SimpleDraweeView head_simple = v.findViewById(R.id.head_simple);//头像按钮
            TextView name_txt = (TextView) v.findViewById(R.id.name);//名称
            TextView vip_txt = (TextView) v.findViewById(R.id.vipType_txt);//vip标签
            TextView contenid_txt = (TextView) v.findViewById(R.id.contentid_txt);//内容标签
            if (typeStr.equals("User")) {
                AddFriend_UserList_Model.DataDTO.UserListDTO tem = temDTO.getUserList().get(i);
                if (tem.getHeadImg() != null) {
                    head_simple.setImageURI(Uri.parse(tem.getHeadImg()));//用户头像
                }
                long vip = tem.getVipType();
                name_txt.setText(tem.getNickname());//用户名称
                contenid_txt.setText("Mo ID: " + tem.getUserNum());//用户唯一编号
                if (vip == 0) {
                    vip_txt.setVisibility(View.GONE);
                    name_txt.setTextColor(getColor(R.color.blacktitle));
                    contenid_txt.setTextColor(getColor(R.color.blacktitle));
                } else if (vip == 1) {
                    vip_txt.setVisibility(View.VISIBLE);
                    name_txt.setTextColor(getColor(R.color.yellow));
                    contenid_txt.setTextColor(getColor(R.color.yellow));
                }
            } else {
                AddFriend_UserList_Model.DataDTO.GroupListDTO tem = temDTO.getGroupList().get(i);
                // A group with no avatar URL keeps the drawee's default image.
                if (tem.getGroupHeadImg() != null) {
                    head_simple.setImageURI(Uri.parse(tem.getGroupHeadImg()));//群头像
                }
                name_txt.setText(tem.getGroupName());//群名称
                contenid_txt.setText("ID: " + tem.getGroupNum());//群编号
            }

            // The row index tag lets the click lambda find the entry in temDTO, which it holds for
            // this section.
            v.setTag(i);
            myFlex.addView(v);
            v.setOnClickListener(view -> {
                int row = (int) view.getTag();
                if (typeStr.equals("User")) {
                    Toast.makeText(context, "用户Mo ID " + temDTO.getUserList().get(row).getUserNum(), Toast.LENGTH_SHORT).show();
                } else {
                    // Opens the group detail screen with the id of the clicked group.
                    Friend_Group_Detail.actionStart(this, temDTO.getGroupList().get(row).getGroupId());
                }
            });
        }
    }
}
