/*
 * Checks ITextField's input rules, tips and hover look inside a real frame. A plain JTextField
 * sits above the field so focus can be moved away, which triggers the focus-lost checks. Typing
 * and mouse moves are sent as events dispatched straight to the field on the event thread. Tips
 * are found as visible panels in the frame's popup layer.
 */
package org.brivotix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ITextFieldTest
{

	private JFrame frame;

	private ITextField field;

	private JTextField other;

	@Before
	public void showFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			field = new ITextField(10);
			other = new JTextField();
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(other, BorderLayout.NORTH);
			panel.add(field, BorderLayout.SOUTH);
			frame.setContentPane(panel);
			frame.setSize(300, 200);
			frame.setVisible(true);
		});
		// Each test starts with the field focused, so the first move to the other field is a focus
		// loss.
		focus(field);
	}

	@After
	public void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void lengthLimitDropsExtraCharacterUntilAControlKey() throws Exception {
		field.setMaxTextLength(2);
		// The test shows that -1 leaves the earlier limit of 2 in force: typing a, b, c keeps "ab"
		// and drops c with a tip.
		field.setMaxTextLength(-1);
		type("abc");
		assertEquals("ab", field.getText());
		assertTrue(tipShows("The maximal length is 2!"));
		// A backspace is a control character, and typing it hides the length tip.
		type("\b");
		assertFalse(tipShows("The maximal length is 2!"));
	}

	@Test
	public void numberOnlyDropsNonDigitUntilADigit() throws Exception {
		field.setNumberOnly(true);
		// The x is dropped and the tip shows; the next digit 2 is kept and hides the tip.
		type("1x");
		assertEquals("1", field.getText());
		assertTrue(tipShows("Only number!"));
		type("2");
		assertEquals("12", field.getText());
		assertFalse(tipShows("Only number!"));
	}

	@Test
	public void ipCheckedOnFocusLost() throws Exception {
		field.setIpOnly(true);
		checkOnFocusLost("Only IP!", "1.2.3", "10.0.0.1");
	}

	@Test
	public void positiveNumberCheckedOnFocusLost() throws Exception {
		field.setPositiveFloatOnly(true);
		checkOnFocusLost("Only positive number!", "0", "0.5");
	}

	@Test
	public void hoverChangesBorderAndBackground() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The arguments are source, event id, time 0, no modifiers, point (1,1), zero clicks
			// and no popup trigger.
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			IBorder hover = (IBorder) field.getBorder();
			assertEquals(new Color(215, 215, 215), hover.getLineColor());
			assertEquals(3, hover.getThickness());
			assertEquals(new Color(255, 255, 225), field.getBackground());
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
			// On exit the hover IBorder is replaced and the background returns to white.
			assertFalse(field.getBorder() instanceof IBorder);
			assertEquals(Color.WHITE, field.getBackground());
		});
	}

	private void checkOnFocusLost(String tip, String bad, String good) throws Exception {
		// Bad, good, bad, empty: the tip must show after the first bad text, go away after a valid
		// one, come back for the second bad one, and stay hidden for empty text.
		String[] texts = { bad, good, bad, "" };
		for (int i = 0; i < texts.length; i++) {
			field.setText(texts[i]);
			focus(field);
			focus(other);
			assertEquals(texts[i], bad.equals(texts[i]), tipShows(tip));
		}
	}

	private void type(String keys) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (char key : keys.toCharArray()) {
				// A KEY_TYPED event must carry VK_UNDEFINED and the character itself, which the
				// field's typing rules then see.
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
			}
		});
	}

	private static void focus(Component component) throws Exception {
		// requestFocusInWindow is asynchronous, so the loop polls up to 100 times at 20 ms before
		// asserting on the event thread.
		SwingUtilities.invokeAndWait(() -> component.requestFocusInWindow());
		for (int i = 0; i < 100 && !component.isFocusOwner(); i++) {
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(() -> assertTrue(component.isFocusOwner()));
	}

	/**
	 * The tip is a panel in the popup layer whose label holds the text.
	 */
	private boolean tipShows(String text) {
		for (Component tip : frame.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER)) {
			// The casts assume every component in the popup layer is a container whose first child
			// is the tip's JLabel.
			if (tip.isVisible() && text.equals(((JLabel) ((Container) tip).getComponent(0)).getText())) {
				return true;
			}
		}
		return false;
	}
}
