/*
 * One ingredient record: ID, amount, creation time, category name, ingredient name and source, all
 * strings with plain getters and setters. The amount stays text and is shown as it comes, never
 * parsed. Being Serializable, a record can be put into a Bundle or an Intent extra.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.io.Serializable;

public class ShopDetailIngredientInfo implements Serializable {
	private String ID;
	private String amount;
	private String createTime;
	private String dailyCategoryName;
	private String dailyName;
	private String source;
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDailyCategoryName() {
		return dailyCategoryName;
	}
	public void setDailyCategoryName(String dailyCategoryName) {
		this.dailyCategoryName = dailyCategoryName;
	}
	public String getDailyName() {
		return dailyName;
	}
	public void setDailyName(String dailyName) {
		this.dailyName = dailyName;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
