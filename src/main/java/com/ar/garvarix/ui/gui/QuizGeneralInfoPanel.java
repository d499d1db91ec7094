package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Shows the time counter in the GUI and some other general information
 * about the performance of the user (e.g. 10 out of 90).
 */
class QuizGeneralInfoPanel extends GeneralInfoPanel implements PropertyChangeListener {

  /**
   * Displays the total time remaining and the type of tests
   */
  private XSplitPane testModePane;
  
  /**
   * Displays the current test level type and icons for the different panels
   * and buttons
   */
  private XSplitPane testLevelPane;
  
  /**
   * Displays the questions correct and the time counter
   */
  private XSplitPane iconPane;

  private JLabel correctLabel;
  private JLabel progressLabel;
  private ProgressComponent progressComponent;
  private JPanel timePane;
  private JPanel progressPane;

  private JLabel timerIconLabel = null;
  private JLabel timeLabel;

  /**
   * Creates the panel with all GUI items and sets the layout
   */
  QuizGeneralInfoPanel() {
    // The current test must already be set up, because the layout below depends on its mode.
    Test thisTest = Test.getCurrentTest();
    
    timePane = new JPanel();
    timePane.setLayout(new BoxLayout(timePane, BoxLayout.X_AXIS));
    timePane.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    timeLabel = new JLabel("TEST TIME REMAINING");
    timeLabel.setFont(new Font("Helvetica", Font.BOLD, 10));
    // This is placeholder text until the first CLICK_PROPERTY event supplies the real time.
    timerIconLabel = new JLabel("00:00:00");
    timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_COLOR);
    timerIconLabel.setFont(new Font("Helvetica", Font.BOLD, 16));
    // Modes without a timer only get a spacer
    switch (thisTest.getTestMode()) {
      // These modes show no clock. The 27-pixel strut holds the top pane open so it does not
      // collapse to nothing.
      case Test.PREVIEW_MODE:
      case Test.PRACTICE_RUN_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PRACTICE_ANSWER_MODE:
      case Test.PRACTICE_RATIONALE_MODE:
      case Test.PRACTICE_PAUSED_MODE:
      case Test.PRACTICE_CHECKED_MODE:
      case Test.PRACTICE_ESSAY_MODE:
      case Test.PRACTICE_ESSAY_ANSWER_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
        timePane.add(Box.createVerticalStrut(27));
        break;
      default:
        timePane.add(timeLabel);
        timePane.add(Box.createHorizontalStrut(5));
        timePane.add(timerIconLabel);
    }
    
    progressPane = new JPanel();
    progressPane.setLayout(new BoxLayout(progressPane, BoxLayout.Y_AXIS));
    progressPane.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    progressLabel = new JLabel("QUESTIONS REMAINING: 0/0");
    progressLabel.setFont(new Font("Helvetica", Font.BOLD, 10));
    correctLabel = new JLabel("0 Correct: 0/0");
    correctLabel.setFont(new Font("Helvetica", Font.BOLD, 10));
    correctLabel.setForeground(GUIConstants.PROGRESS_FIRST_OF_THREE_COLOR);
    progressComponent =
      new ProgressComponent(GUIConstants.PROGRESS_WIDTH, GUIConstants.PROGRESS_HEIGHT,
                            GUIConstants.PROGRESS_FIRST_COLOR,
                            GUIConstants.PROGRESS_FIRST_OF_THREE_COLOR,
                            GUIConstants.PROGRESS_SECOND_COLOR,
                            GUIConstants.PROGRESS_THIRD_COLOR,
                            false, GUIConstants.PROGRESS_BORDER_WIDTH,
                            GUIConstants.PROGRESS_BORDER_COLOR);
    // JLabel aligns left by default, while a plain component aligns to the centre. Without this
    // line the bar would sit offset from the labels in the Y_AXIS box.
    progressComponent.setAlignmentX(progressComponent.LEFT_ALIGNMENT);
    progressPane.add(correctLabel);
    progressPane.add(Box.createVerticalStrut(2));
    progressPane.add(progressLabel);
    progressPane.add(Box.createVerticalStrut(2));
    progressPane.add(progressComponent);
    progressPane.add(Box.createVerticalStrut(3));
    
    /**
     * Uses split pane to stack the time pane and the progress pane
     * top side, bottom side
     */
    JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, timePane, progressPane);
    pane.setDividerSize(1);
    pane.setBorder(BorderFactory.createEmptyBorder());

    /**
     * Uses split pane to manage mode label and test time
     * left side, right side
     */
    testModePane = new XSplitPane(JSplitPane.HORIZONTAL_SPLIT, testModeInfo, pane);
    testModePane.setDividerSize(1);
    testModePane.setBorder(BorderFactory.createEmptyBorder());
    testModePane.setDividerLocation(0.57);
    // Extra width on resize is shared in the same 57/43 ratio as the divider. For example, 100
    // extra pixels gives 57 to the mode side.
    testModePane.setResizeWeight(0.57);

    /**
     * Uses split pane to manage test type and test mode info
     * top side, bottom side
     */
    testLevelPane = new XSplitPane(JSplitPane.VERTICAL_SPLIT, testLevelLabel, testModePane);
    testLevelPane.setDividerSize(1);
    testLevelPane.setBorder(BorderFactory.createEmptyBorder());

    // Uses split pane to manage icon and the previous pane
    // left side, right side
    iconPane = new XSplitPane(JSplitPane.HORIZONTAL_SPLIT, iconLabel, testLevelPane);
    iconPane.setDividerSize(1);
    iconPane.setBorder(BorderFactory.createEmptyBorder());
    add(iconPane);

    // This panel listens to the stopwatch (time ticks), the test (question, mode, over) and the
    // menu (panel switches).
    thisTest.addTestStopwatchListener(this);
    thisTest.addPropertyChangeListener(this);

    MainMenu.getCurrentMenu().addPropertyChangeListener(this);

    // This runs last, because render() writes to labels that must already exist.
    render();

  }

  /**
   * Updates the test mode label and, unless the status panel is shown,
   * the reading and study session labels of the current question.
   */
  private void render() {

    Test refTest = Test.getCurrentTest();
    // The current question index must be valid for the current test.
    Question refQuestion = refTest.getQuestion(refTest.getCurQuestion());

    // The timer text is enabled only while the test is not paused.
    boolean timeUp = !refTest.isPaused();
    timerIconLabel.setEnabled(timeUp);

    String readingTitle = "";
    String sessionTitle = "";
    String readingText = "";
    String sessionText = "";

    // Sets the mode of the test
    switch (refTest.getTestMode()) {
      case Test.TEST_RUN_MODE: // Fall thru
      case Test.TEST_PAUSED_MODE: // Fall thru
      case Test.TEST_ESSAY_MODE: // Fall thru
      case Test.TEST_ESSAY_ANSWER_MODE:
        testMode.setText("Test Mode");
        break;
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
        testMode.setText("Preview Mode");
        break;
      case Test.PRACTICE_RUN_MODE: // Fall thru
      case Test.PRACTICE_ANSWER_MODE: // Fall thru
      case Test.PRACTICE_RATIONALE_MODE: // Fall thru
      case Test.PRACTICE_PAUSED_MODE: // Fall thru
      case Test.PRACTICE_CHECKED_MODE:
      case Test.PRACTICE_ESSAY_MODE:
      case Test.PRACTICE_ESSAY_ANSWER_MODE:
        testMode.setText("Practice Mode");
        break;
      default:
        testMode.setText("Review Mode");
        break;
    }

    /**
     * Sets the reading and study session information shown above the
     * question/answer panels. Left empty on the status panel.
     */
    if (!MainMenu.getCurrentMenu().getMainPanel().equals("STATUS_PANEL")) {
      // A null reading leaves both title and text empty. Only an empty string shows "None".
      if (refQuestion.getReading() != null) {
        readingTitle = "Study Session Reading: ";
        readingText = refQuestion.getReading();
        if (readingText == null || readingText.equals("")) {
          readingText = "None";
        }
      }
      if (refQuestion.getStudySession() != null) {
        sessionTitle = "Study Session: ";
        sessionText = refQuestion.getStudySession();
        if (sessionText == null || sessionText.equals("")) {
          sessionText = "None";
        }
      }
    }
    // All four labels are always rewritten, so they clear on the status panel or when the question
    // has no data.
    reading.setText(readingTitle);
    studySession.setText(sessionTitle);
    reading2.setText(readingText);
    studySession2.setText(sessionText);
  }

  /**
   * Takes in the property change events from the test class and
   * updates the member variables of the class accordingly.
   * Also updates the progress and questions left depending on the
   * value found in the test object for the type of test and
   * its current state.
   * @param e the property change event
   */
  public void propertyChange(PropertyChangeEvent e) {

    String propertyName = e.getPropertyName();

    // When the test is over, time it out once
    if (propertyName.equals("OVER_PROPERTY")) {
      // The flag is carried in the old value, which must be a non-null Boolean. The static
      // confirmOver makes timeOutTest() run only on the first true event.
      boolean over = e.getOldValue().equals(Boolean.TRUE);
      if (over && Test.confirmOver != over) {
        Test.confirmOver = over;
        Test.getCurrentTest().timeOutTest();
      }
    }

    // Property "CLICK_PROPERTY" : display time remaining
    if (propertyName.equals("CLICK_PROPERTY")) {
      String newTime = (String)e.getNewValue();
      timerIconLabel.setText(newTime);
      // The new value is the time string. The old value is a Boolean marking time used up, which
      // switches the colour.
      boolean timeUp = e.getOldValue().equals(Boolean.TRUE);
      timerIconLabel.setText(newTime);
      if (timeUp) {
        timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_DONE_COLOR);
      }
      else {
        timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_COLOR);
      }
    }

    /**
     * Property "CURRENT_QUESTION_PROPERTY" : displays the
     * progress throughout the test
     */
    if (propertyName.equals("CURRENT_QUESTION_PROPERTY") ||
       (propertyName.equals("PANEL_PROPERTY"))) {
      MainMenu menu = MainMenu.getCurrentMenu();
      // Events on any panel other than quiz or status return here. This skips the rest of the
      // method, including the MODE and PANEL handlers below.
      if (!menu.getMainPanel().equals("QUIZ_PANEL")) {
        if (!menu.getMainPanel().equals("STATUS_PANEL")) {
          return;
        }
      }
      Test refTest = Test.getCurrentTest();

      // Changes the question complete and the progress bar
      int total = refTest.getNumQuestions();
      int maxQuestion = refTest.getQuestionsAnswered();
      int right = refTest.getQuestionsCorrect();
      int wrong = refTest.getQuestionsWrong();
      int per = 0;
      // The percentage is taken over all questions, not the answered ones, and integer division
      // truncates. For example, 7 right of 30 gives 23%.
      if (maxQuestion == 0) {
        per = 0;
      }
      else {
        per = (right * 100) / total;
      }
      correctLabel.setText(right + " / " + total + " Correct: " + per + "%");
      progressLabel.setText("QUESTIONS REMAINING: " +
                              (total - maxQuestion) + "/" + total);
      // Every branch of the switch below overwrites these, since it has a default.
      float firstFraction = -0.1f;
      float secondFraction = -0.1f;
      boolean haveThreeProgress = false;

      // Sets the progress and questions answered and left based on test mode
      switch (refTest.getTestMode()) {
          // These modes only show the total questions answered
        case Test.TEST_RUN_MODE: // Fall Thru cases below
        case Test.TEST_PAUSED_MODE:
        case Test.PREVIEW_MODE:
        case Test.PREVIEW_ANSWER_MODE:
        case Test.PREVIEW_RATIONALE_MODE:
        case Test.TEST_ESSAY_MODE:
        case Test.TEST_ESSAY_ANSWER_MODE:
        case Test.PREVIEW_ESSAY_MODE:
        case Test.PREVIEW_ESSAY_ANSWER_MODE:
          correctLabel.setVisible(false);
          // Only the answered share is drawn, so 9 answered of 90 gives 0.1. Float division by a
          // total of 0 gives NaN rather than throwing.
          firstFraction = (float)maxQuestion / (float)total;
          secondFraction = 0;
          break;
        case Test.TEST_DONE_MODE: // Fall thru cases below
        case Test.TEST_DONE_RATIONALE_MODE:
        case Test.TEST_DONE_ANSWER_MODE:
        case Test.TEST_DONE_ESSAY_MODE:
        case Test.TEST_DONE_ESSAY_ANSWER_MODE:
          // These modes report answered rather than remaining questions, then fall through to the
          // correct/wrong display.
          progressLabel.setText("QUESTIONS ANSWERED: " +
                                  maxQuestion + "/" + total);
          // Fall thru
          // These modes show the total correct and the total wrong
        default:
          correctLabel.setVisible(true);
          // For example, 10 right and 5 wrong of 90 gives fractions of about 0.111 and 0.056.
          firstFraction = (float)right / (float)total;
          secondFraction = (float)wrong / (float)total;
          haveThreeProgress = true;
          break;
      }
      Util.debugMessage("QuizGeneralInfoPanel: Setting Progress: " +
                                              firstFraction + ", " + secondFraction);
      /**
       * Helps shade progress bar to proper percentages
       */
      progressComponent.setProgress(firstFraction, secondFraction, haveThreeProgress);

      // This refreshes the reading and session labels for the newly current question.
      render();
    }

    // Property "MODE_PROPERTY" : changes top label with new test mode
    if (propertyName.equals("MODE_PROPERTY")) {
      render();
    }

    // Property "PANEL_PROPERTY" : refreshes the display on the quiz or status panel
    if (propertyName.equals("PANEL_PROPERTY")) {
      MainMenu menu = MainMenu.getCurrentMenu();
      // On the quiz or status panel, a PANEL_PROPERTY event has already rendered in the block
      // above, so this renders again.
      if (menu.getMainPanel().equals("QUIZ_PANEL") || menu.getMainPanel().equals("STATUS_PANEL")) {
        render();
      }
    }
  }
}
