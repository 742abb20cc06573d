/*
 * Shows a list of users in a RecyclerView, one row per user with avatar, nickname and an "ID: "
 * line built from getSouthId. The list comes from the constructor or addMoreData. onBindViewHolder
 * reads the user at each position and fills the row. An optional listener set through
 * setOnItemClickLitener receives taps and long presses. That listener must be set before rows are
 * bound, because click handlers are attached only while binding.
 */
package com.sysavan.mall.easeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.mall.R;

import java.util.List;

/**
 * 好友
 */
public class AddFriendAdapter extends RecyclerView.Adapter<AddFriendAdapter.MyViewHolder> {

    Context context;
    List<NanUserBean> mList;
    private int myposition;
    private AddFriendAdapter.OnItemClickLitener mOnItemClickLitener;

    //构造输入
    public AddFriendAdapter(Context context, List<NanUserBean> list) {
        this.mList = list;
        this.context = context;
    }

    /**
     * Replaces the held list with the one given rather than appending to it, then redraws every
     * row; passing null leaves the adapter empty because getItemCount treats null as zero.
     */
    public void addMoreData(List<NanUserBean> otherList) {
        this.mList = otherList;
        notifyDataSetChanged();
    }

    @Override
    public AddFriendAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddFriendAdapter.MyViewHolder viewHolder = new AddFriendAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_add_friend, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AddFriendAdapter.MyViewHolder holder, final int position) {
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Reports the position captured when this row was bound.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the view can still
                    // deliver its ordinary click when the finger lifts.
                    return false;
                }
            });
        }
        NanUserBean user = mList.get(position);
        // Only a null image falls back to the placeholder; any other value, including an empty
        // string, is handed to GlideUtils.
        if (user.getHeadImg() != null) {
            GlideUtils.loadImage(context, holder.head_simple, user.getHeadImg());
        }else{
            holder.head_simple.setImageResource(R.mipmap.img_pic_none_item_gridview);
        }
        holder.name.setText(user.getNickname());
        // A null ID prints as "ID: null" through string concatenation.
        holder.contentid_txt.setText("ID: " + user.getSouthId());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no bindings and the mList.get
        // call in onBindViewHolder is not reached.
        return mList == null ? 0 : mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name,vipType_txt,contentid_txt;
        private ImageView head_simple;

        public MyViewHolder(View view) {
            super(view);
            head_simple = (ImageView) view.findViewById(R.id.head_simple);
            name = (TextView) view.findViewById(R.id.name);
            vipType_txt = (TextView) view.findViewById(R.id.vipType_txt);
            contentid_txt = (TextView) view.findViewById(R.id.contentid_txt);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(AddFriendAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
