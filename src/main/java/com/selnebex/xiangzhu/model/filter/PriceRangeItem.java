package com.selnebex.xiangzhu.model.filter;

/**
 * A school cost range of t_info_price_school: min and max are compared with a primary school's
 * enter_price. The name is the key stored in saved selections.
 */
public class PriceRangeItem extends AcreageOption {
}
