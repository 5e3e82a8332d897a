// Stand-in for the ThreatMetrix device-profiling SDK: profiling settings.
package com.threatmetrix.TrustDefender;

import android.content.Context;

public class TMXConfig {
    String orgId;
    String fpServer;
    Context context;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setFPServer(String fpServer) {
        this.fpServer = fpServer;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
