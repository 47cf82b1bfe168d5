package com.elnenix.meizizi.ui.ranking;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking (ParseRankingInfo.parseRanking): its title and its restaurants. The list is empty until set.
 */
public class RankingInfo {
	private ArrayList<RankingListInfo> list = new ArrayList<RankingListInfo>();
	private String title;
	public List<RankingListInfo> getList() {
		return list;
	}
	public void setList(ArrayList<RankingListInfo> list) {
		this.list = list;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
