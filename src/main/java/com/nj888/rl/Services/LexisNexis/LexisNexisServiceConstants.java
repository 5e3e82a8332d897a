/*
 * Comma list of the two LexisNexisService methods, passed to SetValidFunctions.
 */
package com.nj888.rl.Services.LexisNexis;

public class LexisNexisServiceConstants
{
    public static final String LEXISNEXIS_INTERFACE_FUNCTIONS = "IsSupported,GetInfo";

}
