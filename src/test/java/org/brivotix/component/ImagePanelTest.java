/*
 * Paints an ImagePanel off screen into a 10 by 7 image and compares pixels. One test shows the
 * image is tiled from the top-left corner, and the other shows that an image that fails to load
 * leaves only the background colour.
 */
package org.brivotix.component;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ImagePanelTest
{

	@Test
	public void tilesImageFromTopLeftAcrossPanel() {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, Color.RED.getRGB());
		image.setRGB(2, 1, Color.BLUE.getRGB());
		BufferedImage painted = paint(new ImagePanel(new ImageIcon(image)));
		for (int x = 0; x < painted.getWidth(); x++) {
			for (int y = 0; y < painted.getHeight(); y++) {
				// Tiling repeats every 3 by 2 pixels; for example, painted pixel (7,5) must equal
				// image pixel (7%3, 5%2) = (1,1).
				assertEquals(x + "," + y, image.getRGB(x % 3, y % 2), painted.getRGB(x, y));
			}
		}
	}

	@Test
	public void imageThatFailedToLoadDrawsOnlyBackground() {
		ImagePanel panel = new ImagePanel(new ImageIcon("no-such-image.png"));
		panel.setBackground(Color.GREEN);
		assertEquals(Color.GREEN.getRGB(), paint(panel).getRGB(4, 4));
	}

	private static BufferedImage paint(ImagePanel panel) {
		// The size is set by hand because the panel is never laid out or shown, and painting uses
		// the component's size.
		panel.setSize(10, 7);
		BufferedImage painted = new BufferedImage(10, 7, BufferedImage.TYPE_INT_RGB);
		Graphics g = painted.getGraphics();
		panel.paint(g);
		g.dispose();
		return painted;
	}
}
