package com.privenix.amap.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市数据（assets/area.json）
 */
public class AreaBean {

    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    public static class ProvincesBean implements IPickerViewData {
        private String name;
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        //选择器显示的文字
        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    public static class ChildrenBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
