package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Util;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * Card container for all top-level screens. Card names must match the strings given to
 * MainMenu.setMainPanel, since those names are passed straight to CardLayout.show.
 */
public class PanelCards extends JPanel implements PropertyChangeListener {
	private boolean testInitialized = false;

	// the quiz and status cards of the test shown last
	private MainPanel quizCard, statusCard;

	public PanelCards() {
		// UIManager defaults affect only components created afterwards, so they are set before any
		// child panel is built.
		UIManager.put("Label.font", new Font("Helvetica", Font.PLAIN, 12));

		// make splitPane dividers 1 pixel wide
		UIManager.put("SplitPane.dividerSize", new Integer(1));

		this.setLayout(new CardLayout());

		// add this as a PropertyChangeListener to MainMenu in order to receive
		// a
		// notice when the panel should change, and execute the change
		MainMenu.getCurrentMenu().addPropertyChangeListener(this, true);

		// Add keystroke bindings here
		final AbstractAction rightArrowKey = new AbstractAction() {
			// Both arrow actions do nothing unless the quiz card is the current main panel.
			public void actionPerformed(final ActionEvent e) {
				Util.debugMessage("Right arrow key Event.");
				if (MainMenu.getCurrentMenu().getMainPanel().equals(
						"QUIZ_PANEL")) {
					Test.getCurrentTest().nextQuestion();
				}
			}
		};

		final AbstractAction leftArrowKey = new AbstractAction() {
			public void actionPerformed(final ActionEvent e) {
				Util.debugMessage("Left arrow key Event.");
				if (MainMenu.getCurrentMenu().getMainPanel().equals(
						"QUIZ_PANEL")) {
					Test.getCurrentTest().previousQuestion();
				}
			}
		};

		// Key stroke bindings
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("shift KP_RIGHT"), "rightArrow");
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("shift RIGHT"), "rightArrow");
		// These bindings fire while any descendant has focus. Shift with either the main arrow or
		// the keypad arrow maps to the same action.
		this.getActionMap().put("rightArrow", rightArrowKey);

		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("shift KP_LEFT"), "leftArrow");
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("shift LEFT"), "leftArrow");
		this.getActionMap().put("leftArrow", leftArrowKey);
	}

	/**
	 * Builds the cards that exist from startup. MAIN_MENU_PANEL is added first, so CardLayout
	 * shows it first.
	 */
	public void startMainMenu() {
		// main menu panel
		// Call the creation of a MainMenu object just to have something held as
		// the currentMenu.
		MainMenu.getCurrentMenu();

		// construct top panel
		final TopPanel topMainPanel = new TopPanel();
		// content for top panel
		final MainMenuGeneralInfoPanel generalInfoPanel = new MainMenuGeneralInfoPanel();
		final MainMenuQuestionInfoPanel questionInfoPanel = new MainMenuQuestionInfoPanel();
		// joining these two togeher in the top panel
		topMainPanel.add(generalInfoPanel);
		topMainPanel.add(questionInfoPanel);

		// middle panel
		final MainMenuMiddlePanel middleMainPanel = new MainMenuMiddlePanel();

		// bottom panel
		final MainMenuBottomPanel bottomMainPanel = new MainMenuBottomPanel();

		// joining the top, middle and bottom
		this.add(new MainPanel(topMainPanel, middleMainPanel, bottomMainPanel),
				"MAIN_MENU_PANEL");

		// Quiz customization panel
		// construct top panel
		final TopPanel topCustPanel = new TopPanel();
		topCustPanel.add(new TestCustGeneralInfoPanel());
		topCustPanel.add(new TestCustQuestionInfoPanel());

		// middle panel
		final TestCustMiddlePanel middleCustPanel = new TestCustMiddlePanel();

		// No bottom part: the customization card leaves the south region empty.
		this.add(new MainPanel(topCustPanel, middleCustPanel, null),
				"QUIZ_CUSTOMIZATION_PANEL");

		// PERFORMANCE AND COVERAGE PANEL

		// construct top panel
		final PerformanceTopPanel perfTopPanel = new PerformanceTopPanel();

		// middle panel
		final PerformanceMiddlePanel perfMiddlePanel = new PerformanceMiddlePanel();

		// bottom panel
		final PerformanceBottomPanel perfBottomPanel = new PerformanceBottomPanel();

		// join top, middle and bottom together
		final MainPanel perfCoverageMainPanel = new MainPanel(perfTopPanel,
				perfMiddlePanel, perfBottomPanel);

		// wrap all the parts in a scrollable pane
		final JScrollPane perfCoverageScrollPane = new JScrollPane(
				perfCoverageMainPanel,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Scrolls vertically only, so content wider than the view is cut off.
		this.add(perfCoverageScrollPane,
				"PERFORMANCE_COVERAGE_PANEL");

	}

	/**
	 * Builds the quiz and status cards for the current Test, in place of an earlier test's. It runs
	 * on each switch from customization to quiz.
	 */
	public void startTest() {
		this.testInitialized = true;

		final Test currentTest = Test.getCurrentTest();

		final MainMenu currentMenu = MainMenu.getCurrentMenu();

		// Only a negative count exits; zero questions carries on.
		if (currentTest.getNumQuestions() < 0) {
			// No questions were found.
			// Give an error message and exit the application.
			Util
					.exitApp("Error 101. \nThere was an unexpected fatal error.\nNo questions found.\nNote this error number and refer to http://www.vendor.example/support for support.\nThe program will close. Please try again.");
		}

		Util.perfEntry("Panel Cards, before Quiz Panel");

		// sets panel cards as a listener for changes to the current question
		// number
		currentTest.addPropertyChangeListener(this);

		// construct top panel
		final QuizTopPanel topPanel = new QuizTopPanel();

		final QuizMiddlePanel middlePanel = new QuizMiddlePanel();

		// bottom panel
		final QuizBottomPanel bottomPanel = new QuizBottomPanel();
		final MainPanel quizPanel = new MainPanel(topPanel, middlePanel,
				bottomPanel);

		Util.perfEntry("Panel Cards, after Quiz Panel");

		// STATUS PANEL

		// construct top panel
		final StatusTopPanel statusTopPanel = new StatusTopPanel();

		final StatusMiddlePanel statusMiddlePanel = new StatusMiddlePanel();

		// bottom panel
		final StatusBottomPanel statusBottomPanel = new StatusBottomPanel();
		final MainPanel statusPanel = new MainPanel(statusTopPanel,
				statusMiddlePanel, statusBottomPanel);

		Util.perfEntry("Panel Cards, after Status Panel");

		// an earlier test's cards give way to this test's
		if (this.quizCard != null) {
			this.remove(this.quizCard);
			this.remove(this.statusCard);
		}
		this.quizCard = quizPanel;
		this.statusCard = statusPanel;

		this.add(quizPanel, "QUIZ_PANEL");

		this.add(statusPanel, "STATUS_PANEL");

		// init() runs after both cards are added, so a card switch it triggers can find them.
		Test.getCurrentTest().init();
	}

	public void propertyChange(final PropertyChangeEvent e) {
		final String name = e.getPropertyName();
		final MainMenu currentMenu = MainMenu.getCurrentMenu();

		// Re-shows whichever card MainMenu currently names.
		if (name.equals("CURRENT_QUESTION_PROPERTY")) {
			((CardLayout) this.getLayout()).show(this, currentMenu
					.getMainPanel());
		}

		if (name.equals("PANEL_PROPERTY")) {
			// at this point, the object in the event e is the current main
			// panel that MainMenu controls
			// this object is passed to this method as a String
			final String currentPanel = (String) e.getNewValue();

			// Quiz cards are built only on the customization-to-quiz transition, before show(), so
			// QUIZ_PANEL exists when it is shown. Both old and new values are expected to be
			// non-null Strings.
			if (((String) e.getOldValue())
					.equals("QUIZ_CUSTOMIZATION_PANEL")
					&& currentPanel.equals("QUIZ_PANEL")) {

				this.startTest();
			}

			Util.debugMessage("PanelCards: property change, main panel property: "
							+ currentPanel);

			((CardLayout) this.getLayout()).show(this, currentPanel);
		}
	}
}
