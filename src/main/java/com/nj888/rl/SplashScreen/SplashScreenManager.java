/*
 * Puts a full-screen splash image up as the activity's content, then starts the splash animation
 * web view over it, and removes both when closing. ShowSplashLoadingScreen must run first, because
 * it creates the image that SetImage, onConfigurationChanged and CloseSplash all use.
 * StartSplashAnimation and CloseSplash also need the controller's web view service to exist. The
 * image follows orientation: the portrait resource in portrait, and the landscape resource in any
 * other orientation.
 */
package com.nj888.rl.SplashScreen;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj888.rl.LogicControler;
import com.nj888.rl.MainActivity;
import com.nj888.rl.R;
import com.nj888.rl.Services.WebView.SplashAnimWebView;
import com.nj888.rl.Services.WebView.WebConstants;

/**
 * Splash image shown before the services exist, with the splash web view over it after.
 */
public class SplashScreenManager {
    private LogicControler _logicControler = null;
    private ImageView _splashImage = null;

    public SplashScreenManager(LogicControler logicControler) {
        _logicControler = logicControler;
    }

    public void ShowSplashLoadingScreen() {
        MainActivity mainActivity = _logicControler.GetMainActivity();
        _splashImage = new ImageView(mainActivity);
        // SetImage dereferences _splashImage, so it must run after the assignment above; the first
        // image already matches the current orientation.
        SetImage(mainActivity.getResources().getConfiguration());
        mainActivity.setContentView(_splashImage);
    }

    public void StartSplashAnimation() {
        // The cast assumes the service's splash view is a SplashAnimWebView; StartLocal is called
        // before Show.
        SplashAnimWebView splashWebView = (SplashAnimWebView) _logicControler.GetWebViewService().GetSplashWebView();
        splashWebView.StartLocal();
        splashWebView.Show();
    }

    public void CloseSplash() {
        // The splash web view is closed by its id first; the image is then detached separately.
        _logicControler.GetWebViewService().CloseWebById(WebConstants.SPLASH_SCREEN_ID);
        // Already gone when the master web view replaced the content.
        ViewGroup parent = (ViewGroup) _splashImage.getParent();
        if (parent != null)
            parent.removeView(_splashImage);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SetImage(newConfig);
    }

    private void SetImage(Configuration config) {
        // Any orientation other than portrait, including an undefined one, gets the landscape
        // image.
        boolean isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        _splashImage.setImageResource(isPortrait ? R.mipmap.portrait : R.mipmap.landscape);
    }
}
