/*
 * Read-only holder of one area's ID and title, each with a getter.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class AreaInfo {
	private String ID, Title;
	public String getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
}
