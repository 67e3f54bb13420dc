/*
 * Click handler for the pay-failure dialog's button. It does nothing, so a tap only dismisses the
 * dialog.
 */
package com.talvotra.iceworld;

import android.content.DialogInterface;

class PayFailDialogListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
	}
}
