package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.entry.DkBaseUserInfo;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

/**
 * Stand-in for the game platform SDK, a sign-in and billing service that no registry serves.
 * It signs accounts in on this device with a new session id, answering each login with the next
 * code in {@link #loginCodes} (1021, success, when it is empty), and its billing answers unpaid
 * unless {@link #paid} is set. It logs what it is given under {@link #TAG}.
 */
public class DkPlatform {

	public static final String TAG = "DkPlatform";
	/** Login codes answered in turn; only tests fill it. */
	public static final Queue<Integer> loginCodes = new ArrayDeque<Integer>();
	/** Billing answers paid only when tests set this. */
	public static boolean paid = false;

	private static final DkPlatform sInstance = new DkPlatform();

	private DkBaseUserInfo mUser;
	private DkProCallbackListener.OnUserLogoutLister mLogoutListener;

	public static DkPlatform getInstance() {
		return sInstance;
	}

	public void init(Context context, DkPlatformSettings settings) {
		Log.i(TAG, "init appid=" + settings.mAppid + " appkey=" + settings.mAppkey
				+ " category=" + settings.mGameCategory);
	}

	public void dkSetScreenOrientation(int orientation) {
		Log.i(TAG, "orientation=" + orientation);
	}

	public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
		login("player", listener);
	}

	public void dkLoginSupportPreApi(Activity activity, DkProCallbackListener.OnLoginProcessListener listener,
			String account, String password, boolean autoLogin) {
		login(account, listener);
	}

	private void login(String account, DkProCallbackListener.OnLoginProcessListener listener) {
		Integer queued = loginCodes.poll();
		int code = queued == null ? 1021 : queued;
		mUser = code == 1021 ? new DkBaseUserInfo(account, UUID.randomUUID().toString()) : null;
		Log.i(TAG, "login " + account + " code=" + code);
		listener.onLoginProcess(code);
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Activity activity) {
		return mUser;
	}

	public String dkGetLoginUid() {
		return mUser == null ? null : mUser.getUid();
	}

	public String dkGetSessionId() {
		return mUser == null ? null : mUser.getSessionId();
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		mLogoutListener = listener;
	}

	public void dkLogout(Activity activity) {
		mUser = null;
		if (mLogoutListener != null) {
			mLogoutListener.onUserLogout();
		}
	}

	public void dkAccountManager(Activity activity) {
		Toast.makeText(activity, "Account: " + dkGetLoginUid(), Toast.LENGTH_LONG).show();
	}

	public void dkUniPayForCoin(Activity activity, int exchangeRatio, String productName, String orderSerial,
			int amount, String extra, DkProCallbackListener.OnExitChargeCenterListener listener) {
		Log.i(TAG, "pay order=" + orderSerial + " amount=" + amount + " ratio=" + exchangeRatio);
		listener.doOrderCheck(paid, orderSerial);
	}

	public void dkReleaseResource(Activity activity) {
		mLogoutListener = null;
	}
}
