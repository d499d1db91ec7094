/*
 * Bottom button bar whose visible buttons depend on the current Test's mode. Each button only
 * forwards its action to the Test, to MainMenu or to the current resource factory. The constructor
 * creates every button, lays them out, registers this panel on both the Test and MainMenu, and
 * then renders. render sorts the mode into one of three groups and shows the matching buttons. The
 * print button's visibility is decided by the factory instead. propertyChange calls render again
 * on a mode change, or when the main panel switches to the quiz or status panel.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modifies the bottom panel functionality / buttons to handle the presentation
 * of its various modes (unfinished, paused, finished) and allows you to
 * reenter a test even after it's finished.
 * 
 *
 */
class StatusBottomPanel extends JPanel implements PropertyChangeListener {

	private JButton backButton;
	private JButton reviewButton;
	private JButton endIconButton;
	private JButton mainMenuButton;
	private JButton performanceCoverageButton;
	private JButton printButton;
	private JButton shareButton;
	
	protected StatusBottomPanel() {
		super();

		setLayout(new BorderLayout());

		// REVIEW BUTTON (description in ToolTip text)
		reviewButton = new JButton("Review from start");
		reviewButton.setToolTipText("Review Questions / Answers / Advice");
		reviewButton.setRolloverEnabled(true);
		reviewButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent avt) {
				Test test = Test.getCurrentTest();		
				MainMenu mm = MainMenu.getCurrentMenu();
				// The panel is switched first and then the test jumps to question index 0, so a
				// review always restarts from the first question, wherever the test ended.
				mm.setMainPanel("QUIZ_PANEL");
							
				test.setQuestion(0);
			}
		});

		
		// BACK BUTTON (description in ToolTip text)
		backButton = new JButton("Back");
		backButton.setToolTipText("Back to quiz");
		backButton.setRolloverEnabled(true);
		
		backButton.addActionListener(	new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						MainMenu mm = MainMenu.getCurrentMenu();
						// Back only switches panels and leaves the current question as it was.
						mm.setMainPanel("QUIZ_PANEL");
					}
				}
		);

        

		// PRINT BUTTON
		printButton = new JButton("Print");
		printButton.setToolTipText("Print this screen");
		printButton.setRolloverEnabled(true);
		printButton.addActionListener(
				new ActionListener() {					
					@Override
					public void actionPerformed(ActionEvent e) {
						MainMenu menu = 
							MainMenu.getCurrentMenu();
						AbstractResourceFactory factory = menu.getCurrentFactory();
						// Printing goes to whichever factory the menu holds at the time of the
						// click, not a factory captured at construction.
						factory.doPrint();
					} 
				}
		);
				
		// SHARE BUTTON - share the performance report
		shareButton = new JButton("Share");
		shareButton.setToolTipText("Share Performance Report");
		shareButton.setRolloverEnabled(true);
		shareButton.addActionListener(
				new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
				        MainMenu menu = MainMenu.getCurrentMenu();
				        AbstractResourceFactory factory =  menu.getCurrentFactory();
				        
				        factory.doShareData(AbstractResourceFactory.SHARE_DATA_TEST_RESULTS);
					}
				}
		);

		// END BUTTON
		endIconButton = new JButton("End");
		endIconButton.setToolTipText("End this test");
		endIconButton.setRolloverEnabled(true);
		endIconButton.addActionListener(	new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Test test = Test.getCurrentTest();
				// End delegates wholly to Test.endTest; nothing in this bar is changed directly
				// here.
				test.endTest();
			}
		});

		// MAIN MENU BUTTON
		mainMenuButton = new JButton("Main Menu");
		mainMenuButton.setToolTipText("Close and go to main menu");
		mainMenuButton.setRolloverEnabled(true);
		mainMenuButton.addActionListener(	new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// First I want to know if the current menu is closing
				Test test = Test.getCurrentTest();
				// Only the finished modes mark the menu ready to close. In every other mode, or
				// when there is no test, the flag is left untouched before doMainMenu runs.
				if (test != null) {
					int mode = test.getTestMode();
					switch (mode) {
					case Test.TEST_DONE_MODE:
					case Test.TEST_DONE_RATIONALE_MODE:
					case Test.TEST_DONE_ANSWER_MODE:
					case Test.TEST_DONE_ESSAY_MODE:
					case Test.TEST_DONE_ESSAY_ANSWER_MODE:
						MainMenu.getCurrentMenu().setReadyToClose(true);						
						break;
	
					default:
						break;
					}
				}
				// Send the request to the Resource Factory
				ResourceFactory.getCurrentFactory().doMainMenu();
			}
		});

		// PERFORMANCE and COVERAGE BUTTON
		performanceCoverageButton = new JButton("Performance and Coverage");
		performanceCoverageButton.setToolTipText("Go to Performance and Coverage");
		performanceCoverageButton.setRolloverEnabled(true);
		performanceCoverageButton.addActionListener(	new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ResourceFactory.getCurrentFactory().doPerformanceCoverage();
			}
		});


		// LAYOUT
        
		setLayout(new FlowLayout(FlowLayout.CENTER, 11, 5));
		// The FlowLayout, centred with 11-pixel horizontal and 5-pixel vertical gaps, replaces the
		// BorderLayout set at the start. Buttons appear in the order they are added.
		add(reviewButton);
        add(backButton);
        add(endIconButton);
        add(mainMenuButton);
        add(printButton);
        add(performanceCoverageButton);
        // Share is added only when APPLET_MODE is the empty string. Otherwise it is created but
        // never added, so render's visibility changes to it have no effect on screen.
        if (TestBankStarter.APPLET_MODE.length() == 0)
			add(shareButton);
		
		
		// pixels from each side (top, left, bottom, right) 
		setBorder(BorderFactory.createEmptyBorder(10, 0, 37, 0));


		Test test = Test.getCurrentTest();
		// The Test supplies MODE_PROPERTY events and MainMenu supplies PANEL_PROPERTY events, the
		// two names propertyChange handles.
		test.addPropertyChangeListener(this);		

		MainMenu mm = MainMenu.getCurrentMenu();
		mm.addPropertyChangeListener(this);
		
		// render runs last, after every button exists, to set the starting visibility for the
		// current mode.
		render();
	}

	
	private void render() {
		Test test = Test.getCurrentTest();
		int mode = test.getTestMode();
		
		// Running, paused, checked and essay modes show Back and End. Preview modes show Back and
		// Main Menu. Any mode not listed, such as the finished modes, shows Review, Main Menu,
		// Performance and Coverage, and Share.
		switch (mode) {
		case Test.TEST_RUN_MODE:
		case Test.TEST_PAUSED_MODE:
		case Test.PRACTICE_RUN_MODE:
		case Test.PRACTICE_ANSWER_MODE:
		case Test.PRACTICE_RATIONALE_MODE:
		case Test.PRACTICE_PAUSED_MODE:
		case Test.PRACTICE_CHECKED_MODE:
		case Test.TEST_ESSAY_MODE:
		case Test.TEST_ESSAY_ANSWER_MODE:
		case Test.PRACTICE_ESSAY_MODE:
		case Test.PRACTICE_ESSAY_ANSWER_MODE:
				reviewButton.setVisible(false);
			
				backButton.setVisible(true);
				
	            endIconButton.setVisible(true);
	            mainMenuButton.setVisible(false);
	            
	            performanceCoverageButton.setVisible(false);
	            shareButton.setVisible(false);
			break;
			
		case Test.PREVIEW_MODE:
		case Test.PREVIEW_ANSWER_MODE:
		case Test.PREVIEW_RATIONALE_MODE:
		case Test.PREVIEW_ESSAY_MODE:
		case Test.PREVIEW_ESSAY_ANSWER_MODE:
				reviewButton.setVisible(false);

				backButton.setVisible(true);

	            endIconButton.setVisible(false);
	            mainMenuButton.setVisible(true);

	            performanceCoverageButton.setVisible(false);
	            shareButton.setVisible(false);
			break;
			
		default:
				reviewButton.setVisible(true);

				backButton.setVisible(false);
				
	            endIconButton.setVisible(false);
	            mainMenuButton.setVisible(true);

	            performanceCoverageButton.setVisible(true);
	            shareButton.setVisible(true);
			break;
		}
		
        // PRINT Button
		printButton.setVisible(MainMenu.getCurrentMenu()
				.getCurrentFactory().showPrintStatus());
	}

	
	/**
	 * Listens for MODE_CHANGE property so it knows when to render
	 */
	@Override
	public void propertyChange(PropertyChangeEvent ev) {
		String prop = ev.getPropertyName();

		if (prop.equals("MODE_PROPERTY")) {
			render();
			// Returning here skips the panel check, so a mode change triggers exactly one render.
			return;
		}
	
		if (prop.equals("PANEL_PROPERTY")) {
			MainMenu mm = MainMenu.getCurrentMenu();
			
			// Only a switch to the quiz or status panel triggers a render; other panel names are
			// ignored.
			if ((mm.getMainPanel().equals("QUIZ_PANEL"))
					||(mm.getMainPanel().equals("STATUS_PANEL"))) {
				render();
				return;
			}
		}
	}
}
