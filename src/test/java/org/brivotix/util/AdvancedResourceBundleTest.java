/*
 * Covers the shared bundle instance: it switches language in place, falls back to the key for
 * missing text, and turns a missing or non-numeric value into zero.
 */
package org.brivotix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AdvancedResourceBundleTest {

	@Test
	public void readsMessagesAndSwitchesLanguage() {
		AdvancedResourceBundle bundle = AdvancedResourceBundle.getInstance("en");
		assertEquals("Settings", bundle.getString("title"));
		assertEquals(8080, bundle.getInt("port"));
		assertEquals(9000000000L, bundle.getLong("big"));
		bundle.resetResourceBundle("de");
		// getInstance hands back the same object without switching it back, so the next read still
		// gives the German title.
		assertSame(bundle, AdvancedResourceBundle.getInstance("en"));
		assertEquals("Einstellungen", bundle.getString("title"));
		bundle.resetResourceBundle("en");
		assertEquals("Settings", bundle.getString("title"));
	}

	@Test
	public void missingKeyGivesKeyAndNonNumberGivesZero() {
		AdvancedResourceBundle bundle = AdvancedResourceBundle.getInstance("en");
		assertEquals("missing", bundle.getString("missing"));
		assertEquals(0, bundle.getInt("name"));
		assertEquals(0, bundle.getLong("missing"));
	}
}
