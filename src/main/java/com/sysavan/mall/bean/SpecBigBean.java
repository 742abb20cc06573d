/*
 * Groups one parent specification with its list of child options, plus a selection flag. In the
 * sample, each child's parent_id 8 equals the parent's attr_id 8, which is how the two levels
 * relate. All three fields have plain getters and setters.
 */
package com.sysavan.mall.bean;

import java.util.List;

/**
 * app 历史 detailBean 规格
 */
public class SpecBigBean {
    /**
     * fatherSpecificationsName : {"attr_id":8,"attr_name":"尺码","goods_id":51,"parent_type_id":0}
     * sonSpecificationsList : [{"attr_id":10,"attr_price":0,"attr_sn":"小","attr_sort":0,"attr_value":"2","goods_id":51,"inventory":1,"parent_id":8},{"attr_id":9,"attr_price":1,"attr_sn":"大","attr_sort":0,"attr_value":"4","goods_id":51,"inventory":1,"parent_id":8}]
     */
    private SpecificationsBean fatherSpecificationsName;
    /**
     * The children are held in the order given; this class neither sorts them by attr_sort nor
     * checks that parent_id matches.
     */
    private List<SpecificationsBean> sonSpecificationsList;
    /**
     * The flag starts false; the accessors are isChecked and setChecked.
     */
    private boolean isChecked;

    public SpecificationsBean getFatherSpecificationsName() {
        return fatherSpecificationsName;
    }

    public void setFatherSpecificationsName(SpecificationsBean fatherSpecificationsName) {
        this.fatherSpecificationsName = fatherSpecificationsName;
    }

    public List<SpecificationsBean> getSonSpecificationsList() {
        return sonSpecificationsList;
    }

    public void setSonSpecificationsList(List<SpecificationsBean> sonSpecificationsList) {
        this.sonSpecificationsList = sonSpecificationsList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
