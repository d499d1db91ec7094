/*
 * Places the given top and middle panels at north and center of a border layout inside an etched
 * border; a bottom panel goes south only when it is non-null.
 */
package com.ar.garvarix.ui.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

	/**
	 * Private, so callers must supply the parts.
	 */
	private MainPanel() {}

	public MainPanel(final JPanel topPanel, final JPanel middlePanel,
			final JPanel bottomPanel) {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEtchedBorder());
		this.add(topPanel, BorderLayout.NORTH);
		this.add(middlePanel, BorderLayout.CENTER);
		if (bottomPanel != null) {
			this.add(bottomPanel, BorderLayout.SOUTH);
		}
	}

}
