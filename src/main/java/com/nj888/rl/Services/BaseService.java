/*
 * Base for the command-handling services. ExecuteCommand checks a command name against the comma
 * list given to SetValidFunctions. ExecuteFunc then stores the request in _json and invokes the
 * public no-argument method of the same name by reflection. That method reads _json, may add reply
 * fields through AddToJsonCb, and ends with OnCallBack, which reuses the request JSON as the reply
 * and sends it to JavaScript when the request carried a non-empty cb. _json and _jsonCb are
 * per-command instance state, so one command has to finish before the next one starts.
 */
package com.nj888.rl.Services;

import android.content.Intent;

import com.nj888.rl.LogicControler;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

import java.lang.reflect.Method;

public class BaseService {

    protected LogicControler _LogicControler = null;
    private String _strAllValidFunctions = "";
    private String[] _arrAllValidFunctions = null;
    protected Boolean _bEnable = false;
    protected Json _json = null;
    protected Json _jsonCb = null;
    protected boolean _bCallBack = true;
    protected long  _StartTime = 0;
    protected String _strCB = "";
    // *************************constructor **********************************
    public BaseService()
    {
        _LogicControler = LogicControler.getInstance();
    }
    // //////////////// set *******************************************
    public void InitStartTime(){
        // Uses System.nanoTime, a monotonic counter, so the value is only useful for measuring
        // elapsed time.
        _StartTime = System.nanoTime();
    }
    // //////////////// get *******************************************
    public boolean IsEnable()
    {
        return _bEnable;
    }
    public double publicSum(int i,double d)
    {
        return i + d;
    }

    // //////////////// public *******************************************
    protected void SetValidFunctions(String validFunctions)
    {
        // Whitespace is removed before splitting, so "InitHybrid, Alert" becomes
        // ["InitHybrid","Alert"].
        _strAllValidFunctions = validFunctions.replaceAll("\\s", "");
        _arrAllValidFunctions = _strAllValidFunctions.split(BaseServiceConstants.DEL);
    }
    public void ExecuteCommand(Json json)
    {
        String strFuncName = json.GetVal("fn");
        ExecuteCommand(strFuncName, json);
    }
    public void ExecuteCommand(String strFuncName, Json json)
    {
        boolean bResult = true;
        if(IsValidInterface(strFuncName)){
            bResult =  ExecuteFunc(strFuncName, json);
            // Code 1 means the name was allowed but the lookup or the call threw. Code 2 means the
            // name is not in the list.
            if(!bResult) ExecuteFuncError(strFuncName, "1");
        }else{
            ExecuteFuncError(strFuncName, "2");
        }
        // Cleared on every path so that a later OnCallBack does not reuse this request.
        _json = null;
    }
    // Invokes the public no-argument method with the given name on this service
    public boolean ExecuteFunc(String strFuncName, Json json)
    {
        boolean bRet = false;
        try
        {
            _json = json;
            // getMethod also finds inherited public methods. Any exception, including one thrown
            // inside the invoked method, turns into false.
            Method method = getClass().getMethod(strFuncName);
            method.invoke(this);
            bRet = true;
        }
        catch (Exception ex)
        {
            bRet = false;
        }
        return bRet;
    }

    private void ExecuteFuncError(String strFuncName, String strNum)
    {
        _LogicControler.ShowAlertDebug("Func Name Not Found: "+strFuncName+" "+strNum);
    }
    private boolean IsValidInterface(String strFuncName)
    {
        return Shared.getInstance().IsStrExist(strFuncName, _arrAllValidFunctions);
    }
    protected void OnCallBack(int delayedTime)
    {
        // When a request exists, _jsonCb is that same object, so fields added earlier stay in
        // place and the request's cb value is written back unchanged.
        InitJsonCb();
        if(_json != null){
            String strCallServFn = _json.GetVal("cb");
            _jsonCb.AddToJson("cb", strCallServFn);
            if(IsCallBack(strCallServFn))
                _LogicControler.CallJavaScript(_jsonCb, delayedTime);
        }
        // Reset so that the next command starts with callbacks enabled and no leftover reply.
        _jsonCb = null;
        _bCallBack = true;
        _json = null;
    }
    public void AddToJsonCbBool(String key, boolean value)
    {
        // Booleans are passed to JavaScript as the strings YES and NO.
        String strStatus = value? "YES" : "NO";
        AddToJsonCb(key, strStatus);
    }
    private boolean IsCallBack(String strCallServFn)
    {
        return strCallServFn.length() > 0;
    }
    public void AddToJsonAndCallBack(String strKey, String strdata, int delayedTime)
    {
        AddToJsonCb(strKey, strdata);
        // A subclass can clear _bCallBack to hold back the reply; OnCallBack sets it to true
        // again.
        if(_bCallBack)  OnCallBack(delayedTime);
    }
    public void AddToJsonCb(String strKey,String str)
    {
        InitJsonCb();
        _jsonCb.AddToJson(strKey, str);
    }
    protected void InitJsonCb()
    {
        // When _json is null, each call makes a fresh Json, so fields added by an earlier call are
        // lost.
        _jsonCb = GetInitJsonCb(_json);
    }
    protected Json GetInitJsonCb(Json json)
    {
      return (json == null? new Json():json);
    }
    protected BaseService  GetCurrentServiceByName(String strName)
    {
        return _LogicControler.GetCurrentServiceByName(strName);
    }

    protected void StartActivity(Intent intent)
    {
        Shared.getInstance().GetMainActivity().startActivity(intent);
    }

}
