/*
 * Hosts the app's screen and forwards Android lifecycle events to the LogicControler singleton and
 * the services it registers. onCreate builds the controller, the home-screen shortcut and the push
 * service. Start and stop switch push handling, resume hands new launch intents to the UrlScheme
 * service, and permission results go to the GeoLocation service. Services are fetched by name and
 * may be absent, so each service call is guarded by a null check.
 */
package com.nj888.rl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.nj888.rl.Services.GeoLocation.GeoLocationService;
import com.nj888.rl.Services.PushUA.PushUAService;
import com.nj888.rl.Services.UrlScheme.UrlSchemeService;
import com.nj888.rl.Utils.Shared;
import com.nj888.rl.Utils.Shortcut;

public class MainActivity extends Activity {
    private LogicControler _logicControler = null;
    private PushUAService _pushservice = null;
    private Intent _schemeIntent = null;
    
    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init
 	   InitAll();
    }
    
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fullscreen flags are reapplied whenever focus changes, as long as the controller
        // exists.
        if(_logicControler!=null)_logicControler.updateSystemUiVisibility();
   }
    
    private void InitAll(){
    	// The controller must be set up first, because the push lookup and the UI flag call below
    	// both use it.
    	InitLogicControler();
    	InitShortcut();
    	InitPush();
    	_logicControler.updateSystemUiVisibility();
    }
    
    public void onStart(){
 	   super.onStart();
 	  Shared.getInstance().onActivityStart();
 	   // Push is disabled while the activity is visible and enabled once it is stopped.
 	   EnablePush(false);
     }
     
     public void onStop(){
 	    super.onStop();
 	    Shared.getInstance().onActivityStop();
 	    EnablePush(true);
     }
     
     private void EnablePush(boolean isEnable){
     	if(_pushservice!=null)_pushservice.EnablePush(isEnable);
     }
     private void Test(){
    	 try{
    		 String myUrl = "https://www.games.example/?lang=en&sr=486413&testdata=%7B%2";
        	 String baseUrl = myUrl.split("\\?")[0];
     	}catch(Exception e){
     	}
     }
    
     private void InitPush(){
    	 _pushservice = (PushUAService) _logicControler.GetCurrentServiceByName("PushUA");
     }
    
    private void InitShortcut(){
 	   Shortcut shortcut = new Shortcut(this);
 	   shortcut.CreateShortcut();
    }
    
  	protected void onResume() {
  	      super.onResume();
  	      // getIntent returns the intent that started the activity, or the latest one that
  	      // onNewIntent set for a running activity. Each is handled once, not again at later resumes.
  	      Intent intent = Shared.getInstance().GetMainActivity().getIntent();
  	      if(intent!=_schemeIntent)InitScheme(_schemeIntent = intent);
  	      // Pending push data is refreshed on every resume, not only when a new intent arrives.
  	      if(_pushservice!=null)_pushservice.OnUpdatePushData();
  	  }
  	
  	protected void onNewIntent(Intent intent) {
  	    super.onNewIntent(intent);
  	    // Storing the new intent makes the next onResume see an intent different from
  	    // _schemeIntent and pass it to the UrlScheme service.
  	    setIntent(intent);
  	}
  	
  	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  	    GeoLocationService geoLocation = (GeoLocationService) _logicControler.GetCurrentServiceByName("GeoLocation");
  	    if(geoLocation!=null)geoLocation.onRequestPermissionsResult();
  	}
  	
  	private void InitScheme(Intent data){
  		 UrlSchemeService urlScheme = (UrlSchemeService) _logicControler.GetCurrentServiceByName("UrlScheme");
  		if(urlScheme!=null)urlScheme.ExecuteUrlScheme(data);
  	}

    public void onConfigurationChanged(Configuration newConfig) {
    	// The controller adjusts the splash and WebView orientation before the framework handles
    	// the change, and the fullscreen flags are set again afterwards.
    	if(_logicControler!=null)_logicControler.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        if(_logicControler!=null)_logicControler.updateSystemUiVisibility();
    }
    
    private void InitLogicControler(){
    		// The guard works per activity object only: a recreated activity gets the same
    		// singleton and calls Init again with itself.
    		if(_logicControler==null){
    			_logicControler =LogicControler.getInstance();
    			_logicControler.Init(this);
    		}
    }
}
