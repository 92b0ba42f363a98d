package com.duoku.platform;

/**
 * Stand-in for the game platform SDK's settings: a sign-in and billing service that no
 * registry serves. Holds what the app sets before DkPlatform.init.
 */
public class DkPlatformSettings {

	public enum GameCategory { ONLINE_Game }

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	String mAppid;
	String mAppkey;
	GameCategory mGameCategory;

	public void setmAppid(String appid) {
		mAppid = appid;
	}

	public void setmAppkey(String appkey) {
		mAppkey = appkey;
	}

	public void setGameCategory(GameCategory category) {
		mGameCategory = category;
	}
}
