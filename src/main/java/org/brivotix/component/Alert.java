package org.brivotix.component;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * 
 * This is a a Alert class simulate the window alert display
 * <ul>
 * <li>Be simple and convenient,not need to make Dialog each time.</li>
 * <li>Be uniformed display like the window.</li>
 * </ul>
 * 
 *
 */
public class Alert
{

	/**
	 * Show information message dialog
	 * 
	 * @param c
	 * @param msg
	 */
	public static void showMessageDialog(Component c, String msg) {
		// A null component makes JOptionPane use a default frame, so the dialog is shown without
		// an owner window.
		JOptionPane.showMessageDialog(c, msg, "Message", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Show warning message dialog
	 * 
	 * @param c
	 * @param msg
	 */
	public static void showWarnDialog(Component c, String msg) {
		JOptionPane.showMessageDialog(c, msg, "WARN", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Show input message dialog
	 * 
	 * @param c
	 * @param msg
	 * @return the text typed, or null when the dialog is cancelled
	 */
	public static String showInputDialog(Component c, String msg) {
		return JOptionPane.showInputDialog(c, msg);
	}

	/**
	 * Show yes/no confirm dialog
	 * 
	 * @param c
	 * @param msg
	 * @return the option chosen by the user
	 */
	public static int showConfigDialog(Component c, String msg) {
		// Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION when the user closes the
		// dialog without choosing either.
		return JOptionPane.showConfirmDialog(c, msg, "Confirm", JOptionPane.YES_NO_OPTION);
	}
}
