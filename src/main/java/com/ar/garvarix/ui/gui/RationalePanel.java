package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows a Rationale without Question and Answers or any other details.
 * This is a GUI display RIGHT within a test.
 * 
 *
 */
final class RationalePanel extends HtmlPanel
		implements PropertyChangeListener {
	
	/**
	 * Always have a default constructor
	 */
	protected RationalePanel() {
		Test test = Test.getCurrentTest();
		test.addPropertyChangeListener(this);
		render();
	}

	/**
	 * Default constructor except can be customized for PRINTING
	 * @param disableScrolling
	 * @param forPrinting
	 */
	public RationalePanel(boolean disableScrolling, boolean forPrinting) {
		// this() already registers the listener and renders with the default CSS.
		this();
		
		if (disableScrolling) {
			this.removeScrolling();
		}
		
		if (forPrinting) {
			thisCss = ResourceFactory.PRINTING_CSS_TEXT;
		}
		// Rendered again so the printing CSS replaces the first render.
		render();
	}

	
	/**
	 * Generate report based on current test based on settings in properties
	 */
	@Override
	protected void render() {
		Test test = Test.getCurrentTest();

		Question q = test.getQuestion(test.getCurQuestion());
		String content = q.getRationaleHtml();
		
		String title = "";
		
		// Question type 1 is titled "Rationale"; every other type is titled "Answer".
		if (q.getQuestionType() == 1) {
			title = "Rationale";
		}
		else {
			title = "Answer";
		}
		
		// Insert content
		content = GUIConstants.generateHTML(content, title, thisCss);
		// place into panel
		jep.setText(content);
		// Without this the view may not start at the top after setText.
		jep.setCaretPosition(0);	// Go to begining of JEditorPane
	}

	
	
	/**
	 * Listens for change in Test object and renders if the current question or mode changes
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent ev) {
		final String prop = ev.getPropertyName();
	    
		// Only a question change or a mode change re-renders the rationale.
		if (prop.equals("CURRENT_QUESTION_PROPERTY")) render();
		
		if (prop.equals("MODE_PROPERTY")) render();
	}
}
