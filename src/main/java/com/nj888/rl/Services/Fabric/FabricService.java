/*
 * Exposes AddEvents as its only allowed command. AddEvents logs the fb_ fields of the request that
 * ExecuteFunc stored, then replies through OnCallBack.
 */
package com.nj888.rl.Services.Fabric;

public class FabricService extends FabricBaseService {
    // ******************************************************** constructor *******************************************

    public FabricService()
    {
        _bEnable = true;
        SetValidFunctions(FabricServiceConstants.FABRIC_INTERFACE_FUNCTIONS);
    }

    // ************************************************************ public **********************************************
    public void AddEvents()
    {
         // _json is still the current request here, because OnCallBack is what clears it.
         AddFBEvents(_json);
         OnCallBack(0);
    }

}
