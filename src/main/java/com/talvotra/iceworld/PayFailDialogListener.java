package com.talvotra.iceworld;

import android.content.DialogInterface;

class PayFailDialogListener implements DialogInterface.OnClickListener {
	final PayFailDialogRunnable owner;

	PayFailDialogListener(PayFailDialogRunnable owner) {
		this.owner = owner;
	}

	/**
	 * Does nothing itself; the dialog closes on its own after the click.
	 */
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
