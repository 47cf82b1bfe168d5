/*
 * Holds one dated entry with meal times, desk count and people count as strings.
 * ParseFarmfeast.pDateList fills a list of these from a JSON array, with Gson matching keys to the
 * capitalized field names.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class DateListInfo {
	String Date;
	String MealTimes;
	String DeskCount;
	String PeopleCount;
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getMealTimes() {
		return MealTimes;
	}
	public void setMealTimes(String mealTimes) {
		MealTimes = mealTimes;
	}
	public String getDeskCount() {
		return DeskCount;
	}
	public void setDeskCount(String deskCount) {
		DeskCount = deskCount;
	}
	public String getPeopleCount() {
		return PeopleCount;
	}
	public void setPeopleCount(String peopleCount) {
		PeopleCount = peopleCount;
	}
}
