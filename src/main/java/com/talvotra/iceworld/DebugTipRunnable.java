/*
 * Shows a short toast with a fixed message over the current activity. It is run through
 * runOnUiThread by tipDebug, because toasts need the UI thread.
 */
package com.talvotra.iceworld;

import android.widget.Toast;

final class DebugTipRunnable implements Runnable {
	@Override
	public void run() 
	{
		Toast.makeText(BaseCarrotFantasy.activity, "\u8930\ufffd\ufffd\ufffd\ufffd\u6d93\u70d8\ufffd\ufffd\u7487\ufffd\ufffd\ufffd\ufffd\u951b\ufffd\ufffd\ufffd\ufffd\u752f\ufffd\ufffd\ufffd\ufffd\u7487\u950b\ufffd\ufffd\ufffd\ufffd\ufffdAndroid.mk\u6d93\ufffd\ufffd\ufffd\ufffdLOCAL_CFLAGS", Toast.LENGTH_SHORT).show();
	}
}
