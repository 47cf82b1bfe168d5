/*
 * Serializable record of one filing: its log time, the people involved with their phones, the
 * village, address, reason, opinion and a numeric state. All fields are package-private. Outside
 * the package, only Opinion and StateFlag have setters, so they are the only values such code can
 * change after the object is built.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.io.Serializable;

public class FilingInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	String ID;
	String LogTime;
	String Wardens;
	String WardensPhone;
	String Admin;
	String AdminPhone;
	String Author;
	String AuthorPhone;
	String Village;
	String VillageID;
	String Hoster;
	String Phone;
	String Address;
	String Reason;
	String Chef;
	String ChefID;
	String ChefPhone;
	String Opinion;
	/**
	 * The only non-string field; as an int it defaults to 0 when never set.
	 */
	int StateFlag;
	public String getID() {
		return ID;
	}
	public String getLogTime() {
		return LogTime;
	}
	public String getWardens() {
		return Wardens;
	}
	public String getWardensPhone() {
		return WardensPhone;
	}
	public String getAdmin() {
		return Admin;
	}
	public String getAdminPhone() {
		return AdminPhone;
	}
	public String getAuthor() {
		return Author;
	}
	public String getAuthorPhone() {
		return AuthorPhone;
	}
	public String getVillage() {
		return Village;
	}
	public String getVillageID() {
		return VillageID;
	}
	public String getHoster() {
		return Hoster;
	}
	public String getPhone() {
		return Phone;
	}
	public String getAddress() {
		return Address;
	}
	public String getReason() {
		return Reason;
	}
	public String getChef() {
		return Chef;
	}
	public String getChefID() {
		return ChefID;
	}
	public String getChefPhone() {
		return ChefPhone;
	}
	public String getOpinion() {
		return Opinion;
	}
	public void setOpinion(String opinion) {
		// Overwrites the opinion in place, so every holder of this object sees the change.
		Opinion = opinion;
	}
	public int getStateFlag() {
		return StateFlag;
	}
	public void setStateFlag(int stateFlag) {
		StateFlag = stateFlag;
	}
}
