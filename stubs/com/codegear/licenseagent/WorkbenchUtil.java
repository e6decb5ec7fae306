package com.codegear.licenseagent;

import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the licence agent's workbench helper. No workbench runs here, so shutting it down
 * disposes the default display, the application's UI.
 */
public final class WorkbenchUtil {
	public static void shutdownWorkbench() {
		Display.getDefault().dispose();
	}
}
