/*
 * Builds a panel whose table layout draws one thin line of fixed color across its width, 3 pixels
 * high, with 7 pixels of empty space below it.
 */
package com.ar.garvarix.ui.gui;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JPanel;

class MainMenuBottomPanel extends JPanel {
    protected MainMenuBottomPanel() {
        final Color color = GUIConstants.QUESTION_INFO_PANEL_COLOR;

        this.setOpaque(true);

        // define dimensions of elements
        final double SIZE1 = 6;
        // -1 is TableLayout.FILL, so cell 1,1 takes all the width left after the two 6-pixel side
        // columns.
        final double[][] matrixSize = { { SIZE1, -1, SIZE1 }, { -1, 3, 7 } };
        this.setLayout(new TableLayout(matrixSize));

        // SOLID LINE jpanel 1
        final JPanel thinLinePanel1 = new JPanel();
        thinLinePanel1.setBackground(new Color(119, 139, 160));
        this.add(thinLinePanel1, "1,1");
    }
}
