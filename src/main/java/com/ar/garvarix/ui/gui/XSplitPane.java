package com.ar.garvarix.ui.gui;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * A JSplitPane whose divider location may be given as a proportion before the pane has a size;
 * the proportion is applied once the pane is first laid out.
 */
public class XSplitPane extends JSplitPane {

    // proportion waiting for the first layout, or -1 when none is pending
    private double pendingLocation = -1;

    public XSplitPane(int orientation, Component left, Component right) {
        super(orientation, left, right);
    }

    public void setDividerLocation(double proportionalLocation) {
        pendingLocation = proportionalLocation;
        if (getWidth() > 0 && getHeight() > 0) {
            pendingLocation = -1;
            super.setDividerLocation(proportionalLocation);
        }
    }

    public void doLayout() {
        if (pendingLocation >= 0 && getWidth() > 0 && getHeight() > 0) {
            double location = pendingLocation;
            pendingLocation = -1;
            super.setDividerLocation(location);
        }
        super.doLayout();
    }
}
