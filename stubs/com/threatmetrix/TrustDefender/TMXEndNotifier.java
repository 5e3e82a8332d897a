// Stand-in for the ThreatMetrix device-profiling SDK: end callback.
package com.threatmetrix.TrustDefender;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
