/*
 * Turns JSON response strings from the user-account endpoints into model objects: one result
 * object for account actions, lists of orders, order detail rows and collected restaurants, and a
 * pair of counts. Each method follows the same pattern. It builds the empty result first and
 * parses inside one try block. It copies each expected key as a string and fills a fixed default
 * when the key is absent. A JSONException is printed and swallowed, so callers get back the object
 * or list built before the try, possibly empty or only partly filled, and cannot tell a parse
 * failure from an empty response.
 */
package com.elnenix.meizizi.ui.user;

import com.elnenix.meizizi.ui.orderdishes.ShopListInfo;
import com.elnenix.meizizi.ui.review.MyMenuInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUserInfo {

	/**
	 * 用户操作结果解析
	 * 	
	 * @param content
	 */
	public static ResultInfo ParseInfo(String content) {
		// Created before parsing so that it is returned even when the content cannot be parsed; in
		// that case none of the setters below has run.
		ResultInfo info = new ResultInfo();
		try {
			JSONObject jsonObject = new JSONObject(content);
			// Each key present in the response is copied with getString, and each missing key is
			// set to an empty string. For example {"RegisterResult":"true","msg":"ok"} yields
			// registerResult "true", msg "ok" and "" for the other eleven fields.
			if(jsonObject.has("LoginResult")){
				info.setLoginResult(jsonObject.getString("LoginResult"));
			}else{
				info.setLoginResult("");
			}
			if(jsonObject.has("RegisterResult")){
				info.setRegisterResult(jsonObject.getString("RegisterResult"));
			}else{
				info.setRegisterResult("");
			}
			if(jsonObject.has("SubmitResult")){
				info.setSubmitResult(jsonObject.getString("SubmitResult"));
			}else{
				info.setSubmitResult("");
			}
			if(jsonObject.has("CollectResult")){
				info.setCollectResult(jsonObject.getString("CollectResult"));
			}else{
				info.setCollectResult("");
			}
			if(jsonObject.has("FindResult")){
				info.setFindResult(jsonObject.getString("FindResult"));
			}else{
				info.setFindResult("");
			}
			if(jsonObject.has("BindResult")){
				info.setBindResult(jsonObject.getString("BindResult"));
			}else{
				info.setBindResult("");
			}
			if(jsonObject.has("CommentResult")){
				info.setCommentResult(jsonObject.getString("CommentResult"));
			}else{
				info.setCommentResult("");
			}
			if(jsonObject.has("NickName")){
				info.setNickName(jsonObject.getString("NickName"));
			}else{
				info.setNickName("");
			}
			if(jsonObject.has("msg")){
				info.setMsg(jsonObject.getString("msg"));
			}else{
				info.setMsg("");
			}
			if(jsonObject.has("Token")){
				info.setToken(jsonObject.getString("Token"));
			}else{
				info.setToken("");
			}
			if(jsonObject.has("OrderNumber")){
				info.setOrderNumber(jsonObject.getString("OrderNumber"));
			}else{
				info.setOrderNumber("");
			}
			if(jsonObject.has("RestaurantName")){
				info.setRestaurantName(jsonObject.getString("RestaurantName"));
			}else{
				info.setRestaurantName("");
			}
			// The response key Address fills the restaurant address field of the result.
			if(jsonObject.has("Address")){
				info.setRestaurantAddress(jsonObject.getString("Address"));
			}else{
				info.setRestaurantAddress("");
			}
		} catch (JSONException e) {
			// An exception at any getString skips the remaining assignments, so the returned info
			// may be only partly filled.
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 我的订单解析
	 * 
	 * @param strResult
	 */
	public static ArrayList<MyMenuInfo> parseMyMenuInfo(String strResult){
		// Stays empty when the body fails to parse or has no MyOrder array, because getJSONArray
		// then throws and the exception is swallowed below.
		ArrayList<MyMenuInfo> myMenu = new ArrayList<MyMenuInfo>();
		JSONObject jasonObject;
		try {
			jasonObject = new JSONObject(strResult);
			JSONArray jsonArray = jasonObject.getJSONArray("MyOrder");
			for(int i=0;i<jsonArray.length();i++){
				MyMenuInfo info = new MyMenuInfo();
				// opt returns the element without a type check; the cast expects each array entry
				// to be a JSON object.
				JSONObject  jsonObject = (JSONObject) jsonArray.opt(i);
				if(jsonObject.has("ID")){
					info.setID(jsonObject.getString("ID"));
				}else{
					info.setID("");
				}
				if(jsonObject.has("orderNumber")){
					info.setOrderNumber(jsonObject.getString("orderNumber"));
				}else{
					info.setOrderNumber("");
				}
				if(jsonObject.has("total")){
					info.setTotal(jsonObject.getString("total"));
				}else{
					info.setTotal("");
				}
				if(jsonObject.has("createTime")){
					info.setCreateTime(jsonObject.getString("createTime"));
				}else{
					info.setCreateTime("");
				}
				if(jsonObject.has("restaurantName")){
					info.setRestaurantName(jsonObject.getString("restaurantName"));
				}else{
					info.setRestaurantName("");
				}
				// A missing comment count defaults to "0" rather than to an empty string, unlike
				// the fields above it.
				if(jsonObject.has("commentCount")){
					info.setCommentCount(jsonObject.getString("commentCount"));
				}else{
					info.setCommentCount("0");
				}
				
				myMenu.add(info);
			}
		} catch (JSONException e) {
			// An exception on one entry ends the loop, so the list keeps only the entries before
			// it; a failure on the third order returns the first two.
			e.printStackTrace();
		}
		return myMenu;
	}
	
	/**
	 * 我的订单列表解析
	 * 
	 * @param strResult
	 */
	public static ArrayList<MyMenuInfo> parseMyOrderInfo(String strResult){
		ArrayList<MyMenuInfo> myMenu = new ArrayList<MyMenuInfo>();
		JSONObject jasonObject;
		try {
			jasonObject = new JSONObject(strResult);
			// Same reading as parseMyOrderInfo's sibling above, but from the OrderList array and
			// with two extra fields per order.
			JSONArray jsonArray = jasonObject.getJSONArray("OrderList");
			for(int i=0;i<jsonArray.length();i++){
				MyMenuInfo info = new MyMenuInfo();
				JSONObject  jsonObject = (JSONObject) jsonArray.opt(i);
				if(jsonObject.has("ID")){
					info.setID(jsonObject.getString("ID"));
				}else{
					info.setID("");
				}
				if(jsonObject.has("orderNumber")){
					info.setOrderNumber(jsonObject.getString("orderNumber"));
				}else{
					info.setOrderNumber("");
				}
				if(jsonObject.has("total")){
					info.setTotal(jsonObject.getString("total"));
				}else{
					info.setTotal("");
				}
				if(jsonObject.has("createTime")){
					info.setCreateTime(jsonObject.getString("createTime"));
				}else{
					info.setCreateTime("");
				}
				if(jsonObject.has("restaurantName")){
					info.setRestaurantName(jsonObject.getString("restaurantName"));
				}else{
					info.setRestaurantName("");
				}
				if(jsonObject.has("commentCount")){
					info.setCommentCount(jsonObject.getString("commentCount"));
				}else{
					info.setCommentCount("0");
				}
				// Here a missing address or image URL is also set to "0", the same default as the
				// comment count, not an empty string.
				if(jsonObject.has("address")){
					info.setAddress(jsonObject.getString("address"));
				}else{
					info.setAddress("0");
				}
				if(jsonObject.has("imageURL")){
					info.setImgURL(jsonObject.getString("imageURL"));
				}else{
					info.setImgURL("0");
				}
				myMenu.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myMenu;
	}
	
	/**
	 * 我的订单详情解析
	 *
	 */
	public static ArrayList<MyOrderDetailInfo> parseMyOrderDetailInfo(String strResult){
		ArrayList<MyOrderDetailInfo> detail = new ArrayList<MyOrderDetailInfo>();
		JSONObject jasonObject;
		try {
			jasonObject = new JSONObject(strResult);
			// Reads the OrderDetailList array into one MyOrderDetailInfo per entry, in array
			// order.
			JSONArray jsonArray = jasonObject.getJSONArray("OrderDetailList");
			for(int i=0;i<jsonArray.length();i++){
				MyOrderDetailInfo info = new MyOrderDetailInfo();
				JSONObject  jsonObject = (JSONObject) jsonArray.opt(i);
				if(jsonObject.has("ID")){
					info.setID(jsonObject.getString("ID"));
				}else{
					info.setID("");
				}
				if(jsonObject.has("amount")){
					info.setAmount(jsonObject.getString("amount"));
				}else{
					info.setAmount("");
				}
				if(jsonObject.has("dishName")){
					info.setDishName(jsonObject.getString("dishName"));
				}else{
					info.setDishName("");
				}
				if(jsonObject.has("price")){
					info.setPrice(jsonObject.getString("price"));
				}else{
					info.setPrice("");
				}
				if(jsonObject.has("total")){
					info.setTotal(jsonObject.getString("total"));
				}else{
					info.setTotal("");
				}
				// The ruling-price flag is stored as the string given in the response, and a
				// missing key counts as "false".
				if(jsonObject.has("isRulingPrice")){
					info.setIsRulingPrice(jsonObject.getString("isRulingPrice"));
				}else{
					info.setIsRulingPrice("false");
				}
				detail.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}

	/**
	 * 
	 * 我的收藏解析
	 * 
	 * @param strResult
	 */
	public static ArrayList<ShopListInfo> parseMyCollcetionInfo(String strResult){
		ArrayList<ShopListInfo> restaurants = new ArrayList<ShopListInfo>();
		JSONObject jasonObject;
		try {
			jasonObject = new JSONObject(strResult);
			// Collected restaurants are read from the Collection array into ShopListInfo objects,
			// one per entry.
			JSONArray jsonArray = jasonObject.getJSONArray("Collection");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				ShopListInfo restaurant = new ShopListInfo();
				if(jsonObject.has("ID")){
					restaurant.setID(jsonObject.getString("ID"));
				}else{
					restaurant.setID("");
				}
				if(jsonObject.has("restaurantName")){
					restaurant.setRestaurantName(jsonObject.getString("restaurantName"));
				}else{
					restaurant.setRestaurantName("");
				}
				if(jsonObject.has("averagePrice")){
					restaurant.setAveragePrice(jsonObject.getString("averagePrice"));
				}else{
					restaurant.setAveragePrice("");
				}
				if(jsonObject.has("restaurantNameExt")){
					restaurant.setRestaurantNameExt(jsonObject.getString("restaurantNameExt"));
				}else{
					restaurant.setRestaurantNameExt("");
				}
				if(jsonObject.has("editorMemo")){
					restaurant.setEditorMemo(jsonObject.getString("editorMemo"));
				}else{
					restaurant.setEditorMemo("");
				}
				if(jsonObject.has("imageURL")){
					restaurant.setImageURL(jsonObject.getString("imageURL"));
				}else{
					restaurant.setImageURL("");
				}
				if(jsonObject.has("rank")){
					restaurant.setRank(jsonObject.getString("rank"));
				}else{
					restaurant.setRank("");
				}
				// The response names hasDiscount and discount fill the coupon flag and coupon text
				// of ShopListInfo; a missing flag defaults to "false".
				if(jsonObject.has("hasDiscount")){
					restaurant.setIsCoupon(jsonObject.getString("hasDiscount"));
				}else{
					restaurant.setIsCoupon("false");
				}
				if(jsonObject.has("discount")){
					restaurant.setCoupon(jsonObject.getString("discount"));
				}else{
					restaurant.setCoupon("");
				}
				if(jsonObject.has("address")){
					restaurant.setAddress(jsonObject.getString("address"));
				}else{
					restaurant.setAddress("");
				}
				restaurants.add(restaurant);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return restaurants;
	}
	
	/**
	 * Reads OrderCount and CollectionCount from the top-level object as strings; an absent count
	 * becomes an empty string, not "0".
	 */
	public static UserCountInfo parseCounts(String strResult){
		UserCountInfo info = new UserCountInfo();
		JSONObject jasonObject;
		try {
			jasonObject = new JSONObject(strResult);
			if(jasonObject.has("OrderCount")){
				info.setOrderCount(jasonObject.getString("OrderCount"));
			}else{
				info.setOrderCount("");
			}
			if(jasonObject.has("CollectionCount")){
				info.setCollectionCount(jasonObject.getString("CollectionCount"));
			}else{
				info.setCollectionCount("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
