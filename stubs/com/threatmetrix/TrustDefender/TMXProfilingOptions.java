// Stand-in for the ThreatMetrix device-profiling SDK: profile options.
package com.threatmetrix.TrustDefender;

public class TMXProfilingOptions {
}
