/*
 * A plain holder for a QQ login's openid, access token and expires_in value, read and written
 * through getters and setters. The no-argument constructor allows an empty instance that is filled
 * in later.
 */
package com.elnenix.meizizi.oauth;

/**
 * QQ登录的Token信息（openid、access_token、有效期）
 */
public class QQTokenInfo {
	private String openid, access_token;
	private long expires_in;
	public QQTokenInfo() {
	}
	public QQTokenInfo(String openid, String access_token, long expires_in) {
		this.openid = openid;
		this.access_token = access_token;
		this.expires_in = expires_in;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public long getExpires_in() {
		return expires_in;
	}
	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
}
