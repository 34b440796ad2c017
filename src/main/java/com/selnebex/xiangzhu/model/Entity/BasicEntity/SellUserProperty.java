package com.selnebex.xiangzhu.model.Entity.BasicEntity;

import com.selnebex.xiangzhu.model.bean.BaseBean;

import java.util.List;

/** The properties the user follows: id of the follow, the property's id and name, "1" on the one shown first. */
public class SellUserProperty extends BaseBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String propertyId;
        private String propertyName;
        private String defaultDisplay;

        public String getId() {
            return id;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getDefaultDisplay() {
            return defaultDisplay;
        }
    }
}
