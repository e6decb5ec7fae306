/*
 * Keeps the licensing plug-in's running instance in a static field that getDefault hands out.
 * start publishes it once the Plugin superclass has started, and stop clears it before the
 * superclass stops. Outside that window, getDefault returns null.
 */
package com.lanronia.dboptimizer.licensing;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the licensing plug-in life cycle.
 */
public class Activator extends Plugin {

	private static Activator plugin;

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned only after super.start returns, so a bundle that fails to start is never
		// published.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
