package org.brivotix.component;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Rounded line border whose insets equal its thickness, shown while the mouse is over an
 * ITextField.
 */
public class IBorder extends LineBorder
{

	private static final long serialVersionUID = 1L;

	public IBorder(Color color, int thickness) {
		super(color, thickness, true);
	}
}
