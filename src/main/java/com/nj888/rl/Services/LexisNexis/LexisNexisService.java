/*
 * Bridge entry points for the device profile. IsSupported replies at once with no data, and
 * GetInfo starts LexisNexisBaseService.GetLNInfo.
 */
package com.nj888.rl.Services.LexisNexis;

public class LexisNexisService extends LexisNexisBaseService
{
    public LexisNexisService()
    {
        _bEnable = true;
        SetValidFunctions(LexisNexisServiceConstants.LEXISNEXIS_INTERFACE_FUNCTIONS);
    }
    public void IsSupported()
    {
        OnCallBack(0);
    }
    public void GetInfo()
    {
        super.GetLNInfo();
    }

}
