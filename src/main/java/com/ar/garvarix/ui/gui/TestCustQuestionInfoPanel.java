/*
 * Builds the form shown before a test starts: the user enters a question count and an exam time in
 * minutes, can limit questions to four answers, and then begins the test or returns to the main
 * menu. Values move both ways through the current MainMenu. Input verifiers push typed values into
 * it, and propertyChange copies its changes back into the fields. The constructor registers the
 * listener last, after every field that propertyChange touches exists and render() has filled the
 * count.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 *  Panel displaying options and number of questions before beginning a test
  */
 class TestCustQuestionInfoPanel extends JPanel implements PropertyChangeListener {

	
	/**
	 * Holds the question count; render() and property events write it, and beginTest reads it
	 * back.
	 */
	private JTextField numberQuestionsText;
	/**
	 * Shown, together with examTimeLabel, only while the pre-mode event reports TEST_RUN_MODE.
	 */
	private JTextField examTimeTextField;
	private JLabel examTimeLabel;
 	/**
 	 * Read only when the test begins, to tell the menu whether to limit questions to four answers.
 	 */
 	private JCheckBox only4AnswerCheckBox;
 	
 	

	protected TestCustQuestionInfoPanel() {
		setOpaque(true);
	
		// Zero-width side columns around a filling centre; 5-pixel top and bottom strips around a
		// 110-pixel middle row that holds the form.
		double main[][] = {{0, TableLayout.FILL, 0},
						   {5, 110, 5}};
		setLayout(new TableLayout(main));
		
		
		JPanel leftPanel = new JPanel();
		
		JPanel rightPanel = new JPanel();

		JPanel topPanel = new JPanel();
		topPanel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
		
		
		JPanel formPanel = new JPanel();
		formPanel.setBackground(GUIConstants.BLUE_PANEL_COLOR);
		
			
		// TableLayout constraints read "col,row" or "col1,row1,col2,row2", so the side panels span
		// all three rows.
		add(leftPanel,"0,0,0,2");
		add(rightPanel,"2,0,2,2");
		add(topPanel,"1,0");
		add(bottomPanel,"1,2");
		add(formPanel,"1,1");
		
	
		/*
		 *  Start setting up form panel
		 */

		/*
		 * Set up layout
		 */
		double form[][] = {{50, 160,15,50,20,10,100,60,TableLayout.FILL},
						   {15,25,5,25,10,25,15}};
		// Labels sit in column 1 and fields in column 3, the checkbox spans columns 6 to 7, and
		// rows 1, 3 and 5 hold count, time and buttons.
		formPanel.setLayout(new TableLayout(form));

		final String NUM_QUESTIONS = "Enter number of questions:";
		final String EXAM_TIME = "Enter exam time in minutes:";
		
		
		/*
		 * Set up number of questions to display
		 */
		JLabel numberQuestionsLabel = new JLabel(NUM_QUESTIONS);
		numberQuestionsLabel.setFont(GUIConstants.NORMAL_FONT);
		numberQuestionsLabel.setForeground(Color.black);
		
		formPanel.add(numberQuestionsLabel,"1,1");
		
		// Bounds 0 and 10000 go to the document, and propertyView names
		// NUMBER_OF_QUESTIONS_PROPERTY, the same name propertyChange handles.
		NumberFieldDocument numberQuestionsTextDocument = new NumberFieldDocument(0,10000);
		numberQuestionsTextDocument.addDocumentListener(new QuestionDocumentListener());
		numberQuestionsTextDocument.putProperty("propertyView","NUMBER_OF_QUESTIONS_PROPERTY");
		
		numberQuestionsText = new JTextField(numberQuestionsTextDocument,"",3);
		numberQuestionsText.setSize(20,12);
		numberQuestionsText.setFont(GUIConstants.NORMAL_FONT);
		numberQuestionsText.setForeground(Color.black);
		numberQuestionsText.setColumns(4);
				
		// Runs when focus tries to leave the field, and returning false keeps focus there. A blank
		// field becomes "0" and sets the menu count to 0, "abc" or "-3" shows an error and blocks,
		// and "25" sets the count to 25.
		numberQuestionsText.setInputVerifier(
			new InputVerifier() {
				public boolean verify(JComponent input) {
					JTextField tf = (JTextField)input;
					String s = tf.getText();
					int num;
					
					/*
					 * If field is blank, set as zero
					 */
					if (s.equals("")) {
						tf.setText("0");
						MainMenu.getCurrentMenu().setNumOfQuestions(0);
						return true;
					} 
					
					try {
						num = Integer.valueOf(s).intValue();
						if (num < 0) {
							// Negative numbers go to the same catch as parse errors, so both show
							// one message.
							throw new Exception();
						}
					} catch (Exception e) {
						ResourceFactory.showPopup("Enter a number","Please enter a positive number for 'number of questions'.",
								ResourceFactory.OK,JOptionPane.ERROR_MESSAGE);
						return false;
					}
					
					MainMenu.getCurrentMenu().setNumOfQuestions(num);
									
					return true;
				}
	
			}
		);
					
		formPanel.add(numberQuestionsText,"3,1");
	

		/*
		 *  Set up "Limit number of answers to four" checkbox
		 */
		
		final String LIMIT_TO_FOUR = "Limit to four answers";
		only4AnswerCheckBox = new JCheckBox(LIMIT_TO_FOUR);
		only4AnswerCheckBox.setFont(GUIConstants.NORMAL_FONT);
		only4AnswerCheckBox.setForeground(Color.black);
		only4AnswerCheckBox.setBackground(GUIConstants.BLUE_PANEL_COLOR);

		formPanel.add(only4AnswerCheckBox,"6,1, 7,1");
		
		/*
		 *  Set up exam time
		 */
		
		
		examTimeLabel = new JLabel(EXAM_TIME);
		examTimeLabel.setFont(GUIConstants.NORMAL_FONT);
		examTimeLabel.setForeground(Color.black);
		
		formPanel.add(examTimeLabel,"1,3");
	
		// Bounds 0 and 120 go to the document, and the field starts at 120 minutes.
		NumberFieldDocument examTimeDocument = new NumberFieldDocument(0,120);
		
		
		examTimeTextField = new JTextField(examTimeDocument,"120",3);
		examTimeTextField.setSize(20,12);
		examTimeTextField.setFont(GUIConstants.NORMAL_FONT);
		examTimeTextField.setForeground(Color.black);
		
		// Same rules as the count verifier, but it writes exam minutes to the menu: blank gives 0,
		// and a negative or unparsable entry keeps focus.
		examTimeTextField.setInputVerifier(
			new InputVerifier() {
				public boolean verify(JComponent input) {
					JTextField tf = (JTextField)input;
					String s = tf.getText();
					int num;
					
					/*
					 * If field is blank, set as zero
					 */
					if (s.equals("")) {
						tf.setText("0");
						MainMenu.getCurrentMenu().setExamTimeMinutes(0);
						return true;
					} 
					
					try {
						num = Integer.valueOf(s).intValue();
						if (num < 0) {
							throw new Exception();
						}
					} catch (Exception e) {
						ResourceFactory.showPopup("Enter a number","Please enter a positive number for 'number of questions'.",
								ResourceFactory.OK,JOptionPane.ERROR_MESSAGE);
							
						return false;
					}

					MainMenu.getCurrentMenu().setExamTimeMinutes(num);
										
					return true;
				}
	
			}
		);
		
		formPanel.add(examTimeTextField,"3,3");

		/*
		 *  Set up buttons at bottom row:
		 *  ---- [Begin Test]  ---    ---  [Main Menu]
		 */
		
		JButton beginButton = new JButton(ResourceFactory.BEGIN_ICON);
		GUIConstants.formatHeaderButton(beginButton);
		formPanel.add(beginButton,"3,5,4,5");
		
		beginButton.setPressedIcon(beginButton.getDisabledIcon());
		beginButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					beginTest();
				}
			});
		
		
		JButton mainMenuButton = new JButton(ResourceFactory.MAIN_MENU_ICON);
		GUIConstants.formatHeaderButton(mainMenuButton);
		mainMenuButton.setPressedIcon(mainMenuButton.getDisabledIcon());
		
		mainMenuButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainMenu.getCurrentMenu().setMainPanel("MAIN_MENU_PANEL");
				}
			});
		
		formPanel.add(mainMenuButton,"6,5");

		// Fills the count field from the menu, so the form opens showing the menu's current count.
		render();	
		
         
         MainMenu.getCurrentMenu().addPropertyChangeListener(this,true);
	}
	
	
	/**
	 * Copies only the menu's question count into its field, e.g. 40 becomes "40"; the exam time
	 * field and the checkbox are left as they are.
	 */
	private void render() {
		 MainMenu mainMenu = MainMenu.getCurrentMenu();
		 numberQuestionsText.setText(mainMenu.getNumOfQuestions()+"");
	}
	
	/**
	 * Begin test. Check the number of questions and start the test.
	 */
	private void beginTest() {
		MainMenu mainMenu = MainMenu.getCurrentMenu();
		
		int i;
		
		
		// The count field must parse as an integer; empty or non-numeric text shows an error and
		// returns before the menu is touched.
		try {
			i = Integer.valueOf(numberQuestionsText.getText()).intValue();
		} catch (Exception e) {
			Util.debugMessage(e);
		ResourceFactory.showPopup("Number Error","Please enter a positive number for 'number of questions'.",
				ResourceFactory.OK,JOptionPane.ERROR_MESSAGE);
			return;
 		}
		
		// The checkbox state is pushed just before doTest, so the test starts with the current
		// choice.
		mainMenu.setOnly4Answers(only4AnswerCheckBox.isSelected());
		
		mainMenu.doTest();	
 
	}
	
	/**
	 * Dispatches on the name of an event from the menu; unknown names do nothing. Every branch
	 * except PANEL_PROPERTY casts event values to Integer.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		 String propertyName = evt.getPropertyName();
 		 Util.debugMessage("TestCustQuestionInfoPanel: propertyChange called with property "+propertyName);

		 if (propertyName.equals("PANEL_PROPERTY")) {
	 		render();
		 } else if (propertyName.equals("TEST_TYPE_PROPERTY")) {
			 
			 // Every branch below casts getNewValue to Integer, so a non-Integer value throws
			 // ClassCastException. EXAM_WEIGHTED_TYPE presets 120 questions and 120 minutes; the
			 // other types zero the count and the time.
			 int testType = ((Integer) evt.getNewValue()).intValue();
			 
			 switch (testType) {
			 	case MainMenu.EXAM_WEIGHTED_TYPE: 
			 		MainMenu.getCurrentMenu().setNumOfQuestions(MainMenu.EXAM_SIMULATION_QUESTION_COUNT);
			 		// The field gets the literal "120" while the menu gets
			 		// EXAM_SIMULATION_QUESTION_COUNT; render() below then writes the menu's count
			 		// into the field.
			 		numberQuestionsText.setText("120");
			 		examTimeTextField.setText("120");
			 		break;
			 		
			 	case MainMenu.SUBJECT_TYPE: 
			 		
			 		MainMenu.getCurrentMenu().setNumOfQuestions(0);
			 		numberQuestionsText.setText("0");
			 		examTimeTextField.setText("0");
			 		
			 		break;

			 	// Keyword and saved-question types zero only the menu count and the time; render()
			 	// then shows 0 in the count field.
			 	case MainMenu.KEYWORD_TYPE:
			 		MainMenu.getCurrentMenu().setNumOfQuestions(0);
			 		examTimeTextField.setText("0");
	 		
			 		break;

			 		
			 	case MainMenu.SAVED_QUESTIONS_TYPE:
			 		MainMenu.getCurrentMenu().setNumOfQuestions(0);
			 		examTimeTextField.setText("0");
	 		
			 		break;

			 	default:
			 		break;
			 }
			 
			 render(); 
			 this.repaint();
		} else if (propertyName.equals("NUMBER_OF_SUB_QUESTIONS_PROPERTY")) {
			// The new value is compared with the field's text, not the event's old value, and text
			// that does not parse counts as 120. E.g. new 30 against "30" skips the refresh, while
			// against "25" it re-renders.
			int newMainCount = ((Integer) evt.getNewValue()).intValue();
			
			Util.debugMessage("Set main count field to this value: "+newMainCount);

			int oldFromPanel = ((Integer) evt.getOldValue()).intValue();
			
			int oldMainCount = 120;
			try {
				oldMainCount = Integer.valueOf(this.numberQuestionsText.getText());
				Util.debugMessage("Set main count field from this value: "+oldMainCount);
			 } catch (Exception e) { 
				// keep the default count
			 }
			 
			if (newMainCount != oldMainCount) {
				Util.debugMessage("TestCustQuestionInfoPanel: Re-rendering because of changed property.");
	
				this.render();
			}
		} else if (propertyName.equals("TEST_PRE_MODE_PROPERTY")) {
		
			 int testPreMode = ((Integer) evt.getNewValue()).intValue();
			 
			 // Any pre-mode other than TEST_RUN_MODE hides both the exam time label and its field.
			 if (testPreMode == MainMenu.TEST_RUN_MODE) {
				 examTimeTextField.setVisible(true);
				 examTimeLabel.setVisible(true);
				
			 } else {
				 examTimeTextField.setVisible(false);
				 examTimeLabel.setVisible(false);
			 }
		 
			 render();
		}  else if (propertyName.equals("EXAM_TIME_PROPERTY")) {
			 // The event carries seconds, and integer division truncates to whole minutes: 5430
			 // seconds shows 90, and 59 shows 0.
			 int numOfSeconds = ((Integer) evt.getNewValue()).intValue();
			 
			 this.examTimeTextField.setText(""+((numOfSeconds)/60));
			 this.repaint();
		 } else if (propertyName.equals("NUMBER_OF_QUESTIONS_PROPERTY")) {
			 // Sets the text directly, so the field's verifier does not run on this value.
			 int numQuestions = ((Integer) evt.getNewValue()).intValue();
			 
			 this.numberQuestionsText.setText(""+numQuestions);
			 this.repaint();
			 
		 }
	}
	
}
