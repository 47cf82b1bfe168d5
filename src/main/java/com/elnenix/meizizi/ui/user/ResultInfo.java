/*
 * Plain holder for the fields of a user-related server reply, with one String per key and a getter
 * and setter for each, and no other logic. TripartiteBindActivity receives one from
 * ParseUserInfo.ParseInfo and reads BindResult, Token and NickName from it.
 */
package com.elnenix.meizizi.ui.user;

public class ResultInfo {
	/**
	 * Every field starts as null, so a getter returns null for any key that was never set.
	 * TripartiteBindActivity relies on this to tell a missing bind result from a failed one.
	 */
	private String LoginResult, RegisterResult, SubmitResult,CollectResult,FindResult,BindResult,CommentResult,
					Msg,Token,OrderNumber,NickName,RestaurantName,RestaurantAddress;
	public String getLoginResult() {
		return LoginResult;
	}
	public void setLoginResult(String loginResult) {
		LoginResult = loginResult;
	}
	public String getRegisterResult() {
		return RegisterResult;
	}
	public void setRegisterResult(String registerResult) {
		RegisterResult = registerResult;
	}
	public String getSubmitResult() {
		return SubmitResult;
	}
	public void setSubmitResult(String submitResult) {
		SubmitResult = submitResult;
	}
	public String getCollectResult() {
		return CollectResult;
	}
	public void setCollectResult(String collectResult) {
		this.CollectResult = collectResult;
	}
	public String getFindResult() {
		return FindResult;
	}
	public void setFindResult(String findResult) {
		FindResult = findResult;
	}
	public String getBindResult() {
		return BindResult;
	}
	public void setBindResult(String bindResult) {
		BindResult = bindResult;
	}
	public String getCommentResult() {
		return CommentResult;
	}
	public void setCommentResult(String commentResult) {
		CommentResult = commentResult;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getRestaurantName() {
		return RestaurantName;
	}
	public void setRestaurantName(String restaurantName) {
		RestaurantName = restaurantName;
	}
	public String getRestaurantAddress() {
		return RestaurantAddress;
	}
	public void setRestaurantAddress(String restaurantAddress) {
		RestaurantAddress = restaurantAddress;
	}
}
