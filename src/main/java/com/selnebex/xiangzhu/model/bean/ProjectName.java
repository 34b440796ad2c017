package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

public class ProjectName implements Serializable {
	private static final long serialVersionUID = 5436211442283698413L;

	public Long Id;
	public String Name;
	/**
	 * The project's id on the server, for projects that come from it rather than from the local
	 * database.
	 */
	public String propertyId;
	
	@Override
	public String toString() {
		return Name;
	}
	
	/**
	 * Equality rests on Id alone; Name is ignored. If either Id is null the result is false, even
	 * for the same object.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result =false;
		if(o==null){
			return result;
		}
		if(o instanceof ProjectName){
			ProjectName projectName = (ProjectName) o;
			if(this.Id!=null&&projectName.Id!=null){
				result = this.Id.equals(projectName.Id);
			}
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		return Id == null ? 0 : Id.hashCode();
	}
	
	
}
