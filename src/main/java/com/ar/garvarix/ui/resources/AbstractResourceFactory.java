package com.ar.garvarix.ui.resources;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.xml.XmlTestSaver;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Class for loading files and resources into the application.
 * <p>
 * Differet versions of this class will enable the application to work with
 * different sets of resources.
 */
public abstract class AbstractResourceFactory {

    /** Directory of resource files. */
    protected static final String FILE_DIR = "files";
    
    /**
     * Label indexes for the performance coverage report, numbered 0 to 7 with no gaps.
     */
    public static final int PERF_COV_ROW_LABEL_INDEX = 0;
    public static final int PERF_COV_AVERAGE_SCORE_LABEL_INDEX = 1;
    public static final int PERF_COV_TIME_SCORE_LABEL_INDEX = 2; 
    public static final int PERF_COV_QUESTIONS_COVERED_LABEL_INDEX = 3;
    public static final int PERF_COV_AVAILABLE_LABEL_INDEX = 4;
    public static final int PERF_COV_SAVED_LABEL_INDEX = 5;
    public static final int PERF_COV_NEVER_SEE_LABEL_INDEX = 6;
    public static final int PERF_COV_ADJUSTED_AVAILABLE_LABEL_INDEX = 7;
    

    /**
     * Use the class class loader to load an image.
     * @param filename  the filename of the image to load
     * @return ImageIcon  newly created image.
     * @throws Exception  if an error occurs.
     */
    ImageIcon getImage(final String filename) throws Exception {
        ImageIcon ii = null;
        // The path resolves relative to this class's package under "files/". A missing resource
        // throws instead of returning null.
        final URL url = AbstractResourceFactory.class.getResource(FILE_DIR + "/" + filename);
        if (url != null) {
            final Image ima = java.awt.Toolkit.getDefaultToolkit().getImage(url);
            ii = new ImageIcon(ima);
        } else {
            throw new Exception("Could not find Image");
        }
        return ii;
    }

    /**
     * Load a CSS file.
     * @param cssFile filename of CSS file to load.
     * @return String contents of the CSS file
     */
    String getCssText(final String cssFile) {
        // Any failure to find or read the file ends in exitApp, with no fallback stylesheet.
        final StringBuffer sbCSS = new StringBuffer();

        try {
            final URL cssURL = AbstractResourceFactory.class.getResource(FILE_DIR + "/" + cssFile);
            if (null == cssURL) {
                throw ( new Exception("CSS PROBLEM..."));
            }
            final InputStream is = cssURL.openStream();
            final BufferedInputStream buffInStream = new BufferedInputStream(is);

            final DataInputStream dataInStream = new DataInputStream(buffInStream);
            String inString = "";

            // readLine strips line terminators, so lines are joined with no separator. A token
            // split across two lines merges into one.
            for ( ; null != (inString = dataInStream.readLine()); ) {
                sbCSS.append(inString);
            }
            dataInStream.close();

        } catch (Exception e) {
            Util.debugMessage(e);
            Util.exitApp("Error 117\nThere was an unexpected fatal error.\nThe abstract resource factory threw an excpetion.\nNote this error number and refer to http://www.vendor.example/support for support.\nThe program will close. Please try again.");
        }
        return ( sbCSS.toString());
    }

    // methods that external users call.
    /** Exit application. */
    public abstract void exit();

    /** show the print dialog. */
    public abstract void doPrint();

    /** report problems. */
    public abstract void doReportIssue();

    /** Do glossary search.*/
    public abstract void doGlossarySearch(final String term);

    /** cancel.
     * @return boolean true if the application would really like to exit.
     */
    public boolean doMainMenu() {
       
    	// The user is asked only when the menu is not ready to close. Only a response equal to
    	// OK_OPTION (0, the first button) proceeds; the second button or closing the popup returns
    	// false.
    	if (!MainMenu.getCurrentMenu().isReadyToClose()) {
	       	final int response = ResourceFactory.showPopup
	        		(
	        				"Alert",
	        				"Are you sure you want to exit to the main menu?",
	        				new String[] {"Go to main menu", "No, do not close the test"},
	        				JOptionPane.QUESTION_MESSAGE
	        		);
	       	switch (response){
	       		case JOptionPane.OK_OPTION:
	       			MainMenu.getCurrentMenu().getCurrentFactory().saveStatistics();
	       			MainMenu.getCurrentMenu().setReadyToClose(true);
	       			return true;
	       		default:
	       			return false;
	       	}
       	} else{
       		 
			// When already ready to close, statistics are saved without asking about leaving.
			MainMenu.getCurrentMenu().getCurrentFactory().saveStatistics();
			MainMenu.getCurrentMenu().setReadyToClose(true);
			return true;
       	}

    }

    /** show performance coverage window.*/
    public abstract void doPerformanceCoverage();

    /** reset statistics. */
    public abstract void resetStatistics();

    /** load performance statistics report. */
    public abstract void doLoadPerformanceStatisticsReport();

    /** search glossary. */
    public abstract void doSearchGlossary();

    /**
     * parse test.
     * @return whether the test was successfully parsed.
     */
    public abstract boolean parseTest();
    
    /**
     * Whether showing print is appropriate.
     * @return boolean
     */
    public abstract boolean showPrintStatus();


    /**
     * Ask the user if statistics should be saved.
     */
    public void saveStatistics(){
        
        // Returns early with no test or when stats were already sent, so the user is asked at most
        // once per test.
        if(Test.getCurrentTest() == null){
            return;
        }
        if(Test.getCurrentTest().isAlreadySentStats()){
        	return;
        }
        
        String alertText = "";
        final Test qt = Test.getCurrentTest();
        if (qt != null) {
            // These modes get a prompt that leaves out results; every other mode includes them.
            switch(qt.getTestMode()){
                case Test.PREVIEW_MODE:
                case Test.PREVIEW_ANSWER_MODE:
                case Test.PREVIEW_RATIONALE_MODE:
                case Test.PREVIEW_ESSAY_MODE:
                case Test.PREVIEW_ESSAY_ANSWER_MODE:
                    alertText = "Do you want to save changes \n(saved questions and \"never see again\" questions)?";
                    break;
                default:
                    alertText = "Do you want to save changes \n(results, saved questions, and \"never see again\" questions)?";
                    break;
            }
        }
        
        final int response = ResourceFactory.showPopup("Statistics Dialog", alertText, new String[] {
            "Save Changes", "Don't Save Changes"
        }, JOptionPane.QUESTION_MESSAGE);
        // The flag is set before the answer is checked, so "Don't Save Changes" also counts as
        // sent and the question is not asked again.
        Test.getCurrentTest().setAlreadySentStats(true);
        switch (response) {
            case JOptionPane.OK_OPTION:
                final JDialog waitDialog = TestBankStarter.showPopup("Save test data", "Saving test information to server..", true);
                // The one-element array lets the anonymous thread hand back the server reply. It
                // keeps "Operation interrupted." if the post never assigns it.
                final String data[] = new String[1];
                data[0] = "Operation interrupted.";
                
                // The save and post run on this thread while the wait dialog blocks the caller.
                // Hiding the dialog when done is what lets the caller continue.
                final Thread updateThread = new Thread() {
                    public void run() {
                        TestBankStarter.setProgressBarValue(5);
                        final String xmlSaveTest = XmlTestSaver.xmlSaveTest();
                        TestBankStarter.setProgressBarValue(15);
                        Util.debugMessage("PanelCards: XML: " + xmlSaveTest);
                        data[0] = XmlTestSaver.doPost(ResourceFactory.getStatsUrl(), "xmlStats", xmlSaveTest);
                        TestBankStarter.setProgressBarValue(95);
                        
                        if (null != waitDialog) {
                            waitDialog.show(false);
                        }
                    }
                };
                // started once the dialog shows, so that it cannot be hidden before it is shown
                waitDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowOpened(java.awt.event.WindowEvent e) {
                        updateThread.start();
                    }
                });
                waitDialog.setSize(300, 150);
                waitDialog.setLocationRelativeTo(TestBankStarter.getCurrentStarter().getMainFrame());
                // Returns only after updateThread hides the dialog.
                waitDialog.show(true);
                waitDialog.dispose();
                
            // Read only after the wait dialog closed, so it holds the post's reply or the default
            // text.
            final JOptionPane optionPane = 
            		new JOptionPane
            		(
            				data[0],
						JOptionPane.INFORMATION_MESSAGE
            		);
            optionPane.setOptions(ResourceFactory.OK);

            final JDialog resultsDialog = 
            		optionPane.createDialog
            		(
            				TestBankStarter.getCurrentStarter().getParent(),
            				"Results..."
            		);
            resultsDialog.setLocationRelativeTo(TestBankStarter.getCurrentStarter().getMainFrame());

            
            // Hides the results dialog after 3 seconds, so show() below returns even if the user
            // never presses OK.
            final Thread dialogThread = new Thread() {
					public void run() { 
                     try{
                         Thread.sleep(3000);
                     }catch(Exception e){
                         //just eat it
                     }
                     if(null != resultsDialog){
                        resultsDialog.show(false); 
                     }
                }
            };
            dialogThread.start();

            // Blocks until the user presses OK or dialogThread hides it.
            resultsDialog.show();
            resultsDialog.dispose();
            
            
                break;
            default:
                break;
                
        }


    }

    /** get the version string of the application.*/
    public abstract String getVersionString();
    
    /** get an array of readings for a given study session. */
    public abstract String[] getStudySessionReadingOptionsByStudySessionId(final int studySessionId);
    
    /**
     * get reading ID by the index in the reading options array.
     * @param readingIndex int
     * @return int
     */
    public abstract int getReadingIdByReadingIndex(final int readingIndex);

    /**
     * get study session ID by the study session index array.
     * @param studySessionIndex int
     * @return int
     */
    public abstract int getStudySessionIdByStudySessionIndex(final int studySessionIndex);
    

    /**
     * Get the clear text of a phrase.
     * @param phraseType int
     * @param phrase String
     * @return String
     */
    public abstract String getClearText(final int phraseType, final String phrase);
    
    /**
     * variables for the shareData method that allow the application to 
     * understand what kind of data to share.
     */
    /** variable to use for performance coverage report. */
    public static final int SHARE_DATA_PERFORMANCE_COVERAGE_REPORT =1;

    /** variable to use to indicate test results. */
    public static final int SHARE_DATA_TEST_RESULTS = 2;

    /**
     * share data method.  allows the application to share some data.
     * @param dataType int.  The types of data vary, and the number of
     *  types of data to share will vary.
     */
    public abstract void doShareData(final int dataType);
}
