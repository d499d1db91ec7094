package com.ar.garvarix.ui.content;

import com.ar.common.utilities.Distributor;
import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;

/**
 * controller holding the custom weighting table state
 * (topics, expansion state, row data and scores)
 * and notifying listeners of changes
 */

public class CustomWeightingController {

  /**
   * 
   * column headers
   */
  public static final String COL_SUBJECT             = "Subject";
  public static final String COL_NUMBER_TO_SELECT    = "Selection";
  public static final String COL_QUESTIONS_AVAILABLE = "Available";
  public static final String COL_QUESTIONS_SAVED     = "Saved Questions";
  public static final String COL_QUESTIONS_MC        = "Multipe Choice";
  public static final String COL_QUESTIONS_ESSAY     = "LOS";
  
  /**
   * the special row for the TOTALS line:
   * "AGGREGATE"
   */
  public static final String AGGREGATE = "Aggregate";
  
  /**
   * toggle property
   */
  public static final String TOGGLE_PROPERTY = "TOGGLE_PROPERTY";
  public static final String STATISTICS_SAVED_PROPERTY = "STATISTICS_SAVED_PROPERTY";
  public static final String PERF_COV_DATA_PROPERTY = "PERF_COV_DATA_PROPERTY";
    
  /**
   * question selection modes
   */
  public static final int ALL_QUESTIONS_MODE    = 0;
  /**
   * These modes choose the distribution in getStudySessionDistribution.
   */
  public static final int SAVED_QUESTIONS_MODE = 1;
  

  
  /**
   * the one and only
   */
  private static CustomWeightingController controller = null;

  /**
   * property change
   */
  PropertyChangeSupport pcs = null;
  
  /**
   * queue of collected weak listeners
   */
  private ReferenceQueue rq;
  
  /**
   * shared current factory
   */
  private AbstractResourceFactory currentFactory = null;
  
  /**
   * this part tracks the checkboxes (expansion panes)
   */
  private String[]  mainTopicsArray = {""};
  /**
   * getNumRowsToDisplay indexes toggleArray and subTopicsArray by main topic, so both must be at
   * least as long as mainTopicsArray.
   */
  private String[][] subTopicsArray = { {"" ,""} };  
  private boolean[] toggleArray = {false,false,false,false,false,false};
  
  /**
   * tracks scores and table rows
   */
  private int avgScore = 0;
  private int timeScore = 0;
  private int numberOfQuestionsCovered = 0;  
  private PerfCovData[] perfCovDataRows;
  
  /**
   * check saved statistics
   */
  private boolean lastStatisticsSaved;

  /**
   * singleton
   */
  private CustomWeightingController() {
    super();
    // Events name this controller as their source.
    pcs =  new PropertyChangeSupport(this);
    // Passed to each WeakPropertyChangeListener created in addPropertyChangeSupport.
    rq = new ReferenceQueue();
  }
  
  /**
   * set arrays
   */
  public void setMainTopics(String[] mainTopicsArray) {
    // Stored without copying, so later changes made by the caller show up here.
    this.mainTopicsArray = mainTopicsArray;
  }
  
  public void setSubTopics(String[][] subTopicsArray) {
    this.subTopicsArray = subTopicsArray;
  }
  
  public void setMainTopicsExpanded(boolean[] toggleArray) {
    // The toggle methods write into the array the caller passed in.
    this.toggleArray = toggleArray;
  }    
  
  /**
   * add listeners
   */  
  public void addPropertyChangeSupport(PropertyChangeListener pcl) {
    try {
      // get rid of garbage: each queued wrapper's listener was collected
      for (Object cleared; (cleared = rq.poll()) != null; )
        pcs.removePropertyChangeListener((PropertyChangeListener) cleared);
    }
    catch (Exception e) {
      Util.debugMessage(e);
    }

    // Every listener is registered through a WeakPropertyChangeListener tied to rq.
    WeakPropertyChangeListener weakL = new WeakPropertyChangeListener(pcl,rq); 
    pcs.addPropertyChangeListener(weakL);
  }

  /**
   * get the singleton
   */  
  public synchronized static CustomWeightingController getController() {
    // Synchronized so that concurrent first calls create only one controller.
    if (controller == null)
      controller = new CustomWeightingController();
    return controller;
  }

  /**
   * replace the singleton with a new controller
   */
  public static void newController() {
    // Replaces the instance unconditionally. Listeners added to the old controller are not carried
    // over, because the new one gets its own pcs.
    controller = new CustomWeightingController();
  }

  /**
   * number of rows shown: one per main topic
   * plus the sub rows of expanded topics
   */
  public int getNumRowsToDisplay() {
 
    // For example, 3 main topics with only the second expanded and holding 4 sub rows gives 3 + 4
    // = 7.
    int rowsToDisplay = 0;
    rowsToDisplay += mainTopicsArray.length;
    for (int mainTopicI = 0; mainTopicI < (mainTopicsArray.length); mainTopicI++) {
      boolean topAllExpanded = toggleArray[mainTopicI];
      if (topAllExpanded) {
        String[] subString = subTopicsArray[mainTopicI];
        // make room for each "sub" row
        rowsToDisplay += subString.length;
      }
    }
    return rowsToDisplay;
  }

    /**
     * get rows
     * @return number of data rows
     */
    public int getNumRows() {
      // perfCovDataRows starts null, so setPerfCovDataRows must be called first.
      return perfCovDataRows.length;
    }

  /**
   * @returns the avgScore
   */
  public int getAvgScore() {
    return avgScore;
  }

  /**
   * @returns the timeScore
   */
  public int getTimeScore() {
    return timeScore;
  }

  /**
   * @return the numberOfQuestionsCovered
   */
  public int getNumberOfQuestionsCovered() {
    return numberOfQuestionsCovered;
  }
  
  /**
   * @param avgScore
   */
  public void setAvgScore(int avgScore) {
    this.avgScore = avgScore;
  }

  /**
   * @param timeScore
   */
  public void setTimeScore(int timeScore) {
    this.timeScore = timeScore;
  }
  


  /**
   * @param numberOfQuestionsCovered the numberOfQuestionsCovered to set
   */
  public void setNumberOfQuestionsCovered(
    int numberOfQuestionsCovered) {
    this.numberOfQuestionsCovered = numberOfQuestionsCovered;
  }
  
  /**
   * @param perfCovDataRows
   */
  public void setPerfCovDataRows(PerfCovData[] perfCovDataRows) {
    this.perfCovDataRows = perfCovDataRows;
  }
  
  /**
   * on click
   * @param index
   */
  public void toggleStudySession(int index) {
    // Only indices past the end are ignored; a negative index throws
    // ArrayIndexOutOfBoundsException.
    if (index > toggleArray.length -1) return;
    toggleArray[index] = !toggleArray[index];
    // The old value is the negation of the new one, so the values always differ and the event
    // always fires.
    pcs.firePropertyChange(TOGGLE_PROPERTY, !toggleArray[index], toggleArray[index]);
  }

  /**
   * reset
   */
  public void resetStudySession() {
    for (int togglei=0; togglei<toggleArray.length; togglei++)
      toggleArray[togglei] = false;
    // Fires true to false whatever the earlier states were, so listeners refresh after every
    // reset.
    pcs.firePropertyChange(TOGGLE_PROPERTY, true, false);
  }
  
  /**
   * get access to the main expanded list
   */
  public boolean isStudySessionExpanded(int index) {
    return toggleArray[index];

  }

  /**
   * return the table model row info
   * @param index
   * @return the row data
   */
    public PerfCovData getRowData(int index) {
      return perfCovDataRows[index];
    }

    /**
     * @return the currentFactory
     */
    public AbstractResourceFactory getCurrentFactory() {
      return currentFactory;
    }

    /**
     * @param currentFactory the currentFactory to set
     */
    public void setCurrentFactory(AbstractResourceFactory currentFactory) {
      this.currentFactory = currentFactory;
    }

    /**
     * get the local number of questions to display
     * @param parsedAmount the total number of questions to distribute
     * @param mode SAVED_QUESTIONS_MODE or ALL_QUESTIONS_MODE, chosen by user
     * @return which array
     */
    public int[] getStudySessionDistribution(int parsedAmount, int mode) {
      int[] numTestQuestions;
  
      // Each row gets an even share, capped by the saved count read from the label of that row.
      if (mode == SAVED_QUESTIONS_MODE ) { // even distribution, capped by avail in category
        numTestQuestions = Distributor.evenCapDistribute(parsedAmount,
                                               getQuestionsAvailableCount(AbstractResourceFactory.PERF_COV_SAVED_LABEL_INDEX));
      }
      else { // weighting distribution
        numTestQuestions = Distributor.weightDistribute(parsedAmount,
                                              Distributor.LEVEL_1_SS_WEIGHTING,
                                              Distributor.LEVEL_1_SS_REMAINDER_RANK);
        switch (TestBankStarter.CURRENT_LEVEL) {
          case 2:
            numTestQuestions = Distributor.weightDistribute(parsedAmount,
                                                  Distributor.LEVEL_2_SS_WEIGHTING,
                                                  Distributor.LEVEL_2_SS_REMAINDER_RANK);
            break;
          case 3:
            numTestQuestions = Distributor.weightDistribute(parsedAmount,
                                                  Distributor.LEVEL_3_SS_WEIGHTING,
                                                  Distributor.LEVEL_3_SS_REMAINDER_RANK);
            break;
          default:
            break;
        }
      }
  
      return numTestQuestions;
    }
  
  /**
   * toggle off the statistics
   */
  public void updateSaveQuestions() {
    // this piece of info is not actually used
    lastStatisticsSaved = !lastStatisticsSaved;
    // The two values always differ, so each call reaches the listeners.
    pcs.firePropertyChange(STATISTICS_SAVED_PROPERTY, !lastStatisticsSaved, lastStatisticsSaved);
  }
  
  /**
   * @param type label column to read the count from
   * @return array
   */
  private int[] getQuestionsAvailableCount(int type) {
    // The rows passing the filter below must not outnumber getNumRowsToDisplay(); any slots left
    // unfilled stay 0.
    int[] maxCounts = new int[getNumRowsToDisplay()];
    Util.debugMessage("getQuestionsAvailableCount. size of array: " + maxCounts.length);

    int maxcounti = 0;

    // only rows that are groups or in an expanded study session
    for (int topici = 0; topici < perfCovDataRows.length; topici++) {
      PerfCovData rowDatum = perfCovDataRows[topici];
      if (rowDatum.getIsGroup() || isStudySessionExpanded(rowDatum.getStudySessionIndex())) {
        try {
          // A null or non-numeric label counts as 0 available.
          maxCounts[maxcounti] = Integer.valueOf(rowDatum.getLabel(type)).intValue();
        } catch (Exception e) {
          maxCounts[maxcounti] = 0;
        }
        Util.debugMessage("CustomWeightingController->getStudySessionQuestionsAvailable: Row: " +
          rowDatum.getLabel(AbstractResourceFactory.PERF_COV_ROW_LABEL_INDEX) + ",maxcount: " + maxCounts[maxcounti]);
        maxcounti++;

      }
    }
    return maxCounts;
  }

}
