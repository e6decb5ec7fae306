package com.lanronia.talon.core.license;

/**
 * Stand-in for the licence core's handler that tells the user of a licence limitation.
 */
public interface IInvalidLicenseHandler {
	void handleLicenseLimitation(int limitation, String message);
}
