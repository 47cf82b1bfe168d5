/*
 * Read-only name and value pair, both strings, each with a getter.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class ExtrasInfo {
	private String Name, Value;
	public String getName() {
		return Name;
	}
	public String getValue() {
		return Value;
	}
}
