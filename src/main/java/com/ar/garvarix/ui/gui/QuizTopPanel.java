/*
 * Builds the quiz header by adding the general-info panel and then the question-info panel, in
 * that order.
 */
package com.ar.garvarix.ui.gui;

class QuizTopPanel extends TopPanel {
	
	protected QuizTopPanel() {
		
		QuizGeneralInfoPanel genInfoPanel = new QuizGeneralInfoPanel();
        QuizQuestionInfoPanel questionInfoPanel = new QuizQuestionInfoPanel();

		add( genInfoPanel );
		add( questionInfoPanel );
	}
}
