/*
 * Drives Alert's modal dialogs the way a user would. Each test makes the Alert call on a separate
 * thread through answer. answer polls for the showing JDialog, checks its title, runs a button
 * press or other action on the event thread, and returns what the call gave back. Buttons are
 * found by the text the look and feel reads from UIManager keys, so the checks do not depend on
 * the locale's wording.
 */
package org.brivotix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class AlertTest
{

	@Test
	public void messageAndWarnDialogsShowTitleAndIcon() throws Exception {
		answer(() -> {
			Alert.showMessageDialog(null, "saved");
			return null;
		}, "Message", dialog -> {
			// showMessageDialog must use the information type, while showWarnDialog below must use
			// the warning type.
			assertEquals(JOptionPane.INFORMATION_MESSAGE, optionPane(dialog).getMessageType());
			assertEquals("saved", optionPane(dialog).getMessage());
			press("OptionPane.okButtonText").accept(dialog);
		});
		answer(() -> {
			Alert.showWarnDialog(null, "careful");
			return null;
		}, "WARN", dialog -> {
			assertEquals(JOptionPane.WARNING_MESSAGE, optionPane(dialog).getMessageType());
			press("OptionPane.okButtonText").accept(dialog);
		});
	}

	@Test
	public void inputDialogReturnsTypedTextOrNullOnCancel() throws Exception {
		String title = UIManager.getString("OptionPane.inputDialogTitle");
		assertEquals("host-1", answer(() -> Alert.showInputDialog(null, "Name?"), title, dialog -> {
			((JTextField) find(dialog, JTextField.class::isInstance)).setText("host-1");
			press("OptionPane.okButtonText").accept(dialog);
		}));
		// Pressing Cancel makes showInputDialog return null rather than the empty text.
		assertNull(answer(() -> Alert.showInputDialog(null, "Name?"), title, press("OptionPane.cancelButtonText")));
	}

	@Test
	public void confirmDialogReturnsYesOrNo() throws Exception {
		// The int cast unboxes the result so the call resolves to the primitive assertEquals
		// overload instead of being ambiguous.
		assertEquals(JOptionPane.YES_OPTION, (int) answer(() -> Alert.showConfigDialog(null, "Save?"), "Confirm",
				press("OptionPane.yesButtonText")));
		assertEquals(JOptionPane.NO_OPTION, (int) answer(() -> Alert.showConfigDialog(null, "Save?"), "Confirm",
				press("OptionPane.noButtonText")));
	}

	/**
	 * Calls the modal dialog from another thread, answers it on the event thread and gives back
	 * what the call returned.
	 */
	private static <T> T answer(Callable<T> call, String title, Consumer<JDialog> action) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		JDialog dialog = null;
		// Polls up to 100 times at 50 ms, about five seconds; if no dialog shows, dialog stays
		// null and the getTitle call fails the test.
		for (int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				// Only showing dialogs count, so a dialog closed by an earlier press in the same
				// test is not picked again.
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		assertEquals(title, dialog.getTitle());
		final JDialog shown = dialog;
		// invokeAndWait runs the action on the event thread and finishes it before waiting on the
		// result; an assertion error inside comes back as an InvocationTargetException that fails
		// the test.
		SwingUtilities.invokeAndWait(() -> action.accept(shown));
		// If the press did not close the dialog, the call never returns and get throws a
		// TimeoutException after five seconds.
		return task.get(5, TimeUnit.SECONDS);
	}

	private static Consumer<JDialog> press(String buttonTextKey) {
		String text = UIManager.getString(buttonTextKey);
		return dialog -> ((JButton) find(dialog, c -> c instanceof JButton && text.equals(((JButton) c).getText())))
				.doClick();
	}

	private static JOptionPane optionPane(JDialog dialog) {
		return (JOptionPane) find(dialog, JOptionPane.class::isInstance);
	}

	/**
	 * Depth-first search in component order that returns the first match, checking a container
	 * before its children; it returns null when nothing matches.
	 */
	private static Component find(Container container, Predicate<Component> wanted) {
		for (Component child : container.getComponents()) {
			if (wanted.test(child)) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
