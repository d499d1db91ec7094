/*
 * Shows the status screen's summary line: a bold title label and three smaller labels, each
 * followed by a 15-pixel strut, with trailing glue. render() copies the four strings from
 * StatusMiddleController into the labels. It runs once at construction, again on every
 * MODE_PROPERTY event, and on PANEL_PROPERTY only while the main panel is QUIZ_PANEL or
 * STATUS_PANEL.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.StatusMiddleController;
import com.ar.garvarix.ui.content.Test;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JLabel;

class StatusQuestionInfoPanel extends QuestionInfoPanel implements PropertyChangeListener{
  JLabel questionLabel, correctLabel, timeLabel, recommendedLabel;


  protected StatusQuestionInfoPanel(){
     Test currentTest = Test.getCurrentTest();

     //make components
     questionLabel = new JLabel("Test Status");
     questionLabel.setForeground(new Color(45, 45, 45, 255));
     questionLabel.setFont(new Font("Helvetica", Font.BOLD, 15));
     add(questionLabel);
     add(Box.createHorizontalStrut(15));

     correctLabel = new JLabel();
     correctLabel.setForeground(new Color(45, 45, 45, 255));
     correctLabel.setFont(new Font("Helvetica", Font.PLAIN, 10));
     add(correctLabel);
     add(Box.createHorizontalStrut(15));

     timeLabel = new JLabel();
     timeLabel.setForeground(new Color(45, 45, 45, 255));
     timeLabel.setFont(new Font("Helvetica", Font.PLAIN, 10));
     add(timeLabel);
     add(Box.createHorizontalStrut(15));

     recommendedLabel = new JLabel();
     recommendedLabel.setForeground(new Color(45, 45, 45, 255));
     recommendedLabel.setFont(new Font("Helvetica", Font.PLAIN, 10));
     add(recommendedLabel);

     add(Box.createHorizontalStrut(15));
     add(Box.createHorizontalGlue());

     // Called before the listeners are registered so the labels hold current text from the start.
     render();
     currentTest.addPropertyChangeListener(this);
    MainMenu.getCurrentMenu().addPropertyChangeListener(this);

  }

  private void render(){
      questionLabel.setText(StatusMiddleController.getQuestionLabel());
      correctLabel.setText(StatusMiddleController.getCorrectLabel());
      timeLabel.setText(StatusMiddleController.getTimeLabel());
      recommendedLabel.setText(StatusMiddleController.getRecommendedLabel());
  }


  public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if (propertyName.equals("PANEL_PROPERTY")){
          MainMenu mainMenu = MainMenu.getCurrentMenu();
          // Panel switches to any other screen skip the refresh, because this header shows only on
          // those two panels.
          if (mainMenu.getMainPanel().equals("QUIZ_PANEL") || mainMenu.getMainPanel().equals("STATUS_PANEL"))
              render();
      }

      if (propertyName.equals("MODE_PROPERTY")){
          render();
      }
    }

}
