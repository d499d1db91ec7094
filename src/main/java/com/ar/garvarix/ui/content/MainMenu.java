/*
 * Holds the test-setup state for the whole interface in one lazily created MainMenu, reached
 * through getCurrentMenu, and announces changes as property-change events. Setters for test type,
 * subtype, sub-filter, preview mode, question count, exam time and panel fire through pcs, so pcs
 * must exist before any setter runs. Listeners are wrapped and pruned through referenceQueue
 * whenever a new one is added. doTest uses the stored state: it checks authorization and inputs,
 * lets the current factory build the question set on a worker thread behind a modal dialog, and
 * then switches the main panel to the quiz.
 */
package com.ar.garvarix.ui.content;

import com.ar.common.utilities.Distributor;
import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.gui.GlossaryFrame;
import com.ar.garvarix.ui.gui.GUIConstants;
import com.ar.garvarix.ui.resources.Messages;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class MainMenu
{
    // PropertyChangeSupport constants
    public static final String TEST_TYPE_PROPERTY         = "TEST_TYPE_PROPERTY";
    public static final String TEST_SUB_TYPE_PROPERTY     = "TEST_SUB_TYPE_PROPERTY";
	public static final String TEST_SUB_FILTER_PROPERTY   = "TEST_SUB_FILTER_PROPERTY";
    public static final String TEST_PRE_MODE_PROPERTY     = "TEST_PRE_MODE_PROPERTY";
    public static final String PANEL_PROPERTY             = "PANEL_PROPERTY";
    public static final String NUMBER_OF_QUESTIONS_PROPERTY = "NUMBER_OF_QUESTIONS_PROPERTY";
    public static final String EXAM_TIME_PROPERTY        = "EXAM_TIME_PROPERTY";
    public static final String NUMBER_OF_SUB_QUESTIONS_PROPERTY = "NUMBER_OF_SUB_QUESTIONS_PROPERTY";
    public static final String SUB_QUESTIONS_SAVED_FIELD = "SUB_QUESTIONS_SAVED_FIELD";
    public static final String SUB_QUESTIONS_FIELD       = "SUB_QUESTIONS_FIELD";

    private PropertyChangeSupport pcs;
    /**
     * Holds the listeners added with addTemp true, unwrapped, so that removeAllTemporaryPcs can
     * register them again.
     */
    private Vector pcl;

    // Test run mode
    public static int TEST_RUN_MODE = 0;
    public static int PREVIEW_MODE = 3;
    public static int PRACTICE_RUN_MODE = 6;

    // Panels *****************
    private static String mainPanel = "";
    public static final String NO_PANEL = "NO_PANEL";
    public static final String QUIZ_PANEL = "QUIZ_PANEL";
    public static final String STATUS_PANEL = "STATUS_PANEL";
    public static final String MAIN_MENU_PANEL = "MAIN_MENU_PANEL";
    public static final String QUIZ_CUSTOMIZATION_PANEL = "QUIZ_CUSTOMIZATION_PANEL";
    public static final String PERFORMANCE_COVERAGE_PANEL = "PERFORMANCE_COVERAGE_PANEL";

    public static final int EMPTY = -1;

    // Test Types **************
    public static final int EXAM_WEIGHTED_TYPE = 0;
    public static final int SUBJECT_TYPE       = 1;
    public static final int KEYWORD_TYPE       = 2;
    public static final int SAVED_QUESTIONS_TYPE  = 3;

    public static final String TEST_TYPES[]   =
    {
        "EXAM_WEIGHTED_TYPE",
        "SUBJECT_TYPE",
        "KEYWORD_TYPE",
        "SAVED_QUESTIONS_TYPE",
    };

    // Test subtypes *******
    public static final int ALL_QUESTIONS_SUBTYPE           = 0;
    public static final int CHALLENGE_QUESTIONS_SUBTYPE     = 1;
    public static final int LEAST_SEEN_QUESTIONS_SUBTYPE    = 2;

	// Question subfilters
	public static final int ALL_QUESTIONS_SUB_FILTER        = 0;
	public static final int SAVED_QUESTIONS_SUB_FILTER      = 1;
	public static final int MULTIPLE_CHOICE_SUB_FILTER      = 2;
    public static final int ESSAY_SUB_FILTER                = 3;
    public static final int EXAM_SIMULATION_QUESTION_COUNT  = 120;
    public static final int EXAM_SIMULATION_EXAM_TIME       = 120; // time in minutes

    /**
     * The shared instance: created lazily by getCurrentMenu and replaced by newMainMenu.
     */
    private static MainMenu mainMenu = null;

    // cache for the 'preview' mode
    private int testPreMode = EMPTY;
    // test type
    private int testType = EMPTY;
    // test subtype
    private int testSubType = EMPTY;
    // keyword
    private String keyword;
    // num of questions in weighted exam
    private int numOfQuestions = 0;
    // time of the exam in seconds
    private int examTime = 0;
	// subfilter
	private int subFilter;
    // number of questions for each study session
    private int[] weighting;


    /**
     * Receives cleared listener wrappers; addPropertyChangeListener drains it and removes each
     * entry from pcs.
     */
    private ReferenceQueue referenceQueue = null;

    private int studySession = 0;
    private int studySessionReading = 0;
    private String[] studySessionOptions;
    private String[] studySessionReadingOptions;
    private String testLevelLabel;
    // whether the shutdown process may take its course
    private boolean readyToClose = false;
    // the AbstractResourceFactory that has been used for the last test taken.
    private com.ar.garvarix.ui.resources.AbstractResourceFactory currentFactory = null;
    private javax.swing.JFrame glossaryFrame = null;

    /**
     * Returns the GlossaryFrame instance, or null if no lookup has been done yet.
     */
    public javax.swing.JFrame getGlossaryFrame()
    {
        return glossaryFrame;
    }


    /**
     * Provides glossary lookup.
     *
     * @see #getGlossaryFrame
     */
    public void glossaryLookup( String terms )
    {
        // The frame is built once and then reused, so the current factory is handed to the
        // glossary only on this first lookup.
        if( glossaryFrame == null )
        {
            Glossary.getCurrentGlossary().setCurrentFactory( getCurrentFactory() );
            glossaryFrame = new GlossaryFrame();
        }

        glossaryFrame.setVisible( true );

        // The search phrase is set only after the frame is visible. The term id is then set to
        // NO_TERM on every lookup.
        Glossary.getCurrentGlossary().setSearchPhrase( terms );
        Glossary.getCurrentGlossary().setTermId( Glossary.NO_TERM );
    }

    /**
     * frame and debugFrame are static, as is mainPanel, so their values carry over when
     * newMainMenu replaces the instance.
     */
    private static javax.swing.JFrame frame;
    private static javax.swing.JFrame debugFrame;

    /**
     * Registers the frame with the starter, enforces a minimum size, routes window closing through
     * the factory, applies the default size, centres the frame and shows it. The listeners use the
     * frame passed in here, not the static frame field that setFrame sets.
     */
    public void setMainFrame( javax.swing.JFrame frame )
    {
        com.ar.garvarix.ui.app.TestBankStarter.getCurrentStarter().setMainFrame( frame );
		frame.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			public void componentResized(java.awt.event.ComponentEvent e)
			{
				// Each dimension below the application minimum is raised back to it and the other
				// is kept, so dragging only the width too narrow snaps only the width back.
				int width = frame.getWidth();
				int height = frame.getHeight();
			
				if (width < GUIConstants.APP_WIDTH)
					width = GUIConstants.APP_WIDTH;
				if (height < GUIConstants.APP_HEIGHT)
					height = GUIConstants.APP_HEIGHT;
	
				frame.setSize(width, height);
			}
		});


        frame.addWindowListener( new java.awt.event.WindowAdapter() {
            public void windowClosing( java.awt.event.WindowEvent e )
            {
               // currentFactory must be set by the time the window closes, because closing calls
               // exit on it directly.
               MainMenu.this.getCurrentFactory().exit();
            }
        } );
        // Swing does not close the window itself, so closing happens only through the factory's
        // exit above.
        frame.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		frame.setSize(GUIConstants.APP_WIDTH, GUIConstants.APP_HEIGHT);

		
		// Set the window location to the center of the screen
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension windowSize = frame.getSize();
		// Centres by subtracting half the window from half the screen; for example, a 1920-wide
		// screen and a 1000-wide window give x = 960 - 500 = 460.
		frame.setLocation(screenSize.width/2-windowSize.width/2, screenSize.height/2-windowSize.height/2);

		// Show window
		frame.setVisible(true);
	}


    /**
     * The main frame and the parent are stored on the current TestBankStarter, and these accessors
     * only forward to it.
     */
    public java.awt.Component getMainFrame()
    {
        return com.ar.garvarix.ui.app.TestBankStarter.getCurrentStarter().getMainFrame();
    }


    public void setParent( java.awt.Component component )
    {
        com.ar.garvarix.ui.app.TestBankStarter.getCurrentStarter().setParent( component );
    }


    public java.awt.Component getParent()
    {
        return com.ar.garvarix.ui.app.TestBankStarter.getCurrentStarter().getParent();
    }


    public void setDebugFrame( javax.swing.JFrame debugFrame )
    {
        this.debugFrame = debugFrame;
    }


    public javax.swing.JFrame getDebugFrame()
    {
        return debugFrame;
    }


    public void setFrame( javax.swing.JFrame frame )
    {
        this.frame = frame;
    }


    public javax.swing.JFrame getFrame()
    {
        return frame;
    }


	/**
	 * Returns true or false as to whether the shutdown process should take its course.
	 */
    public boolean isReadyToClose()
    {
		return readyToClose;
    }


    public void setReadyToClose( boolean _readyToClose )
    {
		Util.debugMessage( "MainMenu: setReadyToClose: " + _readyToClose );
        readyToClose = _readyToClose;
    }


    public com.ar.garvarix.ui.resources.AbstractResourceFactory getCurrentFactory()
    {
        return currentFactory;
    }


    public void setCurrentFactory( com.ar.garvarix.ui.resources.AbstractResourceFactory factory )
    {
        currentFactory = factory;
    }


    public String[] getStudySessionOptions()
    {
        return studySessionOptions;
    }


    /**
     * Replacing the options also recomputes weighting for the 120-question exam simulation and
     * discards weights set through setWeighting. weighting stays null until this method has run
     * once.
     */
    public void setStudySessionOptions( String[] options )
    {
        studySessionOptions = options;
        // re-initialize the weightings
        initializeWeightings( EXAM_SIMULATION_QUESTION_COUNT );
    }


    public String[] getStudySessionReadingOptions()
    {
        return studySessionReadingOptions;
    }


    public void setStudySessionReadingOptions( String[] options )
    {
        studySessionReadingOptions = options;
    }


    public String getMainPanel()
    {
        return mainPanel;
    }


    public void setMainPanel( String panel )
    {
        String oldPanel = mainPanel;
        mainPanel = panel;

        // Enable or disable the question status stopwatch based on the target panel
        if (    mainPanel.equals( MainMenu.STATUS_PANEL  )
             || mainPanel.equals( MainMenu.QUIZ_PANEL )    )
        {
            // Test.getCurrentTest must return a test whenever the target is the status or quiz
            // panel. The stopwatch stops on the status panel and starts on the quiz panel, but
            // only in the four run and essay modes.
            Test currentTest = Test.getCurrentTest();
            switch( currentTest.getTestMode() )
            {
                // test modes in which the question stopwatch runs
                case Test.TEST_RUN_MODE:
                case Test.PRACTICE_RUN_MODE:
                case Test.TEST_ESSAY_MODE:
                case Test.PRACTICE_ESSAY_MODE:
                    if ( mainPanel.equalsIgnoreCase( STATUS_PANEL ) ) currentTest.stopQuestionStopwatch();
                    if ( mainPanel.equalsIgnoreCase( QUIZ_PANEL ) )   currentTest.startQuestionStopwatch();
                    break;
                default:
                    break; // we do not want to do anything in any of the other modes
            }
        }

        // Takes care of the situation in which the panel is set to the same value multiple times,
        // so that listeners still see a change.
        if( mainPanel.equals( oldPanel ) ) oldPanel = "NO_PANEL";

        Util.debugMessage( "MainMenu: setting panel from " + oldPanel + " to " + mainPanel );
        // PropertyChangeSupport fires nothing when the old and new values are equal, which is why
        // oldPanel is swapped to NO_PANEL above.
        pcs.firePropertyChange( PANEL_PROPERTY, oldPanel, mainPanel );

    }


    public int getStudySessionReadingIndex()
    {
        return studySessionReading;
    }


    /**
     * With a factory and a nonzero index, getReadingIdByReadingIndex maps the index to an id. If
     * there is no factory, or the index is 0, the index itself is returned; for example, index 4
     * without a factory yields 4.
     */
    public int getStudySessionReadingId()
    {
        int _id = 0;

        if ((currentFactory != null) && (studySessionReading != 0))
        {
			Util.debugMessage("Main menu. Current factory is not null. Retrieving reading id...");
            _id = currentFactory.getReadingIdByReadingIndex(studySessionReading);
        }
        else
        {
            _id = studySessionReading;
        }

		Util.debugMessage("Main menu. Reading id retrieved is:" + _id);
        return _id;
    }


    public void setStudySessionReading(int reading)
    {
        studySessionReading = reading;
    }


    public int getTestPreMode()
    {
        // Any value other than these three modes, including EMPTY (-1), is replaced and stored as
        // PRACTICE_RUN_MODE.
        switch ( testPreMode )
        {
            // test run, preview and practice run modes
            case Test.TEST_RUN_MODE:
            case Test.PREVIEW_MODE:
            case Test.PRACTICE_RUN_MODE:
                break;
            default:
                testPreMode = Test.PRACTICE_RUN_MODE;
        }

        return testPreMode;
    }


    public void setTestPreMode( int mode )
    {
        // The old value is read through the getter, so the event reports the normalised mode. The
        // first call from the constructor reports PRACTICE_RUN_MODE, not -1.
        int oldValue = getTestPreMode();
        testPreMode = mode;
        pcs.firePropertyChange( TEST_PRE_MODE_PROPERTY, new Integer( oldValue ), new Integer( testPreMode ) );
    }


    public String getTestLevelLabel()
    {
        return testLevelLabel;
    }


    public void setTestLevelLabel( String label )
    {
        testLevelLabel = label;
    }


    /**
     * The factory maps the index to an id when it is present; otherwise the index is returned as
     * the id.
     */
    public int getStudySessionId()
    {
        if ( currentFactory != null)
		{
			return currentFactory.getStudySessionIdByStudySessionIndex( studySession );
		} else {
            return studySession;
        }
    }

    public int getStudySessionIndex()
    {
        return studySession;
    }


    /**
     * Also reloads studySessionReadingOptions for the mapped session id and leaves
     * studySessionReading unchanged. While currentFactory is null, as during construction, no
     * reading options are loaded.
     */
    public void setStudySessionIndex( int session )
    {
        studySession = session;
        if ( currentFactory != null)
        {
            int ssId = currentFactory.getStudySessionIdByStudySessionIndex( studySession );

            // set the studySessionReadings
            studySessionReadingOptions = currentFactory.getStudySessionReadingOptionsByStudySessionId( ssId );
        }


    }


    public int getNumOfQuestions()
    {
        return numOfQuestions;
    }


    public void setNumOfQuestions( int num )
    {
        Util.debugMessage( "NumOfQuestions set to " + num );
        // The event is fired before the field is updated, so the old value is the current field.
        // No event goes out when the number is unchanged.
        pcs.firePropertyChange( NUMBER_OF_QUESTIONS_PROPERTY, new Integer( numOfQuestions ), new Integer( num ) );

        numOfQuestions = num;
    }


    public int getExamTime()
    {
        return examTime;
    }


    public void setExamTimeMinutes( int time )
    {
        // For example, 120 minutes becomes 7200 seconds. The stored and reported value is in
        // seconds, which is what getExamTime returns.
        time = time*60; // convert from minutes to seconds
        Util.debugMessage( "examTime set to " + time );
        pcs.firePropertyChange( EXAM_TIME_PROPERTY, new Integer( examTime ), new Integer( time ) );

        examTime = time;
    }


    public int[] getWeighting()
    {
        return weighting;
    }


    /**
     * The index argument is stored as the weight in slot n, and weighting must already exist
     * (created by setStudySessionOptions). An n beyond the array skips the store, but the total is
     * still recomputed.
     */
    public void setWeighting( int n, int index )
    {
		Util.debugMessage("Main menu. Set index " + n + " to value of " + index);
    	int weight = 0;
        if ( n < weighting.length )
        {
            weighting[n] = index;
        }

        // set the numOfQuestions
        for( int k = 0; k < weighting.length; ++k )
        {
            weight += weighting[k];
        }

        // The sum replaces numOfQuestions directly and does not fire NUMBER_OF_QUESTIONS_PROPERTY.
        // For example, weights {10, 20, 30} followed by setWeighting(1, 25) give 65.
        numOfQuestions = weight;

        // The old value is always -1, so the event fires on every call unless the total is itself
        // -1.
        pcs.firePropertyChange( NUMBER_OF_SUB_QUESTIONS_PROPERTY, new Integer( -1 ), new Integer( weight ) );
    }


    private void initializeWeightings( int numOfQuestions )
    {
        // The level 1 weightings are used by default.
        int level = TestBankStarter.CURRENT_LEVEL;

        // Only the level 1 weighting and remainder rank are applied here while CURRENT_LEVEL is 1.
        weighting = Distributor.weightDistribute( numOfQuestions, Distributor.LEVEL_1_SS_WEIGHTING, Distributor.LEVEL_1_SS_REMAINDER_RANK );

        // Levels 2 and 3 replace the level 1 result; any other level keeps it.
        switch ( level )
        {
            case 2:
                weighting = Distributor.weightDistribute( numOfQuestions, Distributor.LEVEL_2_SS_WEIGHTING, Distributor.LEVEL_2_SS_REMAINDER_RANK );
                break;
            case 3:
                weighting = Distributor.weightDistribute( numOfQuestions, Distributor.LEVEL_3_SS_WEIGHTING, Distributor.LEVEL_3_SS_REMAINDER_RANK );
                break;

            default:
                break;
        }
    }


    public String getKeyword()
    {
        return keyword;
    }


    public void setKeyword( String key )
    {
        keyword = key;
    }


    /**
     * An out-of-range subtype, such as the initial EMPTY, is reset to ALL_QUESTIONS_SUBTYPE
     * through the setter, so calling this getter can fire TEST_SUB_TYPE_PROPERTY.
     */
    public int getSubTestType()
    {
        switch ( testSubType )
        {
            // ALL_QUESTIONS_SUBTYPE should always be 0
            case( ALL_QUESTIONS_SUBTYPE ):
                break;
            case( CHALLENGE_QUESTIONS_SUBTYPE ):
                break;
            case ( LEAST_SEEN_QUESTIONS_SUBTYPE ):
                break;
            default:
                setSubTestType( ALL_QUESTIONS_SUBTYPE );
        }
        return testSubType;
    }


    public void setSubTestType( int subType )
    {
		int oldValue = testSubType;
        testSubType = subType;
        pcs.firePropertyChange( TEST_SUB_TYPE_PROPERTY, new Integer( oldValue ), new Integer( testSubType ) );
    }


    /**
     * An out-of-range type is reset to EXAM_WEIGHTED_TYPE through setTestType, so reading the type
     * can fire TEST_TYPE_PROPERTY.
     */
    public int getTestType()
    {
        switch ( testType )
        {
            // EXAM_WEIGHTED_TYPE should always be 0
            case( EXAM_WEIGHTED_TYPE ):
                break;
            case( SUBJECT_TYPE ):
                break;
            case ( KEYWORD_TYPE ):
                break;
			case ( SAVED_QUESTIONS_TYPE ):
				break;
            default:
                setTestType( EXAM_WEIGHTED_TYPE );
        }

        return testType;
    }

	
	/**
	 * An out-of-range filter is reset to ALL_QUESTIONS_SUB_FILTER through setSubFilter, which
	 * fires TEST_SUB_FILTER_PROPERTY.
	 */
	public int getSubFilter()
	{
		switch (subFilter)
		{
			// ALL_QUESTIONS_SUB_FILTER should always be 0
			case(ALL_QUESTIONS_SUB_FILTER):
				break;
			case(SAVED_QUESTIONS_SUB_FILTER):
				break;
			case(MULTIPLE_CHOICE_SUB_FILTER):
				break;
			case(ESSAY_SUB_FILTER):
				break;
			default:
				setSubFilter(ALL_QUESTIONS_SUB_FILTER);
		}
		return subFilter;
	}


	public void setSubFilter(int subFilter)
	{
		int oldValue = this.subFilter;
		this.subFilter = subFilter;
		pcs.firePropertyChange(TEST_SUB_FILTER_PROPERTY, new Integer(oldValue), new Integer(this.subFilter));
	}


    /**
     * Plain flag with no property event, unlike most other settings here.
     */
    private boolean only4Answers = false;
    public boolean isOnly4Answers()
    {
        return only4Answers;
    }

    public void setOnly4Answers( boolean only4Answers )
    {
        this.only4Answers = only4Answers;
    }


    public void setTestType( int t )
    {
        int oldValue = testType;
        testType = t;
        pcs.firePropertyChange( TEST_TYPE_PROPERTY, new Integer( oldValue ), new Integer( testType ) );
    }


    /**
     * pcs must be created before the setters below, because each of them fires events. No listener
     * can be registered yet, so those events reach nobody.
     */
    private MainMenu()
    {
        pcs = new PropertyChangeSupport( this );
        pcl = new Vector(20);
        referenceQueue = new java.lang.ref.ReferenceQueue();

        setTestLevelLabel("TestBank");
        setTestPreMode( Test.TEST_RUN_MODE );

        setTestType( EXAM_WEIGHTED_TYPE );

        setSubTestType( ALL_QUESTIONS_SUBTYPE );

        setStudySessionIndex(0);
        setStudySessionReading( 0 );
		setSubFilter(ALL_QUESTIONS_SUB_FILTER);

	    // mainPanel is assigned directly, so setMainPanel's stopwatch handling and PANEL_PROPERTY
	    // event are skipped.
	    mainPanel = MAIN_MENU_PANEL;

    }


    /**
     * Replaces the shared instance with a fresh one. Listeners registered on the old menu stay
     * with it, while the static panel and frames carry over.
     */
    public synchronized static void newMainMenu()
    {
        mainMenu = new MainMenu();

    }


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static MainMenu getCurrentMenu()
    {
        if (mainMenu == null)
        {
            Util.debugMessage( "MainMenu: creating a new menu" );
            mainMenu = new MainMenu();
        }

        return mainMenu;
    }


    /**
     * Adds the listener wrapped in a WeakPropertyChangeListener, clearing out
     * listeners that have been garbage collected.
     */
    public void addPropertyChangeListener( java.beans.PropertyChangeListener l)
    {
        Util.debugMessage( "MainMenu: adding property change from " + l.getClass().getName() );

        try
        {
	        // Drains referenceQueue before adding: each entry it returns is removed from pcs as a
	        // listener, and then a garbage collection is requested. Any exception is logged and
	        // ignored, so the new listener is still added.
	        Object cleared = referenceQueue.poll();
	        if ( cleared != null)
			{
			    // empty the queue, clearing the garbage
			    for ( ; cleared != null; cleared = referenceQueue.poll())
                {
			        pcs.removePropertyChangeListener( (java.beans.PropertyChangeListener) cleared );
			    }

                System.gc();
			}
        }
        catch( Exception e )
        {
            Util.debugMessage( e );
        }


		java.beans.PropertyChangeListener wl;
        // pcs holds the wrapper rather than l itself. Removing the listener later therefore
        // happens through the queue drain above, not by passing l.
        wl = new WeakPropertyChangeListener( l, referenceQueue );
		pcs.addPropertyChangeListener( wl );
    }


    /*
     * Listeners added with addTemp set are also kept in pcl and are registered
     * again by removeAllTemporaryPcs().
     */
    public void addPropertyChangeListener( java.beans.PropertyChangeListener l, boolean addTemp )
    {
        if( addTemp )
        {
            // pcl keeps l itself, unwrapped.
            pcl.add( l );
        }
        addPropertyChangeListener( l );
    }


    /**
     * Replacing pcs drops every registered listener. Only the pcl entries are then added back,
     * directly and without wrappers, so listeners added without addTemp are lost and pcl itself is
     * kept.
     */
    public void removeAllTemporaryPcs()
    {
        pcs = new PropertyChangeSupport(this);
        for( int n = 0; n < pcl.size(); ++n )
        {
            pcs.addPropertyChangeListener( (java.beans.PropertyChangeListener)pcl.elementAt(n) );
        }
    }



    /**
     * The act of taking a test.
    **/
    public void doTest()
    {
        com.ar.garvarix.ui.authorization.Authorizer authorizer;

        authorizer = com.ar.garvarix.ui.authorization.Authorizer.getCurrentAuthorizer();

        // On failure the error is shown, and the error code, message and an empty stack trace are
        // stored in ApplicationInfo for doReportIssue. The application then marks itself ready to
        // close and exits.
        if(    !( authorizer.verifyAuthorization() )  )
        {
            TestBankStarter.showPopup( "TestBank Authorization Error",
                                            Messages.LICENSE_PROBLEM(   authorizer.getErrMsg(),
                                                                        authorizer.getErrorCode(),
                                                                        authorizer.getUserCode() ),
                                            TestBankStarter.OK,
                                            JOptionPane.ERROR_MESSAGE);

            com.ar.garvarix.model.ApplicationInfo ai = TestBankStarter.getCurrentStarter().getApplicationInfo();
            ai.setProperty("ERROR_CODE", "" + authorizer.getErrorCode() );
            ai.setProperty("ERROR_MESSAGE",   Messages.LICENSE_PROBLEM(   authorizer.getErrMsg(),
                                                                          authorizer.getErrorCode(),
                                                                          authorizer.getUserCode() ) );
            ai.setProperty("STACK_TRACE", "" );
            this.getCurrentFactory().doReportIssue();

            MainMenu.getCurrentMenu().setReadyToClose(true);
            System.exit(0);
        }

        Util.debugMessage( "Number of quesitons requested is: " + getNumOfQuestions() );

        // The count must be from 1 to EXAM_SIMULATION_QUESTION_COUNT (120) inclusive; for example,
        // 0 or 121 leads to the error popup at the end.
        if( (    ( getNumOfQuestions() > 0 ) && ( getNumOfQuestions() <= MainMenu.EXAM_SIMULATION_QUESTION_COUNT )  ) )
        {
            // Subject tests need a study session index above 0 and keyword tests need a non-empty
            // keyword. Exam-weighted and saved-question tests get no further check here, and
            // getTestType may first reset an out-of-range type.
            switch( getTestType()  )
            {
                case (MainMenu.SUBJECT_TYPE):
                    if( getStudySessionIndex()  <= 0  )
                    {
                    	ResourceFactory.showPopup( "Data validation",
                    	                           "Please select a study session",
                    	                           ResourceFactory.OK,
                    	                           JOptionPane.ERROR_MESSAGE );
                        return;
                    }
                    break;
                case (MainMenu.KEYWORD_TYPE):
                    if(    ( getKeyword() == null ) || "".equals( getKeyword() )   )
                    {
                        ResourceFactory.showPopup( "Data validation",
                                                    "Please enter a 'keyword'.",
                                                    ResourceFactory.OK,
                                                    JOptionPane.ERROR_MESSAGE );
                        return;
                    }
                    break;


            }


            final javax.swing.JDialog DIALOG = com.ar.garvarix.ui.app.TestBankStarter.showPopup("Generating question set",
                                                                                                "Generating question set based on your criteria...",
                                                                                                true);
            // tricky way to pass back the result into an anonymous Thread object
            final boolean[] beginQuiz = new boolean[1];
            beginQuiz[0] = false;


            // Constructed Runnable to hide the dialog
            final Runnable dialogKiller = new Runnable()
            {
                public void run()
                {
                    if( DIALOG != null )
                    {
                        DIALOG.hide();
                    }
                }
            };


            // Generate an anonymous Thread to retrieve the Q & A
            new Thread()
            {
                public void run()
                {
                    // parseTest runs off the event thread, and its result decides whether the quiz
                    // may begin. The half-second sleep keeps the dialog up a little longer before
                    // invokeLater hides it on the event thread, which releases the modal show
                    // below.
                    beginQuiz[0] = MainMenu.getCurrentMenu().getCurrentFactory().parseTest(); // this is the result of the operation

                    try{ sleep(500); } catch( Exception ex ){}

                    SwingUtilities.invokeLater( dialogKiller );
                }
            }.start();

            //set the size based on it's label
            DIALOG.setSize(300, 150);
            DIALOG.setLocationRelativeTo( com.ar.garvarix.ui.app.TestBankStarter.getCurrentStarter().getMainFrame() );
            // show blocks until dialogKiller hides the dialog, and the worker stores beginQuiz[0]
            // before queuing that hide.
            DIALOG.show();
            DIALOG.hide();  // cancelling out modal dialog

            // Take a couple of validating steps before we set the MainPanel to the QUIZ_PANEL
            if( !beginQuiz[0] ) // No questions found to match search criteria
            {
                String msg = "No questions were found that met your search criteria.";
                String[] options = { "Modify my search criteria" };

                ResourceFactory.showPopup( "Alert", msg, options, JOptionPane.QUESTION_MESSAGE );
                beginQuiz[0] = false;
            }
            else if(    com.ar.garvarix.ui.content.Test.getCurrentTest().getNumQuestions()   <
                        com.ar.garvarix.ui.content.MainMenu.getCurrentMenu().getNumOfQuestions()   )
            {   // Not enough questions were found to meet user's request
                Util.debugMessage( "Actual vs. request..." + com.ar.garvarix.ui.content.Test.getCurrentTest().getNumQuestions() + " - " + com.ar.garvarix.ui.content.MainMenu.getCurrentMenu().getNumOfQuestions() );

                String msg = "Only " +     com.ar.garvarix.ui.content.Test.getCurrentTest().getNumQuestions() +
                             " questions were found, but you requested " +
                             com.ar.garvarix.ui.content.MainMenu.getCurrentMenu().getNumOfQuestions() + ".";
                String[] options = { "Generate this question set anyway", "No, modify my search criteria" };

                int response = ResourceFactory.showPopup( "Alert", msg, options, JOptionPane.QUESTION_MESSAGE );
                Util.debugMessage( "User response from continue or modify: " + response );
                if( response == 1 )
                {
                    beginQuiz[0] = false;
                }
            }

            if( beginQuiz[0] )
            {
				// The dialog is shown again without modality, so it stays visible without blocking
				// while setMainPanel switches to the quiz panel, which may start the question
				// stopwatch.
				DIALOG.setModal( false );
                DIALOG.show();   // begin non-modal evaluation of dialog
				DIALOG.repaint();
				DIALOG.toFront();
                setMainPanel( MainMenu.QUIZ_PANEL );
            }


            Util.debugMessage( "Hiding and disposing of progress dialog after MainPanel has been created." );
            // Reached on every path once the count passed validation, so the dialog is always
            // hidden and disposed here.
            DIALOG.hide();
			DIALOG.dispose();
        }
        else  // invalid
        {
            ResourceFactory.showPopup( "Number Error",
                            "Please enter a value between 1 and 120 for 'number of questions'.",
                            ResourceFactory.OK,
                            JOptionPane.ERROR_MESSAGE );
        }
    }


}
