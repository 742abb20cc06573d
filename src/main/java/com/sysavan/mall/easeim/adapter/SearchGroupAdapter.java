/*
 * Shows group search results in a RecyclerView. Each row holds the group's avatar, name, an "ID: "
 * line from getGroupSouthId, and its introduction. The list comes from the constructor or
 * addMoreData, which swaps in a new list and redraws all rows. onBindViewHolder reads the group at
 * each position, and an optional listener receives taps and long presses. Click handlers are
 * attached only during binding, so setOnItemClickLitener must run before rows are bound for them
 * to react.
 */
package com.sysavan.mall.easeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanGroupBean;
import com.sysavan.mall.bean.NanGroupListBean;

import java.util.List;

/**
 * 群
 */
public class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.MyViewHolder> {

    Context context;
    List<NanGroupBean> otherList;
    private int myposition;
    private NanGroupListBean listModel;
    private OnItemClickLitener mOnItemClickLitener;

    //构造输入
    public SearchGroupAdapter(Context context, List<NanGroupBean> list, NanGroupListBean listModel) {
        this.otherList = list;
        this.context = context;
        this.listModel = listModel;
    }

    /**
     * Replaces the list reference instead of adding to it; null makes getItemCount report zero
     * rows.
     */
    public void addMoreData(List<NanGroupBean> otherList) {
        this.otherList = otherList;
        notifyDataSetChanged();
    }

    @Override
    public SearchGroupAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchGroupAdapter.MyViewHolder viewHolder = new SearchGroupAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_search_group, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchGroupAdapter.MyViewHolder holder, final int position) {
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Hands the listener the position captured at bind time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so a normal click can
                    // follow when the finger lifts.
                    return false;
                }
            });
        }
        NanGroupBean group = otherList.get(position);
        // Only a null image switches to the placeholder; an empty string still goes to GlideUtils.
        if (group.getGroupHeadImg() != null) {
            GlideUtils.loadImage(context, holder.head_simple, group.getGroupHeadImg());
        } else {
            holder.head_simple.setImageResource(R.mipmap.img_pic_none_item_gridview);
        }
        holder.name.setText(group.getGroupName());
        holder.contentid_txt.setText("ID: " + group.getGroupSouthId());
        // A null introduction leaves the text empty, since TextView.setText shows null as empty
        // text.
        holder.tv_content.setText(group.getGroupIntroduction());
    }

    @Override
    public int getItemCount() {
        return otherList == null ? 0 : otherList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so RecyclerView reuses a holder only for
        // the position it was created for, and inflates a new row the first time each position
        // appears; the last queried position is also kept in myposition.
        this.myposition = position;
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, tv_content, contentid_txt;
        private ImageView head_simple;

        public MyViewHolder(View view) {
            super(view);
            head_simple = (ImageView) view.findViewById(R.id.head_simple);
            name = (TextView) view.findViewById(R.id.name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            contentid_txt = (TextView) view.findViewById(R.id.contentid_txt);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(SearchGroupAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
