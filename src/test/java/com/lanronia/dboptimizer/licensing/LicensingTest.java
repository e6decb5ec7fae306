/*
 * Boots an Equinox framework inside the JUnit JVM once per test class, installing the plug-in's
 * compiled classes and the Eclipse and OSGi jars from the class path as bundles. The tests then
 * check three things: the application's start fails on a refused licence and shuts the UI down;
 * the product provider lists its products in a fixed order; and the first product's properties,
 * including a product id that follows the eclipse.product system property. The framework is shut
 * down after all tests.
 */
package com.lanronia.dboptimizer.licensing;

import static org.junit.Assert.*;

import com.lanronia.dbconnection.ui.ProductHelper;
import com.lanronia.dboptimizer.ETOptimizerApplication;
import com.lanronia.talon.core.ETMessages;
import com.lanronia.talon.core.license.ETLicenceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the plug-in inside Equinox, with its product as the running product.
 */
public class LicensingTest {

	@BeforeClass
	public static void startEquinox() throws Exception {
		List<String> bundles = new ArrayList<String>();
		// target/classes is installed in place as a reference bundle and started, so the plug-in's
		// bundle activator runs.
		bundles.add("reference:file:" + new File("target/classes").getAbsolutePath() + "@start");
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = new File(entry).getName();
			// Only Eclipse and OSGi jars become bundles. The framework jar that EclipseStarter
			// itself runs from, and the launcher jar, are left out.
			if ((name.startsWith("org.eclipse.") || name.startsWith("org.osgi.")) && !name.startsWith("org.eclipse.osgi-")
					&& !name.startsWith("org.eclipse.equinox.launcher")) {
				// GTK fragment jars are installed without @start, because OSGi fragments cannot be
				// started; every other jar is started.
				bundles.add("reference:file:" + entry + (name.contains(".gtk.") ? "" : "@start"));
			}
		}
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.bundles", String.join(",", bundles));
		// With the application class loader as parent and boot delegation open to every package,
		// classes found only on the test class path stay visible to the bundles.
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("eclipse.product", "com.lanronia.dboptimizer.product");
		// Keeps Equinox from launching an application itself, so each test calls start directly.
		properties.put("eclipse.ignoreApp", "true");
		properties.put("osgi.configuration.area", new File("target/test-configuration").getAbsolutePath());
		// A clean configuration area under target, with no registry cache, makes every run resolve
		// bundles afresh instead of reusing an earlier run's state.
		properties.put("osgi.clean", "true");
		properties.put("eclipse.noRegistryCache", "true");
		EclipseStarter.setInitialProperties(properties);
		EclipseStarter.startup(new String[0], null);
	}

	@AfterClass
	public static void stopEquinox() throws Exception {
		EclipseStarter.shutdown();
	}

	@Test
	public void startIsRefusedShowsLimitationAndShutsDown() throws Exception {
		// The default display is created before start, so the test can later check that the
		// refusal disposed this same display.
		Display display = Display.getDefault();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		// Standard error is captured with auto-flush so the handler's output can be checked; the
		// finally block restores it whether or not start throws.
		System.setErr(new PrintStream(err, true));
		try {
			new ETOptimizerApplication().start(null);
			fail("the licence was not refused");
		} catch (ETLicenceException e) {
			// The refusal message must carry 14812, the product id the base product declares.
			assertTrue(e.getMessage(), e.getMessage().contains("14812"));
		} finally {
			System.setErr(oldErr);
		}
		// The captured output must hold limitation 1 with the core's no-licence message, so the
		// refusal was reported as well as thrown.
		assertTrue(err.toString(), err.toString().contains("1: " + ETMessages.ETTalonCorePlugin_2));
		// The refusal must also shut the UI down, seen here as the default display being disposed.
		assertTrue(display.isDisposed());
	}

	@Test
	public void providerListsBaseThenPlatformSupport() {
		ETDBOptimizerProductProvider provider = new ETDBOptimizerProductProvider();
		assertEquals("IDERA DB Optimizer Product Provider", provider.getName());
		String[] names = { "Base", "Oracle Support", "Sybase Support", "SQL Server Support", "DB2 LUW Support", "POSTGRESQL Support" };
		IProduct[] products = provider.getProducts();
		// The length is checked first so the loop never indexes past the provider's array; the
		// base product must come first.
		assertEquals(names.length, products.length);
		for (int i = 0; i < names.length; i++) {
			assertEquals("IDERA DB Optimizer " + names[i], products[i].getName());
		}
	}

	@Test
	public void productDetails() {
		IProduct[] products = new ETDBOptimizerProductProvider().getProducts();
		IProduct base = products[0];
		assertEquals("14812", base.getProperty(ETDBOptimizerProductProvider.PRODUCT_ID_PROPERTY));
		assertEquals("baseLicense", base.getProperty("customAttributeName"));
		assertEquals("IDERA DB Optimizer Base", base.getProperty("licenseFriendlyName"));
		assertEquals("IDERA DB Optimizer Base", base.getProperty("productFeature"));
		assertEquals("IDERA DB Optimizer Base", base.getApplication());
		assertEquals("license", base.getProperty("licenseLocation"));
		assertEquals("dboptimizer.ini", base.getProperty(ETDBOptimizerProductProvider.CONFIG_FILE_NAME_PROPERTY));
		assertEquals(new File("").getAbsolutePath(), base.getProperty("rootDir"));
		assertEquals("com.lanronia.dboptimizer.licensing", base.getDefiningBundle().getSymbolicName());
		// Unknown and null keys both give null rather than throwing.
		assertNull(base.getProperty("unknown"));
		assertNull(base.getProperty(null));
		// Only the base product's licence is mandatory; every product after it reports false.
		assertEquals("true", base.getProperty("licenseMandatory"));
		for (int i = 1; i < products.length; i++) {
			assertEquals("false", products[i].getProperty("licenseMandatory"));
		}
		String running = System.getProperty("eclipse.product");
		// With the tuner as the running product, the base product reports the tuner's licence id
		// instead, so the id is looked up at each call. The finally block restores the previous
		// value for later tests.
		System.setProperty("eclipse.product", ProductHelper.TUNER_PRODUCT_ID);
		try {
			assertEquals(Integer.toString(ProductHelper.TUNER_LIC_PRODUCT_ID), base.getProperty(ETDBOptimizerProductProvider.PRODUCT_ID_PROPERTY));
		} finally {
			System.setProperty("eclipse.product", running);
		}
	}
}
