package com.elnenix.meizizi.struct;

/**
 * One splash image: its URL on the server, the file name it is saved under and whether that file is
 * already on the SD card.
 */
public class LogoImgInfo {

	private String imgUrl;
	private String imgName;
	private boolean exists;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}
}
