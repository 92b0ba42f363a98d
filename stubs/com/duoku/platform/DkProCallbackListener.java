package com.duoku.platform;

/**
 * Stand-in for the game platform SDK's callbacks: a sign-in and billing service that no
 * registry serves.
 */
public interface DkProCallbackListener {

	interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	interface OnExitChargeCenterListener {
		void doOrderCheck(boolean needcheck, String orderid);
	}

	interface OnUserLogoutLister {
		void onUserLogout();
	}
}
