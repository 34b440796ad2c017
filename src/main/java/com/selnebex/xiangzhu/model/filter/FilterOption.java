/*
 * Base for filter choices: two options are equal only when they share the runtime class and have
 * equal ids, and hashCode uses the id alone, so sets de-duplicate by id.
 */
package com.selnebex.xiangzhu.model.filter;

public class FilterOption {
	public Long id;
	public Double longitude;
	public Double latitude;
	
	@Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        else if (obj == this)
            return true;
        else if (getClass() != obj.getClass()) {
            return false;
        } else {
        	FilterOption region = (FilterOption) obj;
            return this.id.equals(region.id);
        }
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

}
