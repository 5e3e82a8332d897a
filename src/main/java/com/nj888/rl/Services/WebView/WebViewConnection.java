/*
 * Raises a no-connection alert when the web content is not shown in time. InitConnectionTimer arms
 * a one-shot timer. If WebShow arrives first, it cancels the timer and closes any alert already
 * raised. Otherwise OnTimerConnection runs on the UI thread: it logs an "InternetConnection" event
 * with the current URL and elapsed time, then shows an alert whose OK runs CloseApp, or exits when
 * the app is not active. Only the timer in _TimerConnection is kept, and rearming cancels it
 * first.
 */
package com.nj888.rl.Services.WebView;

import com.nj888.rl.ConnectionManager;
import com.nj888.rl.LogicControler;
import com.nj888.rl.R;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebViewConnection {

    public static final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    private LogicControler _LogicControler = null;
    private WebViewService _webViewService = null;
    private Timer _TimerConnection = null;
    /**
     * Set when the alert was raised, so WebShow knows to close it.
     */
    private boolean _bShowTimerConnection = false;
    /**
     * Nanosecond clock reading taken at construction; the event's elapsed time counts from here.
     */
    private long _StartTime = 0;

    public WebViewConnection(WebViewService webViewService) {
        _LogicControler = LogicControler.getInstance();
        _webViewService = webViewService;
        _StartTime = System.nanoTime();
    }

    /**
     * iTime is a delay in milliseconds. Zero fires as soon as the timer thread runs, and a
     * negative value makes Timer.schedule throw IllegalArgumentException.
     */
    public void InitConnectionTimer(int iTime) {
        InvalidateTimerConnection();
        final Timer timer = _TimerConnection = new Timer();

        _TimerConnection.schedule(new TimerTask() {
            @Override
            public void run() {
                Shared.getInstance().GetMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnTimerConnection();
                    }
                });

                // Runs on the timer thread after posting the UI work, and ends that thread. The
                // field is left alone, as it may already hold a newer timer.
                timer.cancel();
            }
        }, iTime);
    }

    public void WebShow() {
        if (_bShowTimerConnection) {
            _LogicControler.CloseAlert();
            _bShowTimerConnection = false;
        }

        // Runs whether or not an alert was shown, so a later timeout cannot fire after the page
        // appears.
        InvalidateTimerConnection();
    }

    public void InvalidateTimerConnection() {

        if (_TimerConnection != null) {
            _TimerConnection.cancel();
        }

        _TimerConnection = null;
    }

    public boolean CheckConnection() {
        return ConnectionManager.getInstance().isNetworkConnected();
    }

    /**
     * The event is logged and the flag set before the alert is built. Dropping the timer here
     * keeps the field from pointing at a finished timer.
     */
    private void OnTimerConnection() {

        UpdateEvents();
        _bShowTimerConnection = true;
        InvalidateTimerConnection();

        Json json = new Json(_webViewService);
        json.AddToJson("title", Shared.getInstance().GetString(R.string.no_connection));
        json.AddToJson("txt", GetTxtToDisplay());
        json.AddToJson("funcOk", "CloseApp");


        if (Shared.getInstance().IsActiveRunning()) {
            _LogicControler.ShowAlert(json);
        } else {
            Shared.getInstance().Exit();
        }
    }
    private String GetTxtToDisplay()
    {
        // Drops the first WebConstants.CHAR_TO_REMOVE characters. The URL must be at least that
        // long, or substring throws.
        String url = _webViewService.GetUrl().substring(WebConstants.CHAR_TO_REMOVE);
        String strmd5 = Shared.getInstance().md5(url);

        // The text is the retry message, a blank line, then the MD5 of the trimmed URL in
        // parentheses.
        return String.format("%s \n\n(%s)",
                Shared.getInstance().GetString(R.string.no_connection_try_again),
                strmd5);
    }

    private void UpdateEvents() {
        String url = _LogicControler.GetCurrentUrl();
        // Elapsed time since this object was constructed, formatted by CalcTimeSecStr.
        String time = Shared.getInstance().CalcTimeSecStr(_StartTime);

        Json data = new Json();
        data.AddToJson("evName", "InternetConnection");
        data.AddToJson("fb_url", url);
        data.AddToJson("fb_time", time);
        _LogicControler.AddFBEvents(data);
    }
}
