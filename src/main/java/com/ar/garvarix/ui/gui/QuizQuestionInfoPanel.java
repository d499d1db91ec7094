/*
 * Shows where the current question sits in the test and lets the user flag it, bookmark it or mark
 * it never-see-again, writing each choice straight onto the current question of the current Test.
 * Each toggle's listener looks the question up again from Test.getCurrentTest() when clicked, so
 * it always acts on whichever question is current at that moment. render reads that same question
 * back into the labels and toggles, and it locks all three toggles while the test is paused. The
 * constructor builds every component, registers this panel on the test and on its questions, and
 * only then calls render. propertyChange calls render again when the current question, the mode or
 * a flag changes.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * QuizQuestionInfoPanel is the question segment of the QuizTopPanel.
 * It is an information panel with check boxes and other stuff.
 *
 */
public class QuizQuestionInfoPanel 
	extends QuestionInfoPanel
	implements PropertyChangeListener {

	private JLabel questionLabel = new JLabel("Question 00 of 00");
	/**
	 * This placeholder text is never shown, because render sets the sub-label's text before it
	 * ever makes the label visible.
	 */
	private JLabel questionSubLabel = new JLabel("Question 00 of 00");

	private JCheckBox flagCheckBox;
	private JCheckBox bookmarkIconButton;		
	private JCheckBox nsaIconButton;

	
	/**
	 * Constructor
	 */
	public QuizQuestionInfoPanel() {
		questionLabel.setForeground(new Color(45, 45, 45));
		questionSubLabel.setForeground(new Color(45, 45, 45));
		// "Question %d of %d", question_number, total_questions
		questionLabel.setFont(new Font("Helvetica", Font.BOLD, 15));
		questionSubLabel.setFont(new Font("Helvetica", Font.PLAIN, 10));


		add(questionLabel);
		add(Box.createHorizontalStrut(8));
		
		add(questionSubLabel);
		// The sub-label stays hidden until render finds that the question belongs to a group.
		questionSubLabel.setVisible(false);

		add(Box.createHorizontalStrut(8));
		
		
		// FLAG this question
		flagCheckBox = new JCheckBox(ResourceFactory.FLAG_ICON_OFF);
		flagCheckBox.setSelectedIcon(ResourceFactory.FLAG_ICON_ON);
		flagCheckBox.setToolTipText("Flag this question to return to it later in the test");
		flagCheckBox.setBackground(GUIConstants.QUESTION_INFO_PANEL_COLOR);

		flagCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Test test = Test.getCurrentTest();
				Question q = test.getQuestion(test.getCurQuestion());
				// When the action fires, the checkbox has already toggled, so its new selection
				// state is the value stored on the question.
				q.setFlagged( ((JCheckBox) e.getSource()).isSelected() );
			}
		}
		);

		// put this to have exact margins
		flagCheckBox.setMargin(new Insets(0, 0, 0, 0));
		add(flagCheckBox);        
		
        // Separator
		add(Box.createHorizontalGlue());
		
		

		// BOOKMARK Icon - toggle for bookmarking a question
		bookmarkIconButton = new JCheckBox(ResourceFactory.BOOKMARK_OFF_ICON);
		bookmarkIconButton.setSelectedIcon(ResourceFactory.BOOKMARK_ON_ICON);
		bookmarkIconButton.setToolTipText("Add to your saved questions");
		bookmarkIconButton.setMargin(new Insets(0, 0, 0, 0));
		bookmarkIconButton.setBackground(GUIConstants.QUESTION_INFO_PANEL_COLOR);
		bookmarkIconButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Test test = Test.getCurrentTest();
				Question q = test.getQuestion(test.getCurQuestion());

				q.setBookmarked( ((JCheckBox) e.getSource()).isSelected() );
			}
		}
		);

		add(bookmarkIconButton);        
		add(Box.createHorizontalStrut(4));

		// NSA Icon - Toggle for make the question NEVER SEE AGAIN
		nsaIconButton = new JCheckBox(ResourceFactory.NSA_OFF_ICON);
		nsaIconButton.setSelectedIcon(ResourceFactory.NSA_ON_ICON);
		nsaIconButton.setToolTipText("Never see this question again");
		nsaIconButton.setMargin(new Insets(0, 0, 0, 0));
		nsaIconButton.setBackground(GUIConstants.QUESTION_INFO_PANEL_COLOR);
		nsaIconButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Test test = Test.getCurrentTest();
				Question q = test.getQuestion(test.getCurQuestion());

				boolean sel = ((JCheckBox) e.getSource()).isSelected();
				// Unchecking clears the mark at once; only turning it on asks for confirmation.
				if (sel == false) {
					q.setNeverSeeAgain(sel);
					return;
				}
				int choice = ResourceFactory.showPopup(
					"Never see this question",
		            "Are you sure you want to never see this question again?",
					new String[] { "Never see this question again", "Cancel" },
					JOptionPane.QUESTION_MESSAGE);
				// Choice 0 is the first option, "Never see this question again". Any other result
				// sets the box back to unselected, so it never shows a state the question does not
				// hold.
				switch (choice) {
				case 0: q.setNeverSeeAgain(sel); return;
				default: nsaIconButton.setSelected(false); return; 
				}
			}        		 
		}
		);		
		add(nsaIconButton);
		add(Box.createHorizontalStrut(4));

		Test test = Test.getCurrentTest();
		// Events from both registrations arrive in propertyChange, which filters them by property
		// name.
		test.addPropertyChangeListener(this);
		test.addQuestionsPropertyListener(this); // Also add listener to be more specific :
		
		// render touches every label and toggle, so it has to run after all of them exist.
		render();
	}


	
	/**
	 * Draw GUI items
	 */
	protected void render() {
		Test test = Test.getCurrentTest();
		Question q = test.getQuestion(test.getCurQuestion());

        // The question number is zero-based. For example, number 0 in a 20-question test reads
        // "Question 1 of 20".
        questionLabel.setText("Question " + (q.getQuestionNumber() + 1) + " of " + test.getNumQuestions());
        
        // If this is just one of several questions from group
        if (q.getQuestionGroupSize() > 0 && q.getQuestionLocationInGroup() > 0) {
            questionSubLabel.setText("(" + q.getQuestionLocationInGroup() + " from set of " 
            		 + q.getQuestionGroupSize() + ")" );
            questionSubLabel.setVisible(true);
        }
        else {
            questionSubLabel.setVisible(false);
        }
        
        
        // Checkbox
		boolean b = q.isFlagged();
		// In Swing, setSelected does not fire an ActionEvent. Syncing the toggles here therefore
		// neither writes back to the question nor opens the never-see-again confirmation.
		flagCheckBox.setSelected(b);

		b = q.isNeverSeeAgain();
		nsaIconButton.setSelected(b);

		b = q.isBookmarked();
		bookmarkIconButton.setSelected(b);


		// Manage enabled state
		int mode = test.getTestMode();
		// The paused modes lock all three toggles; every other mode unlocks them. That is why mode
		// changes must re-render.
		switch (mode) {
		case Test.TEST_PAUSED_MODE:
		case Test.PRACTICE_PAUSED_MODE:
		    flagCheckBox.setEnabled(false);
		    bookmarkIconButton.setEnabled(false);
		    nsaIconButton.setEnabled(false);
			break;

		default:
		    flagCheckBox.setEnabled(true);
		    bookmarkIconButton.setEnabled(true);	
		    nsaIconButton.setEnabled(true);
			break;
		}
	}

	

	/**
	 * Listens for properties so it knows when to render
	 */
	@Override
	public void propertyChange(PropertyChangeEvent ev) {
		String prop = ev.getPropertyName();

	    
		// Property names not checked here are ignored and leave the display unchanged.
		if (prop.equals("CURRENT_QUESTION_PROPERTY")) render();

		if (prop.equals("MODE_PROPERTY")) render();

		if (prop.equals("FLAG_PROPERTY")) render();
	}
}
