package com.lanronia.talon.core.license;

import com.lanronia.dbconnection.EnumServerType;

/**
 * Stand-in for the licence core's activator, which asks the licence server. It always refuses.
 */
public class ETDefaultLicenseActivator {
	protected int productId;
	protected String[] extraFeatures;
	protected EnumServerType[] unsupportedPlatforms;

	/**
	 * @throws ETLicenceException always: no licence can be validated here.
	 */
	public synchronized void activate() throws ETLicenceException {
		throw new ETLicenceException("No valid license for product " + productId); //$NON-NLS-1$
	}
}
