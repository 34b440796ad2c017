package com.selnebex.xiangzhu.model.filter;

/**
 * A total-price range of t_info_price: min and max in yuan, compared with t_property_model's
 * total_price. The name is the key stored in saved selections.
 */
public class ModelFilter extends AcreageOption {
}
