/*
 * Holds one room choice: the inherited id and roomName, which toString returns.
 */
package com.selnebex.xiangzhu.model.filter;

public class RoomUnit extends FilterOption{

	public String roomName;
	public RoomUnit(Long id, String roomName) {
		super();
		this.id = id;
		this.roomName = roomName;
	}
	public RoomUnit(){}
	
	public String toString(){
		return roomName;
	}
}
