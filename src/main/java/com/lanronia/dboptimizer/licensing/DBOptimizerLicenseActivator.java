/*
 * Sets this product's licensing parameters and then runs the inherited activation. If that
 * activation throws a license exception while the optimizer application is the one running, a
 * limitation message is shown and the workbench is shut down on the UI thread. The exception is
 * rethrown either way.
 */
package com.lanronia.dboptimizer.licensing;

import com.codegear.licenseagent.WorkbenchUtil;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ui.ProductHelper;
import com.lanronia.dboptimizer.ETOptimizerApplication;
import com.lanronia.talon.core.ETMessages;
import com.lanronia.talon.core.license.ETDefaultLicenseActivator;
import com.lanronia.talon.core.license.ETLicenceException;
import com.lanronia.talon.core.license.ETLicenseManager;
import com.lanronia.talon.core.license.IInvalidLicenseHandler;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;

/**
 * Activator for the DB Optimizer product licensing.
 */
public final class DBOptimizerLicenseActivator extends ETDefaultLicenseActivator {
  /*
   * (non-Javadoc)
   * @see com.lanronia.talon.core.license.ETDefaultLicenseActivator#activate()
   */
  @Override
  public synchronized void activate() throws ETLicenceException {
    // Index 0 of the provider's array is the mandatory base-license entry, so its product ID is
    // the one used for the whole product.
    IProduct product = new ETDBOptimizerProductProvider().getProducts()[0];
    productId = Integer.parseInt(product.getProperty(ETDBOptimizerProductProvider.PRODUCT_ID_PROPERTY));
    // These inherited fields are all assigned before super.activate() runs.
    extraFeatures = new String[] {"tuning", "profiling"};
    unsupportedPlatforms = new EnumServerType[] { EnumServerType.OS390,
    													EnumServerType.INTERBASE,
    													EnumServerType.FIREBIRD };
    ProductHelper.hideLicensingMenuOfOtherProducts();
  	ProductHelper.hideProfileRepositories();
  	try {
  	  super.activate();
  	} catch (ETLicenceException ex) {
      // If the running product's application is the optimizer application, shutdown the workbench
      if (ETOptimizerApplication.class.getName().equals(Platform.getProduct().getApplication())) {
        // syncExec blocks until the runnable has finished on the UI thread, so the message and the
        // shutdown request happen before the exception is rethrown.
        Display.getDefault().syncExec(new Runnable() {
          public void run() {
            IInvalidLicenseHandler handler = ETLicenseManager.getInvalidLicenseHandler();
            handler.handleLicenseLimitation(1, ETMessages.ETTalonCorePlugin_2);
            WorkbenchUtil.shutdownWorkbench();
          }
        });
      }
      // The exception is rethrown whether or not the workbench was shut down, so callers still see
      // the failure.
      throw ex;
    }
  }
}
