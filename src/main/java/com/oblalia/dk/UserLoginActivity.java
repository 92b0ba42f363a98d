/*
 * Login screen that initialises the platform singleton in onCreate, before any click can arrive,
 * so both login buttons find it ready. One button runs the standard login and opens DKMainActivity
 * on code 1021. The other runs the pre-processing login with credentials from string resources; it
 * opens MainActivity on code 1021, falls back to loginEx on 1101 and toasts the listed network or
 * service errors. Platform resources are released when this screen is destroyed.
 */
package com.oblalia.dk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.oblalia.boliDK.DKMainActivity;
import com.oblalia.boliDK.R;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

	private View mAccountLoginView;
	private View mAccountLoginViewForPreApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.userlogin);
		findViewById(R.id.btn_layout).setVisibility(View.VISIBLE);
		mAccountLoginView = findViewById(R.id.btn_account_login);
		mAccountLoginView.setOnClickListener(this);
		mAccountLoginViewForPreApi = findViewById(R.id.btn_account_login_for_pre_api);
		mAccountLoginViewForPreApi.setOnClickListener(this);
		initApp();
	}

	/**
	 * 初始化Appkey和ID
	 */
	private void initApp() {
		// Configures the platform as an online game with the app id and key from Constant before
		// calling init.
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setmAppid(Constant.appId_DkDemo);
		appInfo.setmAppkey(Constant.appKey_DkDemo);
		DkPlatform.getInstance().init(getApplicationContext(), appInfo);
		// Orientation is set after init, on the same singleton.
		DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏
	}

	public void onClick(View v) {
		if (v == mAccountLoginView) {
			accountLogin();
		} else if (v == mAccountLoginViewForPreApi) {
			accountLoginForPreApi();
		}
	}

	private void accountLoginForPreApi() {
		DkPlatform.getInstance().dkLoginSupportPreApi(UserLoginActivity.this, new DkProCallbackListener.OnLoginProcessListener() {
			@Override
			public void onLoginProcess(int code) {
				// Only the listed codes react; any other code is ignored without feedback.
				switch (code) {
				case 1021: {
					Toast.makeText(UserLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
					UserLoginActivity.this.startActivity(intent);
				}
					break;
				case 1101:
					// 预处理服务失败，你需要调用正常的登录接口。
					loginEx();
					break;
				case 1102:
					Toast.makeText(UserLoginActivity.this, "网络异常，请稍候重试！", Toast.LENGTH_LONG).show();
					break;
				case 1103:
					Toast.makeText(UserLoginActivity.this, "网络超时，请稍候重试！", Toast.LENGTH_LONG).show();
					break;
				case 1104:
					Toast.makeText(UserLoginActivity.this, "网络数据解析异常，请稍候重试！", Toast.LENGTH_LONG).show();
					break;
				case 1105:
					Toast.makeText(UserLoginActivity.this, "登录服务异常，请稍候重试！", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, getString(R.string.pre_api_account), getString(R.string.pre_api_password), true);
	}

	private void loginEx() {
		// Fallback login; it handles only 1021 and opens MainActivity, so a cancel or error here
		// gives no feedback.
		DkPlatform.getInstance().dkLogin(UserLoginActivity.this, new DkProCallbackListener.OnLoginProcessListener() {
			public void onLoginProcess(int code) {
				switch (code) {
				case 1021:
					Toast.makeText(UserLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
					// Base info is read after success to log the uid and session id.
					DkBaseUserInfo baseInfo = DkPlatform.getInstance().dkGetMyBaseInfo(UserLoginActivity.this);
					Log.d("test", "UID == " + baseInfo.getUid() + ", SESSIONID == " + baseInfo.getSessionId());
					baseInfo.getUid();

					UserLoginActivity.this.startActivity(intent);
					break;
				}
			}
		});
	}

	private void accountLogin() {
		// Unlike loginEx, success here opens DKMainActivity, and a user cancel (1106) is reported
		// with a toast.
		DkPlatform.getInstance().dkLogin(UserLoginActivity.this, new DkProCallbackListener.OnLoginProcessListener() {
			public void onLoginProcess(int code) {
				switch (code) {
				case 1021:
					Intent intent = new Intent(UserLoginActivity.this, DKMainActivity.class);
					DkBaseUserInfo baseInfo = DkPlatform.getInstance().dkGetMyBaseInfo(UserLoginActivity.this);
					baseInfo.getUid();
					UserLoginActivity.this.startActivity(intent);
					break;
				case 1106:
					Toast.makeText(UserLoginActivity.this, "用户取消登录", Toast.LENGTH_LONG).show();
					break;
				}
			}

		});
	}

	protected void onDestroy() {
		super.onDestroy();
		// Releases platform resources when this screen is destroyed, pairing with the init done in
		// onCreate.
		DkPlatform.getInstance().dkReleaseResource(this);
	}
}
