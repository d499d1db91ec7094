/*
 * Builds the header for the question-set setup screen. It shows the menu's test-level label, hides
 * the inherited study-session and reading fields, and lays out the mode controls in a TableLayout
 * grid. Selection flows one way: a click writes a pre-mode to MainMenu. The menu's
 * TEST_PRE_MODE_PROPERTY or PANEL_PROPERTY event then calls render(), which selects the box
 * matching the stored pre-mode. Nested one-pixel split panes place the icon on the left and stack
 * the level label above the mode info and mode controls.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Header for setting up a new question set. Three mutually exclusive mode boxes set the menu's
 * pre-mode to PRACTICE_RUN_MODE, TEST_RUN_MODE or PREVIEW_MODE, and each box has a help button.
 */
class TestCustGeneralInfoPanel extends GeneralInfoPanel implements PropertyChangeListener{
    private XSplitPane testModePane, testLevelPane, iconPane;
    private JLabel progressLabel, timerIconLabel=null, timeLabel;
    private ProgressComponent  progressComponent;
    private JPanel timePane, progressPane;
    private JCheckBox practiceButton, examButton, previewButton;


  TestCustGeneralInfoPanel(){

    //Set test technical info here
    MainMenu mainMenu = MainMenu.getCurrentMenu();

    testLevelLabel.setText(mainMenu.getTestLevelLabel());

    studySession.setVisible(false);
    reading.setVisible(false);
    studySession2.setVisible(false);
    reading2.setVisible(false);

    testMode.setText("New Question Set");

    //Test mode panel
    JPanel testModePanel = new JPanel();
    int border = 20;
    int border1 = 5;

    // Rows: a 5-pixel top gap, three 20-pixel rows for the three mode boxes, then a fill row (-1).
    // Columns: 10, 80, 190 (30+20+80) and 30 pixels, then fill. The label sits at column 1, the
    // boxes in column 2 and the help buttons in column 3.
    double testModePanelRows[] = {border1, border, border, border, -1.0};
    double testModePanelCols[] = {10, 80, 30+border+80,   30, -1.0};
    double testModePanelTable[][] = {testModePanelCols, testModePanelRows};

    testModePanel.setLayout(new TableLayout(testModePanelTable));

    JLabel label = new JLabel("Current Mode: ");
    GUIConstants.formatHeaderLabel(label);

    label.setFont(GUIConstants.BOLD_G_FONT);
    label.setForeground(GUIConstants.SUB_HEAD_COLOR);
    testModePanel.add(label, "1,1");

    // The ButtonGroup makes the check boxes mutually exclusive. Selecting one, by click or by
    // render(), clears the other two.
    ButtonGroup bg = new ButtonGroup();
    practiceButton = new JCheckBox();
    GUIConstants.formatHeaderButton(practiceButton);
    practiceButton.setRolloverIcon(ResourceFactory.MODE_PRACTICE_OVER_ICON);
    practiceButton.setSelectedIcon(ResourceFactory.MODE_PRACTICE_ON_ICON);
    practiceButton.setIcon(ResourceFactory.MODE_PRACTICE_OFF_ICON);
    bg.add(practiceButton);
    testModePanel.add(practiceButton, "2,1");
    practiceButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
        // The pre-mode values set here must match the cases in render(). Otherwise the
        // wrong box, or none, shows as selected.
        MainMenu.getCurrentMenu().setTestPreMode(Test.PRACTICE_RUN_MODE);
      }
    });

    examButton = new JCheckBox();
    examButton.setIcon(ResourceFactory.MODE_EXAM_OFF_ICON);
    GUIConstants.formatHeaderButton(examButton);
    examButton.setRolloverIcon(ResourceFactory.MODE_EXAM_OVER_ICON);
    examButton.setSelectedIcon(ResourceFactory.MODE_EXAM_ON_ICON);
    bg.add(examButton);
    testModePanel.add(examButton, "2,2");
    examButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
        MainMenu.getCurrentMenu().setTestPreMode(Test.TEST_RUN_MODE);
      }
    });

    previewButton = new JCheckBox();
    previewButton.setIcon(ResourceFactory.MODE_PREVIEW_OFF_ICON);
    GUIConstants.formatHeaderButton(previewButton);
    previewButton.setRolloverIcon(ResourceFactory.MODE_PREVIEW_OVER_ICON);
    previewButton.setSelectedIcon(ResourceFactory.MODE_PREVIEW_ON_ICON);
    bg.add(previewButton);
    testModePanel.add(previewButton, "2,3");
    previewButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
        MainMenu.getCurrentMenu().setTestPreMode(Test.PREVIEW_MODE);
      }
    });

    JButton jb = new JButton(ResourceFactory.QUESTION_ICON);
    // Reusing the disabled icon as the pressed icon makes the help button look greyed while held.
    jb.setPressedIcon(jb.getDisabledIcon());
    GUIConstants.formatHeaderButton(jb);
    testModePanel.add(jb, "3,1");
    jb.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
          // Each help button only opens an information popup and does not touch the mode.
          ResourceFactory.showPopup("What is practice button?", "This will show how to use the practice button.", ResourceFactory.OK, JOptionPane.INFORMATION_MESSAGE);
      }
    });

    jb = new JButton(ResourceFactory.QUESTION_ICON);
    jb.setPressedIcon(jb.getDisabledIcon());
    GUIConstants.formatHeaderButton(jb);
    testModePanel.add(jb, "3,2");
    jb.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
          ResourceFactory.showPopup("What is exam button?", "This will show how to use the exam button.", ResourceFactory.OK, JOptionPane.INFORMATION_MESSAGE);
      }
    });

    jb = new JButton(ResourceFactory.QUESTION_ICON);
    jb.setPressedIcon(jb.getDisabledIcon());
    GUIConstants.formatHeaderButton(jb);
    testModePanel.add(jb, "3,3");
    jb.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
          ResourceFactory.showPopup("What is preview button?", "This will show how to use the preview button.", ResourceFactory.OK, JOptionPane.INFORMATION_MESSAGE);
      }
    });

    testModePane = new XSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                                                                testModeInfo,
                                                                                testModePanel);
      testModePane.setDividerSize(1);
      testModePane.setBorder(BorderFactory.createEmptyBorder());
      testModePane.setDividerLocation(0.3);
      // The mode info takes 30% of the width, and a resize weight of 0.3 gives it the same share
      // of any extra space. The vertical pane then puts the level label above this row.
      testModePane.setResizeWeight(0.3);    testLevelPane = new XSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                                                testLevelLabel,
                                                                                testModePane);
      testLevelPane.setDividerSize(1);
      testLevelPane.setBorder(BorderFactory.createEmptyBorder());

      // The outermost pane puts the icon label to the left of everything else, and this pane is
      // the only one added to the panel.
      iconPane = new XSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                                                                iconLabel,
                                                                                testLevelPane);
      iconPane.setDividerSize(1);
      iconPane.setBorder(BorderFactory.createEmptyBorder());

    add(iconPane);

    MainMenu.getCurrentMenu().addPropertyChangeListener(this, true);

    // The first render selects the box for the pre-mode already stored in the menu.
    render();

  }


    /**
      * render
      */

    private void render(){
      MainMenu mainMenu = MainMenu.getCurrentMenu();

      // There is no default case. Any other pre-mode leaves the current selection as it is, so a
      // box can stay lit from an earlier mode.
      switch(mainMenu.getTestPreMode()){
        case Test.TEST_RUN_MODE:
          examButton.setSelected(true);
          break;

        case Test.PREVIEW_MODE:
          previewButton.setSelected(true);
          break;

        case Test.PRACTICE_RUN_MODE:
          practiceButton.setSelected(true);
          break;
        }
    }




    /**
      * propertyChange
      */

    public void propertyChange(PropertyChangeEvent evt) {
      // Only panel switches and pre-mode changes trigger render(). Other menu properties are
      // ignored.
      String propertyName = evt.getPropertyName();
      if (propertyName.equals("PANEL_PROPERTY")){
          render();
      }

      if (propertyName.equals("TEST_PRE_MODE_PROPERTY")){
          render();
      }

    }	//propertyChange()

}
