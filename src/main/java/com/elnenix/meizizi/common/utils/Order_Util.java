/*
 * Keeps order lists as static fields shared across the app and sums over orderList: total
 * portions, count times price, and whether any entry is flagged ruling-price. getRulingCount sums
 * the portions of flagged entries in any list it is given.
 */
package com.elnenix.meizizi.common.utils;

import com.elnenix.meizizi.ui.orderdishes.OrderInfo;
import com.elnenix.meizizi.ui.orderdishes.OrderListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Order_Util类
 * 用于存放要点的菜的list的工具类
 *
 */
public class Order_Util {
	public static List<OrderInfo> list = new ArrayList<OrderInfo>();
	/**
	 * final fixes only the reference; the list contents can still be changed by any caller.
	 */
	public final static List<OrderListInfo> orderList = new ArrayList<OrderListInfo>();
	public static List<OrderListInfo> ListUpload1 = new ArrayList<OrderListInfo>();
	public static List<OrderListInfo> ListUpload2 = new ArrayList<OrderListInfo>();
	/**
	 * 获得总的菜的总份数
	 */
	public static int getAllCount(){
		int allcount = 0;
		for(int i=0;i<orderList.size();i++){
			int count = orderList.get(i).getCount();
			allcount += count;
		}
		return allcount;
	}
	/**
	 * 获得总的价钱
	 */
	public static double getAllPrice(){
		double allprice = 0;
		for(int i=0;i<orderList.size();i++){
			int count = orderList.get(i).getCount();
			double price =  orderList.get(i).getPrice();
			// Each entry adds count × price, e.g. entries 2 × 10.0 and 3 × 12.5 give 57.5.
			allprice+=count*price;
		}
		
		return allprice;
	}
	/**
	 * 是否有时价菜
	 */
	public static boolean isHasRuling(){
		for(int i=0;i<orderList.size();i++){
			// The flag is a string matched exactly against "true", so "True" does not count, and
			// getIsRulingPrice must not return null.
			if(orderList.get(i).getIsRulingPrice().equals("true")){
				return true;
			}
		}
		return false;
	}
	/**
	 * 获得时价菜的总份数
	 */
	public static int getRulingCount(List<OrderListInfo> list){
		int count1 = 0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getIsRulingPrice().equals("true")){
				count1 += list.get(i).getCount();
			}
		}
		return count1;
	}
	

}
