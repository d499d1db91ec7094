/*
 * Stores one question: its HTML text, up to MAX_ANSWERS answer slots, the correct and user answer
 * indexes, timing, and the flagged, bookmarked, never-see-again and previewed flags.
 * setQuestionType reads the current Test to pick this question's mode, and isAnswered reads the
 * test mode again on each call. Changes to the user answer or the previewed flag fire
 * ANSWER_PROPERTY, and changes to bookmark or never-see-again fire FLAG_PROPERTY. These events go
 * to listeners added as weak wrappers through addPropertyChangeListener. Only the numbered
 * constructor creates pcs.
 */
package com.ar.garvarix.ui.content;

import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;

/**
 * This class is for storing any question
 * regardless of what modality the test bank
 * is in
 */
public class Question {

	public static final String ANSWER_PROPERTY = "ANSWER_PROPERTY";
	public static final String FLAG_PROPERTY   = "FLAG_PROPERTY";

	/**
	 * -1 is the value used throughout for "not set", for example userAnswer after toggleAnswer
	 * clears it.
	 */
	public static final int EMPTY           = -1;
	/**
	 * Counts slots filled through addAnswerHtml and bounds randomizeAnswers; collapseAnswers does
	 * not change it.
	 */
	private int numAnswers                  = 0;
	/**
	 * setQuestionType stores CORRECT_ESSAY as the correct answer for essays, so a user answer of 1
	 * makes isCorrect true.
	 */
	public static final int CORRECT_ESSAY   = 1;
	public static final int WRONG_ESSAY     = 0;

	public static final int MAX_ANSWERS     = 8;
	private PropertyChangeSupport pcs;
	private ReferenceQueue referenceQueue;

	private int questionId;
	private int questionType;

	private int questionGroupId             = -1;

	private int questionGroupSize           = -1;
	private int questionLocationInGroup     = -1;
	private int correctAnswer               = -1;
	private int timeLimit                   = -1;
	private int userAnswer                  = -1;
	private int timeTaken                   = 0;
	private int mode                        = Test.NO_MODE;
	private boolean flagged                 = false;
	private boolean neverSeeAgain           = false;
	private boolean bookmarked              = false;
	private boolean previewed               = false;
	private int questionNumber;

	private String questionHtml             = null;

	private String[] answersHtml;
	private String rationaleHtml            = null;

	private String vignetteHtml             = null;

	private String reading                  = null;
	private String studySession             = null;

	/**
	 * Leaves pcs and answersHtml null, so any setter that fires an event or touches answers would
	 * throw on such an instance.
	 */
	private Question(){
	}

	public Question(int questionNumber){
		this.questionNumber = questionNumber;
		pcs = new PropertyChangeSupport(this);
		referenceQueue = new ReferenceQueue();
		questionGroupId = -1;
		questionGroupSize = -1;
		questionLocationInGroup = -1;
		timeLimit = -1;
		answersHtml = new String[MAX_ANSWERS];
		for (int f=0;f<MAX_ANSWERS;f++){
			answersHtml[f] = null;
		}
		correctAnswer = -1;
		timeTaken = 0;
	}

	public void addPropertyChangeListener(PropertyChangeListener l){
		try {
		// Stale wrappers are purged only when a new listener is added; any exception from the
		// removal is logged and the add still happens.
		for (Object cleared; (cleared = referenceQueue.poll())!=null; ){
			// remove each cleared listener's wrapper
			pcs.removePropertyChangeListener((PropertyChangeListener)cleared);
		}
		} catch (Exception e){
			Util.debugMessage(e);
		}
		WeakPropertyChangeListener weakListener = new WeakPropertyChangeListener(l,referenceQueue);
		pcs.addPropertyChangeListener(weakListener);
	}

	public void setMode(int mode){
		this.mode = mode;
	}

	public int addAnswerHtml(String answerHtml){
		// Post-increment: the first call fills slot 0 and returns 0. A ninth call indexes past
		// MAX_ANSWERS and throws ArrayIndexOutOfBoundsException.
		int idx = numAnswers++;
		answersHtml[idx] = answerHtml;
		return idx;
	}

	public void randomizeAnswers(){
		// Needs correctAnswer to already hold a valid slot, because it is used as an array index.
		if (numAnswers<=0) return;
		// Example: four answers, correct in slot 0, random pick 2; slots 0 and 2 swap and
		// correctAnswer becomes 2.
		int pick = (int)(Math.random()*500)%numAnswers;
		String tmpHtml = answersHtml[pick];
		answersHtml[pick]=answersHtml[correctAnswer];
		answersHtml[correctAnswer]=tmpHtml;
		correctAnswer = pick;
		for (int f=0;f<numAnswers;f++){
			int newPlace = (int)(Math.random()*500)%numAnswers;
			// Swaps that touch the correct slot are skipped, so the correct answer stays where the
			// first swap put it while the others shuffle.
			if (newPlace!=correctAnswer && f!=correctAnswer){
				tmpHtml = answersHtml[f];
				answersHtml[f]=answersHtml[newPlace];
				answersHtml[newPlace] = tmpHtml;
			}
		}
	}

	public void setQuestionHtml(String html){
		this.questionHtml = html;
	}

	public void setStudySession(String studySession){
		this.studySession = studySession;
	}

	public void setReading(String reading){
		this.reading = reading;
	}

	public void setRationaleHtml(String html){
		this.rationaleHtml = html;
	}

	public void setVignetteHtml(String html){
		this.vignetteHtml = html;
	}

	public void setCorrectAnswer(int answer){
		this.correctAnswer = answer;
	}

	public void setQuestionId(int id){
		this.questionId=id;
	}

	public void setQuestionGroupId(int id){
		this.questionGroupId=id;
	}

	public void setQuestionGroupSize(int size){
		this.questionGroupSize = size;
	}

	public void setQuestionLocationInGroup(int location){
		this.questionLocationInGroup = location;
	}

	public void setQuestionType(int type){
		questionType = type;
		Test currentTest = Test.getCurrentTest();

		// type 2 questions are essays; each test mode has its own essay mode
		if (getQuestionType()==2)  setCorrectAnswer(CORRECT_ESSAY);
		// Test modes other than these three leave mode as it was, NO_MODE if it was never set.
		switch (currentTest.getTestMode()){
		case Test.TEST_RUN_MODE:
			if ( getQuestionType()==2){

				setMode(Test.TEST_ESSAY_MODE);
			}
			else {
				setMode(Test.TEST_RUN_MODE);
			}
			break;
		case Test.PREVIEW_MODE:
			if (getQuestionType()==2){
				setMode(Test.PREVIEW_ESSAY_MODE);
			}
			else {
				setMode(Test.PREVIEW_MODE);
			}
			break;
		case Test.PRACTICE_RUN_MODE:
			if (getQuestionType()==2){
				setMode(Test.PRACTICE_ESSAY_MODE);
			}
			else {
				setMode(Test.PRACTICE_RUN_MODE);
			}
			break;
		}
	}

	public String getQuestionHtml(){
		return questionHtml;
	}

	/**
	 *
	 * This method compacts the answers, moving them forward over empty
	 * slots so they follow one after another, and keeps the correct
	 * answer index in step.
	 *
	 */
	public void collapseAnswers(){

		// Each inner pass moves every gap forward by one slot, so seven passes are enough to carry
		// a gap from slot 0 to slot 7.
		int numLoops = MAX_ANSWERS -1;

		for (int g=0;g<numLoops;g++){
			boolean good = true;
			for (int f=0;f<numLoops;f++){
				if (answersHtml[f]==null){
					good = false;
					// Example: [A, null, B] with correct answer 2; at f = 1, B moves to slot 1,
					// slot 2 becomes null, and the correct answer becomes 1.
					answersHtml[f]=answersHtml[f+1];
					answersHtml[f+1]=null;

					if (getCorrectAnswer() == f+1){
						setCorrectAnswer(f);
					}
				}
			}
			// good stays true only if slots 0 through 6 are all non-null, so with fewer than eight
			// answers all seven passes run.
			if (good){
				break;
			}
		}
	}

	public String getAnswerHtml(int answerNumber){
		return answersHtml[answerNumber];
	}

	public int getCorrectAnswer(){
		return this.correctAnswer;
	}

	public String getRationaleHtml(){
		return rationaleHtml;
	}

	public String getVignetteHtml(){
		return vignetteHtml;
	}

	public int getQuestionId(){
		return this.questionId;
	}

	public String getStudySession(){
		return this.studySession;
	}

	public String getReading(){
		return this.reading;
	}

	public int getQuestionNumber(){
		return questionNumber;
	}

	public int getNumAnswers(){
		return numAnswers;
	}

	public int getUserAnswer(){
		return userAnswer;
	}

	public void toggleAnswer(int answer){
		// Choosing the answer already chosen clears it back to -1, so the same answer index works
		// as an on/off switch.
		if (answer==getUserAnswer()){
			setUserAnswer(-1);
		}
		else {
			setUserAnswer(answer);
		}
	}
	public void setUserAnswer(int answer){
		int oldUserAnswer = userAnswer;
		// The event fires only when the value really changes, and carries the old and new values
		// boxed as Integer.
		if (userAnswer!=answer){
			userAnswer=answer;

			pcs.firePropertyChange(ANSWER_PROPERTY,new Integer(oldUserAnswer),new Integer(userAnswer));
		}
	}

	public int getMode(){
		return this.mode;
	}

	public int getQuestionGroupId(){
		return questionGroupId;
	}

	public int getQuestionGroupSize(){
		return questionGroupSize;
	}

	public int getQuestionLocationInGroup(){
		return questionLocationInGroup;
	}

	public int getQuestionType(){
		return questionType;
	}

	public boolean isAnswered(){
		// in these modes a question counts as answered once it has been previewed
		switch (Test.getCurrentTest().getTestMode()){
		case Test.PREVIEW_MODE:
		case Test.PREVIEW_ANSWER_MODE:
		case Test.PREVIEW_RATIONALE_MODE:
		case Test.PREVIEW_ESSAY_MODE:
		case Test.PREVIEW_ESSAY_ANSWER_MODE:
			// In the preview modes listed here, the answer is ignored and only the previewed flag
			// counts.
			return this.isPreviewed();
		default:
			return (userAnswer!=-1);
		}
	}

	public boolean isCorrect(){
		// Both fields start at -1, so an unanswered question whose correct answer was never set
		// also returns true.
		return (correctAnswer==userAnswer);
	}

	public int getTimeTaken(){
		return timeTaken;
	}

	public void setTimeTaken(int taken){
		timeTaken = taken;
	}

	public int getTimeLimit(){
		return timeLimit;
	}

	public void setTimeLimit(int limit){
		timeLimit = limit;
	}

	public  boolean isFlagged() {
		return flagged;
	}
	public boolean isNeverSeeAgain(){
		return neverSeeAgain;
	}


	public boolean isBookmarked(){
		return bookmarked;
	}

	public boolean isPreviewed(){
		return previewed;
	}

	public void setPreviewed(boolean previewed){
		this.previewed = previewed;
		// Null old and new values are not treated as equal by PropertyChangeSupport, so this event
		// always fires.
		pcs.firePropertyChange(ANSWER_PROPERTY,null,null);
	}

	public void setFlagged(boolean flagged){
		this.flagged=flagged;
	}

	public void setNeverSeeAgain(boolean neverSeeAgain){
		this.neverSeeAgain=neverSeeAgain;
		// Bookmark and never-see-again are mutually exclusive; setting one clears the other before
		// this setter fires its own event.
		if (this.neverSeeAgain && this.isBookmarked()){
			this.setBookmarked(false);
		}
		pcs.firePropertyChange(FLAG_PROPERTY,!neverSeeAgain,neverSeeAgain);
	}

	public void setBookmarked(boolean bookmarked){
		this.bookmarked = bookmarked;
		if (this.bookmarked && this.isNeverSeeAgain()){
			// Example: never-see-again set, then setBookmarked(true) calls
			// setNeverSeeAgain(false), which fires FLAG_PROPERTY false; this then fires
			// FLAG_PROPERTY true. The inner call does not recurse back, because neverSeeAgain is
			// already false.
			this.setNeverSeeAgain(false);
		}
		pcs.firePropertyChange(FLAG_PROPERTY,!bookmarked,bookmarked);
	}
	public boolean isOverTimeLimit(){
		// With the constructor's default limit of -1, a timeTaken of 0 already returns true.
		return (this.timeTaken>timeLimit);
	}
}
