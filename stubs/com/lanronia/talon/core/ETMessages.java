package com.lanronia.talon.core;

/**
 * Stand-in for the licence core's messages.
 */
public final class ETMessages {
	public static String ETTalonCorePlugin_2 = "No valid license was found for this product. The application will close."; //$NON-NLS-1$
}
