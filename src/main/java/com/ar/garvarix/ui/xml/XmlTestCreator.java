/*
 * Builds the current Test from test-definition XML. A t tag creates the test and reads its time
 * limit, mode, ids and level label from attributes. Each q tag starts a Question whose content
 * comes from child tags for question text, answers, correct answer, rationale, vignette, reading
 * and study session. When the q tag ends, the question's answers are shuffled unless its type is
 * 2, and the question is stored in the test under the running counter. Child tags rely on a
 * preceding q tag having set curQuestion, and q tags rely on a preceding t tag.
 */
package com.ar.garvarix.ui.xml;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlTestCreator extends XmlParser {

  public XmlTestCreator() throws XmlPullParserException {
    super();
    qCounter = 0;
  }

//==========================================
// XML TAG PROCESSING METHODS
//==========================================

  protected void processStartElement() throws XmlPullParserException, IOException {
    super.processStartElement();
    // t and q carry only attributes, so the parser is left on the start tag.
    if (name.equals("t")) {
      startTestTag();
    } else if (name.equals("q")) {
      startQuestionTag();
    } else {
      // Content tags are moved onto their text or CDATA token first; unrecognised tags are
      // advanced too and then ignored.
      eventType = xpp.nextToken();
      if (name.equals("qd")) {
        startQuestionTextTag();
      } else if (name.equals("a")) {
        startAnswerTag();
      } else if (name.equals("c")) {
        startCorrectAnswerTag();
      } else if (name.equals("r")) {
        startRationaleTag();
      } else if (name.equals("v")) {
        this.startVignetteTag();
      } else if (name.equals("sr")) {
        this.startReadingTag();
      } else if (name.equals("s")) {
        this.startStudySessionTag();
      }
    }
  }

  private void startTestTag() {
    test = Test.newTest(0);
    // ti, tid, uid and qc are required numeric attributes; a missing or non-numeric one ends the
    // application inside processAttributeAsInt.
    int nTi = super.processAttributeAsInt("ti");
    test.setTimeLimit(nTi);
    String strTm = xpp.getAttributeValue(null, "tm");
    // Modes test, preview and practice map to TEST_RUN_MODE, PREVIEW_MODE and PRACTICE_RUN_MODE.
    // Any other value is fatal.
    if (strTm.equals("test")) {
      Test.getCurrentTest().setTestBackdoorMode(Test.TEST_RUN_MODE);
    } else if (strTm.equals("preview")) {
      Test.getCurrentTest().setTestBackdoorMode(Test.PREVIEW_MODE);
    } else if (strTm.equals("practice")) {
      Test.getCurrentTest().setTestBackdoorMode(Test.PRACTICE_RUN_MODE);
    } else {
      Util.exitApp("Error 111\n" +
        "There was an unexpected fatal error.\n" +
        "Invalid test mode in test data.\n" +
        "Note this error number and refer to http://www.acmelearning.example/support for support.\n" +
        "The program will close. Please try again.");
    }
    int nTid = super.processAttributeAsInt("tid");
    test.setTestId(nTid);
    int nUid = super.processAttributeAsInt("uid");
    test.setUid(nUid);
    // The level label is passed on as read, including null when the attribute is absent.
    String strL = xpp.getAttributeValue(null, "l");
    test.setLevelLabel(strL);
    // The question count is read but not used
    super.processAttributeAsInt("qc");
  }

  private void startQuestionTag() {
    curQuestion = new Question(qCounter);
    // isp and iss are optional, so they are checked for null first; calling processAttributeAsInt
    // on a missing one would be fatal.
    if (xpp.getAttributeValue(null, "isp") != null) {
      int qpis = super.processAttributeAsInt("isp");
      curQuestion.setQuestionLocationInGroup(qpis);
    }
    if (xpp.getAttributeValue(null, "iss") != null) {
      int qis = super.processAttributeAsInt("iss");
      curQuestion.setQuestionGroupSize(qis);
    }
    int questionType = super.processAttributeAsInt("qty");
    // Only types 1 and 2 are accepted. Type 2 keeps answers in document order and always records
    // its correct answer as CORRECT_ESSAY.
    switch (questionType) {
      case 1:
      case 2:
        curQuestion.setQuestionType(questionType);
        break;
      default:
        Util.exitApp("Error 110\n" +
          "There was an unexpected fatal error.\n" +
          "The test data contains an illegal question type.\n" +
          "Note this error number and refer to http://www.acmelearning.example/support for support.\n" +
          "The program will close. Please try again.");
    }
    curQuestion.setQuestionType(questionType);
    int nQid = super.processAttributeAsInt("qid");
    curQuestion.setQuestionId(nQid);
    int nQi = super.processAttributeAsInt("qi");
    curQuestion.setTimeLimit(nQi);
    // b is optional: when absent the Question keeps its default, "0" and "1" set false and true,
    // and any other value is fatal.
    String strB = xpp.getAttributeValue(null, "b");
    if (strB != null) {
      if (strB.equals("0")) {
        curQuestion.setBookmarked(false);
      } else if (strB.equals("1")) {
        curQuestion.setBookmarked(true);
      } else {
        Util.exitApp("Error 109\n" +
          "There was an unexpected fatal error.\n" +
          "The test data contained an illegal bookmark value.\n" +
          "Note this error number and refer to http://www.acmelearning.example/support for support.\n" +
          "The program will close. Please try again." + strB);
      }
    }
  }

  private void startQuestionTextTag() throws XmlPullParserException {
    String strQuestionText = super.processCDSect();
    curQuestion.setQuestionHtml(strQuestionText);
  }

  private void startAnswerTag() throws XmlPullParserException {
    String strAnswer = super.processCDSect();
    curQuestion.addAnswerHtml(strAnswer);
  }
  
  private void startReadingTag() throws XmlPullParserException {
    String srText = super.processCDSect();
    curQuestion.setReading(srText);
  }
  
  private void startStudySessionTag() throws XmlPullParserException {
    String sStudySession = super.processCDSect();
    curQuestion.setStudySession(sStudySession);
  }
  
  private void startVignetteTag() throws XmlPullParserException {
    String vignetteText = super.processCDSect();
    curQuestion.setVignetteHtml(vignetteText);
  }

  private void startCorrectAnswerTag() throws XmlPullParserException {
    String strCorrectAnswer = super.processCDSect();
    // The correct answer joins the answer list like any other answer, and the index addAnswerHtml
    // returns is what identifies it for types other than 2.
    int nAnswerIndex = curQuestion.addAnswerHtml(strCorrectAnswer);
    if (curQuestion.getQuestionType() != 2) {
      curQuestion.setCorrectAnswer(nAnswerIndex);
    } else {
      curQuestion.setCorrectAnswer(Question.CORRECT_ESSAY);
    }
  }

  private void startRationaleTag() throws XmlPullParserException {
    String strRationale = super.processCDSect();
    curQuestion.setRationaleHtml(strRationale);
  }

  protected void processEndElement() {
    super.processEndElement();
    // endQuestionTag uses the curQuestion set by the matching q start tag.
    if (name.equals("q")) endQuestionTag();
  }

  private void endQuestionTag() {
    // Answer order is shuffled except for question type 2.
    if (curQuestion.getQuestionType() != 2) {
      curQuestion.randomizeAnswers();
    }
    // The post-increment stores the question under the same number it was constructed with: the
    // first q gets 0 and leaves qCounter at 1 for the next one.
    test.addQuestion(qCounter++, curQuestion);
  }

//==========================================
// INSTANCE VARIABLES
//==========================================

  private Test test;
  /**
   * Question between a q start tag and its end tag; the content tags write into it.
   */
  private Question curQuestion;
  /**
   * Count of completed q elements, which is also the number given to the question being built.
   */
  private int qCounter;
  private StringBuffer answersStringBuffer;

}
