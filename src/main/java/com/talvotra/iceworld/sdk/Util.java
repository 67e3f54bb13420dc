/*
 * Connects the game's payment channel to an external purchase screen. initSdks installs a
 * PayHelper.PayCallback that starts that screen for a result, and onActivityResult turns the
 * outcome into PayHelper.payok or BaseCarrotFantasy.tipPayError. pendingPayload carries the
 * payload between the two calls, so only one purchase can be waiting at a time; a second onPay
 * before the result replaces it.
 */
package com.talvotra.iceworld.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.talvotra.iceworld.BaseCarrotFantasy;
import com.talvotra.iceworld.PayHelper;

/**
 * The SDK calls that BaseCarrotFantasy makes; initSdks registers the pay channel.
 */
public class Util {

	/**
	 * Some activity has to handle this action; if none does, onPay reports a pay error right away.
	 */
	public static final String ACTION_PURCHASE = "com.talvotra.iceworld.action.PURCHASE";
	public static final String EXTRA_PAYLOAD = "payload";
	static final int REQUEST_PAY = 1001;

	/**
	 * The payload of the purchase that waits for its result.
	 */
	static String pendingPayload;

	/**
	 * The store's purchase screen reports back through onActivityResult.
	 */
	public static void initSdks(final Activity activity) {
		PayHelper.channelPay = new PayHelper.PayCallback() {
			public void onPay(String payload) {
				pendingPayload = payload;
				Intent intent = new Intent(ACTION_PURCHASE);
				intent.putExtra(EXTRA_PAYLOAD, payload);
				try {
					// The activity has to pass its onActivityResult on to Util.onActivityResult,
					// or the REQUEST_PAY result is never turned into payok or a pay error.
					activity.startActivityForResult(intent, REQUEST_PAY);
				} catch (ActivityNotFoundException e) {
					BaseCarrotFantasy.tipPayError();
				}
			}
		};
	}

	public static void onPauseSdks() {
	}

	public static void onResumeSdks() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are left alone here.
		if (requestCode != REQUEST_PAY) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// Any RESULT_OK counts as paid; the returned Intent's data is not read.
			PayHelper.payok(pendingPayload);
		} else {
			BaseCarrotFantasy.tipPayError();
		}
	}
}
