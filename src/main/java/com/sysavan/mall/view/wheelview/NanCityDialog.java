/*
 * A bottom-anchored, full-width dialog with three linked wheels for province, city and area, built
 * from a tree of NanAreaBean. The province wheel's change listener rebuilds the city list from the
 * chosen province's children and resets it to the first entry. That in turn rebuilds the area list
 * the same way. Confirming collects the selected bean of each level that has one and passes their
 * names and ids, in province, city, area order, to the callback.
 */
package com.sysavan.mall.view.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanAreaBean;
import com.sysavan.mall.view.datewheelview.OnDateWheelChangedListener;
import com.sysavan.mall.view.datewheelview.PickDateWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择弹窗，确定时回调选中的名称和id（省、市、区的顺序）
 */
public class NanCityDialog extends Dialog {
    private Activity activity;
    private List<NanAreaBean> provinceList;
    private List<NanAreaBean> cityList = new ArrayList<>();
    private List<NanAreaBean> areaList = new ArrayList<>();
    private CityChooseThreeIdCallback callback;
    private WheelView wv_province, wv_city, wv_area;

    public NanCityDialog(Activity activity, List<NanAreaBean> provinceList, CityChooseThreeIdCallback callback) {
        super(activity, R.style.bottomrDialogStyle);
        this.activity = activity;
        this.provinceList = provinceList;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_nan_city, null);
        setCanceledOnTouchOutside(true);
        wv_province = view.findViewById(R.id.wv_province);
        wv_city = view.findViewById(R.id.wv_city);
        wv_area = view.findViewById(R.id.wv_area);
        wv_province.setViewAdapter(new StringWheelAdapter(activity, getNames(provinceList)));
        wv_province.addChangingListener(new OnDateWheelChangedListener() {
            @Override
            public void onChanged(PickDateWheelView wheel, int oldValue, int newValue) {
                updateCity();
            }
        });
        wv_city.addChangingListener(new OnDateWheelChangedListener() {
            @Override
            public void onChanged(PickDateWheelView wheel, int oldValue, int newValue) {
                updateArea();
            }
        });
        // Fills the city and area wheels for the initial province; without this they would get no
        // adapter until the province changes.
        updateCity();
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                List<String> names = new ArrayList<>();
                List<Integer> ids = new ArrayList<>();
                // Levels with an empty list give null and are skipped, so a province without
                // cities yields name and id lists of length 1, not 3.
                for (NanAreaBean bean : new NanAreaBean[]{getSelected(provinceList, wv_province),
                        getSelected(cityList, wv_city), getSelected(areaList, wv_area)}) {
                    if (bean != null) {
                        names.add(bean.getName());
                        ids.add(bean.getId());
                    }
                }
                callback.onConfirm(names, ids);
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // Set after setContentView, these make the window span the full width and sit at the
        // bottom.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void updateCity() {
        // An unselected or childless province gives a new empty list, so the city wheel is cleared
        // rather than keeping old entries.
        cityList = getChildren(getSelected(provinceList, wv_province));
        wv_city.setViewAdapter(new StringWheelAdapter(activity, getNames(cityList)));
        // Reset to 0 so the index left from the previous province is not used against the new
        // list.
        wv_city.setCurrentItem(0);
        // Areas are rebuilt here too, so they follow the new city list after every province
        // change.
        updateArea();
    }

    private void updateArea() {
        areaList = getChildren(getSelected(cityList, wv_city));
        wv_area.setViewAdapter(new StringWheelAdapter(activity, getNames(areaList)));
        wv_area.setCurrentItem(0);
    }

    private NanAreaBean getSelected(List<NanAreaBean> list, WheelView wheelView) {
        // Returns null for a null or empty list; otherwise the wheel's current index picks the
        // bean.
        return list == null || list.isEmpty() ? null : list.get(wheelView.getCurrentItem());
    }

    private List<NanAreaBean> getChildren(NanAreaBean bean) {
        // Never returns null, so callers can always read names from the result.
        return bean == null || bean.getChildren() == null ? new ArrayList<NanAreaBean>() : bean.getChildren();
    }

    private List<String> getNames(List<NanAreaBean> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (NanAreaBean bean : list) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    public interface CityChooseThreeIdCallback {
        void onConfirm(List<String> nameList, List<Integer> idList);
    }
}
