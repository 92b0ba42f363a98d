/*
 * Robolectric tests of the login screen. Building it with setup() should initialise the platform
 * and set the orientation, which the tests read back from the DkPlatform log. clickAndGetStarted
 * queues result codes in the static DkPlatform.loginCodes before clicking. Each login call takes
 * one code, and an empty queue means success (1021). The helper returns the class name of the
 * screen the click started, or null.
 */
package com.oblalia.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duoku.platform.DkPlatform;
import com.oblalia.boliDK.DKMainActivity;
import com.oblalia.boliDK.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	/**
	 * The controller is kept so that destroyReleasesPlatformListeners can run destroy.
	 */
	private final ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class).setup();
	private final UserLoginActivity activity = controller.get();

	private String clickAndGetStarted(int button, Integer... codes) {
		// Queue only as many codes as the click's logins will take, because leftover codes stay in
		// the static queue for later tests.
		DkPlatform.loginCodes.addAll(Arrays.asList(codes));
		activity.findViewById(button).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void startInitialisesPlatformAndShowsLoginButtons() {
		// Matches DkPlatform.init's log format; the category prints as the enum name.
		assertTrue(logged(DkPlatform.TAG, "init appid=" + Constant.appId_DkDemo + " appkey=" + Constant.appKey_DkDemo + " category=ONLINE_Game"));
		// 1 is DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT.
		assertTrue(logged(DkPlatform.TAG, "orientation=1"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_layout).getVisibility());
		assertTrue(activity.findViewById(R.id.btn_account_login).isShown());
		assertTrue(activity.findViewById(R.id.btn_account_login_for_pre_api).isShown());
	}

	@Test
	public void accountLoginOpensDKMainActivity() {
		assertEquals(DKMainActivity.class.getName(), clickAndGetStarted(R.id.btn_account_login));
	}

	@Test
	public void accountLoginCancelledToastsAndOpensNothing() {
		assertNull(clickAndGetStarted(R.id.btn_account_login, 1106));
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void preApiLoginSignsInDktestAndOpensMainActivity() {
		assertEquals(MainActivity.class.getName(), clickAndGetStarted(R.id.btn_account_login_for_pre_api));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// DkPlatform stores the account passed to the pre-api login as the uid. Ordinary login
		// stores "player".
		assertEquals("dktest", DkPlatform.getInstance().dkGetLoginUid());
	}

	@Test
	public void preApiFailureFallsBackToOrdinaryLogin() {
		// 1101 fails the pre-api login, yet the test still expects the main screen and a "test"
		// log line with the uid and session id.
		assertEquals(MainActivity.class.getName(), clickAndGetStarted(R.id.btn_account_login_for_pre_api, 1101));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("test", "UID == " + DkPlatform.getInstance().dkGetLoginUid() + ", SESSIONID == " + DkPlatform.getInstance().dkGetSessionId()));
	}

	@Test
	public void preApiErrorCodesToastAndOpenNothing() {
		String[] toasts = {"网络异常，请稍候重试！", "网络超时，请稍候重试！", "网络数据解析异常，请稍候重试！", "登录服务异常，请稍候重试！"};
		// Each code picks its toast by index code - 1102; for example, 1104 expects toasts[2].
		for (int code = 1102; code <= 1105; code++) {
			assertNull(clickAndGetStarted(R.id.btn_account_login_for_pre_api, code));
			assertEquals(toasts[code - 1102], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void destroyReleasesPlatformListeners() {
		// After the login screen is destroyed, the test expects the logout listener registered
		// with the platform to be released, so a switch-account click starts nothing.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		controller.destroy();
		main.findViewById(R.id.dk_changeaccount).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
