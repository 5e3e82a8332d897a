/*
 * Lazily created, process-wide holder of the main activity and of app flags, with string, URI,
 * hash and timing helpers. SetMainActivity must be called before GetString, OpenExternalLink or
 * Exit, because they dereference the stored activity. The screen-size getters also need it until
 * SetScreenSize is called. onActivityStart sets the running flag and onActivityStop clears it.
 * Debug mode and screen size are plain stored values that other code writes and reads.
 */
package com.nj888.rl.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.nj888.rl.MainActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide helper: main activity, string checks, URI coding and app state.
 */
public class Shared {
    private static Shared _instance = null;
    private MainActivity _mainActivity = null;
    private boolean _bActiveRunning = false;
    private boolean _bDebugMode = false;
    private boolean _bScreenSizeSet = false;
    private int _nScreenWidth = 0;
    private int _nScreenHeight = 0;

    public static Shared getInstance() {
        if (_instance == null)
            _instance = new Shared();
        return _instance;
    }

    private Shared() {
    }

    public void SetMainActivity(MainActivity mainActivity) {
        _mainActivity = mainActivity;
    }

    public MainActivity GetMainActivity() {
        return _mainActivity;
    }

    public String GetString(int resId) {
        return _mainActivity.getString(resId);
    }

    public String GetStringFromInt(int value) {
        return Integer.toString(value);
    }

    public boolean IsStrEquals(String str1, String str2) {
        // Null-safe: two nulls are equal, and a null never equals a non-null.
        return (str1 == null) ? str2 == null : str1.equals(str2);
    }

    public boolean IsStrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // False for a null list.
    public boolean IsStrExist(String str, String[] arrList) {
        if (arrList == null)
            return false;
        for (String strItem : arrList) {
            // Goes through IsStrEquals, so a null entry matches a null str.
            if (IsStrEquals(strItem, str))
                return true;
        }
        return false;
    }

    public boolean IsUrlEquals(String url1, String url2) {
        return (url1 == null) ? url2 == null : url1.equalsIgnoreCase(url2);
    }

    // Same as encodeURIComponent: ' stays as it is.
    public String EncodeUri(String str) {
        return Uri.encode(str);
    }

    // Same as decodeURIComponent.
    public String DecodeUri(String str) {
        return Uri.decode(str);
    }

    // Lowercase hex.
    public String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as positive, and %032x pads with leading zeros.
            // A digest starting with a zero byte therefore still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Gives an empty string if the MD5 algorithm is unavailable.
            return "";
        }
    }

    // Seconds since the given System.nanoTime() value.
    public String CalcTimeSecStr(long startTime) {
        // The nanoTime difference is truncated to whole seconds, so 2.9e9 ns gives "2".
        return Long.toString(TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - startTime));
    }

    public void onActivityStart() {
        _bActiveRunning = true;
    }

    public void onActivityStop() {
        _bActiveRunning = false;
    }

    public boolean IsActiveRunning() {
        return _bActiveRunning;
    }

    public void UpdateDebugMode(boolean isDebug) {
        _bDebugMode = isDebug;
    }

    public boolean IsDebugMode() {
        return _bDebugMode;
    }

    public void SetScreenSize(int width, int height) {
        _nScreenWidth = width;
        _nScreenHeight = height;
        // From here on, the getters return these values instead of the display metrics.
        _bScreenSizeSet = true;
    }

    // Before any layout, the display's size.
    public int GetScreenWidth() {
        return _bScreenSizeSet ? _nScreenWidth : _mainActivity.getResources().getDisplayMetrics().widthPixels;
    }

    public int GetScreenHeight() {
        return _bScreenSizeSet ? _nScreenHeight : _mainActivity.getResources().getDisplayMetrics().heightPixels;
    }

    public void OpenExternalLink(String url) {
        _mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Ends the process, not the JVM, so System.exit is not used.
    public void Exit() {
        // The activity is finished before the process is killed; no code after killProcess runs.
        _mainActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
