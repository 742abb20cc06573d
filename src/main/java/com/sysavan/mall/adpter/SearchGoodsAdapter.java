/*
 * Shows goods names as search suggestions and colours every occurrence of the query set through
 * setMatchString in app_red_color. The query is read at bind time, so a new query only affects
 * rows bound after setMatchString is called. A blank query shows the plain name, and a blank name
 * shows empty text.
 */
package com.sysavan.mall.adpter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.SearchGoodsBean;

public class SearchGoodsAdapter extends BaseQuickAdapter<SearchGoodsBean, BaseViewHolder> {


    private String matchString;

    public void setMatchString(String matchString) {
        this.matchString = matchString;
    }

    public SearchGoodsAdapter() {
        super(R.layout.item_search_goods_string);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchGoodsBean item) {
        TextView tv_value = holder.getView(R.id.tv_value);
        String content = item.getGoods_name();
        if (!StringUtil.isBlank(content)) {
            handleMatchString(content, tv_value);
        } else {
            tv_value.setText("");
        }
    }

    /**
     * 处理匹配字符串
     */
    private void handleMatchString(String content, TextView tv_value) {
        if (StringUtil.isBlank(matchString)) {
            tv_value.setText(content);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            for (int i = 0; i < content.length(); i++) {
                // The match is case-sensitive, and every start index is tested, so overlapping
                // matches each get a span; for example, content "aaa" with query "aa" colours
                // ranges 0–2 and 1–3.
                if (content.regionMatches(false, i, matchString, 0, matchString.length())) {
                    // A new span object is created for each match because setting the same span
                    // instance again would move it instead of adding a second one.
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.app_red_color)), i, i + matchString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            tv_value.setText(builder);
        }
    }
}
