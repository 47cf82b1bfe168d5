/*
 * One category entry: a type id that is only written here, and the type name that OrderMenuAdapter
 * shows.
 */
package com.elnenix.meizizi.ui.orderdishes;

public class OrderMenuInfo {
	private String typeId;
	private String typeName;
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
