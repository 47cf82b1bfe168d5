package com.elnenix.meizizi.ui.ranking;

/**
 * One restaurant of a ranking (ParseRankingInfo.parseRanking): its id, name, place and grade (e.g. "等级A").
 */
public class RankingListInfo {
	private String id;
	private String restaurantName;
	private String sort;
	private String rank;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRestaurantName() {
		return restaurantName;
	}
	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
}
