package com.selnebex.xiangzhu.model.filter;

/**
 * Equal and hashed by id through FilterOption; toString shows the brand name.
 */
public class BrandItem extends FilterOption{
	public String brandName;
	public BrandItem(Long id, String brandName) {
		super();
		this.id = id;
		this.brandName = brandName;
	}
	
	public BrandItem() {
		
	}
	
	@Override
    public String toString() {
        return brandName;
    }
}
