package com.duoku.platform.entry;

/**
 * Stand-in for the game platform SDK's account record: a sign-in and billing service that no
 * registry serves.
 */
public class DkBaseUserInfo {

	private final String mUid;
	private final String mSessionId;

	public DkBaseUserInfo(String uid, String sessionId) {
		mUid = uid;
		mSessionId = sessionId;
	}

	public String getUid() {
		return mUid;
	}

	public String getSessionId() {
		return mSessionId;
	}
}
