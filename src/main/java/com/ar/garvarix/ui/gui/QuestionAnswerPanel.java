/*
 * Shows the current test question and its first answer as one HTML page in the inherited editor
 * pane. It renders once at construction and again whenever the current test reports
 * CURRENT_QUESTION_PROPERTY.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class QuestionAnswerPanel extends HtmlPanel implements PropertyChangeListener
  {
    private static final String QA_HTML_SEPARATOR      = " <br></br> ";
    
    protected QuestionAnswerPanel()
      {
        Test.getCurrentTest().addPropertyChangeListener(this);
        this.render();
      }

    protected void render()
      {
        Test test             = Test.getCurrentTest();
        Question question     = test.getQuestion(test.getCurQuestion());
        // The question HTML, a line-break separator and answer 0 are joined, then wrapped with the
        // page title and the shared CSS.
        String qAndA          = question.getQuestionHtml() + QuestionAnswerPanel.QA_HTML_SEPARATOR + question.getAnswerHtml(0);
        String htmlDoc        = GUIConstants.generateHTML
          (
            qAndA,
            "Question and Answer",
            ResourceFactory.HTML_CSS_TEXT
          );
        this.jep.setText(htmlDoc);
        // The caret goes back to 0 so each new question is shown from its top, not where the
        // previous text was scrolled.
        this.jep.setCaretPosition(0);
      }
      
    // PropertyChange listener interface property - indicates status has 
    // been changed, default is to change the question.
    public void propertyChange(PropertyChangeEvent pce)
      {
        String type  = pce.getPropertyName();
        if (type.equals("CURRENT_QUESTION_PROPERTY"))
          {
            this.render();
          }
      }

    public void switchToPrintingCss()
      {
      }
  }
  
// EOF
