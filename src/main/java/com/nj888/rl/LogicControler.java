/*
 * Central singleton that wires the app together. MainActivity hands itself to Init, which shows
 * the splash screen and registers the three fixed services. Init then registers every service
 * named in BaseServiceConstants.ALL_SERVICES in one name-keyed table and starts the splash
 * animation. Later calls, including JSON messages from the web page, reach a service by looking up
 * its name in that table and passing it the parsed message. Most public methods forward to the
 * WebView, splash, store or dialog helpers, so Init must run before them: until then the activity,
 * the table and the service fields are null.
 */
package com.nj888.rl;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;

import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Services.BaseServiceConstants;
import com.nj888.rl.Services.DataStore.DataStoreService;
import com.nj888.rl.Services.DataStore.StoreManager;
import com.nj888.rl.Services.Fabric.FabricService;
import com.nj888.rl.Services.General.GeneralService;
import com.nj888.rl.Services.GeoLocation.GeoLocationService;
import com.nj888.rl.Services.WebView.WebViewService;
import com.nj888.rl.SplashScreen.SplashScreenManager;
import com.nj888.rl.Utils.DialogUtils;
import com.nj888.rl.Utils.Json;
import com.nj888.rl.Utils.Shared;

import java.util.Hashtable;
import java.util.Set;

public class LogicControler {
	/**
	 * Created lazily by getInstance and kept for the life of the process, so a recreated activity
	 * gets this same object and calls Init on it again.
	 */
	private static LogicControler _instance;
	private MainActivity _mainActivity = null;
	private GeneralService _generalService =null;
	private WebViewService _webViewService =null;
	private DataStoreService _dataStoreService = null;
	private SplashScreenManager _splashScreenManager= null;
	private FabricService _fabricService =null;
	/**
	 * Maps each service name, such as "DataStore" or "Fabric", to its BaseService object; it is
	 * filled only during Init and read by every name lookup.
	 */
	private Hashtable _ArrAllServices = null;
	private String _strPackageName = "";
	/**
	 * Set through SetTestSound; while it is false, OnSound does nothing.
	 */
	private boolean _bTestSound = false;
	
	public Context getApplicationContext() {
		return _mainActivity.getApplicationContext();
	}
	
	//gives the instance
    public static LogicControler getInstance() {

        //recreate if needed
        if (_instance == null) {
        	_instance = new LogicControler();
        }
        
        return _instance;
    }
    
    /*Constructor */
    private LogicControler() {
	}
    
    /*Start Enviorment*/
    public void Init(MainActivity mainAct) {
    	_mainActivity =mainAct;
    	_strPackageName = _mainActivity.getApplicationContext().getPackageName();
    	Shared.getInstance().SetMainActivity(_mainActivity);
    	// The table must exist before either service step, because AddServicesToArray writes into
    	// it and InitDynamicServices reads Fabric back out of it.
    	_ArrAllServices = new Hashtable();
    	// The splash is shown before any service is built, and its animation starts only after all
    	// of them exist.
    	InitSplashScreen();
    	InitStaticServices();
    	InitDynamicServices();
    	StartSplashAnimation();
    }
    
    public void updateSystemUiVisibility(){
    	// The immersive-sticky and fullscreen flags hide the status and navigation bars while
    	// laying out as if they were absent; MainActivity reapplies them on focus and
    	// configuration changes.
    	_mainActivity.getWindow().getDecorView().setSystemUiVisibility(
    		View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    		| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    		| View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    
    public void onPageFinished(WebView view, String url) {
    	// Each time a page finishes loading, the GeoLocation service, if registered, checks its
    	// permissions; if it is not registered, the lookup also raises the debug alert.
    	GeoLocationService geoLocation = (GeoLocationService) GetCurrentServiceByName("GeoLocation");
    	if(geoLocation != null){
    		geoLocation.CheckGeoPermissions();
    	}
    }
  
    public void setDebugEnabled(Boolean flag) {
    	_webViewService.setDebugEnabled(flag);
    }
    
    public WebViewService GetWebViewService(){
    	return _webViewService;
    }
    
    private void InitSplashScreen(){
    	_splashScreenManager = new SplashScreenManager(this);
    	_splashScreenManager.ShowSplashLoadingScreen();
    }
    
    private void StartSplashAnimation(){
    	if(_splashScreenManager!=null){
    		_splashScreenManager.StartSplashAnimation();
    	}
    }
    
    public void CloseSplash(){
    	if(_splashScreenManager!=null){
    		_splashScreenManager.CloseSplash();
    		// Dropping the manager makes later StartSplashAnimation, CloseSplash and configuration
    		// calls skip the splash.
    		_splashScreenManager =null;
    	}
    }
    
    
    public String ReadVal(String key, boolean encrypt){
    	// A fresh StoreManager is made for each read and write, and the encrypt flag is passed
    	// through unchanged.
    	StoreManager storeM = new StoreManager();
		return storeM.GetObjectForKey(key, encrypt);
    }
    
    public void WriteVal(String key, String value, boolean encrypt){
    	StoreManager storeM = new StoreManager();
		storeM.SaveObjectForKey(key, value, encrypt);
    }
    
    public void UpdateDebugMode(boolean isDebug) {
    	Shared.getInstance().UpdateDebugMode(isDebug);
    	if(_webViewService!=null) _webViewService.UpdateDebugMode(isDebug); 
    }
    
    public MainActivity GetMainActivity(){
    	return _mainActivity;
    }
    
    private void TestCallClassAndMethods(){
    	BaseService serviceObj = GetCurrentServiceByName("DataStore");
    	serviceObj.ExecuteCommand(null);
    }
    
    private void InitStaticServices(){
    	_dataStoreService = new DataStoreService();
    	_generalService = new GeneralService();
    	_webViewService = new WebViewService();
    	AddServicesToArray(_dataStoreService, "DataStore");
    	AddServicesToArray(_generalService, "General");
    	AddServicesToArray(_webViewService, "WebView");
    }
    
    private void InitDynamicServices(){
    	// ALL_SERVICES is one string of names joined by DEL; each name is turned into a class by
    	// reflection, and a name whose class can't be loaded or built is left out of the table.
    	String[] strServices = BaseServiceConstants.ALL_SERVICES.split(BaseServiceConstants.DEL);
    	int len =strServices .length;
    	for(int i=0;i<len;i++){
    		String strName =strServices[i];
    		InitService(strName);
    	}
    	// Fabric is looked up only after the loop; if it was not among the names, the result is
    	// null and AddFBEvents then does nothing.
    	_fabricService = (FabricService) GetCurrentServiceByName("Fabric");
    }
    
    private void InitService(String strName){
    	BaseService obj= CreateObjectByName(strName);
    	AddServicesToArray(obj, strName);
    }
    
	public BaseService GetCurrentServiceByName(String strName){
		BaseService serviceObj =null;
		if(!_ArrAllServices.isEmpty())
        {
			serviceObj = (BaseService) _ArrAllServices.get(strName);
        }
		// A missing name returns null and also shows a debug alert, so every caller must check for
		// null.
		if(serviceObj==null) ShowAlertDebug("Service "+strName+" Not Found!!!");
		return serviceObj;
	}
	
	private void AddServicesToArray(BaseService serviceObj,String strName) {
		// Null objects from failed reflection are skipped, since Hashtable rejects null values; a
		// repeated name replaces the earlier service.
		if(serviceObj!=null) _ArrAllServices.put(strName,serviceObj);
	}
	
	private BaseService CreateObjectByName(String strName) {
		   // newInstance needs an accessible no-argument constructor; a class that loads but can't
		   // be built returns null after printing the exception, and only a missing class raises
		   // the debug alert.
		   String strClassName = GetFullClassPackageName(strName);
		   BaseService obj= null;
		    try {
		    Class c = Class.forName(strClassName);
	    	obj = (BaseService)c.newInstance();
		    } catch (InstantiationException e) {
		        System.out.println(e);
		    } catch (IllegalAccessException e) {
		        System.out.println(e);
		    } catch (ClassNotFoundException e) {
		    	String strTxt = "No Service :"+strName;
		    	ShowAlertDebug(strTxt);
		        System.out.println(e);
		    }
		return obj;
	}
	
	public void ShowAlertDebug(String strTxt){
		Json obj = new Json();
		obj.AddToJson("txt", strTxt);
		DialogUtils.AlertDebug(obj);
	}
	
	public void ShowAlert(Json alert){
		DialogUtils.Alert(alert);
	}
	
	public void CloseAlert(){
		 DialogUtils.CloseAlert();
	}
	
	private String GetFullClassPackageName(String strName){
		// With the prefix, a name like "Fabric" becomes <package>.Services.Fabric.FabricService,
		// matching the per-service subpackages; without it, the class is looked up directly under
		// Services.
		String strPref = Shared.getInstance().IsStrEquals("Base", "strName")? "":strName+".";
		 return _strPackageName + ".Services."+strPref+strName+"Service";
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if(_splashScreenManager!=null)_splashScreenManager.onConfigurationChanged(newConfig);
		if(_webViewService!=null)_webViewService.FixOrientation();
		
	}
	
	public Json GetAllServices(Json devList){
		if(devList==null) devList = new Json();
		// Each registered service adds one entry holding "true" or "false" from IsEnable, e.g.
		// {"DataStore":"true","Fabric":"false"}; a devList that is passed in is filled in place
		// and returned.
		Set<String> keyList = _ArrAllServices.keySet();
		 for(String key: keyList){
			 BaseService serviceObj = (BaseService) _ArrAllServices.get(key);
			 if(serviceObj != null){
				 String enable = (serviceObj.IsEnable())?"true":"false";
		         devList.AddToJson(key, enable);
			 }
		 }
		return devList;
	}
	
	 public String GetCurrentUrl() {
		return _webViewService.GetCurrentUrl();
	 }
	
	 
	 public void AddErrorEvent(String eName,  String txt){
 	    Json evData = new Json();
 	    evData.AddToJson("evName", "evError");
 	    evData.AddToJson(eName, txt);
 	    // The error event is handed to Fabric before Shared.Exit is called.
 	    AddFBEvents(evData);
 	   Shared.getInstance().Exit();
	 }
	   
	 public void AddEvent(String evName, String key, String value) {
	 }
	   
	 public void AddFBEvents(Json evData) {
		 if(_fabricService!=null) _fabricService.AddFBEvents(evData);
	 }
	    
	 public void OnMessageFromWeb(String jsonStr) {
	    	  // The message must be JSON with a "service" field naming a registered service; the
	    	  // whole parsed object goes to that service's ExecuteCommand.
	    	  Json data=new Json(jsonStr);
		     String strServiceName = data.GetVal("service");
		     BaseService serviceObj = GetCurrentServiceByName(strServiceName);
		     if(serviceObj!=null) {
		    	 serviceObj.ExecuteCommand(data);
		     }
	 }

	 public void SetHybridGlobalCB(String strHybridGData) {
		 _webViewService.SetHybridGlobalCB(strHybridGData);
	 }
	 
	 public void SetTestSound(boolean isTest) {
		 _bTestSound = isTest;
	 }
	 
	 /**
	  * Acts only in test-sound mode. length is in milliseconds for both vibration and tone, and
	  * toneType is a ToneGenerator tone type.
	  */
	 public void OnSound(int toneType, int length) {
		 	if(_bTestSound) {
			 	Vibrator v = (Vibrator) _mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
			 	// VibrationEffect exists only from API 26, so older devices use the millisecond
			 	// vibrate overload.
			 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			 	    v.vibrate(VibrationEffect.createOneShot(length, VibrationEffect.DEFAULT_AMPLITUDE));
			 	} else {
			 	    //deprecated in API 26
			 	    v.vibrate(length);
			 	}
			 	// Each call builds its own ToneGenerator at full music-stream volume, and the
			 	// delayed task on the main looper releases it after length milliseconds, so
			 	// overlapping calls each free their own generator.
			 	final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
			 	toneG.startTone(toneType, length);
			 	// Released once the tone has played.
			 	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			 		public void run() {
			 			toneG.release();
			 		}
			 	}, length);
		 	}
		 
	 }
	 
	 
	  ///Come TO Services
	  public void CallJavaScript(Json javaScript, int delay)	{
		  // delay is passed to WebViewService unchanged; these forwards need Init to have created
		  // the WebView service.
		  _webViewService.CallJavaScript(javaScript, delay);
	  }
	  
	  public void CallJavaScriptGlobal(Json javaScript){
		 _webViewService.CallJavaScriptGlobal(javaScript); 
	  }
	  
	    ///End Services
	 
	 private void test(){
	 }

}
