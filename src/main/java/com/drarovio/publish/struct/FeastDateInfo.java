package com.drarovio.publish.struct;

/**
 * One day of a banquet: its date, the meals served (the checked labels joined, e.g. "中午晚上"),
 * and its desk and people counts.
 */
public class FeastDateInfo {

    private String date;
    private String mealTimes = "";
    private int deskCount;
    private int peopleCount;

    public FeastDateInfo() {
    }

    public FeastDateInfo(String date) {
        this.date = date;
    }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getMealTimes() { return mealTimes; }
    public void setMealTimes(String mealTimes) { this.mealTimes = mealTimes; }
    public int getDeskCount() { return deskCount; }
    public void setDeskCount(int deskCount) { this.deskCount = deskCount; }
    public int getPeopleCount() { return peopleCount; }
    public void setPeopleCount(int peopleCount) { this.peopleCount = peopleCount; }
}
