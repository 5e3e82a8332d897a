/*
 * Comma list of the GeneralService method names that ExecuteCommand may invoke by reflection.
 */
package com.nj888.rl.Services.General;

public class GeneralServiceConstants
{
    public static final String GENERAL_INTERFACE_FUNCTIONS = "InitHybrid,SetRotation,Alert,SetCallBack,OpenMail,OpenExternalLink";
}
