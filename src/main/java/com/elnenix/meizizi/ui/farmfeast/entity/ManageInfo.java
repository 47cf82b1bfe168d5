package com.elnenix.meizizi.ui.farmfeast.entity;

import java.io.Serializable;

public class ManageInfo implements Serializable {
	private String Name, Phone, Sex, UnitDuty, Village;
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
}
