// Stand-in for the ThreatMetrix device-profiling SDK: random session ids.
package com.threatmetrix.TrustDefender;

import android.util.Log;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();
    private final SecureRandom random = new SecureRandom();
    private volatile TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    /**
     * This stub contacts no server and only makes a random 32-hex-digit session id, or null when
     * no org id was set; ThreatMetrix profiles the device through its fingerprint server.
     */
    public void profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        final TMXConfig cfg = config;
        new Thread(() -> {
            String sessionId = null;
            if (cfg != null && cfg.orgId != null && !cfg.orgId.isEmpty()) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                sessionId = String.format("%032x", new BigInteger(1, bytes));
                Log.i("TMXProfiling", "profiled org " + cfg.orgId + " via " + cfg.fpServer + ": " + sessionId);
            } else {
                Log.w("TMXProfiling", "no org id configured");
            }
            notifier.complete(new TMXProfilingHandle.Result(sessionId));
        }, "TMXProfiling").start();
    }
}
