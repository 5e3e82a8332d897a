/*
 * Exposes cbCallBackHandlerCGP to page JavaScript and relays each message through a Handler to
 * LogicControler.OnMessageFromWeb.
 */
package com.nj888.rl.Services.WebView;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.nj888.rl.LogicControler;

public class JavaScriptInterface {

	private Handler _handler =null;
	private LogicControler _LogicControler = null;

	public JavaScriptInterface() {
		setHandler();
	}

	private void SendMsg(String strMsg) {
		Message msg = new Message();
		msg.obj = strMsg;
		
		_handler.sendMessage(msg);
	}

	private void setHandler() {
		_LogicControler = LogicControler.getInstance();

		// The no-argument Handler binds to the Looper of the thread that builds it. Messages
		// therefore reach LogicControler on that thread, not on the WebView's JavaScript thread.
		_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String strMsg = (String) msg.obj;
				_LogicControler.OnMessageFromWeb(strMsg);
			}
		};
	}

	@JavascriptInterface
	public void cbCallBackHandlerCGP(String message) {
		SendMsg(message);
	}
}
