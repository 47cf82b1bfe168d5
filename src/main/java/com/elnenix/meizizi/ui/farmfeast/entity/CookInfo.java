/*
 * Serializable, read-only record of one cook's identity, contact, village and licence details, all
 * held as strings with one getter each. No serialVersionUID is declared, so Java's default,
 * derived from the class's shape, applies.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.io.Serializable;

public class CookInfo implements Serializable {
	private String ID, Name, Phone, Address, HealthNum, Count, VillageID, Village, BusinessLicense, Photo;
	public String getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public String getPhone() {
		return Phone;
	}
	public String getAddress() {
		return Address;
	}
	public String getHealthNum() {
		return HealthNum;
	}
	/**
	 * Held as a string; callers must parse it if they need a number.
	 */
	public String getCount() {
		return Count;
	}
	public String getVillage() {
		return Village;
	}
	public String getPhoto() {
		return Photo;
	}
	public String getVillageID() {
		return VillageID;
	}
	public String getBusinessLicense() {
		return BusinessLicense;
	}
}
