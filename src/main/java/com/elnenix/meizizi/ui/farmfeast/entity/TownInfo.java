/*
 * One town choice: its ID and title, both read-only and null until filled.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class TownInfo {
	private String ID, Title;
	public String getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
}
