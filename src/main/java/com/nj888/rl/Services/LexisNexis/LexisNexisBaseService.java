/*
 * Runs a ThreatMetrix device profile for a bridge request and reports its session id, racing the
 * profile against an optional timeout. GetLNInfo reads the request, initialises the SDK, starts
 * profiling and arms a Timer. Whichever comes first, the profile completion or the timer, posts
 * RunCallBack to the UI thread. The fields carry the callback name, the timeout, the session id
 * and the live Timer between these steps.
 */
package com.nj888.rl.Services.LexisNexis;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;
import com.threatmetrix.TrustDefender.TMXConfig;
import com.threatmetrix.TrustDefender.TMXEndNotifier;
import com.threatmetrix.TrustDefender.TMXProfiling;
import com.threatmetrix.TrustDefender.TMXProfilingHandle;
import com.threatmetrix.TrustDefender.TMXProfilingOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LexisNexisBaseService extends BaseService
{
     /**
      * Timeout in milliseconds. A value of 0 or less means no timer is armed.
      */
     private int _nTimeOut = 0;
     private String _strSessionID = "";
     /**
      * Callback name taken from the request's cb field and echoed back in the reply.
      */
     private String _strSessionIDCB = "";
     private java.util.Timer _TimeOutTimer = null;

    public void GetLNInfo()
    {
        // SetConfiguration must run first. It fills _nTimeOut, which StartTimeOut reads, and it
        // initialises the SDK before GetSessionID starts profiling.
        SetConfiguration();
        GetSessionID();
        StartTimeOut();
    }
    private void StartTimeOut()
    {
        if(_nTimeOut > 0)
        {
            // Cancels any timer left from an earlier request, so that at most one timer can fire.
            StopTimeOut();
            _TimeOutTimer = new Timer();
            // The TimerTask runs on the Timer's own background thread, which is why OnRunCallBack
            // moves the work to the UI thread.
            _TimeOutTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    OnTimeOut();
                }
            }, _nTimeOut);
        }
    }
    private void StopTimeOut()
    {
        if(_TimeOutTimer != null)
        {
            _TimeOutTimer.cancel();
            _TimeOutTimer = null;
        }
    }
    private void OnTimeOut()
    {
         OnRunCallBack(true);
    }
    private void GetSessionID()
    {
        TMXProfilingOptions opt = new TMXProfilingOptions();
        TMXProfiling.getInstance().profile(opt,new CompletionNotifier());
    }

    private void SetConfiguration()
    {
        _strSessionIDCB = _json.GetVal("cb");
        String strLnOrgId = _json.GetVal("LnOriginid");
        String strLnServer = _json.GetVal("LnServer");
        // The request gives the timeout in seconds. For example, timeout 5 becomes 5000 ms for
        // Timer.schedule.
        _nTimeOut = _json.GetIntVal("timeout") * 1000;
        // initialise ThreatMetrix SDK
        TMXConfig config = new TMXConfig();
        config.setOrgId(strLnOrgId);
        config.setFPServer(strLnServer);
        config.setContext(_LogicControler.getApplicationContext());
        TMXProfiling.getInstance().init(config);
    }
    private void OnRunCallBack(final boolean bTimeOut)
    {
        // Both the timer path and the completion path arrive here, so each reply is built on the
        // UI thread one at a time.
        Shared.getInstance().GetMainActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                RunCallBack(bTimeOut);
            }
        });
    }
    private void RunCallBack(boolean bTimeOut)
    {
        // Cancels the timer so that a completed profile does not also produce a timeout reply.
        StopTimeOut();
        // A fresh Json drops the request fields. The reply carries only the timeout flag, cb,
        // version and LnSessionId.
        _json = new Json();
        if(bTimeOut)
            _json.AddToJson("closebytimeout","true");
        _json.AddToJson("cb",_strSessionIDCB);
        // A profile that completes after the timeout's reply then finds no cb, so no second reply.
        if(bTimeOut)
            _strSessionIDCB = "";
        _json.AddToJson("version",GetVersion());
        // On a timeout this is whatever _strSessionID holds at that moment, which is empty until
        // some profile has completed.
        _json.AddToJson("LnSessionId",_strSessionID);
        OnCallBack(0);
    }
    private class CompletionNotifier implements TMXEndNotifier
    {
        @Override
        public void complete(TMXProfilingHandle.Result result)
        {
           _strSessionID = result.getSessionID();
           // A null id is stored as empty, so the reply always holds a string.
           if(_strSessionID == null)
               _strSessionID = "";
            OnRunCallBack(false);
        }
    }

    /**
     * Asks at runtime for fine location and phone-state access, but only for whichever of the two
     * is not yet granted. Nothing is requested below API 23 or when both are already granted. The
     * request code comes back to the activity's permission-result callback.
     */
    void requestPermissions()
    {
        List<String> perms = new ArrayList<String>(2);

        if (ContextCompat.checkSelfPermission(_LogicControler.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(_LogicControler.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            perms.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && perms.size() > 0)
        {
            int requestCode = 1234;
            _LogicControler.GetMainActivity().requestPermissions(perms.toArray(new String[0]), requestCode);
        }
    }
    private String GetVersion()
    {
        return "6.1-67";
    }
}
