/*
 * Dialog click handler that posts message code 8 to the shared handler, which then calls the
 * native resetGame.
 */
package com.talvotra.iceworld;

import android.content.DialogInterface;
import android.os.Message;

final class ResetClickListener implements DialogInterface.OnClickListener { 
	public void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		msg.what = 8;
		BaseCarrotFantasy.shareHelper.sendMessage(msg);
		
    }
}
