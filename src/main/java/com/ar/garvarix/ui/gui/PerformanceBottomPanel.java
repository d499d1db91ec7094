/*
 * Builds the strip of action buttons shown under the performance table. Each button only forwards
 * its click to a shared singleton: Reset and Share go to the coverage controller, Print goes to
 * the current resource factory, and Main Menu goes to the current main menu. The panel uses a
 * three-column, four-row TableLayout, with colored strips above and below the button area and
 * margins left unpainted.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.PerformanceCoverageController;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

class PerformanceBottomPanel extends JPanel
  {
    protected PerformanceBottomPanel()
      {
        Color col = GUIConstants.QUESTION_INFO_PANEL_COLOR;
        this.setOpaque(true);
        // Sizes are in pixels: 9-pixel side margins around a fill column (-1 is TableLayout's fill
        // size), and rows of 3, fill, 3 and 7. A constraint such as "1,0" means column 1, row 0.
        double [][] size = {{9, -1, 9}, {3, -1, 3, 7,}};
        this.setLayout(new TableLayout(size));
        JPanel panel = new JPanel();
        panel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        // This is the 3-pixel top strip in the header color, spanning only the middle column.
        this.add(panel, "1,0");
        panel = new JPanel();
        panel.setBackground(GUIConstants.BLUE_PANEL_COLOR);
        // The vertical BoxLayout holds one FlowLayout row, which centers the buttons with 10-pixel
        // horizontal and vertical gaps.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // Add spacing panel
        JPanel sPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        sPanel.setBackground(GUIConstants.BLUE_PANEL_COLOR);
        // Add buttons to the spacing panel
        JButton resetButton = new JButton("Reset");
        resetButton.setToolTipText("Delete all statistics and history");
        resetButton.setRolloverEnabled(true);
        resetButton.addActionListener
          (new ActionListener()
             {
               public void actionPerformed(ActionEvent e)
                 {
                   // The reset is left entirely to the controller; this panel neither redraws nor
                   // confirms anything itself.
                   PerformanceCoverageController.getController().resetStatistics();
                 }
             }
          );
        sPanel.add(resetButton);
        JButton sharePerformanceButton = new JButton("Share");
        sharePerformanceButton.setToolTipText("Share Performance Report");
        sharePerformanceButton.setRolloverEnabled(true);
        sharePerformanceButton.addActionListener
          (new ActionListener()
             {
              public void actionPerformed(ActionEvent e)
                {
                  PerformanceCoverageController.getController().shareReport();
                }
             }
          );
        sPanel.add(sharePerformanceButton);
        // Add print button
        JButton printButton = new JButton("Print");
        printButton.setToolTipText("Print this screen");
        printButton.setRolloverEnabled(true);
        printButton.addActionListener
          (new ActionListener()
              {
                public void actionPerformed(ActionEvent e)
                  {
                    // The factory is looked up at click time, so printing uses whichever resource
                    // factory is current then, not the one current when the panel was built.
                    AbstractResourceFactory rf = ResourceFactory.getCurrentFactory();
                    rf.doPrint();
                  }
              }
          );
        sPanel.add(printButton);
        // Add main menu button
        JButton mainMenuButton = new JButton("Main Menu");
        mainMenuButton.setToolTipText("Return to Main Menu");
        mainMenuButton.setRolloverEnabled(true);
        mainMenuButton.addActionListener
          (new ActionListener()
             {
               public void actionPerformed(ActionEvent e)
                 {
                   // The main panel is switched by its string name, which must match the name the
                   // menu registered it under.
                   MainMenu.getCurrentMenu().setMainPanel("MAIN_MENU_PANEL");
                 }
             }
          );
        sPanel.add(mainMenuButton);
        // Add the spacing panel to the info panel
        panel.add(sPanel);
        this.add(panel, "1,1");
        panel = new JPanel();
        panel.setBackground(GUIConstants.GRAY_LINE_COLOR);
        // This is the gray 3-pixel line under the buttons; the 7-pixel last row and both margin
        // columns get no component.
        this.add(panel, "1,2");
      }
  }


// EOF
