/*
 * Answers bridge requests for app and SDK facts. Each public getter pairs one InfoConstants key
 * with a value and passes both, with a 0, to AddToJsonAndCallBack. Values come from Shared string
 * resources, fixed literals, or other services fetched by name through GetCurrentServiceByName and
 * cast to WebViewService, UrlSchemeService, SerialService or PushUAService. InfoService's
 * GetAllInfo reaches these getters by passing their names from InfoConstants.INFO_ALL_FN to
 * ExecuteFunc.
 */
package com.nj888.rl.Services.Info;

import com.nj888.rl.R;
import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Services.PushUA.PushUAService;
import com.nj888.rl.Services.Serial.SerialService;
import com.nj888.rl.Services.UrlScheme.UrlSchemeService;
import com.nj888.rl.Services.WebView.WebViewService;
import com.nj888.rl.Utils.Shared;

public class InfoBaseService extends BaseService
{
    /**
     * Looks up the service registered as "WebView". GetWebUrl here and SetUrl in InfoService both
     * use it.
     */
    protected WebViewService GetWebViewService() { return (WebViewService) GetCurrentServiceByName("WebView"); }
    public void GetAppName()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_APP_NAME, Shared.getInstance().GetString(R.string.app_name), 0);
    }
    public void GetVer()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_VER, "3.0.52", 0);
    }
    public void GetBuildType()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_BUILD_TYPE, InfoConstants.RELEASE, 0);
    }
    public void GetUrlScheme()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_URL_SCHEME, ((UrlSchemeService)GetCurrentServiceByName("UrlScheme")).GetSchemeId(), 0);
    }
    public void GetBuild()
    {
        // The build number 52 is turned into text by Shared, which keeps it in step with the
        // "3.0.52" version string above.
        AddToJsonAndCallBack(InfoConstants.INFO_BUILD, Shared.getInstance().GetStringFromInt(52), 0);
    }
    public void GetCompiled()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_COMPILED_URL_WEB, Shared.getInstance().GetString(R.string.app_url), 0);
    }
    public void GetWebUrl()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_URL_WEB, GetWebViewService().GetUrl(), 0);
    }
    public void GetAppsFlayerVer()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_APPS_FLYER_VER,GetTempVer("5.1.1"), 0);
    }
    public void GetGeoVer()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_GEO_VER, GetTempVer("2.5.0"), 0);
    }
    public void GetUAVer()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_UA_VER, GetTempVer("9.7.1"), 0);
    }
    public void GetSerialInfo()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_SERIAL, ((SerialService)GetCurrentServiceByName("Serial")).GetSerialInfo(), 0);
    }
    public void GetAppsFlyerUID()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_APPS_FLYER_ID, ((SerialService)GetCurrentServiceByName("Serial")).GetAppsFlyerUID(), 0);
    }
    public void GetAppsFlyerKey()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_APPS_FLYER_KEY, Shared.getInstance().GetString(R.string.apps_flayer_key), 0);
    }
    /**
     * Reports the same GetSchemeId value as GetUrlScheme, under the BundleId key instead.
     */
    public void GetBundleId()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_BUNDLE_ID, ((UrlSchemeService)GetCurrentServiceByName("UrlScheme")).GetSchemeId(), 0);
    }
    public void GetFabricKey()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_FABRIC_KEY, Shared.getInstance().GetString(R.string.fabric_key), 0);
    }
    public void GetUADeviceId()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_UA_CHANNEL_ID, ((PushUAService)GetCurrentServiceByName("PushUA")).GetChannelId(), 0);
    }
    public void GetUAAppKey()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_UA_APP_KEY, ((PushUAService)GetCurrentServiceByName("PushUA")).GetAppKey(), 0);
    }
    public void GetUAAppSecret()
    {
        AddToJsonAndCallBack(InfoConstants.INFO_UA_SECRET_KEY, ((PushUAService)GetCurrentServiceByName("PushUA")).GetSecretKey(), 0);
    }

    /**
     * Returns "Not Suported" only when the argument equals "NO". Any other argument, such as
     * "5.1.1", comes back as given.
     */
    private String GetTempVer(String ver)
    {
        if(Shared.getInstance().IsStrEquals("NO",ver))
            return "Not Suported";
        return ver;
    }

}
