// Stand-in for the ThreatMetrix device-profiling SDK: profile result.
package com.threatmetrix.TrustDefender;

public final class TMXProfilingHandle {
    private TMXProfilingHandle() {
    }

    public static final class Result {
        private final String sessionId;

        Result(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionID() {
            return sessionId;
        }
    }
}
