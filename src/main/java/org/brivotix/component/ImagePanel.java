package org.brivotix.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** 
* Panel that tiles an image over its whole background.
*/
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	 private ImageIcon image = null;
	 
	 public ImagePanel(ImageIcon image){
	  this.image = image;
	  init();
	 }
	 
	 private void init(){
	  this.setLayout(borderLayout);
	 	 }
	 
	 @Override
	 protected void paintComponent(Graphics g) {
	  // The panel is opaque, so the background is cleared before the tiles are drawn over it.
	  this.setOpaque(true);
	  super.paintComponent(g);
	  // An image that failed to load has no size and cannot be tiled
	  if (image.getIconWidth() <= 0 || image.getIconHeight() <= 0) {
	   return;
	  }
	  Dimension d = this.getSize();
	  // Tiles from the top-left corner in steps of the image size. A 100x50 image on a 250x120
	  // panel draws 3x3 copies, and the edges are clipped.
	  for (int i=0; i<d.width; i+=image.getIconWidth()){
	   for (int j=0; j<d.height; j+=image.getIconHeight()){
	    g.drawImage(image.getImage(), i, j, null,null);
	   }
	  }
	   
	 }
	 
	}
