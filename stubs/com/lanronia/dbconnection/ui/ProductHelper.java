package com.lanronia.dbconnection.ui;

/**
 * Stand-in for the connection library's product helper.
 */
public final class ProductHelper {
	public static final int TUNER_LIC_PRODUCT_ID = 14900;
	public static final String TUNER_PRODUCT_ID = "com.lanronia.sqlquerytuner.product"; //$NON-NLS-1$

	/**
	 * @return true if the running product (the eclipse.product property) is the tuner.
	 */
	public static boolean isProductSQLQueryTuner() {
		return TUNER_PRODUCT_ID.equals(System.getProperty("eclipse.product")); //$NON-NLS-1$
	}

	public static void hideLicensingMenuOfOtherProducts() {
		// No workbench runs here, so there is no menu to hide.
	}

	public static void hideProfileRepositories() {
		// No workbench runs here, so there are no repositories to hide.
	}
}
