/*
 * Holds a QQ user's nickname and avatar image address in two mutable string fields, each with a
 * getter and setter.
 */
package com.elnenix.meizizi.oauth;

/**
 * QQ用户信息（昵称、头像）
 */
public class QQUserInfo {
	private String nickname, imgurl;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
