/*
 * Wraps result and message strings together with one FilingDetailInfo bean, whose three fields are
 * package-private strings read through getters.
 */
package com.elnenix.meizizi.ui.farmfeast.entity;

public class FilingDetailItem {
	String Result;
	String Message;
	/**
	 * Null when no bean was set, so callers check it before reading details.
	 */
	FilingDetailInfo Bean;
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public FilingDetailInfo getBean() {
		return Bean;
	}

	public static class FilingDetailInfo {
		String Extras;
		String MaterialType;
		String SourceFeed;
		public String getExtras() {
			return Extras;
		}
		public String getMaterialType() {
			return MaterialType;
		}
		public String getSourceFeed() {
			return SourceFeed;
		}
	}
}
