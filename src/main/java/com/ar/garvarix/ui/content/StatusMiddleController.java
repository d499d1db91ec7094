/*
 * Supplies the cell text, colors and flag icon for a status table of the current test's questions,
 * plus the summary labels around it, all as static lookups on Test.getCurrentTest(). Each per-cell
 * method takes a question index, fetches that question, and switches on the test mode. The five
 * preview modes show previewed state and the time limit, while run, paused and test-essay modes
 * show answered state and time taken. Modes reached through the default branches also grade
 * answers as correct or incorrect. Nothing is cached here, so every call reflects the test as it
 * is at that moment, and printHtmlColor turns the same screen colors into hex strings for HTML.
 */
package com.ar.garvarix.ui.content;

import com.ar.garvarix.ui.gui.GUIConstants;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Holds only static lookups; the private constructor keeps it from being instantiated.
 */
public class StatusMiddleController {

   public static final Color DEFAULT_COLOR = new Color(50, 50, 50);

   public static final Color RED_COLOR = new Color(204, 0, 0);

   public static final Color WHITE_COLOR = new Color(222, 222, 222);

   /**
    * BACKGROUND_COLOR and the two question colors each pair with an *_HTML_COLOR that
    * printHtmlColor substitutes for them; the three text colors above have no pair.
    */
   public static final Color BACKGROUND_COLOR = new Color(40, 40, 160);

   public static final Color BACKGROUND_HTML_COLOR = new Color(230, 230, 255);

   public static final Color QUESTION_UNANSWERED_COLOR = new Color(240, 240, 240);

   public static final Color QUESTION_UNANSWERED_HTML_COLOR = new Color(255, 230, 255);

   public static final Color QUESTION_ANSWERED_COLOR = new Color(240, 204, 255);

   public static final Color QUESTION_ANSWERED_HTML_COLOR = new Color(255, 255, 255);

   /**
    * Five spaces put before the number of an unflagged question in getFirstText.
    */
   private static final String PRE_NUMBER = "     ";

   /**
    * Six columns: getHeaderText picks among three labels with rowIndex % 3, so columns 3 to 5
    * repeat the labels of columns 0 to 2.
    */
   public static final int STATUS_TABLE_WIDTH = 6;

   /**
    * In preview the second column holds the time limit and the third is blank, matching what
    * getSecondText and getThirdText return in those modes.
    */
   private static final String[] STATUS_TABLE_HEADERS_PREVIEW = { "Question Status", "Ideal Time", "" };

   private static final String[] STATUS_TABLE_HEADERS_DEFAULT = { "Question Status", "Your Time", "Ideal Time" };

   private StatusMiddleController() {
   }

   /**
    * Two questions share each row, rounded up: 7 questions give (7 + 1) / 2 = 4 rows, 8 also give
    * 4, and 0 give 0.
    */
   public static int getNumRows() {
      Test currentTest = Test.getCurrentTest();
      return (currentTest.getNumQuestions() + 1) / 2;
   }

   public static String getHeaderText(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      String returnString = "";
      switch (currentTest.getTestMode()) {
      // preview modes
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         returnString = STATUS_TABLE_HEADERS_PREVIEW[rowIndex % 3];
         break;
      default:
         returnString = STATUS_TABLE_HEADERS_DEFAULT[rowIndex % 3];
      }
      return returnString;
   }

   public static Color getFirstBackground(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      // The mode picks which flag drives the shade: previewed in the five preview modes, answered
      // in all others.
      switch (currentTest.getTestMode()) {
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         if (question.isPreviewed())
            return QUESTION_UNANSWERED_COLOR;
         else
            return QUESTION_ANSWERED_COLOR;
      default:
         if (question.isAnswered())
            return QUESTION_ANSWERED_COLOR;
         else
            return QUESTION_UNANSWERED_COLOR;
      }
   }

   public static String getFirstText(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      // Only unflagged questions are indented; flagged ones are exactly those for which
      // getFlagIcon returns an icon. Example: unflagged index 0, answered during a test run, gives
      // "     1 Answered".
      String preString = "";
      if (!question.isFlagged()) {
         preString = PRE_NUMBER;
      }
      switch (currentTest.getTestMode()) {
      case Test.TEST_RUN_MODE:
      case Test.TEST_PAUSED_MODE:
      case Test.TEST_ESSAY_MODE:
      case Test.TEST_ESSAY_ANSWER_MODE:
         // The shown number is 1-based, so index 0 prints as 1.
         if (question.isAnswered())
            return preString + (questionNumber + 1) + " Answered";
         else
            return preString + (questionNumber + 1) + " Unanswered";
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         if (question.isPreviewed())
            return preString + (questionNumber + 1) + " Previewed";
         else
            return preString + (questionNumber + 1) + " Not Previewed";
      // Every mode not listed above, such as the practice and test-done modes, grades the
      // question: unanswered first, then correct or incorrect.
      default:
         if (!question.isAnswered())
            return preString + (questionNumber + 1) + " Unanswered";
         else if (question.isCorrect())
            return preString + (questionNumber + 1) + " Correct";
         else
            return preString + (questionNumber + 1) + " Incorrect";
      }
   }

   public static Color getFirstForeground(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      switch (currentTest.getTestMode()) {
      case Test.TEST_RUN_MODE:
      case Test.TEST_PAUSED_MODE:
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.TEST_ESSAY_MODE:
      case Test.TEST_ESSAY_ANSWER_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         return DEFAULT_COLOR;
      default:
         // Red marks a wrong answer only in modes outside the listed run and preview ones;
         // unanswered questions stay in DEFAULT_COLOR.
         if (question.isAnswered() && (!question.isCorrect()))
            return RED_COLOR;
         else
            return DEFAULT_COLOR;
      }
   }

   public static ImageIcon getFlagIcon(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      // A null return leaves the cell without an icon.
      if (question.isFlagged())
         return ResourceFactory.FLAG_ICON;
      else
         return null;
   }

   public static String getSecondText(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      String secondText = "";
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      switch (currentTest.getTestMode()) {
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         // Preview shows how long the question should take, other modes how long it took, both
         // through Stopwatch.formatTime, so 95 seconds becomes "01:35".
         secondText = Stopwatch.formatTime(question.getTimeLimit());
         break;
      default:
         secondText = Stopwatch.formatTime(question.getTimeTaken());
         break;
      }
      return secondText;
   }

   public static Color getSecondForeground(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      switch (currentTest.getTestMode()) {
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         return DEFAULT_COLOR;
      default:
         // Outside preview, a question over its time limit is drawn in red.
         if (question.isOverTimeLimit())
            return RED_COLOR;
         else
            return DEFAULT_COLOR;
      }
   }

   public static Color getSecondBackground(int rowIndex) {
      // Delegates so that the first two cells of a question always share one shade.
      return getFirstBackground(rowIndex);
   }

   public static String getThirdText(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      int questionNumber = rowIndex;
      Question question = currentTest.getQuestion(questionNumber);
      String thirdText = "";
      switch (currentTest.getTestMode()) {
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         // The third column is blank in preview, as its header is.
         thirdText = "";
         break;
      default:
         thirdText = Stopwatch.formatTime(question.getTimeLimit());
         break;
      }
      return thirdText;
   }

   public static Color getThirdForeground(int rowIndex) {
      return DEFAULT_COLOR;
   }

   public static Color getThirdBackground(int rowIndex) {
      Test currentTest = Test.getCurrentTest();
      switch (currentTest.getTestMode()) {
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         // The blank preview column gets BACKGROUND_COLOR instead of the question shade.
         return BACKGROUND_COLOR;
      default:
         return getFirstBackground(rowIndex);
      }
   }

   public static String getQuestionLabel() {
      Test currentTest = Test.getCurrentTest();
      switch (currentTest.getTestMode()) {
      case Test.PRACTICE_RUN_MODE:
      case Test.PRACTICE_ANSWER_MODE:
      case Test.PRACTICE_RATIONALE_MODE:
      case Test.PRACTICE_CHECKED_MODE:
      case Test.PRACTICE_ESSAY_MODE:
      case Test.PRACTICE_ESSAY_ANSWER_MODE:
         return "Practice Status";
      case Test.TEST_RUN_MODE:
      case Test.TEST_PAUSED_MODE:
      case Test.TEST_ESSAY_MODE:
      case Test.TEST_ESSAY_ANSWER_MODE:
         return "Test Status";
      case Test.TEST_DONE_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
         return "Test Results";
      case Test.PREVIEW_MODE:
      case Test.PREVIEW_ANSWER_MODE:
      case Test.PREVIEW_RATIONALE_MODE:
      case Test.PREVIEW_ESSAY_MODE:
      case Test.PREVIEW_ESSAY_ANSWER_MODE:
         return "Preview Status";
      // Any mode not named in the four groups falls back to the plain label.
      default:
         return "Status";
      }
   }

   public static String getCorrectLabel() {
      Test currentTest = Test.getCurrentTest();
      switch (currentTest.getTestMode()) {
      case Test.TEST_DONE_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
         // Example: 7 of 9 correct gives round(77.78) = 78, so "7 / 9 correct: 78%". With 0
         // questions and 0 correct, 100.0 * 0 / 0 is NaN, which Math.round turns into 0.
         int numCorrect = currentTest.getQuestionsCorrect();
         int numQuestions = currentTest.getNumQuestions();
         return numCorrect + " / " + numQuestions + " correct: "
               + (int) Math.round(100.0 * numCorrect / numQuestions) + "%";
      // Outside the five test-done modes this label, like the time and recommended labels, is
      // empty.
      default:
         return "";
      }
   }

   public static String getTimeLabel() {
      Test currentTest = Test.getCurrentTest();
      switch (currentTest.getTestMode()) {
      case Test.TEST_DONE_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
         return "Your test duration: " + Stopwatch.formatTime(currentTest.getTimeTaken());
      default:
         return "";
      }
   }

   public static String getRecommendedLabel() {
      Test currentTest = Test.getCurrentTest();
      switch (currentTest.getTestMode()) {
      case Test.TEST_DONE_MODE:
      case Test.TEST_DONE_RATIONALE_MODE:
      case Test.TEST_DONE_ANSWER_MODE:
      case Test.TEST_DONE_ESSAY_MODE:
      case Test.TEST_DONE_ESSAY_ANSWER_MODE:
         return "Recommended test duration: " + Stopwatch.formatTime(currentTest.getTimeLimit());
      default:
         return "";
      }
   }

   /**
    * Swaps each recognised screen color for its HTML counterpart, then writes the result as six
    * lowercase hex digits without a leading '#'. Example: QUESTION_ANSWERED_COLOR becomes (255,
    * 255, 255) and prints "ffffff". Colors with no entry, such as DEFAULT_COLOR, pass through
    * unchanged as "323232" after a debug message; black passes through with no message.
    */
   public static String printHtmlColor(Color color) {
      if (color.equals(BACKGROUND_COLOR))
         color = BACKGROUND_HTML_COLOR;
      else if (color.equals(QUESTION_ANSWERED_COLOR))
         color = QUESTION_ANSWERED_HTML_COLOR;
      else if (color.equals(QUESTION_UNANSWERED_COLOR))
         color = QUESTION_UNANSWERED_HTML_COLOR;
      else if (color.equals(GUIConstants.SUB_HEAD_BLUE_COLOR))
         color = GUIConstants.SUB_HEAD_BLUE_HTML_COLOR;
      else if (color.equals(GUIConstants.NEUTRAL_COLOR))
         color = Color.white;
      else if (color.equals(GUIConstants.BLUE_ROW))
         color = GUIConstants.BLUE_HTML_ROW;
      else if (color.equals(GUIConstants.BLUE_PANEL_COLOR))
         color = GUIConstants.BLUE_PANEL_HTML_COLOR;
      else if (!color.equals(Color.black))
         Util.debugMessage("StatusMiddleController->printHtmlColor no color for " + color);
      // two digits a channel: black is 000000
      return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
   }

}
