/*
 * Shows the post-login screen, whose taps run account switching, account management or a coin
 * recharge through the platform singleton. A recharge dialog accepts only digit input of at most
 * five characters, then starts a payment with a fresh order serial. One shared listener reports
 * each payment's order-check result as a toast. A logout listener is registered on the platform in
 * onCreate and cleared in onDestroy; on logout it relaunches the app's launch activity.
 */
package com.oblalia.dk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkProCallbackListener;
import com.oblalia.boliDK.R;

import java.util.UUID;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mChangeAccountView;
	private TextView mGoldAmountView;
	private ImageView mRecharge;
	private AlertDialog dlg;
	private DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener;
	private ImageView mAccountPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mChangeAccountView = findViewById(R.id.dk_changeaccount);
		mGoldAmountView = findViewById(R.id.dk_goldnum_text);
		mRecharge = findViewById(R.id.dk_recharge);
		mChangeAccountView.setOnClickListener(this);
		mGoldAmountView.setOnClickListener(this);
		mRecharge.setOnClickListener(this);
		mAccountPic = findViewById(R.id.dk_account_pic);
		mAccountPic.setOnClickListener(this);
		// Created once per activity and passed to every payment call, so every recharge reports
		// back through this one callback.
		mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {
			@Override
			public void doOrderCheck(boolean needcheck, String orderid) {
				Log.d("test", "orderid == " + orderid);
				// When needcheck is true the toast includes the order id; otherwise a fixed
				// message is shown.
				if (needcheck) {			
					Toast.makeText(MainActivity.this,"\ufffd\u02f3\ufffd\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\u02b1\u04e6\u0225\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd:"+orderid+"\ufffd\ufffd\u05f4\u032c\ufffd\ufffd",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MainActivity.this,"\ufffd\ufffd\ufffd\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd\u05f4\u032c\ufffd\ufffd",
							Toast.LENGTH_LONG).show();
				}
			}
		};
		// Registered on the process-wide singleton, so onDestroy sets it back to null to stop the
		// platform holding this activity after it is gone.
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
//				由游戏自定义退出流程
				Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				DkPlatform.getInstance().dkGetSessionId();
				DkPlatform.getInstance().dkGetLoginUid();
			}
		});
 	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DkPlatform.getInstance().dkSetOnUserLogoutListener(null);
	}


	/**
	 * Dispatch compares view identity against the stored fields.
	 */
	public void onClick(View v) {
		if (mChangeAccountView == v) {
			DkPlatform.getInstance().dkLogout(this);
		} else if (mRecharge == v) {
			showRechargeAlert();
		} else if (mAccountPic == v) {
			DkPlatform.getInstance().dkAccountManager(MainActivity.this);
		}

	}

	private void recharge(String amount) {
		// A UUID string is 36 characters, and removing its 4 hyphens leaves 32 hex characters,
		// giving each recharge its own order serial.
		String cooOrderSerial = UUID.randomUUID().toString().replace("-", "");
		// Input reaching here is digits only and at most 5 characters, so the largest value,
		// 99999, fits in an int; empty input arrives as "0".
		int amountInt = Integer.valueOf(amount);
		int exchangeRatio = 100;

		Log.d("test", "cooOrderSerial:" + cooOrderSerial);
		DkPlatform.getInstance().dkUniPayForCoin(this, exchangeRatio, "\ufffd\ufffd\ufffd", cooOrderSerial, amountInt, "acv", mOnExitChargeCenterListener);
	}

	private void showRechargeAlert() {

		// A new dialog is built on each tap and overwrites dlg, so the confirm and cancel handlers
		// always dismiss the latest dialog.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.chargedialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		dlg = builder.create();
		dlg.show();
		final EditText ed = dialogView.findViewById(R.id.dk_chargetype);

		Button btConfirm = dialogView.findViewById(R.id.dk_confirm);
		Button btCancel = dialogView.findViewById(R.id.dk_cancel);
		btConfirm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String chargeNum = ed.getText().toString();
				// Empty input becomes "0", which passes both checks, so confirming an empty field
				// starts a recharge of 0.
				if (chargeNum.equals("")) {
					chargeNum = "0";
				}
				if (isNumeric(chargeNum)) {
					// The 5-character cap stops Integer.valueOf from overflowing; "123456" is
					// rejected with a toast and the dialog stays open.
					if (chargeNum.length() > 5) {
						Toast.makeText(MainActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();

					} else {
						dlg.dismiss();
						recharge(chargeNum);
					}
				} else {
					// Any non-digit, such as in "12a" or "-5", is rejected here and the dialog
					// stays open.
					Toast.makeText(MainActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
				}
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Returns true only when every character passes Character.isDigit, so an empty string returns
	 * true; each character is also printed to standard output.
	 */
	public boolean isNumeric(String str) {
		for (int i = 0; i < str.length(); i++) {
			System.out.println(str.charAt(i));
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
