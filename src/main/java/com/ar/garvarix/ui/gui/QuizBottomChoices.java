package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
  * Panel of answer choices shown below the current question.
  */
public class QuizBottomChoices extends JPanel implements PropertyChangeListener
{
  AnswerGroup answerGroup = new AnswerGroup(ResourceFactory.GRAY_SELECTION_BOX_ICON,
      ResourceFactory.BLUE_SELECTION_BOX_ICON, ResourceFactory.GREEN_CHECKMARK_ICON, ResourceFactory.RED_X_ICON,
      0, 3, false, new Font("Helvetica", Font.BOLD, 9));

  JCheckBox correctBox, wrongBox;
  JCheckBox hiddenBox; // to hold the selected state when the user is not judging the answers

  public QuizBottomChoices()
  {
    setBorder(BorderFactory.createEmptyBorder(8,0,0,0));
    Test.getCurrentTest().addPropertyChangeListener(this);

    correctBox = new JCheckBox("Correct");
    wrongBox = new JCheckBox("Wrong");
    hiddenBox = new JCheckBox();

    // Selecting the already chosen judgment again clears it
    ActionListener listener =  new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test sv_test = Test.getCurrentTest();
        Question sv_question = sv_test.getQuestion(sv_test.getCurQuestion());

        // The Correct box stores 1, the Wrong box stores 0, and -1 means no judgment. Clicking a
        // selected box in a ButtonGroup leaves it selected, so selecting hiddenBox is what visibly
        // clears both boxes.
        if (correctBox.isSelected())
        {
          if (sv_question.getUserAnswer() != 1)
            sv_question.setUserAnswer(1);
          else
          {
            sv_question.setUserAnswer(-1);
            QuizBottomChoices.this.hiddenBox.setSelected(true);
          } // if
        }
        else if (wrongBox.isSelected())
        {
          if (sv_question.getUserAnswer() != 0)
            sv_question.setUserAnswer(0);
          else
          {
            sv_question.setUserAnswer(-1);
            QuizBottomChoices.this.hiddenBox.setSelected(true);
          } // if
        } // if
      } // actionPerformed(ActionEvent)
    }; // ActionListener()

    correctBox.addActionListener(listener);
    wrongBox.addActionListener(listener);

    ButtonGroup bg = new ButtonGroup();
    bg.add(wrongBox);
    bg.add(correctBox);
    // hiddenBox is never added to the panel; it is the group member selected when neither judgment
    // applies.
    bg.add(hiddenBox); // this one is hidden to not allow the selected state below

    render();

  } // QuizBottomChoices()


  /**
    * This method takes into account the current test mode and renders the
    * right components at the bottom of the panel to control the selected
    * answers to the question.
    */
  private synchronized void render()
  {
    // Some default settings...
    correctBox.setEnabled(true);
    wrongBox.setEnabled(true);

    // Get our test and question
    Test sv_test = Test.getCurrentTest();
    Question sv_question = sv_test.getQuestion(sv_test.getCurQuestion());
    int num_answers = sv_question.getNumAnswers();

    // Get rid of anything we had from the past...
    removeAll();

    // Set the correct state of the buttons
    if (sv_question.isCorrect())
      correctBox.setSelected(true);
    else if (sv_question.isAnswered())
      wrongBox.setSelected(true);
    else // no judgment set
      hiddenBox.setSelected(true);

    // Handle rendering appropriately for test modes
    switch (sv_test.getTestMode())
    {
      // These modes show only a spacer and no answer controls.
      case Test.TEST_ESSAY_MODE:
      case Test.PRACTICE_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Box.createVerticalStrut(20));
        repaint();
        return;

      // These modes let the user judge the answer as correct or wrong. TEST_DONE_ESSAY_ANSWER_MODE
      // shows the same boxes but disabled, so the judgment is display only.
      case Test.TEST_ESSAY_ANSWER_MODE:
      case Test.PRACTICE_ESSAY_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(Box.createHorizontalGlue());
        add(correctBox);
        add(Box.createHorizontalGlue());
        add(wrongBox);
        add(Box.createHorizontalGlue());
        if (sv_test.getTestMode() == Test.TEST_DONE_ESSAY_ANSWER_MODE)
        {
          correctBox.setEnabled(false);
          wrongBox.setEnabled(false);
        } // if
        repaint();
        return;

      // Every other mode shows one answer button per answer, in order. If num_answers is 0, only
      // the leading glue is added.
      default:
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(Box.createHorizontalGlue());
        for (int i = 0; i < num_answers; i++)
        {
          add(answerGroup.getButton(i));
          add(Box.createHorizontalGlue());
        }
        repaint();
        return;
    } // switch
  } // render()


  /**
    * This method is called by the Test class when a property that needs rendering
    * has been changed. This is used when we change modes or move from one
    * question to another.
    */
  public void propertyChange(final PropertyChangeEvent pce)
  {
    String propName = pce.getPropertyName();
    Test sv_test = Test.getCurrentTest();

    // This is called when we move from one question to another
    if (propName.equals("CURRENT_QUESTION_PROPERTY"))
    {
      render();
    } // if

    // A mode change and a question change both need a full rebuild, because the visible controls
    // depend on both.
    if (propName.equals("MODE_PROPERTY"))
      render();

  } // propertyChange(PropertyChangeEvent)
}
