/*
 * Writes settings lines in the form key=(type)value, loads them, changes and adds values, saves,
 * and loads the file again to check that every kind of value survives the round trip.
 */
package org.brivotix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistentSettingsManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsTypedLinesAndSavesThemBack() throws Exception {
		File file = folder.newFile("app.settings");
		// Spaces around the equals sign and the type are accepted, and the "not a setting" line
		// does not stop the lines after it from loading.
		Files.write(file.toPath(), Arrays.asList("volume = (short) 7", "count=(int)42", "not a setting",
				"big=(long)9000000000", "debug=(boolean)true", "title=(String)hello world"));
		PersistentSettingsManager settings = new PersistentSettingsManager(file.getPath(), 16);
		// getValue returns the boxed type named in the line, so (short) 7 compares equal only to a
		// Short.
		assertEquals((short) 7, settings.getValue("volume"));
		assertEquals(42, settings.getValue("count"));
		assertEquals(9000000000L, settings.getValue("big"));
		assertEquals(true, settings.getValue("debug"));
		assertEquals("hello world", settings.getValue("title"));

		settings.setValue("count", 43);
		settings.setShortArrayValue("levels", new short[] { 1, 2 });
		settings.setIntArrayValue("ids", new int[] { 4, 9 });
		settings.setLongArrayValue("times", new long[] { 5L, 6L });
		// Only the first two of the three elements are kept, so the file is read back as 7 and 8.
		settings.setLongArraySubsetValue("first", new long[] { 7L, 8L, 9L }, 2);
		settings.setStringArrayValue("hosts", new String[] { "a", "b" });
		settings.saveSettingsFile();

		PersistentSettingsManager reread = new PersistentSettingsManager(file.getPath(), 16);
		assertEquals(43, reread.getValue("count"));
		assertEquals("hello world", reread.getValue("title"));
		assertArrayEquals(new short[] { 1, 2 }, reread.getShortArrayValue("levels"));
		assertArrayEquals(new int[] { 4, 9 }, reread.getIntArrayValue("ids"));
		assertArrayEquals(new long[] { 5L, 6L }, reread.getLongArrayValue("times"));
		assertArrayEquals(new long[] { 7L, 8L }, reread.getLongArrayValue("first"));
		assertArrayEquals(new String[] { "a", "b" }, reread.getStringArrayValue("hosts"));
		// A missing string-array key gives an empty array, not null.
		assertEquals(0, reread.getStringArrayValue("missing").length);
	}
}
