package com.ar.garvarix.ui.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

//	 For Report Panel, use JPanel which is "Scrollable"
class ScrollablePanel extends JPanel implements Scrollable {

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,
			int direction) {
		// scrolling rate of the content - 5 pixels mimics concept of "LINE"
	    return 5;
	}


	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}


	/**
	 * Truncated to whole pixels, e.g. a 400 px visible height scrolls 280 px per block.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
			int direction) {
//		scroll about 70% of screen with each scroll
	    return (int)(visibleRect.getHeight() * 0.70);
	}


	/**
	 * Tracking the width means no horizontal scrolling; height is not tracked, so content scrolls
	 * vertically.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}


	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
