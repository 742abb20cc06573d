/*
 * Bottom sheet that lists the caller's delivery addresses at four fifths of the screen height.
 * Tapping a row clears every chosen flag through the adapter's reset, marks the tapped bean,
 * reports it through ChooseAddressListener and closes. The edit link instead opens the add screen
 * when the list is empty, or the address list screen otherwise, and then closes. The chosen flag
 * is written onto the caller's beans, so it is still set after the dialog is gone.
 */
package com.sysavan.mall.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.main.adapter.GoodsChooseAddressAdapter;
import com.sysavan.mall.mine.activity.NanAddAndEditAddressActivity;
import com.sysavan.mall.mine.activity.NanChooseAddressActivity;

import java.util.List;

public class GoodsChooseAddressDialog extends Dialog {
    private Context mContext;
    private GoodsChooseAddressAdapter mAdapter;
    private ChooseAddressListener mListener;
    /**
     * The caller's list. It is given to the adapter and also read when edit is tapped to choose
     * between adding and editing.
     */
    private List<NanAddressBean> mList;

    public GoodsChooseAddressDialog(Context context, List<NanAddressBean> list,ChooseAddressListener listener) {
        super(context, R.style.bottomrDialogStyle);
        mContext = context;
        mListener = listener;
        mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_choose_address);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT : 自适应内容大小 MATCH_PARENT : 填充父容器
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);

        initView();
    }


    private void initView() {
        FrameLayout frame_layout = findViewById(R.id.frame_layout);
        float screenHeight = AndroidUtil.getScreenHeight(mContext);
        // Four fifths of the screen: 2000 px gives 2000 / 5 * 4 = 1600 px, truncated to an int.
        int height = (int) (screenHeight / 5 * 4);
        ViewGroup.LayoutParams layoutParams = frame_layout.getLayoutParams();
        layoutParams.height = height;
        frame_layout.setLayoutParams(layoutParams);


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        TextView tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(v -> { //编辑地址
            // An empty list opens NanAddAndEditAddressActivity with a type extra of 1; a non-empty
            // one opens NanChooseAddressActivity without extras.
            if (ListUtils.isEmpty(mList)){//添加
                Intent intent = new Intent(mContext, NanAddAndEditAddressActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);

            }else {//编辑
                Intent intent=new Intent(mContext, NanChooseAddressActivity.class);
                mContext.startActivity(intent);
            }

            // The dialog closes in both cases, so changes made on the opened screen are not shown
            // here.
            dismiss();
        });


        mAdapter = new GoodsChooseAddressAdapter(mList);
        // Passing 0 as the image makes addEmptyView fall back to icon_ty.
        mAdapter.setEmptyView(addEmptyView("暂无地址", 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener, a tap does nothing at all, not even changing the chosen flags.
                if (mListener != null) {
                    if (adapter.getData().get(position) != null) {
                        NanAddressBean bean = (NanAddressBean) adapter.getData().get(position);
                        //清空现有选中
                        mAdapter.reset();
                        bean.setChoosed(true);
                        mListener.chooseAddress(bean);
                        dismiss();
                    }
                }

            }
        });


    }

    /**
     * Blank text leaves the layout's own text in place, and an image of 0 falls back to icon_ty.
     */
    private View addEmptyView(String str, int imgResource) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = view.findViewById(R.id.iv_noData);
        TextView tv_noData = view.findViewById(R.id.tv_noData);
        if (!StringUtil.isBlank(str)) {
            tv_noData.setText(str);
        }
        if (imgResource != 0) {
            imageView.setImageResource(imgResource);
        } else {
            imageView.setImageResource(R.mipmap.icon_ty);
        }
        return view;
    }

    /**
     * Receives the tapped address right before the dialog dismisses itself.
     */
    public interface ChooseAddressListener {
        void chooseAddress(NanAddressBean bean);
    }
}
