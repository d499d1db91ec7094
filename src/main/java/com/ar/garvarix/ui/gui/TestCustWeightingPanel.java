/*
 * Shows a scrollable table of subjects. Each group row, and each row of an expanded study session,
 * gets an editable count of questions beside the count the current mode shows for it. Rows come
 * from the shared CustomWeightingController and default counts from MainMenu's weighting array,
 * and render() removes and rebuilds every child and the layout on each call. Toggle, statistics,
 * panel and filter events rebuild the table, while a new total is spread across the fields by the
 * controller's distribution. The Scrollable methods let it fill a scroll pane's width and scroll
 * vertically.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.CustomWeightingController;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.PerfCovData;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Scrollable;

 class TestCustWeightingPanel extends JPanel implements Scrollable, PropertyChangeListener {
 
  
 	/**
 	 * One of the four mode constants; it picks the count column and header, and sub-filter events
 	 * change it unless the panel was built in saved mode.
 	 */
 	private int displayMode;

	/**
	 * Fixed at construction, so a panel built in SAVED_QUESTIONS_MODE ignores filter changes.
	 */
	private final boolean isSavedPanel;


	 public final static int ALL_QUESTIONS_MODE = 0;
		public final static int SAVED_QUESTIONS_MODE = 1;
	 	public final static int MULTIPLE_CHOICE_QUESTIONS_MODE = 2;
		public final static int ESSAY_QUESTIONS_MODE = 3;
 
	/**
	 * One field per displayed row, indexed by weighting index; render replaces the array each
	 * time, and createInputPanel fills it.
	 */
	private JTextField[] numberQuestionsText;

	
	/**
	 * Registers with the controller and the menu, hands the controller the menu's factory and
	 * loads performance statistics before the first render.
	 */
	protected TestCustWeightingPanel(int displayMode) {

		 CustomWeightingController.getController().addPropertyChangeSupport(this);
		 
		  CustomWeightingController.getController().setCurrentFactory(
				 MainMenu.getCurrentMenu().getCurrentFactory());
		  MainMenu.getCurrentMenu().addPropertyChangeListener(this,true);
		 
		 MainMenu.getCurrentMenu().getCurrentFactory().doLoadPerformanceStatisticsReport();
		 
		 this.displayMode = displayMode;
		 this.isSavedPanel = displayMode == SAVED_QUESTIONS_MODE;
		 render();
	}
 

	/*
	 * Rebuild the table: a header row (Subject | Selection | question count)
	 * followed by one row per group or expanded study session.
	 */
	private void render() {
		
			MainMenu mainMenu =	 MainMenu.getCurrentMenu();
		 	
		 CustomWeightingController customWeightingController = CustomWeightingController.getController();
	
		removeAll();

		// Layout column indices: subject text at 3, input field at 5, shown count at 7.
		int COL_SUBJECT_TITLE = 3;
		int COL_PERCENT = 5;
		int COL_FILTER = 7;
		
		// Rows 0 and 1 have zero height, row 2 is the 30-pixel header, row 3 is a zero-height gap,
		// and the body starts at row 4.
		int ROW_0 = 0;
		int ROW_SPARE_0 = ROW_0 + 1;
		int ROW_HEADER_0 = ROW_SPARE_0 + 1;
		int ROW_SPACE_BEFORE_BODY_ITEMS = ROW_HEADER_0 + 1;
		int ROW_BODY = ROW_SPACE_BEFORE_BODY_ITEMS + 1;

		int NUM_ROWS_PER_LEFT_PANEL_GROUP = 2;
		
		double COL_0_WIDTH = 0;
		double COL_1_WIDTH = 0;
		double COL_SUBJECT_WIDTH = TableLayout.FILL;
		double COL_SPACE_SMALL_WIDTH = 1;
		double COL_PERCENT_WIDTH = 100;
		double COL_FILTER_WIDTH = 100;
 		double COL_SPARE_WIDTH = 0;
		
		double ROW_HEIGHT_0 = 0;
		double ROW_HEIGHT_SPARE_0 = 0;
		double ROW_HEIGHT_HEADERS = 30;
		double ROW_HEIGHT_SPACE_BEFORE_BODY_ITEMS = 0;
		double ROW_HEIGHT_GROUP = 20;
		double ROW_HEIGHT_SPACE_SMALL = 1;
		  
		    double main[][] = new double[2][];
		    main[0] = new double[] {COL_0_WIDTH, COL_1_WIDTH,COL_SPACE_SMALL_WIDTH,COL_SUBJECT_WIDTH,COL_SPACE_SMALL_WIDTH,COL_PERCENT_WIDTH,COL_SPACE_SMALL_WIDTH,
		    COL_FILTER_WIDTH, COL_SPACE_SMALL_WIDTH, COL_SPARE_WIDTH, COL_SPARE_WIDTH, COL_SPARE_WIDTH, COL_SPARE_WIDTH};
		    
		    // fixed top rows, a body row plus a separator row per displayed row, and a filler row
		    main[1] = new double[5+customWeightingController.getNumRowsToDisplay()*2];
		    
		    main[1][ROW_0] = ROW_HEIGHT_0;
		    main[1][ROW_SPARE_0] = ROW_HEIGHT_SPARE_0;
		    
		    main[1][ROW_HEADER_0] = ROW_HEIGHT_HEADERS;
		    main[1][ROW_SPACE_BEFORE_BODY_ITEMS] = ROW_HEIGHT_SPACE_BEFORE_BODY_ITEMS;
		    // Fills body rows in pairs, a 20-pixel row then a 1-pixel separator. With 3 displayed
		    // rows the array has 11 entries: pairs land at 4-5, 6-7 and 8-9, and index 10 is left
		    // for the filler.
		    for (int j=ROW_BODY;j<(main[1].length-1);j += NUM_ROWS_PER_LEFT_PANEL_GROUP) {
				
				main[1][j] = ROW_HEIGHT_GROUP;
				main[1][j+1] = ROW_HEIGHT_SPACE_SMALL;
			}
		    
		

		    // The last row takes the leftover height, so body rows keep fixed heights.
		    main[1][main[1].length-1] = TableLayout.FILL;
		    
		    
	    TableLayout tableLayout = new TableLayout(main);

		setLayout(tableLayout);
		
		setBackground(GUIConstants.BLUE_PANEL_COLOR);
		
		/*
		 * Implement titles
		 */
		

		int subjectColumn = COL_SUBJECT_TITLE;
		int numTimesIncludedColumn = COL_PERCENT;
		int totalQuestionsColumn = COL_FILTER;
		
		
		

		// Headers go in row 2. Only the subject header is bold and left-aligned; the other two are
		// plain and centred.
		add(createPanel("Subject", Color.white,
				GUIConstants.THIN_LINE_COLOR, true, false, false,-1), subjectColumn+","+2);
		
		add(createPanel("Selection", Color.white,
				GUIConstants.SUB_HEAD_BLUE_COLOR, false, true,true,-1), numTimesIncludedColumn+","+2);
	
		String TOTAL_QUESTIONS;
		
		// The third header names the count shown for the current mode, and unknown modes fall back
		// to "Available".
		switch (displayMode) {
			case ALL_QUESTIONS_MODE:
				TOTAL_QUESTIONS = "Available";
				break;
			case SAVED_QUESTIONS_MODE:
				TOTAL_QUESTIONS = "Saved Questions";
				break;
			case MULTIPLE_CHOICE_QUESTIONS_MODE:
				TOTAL_QUESTIONS = "Multipe Choice";
				break;
			case ESSAY_QUESTIONS_MODE:
				TOTAL_QUESTIONS = "LOS";
				break;
			default:
				TOTAL_QUESTIONS = "Available";
				break;
		}
	
		add(createPanel(TOTAL_QUESTIONS, Color.white,
				GUIConstants.SUB_HEAD_BLUE_COLOR, false, true,true,-1), totalQuestionsColumn+","+2);
		
		/*
		 * Implement body of table
		 */
		
		PerfCovData node;
		
		Color firstFontColor;
		int studySessionIndex;
		String subjectName;
		
		int currentRowIndex = ROW_BODY;
		
		// index of the displayed row, used for the weighting, the text fields and the table row
		int weightingIndex = 0;
		
		// The array is sized from getNumRowsToDisplay, while the loop walks all getNumRows rows.
		// Only displayed rows take a slot, and weightingIndex counts them.
		numberQuestionsText = new JTextField[customWeightingController.getNumRowsToDisplay()];
		
	 for (int i=0; i<customWeightingController.getNumRows();i++){
		 
		 node = customWeightingController.getRowData(i);
		 
		 
		 // A row is shown if it is a group or its study session is expanded; other rows use no
		 // table row and no weighting index.
		 if (node.getIsGroup() || customWeightingController.isStudySessionExpanded(node.getStudySessionIndex())) {

			 Util.debugMessage("TestCustWeightingPanel->render: Row: "+node.getLabel(AbstractResourceFactory.PERF_COV_ROW_LABEL_INDEX)+","+node.getStudySessionIndex());
			 
			 studySessionIndex = node.getStudySessionIndex();
			 
			 firstFontColor = node.getFirstFontColor();	
			 
			 subjectName = node.getLabel(AbstractResourceFactory.PERF_COV_ROW_LABEL_INDEX);
			 
			// Each displayed row goes in table row ROW_BODY + 2*weightingIndex, e.g. index 2 lands
			// in row 8, so the odd rows stay separators.
			add(createPanel(subjectName, firstFontColor,
					node.getColor(), false,false,false,studySessionIndex),  subjectColumn+","+(currentRowIndex + weightingIndex*2));


			int visibleColumn;
			Color questionLabelColor;
			boolean nodeBold = true;
			

			questionLabelColor = GUIConstants.PERF_LABEL_COLOR;
	
			
			// Chooses which label column of the node supplies the count for this mode; unknown
			// modes use the adjusted-available column.
			switch (displayMode) {
				case SAVED_QUESTIONS_MODE:
					visibleColumn = AbstractResourceFactory.PERF_COV_SAVED_LABEL_INDEX;
					break;
				case MULTIPLE_CHOICE_QUESTIONS_MODE:
					visibleColumn = 8;
					break;
				case ESSAY_QUESTIONS_MODE:
					visibleColumn = 9;
					break;
				case ALL_QUESTIONS_MODE:
					visibleColumn = AbstractResourceFactory.PERF_COV_ADJUSTED_AVAILABLE_LABEL_INDEX;
					break;
				default:
					visibleColumn = AbstractResourceFactory.PERF_COV_ADJUSTED_AVAILABLE_LABEL_INDEX;
					break;
			}
			
			int labelToDisplay;
			
			// The count also becomes the field's maximum, and a label that is not an integer gives
			// 120 instead.
			try {
				labelToDisplay = Integer.valueOf(node.getLabel(visibleColumn)).intValue();
			} catch (Exception e) {
				labelToDisplay = 120;
			}
	
			int min = 0;
			
			int max = labelToDisplay;
	
			String weightedText;
			
			// Uses the menu's saved weight for this position when the weighting array is long
			// enough, else 0; with weighting {5,3}, the third row gets 0.
			int defaultWeight = 0;
			if (MainMenu.getCurrentMenu().getWeighting().length > weightingIndex) {
				defaultWeight = MainMenu.getCurrentMenu().getWeighting()[weightingIndex];
			}
			
			weightedText = ""+defaultWeight;
			
			 add(createInputPanel(weightedText, questionLabelColor,
					 node.getColor(),weightingIndex, nodeBold, false,-1, min, max), numTimesIncludedColumn+","+(currentRowIndex + weightingIndex*2));
	
			// The raw label text is shown even when the parsed count fell back to 120.
			add(createPanel(node.getLabel(visibleColumn), questionLabelColor,
					node.getColor(), false, nodeBold,false, -1),totalQuestionsColumn+","+(currentRowIndex + weightingIndex*2));
			
			weightingIndex++;
		 }
	  }
	
		// Needed after removeAll and re-adding, so the new layout and children are laid out again.
		revalidate();

	
	}		
	
	
	
		
		/**
		 * Builds a one-label cell. titleOn makes the font bold; visibleColumn centres the label
		 * between glue, otherwise it is left-aligned with a 9-pixel indent.
		 */
		private static JPanel createPanel(final String text, final Color font, final Color background, boolean titleOn, boolean visibleColumn, boolean collapsable, int studySessionIndex) {
			
			JPanel panel = new JPanel();
			
			panel.setBackground(background);
			
			JLabel label = new JLabel(text);
			
			int currentBoldMode;
			
			if (titleOn) {
				currentBoldMode = Font.BOLD;
			} else {
				currentBoldMode = Font.PLAIN;
			}
			
			
			label.setFont(new Font("Helvetica", currentBoldMode, 12));
			
			label.setForeground(font);
			label.setBackground(background);
	
			
			label.setVerticalAlignment(JLabel.CENTER);
			
			panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
			
	
						
			if (visibleColumn) {
				label.setHorizontalAlignment(JLabel.CENTER);	
						
				panel.add(Box.createHorizontalGlue());
				
				label.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
				
				panel.add(label);
				
				panel.add(Box.createHorizontalGlue());
				
				
			} else {
				label.setHorizontalAlignment(JLabel.LEFT);
				
				label.setBorder(BorderFactory.createEmptyBorder(0,9,0,0));
				panel.add(label);
			}
			
			return panel;
		}
	
		/**
		 * Builds a numeric field bounded by min and max and starting at defaultText, and stores it
		 * in numberQuestionsText at index. Its document carries the row index and a propertyView
		 * of SUB_QUESTIONS_SAVED_FIELD in saved mode, SUB_QUESTIONS_FIELD otherwise.
		 */
		private JPanel createInputPanel(String defaultText, final Color font, final Color background,
				final int index, boolean titleOn, boolean collapsable, int studySessionIndex,   int min,
				int max ) {
			
			Util.debugMessage("Creating input panel of index "+index+". Default="+defaultText+",min="+min+",max="+max);
			
			JPanel panel = new JPanel();
			
			panel.setBackground(background);
			
			NumberFieldDocument numberQuestionsTextField = new NumberFieldDocument(min,max);
			numberQuestionsTextField.addDocumentListener(new QuestionDocumentListener());
			
			if (displayMode == SAVED_QUESTIONS_MODE) {
				numberQuestionsTextField.putProperty("propertyView","SUB_QUESTIONS_SAVED_FIELD");
			} else {
				numberQuestionsTextField.putProperty("propertyView","SUB_QUESTIONS_FIELD");
			}
			
			numberQuestionsTextField.putProperty("index",new Integer(index));
			
			JTextField numberQuestionsText = new JTextField(numberQuestionsTextField,defaultText,3);
					
			numberQuestionsText.setSize(20,12);
			numberQuestionsText.setFont(GUIConstants.NORMAL_FONT);
			numberQuestionsText.setForeground(Color.black);
			
			// Blank text becomes "0". A non-integer, a negative number or a document without an
			// Integer index shows an error and keeps focus. The verifier itself writes nothing to
			// the menu.
			numberQuestionsText.setInputVerifier(
				new InputVerifier() {
					public boolean verify(JComponent input) {
						JTextField tf = (JTextField)input;
						
						String s = tf.getText();
						int num;
						
						int index;
						
						try {
							index = ((Integer) tf.getDocument().getProperty("index")).intValue();
							
							/*
							 * If field is blank, set as zero
							 */
							if (s.equals("")) {
								num = 0;
								tf.setText("0");
							} else {
								num = Integer.valueOf(s).intValue();					
							}
							
							if (num < 0) {		
								throw new Exception();
							}
						} catch (Exception e) {
							ResourceFactory.showPopup("Enter a number","Please enter a positive number for 'number of questions'.",
									ResourceFactory.OK,JOptionPane.ERROR_MESSAGE);
							return false;
						}
						return true;
					}
		
				}
			);
		
			
			panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
			
			// render always passes true here, which centres the field between glue with no border;
			// false left-aligns it with a 9-pixel indent.
			if (titleOn) {
				numberQuestionsText.setHorizontalAlignment(JLabel.CENTER);	
						
				panel.add(Box.createHorizontalGlue());
				
				numberQuestionsText.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
				
				panel.add(numberQuestionsText);
				
				panel.add(Box.createHorizontalGlue());
				
				
			} else {
				numberQuestionsText.setHorizontalAlignment(JLabel.LEFT);
				
				numberQuestionsText.setBorder(BorderFactory.createEmptyBorder(0,9,0,0));
				panel.add(numberQuestionsText);
			}
			
			this.numberQuestionsText[index] = numberQuestionsText;
			
			return panel;
		}
	
	/**
	 * Handles events from both the controller and the menu; unrecognised names do nothing.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		 String propertyName = evt.getPropertyName();

		 if (propertyName.equals("TOGGLE_PROPERTY")) {
		 	render();
		 }  else if (propertyName.equals("PERF_COV_DATA_PROPERTY") || propertyName.equals("STATISTICS_SAVED_PROPERTY")) {
			 // Statistics are reloaded before the rebuild, so the shown counts reflect the change.
			 MainMenu.getCurrentMenu().getCurrentFactory().doLoadPerformanceStatisticsReport();

			 this.render();
		 } else if (propertyName.equals("PANEL_PROPERTY")) {
			 String panelName = (String) evt.getNewValue();
			 String oldPanelName = (String) evt.getOldValue();
			 
			 // Rebuilds whenever the customization panel is shown, and ignores switches to any
			 // other panel.
			 if (panelName.equals("QUIZ_CUSTOMIZATION_PANEL")) {

				 Util.debugMessage("TestCustWeightingPanel: Panel being displayed, re-render panel just in case stats have changed");
				 
				this.render();
			} 
			 } else if (propertyName.equals("NUMBER_OF_QUESTIONS_PROPERTY")) {

				 int originalNumOfQuestions = ((Integer) evt.getOldValue()).intValue();

				 int newNumOfQuestions = ((Integer) evt.getNewValue()).intValue();
				 Util.debugMessage("testCustWeightingPanel: original number of questions"+originalNumOfQuestions);
				 	
				 Util.debugMessage("testCustWeightingPanel: new number of questions: "+newNumOfQuestions);
				 
				 // The controller spreads the new total across rows for the current mode, and
				 // entry i goes into field i, so the distribution needs at least as many entries
				 // as the field array.
				 int [] customWeighting = CustomWeightingController.getController().getStudySessionDistribution(newNumOfQuestions, displayMode);
			
				 Util.debugMessage("TestCustWeightingPanel: Number of study sessions displayed are: "+numberQuestionsText.length);
				 Util.debugMessage("TestCustWeightingPanel: Size of weighting array: "+customWeighting.length);
				 
					for (int i=0; i<numberQuestionsText.length;i++) {
						// Slots that createInputPanel never filled stay null and are skipped.
						if (numberQuestionsText[i] != null) {
							Util.debugMessage("TestCustWeightingPanel: setting next text field of index "+i+" to "+customWeighting[i]);
							numberQuestionsText[i].setText(customWeighting[i]+"");
						}
					}
					
			 } else if (propertyName.equals("TEST_SUB_FILTER_PROPERTY")) {
				
				 /*
				  * If this is the saved questions panel, don't update.
				  * Otherwise change to new filter, and re-render.
				  */
					
					if (!isSavedPanel) {
					
						// The saved questions panel keeps its mode. Otherwise filters 0 to 3 map
						// to the matching mode, and any other value maps to ALL_QUESTIONS_MODE.
						int oldLosFilter = ((Integer) evt.getOldValue()).intValue();
						int newLosFilter = ((Integer) evt.getNewValue()).intValue();

						
						switch (newLosFilter) {
							case MainMenu.ALL_QUESTIONS_SUB_FILTER:
									displayMode = ALL_QUESTIONS_MODE;
								break; 
							case MainMenu.SAVED_QUESTIONS_SUB_FILTER:
								displayMode = SAVED_QUESTIONS_MODE;
								break;
							case MainMenu.MULTIPLE_CHOICE_SUB_FILTER:
								displayMode = MULTIPLE_CHOICE_QUESTIONS_MODE;
								break;
							case MainMenu.ESSAY_SUB_FILTER:
								displayMode = ESSAY_QUESTIONS_MODE;
								break;
							default:
								displayMode = ALL_QUESTIONS_MODE;
						}
							
					// Rebuilds even when the filter maps to the mode already in use.
					render();
					
				 }
			 }
			 
		}
		
		/**
		 * Asks for its whole preferred size as the viewport size.
		 */
		public Dimension getPreferredScrollableViewportSize() {
	        return getPreferredSize();
	    }
	
		
	    public int getScrollableUnitIncrement(Rectangle visibleRect,
	                                          int orientation,
	                                          int direction) {
		// Each arrow step scrolls 5 pixels, whatever the orientation or direction.
		return 5;
	    }
	
	    public int getScrollableBlockIncrement(Rectangle visibleRect,
	                                           int orientation,
	                                           int direction) {
				// A block scroll moves 70% of the visible height, e.g. 300 pixels visible gives
				// 210.
				return (int) (0.7 * visibleRect.getHeight());
				
	    }
	
	    /**
	     * Width follows the viewport, so the FILL subject column stretches; height does not, so
	     * the table scrolls vertically.
	     */
	    public boolean getScrollableTracksViewportWidth() {
	        return true;
	    }
	
	    public boolean getScrollableTracksViewportHeight() {
	        return false;
	    }
	
	   
}
