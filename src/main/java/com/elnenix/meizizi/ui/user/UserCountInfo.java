/*
 * Holds the order and collection counts, as strings, that UserActivity parses from the self-info
 * reply and passes to its list adapter.
 */
package com.elnenix.meizizi.ui.user;

public class UserCountInfo {
	private String OrderCount, CollectionCount;

	public String getOrderCount() {
		return OrderCount;
	}
	
	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}

	public String getCollectionCount() {
		return CollectionCount;
	}
	
	public void setCollectionCount(String collectionCount) {
		CollectionCount = collectionCount;
	}
}
