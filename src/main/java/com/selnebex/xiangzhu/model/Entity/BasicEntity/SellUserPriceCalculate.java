package com.selnebex.xiangzhu.model.Entity.BasicEntity;

import com.selnebex.xiangzhu.model.bean.BaseBean;

/**
 * The market price of the user's home: the area and the price (万元) given, the change since then
 * and its direction (0 rise, 1 fall, 2 none); data is null when no price was given.
 */
public class SellUserPriceCalculate extends BaseBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String changePrice;
        private String upFlag;
        private String area;
        private String price;

        public String getChangePrice() {
            return changePrice;
        }

        public String getUpFlag() {
            return upFlag;
        }

        public String getArea() {
            return area;
        }

        public String getPrice() {
            return price;
        }
    }
}
