/*
 * Adapts the inherited general info header for the performance screen. It sets the level text from
 * the current menu and a fixed "Performance and Coverage" mode title, and hides both pairs of
 * study session and reading labels. The icon, the level label and the mode info are then assembled
 * into nested split panes with 1-pixel dividers and empty borders, and only the outer pane is
 * added to this panel.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

class PerformanceTopPanel extends GeneralInfoPanel implements PropertyChangeListener
  {
    private XSplitPane testModePane, testLevelPane, iconPane;
    private JLabel    progressLabel;
    private ProgressComponent progressComponent;
    private JPanel    timePane, progressPane;
    private JLabel    timerIconLabel = null;
    private JLabel    timeLabel;
    private JCheckBox     practiceButton, examButton, previewButton;

    PerformanceTopPanel()
      {
        // Get current menu
        MainMenu currentMenu  = MainMenu.getCurrentMenu();
        // Set default text
        this.testLevelLabel.setText(currentMenu.getTestLevelLabel());
        // Add indent to text label
        this.testLevelLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        // Hide study session and reading labels
        this.studySession.setVisible(false);
        // Both pairs of session and reading labels are hidden, because this screen is not tied to
        // one study session.
        this.reading.setVisible(false);
        this.studySession2.setVisible(false);
        this.reading2.setVisible(false);
        this.testMode.setText("Performance and Coverage");
        this.testMode.setBorder(BorderFactory.createEmptyBorder(8, 20, 20, 20));


        JPanel otherPane = new JPanel();
        // The level label and mode info are paired with the vertical-split constant, and that pair
        // is then paired with the icon using the horizontal-split constant.
        XSplitPane levelModePane  = new XSplitPane(JSplitPane.VERTICAL_SPLIT, this.testLevelLabel, this.testModeInfo);
        // The 1-pixel dividers and empty borders keep the nested panes from drawing visible frames
        // around each part.
        levelModePane.setDividerSize(1);
        levelModePane.setBorder(BorderFactory.createEmptyBorder());
        XSplitPane iconSplitPane = new XSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.iconLabel, levelModePane);
        iconSplitPane.setDividerSize(1);
        iconSplitPane.setBorder(BorderFactory.createEmptyBorder());
        this.add(iconSplitPane);
      }


    private void render()
      {
      }

// PropertyChange listener interface property - indicates change in view
    public void propertyChange(PropertyChangeEvent pce)
      {
        String propertyName  =  pce.getPropertyName();
        if (propertyName.equals("PANEL_PROPERTY"))
          {
          }
        if (propertyName.equals("TEST_PRE_MODE_PROPERTY"))
          {
          }
      }
  }


// EOF
