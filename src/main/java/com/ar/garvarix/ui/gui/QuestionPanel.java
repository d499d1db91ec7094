package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
  * QuestionPanel is the primary user interface for presenting the question.
  * It presently displays the question in HTML format.
  */
public final class QuestionPanel extends HtmlPanel implements PropertyChangeListener
{
  /**
    * Create the question panel with no scrolling or printing.
    */
  public QuestionPanel()
  {
    /*
     * Listen for any changes to the current question (due to moving through
     * the quiz) and re-render as necessary.
     */
    Test.getCurrentTest().addPropertyChangeListener(this);
    // Rendering at construction shows the current question at once, so a current Test with a valid
    // current question must exist before this panel is built.
    render();
  }


  /**
    * Create the question panel, with the option of removing the scrolling
    * or specifying printing.
    *
    * @param _noscroll
    *        should the scrolling be removed? (show complete question?)
    * @param _printmode
    *        should we use PRINTING CSS?
    */
  public QuestionPanel(boolean _noscroll, boolean _printmode)
  {
    // this() registers the listener and renders once with the default CSS.
    this();
    if (_noscroll)
      removeScrolling();
    if (_printmode)
      thisCss = ResourceFactory.PRINTING_CSS_TEXT;
    // Renders again because the CSS may have changed after the first render in this().
    render();
  }


  /**
    * This method renders the HTML in the editor pane when we initialize (if
    * requested) or move from one question to another.
    */
  protected void render()
  {
    Test sv_test = Test.getCurrentTest();
    Question curQ = sv_test.getQuestion(sv_test.getCurQuestion());

    // Set the text for the editor pane
    String htmlText = GUIConstants.generateHTML(curQ.getQuestionHtml(), "Question", thisCss);
    jep.setText(htmlText);
    // Reset on every render so a PRE flag from the previous question does not carry over.
    isPre = false;

    // Determine if there is a PRE tag in the HTML
    int location = htmlText.indexOf("<pre>");
    if (location >= 0)
    {
      isPre = true;
      // Only questions containing PRE content get this fixed 500 x 300 preferred size; the others
      // take their own size again.
      jep.setPreferredSize(new Dimension(500, 300));
      Util.debugMessage("QuestionPanel: PRE tag found");
    } // if
    else
      jep.setPreferredSize(null);
    // Moving the caret to the start scrolls the pane back to the top of the new question.
    jep.setCaretPosition(0);

  } // render()


  /**
    * This method is called by the Test object when a new question has been
    * selected.
    */
  public void propertyChange(final PropertyChangeEvent pce)
  {
    String propName = pce.getPropertyName();

    // Other property names from the Test are ignored.
    if (propName.equals("CURRENT_QUESTION_PROPERTY"))
      render();

  } // propertyChange(PropertyChangeEvent)

}
