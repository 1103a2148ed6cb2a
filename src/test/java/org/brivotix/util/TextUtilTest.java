/*
 * Tests the two text rules at their edges. 255 is accepted and 256 is rejected, and a trailing
 * space fails because the whole string must match. "1." fails because a fraction needs digits, and
 * "0.0" fails the rule that needs a non-zero digit.
 */
package org.brivotix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextUtilTest {

	@Test
	public void ipRegularAcceptsFourPartsFrom0To255() {
		for (String ip : new String[] { "192.168.1.20", "0.0.0.0", "255.255.255.255" }) {
			assertTrue(ip, TextUtil.ipRegular(ip));
		}
		for (String ip : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "1.2.3.4 ", "" }) {
			assertFalse(ip, TextUtil.ipRegular(ip));
		}
	}

	@Test
	public void positiveFloatRegularAcceptsNumbersAboveZero() {
		for (String number : new String[] { "3", "0.5", "12.75" }) {
			assertTrue(number, TextUtil.positiveFloatRegular(number));
		}
		for (String number : new String[] { "0", "0.0", "-2", "1.2.3", "abc", "1.", "" }) {
			assertFalse(number, TextUtil.positiveFloatRegular(number));
		}
	}
}
