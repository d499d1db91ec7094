package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Sets the layout of the questions and answers panel
 * Middle frame contains 6 panel layouts :
 *   - question/answer - the question followed by the possible answers.
 *   - vignette - a vignette, then a question and the answers.
 *   - question/answer rationale - question, answers and rationale.
 *   - vignette rationale - vignette, question, answers and rationale.
 *   - essay - the question only.
 *   - essay rationale - the question and the rationale.
 */
public class QuizMiddlePanel extends JPanel implements PropertyChangeListener {

  /**
   * Caches panels that show on GUI
   */
  private JPanel questionAnswerCard;
  private JPanel vignetteCard;
  private JPanel questionAnswerRationaleCard;
  private JPanel vignetteRationaleCard;
  private JPanel essayCard;
  private JPanel essayRationaleCard;

  /**
   * Reference to the print frame
   */
  private JFrame printFrame;
  
  /**
   * Sets the layout to two and two
   */
  private static double[][] twoAndTwoLayout = {{0.5,0.5},{0.5,0.5}};

  /**
   * Sets the variables used to determine the visibility
   * of the different panels
   */
  private static final String QUESTION_ANSWER_CARD = "QUESTION_ANSWER_CARD";

  private static final String VIGNETTE_CARD = "VIGNETTE_CARD";
  private static final String QUESTION_ANSWER_RATIONALE_CARD = "QUESTION_ANSWER_RATIONALE_CARD";
  private static final String VIGNETTE_RATIONALE_CARD = "VIGNETTE_RATIONALE_CARD";

  private static final String ESSAY_CARD = "ESSAY_CARD";
  private static final String ESSAY_RATIONALE_CARD = "ESSAY_RATIONALE_CARD";
  
  /**
   * Variables helps create table layout
   */
  private static TableLayoutConstraints allConstraints,
      leftColumnConstraints, rightColumnConstraints,
      leftTopConstraints, leftBottomConstraints,
      rightTopConstraints, rightBottomConstraints;

  /**
   * Sets up the layout of the middle panel
   */
  public QuizMiddlePanel() {
    // These constraints are static and built by the first instance only. Every card of every
    // instance shares them, so changing one alters all layouts.
    if (allConstraints == null) {
      allConstraints = new TableLayoutConstraints();
      leftColumnConstraints = new TableLayoutConstraints();
      rightColumnConstraints = new TableLayoutConstraints();
      leftTopConstraints = new TableLayoutConstraints();
      leftBottomConstraints = new TableLayoutConstraints();
      rightTopConstraints = new TableLayoutConstraints();
      rightBottomConstraints = new TableLayoutConstraints();

      // Spans both left and right side
      allConstraints.col1 = 0;
      allConstraints.row1 = 0;
      allConstraints.col2 = 1;
      allConstraints.row2 = 1;

      // Spans both top and bottom left cells
      leftColumnConstraints.col1 = 0;
      leftColumnConstraints.row1 = 0;
      leftColumnConstraints.col2 = 0;
      leftColumnConstraints.row2 = 1;

      // Spans both top and bottom right cells
      rightColumnConstraints.col1 = 1;
      rightColumnConstraints.row1 = 0;
      rightColumnConstraints.col2 = 1;
      rightColumnConstraints.row2 = 1;

      // Left top cell only
      leftTopConstraints.col1 = 0;
      leftTopConstraints.row1 = 0;
      leftTopConstraints.col2 = 0;
      leftTopConstraints.row2 = 0;

      // Left bottom cell only
      leftBottomConstraints.col1 = 0;
      leftBottomConstraints.row1 = 1;
      leftBottomConstraints.col2 = 0;
      leftBottomConstraints.row2 = 1;

      // Right top cell only
      rightTopConstraints.col1 = 1;
      rightTopConstraints.row1 = 0;
      rightTopConstraints.col2 = 1;
      rightTopConstraints.row2 = 0;

      // Right bottom cell only
      rightBottomConstraints.col1 = 1;
      rightBottomConstraints.row1 = 1;
      rightBottomConstraints.col2 = 1;
      rightBottomConstraints.row2 = 1;
    }

    // Builds all the cards of the card layout
    setLayout(new CardLayout());
    // Each card builds its own question and answer panels, because a Swing component can have only
    // one parent.
    questionAnswerCard = setupQuestionAnswerCard();
    vignetteCard = setupVignetteCard();

    questionAnswerRationaleCard = setupQuestionAnswerRationaleCard();
    vignetteRationaleCard = setupVignetteRationaleCard();

    essayCard = setupEssayCard();
    essayRationaleCard = setupEssayRationaleCard();

    // Adds the cards to this panel
    add(questionAnswerCard, QUESTION_ANSWER_CARD);
    add(vignetteCard, VIGNETTE_CARD);

    add(questionAnswerRationaleCard, QUESTION_ANSWER_RATIONALE_CARD);
    add(vignetteRationaleCard, VIGNETTE_RATIONALE_CARD);

    add(essayCard, ESSAY_CARD);
    add(essayRationaleCard, ESSAY_RATIONALE_CARD);

    // Listens for changes of the test
    Test.getCurrentTest().addPropertyChangeListener(this);
    render();
  }

  /**
   * Shows the card that fits the current test mode and question:
   * essay questions, vignettes, rationales or plain question and answers.
   */
  private void render() {
    Test thisTest = Test.getCurrentTest();
    Question refQuestion =
      thisTest.getQuestion(thisTest.getCurQuestion());

    switch (thisTest.getTestMode()) {
      // The paused modes get the essay card only for question type 2. Otherwise they fall into the
      // default choice below.
      case Test.TEST_PAUSED_MODE: // fall thru
      case Test.PRACTICE_PAUSED_MODE:
        if (refQuestion.getQuestionType() == 2) {
          ((CardLayout)getLayout()).show(this, ESSAY_CARD);
          break;
        }
      // The position of default does not matter. The cases below are still matched by value, and
      // the break at the end of default stops fall-through into them.
      default:
        // Any non-null vignette, even an empty one, selects the vignette layout.
        if (refQuestion.getVignetteHtml() != null) {
          ((CardLayout)getLayout()).show(this, VIGNETTE_CARD);
        }
        else {
          ((CardLayout)getLayout()).show(this, QUESTION_ANSWER_CARD);
        }
        break;
      case Test.TEST_DONE_RATIONALE_MODE: // fall thru
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PRACTICE_RATIONALE_MODE:
        if (refQuestion.getVignetteHtml() != null) {
          ((CardLayout)getLayout()).show(this, VIGNETTE_RATIONALE_CARD);
        }
        else {
          ((CardLayout)getLayout()).show(this,
                                         QUESTION_ANSWER_RATIONALE_CARD);
        }
        break;
      // These modes always show the essay card, whatever the question type.
      case Test.TEST_ESSAY_MODE: // fall thru
      case Test.PRACTICE_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
        ((CardLayout)getLayout()).show(this, ESSAY_CARD);
        break;
      case Test.TEST_ESSAY_ANSWER_MODE: // fall thru
      case Test.PRACTICE_ESSAY_ANSWER_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
        ((CardLayout)getLayout()).show(this, ESSAY_RATIONALE_CARD);
        break;
    }
  }

  /**
   * Sets up the panel for the question and answer card
   * using the question and answer panel
   */
  private JPanel setupQuestionAnswerCard() {
    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new TableLayout(twoAndTwoLayout));

    panel.add(new QuestionPanel(), leftColumnConstraints);

    // An always-visible vertical bar keeps the viewport width fixed as the length of the answers
    // changes.
    JScrollPane scrollPane2 = new JScrollPane(new AnswerPanel2(false),
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The viewport is painted white so that space beyond the answer panel matches the card.
    scrollPane2.getViewport().setBackground(Color.white);
    panel.add(scrollPane2, rightColumnConstraints);

    return panel;
  }

  /**
   * Sets up the panel for the vignette card
   * using the vignette and question and answer panel
   */
  public JPanel setupVignetteCard() {
    JPanel panel = new JPanel();
    panel.setLayout(new TableLayout(twoAndTwoLayout));

    panel.add(new VignettePanel(), leftTopConstraints);
    panel.add(new QuestionPanel(), leftBottomConstraints);

    JScrollPane scrollPane2 = new JScrollPane(new AnswerPanel2(false),
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane2.getViewport().setBackground(Color.white);
    panel.add(scrollPane2, rightColumnConstraints);

    return panel;
  }

  /**
   * Sets up the panel for the question answer rationale card
   * using the question, answer, and rationale panel
   */
  private JPanel setupQuestionAnswerRationaleCard() {
    JPanel panel = new JPanel();
    panel.setLayout(new TableLayout(twoAndTwoLayout));

    JScrollPane scrollPane2 = new JScrollPane(new AnswerPanel2(false),
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane2.getViewport().setBackground(Color.white);

    // The question goes top left with the answers below it, and the rationale spans the whole
    // right column.
    panel.add(new QuestionPanel(), leftTopConstraints);
    panel.add(scrollPane2, leftBottomConstraints);
    panel.add(new RationalePanel(), rightColumnConstraints);

    return panel;
  }

  /**
   * Sets up the panel for the vignette and question answer
   * panel using the vignette, question, and answer and rationale panel
   */
  private JPanel setupVignetteRationaleCard() {
    JPanel panel = new JPanel();
    panel.setLayout(new TableLayout(twoAndTwoLayout));

    panel.add(new VignettePanel(), leftTopConstraints);
    panel.add(new QuestionPanel(), leftBottomConstraints);

    JScrollPane scrollPane2 = new JScrollPane(new AnswerPanel2(false),
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane2.getViewport().setBackground(Color.white);

    // This layout fills all four cells: vignette and question on the left, answers and rationale
    // on the right.
    panel.add(scrollPane2, rightTopConstraints);
    panel.add(new RationalePanel(), rightBottomConstraints);

    return panel;
  }

  /**
   * Sets up only the questionPanel for the essayCard
   */
  private JPanel setupEssayCard() {
    // The essay card is the question panel itself, with no table layout around it.
    QuestionPanel panel = new QuestionPanel();
    return panel;
  }

  /**
   * Using the question panel and the rationale panel for the
   * essay style rationale card
   */
  private JPanel setupEssayRationaleCard() {
    JPanel panel = new JPanel();
    panel.setLayout(new TableLayout(twoAndTwoLayout));

    panel.add(new QuestionPanel(), leftColumnConstraints);
    panel.add(new RationalePanel(), rightColumnConstraints);
    return panel;
  }

  /**
   * Receives any property change events and reacts accordingly.
   * @param e the property change event
   */
  public void propertyChange(PropertyChangeEvent e) {
    String propertyName = e.getPropertyName();

    // Only mode and question changes can change which card fits, so other events are ignored.
    if (propertyName.equals("MODE_PROPERTY")) {
      render();
    }

    if (propertyName.equals("CURRENT_QUESTION_PROPERTY")) {
      render();
    }
  }
}
