/*
 * Read-only record of one managed person: ID, name, phone, sex, unit duty and village, given both
 * as ID and as name; being Serializable, a record can be written into a Bundle.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

import java.io.Serializable;

public class ManageInfo implements Serializable {
	private String ID, Name, Phone, Sex, UnitDuty, VillageID, Village;
	public String getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public String getPhone() {
		return Phone;
	}
	public String getSex() {
		return Sex;
	}
	public String getUnitDuty() {
		return UnitDuty;
	}
	public String getVillage() {
		return Village;
	}
	public String getVillageID() {
		return VillageID;
	}
}
