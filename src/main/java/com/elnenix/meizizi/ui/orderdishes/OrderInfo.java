/*
 * One dish category of an order page: id, category name, a combo flag and a price, all held as
 * strings, with the category's dishes in a list.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
	private String ID;
	private String categoryName;
	private String isCombo;
	private String price;
	/**
	 * Starts empty; setList stores the passed ArrayList itself, so later changes to that list show
	 * here too.
	 */
	private List<OrderListInfo> list = new ArrayList<OrderListInfo>();
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getIsCombo() {
		return isCombo;
	}
	public void setIsCombo(String isCombo) {
		this.isCombo = isCombo;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<OrderListInfo> getList() {
		return list;
	}
	public void setList(ArrayList<OrderListInfo> list) {
		this.list = list;
	}
}
