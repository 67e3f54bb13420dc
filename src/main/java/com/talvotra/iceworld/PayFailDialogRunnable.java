/*
 * Shows an alert telling the player that a Google Pay purchase failed. It runs on the UI thread
 * via tipPayError, and has one confirm button that only closes it.
 */
package com.talvotra.iceworld;

import android.app.AlertDialog;

final class PayFailDialogRunnable implements Runnable {
	public void run() 
	{
		new AlertDialog.Builder(BaseCarrotFantasy.activity)
				.setTitle("Google Pay")
				.setMessage("**Warning**  the product pay is failed !!!")
				.setPositiveButton(android.R.string.yes, new PayFailDialogListener())
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
}
