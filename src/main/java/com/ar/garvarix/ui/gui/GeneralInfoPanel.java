/*
 * Abstract base for the top information strip of the test screens, laid out left to right. The
 * constructor builds the logo label, a title label that starts as "TestBank" with the current
 * test's level label appended directly when a test and label exist, and a vertical testModeInfo
 * column of mode and study-session labels. It adds those labels to testModeInfo but adds nothing
 * to this panel itself, so the protected fields are left for subclasses to arrange and update.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

abstract class GeneralInfoPanel extends JPanel  {

  protected JComponent specificPane;
  protected JLabel iconLabel;
  protected JLabel testLevelLabel;
  protected JPanel testModeInfo;
  protected JLabel testMode;
  protected JLabel studySession;
  protected JLabel studySession2;
  protected JLabel reading;
  protected JLabel reading2;


  GeneralInfoPanel() {

    specificPane = new JPanel(false);
    this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

    iconLabel = new JLabel(ResourceFactory.LOGO_ICON);
    iconLabel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

    testLevelLabel = GUIConstants.createHeaderLabel("TestBank");
    // With no current test, or a test without a level label, the title stays "TestBank".
    Test test = Test.getCurrentTest();

    if (test != null) {
      String titleString = test.getLevelLabel();
      if (titleString != null) {
        testLevelLabel.setText(testLevelLabel.getText()+titleString);
      }
    }


    testModeInfo = new JPanel(false);
    testModeInfo.setLayout(new BoxLayout(testModeInfo,BoxLayout.Y_AXIS));
    testModeInfo.setBorder(BorderFactory.createEmptyBorder(4,2,4,4));

    testMode = new JLabel("Test Mode");
    testMode.setFont(new Font("Helvetica", Font.BOLD, 13));
    testMode.setForeground(new Color(102,102,102,255));


    studySession = new JLabel("Study Session:");
    studySession.setFont(new Font("Helvetica", Font.BOLD, 10));

    reading = new JLabel("Study Session Reading:");
    reading.setFont(new Font("Helvetica", Font.BOLD, 10));


    // The "None" values sit under their bold captions, indented by 10 pixels.
    studySession2 = new JLabel("None");
    studySession2.setFont(new Font("Helvetica", Font.PLAIN, 10));
    studySession2.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));

    reading2 = new JLabel("None");
    reading2.setFont(new Font("Helvetica", Font.PLAIN, 10));
    reading2.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));

    testModeInfo.add(testMode);
    testModeInfo.add(studySession);
    testModeInfo.add(studySession2);
    testModeInfo.add(reading);
    testModeInfo.add(reading2);



  }
}
