/*
 * Central store of the UI's icons, CSS and help text and the test and stats URLs, kept in static
 * fields that any class can read. preloadImages must run after MainMenu has a current menu and
 * factory: it reads the text resources through that factory, finds the test file on the class path
 * if no URL was set, then fills each icon field through loadImage. loadImage falls back to the
 * flag image when a load throws, and ends the application through Util.exitApp if that also fails.
 * showPopup, showScrollWindow and checkVersion are dialog helpers that go through TestBankStarter
 * or open their own Swing frame.
 */
package com.ar.garvarix.ui.resources;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public final class ResourceFactory {

	public static final int REMOTE = 1;
	public static final int LOCAL = 2;
	public static final String JAVASCRIPT_SUCCESS="1";

	/**
	 * Holds the same array object as TestBankStarter.OK, read once when this class is initialized;
	 * it is not a copy, so a change to an element shows up in both places.
	 */
	public static String[] OK = TestBankStarter.OK;
	
	public static String[] OK_CANCEL = { "OK", "CANCEL" } ;
		 
  
	public static URL IMAGES_DIRECTORY_URL = null;
	/**
	 * Read and written only through the synchronized accessors below. preloadImages fills it from
	 * the class path only while it is still null, so a URL passed to setTestUrl before that call
	 * is kept.
	 */
	private static URL testUrl = null;
	/**
	 * Nothing in this class fills this field; it changes only through setStatsUrl.
	 */
	private static URL statsUrl = null;
	
	/**
	 * Public and not final: preloadImages looks up "files/" plus this name, so a new value must be
	 * set before that call to have any effect.
	 */
	public static String TEST_FILE_NAME = "Test.xml";

	public static final String STATS_URL_NAME = "";

	/**
	 * The image and text names below are keys handed to the current AbstractResourceFactory, which
	 * decides where they are read from. FLAG_ICON_NAME also serves as the fallback image in
	 * loadImage.
	 */
	private static final String LOGO_ICON_NAME ="logo_200_trans.gif";
	private static final String FLAG_ICON_NAME = "flagged.gif";
	private static final String APPLICATION_ICON_NAME = "globe_grey16.gif";
	private static final String FLAG_ICON_OFF_NAME = "flagged_big_off.gif";
	private static final String FLAG_ICON_ON_NAME  = "flagged_big_on.gif";
  
	private static final String NSA_ICON_ON_NAME =
		  "never_see_again_big_on.gif";
	private static final String NSA_ICON_OFF_NAME = 
		 "never_see_again_big_off.gif";
	 
	private static final String BOOKMARK_ICON_ON_NAME="bookmarked_big_on.gif";
	private static final String BOOKMARK_ICON_OFF_NAME="bookmarked_big_off.gif";

	private static final String RED_X_NAME = "red_x2.gif";
	private static final String GREEN_CHECKMARK_NAME = "green_checkmark2.gif";
	private static final String RADIO_ON_NAME = "radio_button_on.gif";
	private static final String RADIO_OFF_NAME = "radio_button_off.gif";

	private static final String GLOSSARY_SEARCH_ICON_NAME = "glossary_search.gif";
	private static final String STATUS_TEXT_ICON_NAME = "status_text.gif";
	private static final String RESULTS_TEXT_ICON_NAME = "results_text.gif";
	private static final String PRINT_TEXT_ICON_NAME = "print_text.gif";
	private static final String END_TEXT_ICON_NAME = "end_text.gif";
	private static final String PAUSE_TEXT_ICON_NAME = "pause_text.gif";
	private static final String RESUME_TEXT_ICON_NAME = "resume_text.gif";
	private static final String REPORT_TEXT_ICON_NAME = "report_text.gif";
	private static final String CHECK_ANSWER_ICON_NAME="check_answer.gif";
	private static final String SHOW_ANSWER_ICON_NAME="show_answer.gif";
	private static final String SHOW_RATIONALE_ICON_NAME="show_rationale.gif";

	private static final String NEXT_ICON_NAME = "next.gif";
	private static final String PREVIOUS_ICON_NAME = "previous.gif";
	private static final String GRAY_SELECTION_BOX_ICON_NAME = "gray_selection_box.gif";
	private static final String BLUE_SELECTION_BOX_ICON_NAME= "blue_selection_box.gif";
	private static final String TIMER_ICON_NAME = "timer_trans_inter.gif";
	private static final String PROGRESS_ICON_NAME = "status_trans.gif";
	private static final String REVIEW_TEXT_ICON_NAME = "review_text.gif";

	/**
	 * These four are read as text through getCssText, and that includes the help HTML.
	 */
	private static final String HTML_CSS_NAME = "html.css.txt";
	private static final String PRINTING_CSS_NAME = "printing.css.txt";
	private static final String GLOSSARY_CSS_NAME = "glossary.css.txt";
	private static final String HELP_HTML_NAME = "help.html.txt";

	private static final String MAIN_REVIEW_NAME = "review_off_s.gif";
	private static final String MAIN_PERFORMANCE_NAME = "performance_off_s.gif";
	private static final String MAIN_EXAM_NAME = "exam_simulation_off_s.gif";
	private static final String MAIN_PRACTICE_NAME = "practice_off_s.gif";
	private static final String MAIN_REVIEW_OVER_NAME = "review_over_s.gif";
	private static final String MAIN_PERFORMANCE_OVER_NAME = "performance_over_s.gif";
	private static final String MAIN_EXAM_OVER_NAME = "exam_simulation_over_s.gif";
	private static final String MAIN_PRACTICE_OVER_NAME = "practice_over_s.gif";
	private static final String MODE_PRACTICE_OVER_NAME = "mode_practice_over.gif";
	private static final String MODE_PRACTICE_ON_NAME = "mode_practice_on.gif";
	private static final String MODE_PRACTICE_OFF_NAME = "mode_practice_off.gif";
	private static final String MODE_EXAM_OVER_NAME = "mode_exam_over.gif";
	private static final String MODE_EXAM_ON_NAME = "mode_exam_on.gif";
	private static final String MODE_EXAM_OFF_NAME = "mode_exam_off.gif";
	private static final String MODE_PREVIEW_OVER_NAME = "mode_preview_over.gif";
	private static final String MODE_PREVIEW_ON_NAME = "mode_preview_on.gif";
	private static final String MODE_PREVIEW_OFF_NAME = "mode_preview_off.gif";
	private static final String QUESTION_NAME = "question.gif";
	private static final String BEGIN_NAME = "begin.gif";
	private static final String MAIN_MENU_NAME = "mainmenu.gif";
	private static final String EXAM_TAB_OFF_NAME = "exam_tab_off.gif";
	private static final String EXAM_TAB_ON_NAME = "exam_tab_on.gif";
	private static final String EXAM_TAB_OVER_NAME = "exam_tab_over.gif";
	private static final String SUBJECT_TAB_OFF_NAME = "subject_tab_off.gif";
	private static final String SUBJECT_TAB_ON_NAME = "subject_tab_on.gif";
	private static final String SUBJECT_TAB_OVER_NAME = "subject_tab_over.gif";
	private static final String KEYWORD_TAB_OFF_NAME = "keyword_tab_off.gif";
	private static final String KEYWORD_TAB_ON_NAME = "keyword_tab_on.gif";
	private static final String KEYWORD_TAB_OVER_NAME = "keyword_tab_over.gif";
	private static final String SAVED_TAB_OFF_NAME = "saved_tab_off.gif";
	private static final String SAVED_TAB_ON_NAME = "saved_tab_on.gif";
	private static final String SAVED_TAB_OVER_NAME = "saved_tab_over.gif";
	private static final String RESET_NAME = "reset.gif";
	private static final String PRINT_NAME = "print.gif";



	/**
	 * Every icon field stays null until preloadImages has assigned it, so UI code that reads one
	 * earlier gets null.
	 */
	public static ImageIcon APPLICATION_ICON;
	public static ImageIcon LOGO_ICON;
	public static ImageIcon FLAG_ICON;
	public static ImageIcon FLAG_ICON_OFF;
	public static ImageIcon FLAG_ICON_OVER_OFF;
	public static ImageIcon FLAG_ICON_ON;
	public static ImageIcon FLAG_ICON_OVER_ON;
	public static ImageIcon RED_X_ICON;
	public static ImageIcon GREEN_CHECKMARK_ICON;
	public static ImageIcon RADIO_ON_ICON;
	public static ImageIcon RADIO_OFF_ICON;
	public static ImageIcon NSA_ON_ICON;
	public static ImageIcon NSA_OFF_ICON;
	public static ImageIcon BOOKMARK_ON_ICON;
	public static ImageIcon BOOKMARK_OFF_ICON;
	public static ImageIcon GLOSSARY_SEARCH_ICON;
	public static ImageIcon STATUS_TEXT_ICON;
	public static ImageIcon RESULTS_TEXT_ICON;
	public static ImageIcon PRINT_TEXT_ICON;
	public static ImageIcon END_TEXT_ICON;
	public static ImageIcon PAUSE_TEXT_ICON;
	public static ImageIcon RESUME_TEXT_ICON;
	public static ImageIcon REPORT_TEXT_ICON;
	public static ImageIcon REVIEW_TEXT_ICON;
	public static ImageIcon CHECK_ANSWER_ICON;
	public static ImageIcon SHOW_ANSWER_ICON;
	public static ImageIcon SHOW_RATIONALE_ICON;
	public static ImageIcon NEXT_ICON;
	public static ImageIcon PREVIOUS_ICON;
	public static ImageIcon GRAY_SELECTION_BOX_ICON;
	public static ImageIcon BLUE_SELECTION_BOX_ICON;
	public static ImageIcon TIMER_ICON;
	public static ImageIcon PROGRESS_ICON;
	/**
	 * Filled by preloadImages from the .txt resources named above.
	 */
	public static String HTML_CSS_TEXT;
	public static String PRINTING_CSS_TEXT;
	public static String GLOSSARY_CSS_TEXT;
	public static String HELP_HTML_TEXT;
	public static ImageIcon MAIN_REVIEW_ICON;
	public static ImageIcon MAIN_PERFORMANCE_ICON;
	public static ImageIcon MAIN_EXAM_ICON;
	public static ImageIcon MAIN_PRACTICE_ICON;
	public static ImageIcon MAIN_REVIEW_OVER_ICON;
	public static ImageIcon MAIN_PERFORMANCE_OVER_ICON;
	public static ImageIcon MAIN_EXAM_OVER_ICON;
	public static ImageIcon MAIN_PRACTICE_OVER_ICON;
	public static ImageIcon MODE_PRACTICE_OVER_ICON;
	public static ImageIcon MODE_PRACTICE_ON_ICON;
	public static ImageIcon MODE_PRACTICE_OFF_ICON;
	public static ImageIcon MODE_EXAM_OVER_ICON;
	public static ImageIcon MODE_EXAM_ON_ICON;
	public static ImageIcon MODE_EXAM_OFF_ICON;
	public static ImageIcon MODE_PREVIEW_OVER_ICON;
	public static ImageIcon MODE_PREVIEW_ON_ICON;
	public static ImageIcon MODE_PREVIEW_OFF_ICON;
	public static ImageIcon QUESTION_ICON;
	public static ImageIcon BEGIN_ICON;
	public static ImageIcon MAIN_MENU_ICON;
	public static ImageIcon EXAM_TAB_OFF_ICON;
	public static ImageIcon EXAM_TAB_ON_ICON;
	public static ImageIcon EXAM_TAB_OVER_ICON;
	public static ImageIcon SUBJECT_TAB_OFF_ICON;
	public static ImageIcon SUBJECT_TAB_ON_ICON;
	public static ImageIcon SUBJECT_TAB_OVER_ICON;
	public static ImageIcon KEYWORD_TAB_OFF_ICON;
	public static ImageIcon KEYWORD_TAB_ON_ICON;
	public static ImageIcon KEYWORD_TAB_OVER_ICON;
	public static ImageIcon SAVED_TAB_OFF_ICON;
	public static ImageIcon SAVED_TAB_ON_ICON;
	public static ImageIcon SAVED_TAB_OVER_ICON;
	public static ImageIcon PRINT_ICON;
	public static ImageIcon RESET_ICON;



	/**
	 * Only static members are used, so no instance is ever made.
	 */
	private ResourceFactory(){}

	/**
	 * Needs MainMenu.getCurrentMenu() to return a menu; the frame comes from that menu, not from
	 * this class.
	 */
	public static Component getMainFrame() {
		return MainMenu.getCurrentMenu().getMainFrame();
	}

	public static AbstractResourceFactory getCurrentFactory(){
		return MainMenu.getCurrentMenu().getCurrentFactory();
	}

	/**
	 * Call once the current menu has a factory. The four text reads sit outside any try block, so
	 * an exception from getCssText goes to the caller rather than to exitApp.
	 */
	public static void preloadImages() {
		AbstractResourceFactory resourceFactory =
			MainMenu.getCurrentMenu().getCurrentFactory();
	  
		
		HTML_CSS_TEXT = resourceFactory.getCssText(HTML_CSS_NAME);
		GLOSSARY_CSS_TEXT = resourceFactory.getCssText(GLOSSARY_CSS_NAME);
		PRINTING_CSS_TEXT = resourceFactory.getCssText(PRINTING_CSS_NAME);
		HELP_HTML_TEXT = resourceFactory.getCssText(HELP_HTML_NAME);

		try {
			// Only an unset URL is resolved. The Class object used for the lookup is cached in
			// resourceFactoryClass after its first use.
			if (getTestUrl() == null ){
			// Class.getResource resolves a relative name against this class's package, so
			// "files/Test.xml" becomes com/ar/garvarix/ui/resources/files/Test.xml on the class
			// path. A missing file gives null rather than an exception, so the URL can still be
			// null afterwards.
			setTestUrl(
						(resourceFactoryClass==null ? (resourceFactoryClass = ResourceFactory.classForName("com.ar.garvarix.ui.resources.ResourceFactory")): resourceFactoryClass)
			.getResource("files/" + TEST_FILE_NAME));
			}


		} catch (Exception e) {
			// Only exceptions reach this point; a missing file makes getResource give null, which
			// does not throw, so setting the URL does not end the app that way.
			Util.debugMessage(e);
			Util.exitApp("Error 108\nThere was an unexpected fatal error."
			 + "\nThe URL of the test or stats could not be set."
			 + "\nNote this error number and refer to "  
			 	+ "http://www.testbank-vendor.example/support"
			 + " for support.\nThe program will close. "
			 + "Please try again."); 
		}
		try {
		  Util.perfEntry("Image loading start");
		   // loadImage handles its own load failures, so this outer catch only sees what escapes
		   // it. Icons are assigned in this order, so a fatal exit part way through leaves the
		   // later fields null.
		   NEXT_ICON = loadImage(NEXT_ICON_NAME);
		   APPLICATION_ICON = loadImage(APPLICATION_ICON_NAME);
		   LOGO_ICON = loadImage(LOGO_ICON_NAME);
		   GRAY_SELECTION_BOX_ICON 
		   			= loadImage(GRAY_SELECTION_BOX_ICON_NAME);
		   BLUE_SELECTION_BOX_ICON 
		   			= loadImage(BLUE_SELECTION_BOX_ICON_NAME);
		   GLOSSARY_SEARCH_ICON = loadImage(GLOSSARY_SEARCH_ICON_NAME);
		   STATUS_TEXT_ICON = loadImage(STATUS_TEXT_ICON_NAME);
		   RESULTS_TEXT_ICON = loadImage(RESULTS_TEXT_ICON_NAME);
		   PRINT_TEXT_ICON = loadImage(PRINT_TEXT_ICON_NAME);
		   END_TEXT_ICON = loadImage(END_TEXT_ICON_NAME);
		   PAUSE_TEXT_ICON = loadImage(PAUSE_TEXT_ICON_NAME);
		   RESUME_TEXT_ICON = loadImage(RESUME_TEXT_ICON_NAME);
		   REVIEW_TEXT_ICON = loadImage(REVIEW_TEXT_ICON_NAME);
		   REPORT_TEXT_ICON = loadImage(REPORT_TEXT_ICON_NAME);
		   TIMER_ICON = loadImage(TIMER_ICON_NAME);
		   FLAG_ICON = loadImage(FLAG_ICON_NAME);
		   PREVIOUS_ICON = loadImage(PREVIOUS_ICON_NAME);
		   PROGRESS_ICON = loadImage(PROGRESS_ICON_NAME);
		   FLAG_ICON_OFF = loadImage(FLAG_ICON_OFF_NAME);
		   FLAG_ICON_ON  = loadImage(FLAG_ICON_ON_NAME);
		   NSA_ON_ICON = loadImage(NSA_ICON_ON_NAME);
		   NSA_OFF_ICON = loadImage(NSA_ICON_OFF_NAME);
		   BOOKMARK_ON_ICON = loadImage(BOOKMARK_ICON_ON_NAME);
		   BOOKMARK_OFF_ICON = loadImage(BOOKMARK_ICON_OFF_NAME);
		   RED_X_ICON = loadImage(RED_X_NAME);
		   RADIO_ON_ICON = loadImage(RADIO_ON_NAME);
		   RADIO_OFF_ICON = loadImage(RADIO_OFF_NAME);
		   GREEN_CHECKMARK_ICON = loadImage(GREEN_CHECKMARK_NAME);
		   CHECK_ANSWER_ICON = loadImage(CHECK_ANSWER_ICON_NAME);
		   SHOW_ANSWER_ICON = loadImage(SHOW_ANSWER_ICON_NAME);
		   SHOW_RATIONALE_ICON = loadImage(SHOW_RATIONALE_ICON_NAME);
		   MAIN_PERFORMANCE_ICON = loadImage(MAIN_PERFORMANCE_NAME);
		   MAIN_EXAM_ICON = loadImage(MAIN_EXAM_NAME);
		   MAIN_PRACTICE_ICON = loadImage(MAIN_PRACTICE_NAME);
		   MAIN_REVIEW_ICON = loadImage(MAIN_REVIEW_NAME);
		   MAIN_PERFORMANCE_OVER_ICON 
		   			  = loadImage(MAIN_PERFORMANCE_OVER_NAME);
		   MAIN_EXAM_OVER_ICON = loadImage(MAIN_EXAM_OVER_NAME);
		   MAIN_PRACTICE_OVER_ICON = loadImage(MAIN_PRACTICE_OVER_NAME);
		   MAIN_REVIEW_OVER_ICON = loadImage(MAIN_REVIEW_OVER_NAME);
		   MODE_PRACTICE_OVER_ICON = loadImage(MODE_PRACTICE_OVER_NAME);
		   MODE_PRACTICE_ON_ICON = loadImage(MODE_PRACTICE_ON_NAME);
		   MODE_PRACTICE_OFF_ICON = loadImage(MODE_PRACTICE_OFF_NAME);
		   MODE_EXAM_OVER_ICON = loadImage(MODE_EXAM_OVER_NAME);
		   MODE_EXAM_ON_ICON = loadImage(MODE_EXAM_ON_NAME);
		   MODE_EXAM_OFF_ICON = loadImage(MODE_EXAM_OFF_NAME);
		   MODE_PREVIEW_OVER_ICON = loadImage(MODE_PREVIEW_OVER_NAME);
		   MODE_PREVIEW_ON_ICON = loadImage(MODE_PREVIEW_ON_NAME);
		   MODE_PREVIEW_OFF_ICON = loadImage(MODE_PREVIEW_OFF_NAME);
		   QUESTION_ICON = loadImage(QUESTION_NAME);
		   BEGIN_ICON = loadImage(BEGIN_NAME);
		   MAIN_MENU_ICON = loadImage(MAIN_MENU_NAME);
		   EXAM_TAB_ON_ICON = loadImage(EXAM_TAB_ON_NAME);
		   EXAM_TAB_OFF_ICON = loadImage(EXAM_TAB_OFF_NAME);
		   EXAM_TAB_OVER_ICON = loadImage(EXAM_TAB_OVER_NAME);
		   SUBJECT_TAB_ON_ICON = loadImage(SUBJECT_TAB_ON_NAME);
		   SUBJECT_TAB_OFF_ICON = loadImage(SUBJECT_TAB_OFF_NAME);
		   SUBJECT_TAB_OVER_ICON = loadImage(SUBJECT_TAB_OVER_NAME);
		   KEYWORD_TAB_ON_ICON = loadImage(KEYWORD_TAB_ON_NAME);
		   KEYWORD_TAB_OFF_ICON = loadImage(KEYWORD_TAB_OFF_NAME);
		   KEYWORD_TAB_OVER_ICON = loadImage(KEYWORD_TAB_OVER_NAME);
		   SAVED_TAB_ON_ICON = loadImage(SAVED_TAB_ON_NAME);
		   SAVED_TAB_OFF_ICON = loadImage(SAVED_TAB_OFF_NAME);
		   SAVED_TAB_OVER_ICON = loadImage(SAVED_TAB_OVER_NAME);
		   PRINT_ICON = loadImage(PRINT_NAME);
		   RESET_ICON = loadImage(RESET_NAME);

		   Util.perfEntry("Image loading end");
		} catch (Exception e) {
			// Any exception that escapes the icon loads ends the application with Error 107.
			Util.debugMessage(e);
			Util.exitApp("Error 107\nThere was an unexpected fatal error."
			 + "\nAn image could not be loaded."
			 + "\nNote this error number and refer to "  
			 + "http://www.testbank-vendor.example/support" 
			 + " for support.\nThe program will close. "
			 + "Please try again."); 
			
		}

	}

	/**
	 * Asks the current factory for the named image. If that throws, it logs the failure and loads
	 * FLAG_ICON_NAME instead. If the second load also throws, the image name is added to the Error
	 * 107 message and the app exits. A null returned without an exception is passed through as is.
	 */
	private static ImageIcon loadImage(String imageName){
		
		// The factory is looked up again on every call, so a change of current factory during
		// preloadImages changes where the later images come from.
		AbstractResourceFactory resourceFactory =
						MainMenu.getCurrentMenu().getCurrentFactory();

		ImageIcon icon = null;
		try{
		  icon = resourceFactory.getImage(imageName);
		}catch(Exception e){
			Util.debugMessage(e);
			Util.debugMessage("Resource Factory Image Loading Problem with " 
								+ imageName);
			try{
					icon = resourceFactory.getImage(FLAG_ICON_NAME);
			}catch(Exception e1){
				Util.debugMessage(e1);
				Util.exitApp("Error 107\nThere was an unexpected fatal error."
					 + "\nAn image could not be loaded."
					 + "\nNote this error number and refer to "  
					 + "http://www.testbank-vendor.example/support" 
					 + " for support.\nThe program will close. "
					 + "Please try again." + imageName); 
			}
		}
		return icon;
	}	
	
	/**
	 * All four URL accessors are static synchronized, so they share the class lock with showPopup.
	 * While any thread is inside showPopup, the URL getters and setters wait.
	 */
	public static synchronized void setTestUrl(final URL testUrl){
		ResourceFactory.testUrl = testUrl;
	}

	public static synchronized void setStatsUrl(final URL statsUrl){
		ResourceFactory.statsUrl = statsUrl;
	}
		
	public static synchronized URL getTestUrl(){
		return testUrl;
	}

	public static synchronized URL getStatsUrl(){
		return statsUrl;
	}
	
	/**
	 * Passes the dialog to TestBankStarter.showPopup and returns whatever int that call gives
	 * back. It then gives focus back to the main frame, so like getMainFrame it needs a current
	 * menu.
	 */
	public static synchronized int showPopup(final String title,
											 final String message,
											 final Object[] options,
											 final int messageType){
		
		int returnInt = TestBankStarter.showPopup(title, 
												  	message, 
												  	options, 
												  	messageType);
		
		// getMainFrame is called twice here, and each call looks up the current menu again.
		if (getMainFrame() != null){
			getMainFrame().requestFocus();
		}
		
		return returnInt;
		
	}


	/**
	 * Each call opens a new, separate frame with the given title. Closing it disposes it.
	 */
	public static void showScrollWindow(final int width,
								  final int height, 
								  final String mimeType,
								  final String title, 
								  final String htmlText){
		
		JFrame debugFrame = new JFrame(title);
		debugFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		debugFrame.setSize(width,height);
		debugFrame.getContentPane().setLayout(new BorderLayout());
		JEditorPane internalTextPane = new JEditorPane();
		// The setContentType(mimeType) call below replaces this type. The text is therefore parsed
		// as mimeType says: with text/plain, for example, tags show up literally.
		internalTextPane.setContentType("text/html");
		internalTextPane.setEditable(false);
		JScrollPane internalScrollPane = new JScrollPane(internalTextPane);
		// This must come before setText, because setText parses the string with the editor kit for
		// the content type in force at that moment.
		internalTextPane.setContentType(mimeType);
		internalTextPane.setText(htmlText);
		// Moves the view back to the start of the text, so the window opens scrolled to the top.
		internalTextPane.setCaretPosition(0);
		debugFrame.getContentPane().add(internalScrollPane,
										BorderLayout.CENTER);
		debugFrame.setVisible(true);
	}

	/**
	 * Only warns: it shows a popup when the java.version property contains neither "1.3" nor
	 * "1.4", and execution carries on either way. For example, "1.4.2_05" gives no popup, while
	 * "1.5.0" shows Messages.WRONG_VERSION("1.5.0").
	 */
	public static void checkVersion(){
		
		String version = System.getProperty("java.version");
		// The single & evaluates both indexOf calls, but the result is the same as with &&.
		if ( version.indexOf("1.3") < 0 & version.indexOf("1.4") < 0){
			showPopup("Wrong java version", 
				Messages.WRONG_VERSION(version), 
				TestBankStarter.OK, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/*
	 	Loads a class by name, rethrowing a missing class as
		NoClassDefFoundError. Used to lazily resolve resourceFactoryClass.
		*/
    static Class classForName(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
   	}
  /**
   * Caches ResourceFactory's own Class object. It is null until preloadImages first needs the
   * class-path lookup, and it is filled through classForName.
   */
  private static Class resourceFactoryClass;

}
