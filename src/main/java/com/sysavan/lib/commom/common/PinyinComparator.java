package com.sysavan.lib.commom.common;

import com.sysavan.lib.commom.bean.FriendBean;
import com.sysavan.lib.commom.common.utils.StringUtil;

import java.util.Comparator;

/**
 * 描述：汉字转拼音 对 FriendBean 进行自定义排序
 *
 */

public class PinyinComparator implements Comparator<FriendBean> {

    /**
     * Created on first use; the public field is null until getInstance has been called.
     */
    public static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(FriendBean o1, FriendBean o2) {
        //获取汉字转拼音的拼音
        String letter1 = o1.getLetter();
        String letter2 = o2.getLetter();

        if (!StringUtil.isBlank(letter1)) {
            StringUtil.isBlank(letter2);
        }
        // "@" sorts before every other letter and "#" after, e.g. "@" < "A" < "Z" < "#"; equal
        // letters are equal. Both letters must be non-null here.
        if (letter1.equals(letter2)) {
            return 0;
        } else if (letter1.equals("@") || letter2.equals("#")) {
            return -1;
        } else if (letter1.equals("#") || letter2.equals("@")) {
            return 1;
        } else {
            //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            return letter1.compareTo(letter2);
        }

    }
}
