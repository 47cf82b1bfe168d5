package com.elnenix.meizizi.ui.farmfeast.entity;

import java.io.Serializable;

public class CookInfo implements Serializable {
	private String Name, Phone, Address, HealthNum, Count, Village, Photo;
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
	public String getCount() {
		return Count;
	}
	public String getVillage() {
		return Village;
	}
	public String getPhoto() {
		return Photo;
	}
}
