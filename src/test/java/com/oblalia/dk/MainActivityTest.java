/*
 * Robolectric tests of the main screen that opens after account login. Each test gets a fresh
 * screen: the field initialiser signs in through the login screen and builds DKMainActivity from
 * the intent that login started. Tests click the switch-account, account-manager and recharge
 * controls. The recharge helper opens the amount dialog, types an amount and presses a button, and
 * payments() reads the "pay " lines that DkPlatform logs. DkPlatform.paid is static and is cleared
 * after every test.
 */
package com.oblalia.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.duoku.platform.DkPlatform;
import com.oblalia.boliDK.DKMainActivity;
import com.oblalia.boliDK.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Toast expected when billing answers doOrderCheck with false, as it does unless paid is set;
	 * it is compared whole, so it must match the activity's text exactly.
	 */
	private static final String UNPAID_TOAST = "\ufffd\ufffd\ufffd\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd\u05f4\u032c\ufffd\ufffd";
	/**
	 * Toast expected when the typed amount is rejected, as for "12a" or "123456" in
	 * rechargeInputRules.
	 */
	private static final String INPUT_ERROR_TOAST = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\ufffd";

	/**
	 * JUnit makes a new instance per test method, so this sign-in runs again for every test.
	 */
	private final MainActivity main = loggedIn();

	/** Signs in through the login screen's account login and opens the screen that it starts. */
	private static MainActivity loggedIn() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_account_login).performClick();
		// Passing the intent the login screen started gives DKMainActivity the same extras it
		// would get on a device.
		return Robolectric.buildActivity(DKMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * paid is static, so a true set in paidRechargeToastNamesOrder would otherwise make later
	 * tests see a paid order.
	 */
	@After
	public void unpaid() {
		DkPlatform.paid = false;
	}

	/**
	 * Returns the dialog so callers can check whether the button closed it.
	 */
	private Dialog recharge(String input, int button) {
		main.findViewById(R.id.dk_recharge).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dk_chargetype)).setText(input);
		dialog.findViewById(button).performClick();
		return dialog;
	}

	/**
	 * Keeps only the lines that dkUniPayForCoin logs, one per payment, and drops the init and
	 * login lines.
	 */
	private List<String> payments() {
		return ShadowLog.getLogsForTag(DkPlatform.TAG).stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("pay ")).collect(Collectors.toList());
	}

	@Test
	public void switchAccountRestartsLauncherClearingTop() {
		main.findViewById(R.id.dk_changeaccount).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void accountManagerShowsSignedInAccount() {
		main.findViewById(R.id.dk_account_pic).performClick();
		assertEquals("Account: " + DkPlatform.getInstance().dkGetLoginUid(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargePaysAndReportsUnpaidOrder() {
		assertFalse(recharge("50", R.id.dk_confirm).isShowing());
		assertEquals(1, payments().size());
		// For input "50" the log reads "pay order=<32 lowercase hex> amount=50 ratio=100".
		assertTrue(payments().get(0).matches("pay order=[0-9a-f]{32} amount=50 ratio=100"));
		assertEquals(UNPAID_TOAST, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidRechargeToastNamesOrder() {
		DkPlatform.paid = true;
		recharge("50", R.id.dk_confirm);
		// Skips the 10 characters of "pay order=" and takes the 32-character order id.
		String order = payments().get(0).substring("pay order=".length(), "pay order=".length() + 32);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(order));
	}

	@Test
	public void rechargeInputRules() {
		// Empty input is accepted as amount 0 and closes the dialog, while the two bad inputs keep
		// it open and log no payment, so the count stays at 1.
		assertFalse(recharge("", R.id.dk_confirm).isShowing());
		assertTrue(payments().get(0).endsWith("amount=0 ratio=100"));
		for (String bad : new String[] {"12a", "123456"}) {
			assertTrue(recharge(bad, R.id.dk_confirm).isShowing());
			assertEquals(INPUT_ERROR_TOAST, ShadowToast.getTextOfLatestToast());
		}
		assertEquals(1, payments().size());
	}

	@Test
	public void cancelClosesRechargeDialog() {
		assertFalse(recharge("50", R.id.dk_cancel).isShowing());
		assertTrue(payments().isEmpty());
	}
}
