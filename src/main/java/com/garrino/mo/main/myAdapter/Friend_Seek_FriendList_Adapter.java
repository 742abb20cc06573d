/*
 * Recycler adapter that shows searched users with their avatar, nickname, a "Mo ID" line and a VIP
 * label. addMoreData swaps in a whole list, and each row reports clicks by position to an optional
 * listener.
 */
package com.garrino.mo.main.myAdapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garrino.mo.R;
import com.garrino.mo.model.AddFriend_FriendList_Model;

import java.util.List;

/**
 * 按类型搜索到的用户列表
 */
public class Friend_Seek_FriendList_Adapter extends RecyclerView.Adapter<Friend_Seek_FriendList_Adapter.MyViewHolder> {
    private final Context context;
    /**
     * Not final because addMoreData replaces it; a null list shows zero rows.
     */
    private List<AddFriend_FriendList_Model.DataDTO.ListDTO> list;
    private OnItemClickLitener mOnItemClickLitener;

    public Friend_Seek_FriendList_Adapter(Context context, List<AddFriend_FriendList_Model.DataDTO.ListDTO> list, AddFriend_FriendList_Model listModel) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws every row; callers
     * that grow the same list they passed in see the new rows this way.
     */
    public void addMoreData(List<AddFriend_FriendList_Model.DataDTO.ListDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.addseek_friendlist_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AddFriend_FriendList_Model.DataDTO.ListDTO item = list.get(position);
        // Only a non-null avatar URL is loaded into the view.
        if (item.getHeadImg() != null) {
            holder.head_simple.setImageURI(Uri.parse(item.getHeadImg()));
        }
        holder.name.setText(item.getNickname());
        holder.contentid_txt.setText("Mo ID: " + item.getUserNum());
        // The VIP label shows only when vipType equals 1 and is hidden for every other value.
        holder.vipType_txt.setVisibility(item.getVipType() == 1 ? View.VISIBLE : View.GONE);
        // Click listeners are attached only if a listener was set before binding, and they capture
        // the position at bind time. The long click returns false, so it does not consume the
        // event.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClickLitener.onItemClick(holder.itemView, position));
            holder.itemView.setOnLongClickListener(v -> {
                mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView head_simple;
        private final TextView name, vipType_txt, contentid_txt;

        MyViewHolder(View view) {
            super(view);
            head_simple = view.findViewById(R.id.head_simple);
            name = view.findViewById(R.id.name);
            vipType_txt = view.findViewById(R.id.vipType_txt);
            contentid_txt = view.findViewById(R.id.contentid_txt);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
