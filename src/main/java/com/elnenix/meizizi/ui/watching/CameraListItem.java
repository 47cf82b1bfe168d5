package com.elnenix.meizizi.ui.watching;

import java.util.ArrayList;

/**
 * The cameras of one enterprise or school and the camera platform they are watched through
 * (filled by Gson).
 */
public class CameraListItem {
	private boolean Result;
	private String Message, RtspSerAddr, RtspUsername, RtspPassword;
	/** the platform's line: "1" (iVMS 3.1.1) or "2" (iVMS 4.0) */
	private String Line;
	private ArrayList<CameraListInfo> List;

	public boolean isResult() {
		return Result;
	}

	public String getMessage() {
		return Message;
	}

	public String getRtspSerAddr() {
		return RtspSerAddr;
	}

	public String getRtspUsername() {
		return RtspUsername;
	}

	public String getRtspPassword() {
		return RtspPassword;
	}

	public String getLine() {
		return Line;
	}

	public ArrayList<CameraListInfo> getList() {
		return List;
	}

	public static class CameraListInfo {
		/** IsOpen is "true" when the camera may be watched; Message says why not otherwise */
		private String CameraID, Name, IsOpen, Message;

		public String getCameraID() {
			return CameraID;
		}

		public String getName() {
			return Name;
		}

		public String getIsOpen() {
			return IsOpen;
		}

		public String getMessage() {
			return Message;
		}
	}
}
