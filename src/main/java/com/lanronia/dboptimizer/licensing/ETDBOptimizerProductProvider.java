/*
 * Describes this product to the Eclipse licensing layer as one provider holding six product
 * entries: a mandatory base license first, followed by five optional per-database support
 * licenses. Each entry answers named lookups through getProperty. Some values belong to the entry
 * itself: friendly name, feature, custom attribute and mandatory flag. Others are shared by all
 * entries: product ID, license folder, install root and config file name. The license activator
 * builds a provider and reads the product ID of entry 0.
 */
package com.lanronia.dboptimizer.licensing;

import com.lanronia.dbconnection.ui.ProductHelper;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IProductProvider;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Represent the product details for the DB Optimizer product.
 */
public class ETDBOptimizerProductProvider implements IProductProvider {

	/**
	 * Default product ID, returned by getProductId unless the query-tuner check in ProductHelper
	 * is true.
	 */
	private static final int PRODUCT_ID = 14812; // IDERA DB Optimizer 14812
	private static final int TUNER_PRODUCT_ID = ProductHelper.TUNER_LIC_PRODUCT_ID;
	/**
	 * Public property keys, so callers can query entries without access to the private key
	 * constants.
	 */
	public static final String PRODUCT_ID_PROPERTY = "productID";
	public static final String CONFIG_FILE_NAME_PROPERTY = "configFileName";

	private static final String APP_NAME = "IDERA DB Optimizer"; //$NON-NLS-1$
	private static final String BASE_SUPPORT = "IDERA DB Optimizer Base"; //$NON-NLS-1$
	private static final String ORACLE_SUPPORT = "IDERA DB Optimizer Oracle Support"; //$NON-NLS-1$
	private static final String SQLSERVER_SUPPORT = "IDERA DB Optimizer SQL Server Support"; //$NON-NLS-1$
	private static final String SYBASE_SUPPORT = "IDERA DB Optimizer Sybase Support"; //$NON-NLS-1$
	private static final String DB2_SUPPORT = "IDERA DB Optimizer DB2 LUW Support"; //$NON-NLS-1$
	private static final String POSTGRESQL_SUPPORT = "IDERA DB Optimizer POSTGRESQL Support"; //$NON-NLS-1$

	/**
	 * The friendly name doubles as the application name. The product ID and the file locations do
	 * not depend on the instance.
	 */
	private static class ETDBOptimizerProduct implements IProduct {

		private static final String LICENSE_FRIENDLY_NAME_PROPERTY = "licenseFriendlyName";
		private static final String LICENSE_CUSTOM_ATTRIBUTE_PROPERTY = "customAttributeName";
		private static final String PRODUCT_FEATURE_PROPERTY = "productFeature";
		private static final String LICENSE_LOCATION_PROPERTY = "licenseLocation";
		private static final String LICENSE_MANDATORY_PROPERTY = "licenseMandatory";
		private static final String ROOT_PATH_PROPERTY = "rootDir";
		private static final String LICENSE_LOCATION = "license";
		private static final String CONFIG_FILE_NAME = "dboptimizer.ini";

		private final String customAttributeName;
		private final boolean licenseMandatory;
		private final String licenseFriendlyName;
		private final String productFeature;
		
		public ETDBOptimizerProduct(String licenseFriendlyName, String productFeature, String custAttrName, boolean licenseMandatory) {
			this.customAttributeName = custAttrName;
			this.licenseFriendlyName = licenseFriendlyName;
			this.productFeature = productFeature;
			this.licenseMandatory = licenseMandatory;
		}
		

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.IProduct#getDefiningBundle()
		 */
		public Bundle getDefiningBundle() {
			return Activator.getDefault().getBundle();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.IProduct#getId()
		 */
		public String getId() {
			return "com.lanronia.dboptimizer"; //$NON-NLS-1$
		}

		/**
		 * @return property string for the given property name, or null if the name is unknown.
		 */
		public String getProperty(String key) {
			// A null key and an unrecognised key both return null.
			if(key != null){
				if(key.equals(PRODUCT_ID_PROPERTY)){
					// The ID is chosen at call time. If ProductHelper reports the query tuner,
					// "productID" yields TUNER_PRODUCT_ID as a string, otherwise "14812".
					return Integer.toString(getProductId());
				}else if(key.equals(LICENSE_CUSTOM_ATTRIBUTE_PROPERTY)){
					return getCustomAttributeName();
				}else if(key.equals(LICENSE_FRIENDLY_NAME_PROPERTY)){
					return getName();
				}else if(key.equals(PRODUCT_FEATURE_PROPERTY)){
					return getDescription();
				}else if(key.equals(LICENSE_LOCATION_PROPERTY)){
					return getLicenseLocation();
				}else if(key.equals(LICENSE_MANDATORY_PROPERTY)){
					// Yields "true" only for the base entry, per the products array.
					return String.valueOf(isLicenseMandatory());
				}else if(key.equals(ROOT_PATH_PROPERTY)){
					return getLicenseRoot();
				}else if(key.equals(CONFIG_FILE_NAME_PROPERTY)){
					return getConfigFileName();
				}
			}
			return null;
		}


		/**
		 * @return true if the product support is mandatory.
		 */
		public boolean isLicenseMandatory(){
			return this.licenseMandatory;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.IProduct#getApplication()
		 */
		public String getApplication() {
			return licenseFriendlyName;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.IProduct#getDescription()
		 */
		public String getDescription() {
			return productFeature;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.IProduct#getName()
		 */
		public String getName() {
			return licenseFriendlyName;
		}

		private String getLicenseRoot() {
			String bundleLocation = null;
			try {
				Bundle bundle = Platform.getBundle( "com.lanronia.dboptimizer.licensing" );
				// The bundle file's parent is its containing folder, and that folder's parent is
				// returned. For example, /app/plugins/x.jar gives /app.
				bundleLocation = FileLocator.getBundleFile( bundle ).getParentFile().getParent();
			}
			catch (IOException e) {}

			// Stays null if the bundle file cannot be resolved.
			return bundleLocation;
		}
		
		private String getCustomAttributeName() {
			return this.customAttributeName;
		}

		private String getLicenseLocation(){
			return LICENSE_LOCATION;
		}

		private int getProductId() {
			// Checked on every call rather than cached, so a change in ProductHelper's answer is
			// reflected at once.
			if (ProductHelper.isProductSQLQueryTuner()) {
				return TUNER_PRODUCT_ID;
			} 
			return PRODUCT_ID;	
		}
		
		private String getConfigFileName() {
			return CONFIG_FILE_NAME;
		}
	}
	
	/**
	 * The base license followed by the per-platform support licenses.
	 */
	private final IProduct[] products = new IProduct[] {
			new ETDBOptimizerProduct(ETDBOptimizerProductProvider.BASE_SUPPORT, ETDBOptimizerProductProvider.BASE_SUPPORT, "baseLicense", true),
			new ETDBOptimizerProduct(ETDBOptimizerProductProvider.ORACLE_SUPPORT, ETDBOptimizerProductProvider.ORACLE_SUPPORT, "OracleSupport", false),
			new ETDBOptimizerProduct(ETDBOptimizerProductProvider.SYBASE_SUPPORT, ETDBOptimizerProductProvider.SYBASE_SUPPORT, "SybaseSupport", false),
			new ETDBOptimizerProduct(ETDBOptimizerProductProvider.SQLSERVER_SUPPORT, ETDBOptimizerProductProvider.SQLSERVER_SUPPORT, "SQLServerSupport", false),
			new ETDBOptimizerProduct(ETDBOptimizerProductProvider.DB2_SUPPORT, ETDBOptimizerProductProvider.DB2_SUPPORT, "DB2Support", false),
			new ETDBOptimizerProduct(ETDBOptimizerProductProvider.POSTGRESQL_SUPPORT, ETDBOptimizerProductProvider.POSTGRESQL_SUPPORT, "PostgreSQLSupport", false)
	};


	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IProductProvider#getName()
	 */
	public String getName() {
		return "IDERA DB Optimizer Product Provider"; //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IProductProvider#getProducts()
	 */
	public IProduct[] getProducts() {
		// Returns the same array instance on each call rather than a copy.
		return products;
	}
}
