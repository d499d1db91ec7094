/*
 * Holds, as one shared instance, the state behind a performance and coverage table: topic names,
 * which study sessions are expanded, the row data and summary counters. A view registers through
 * addPropertyChangeSupport, where each listener is wrapped in a WeakPropertyChangeListener tied to
 * referenceQueue. Expanding, collapsing or resetting sessions fires TOGGLE_PROPERTY. A confirmed
 * statistics reset fires PERF_COV_DATA_PROPERTY. getController creates the instance lazily, while
 * newController swaps in a fresh one, so listeners added to the old instance are not carried over.
 */
package com.ar.garvarix.ui.content;

import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;

/**
 * This class is controller of the TestBank.  While it isn't
 * fully model View Controller compliant it does act like a
 * controller in most circumstances
 *
 */
public class PerformanceCoverageController {
	public static final String COL_ONE_HEADER = "Study Session / Study Session Reading";
	public static final String AVERAGE_SCORE = "Average Score";
	public static final String TIME_SCORE = "Time Score";
	public static final String QUESTIONS_COVERED = "Questions Covered";
	public static final String QUESTIONS_COVERED_1 = "Questions";
	public static final String QUESTIONS_COVERED_2 = "Covered";
	public static final String QUESTIONS_AVAILABLE = "Questions Available";
	public static final String QUESTIONS_AVAILABLE_1 = "Questions";
	public static final String QUESTIONS_AVAILABLE_2 = "Available";
	public static final String AGGREGATE = "Aggregate";

	/**
	 * Property names fired through pcs; listeners can tell a change in expansion from a change in
	 * the data itself.
	 */
	public static final String TOGGLE_PROPERTY = "TOGGLE_PROPERTY";
	public static final String PERF_COV_DATA_PROPERTY = "PERF_COV_DATA_PROPERTY";

	private AbstractResourceFactory currentFactory = null;

	/**
	 * Created in the constructor and used by every fire and add call, so it is never null on an
	 * instance.
	 */
	PropertyChangeSupport pcs = null;

	private static PerformanceCoverageController controller = null;

	private String[] mainTopics = { "" };
	/**
	 * Indexed by the same position as mainTopics and subTopics, so it must be at least as long as
	 * mainTopics; it starts with six entries against one topic.
	 */
	private boolean[] mainTopicsExpanded = { false, false, false, false, false, false };
	/**
	 * Wrappers created in addPropertyChangeSupport are registered with this queue, and anything
	 * polled from it is removed from pcs on the next add.
	 */
	private ReferenceQueue referenceQueue;
	private String[][] subTopics = { { "", "" } };

	/**
	 * Stays null until setPerfCovDataRows is called, so getNumRows and getRowData throw
	 * NullPointerException before then.
	 */
	private PerfCovData[] perfCovDataRows;

	private int avgScore = 0;
	private int timeScore = 0;
	private int numberOfQuestionsCovered = 0;

	private int numberOfQuestionsAvailable = 0;

	private int numberOfQuestionsSaved = 0;
	private int numberOfQuestionsNeverSeeAgain = 0;

	private PerformanceCoverageController() {
		pcs = new PropertyChangeSupport(this);
		referenceQueue = new ReferenceQueue();
	}

	public void setMainTopics(String[] mainTopics) {
		this.mainTopics = mainTopics;
	}

	public void setSubTopics(String[][] subTopics) {
		this.subTopics = subTopics;
	}

	public void setMainTopicsExpanded(boolean[] mainTopicsExpanded) {
		this.mainTopicsExpanded = mainTopicsExpanded;
	}

	/**
	 * Removal runs before each add, so stale wrappers are only purged when another listener
	 * registers; a failed cast or removal is logged and the new listener is still added.
	 */
	public void addPropertyChangeSupport(PropertyChangeListener l) {
		try {
			// Cleared listener wrappers land on referenceQueue, and each is removed.
			for (Object cleared; (cleared = referenceQueue.poll()) != null; ) {
				pcs.removePropertyChangeListener((PropertyChangeListener) cleared);
			}
		} catch (Exception e) {
			Util.debugMessage(e);
		}
		WeakPropertyChangeListener weakLiseten = new WeakPropertyChangeListener(l, referenceQueue);
		pcs.addPropertyChangeListener(weakLiseten);
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized PerformanceCoverageController getController() {
		if (controller == null) {
			controller = new PerformanceCoverageController();
		}
		return controller;
	}

	public static void newController() {
		controller = new PerformanceCoverageController();
	}

	public void resetStatistics() {
		// The popup result 0 is the first button, "Reset my statistics"; any other choice leaves
		// everything untouched.
		if (ResourceFactory.showPopup("Alert",
				"Are you sure you want to reset your statistics?\n"
						+ " This will delete all your results and preferences. Your saved questions\n"
						+ "and instructions to never see questions again will also be disgarded.",
				new String[] { "Reset my statistics", "No, do not reset my statistics" },
				3) == 0) {
			MainMenu.getCurrentMenu().getCurrentFactory().resetStatistics();
			// true to false always differs, so PropertyChangeSupport delivers the event to every
			// listener.
			pcs.firePropertyChange(PERF_COV_DATA_PROPERTY, true, false);
		}
	}

	/**
	 * This method gets the number of rows based on how many study sessions are
	 * expanded: one row per study session plus the sub topic rows of each
	 * expanded study session.
	 */
	public int getNumRowsToDisplay() {
		// Example: three topics with subtopic counts {2, 4, 1} and only the second expanded gives
		// 3 + 4 = 7 rows.
		int numRows = 0 + mainTopics.length;

		for (int f = 0; f < mainTopics.length; f++) {
			if (mainTopicsExpanded[f]) {
				numRows += subTopics[f].length;
			}
		}
		return numRows;
	}

	/**
	 * This method gets the total number of rows
	 */
	public int getNumRows() {
		return perfCovDataRows.length;
	}

	public int getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(int avgScore) {
		this.avgScore = avgScore;
	}

	public int getTimeScore() {
		return timeScore;
	}

	public void setTimeScore(int timeScore) {
		this.timeScore = timeScore;
	}

	public int getNumberOfQuestionsCovered() {
		return numberOfQuestionsCovered;
	}

	public void setNumberOfQuestionsCovered(int numberOfQuestionsCovered) {
		this.numberOfQuestionsCovered = numberOfQuestionsCovered;
	}

	public int getNumberOfQuestionsAvailable() {
		return numberOfQuestionsAvailable;
	}

	public void setNumberOfQuestionsAvailable(int numberOfQuestionsAvailable) {
		this.numberOfQuestionsAvailable = numberOfQuestionsAvailable;
	}

	public int getNumberOfQuestionsSaved() {
		return numberOfQuestionsSaved;
	}

	public void setNumberOfQuestionsSaved(int numberOfQuestionsSaved) {
		this.numberOfQuestionsSaved = numberOfQuestionsSaved;
	}

	public int getNumberOfQuestionsNeverSeeAgain() {
		return numberOfQuestionsNeverSeeAgain;
	}

	public void setNumberOfQuestionsNeverSeeAgain(int numberOfQuestionsNeverSeeAgain) {
		this.numberOfQuestionsNeverSeeAgain = numberOfQuestionsNeverSeeAgain;
	}

	public void setPerfCovDataRows(PerfCovData[] perfCovDataRows) {
		this.perfCovDataRows = perfCovDataRows;
	}

	public void toggleStudySession(int studySessionRow) {
		// must be a study session header

		if (studySessionRow > mainTopicsExpanded.length - 1) {
			return;
		}

		mainTopicsExpanded[studySessionRow] = !mainTopicsExpanded[studySessionRow];
		// The old value is the negation of the new one, so the two always differ and the event is
		// never suppressed.
		pcs.firePropertyChange(TOGGLE_PROPERTY, !mainTopicsExpanded[studySessionRow], mainTopicsExpanded[studySessionRow]);

	}

	public void resetStudySession() {
		for (int f = 0; f < mainTopicsExpanded.length; f++) {
			mainTopicsExpanded[f] = false;
		}

		// Fired once after all flags are cleared, with fixed values, whether or not any session
		// was expanded.
		pcs.firePropertyChange(TOGGLE_PROPERTY, true, false);

	}

	public boolean isStudySessionExpanded(int studySessionId) {
		return mainTopicsExpanded[studySessionId];
	}

	public PerfCovData getRowData(int rowId) {
		return perfCovDataRows[rowId];
	}

	public AbstractResourceFactory getCurrentFactory() {
		return currentFactory;
	}

	public void setCurrentFactory(AbstractResourceFactory currentFactory) {
		this.currentFactory = currentFactory;
	}

	public void shareReport() {
		MainMenu.getCurrentMenu().getCurrentFactory().doShareData(AbstractResourceFactory.SHARE_DATA_PERFORMANCE_COVERAGE_REPORT);
	}
}
