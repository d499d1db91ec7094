package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Stopwatch;
import com.ar.garvarix.ui.content.Test;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
  * This panel is for organizing the bottom of the main test window. It's
  * split between the timer and the controls (glossary, questions, and answers).
  * We use TableLayout for the overall layout and assign the individual
  * components where they need to be.
  */
class QuizBottomPanel extends JPanel implements PropertyChangeListener
{
  private JButton glossaryIconButton;
  private JButton statusIconButton;
  private JButton printIconButton;
  private JButton endIconButton;
  private JButton pauseIconButton;
  private JButton reportIconButton;
  private JButton nextIconButton;
  private JButton previousIconButton;
  private JButton rationaleButton;
  private JButton showAnswerButton;
  private JButton checkAnswerButton;
  private JButton showInfoButton;

  // Miscellaneous items for the timer and answers
  private JLabel timerIconLabel;
  private JLabel timeText, timeText2;
  private JPanel timePane, choicesPanel;
  private QuizBottomChoices quizBottomChoices;
  JTextField textField;

  /**
    * Creates the bottom panel of the test window.
    */
  protected QuizBottomPanel()
  {
    Test sv_test = Test.getCurrentTest();

    // Five columns whose widths add up to 1.0 (0.25 + 0.125 + 0.125 + 0.25 + 0.25), and three rows
    // of 20. The glossary uses column 0, the text buttons columns 1–2, and the timer/choices split
    // columns 3–4.
    double[][] size = {
        {0.25, 0.125, 0.125, 0.25, 0.25},
        {20, 20, 20}};

    this.setLayout(new TableLayout(size));

    // Search bar with glossary search mechanism
    JPanel glossaryPanel = new JPanel(false);
    glossaryPanel.setLayout(new BoxLayout(glossaryPanel, BoxLayout.Y_AXIS));
    glossaryPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

    textField = new JTextField("Enter Search Term");
    textField.setAlignmentX(Component.LEFT_ALIGNMENT);
    textField.setToolTipText("Enter a term here to search for it in the glossary");
    Dimension tbDim = new Dimension(170, 18);
    textField.setMaximumSize(tbDim);
    textField.setMinimumSize(tbDim);
    textField.setPreferredSize(tbDim);
    textField.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    textField.addFocusListener(new FocusAdapter(){
      public void focusGained(FocusEvent e)
      {
        // The prompt is cleared only while it is still the text, so a term the user typed survives
        // losing and regaining focus.
        if (textField.getText().equals("Enter Search Term"))
          textField.setText("");
      } // focusGained(FocusEvent)
    });

    glossaryIconButton = new JButton(ResourceFactory.GLOSSARY_SEARCH_ICON);
    glossaryIconButton.setToolTipText("Search the glossary for the term entered in the text box above");
    glossaryIconButton.setBorder(BorderFactory.createEmptyBorder());
    glossaryIconButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    // With no border, showing the grayed disabled icon while pressed is the only visible click
    // feedback.
    glossaryIconButton.setPressedIcon(glossaryIconButton.getDisabledIcon());

    // The listener reads the search term from the text field
    final JTextField searchField = textField;
    glossaryIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // The text is read at click time, so the search uses whatever is in the field at that
        // moment.
        String searchtext = searchField.getText();
        ResourceFactory.getCurrentFactory().doGlossarySearch(searchtext);
      } // actionPerformed(ActionEvent)
    });

    glossaryPanel.add(textField);
    glossaryPanel.add(Box.createVerticalStrut(8));
    glossaryPanel.add(glossaryIconButton);
    this.add(glossaryPanel, "0,0,0,2");

    statusIconButton = new JButton(ResourceFactory.STATUS_TEXT_ICON);
    statusIconButton.setHorizontalAlignment(SwingConstants.LEFT);
    statusIconButton.setToolTipText("Review your test statistics");
    statusIconButton.setRolloverEnabled(true);
    statusIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Util.debugMessage("QuizBottomPanel: Clicked status");
        MainMenu.getCurrentMenu().setMainPanel("STATUS_PANEL");
      } // actionPerformed(ActionEvent)
    }); // statusIconButton.addActionListener(ActionListener)

    printIconButton = new JButton(ResourceFactory.PRINT_TEXT_ICON);
    printIconButton.setHorizontalAlignment(SwingConstants.LEFT);
    printIconButton.setToolTipText("Print this question and answer pair");
    printIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
       ResourceFactory.getCurrentFactory().doPrint();
      } // actionPerformed(ActionEvent)
    });

    reportIconButton = new JButton(ResourceFactory.REPORT_TEXT_ICON);
    reportIconButton.setHorizontalAlignment(SwingConstants.LEFT);
    reportIconButton.setToolTipText("Report an issue");
    reportIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test sv_test = Test.getCurrentTest();

        // Toggle the paused state and display the dialog...
        sv_test.setPaused(!sv_test.isPaused());
        ResourceFactory.getCurrentFactory().doReportIssue();
      } // actionPerformed(ActionEvent)
    });

    endIconButton = new JButton(ResourceFactory.END_TEXT_ICON);
    endIconButton.setHorizontalAlignment(SwingConstants.LEFT);
    endIconButton.setToolTipText("End this test");
    endIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test.getCurrentTest().endTest();
      } // actionPerformed(ActionEvent)
    });

    pauseIconButton = new JButton(ResourceFactory.PAUSE_TEXT_ICON);
    pauseIconButton.setHorizontalAlignment(SwingConstants.LEFT);
    pauseIconButton.setToolTipText("Pause the test");
    pauseIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test sv_test = Test.getCurrentTest();

        // Toggle the paused state of the test
        sv_test.setPaused(!sv_test.isPaused());
      } // actionPerformed(ActionEvent)
    });

    // Layout buttons
    JPanel iconPanel = new JPanel(false);
    iconPanel.setLayout(new TableLayout(size));
    this.add(statusIconButton, "1, 0");
    this.add(printIconButton, "2, 0");
    this.add(endIconButton, "1, 1");
    this.add(pauseIconButton, "2, 1");
    this.add(reportIconButton, "1, 2, 2, 1");

    // "Timer" panel - organize these items via a sub-panel
    timePane = new JPanel();
    timePane.setLayout(new BoxLayout(timePane, BoxLayout.Y_AXIS));
    timePane.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

    // Put out different labels depending on the test mode
    switch (sv_test.getTestMode())
    {
      // The multiple-choice preview modes label the timer as an ideal time. The labels are chosen
      // only here, and render() does not change them on a later mode switch.
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
        timeText = new JLabel("IDEAL QUESTION");
        timeText2 = new JLabel("TIME");
        break;
      default:
        timeText = new JLabel("QUESTION TIME");
        timeText2 = new JLabel("REMAINING");
        break;
    } // switch
    timeText.setFont(new Font("Helvetica", Font.BOLD, 10));
    timeText2.setFont(new Font("Helvetica", Font.BOLD, 10));
    // This placeholder shows until the first render or clock tick replaces it.
    timerIconLabel = new JLabel("00:00:00");
    timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_COLOR);
    timerIconLabel.setFont(new Font("Helvetica", Font.BOLD, 16));
    timePane.add(timeText);
    timePane.add(timeText2);
    timePane.add(Box.createVerticalStrut(2));
    timePane.add(timerIconLabel);

    quizBottomChoices = new QuizBottomChoices();
    nextIconButton = new JButton(ResourceFactory.NEXT_ICON);
    nextIconButton.setPressedIcon(nextIconButton.getDisabledIcon());
    previousIconButton = new JButton(ResourceFactory.PREVIOUS_ICON);
    previousIconButton.setPressedIcon(previousIconButton.getDisabledIcon());
    nextIconButton.setContentAreaFilled(false);
    previousIconButton.setContentAreaFilled(false);
    nextIconButton.setFocusPainted(false);
    previousIconButton.setFocusPainted(false);
    nextIconButton.setBorder(BorderFactory.createEmptyBorder());
    previousIconButton.setBorder(BorderFactory.createEmptyBorder());
    nextIconButton.setToolTipText("Move to the next question");
    previousIconButton.setToolTipText("Move to the previous question");
    nextIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test.getCurrentTest().nextQuestion();
      } // actionPerformed(ActionEvent)
    });
    previousIconButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test.getCurrentTest().previousQuestion();
      } // actionPerformed(ActionEvent)
    });
    // These three buttons are never added to the panel. They only supply disabled icons that
    // showInfoButton uses as pressed icons.
    rationaleButton = new JButton(ResourceFactory.SHOW_RATIONALE_ICON);
    showAnswerButton = new JButton(ResourceFactory.SHOW_ANSWER_ICON);
    checkAnswerButton = new JButton(ResourceFactory.CHECK_ANSWER_ICON);

    // Use a single button for checking rationale, answers, etc...
    showInfoButton = new JButton(ResourceFactory.SHOW_RATIONALE_ICON);
    showInfoButton.setPressedIcon(rationaleButton.getDisabledIcon());
    showInfoButton.setContentAreaFilled(false);
    showInfoButton.setFocusPainted(false);
    showInfoButton.setBorder(BorderFactory.createEmptyBorder());
    showInfoButton.setToolTipText("Show the rationale of the answer");
    showInfoButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        Test sv_test = Test.getCurrentTest();
        JButton sv_button = (JButton)e.getSource();

        // Each click moves one step along a fixed chain: done, answer, rationale; preview, answer,
        // rationale; practice run, checked, answer, rationale; and each essay mode to its answer
        // mode. Any other mode is left unchanged.
        switch(sv_test.getTestMode())
        {
          case Test.TEST_DONE_MODE:
            sv_test.setTestMode(Test.TEST_DONE_ANSWER_MODE);
            break;
          case Test.PREVIEW_MODE:
            sv_test.setTestMode(Test.PREVIEW_ANSWER_MODE);
            break;
          case Test.TEST_DONE_ANSWER_MODE:
            sv_test.setTestMode(Test.TEST_DONE_RATIONALE_MODE);
            break;
          case Test.PRACTICE_RUN_MODE:
            sv_test.setTestMode(Test.PRACTICE_CHECKED_MODE);
            break;
          case Test.PREVIEW_ANSWER_MODE:
            sv_test.setTestMode(Test.PREVIEW_RATIONALE_MODE);
            break;
          case Test.PRACTICE_ANSWER_MODE:
            sv_test.setTestMode(Test.PRACTICE_RATIONALE_MODE);
            break;
          case Test.PRACTICE_CHECKED_MODE:
            sv_test.setTestMode(Test.PRACTICE_ANSWER_MODE);
            break;
          case Test.TEST_ESSAY_MODE:
            sv_test.setTestMode(Test.TEST_ESSAY_ANSWER_MODE);
            break;
          case Test.PRACTICE_ESSAY_MODE:
            sv_test.setTestMode(Test.PRACTICE_ESSAY_ANSWER_MODE);
            break;
          case Test.PREVIEW_ESSAY_MODE:
            sv_test.setTestMode(Test.PREVIEW_ESSAY_ANSWER_MODE);
            break;
          case Test.TEST_DONE_ESSAY_MODE:
            sv_test.setTestMode(Test.TEST_DONE_ESSAY_ANSWER_MODE);
            break;
          default:
            // Don't do anything - the user shouldn't be toggling this button
            // for other modes.
            break;
        } // switch
      } // actionPerformed(ActionEvent)
    });
    JPanel buttonPanel = new JPanel(false);
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(previousIconButton);
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(showInfoButton);
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(nextIconButton);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    JPanel mainPanel = new JPanel(false);
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(quizBottomChoices);
    mainPanel.add(buttonPanel);
    mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 12, 0));
    XSplitPane bottomPane = new XSplitPane(
        JSplitPane.HORIZONTAL_SPLIT, timePane, mainPanel);
    bottomPane.setDividerSize(1);
    bottomPane.setBorder(BorderFactory.createEmptyBorder());
    // The divider starts at 40% of the width, and on resize 40% of any extra space goes to the
    // timer side.
    bottomPane.setDividerLocation(0.4);
    bottomPane.setResizeWeight(0.4);
    this.add(bottomPane, "3,0,4,2");

    // Add the property change handler..
    Test.getCurrentTest().addQuestionStopwatchListener(this);
    Test.getCurrentTest().addPropertyChangeListener(this);

    // Add property listener to the Questions class as well.
    Test.getCurrentTest().addQuestionsPropertyListener(this);

    // Render with the correct initial state.
    render();

  } // QuizBottomPanel()


  /**
    * Common private method for rendering the controls on the toolbar given
    * the current test mode.
    */
  private void render()
  {
    // Get some common test objects first.
    Test sv_test = Test.getCurrentTest();
    Question sv_question = sv_test.getQuestion(sv_test.getCurQuestion());

    // Enable the Pause button accordingly.
    pauseIconButton.setEnabled(true);

    // Some other common settings that need to be considered...
    boolean isQuestionDone = sv_test.isQuestionDone();

    // Get the current question timer for this question.. we can do this no matter
    // what the test mode is (just be careful about what we activate afterward!)
    switch (sv_test.getTestMode())
    {
      // Use the set time value for these modes and not the actual countup timer.
      case Test.PREVIEW_MODE:
      // These modes show the question's fixed time limit instead of the running clock, always in
      // the normal color.
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
        timerIconLabel.setText(Stopwatch.formatTime(sv_question.getTimeLimit()));
        timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_COLOR);
        break;
      default:
        // Other modes show the running question time, switching to the done color once the
        // question is finished.
        timerIconLabel.setText(sv_test.getQuestionTime());
        if (isQuestionDone)
          timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_DONE_COLOR);
        else
          timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_COLOR);
        break;
    } // switch

    // Update the various displays related to some particular test modes...
    switch (sv_test.getTestMode())
    {
      // These modes use the results icon.
      case Test.TEST_DONE_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
        // Nothing sets the icon back in other modes, so the results icon stays after leaving these
        // modes.
        statusIconButton.setIcon(ResourceFactory.RESULTS_TEXT_ICON);
        break;
      default:
        break;
    } // switch

    // Initially active modes for all modes
    switch (sv_test.getTestMode())
    {
      // The pause button is disabled for these modes.
      case Test.TEST_DONE_MODE:
      case Test.PREVIEW_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PRACTICE_ANSWER_MODE:
      case Test.PRACTICE_RATIONALE_MODE:
      case Test.PRACTICE_CHECKED_MODE:
      case Test.TEST_ESSAY_ANSWER_MODE:
      case Test.PRACTICE_ESSAY_ANSWER_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
        // The paused cases below the default still match normally; placing default before them
        // affects only this fall-through.
        pauseIconButton.setEnabled(false);
        // NO BREAK - fall through and do the default...
      default:
        timerIconLabel.setEnabled(true);
        glossaryIconButton.setEnabled(true);
        textField.setEnabled(true);
        statusIconButton.setEnabled(true);
        printIconButton.setEnabled(true);
        reportIconButton.setEnabled(true);
        endIconButton.setEnabled(true);
        nextIconButton.setEnabled(true);
        previousIconButton.setEnabled(true);
        pauseIconButton.setIcon(ResourceFactory.PAUSE_TEXT_ICON);
        pauseIconButton.setToolTipText("Pause the test");
        showInfoButton.setEnabled(true);
        break;

      // The paused modes disable every control except pause, which stays enabled as Resume, and
      // showInfoButton.
      case Test.TEST_PAUSED_MODE:
      case Test.PRACTICE_PAUSED_MODE:
        timerIconLabel.setEnabled(false);
        glossaryIconButton.setEnabled(false);
        textField.setEnabled(false);
        statusIconButton.setEnabled(false);
        printIconButton.setEnabled(false);
        reportIconButton.setEnabled(false);
        endIconButton.setEnabled(false);
        nextIconButton.setEnabled(false);
        previousIconButton.setEnabled(false);
        pauseIconButton.setIcon(ResourceFactory.RESUME_TEXT_ICON);
        pauseIconButton.setToolTipText("Resume the test");
        // The answer-button switch below overrides this for both paused modes.
        showInfoButton.setEnabled(true);
        break;
    } // switch

    // These modes need to restrict permission for any further actions once the
    // test starts
    switch (sv_test.getTestMode())
    {
      case Test.TEST_DONE_MODE:
      case Test.TEST_PAUSED_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.PRACTICE_PAUSED_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
        // This runs after the switch above enabled End, so these modes end up with End disabled.
        endIconButton.setEnabled(false);
        break;
      default:
        endIconButton.setEnabled(true);
        break;
    } // switch

    // Set the enabled properties for the answer text and button
    boolean isAnswered = sv_question.isAnswered();
    switch (sv_test.getTestMode())
    {
      case Test.TEST_DONE_MODE:
      case Test.PREVIEW_MODE:
      case Test.PRACTICE_CHECKED_MODE:
      case Test.TEST_ESSAY_MODE:
      case Test.PRACTICE_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
        showInfoButton.setIcon(ResourceFactory.SHOW_ANSWER_ICON);
        showInfoButton.setPressedIcon(showAnswerButton.getDisabledIcon());
        showInfoButton.setToolTipText("Mark the correct answer");
        showInfoButton.setVisible(true);
        showInfoButton.setEnabled(true);
        break;
      case Test.TEST_PAUSED_MODE:
        // In TEST_PAUSED_MODE the button keeps the visibility it had in the previous mode, but is
        // disabled while shown.
        if (showInfoButton.isVisible())
        {
          showInfoButton.setEnabled(false);
          break;
        }
        // Not visible - fall through...
      default:
        showInfoButton.setVisible(false);
        break;
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PRACTICE_ANSWER_MODE:
        showInfoButton.setIcon(ResourceFactory.SHOW_RATIONALE_ICON);
        showInfoButton.setPressedIcon(rationaleButton.getDisabledIcon());
        showInfoButton.setToolTipText("Show the rationale of the answer");
        showInfoButton.setVisible(true);
        showInfoButton.setEnabled(true);
        break;
      case Test.PRACTICE_RUN_MODE:
        showInfoButton.setIcon(ResourceFactory.CHECK_ANSWER_ICON);
        showInfoButton.setPressedIcon(checkAnswerButton.getDisabledIcon());
        showInfoButton.setToolTipText("Check if the selected answer is correct");

        // Only make this visible if the user has selected an answer
        showInfoButton.setVisible(isAnswered);
        showInfoButton.setEnabled(true);
        break;
      case Test.PRACTICE_PAUSED_MODE:
        showInfoButton.setIcon(ResourceFactory.SHOW_ANSWER_ICON);
        showInfoButton.setPressedIcon(showAnswerButton.getDisabledIcon());
        showInfoButton.setToolTipText("Mark the correct answer");

        // Multipart questions always show the button.
        if (sv_question.getQuestionType() == 2)
          showInfoButton.setVisible(true);
        else
          showInfoButton.setVisible(isAnswered);

        showInfoButton.setEnabled(false);
        break;
    } // switch
  } // render()


  /**
    * This method is called by one of the listeners for various parts of the
    * toolbar.
    * @param pce java.beans.PropertyChangeEvent
    */
  public void propertyChange(final PropertyChangeEvent pce)
  {
    String propName = pce.getPropertyName();
    Test sv_test = Test.getCurrentTest();
    // Fetched for every event, including clock ticks, so the current question index must stay
    // valid.
    Question sv_question = sv_test.getQuestion(sv_test.getCurQuestion());

    // Timer updated - update the label on the toolbar
		if (propName.equals("CLICK_PROPERTY"))
		{
			String questionTime = (String)pce.getNewValue();
			// A CLICK_PROPERTY event carries the formatted time as its new value and the done flag
			// as its old value. The old value must not be null.
			boolean isQuestionDone = pce.getOldValue().equals(Boolean.TRUE);

      timerIconLabel.setText(questionTime);
			if (isQuestionDone)
        timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_DONE_COLOR);
      else
        timerIconLabel.setForeground(GUIConstants.QUESTION_TIME_COLOR);
		} // if

    // Answer updates
    if (propName.equals("ANSWER_PROPERTY"))
    {
      boolean isAnswered = sv_question.isAnswered();

      // Display the button for the user to check the answer.
      switch (Test.getCurrentTest().getTestMode())
      {
        // Only PRACTICE_RUN_MODE reacts to answer changes; other modes wait for the next render.
        case Test.PRACTICE_RUN_MODE:
          showInfoButton.setVisible(isAnswered);
          break;
      } // switch
    } // if

    // This is called when we move from one question to another so we can change
    // what the appropriate buttons look like...
    if (propName.equals("CURRENT_QUESTION_PROPERTY"))
      render();

    // This method is called when we change the test mode
    if (propName.equals("MODE_PROPERTY"))
      render();

  } // propertyChange()
}
