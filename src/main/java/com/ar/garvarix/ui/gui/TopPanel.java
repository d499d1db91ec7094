/*
 * Plain panel whose box layout stacks its children top to bottom.
 */
package com.ar.garvarix.ui.gui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

 class TopPanel extends JPanel {
	TopPanel() {
 		super();
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
}
