package org.brivotix.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Outline of a tip balloon, with a pointer below it that is offset px tall and points down at the
 * field. The bottom inset holds the pointer.
 */
public class ITipBorder implements Border
{

	private static final Color LINE_COLOR = Color.GRAY;

	private Color fillColor;

	private int offset;

	public ITipBorder(Color fillColor, int offset) {
		this.fillColor = fillColor;
		this.offset = offset;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int bottom = y + height - offset - 1;
		g.setColor(LINE_COLOR);
		g.drawRect(x, y, width - 1, bottom - y);
		// The pointer's top row covers the outline below it, so the pointer opens into the balloon.
		int[] xPoints = { x + offset, x + 2 * offset, x + offset };
		int[] yPoints = { bottom, bottom, y + height - 1 };
		g.setColor(fillColor);
		g.fillPolygon(xPoints, yPoints, 3);
		g.setColor(LINE_COLOR);
		g.drawLine(xPoints[0], bottom, xPoints[2], yPoints[2]);
		g.drawLine(xPoints[1], bottom, xPoints[2], yPoints[2]);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, offset + 1, 1);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}
