package com.lanronia.talon.core.license;

/**
 * Stand-in for the licence core's manager: its handler writes the limitation to standard error.
 */
public final class ETLicenseManager {
	public static IInvalidLicenseHandler getInvalidLicenseHandler() {
		return (limitation, message) -> System.err.println("License limitation " + limitation + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
