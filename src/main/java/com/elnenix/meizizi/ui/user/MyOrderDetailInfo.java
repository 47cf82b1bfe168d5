/*
 * Holds one order line as strings exactly as received: ID, dish name, amount, unit price, a
 * ruling-price flag and a total, each with a plain getter and setter.
 */
package com.elnenix.meizizi.ui.user;

/**
 * One dish of an order (ParseUserInfo.parseMyOrderDetailInfo): amount and price as the server sends them.
 */
public class MyOrderDetailInfo {
	/**
	 * MyOrderedDeatilAdapter compares IsRulingPrice with the text "true"; nothing here parses
	 * Amount, Price or Total as numbers.
	 */
	private String ID, DishName, Amount, Price, IsRulingPrice, Total;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getDishName() {
		return DishName;
	}
	public void setDishName(String dishName) {
		DishName = dishName;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getIsRulingPrice() {
		return IsRulingPrice;
	}
	public void setIsRulingPrice(String isRulingPrice) {
		IsRulingPrice = isRulingPrice;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
}
