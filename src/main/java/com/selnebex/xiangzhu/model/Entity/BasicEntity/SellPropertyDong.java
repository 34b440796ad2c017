package com.selnebex.xiangzhu.model.Entity.BasicEntity;

import com.selnebex.xiangzhu.model.bean.BaseBean;

import java.util.List;

/** The dongs (buildings) of a property, each with its handover date. */
public class SellPropertyDong extends BaseBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String string;
        private String date;

        public String getString() {
            return string;
        }

        public String getDate() {
            return date;
        }
    }
}
