/*
 * Holds the questions of one quiz session, kept as a static current instance that newTest creates.
 * It also tracks one session-wide mode, the index of the selected question, and two stopwatches:
 * one for the whole test and one for the current question. Mode changes go through setTestMode,
 * which may switch correct questions to answer modes, starts or pauses the watches, copies the
 * mode to the current question and fires MODE_PROPERTY. Navigation through setQuestion clamps or
 * wraps the index, adopts that question's mode and fires CURRENT_QUESTION_PROPERTY. Callers must
 * use newTest, then addQuestion at least once, then init, because most methods read the current
 * question.
 */
package com.ar.garvarix.ui.content;

import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Questions PLUS related properties
 */
public class Test implements PropertyChangeListener {
    /**
     * Events fired on pcs: this one carries the old and new question index, and MODE_PROPERTY
     * carries the old and new mode.
     */
    public static final String CURRENT_QUESTION_PROPERTY = "CURRENT_QUESTION_PROPERTY";
    public static final String MODE_PROPERTY = "MODE_PROPERTY";
    public static final String PRINT_PROPERTY = "PRINT_PROPERTY";
    //The test modes
    public static final int NO_MODE = -1;
    /**
     * Modes run from 0 to 21 with no gaps, plus NO_MODE at -1, which keeps them in step with
     * MODES_STRINGS shifted by one.
     */
    public static final int TEST_RUN_MODE = 0;
    public static final int TEST_DONE_MODE = 1;
    public static final int TEST_PAUSED_MODE = 2;
    public static final int PREVIEW_MODE = 3;
    public static final int TEST_DONE_RATIONALE_MODE = 4;
    public static final int TEST_DONE_ANSWER_MODE = 5;
    public static final int PRACTICE_RUN_MODE = 6;
    public static final int PREVIEW_ANSWER_MODE = 7;
    public static final int PREVIEW_RATIONALE_MODE = 8;
    public static final int PRACTICE_ANSWER_MODE = 9;
    public static final int PRACTICE_RATIONALE_MODE = 10;
    public static final int PRACTICE_PAUSED_MODE = 11;
    public static final int PRACTICE_CHECKED_MODE = 12;
    public static final int TEST_ESSAY_MODE = 13;
    public static final int TEST_ESSAY_ANSWER_MODE = 14;
    public static final int PRACTICE_ESSAY_MODE = 15;
    public static final int PRACTICE_ESSAY_ANSWER_MODE = 16;
    public static final int PREVIEW_ESSAY_MODE = 17;
    public static final int PREVIEW_ESSAY_ANSWER_MODE = 18;
    public static final int TEST_DONE_ESSAY_MODE = 19;
    public static final int TEST_DONE_ESSAY_ANSWER_MODE = 20;
    public static final int PRINT_MODE = 21;
    /**
     * Same order as the mode constants, offset by one so that NO_MODE (-1) maps to index 0;
     * getModeString depends on this order.
     */
    private static final String[] MODES_STRINGS = {
        "NO_MODE",
        "TEST_RUN_MODE",
        "TEST_DONE_MODE",
        "TEST_PAUSED_MODE",
        "PREVIEW_MODE",
        "TEST_DONE_RATIONALE_MODE",
        "TEST_DONE_ANSWER_MODE",
        "PRACTICE_RUN_MODE",
        "PREVIEW_ANSWER_MODE",
        "PREVIEW_RATIONALE_MODE",
        "PRACTICE_ANSWER_MODE",
        "PRACTICE_RATIONALE_MODE",
        "PRACTICE_PAUSED_MODE",
        "PRACTICE_CHECKED_MODE",
        "TEST_ESSAY_MODE",
        "TEST_ESSAY_ANSWER_MODE",
        "PRACTICE_ESSAY_MODE",
        "PRACTICE_ESSAY_ANSWER_MODE",
        "PREVIEW_ESSAY_MODE",
        "PREVIEW_ESSAY_ANSWER_MODE",
        "TEST_DONE_ESSAY_MODE",
        "TEST_DONE_ESSAY_ANSWER_MODE",
        "PRINT_MODE"
    };

    /**
     * Replaced by each newTest call and cleared by removeCurrentTest.
     */
    private static Test currentTest = null;
    /**
     * Marks that no question is selected; init uses it as the old index in its first event.
     */
    private static final int EMPTY = -1;
    /**
     * Reset to false by every newTest call.
     */
    public static boolean confirmOver = false;
    /**
     * Seconds; passed to testWatch on every startTestStopwatch, so a new limit applies from the
     * next resume.
     */
    private int timeLimit;
    private int id;
    private String securityKey;
    private int uid;
    /**
     * Elapsed test time, saved whenever the test watch is paused and on each tick while it runs,
     * then loaded back on restart, so time adds up across pauses.
     */
    private int timeTaken;
    private Vector questions;
    /**
     * Weak listener wrappers whose targets were collected are queued here;
     * addPropertyChangeListener drains the queue and removes them from pcs.
     */
    private ReferenceQueue referenceQueue;
    private PropertyChangeSupport pcs;
    private int curQuestion = EMPTY;
    /**
     * Initial mode; init calls startWatches while the mode still has this value.
     */
    private int testMode = TEST_RUN_MODE;
    private Stopwatch testWatch;
    private Stopwatch questionWatch;
    /**
     * The constructor resets both strings to empty, so they stay empty until the first clock tick.
     */
    private String testTime = "00:00:00";
    private String questionTime = "00:00:00";
    private boolean alreadySentStats = false;
    private String levelLabel = "";

    public boolean isAlreadySentStats() {
        return alreadySentStats;
    }

    public boolean isQuestionDone() {
        return questionWatch.isDone();
    }

    public void setAlreadySentStats(boolean passedAlreadySentStats) {
        alreadySentStats = passedAlreadySentStats;
    }

    /**
     * The order matters: watches start, the quiz panel is shown, question 0's mode is adopted,
     * then question 0 is selected. setQuestion(0) fires nothing because the index was already 0
     * and PropertyChangeSupport drops events whose equal old and new values are not null. The
     * explicit event from EMPTY to 0 makes sure listeners still see the first question.
     */
    public void init() {
        startWatches();
        MainMenu.getCurrentMenu().setMainPanel("QUIZ_PANEL");
        setTestMode(getQuestion(0).getMode());
        setQuestion(0);
        pcs.firePropertyChange(CURRENT_QUESTION_PROPERTY,
            new Integer(EMPTY),
            new Integer(0)); //MUST be after setMainPanel
    }

    /**
     * Example: PREVIEW_MODE (3) reads index 4, "PREVIEW_MODE". Any mode outside -1 to 21 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getModeString(int passedMode) {
        return MODES_STRINGS[passedMode + 1];
    }
    /**
     * Converts the test so that only the review modes map to answer modes
     */
    public void convertToReview() {
        // Changes only each question's own mode. Running, checked and paused practice questions
        // become TEST_DONE_ANSWER_MODE if correct and TEST_DONE_MODE if not. Practice answer and
        // rationale modes and both essay modes move to their test-done equivalents. Preview, print
        // and done modes stay as they are. The test mode itself is unchanged, so callers follow
        // this with setTestMode.
        for (int i = 0; i < getNumQuestions() ; ++i) {
            Question question = getQuestion(i);
            switch (question.getMode()) {
                case TEST_RUN_MODE:
                    if (question.isCorrect()) {
                        question.setMode(TEST_DONE_ANSWER_MODE);
                    } else {
                        question.setMode(TEST_DONE_MODE);
                    }
                    break;
                case PRACTICE_CHECKED_MODE:
                case PRACTICE_RUN_MODE:
                case PRACTICE_PAUSED_MODE:
                    if (question.isCorrect()) {
                        question.setMode(TEST_DONE_ANSWER_MODE);
                    } else {
                        question.setMode(TEST_DONE_MODE);
                    }
                    break;
                case PRACTICE_ANSWER_MODE:
                    question.setMode(TEST_DONE_ANSWER_MODE);
                    break;
                case PRACTICE_RATIONALE_MODE:
                    question.setMode(TEST_DONE_RATIONALE_MODE);
                    break;
                case TEST_ESSAY_MODE:
                case PRACTICE_ESSAY_MODE:
                    question.setMode(TEST_DONE_ESSAY_MODE);
                    break;
                case TEST_ESSAY_ANSWER_MODE:
                case PRACTICE_ESSAY_ANSWER_MODE:
                    question.setMode(TEST_DONE_ESSAY_ANSWER_MODE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @return Returns the testTime.
     */
    public String getTestTime() {
        return testTime;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    /**
     * @return Returns the levelLabel.
     */
    public String getLevelLabel() {
        return levelLabel;
    }

    /**
     * @param passedLevelLabel The levelLabel to set.
     */
    public void setLevelLabel(String passedLevelLabel) {
        levelLabel = passedLevelLabel;
    }

    /**
     * True only in the two paused modes.
     */
    public boolean isPaused() {
        boolean result = false;
        switch (getTestMode()) {
            case TEST_PAUSED_MODE :
            case PRACTICE_PAUSED_MODE :
                result = true;
                break;
            default :
                break; //Do nothing
        }
        return result;
    }

    /**
     * Does nothing if already in the requested state. The current question is fetched before that
     * check, so a question must exist.
     */
    public void setPaused(boolean passedPaused) {
        Question question = getQuestion(getCurQuestion());
        if (passedPaused == isPaused()) {
            return; //Just quit
        }
        // Pausing moves test run and essay modes to TEST_PAUSED_MODE and practice modes to
        // PRACTICE_PAUSED_MODE; preview and done modes ignore the request. Unpausing restores the
        // question's mode, which setTestMode never overwrote with a paused mode. The case then
        // falls through harmlessly because passedPaused is false. Example: PRACTICE_ESSAY_MODE
        // paused becomes PRACTICE_PAUSED_MODE, and unpausing restores PRACTICE_ESSAY_MODE and
        // restarts the watches.
        switch (getTestMode()) {
            case TEST_PAUSED_MODE :
            case PRACTICE_PAUSED_MODE :
                if (!passedPaused) {
                    setTestMode(question.getMode());
                }
            //fallthrough
            case TEST_ESSAY_ANSWER_MODE :
            case TEST_ESSAY_MODE :
            case TEST_RUN_MODE :
                if (passedPaused) {
                    setTestMode(TEST_PAUSED_MODE);
                }
                break;
            case PRACTICE_ESSAY_ANSWER_MODE :
            case PRACTICE_ESSAY_MODE :
            case PRACTICE_RUN_MODE :
                if (passedPaused) {
                    setTestMode(PRACTICE_PAUSED_MODE);
                }
                break;
            default :
                break; //Do nothing
        }
    }

    /**
     * The watch is null only if the private no-argument constructor was used.
     */
    public void setTimeLimit(int seconds) {
        timeLimit = seconds;

        if (testWatch != null) {
            testWatch.setTimeRemaining(seconds);
        }
    }

    public int getTestId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String passedSecurityKey) {
        securityKey = passedSecurityKey;
    }

    public void setTestId(int passedTestId) {
        id = passedTestId;
    }

    public void setUid(int passedUid) {
        uid = passedUid;
    }

    public void addQuestionsPropertyListener(PropertyChangeListener listener) {
        int i = 0;

        for (i = 0; i < getNumQuestions(); ++i) {
            getQuestion(i).addPropertyChangeListener(listener);
        }
    }

    public static Test getCurrentTest() {
        return currentTest;
    }

    /**
     * Set's the current test to null
     */
    public static void removeCurrentTest() {
        currentTest = null;
    }

    public int getTestMode() {
        return testMode;
    }

    /**
     * Sets the field directly, skipping the stopwatch handling, the copy to the question and the
     * MODE_PROPERTY event.
     */
    public void setTestBackdoorMode(int newMode) {
        testMode = newMode;
    }

    /**
     * The field is set before the current question is read, so the checks below see the new mode.
     */
    public void setTestMode(int newMode) {
        int oldMode;
        Question question;

        oldMode = getTestMode();
        testMode = newMode;
        question = getQuestion(getCurQuestion());


        // The recursive call does the rest of the work and fires the event, so returning avoids a
        // second pass. Example: a correct question going from TEST_DONE_ANSWER_MODE to
        // TEST_DONE_MODE recurses with TEST_DONE_ANSWER_MODE. That call is not redirected again,
        // and listeners receive TEST_DONE_MODE to TEST_DONE_ANSWER_MODE.
        if (question.isCorrect()) {
            //Sets the mode to correct answer in review modes
            switch (getTestMode()) {
                case TEST_DONE_MODE :
                    switch (oldMode) {
                        case TEST_DONE_MODE :
                        case TEST_DONE_RATIONALE_MODE :
                        case TEST_DONE_ANSWER_MODE :
                        case TEST_DONE_ESSAY_MODE :
                        case TEST_DONE_ESSAY_ANSWER_MODE :
                            setTestMode(TEST_DONE_ANSWER_MODE);
                            return;
                        default :
                            break;
                    }
                    break;
                case PRACTICE_CHECKED_MODE :
                    setTestMode(PRACTICE_ANSWER_MODE); //RETURN; DO NOT GO FURTHER
                    return;
                default :
                    break;
            }
        }
        // Running modes start both watches; the start methods do nothing if a watch is already
        // running. The three preview answer and rationale modes mark the question as previewed and
        // then, like every other mode, pause both watches.
        switch (getTestMode()) {
            case TEST_ESSAY_MODE :
            case PRACTICE_ESSAY_MODE : //Fallthrough
            case PRACTICE_RUN_MODE :
            case TEST_RUN_MODE :
                startQuestionStopwatch();
                startTestStopwatch();
                break;
            case PREVIEW_ANSWER_MODE :
            case PREVIEW_ESSAY_ANSWER_MODE :
            case PREVIEW_RATIONALE_MODE :
                question.setPreviewed(true);
            default : //Must be after preview
                stopQuestionStopwatch();
                stopTestStopwatch();
                break;
        }

        //If we're not paused we wanna update the question immediatly
        switch (getTestMode()) { //DON'T change the question mode from normal
            case TEST_PAUSED_MODE :
            case PRACTICE_PAUSED_MODE :
            case PRINT_MODE:
                break;
            default : //Practice modes get propogated back to question
                question.setMode(getTestMode());
                break;
        }
        //So the listeners don't get notified of no modification
        if (getTestMode() == oldMode) {
            oldMode = NO_MODE;
        }
        Util.debugMessage("Test: setTestMode: from: " + oldMode + " to " + getTestMode());
        pcs.firePropertyChange(MODE_PROPERTY,
            new Integer(oldMode),
            new Integer(getTestMode()));
    }

    /**
     * Ends the current test
     */
    public void endTest() {
        // buttonPressed starts at 0, the "End Test" index, so a menu that is already ready to
        // close ends the test without asking. Any other return value from the popup leaves the
        // test running.
        String[] buttons = {"End Test", "Resume Test"};
        int buttonPressed = 0;


        if (!MainMenu.getCurrentMenu().isReadyToClose()) {
            buttonPressed = ResourceFactory.showPopup("Exit Dialog",
                "Are you sure you want to end the question set?",
                buttons,
                JOptionPane.QUESTION_MESSAGE);
        }
        switch (buttonPressed) {
            case 0 :
                //Preview modes return straight to the main menu
                switch (getTestMode()) {
                    case PREVIEW_MODE :
                    case PREVIEW_ANSWER_MODE :
                    case PREVIEW_ESSAY_MODE :
                    case PREVIEW_RATIONALE_MODE :
                    case PREVIEW_ESSAY_ANSWER_MODE :
                        MainMenu.getCurrentMenu().setReadyToClose(true);
                        ResourceFactory.getCurrentFactory().doMainMenu();
                        return;
                }
                // Once every question is rewritten, the test mode is reloaded from the current
                // question's new mode, which pauses the watches and fires MODE_PROPERTY before the
                // status panel is shown.
                convertToReview();
                setTestMode(getQuestion(getCurQuestion()).getMode());
                MainMenu.getCurrentMenu().setMainPanel("STATUS_PANEL");
                break;
            default :
                break;
        }
    }

    /**
     * Pauses the test and asks whether to end it after a timeout
     *
     */
    public void timeOutTest() {
        // Pauses first, which affects only run and essay modes, so the clocks stop while the
        // dialog is open; index 1, "Continue Test", unpauses.
        setPaused(true);
        String[] buttons = {"End Test", "Continue Test"};
        int buttonPressed = 0;

        if (!MainMenu.getCurrentMenu().isReadyToClose()) {
            buttonPressed = ResourceFactory.showPopup("Timeout Dialog",
                "Your test time is over.  Would you like to continue?",
                buttons,
                JOptionPane.QUESTION_MESSAGE);
        }
        switch (buttonPressed) {
            case 0 :
                //Preview modes return straight to the main menu
                switch (getTestMode()) {
                    case PREVIEW_MODE :
                    case PREVIEW_ANSWER_MODE :
                    case PREVIEW_ESSAY_MODE :
                    case PREVIEW_RATIONALE_MODE :
                    case PREVIEW_ESSAY_ANSWER_MODE :
                        MainMenu.getCurrentMenu().setReadyToClose(true);
                        ResourceFactory.getCurrentFactory().doMainMenu();
                        return;
                }
                convertToReview();
                setTestMode(getQuestion(getCurQuestion()).getMode());
                MainMenu.getCurrentMenu().setMainPanel("STATUS_PANEL");
                break;
            case 1 :
                setPaused(false);
                break;
            default :
                break;
        }
    }

    private Test() { }

    /**
     * Vector takes numQuestions as capacity only, so the size stays 0 until addQuestion is called.
     * This object is registered on both watches so that it receives their ticks.
     */
    private Test(int numQuestions) {
        Util.perfEntry("Test class constructor start");
        pcs = new PropertyChangeSupport(this); //Set up our PropertyChangeListener
        referenceQueue = new ReferenceQueue();
        curQuestion = 0;
        questions = new Vector(numQuestions);
        testTime = "";
        questionTime = "";
        testWatch = new Stopwatch();
        questionWatch = new Stopwatch();
        testWatch.setPriority(Thread.MIN_PRIORITY);
        questionWatch.setPriority(Thread.MIN_PRIORITY);
        // Both watches begin paused, because the start methods act only on a paused watch, loading
        // the saved time and limit before resuming.
        testWatch.pauseWatch(true);
        questionWatch.pauseWatch(true);
        testWatch.addPropertyChangeListener(this);
        questionWatch.addPropertyChangeListener(this);
        Util.perfEntry("Test class constructor end");
    }
 
    /**
     * Starts the Watches Depending on the correct mode
     */
    public void startWatches() {
        // The cases fall through. TEST_RUN_MODE starts both watches; any mode not listed starts
        // only the question watch; preview and print modes start neither.
        switch (getTestMode()) {
            case TEST_RUN_MODE :
                testWatch.start();
            //fallthrough
            default :
                questionWatch.start();
            //fallthrough
            case PREVIEW_MODE :
            case PREVIEW_ANSWER_MODE :
            case PREVIEW_ESSAY_ANSWER_MODE :
            case PREVIEW_ESSAY_MODE :
            case PREVIEW_RATIONALE_MODE :
            case PRINT_MODE :
                break;
        }
    }

    /**
     * Discards any previous session and clears confirmOver.
     */
    public static Test newTest(int numQuestions) {
        currentTest = new Test(numQuestions);
        confirmOver = false;

        return currentTest;
    }

    public synchronized int getCurQuestion() {
        return curQuestion;
    }

    /**
     * Out-of-range indexes are clamped: with 4 questions, -5 becomes 0 and 10 becomes 3. With no
     * questions the index becomes -1 and getQuestion throws.
     */
    public synchronized void setQuestion(int newQuestion) {
        System.gc(); //Garbage Collection because we're changing questions NOW
        if (newQuestion < 0) {
            newQuestion = 0;
        }
        if (newQuestion >= getNumQuestions()) {
            newQuestion = getNumQuestions() - 1;
        }
        int oldQuestion = curQuestion;
        // Runs while curQuestion still names the old question, so its elapsed time is saved to
        // that question.
        stopQuestionStopwatch();
        curQuestion = newQuestion;
        Question question = getQuestion(curQuestion);
        //Sorta a hack, but that way we get correct modes after navigating
        if (getTestMode() != question.getMode()) {
            setTestMode(question.getMode());
        }
        switch (getTestMode()) {
            case TEST_ESSAY_MODE :
            case PRACTICE_ESSAY_MODE :
            case PRACTICE_RUN_MODE :
            case TEST_RUN_MODE :
                startQuestionStopwatch();
                startTestStopwatch();
                break;
            default : //We're gonna be safe and do nothing
                break;
        }
        // Fires only if the index actually changed.
        pcs.firePropertyChange(CURRENT_QUESTION_PROPERTY, 
                new Integer(oldQuestion), 
                new Integer(curQuestion));
    }

    /**
     * Returns early when already paused, so the time saved on the question is not overwritten.
     */
    public void stopQuestionStopwatch() {
        if (questionWatch.isPaused()) {
            return; //Do nothing
        }
        getQuestion(curQuestion).setTimeTaken(questionWatch.getTimeTaken());
        questionWatch.pauseWatch(true);
    }

    /**
     * Loads the question's saved time and limit, so each question resumes its own clock.
     */
    public void startQuestionStopwatch() {
        if (!questionWatch.isPaused()) {
            return; //Do nothing
        }
        Question question = getQuestion(curQuestion);

        questionWatch.setTimeTaken(question.getTimeTaken());
        questionWatch.setTimeRemaining(question.getTimeLimit());
        questionWatch.pauseWatch(false);
    }

    /**
     * The same pattern as the question watch, but saves into the timeTaken field.
     */
    public void stopTestStopwatch() {
        if (testWatch.isPaused()) {
            return; //Do nothing
        }

        timeTaken = testWatch.getTimeTaken();
        testWatch.pauseWatch(true);
    }
    public int getTimeTaken() {
        return timeTaken;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void startTestStopwatch() {
        if (!testWatch.isPaused()) {
            return; //Do nothing
        }
        testWatch.setTimeTaken(timeTaken);
        testWatch.setTimeRemaining(timeLimit);
        testWatch.pauseWatch(false);
    }

    /**
     * Wraps around: with 5 questions, index 4 goes to 5 % 5 = 0, and wrapping to 0 also shows the
     * status panel. With no questions the modulo throws ArithmeticException.
     */
    public synchronized void nextQuestion() {
        int newQuestion = curQuestion + 1;
        newQuestion %= questions.size();
        this.setQuestion(newQuestion);
        if (newQuestion == 0) {
            MainMenu.getCurrentMenu().setMainPanel("STATUS_PANEL");
        }
    }

    public boolean isQuestionStopwatchPaused() {
        return questionWatch.isPaused();
    }

    public synchronized void previousQuestion() {
        // Adding size - 1 keeps the value non-negative before the modulo: from 0 with 5 questions,
        // 4 % 5 = 4.
        int newQuestion = curQuestion + questions.size() - 1;
        newQuestion %= questions.size();
        this.setQuestion(newQuestion);
    }

    /**
     * Each polled reference is a WeakPropertyChangeListener wrapper, which is also the object
     * registered in pcs, so the cast and removal match. Callers must keep their own strong
     * reference to the listener, or it can be collected and stop getting events.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        try {
            for (Object cleared; (cleared = referenceQueue.poll()) != null; ) {
                pcs.removePropertyChangeListener((PropertyChangeListener)cleared);
            }
        } catch (Exception e) {
            Util.debugMessage(e);
        }
        WeakPropertyChangeListener weakListener = new WeakPropertyChangeListener(listener, referenceQueue);
        pcs.addPropertyChangeListener(weakListener);
    }

    /**
     * Registered directly on the watch, not wrapped in a weak reference.
     */
    public void addQuestionStopwatchListener(PropertyChangeListener listener) {
        questionWatch.addPropertyChangeListener(listener);
    }

    public void addTestStopwatchListener(PropertyChangeListener listener) {
        testWatch.addPropertyChangeListener(listener);
    }

    /**
     * Vector.add throws if index is greater than the current size, so questions must be inserted
     * at existing positions or at the end.
     */
    public void addQuestion(int index, Question question) {
        questions.add(index, question);
    }

    public int getNumQuestions() {
        return questions.size();
    }

    /**
     * Counts questions flagged answered, whether correct or not.
     */
    public int getQuestionsAnswered() {
        int answered = 0;

        for (int i = 0; i < questions.size(); ++i) {
            if (((Question) questions.elementAt(i)).isAnswered()) {
                ++answered;
            }
        }
        return answered;
    }


    /**
     * False for an empty list; true as soon as one question is not marked never-see-again.
     */
    private boolean isNonIgnoredQuestion() {
        boolean result = false;

        for (int i = 0; i < questions.size(); ++i) {
            if (!((Question) questions.elementAt(i)).isNeverSeeAgain()) {
                result = true;
                break;
            }
        }
        return result;
    }


    public int getQuestionsCorrect() {
        int correct = 0;

        for (int i = 0; i < questions.size(); ++i) {
            if (((Question) questions.elementAt(i)).isCorrect()) {
                ++correct;
            }
        }
        return correct;
    }

    /**
     * Unanswered questions count in neither total. Example: 6 answered with 4 of them correct
     * gives 2 wrong.
     */
    public int getQuestionsWrong() {
        int incorrect = 0;
        Question question;

        for (int i = 0; i < questions.size(); ++i) {
            question = (Question) questions.elementAt(i);
            if (question.isAnswered() && !question.isCorrect()) {
                ++incorrect;
            }
        }
        return incorrect;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size - 1.
     */
    public Question getQuestion(int index) {
        return (Question) questions.elementAt(index);
    }

    /**
     * getTestTime and getQuestionTime return the strings cached here.
     */
    public void propertyChange(PropertyChangeEvent e) {
        // Only clock ticks update the remaining test and question times, and the cached test time
        // taken while the test watch runs.
        if (e.getPropertyName().equals("CLICK_PROPERTY")) {
            timeTaken = testWatch.isPaused() ? timeTaken : testWatch.getTimeTaken();
            testTime = testWatch.getTimeRemainingFormatted();
            questionTime = questionWatch.getTimeRemainingFormatted();
        }
    }
}
