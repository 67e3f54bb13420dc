/*
 * The Handler behind BaseCarrotFantasy.shareHelper. It turns the numeric codes posted by the
 * helper classes into calls on the handler's looper thread; unknown codes fall to default and do
 * nothing.
 */
package com.talvotra.iceworld;

import android.os.Message;
import android.widget.Toast;

import com.talvotra.iceworld.helper.NetworkUtil;

final class ShareMessageHandler extends ShareHelper {
	public void handleMessage(Message msg) {
		BaseCarrotFantasy activity = BaseCarrotFantasy.activity;
		switch (msg.what) {
		case 0:
			BaseCarrotFantasy.shareHelper.ShareToSina();
			break;
		case 1:
			ShareHelper.ShareToTencent();
			break;
		case 4:
			// obj must be a String. "noNet" in any case reports a network change with -111, and
			// anything else is shown as a long toast.
			String s = (String) msg.obj;
			if(s.equalsIgnoreCase("noNet")){
				NetworkUtil.onNetworkStateChanged(activity, -111);
			}
			else {
				Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
			}
			break;
		case 5:
			AdHelper.showADView((String)msg.obj);
			break;
		case 8:
			ShareHelper.resetGame();
			break;
		case 12:
			NetworkUtil.onNetworkStateChanged(activity, -111);
			break;
		case 17:
			
			// Any exception from ad setup is swallowed, so it cannot break the message loop.
			try{
				AdHelper.initAD();
			}catch (Exception e) {

			}
			break;
		case 23:
			ShareHelper.WeiboOauth_ing();
			break;
		case 24:
			BaseCarrotFantasy.shareHelper.revokeOauth_ing();
			break;
		case 30:
		{
			// Code 30 is forwarded to umHandler as a new message with code 31.
			Message msg2 = new Message();
			msg2.what = 31;
			BaseCarrotFantasy.umHandler.sendMessage(msg2);
		}
			break;
		case 36:
			{
				// obj must be a String array with at least two elements.
				String[] strtmp = (String[])msg.obj;
				ShareHelper.shareToWX_Go(strtmp[0],strtmp[1]);
			}
			break;
		case 38:

			ShareHelper.setWeiboShare();
			break;
		default:
			break;
		}
	}

}
