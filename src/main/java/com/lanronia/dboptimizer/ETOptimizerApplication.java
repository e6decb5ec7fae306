/*
 * Starts the product by running the licence activation before anything else. A refused licence
 * leaves start as an exception, so only an accepted licence reaches the EXIT_OK return. stop has
 * nothing to release.
 */
package com.lanronia.dboptimizer;

import com.lanronia.dboptimizer.licensing.DBOptimizerLicenseActivator;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * The product's application: activates the license before anything else runs.
 */
public class ETOptimizerApplication implements IApplication {

	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
	 */
	public Object start(IApplicationContext context) throws Exception {
		// A refused license throws, and the start ends with a failure.
		new DBOptimizerLicenseActivator().activate();
		// The application ends as soon as the licence is accepted, because start returns here
		// without running any loop or workbench.
		return IApplication.EXIT_OK;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#stop()
	 */
	public void stop() {
	}
}
