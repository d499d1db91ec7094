/*
 * Builds the scrollable per-question status table. Each question gets three buttons: status, user
 * time and ideal time. The first numRows questions go in the left three columns and later ones go
 * in the right three. render() pulls each cell's text, colors and flag icon from
 * StatusMiddleController. It runs once at construction and again whenever the current test or main
 * menu fires PANEL_PROPERTY or MODE_PROPERTY. Clicking a status button makes that question current
 * and switches the main panel to QUIZ_PANEL. The current test and menu must exist before
 * construction, because they are fetched statically here.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.StatusMiddleController;
import com.ar.garvarix.ui.content.Test;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

class StatusMiddlePanel extends JPanel implements PropertyChangeListener{

  /**
   * TableLayout treats values below 1 as fractions of the width. These sum to 1.0, giving two
   * mirrored groups of three columns (status, user time, ideal time) that each take half the
   * width.
   */
  static final private double columnSizes[] = {0.2, 0.15, 0.15, 0.2, 0.15, 0.15};

  /**
   * Values of 1 or more are absolute pixels in TableLayout, so every data row is 19 pixels high.
   */
  static final private int ROW_HEIGHT=19;


  /**
   * Parallel arrays indexed by question ordinal, each of length numQuestions. render() walks
   * questionStatusButtons and uses the same index into the other two.
   */
  private javax.swing.JButton[] questionStatusButtons, userTimeButtons, idealTimeButtons;
  private JPanel tableDataPane;

  /**
    * CONSTRUCTOR
    * Creates panel
    */

  protected StatusMiddlePanel() {
    // A single 30-pixel header row.
    double headerRows[] = {15*2};
    double headerColumns[] = columnSizes;

    double dataColumns[] = columnSizes;

    // Rows per column group. Ordinals from numRows upward go into the right-hand group, so the
    // table holds 2 * numRows questions side by side.
    int numRows = StatusMiddleController.getNumRows();
    int numQuestions = Test.getCurrentTest().getNumQuestions();

    double dataRows[] = new double[numRows];
    for (int i=0; i<dataRows.length; i++){
      dataRows[i] = ROW_HEIGHT;
    }

    // TableLayout takes {columns, rows} in that order.
    double dataTable[][] = {dataColumns, dataRows};

    tableDataPane = new JPanel();
    tableDataPane.setLayout(new TableLayout(dataTable));

    double headerTable[][] = {headerColumns, headerRows};
    JPanel tableHeaderPane = new JPanel();
    tableHeaderPane.setBackground(GUIConstants.QUESTION_INFO_PANEL_COLOR);
    tableHeaderPane.setLayout(new TableLayout(headerTable));

        //Create headers
        for (int col=0; col<headerColumns.length; col++){
          JPanel jp = new JPanel();
          jp.setLayout(new BoxLayout( jp, BoxLayout.X_AXIS  ));
          jp.setBorder(BorderFactory.createLineBorder(GUIConstants.QUESTION_INFO_PANEL_COLOR));
          jp.setBackground(StatusMiddleController.BACKGROUND_COLOR);
          JLabel jl = new JLabel(StatusMiddleController.getHeaderText(col), SwingConstants.CENTER);
          jl.setForeground(StatusMiddleController.WHITE_COLOR);
          jp.add(Box.createHorizontalGlue());
          jp.add(jl);
          jp.add(Box.createHorizontalGlue());
          // The constraint "col, 0" puts this header cell in column col of the single header row.
          tableHeaderPane.add(jp, col+", "+0);
        }




    Util.debugMessage("StatusMiddlePanel: Constructor, creating jbuttons :"+numQuestions);

    questionStatusButtons = new JButton[numQuestions];
    userTimeButtons = new JButton[numQuestions];
    idealTimeButtons = new JButton[numQuestions];

      for (int i=0; i<numQuestions; i++){
        questionStatusButtons[i]= new JButton();
        userTimeButtons[i] = new JButton();
        idealTimeButtons[i] = new JButton();
      }

      Color backColor = StatusMiddleController.BACKGROUND_COLOR;
      JButton[] jbs=questionStatusButtons;
       final StatusMiddlePanel jp = this;
       final Test t = Test.getCurrentTest();
       for (int i=0; i<jbs.length; i++){
          questionStatusButtons[i].setForeground(StatusMiddleController.DEFAULT_COLOR);
          questionStatusButtons[i].setOpaque(true);
          questionStatusButtons[i].setBorder(BorderFactory.createLineBorder(GUIConstants.QUESTION_INFO_PANEL_COLOR));
          questionStatusButtons[i].setBackground(backColor);
          questionStatusButtons[i].setRolloverEnabled(false);
          questionStatusButtons[i].setFocusPainted(false);
          questionStatusButtons[i].setBackground(backColor);
          questionStatusButtons[i].setHorizontalAlignment(SwingConstants.LEFT);
          // The anonymous listener needs a final copy of the loop index. Each button then
          // remembers its own ordinal.
          final int sqOrd = i;
          questionStatusButtons[i].addActionListener(new ActionListener(){
                             public void actionPerformed(ActionEvent evt){
                                  // The test is looked up again when clicked rather than using the
                                  // captured t.
                                  Test.getCurrentTest().setQuestion(sqOrd);
                                 //Jump to question
                                  MainMenu.getCurrentMenu().setMainPanel("QUIZ_PANEL");
                             }
                           });

          userTimeButtons[i].setForeground(StatusMiddleController.DEFAULT_COLOR);
          userTimeButtons[i].setBorder(BorderFactory.createLineBorder(GUIConstants.QUESTION_INFO_PANEL_COLOR));
          userTimeButtons[i].setOpaque(true);
          userTimeButtons[i].setRolloverEnabled(false);
          userTimeButtons[i].setFocusPainted(false);
          userTimeButtons[i].setBackground(backColor);


        // The mode is read once, here. In preview modes the ideal-time button is disabled and gets
        // the background color as its foreground. render() later resets both colors from the
        // controller, so only the disabled state and border are sure to remain.
        switch(t.getTestMode()){

          case Test.PREVIEW_MODE:
          case Test.PREVIEW_ANSWER_MODE:
          case Test.PREVIEW_RATIONALE_MODE:
          case Test.PREVIEW_ESSAY_MODE:
          case Test.PREVIEW_ESSAY_ANSWER_MODE:
              idealTimeButtons[i].setForeground(StatusMiddleController.BACKGROUND_COLOR);
              idealTimeButtons[i].setOpaque(true);
              idealTimeButtons[i].setBackground(StatusMiddleController.BACKGROUND_COLOR);
              idealTimeButtons[i].setEnabled(false);
              idealTimeButtons[i].setBorder(BorderFactory.createLineBorder(GUIConstants.QUESTION_INFO_PANEL_COLOR));
              break;

          default:
                idealTimeButtons[i].setForeground(StatusMiddleController.DEFAULT_COLOR);
                idealTimeButtons[i].setOpaque(true);
                idealTimeButtons[i].setBackground(backColor);
                idealTimeButtons[i].setRolloverEnabled(false);
                idealTimeButtons[i].setFocusPainted(false);
                idealTimeButtons[i].setBorder(BorderFactory.createLineBorder(GUIConstants.QUESTION_INFO_PANEL_COLOR));
                 break;
         }




           // Example: with numRows 10, ordinal 12 yields "3, 2", "4, 2" and "5, 2".
           String locs[] = makeLocations(i);
          tableDataPane.add(questionStatusButtons[i], locs[0]);
          tableDataPane.add(userTimeButtons[i], locs[1]);
          tableDataPane.add(idealTimeButtons[i], locs[2]);

     }

    // An empty, non-double-buffered footer that reuses the header table, so its height and column
    // split match the header.
    JPanel footerPane = new JPanel(false);
    footerPane.setBackground(GUIConstants.QUESTION_INFO_PANEL_COLOR);
    footerPane.setLayout(new TableLayout(headerTable));

    setLayout(new BorderLayout());
    JScrollPane jsp = new JScrollPane(tableDataPane,
                                      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    add(jsp, BorderLayout.CENTER);
    add(footerPane, BorderLayout.SOUTH);

    // As the scroll pane's column header, the header row stays visible while the data rows scroll
    // vertically.
    jsp.setColumnHeaderView(tableHeaderPane);



    // Both sources fire the property names handled in propertyChange(). The test registered here
    // is the one current at construction.
    t.addPropertyChangeListener(this);
    MainMenu.getCurrentMenu().addPropertyChangeListener(this);

    // Fills in text and colors, which the construction loop leaves unset.
    render();
  }



  /**
    * Convert question number (ordinal) to individual table cells
    */
  private String[] makeLocations(int quesNum){
    // Example with numRows 10: ordinal 4 maps to column 0, row 4; ordinal 10 maps to column 3, row
    // 0.
    int rows = StatusMiddleController.getNumRows();
    int rowNum, colNum;
     if (quesNum < rows){
       colNum = 0;
       rowNum = quesNum;
     }else{
        colNum = 3;
        rowNum = quesNum - rows;
    }

    String retVal[] = new String[3];
    for (int i=0; i<retVal.length; i++){
        // The three cells are consecutive columns in the same row, in the order status, user time,
        // ideal time.
        retVal[i] = (colNum+i)+", "+rowNum;
    }

    return retVal;
  }

    /**
      * Render
      */
     private void render(){
      Test t = Test.getCurrentTest();
      int numQ = t.getNumQuestions();

      Util.debugMessage("StatusMiddlePanel: render: numQ: "+numQ+", quesStatBut: "+questionStatusButtons.length+", userTimBut: "+ userTimeButtons.length+", idealTimeBut: "+idealTimeButtons.length);


           // Driven by the button array length fixed at construction. numQ is only logged, so
           // questions added later get no rows.
           for (int i=0; i<questionStatusButtons.length; i++){

                 questionStatusButtons[i].setBackground(StatusMiddleController.getFirstBackground(i));
                 questionStatusButtons[i].setText(StatusMiddleController.getFirstText(i));
                 questionStatusButtons[i].setForeground(StatusMiddleController.getFirstForeground(i));
                 questionStatusButtons[i].setIcon(StatusMiddleController.getFlagIcon(i));

                 userTimeButtons[i].setText(StatusMiddleController.getSecondText(i));
                 userTimeButtons[i].setForeground(StatusMiddleController.getSecondForeground(i));
                 userTimeButtons[i].setBackground(StatusMiddleController.getSecondBackground(i));

                 idealTimeButtons[i].setText(StatusMiddleController.getThirdText(i));
                 idealTimeButtons[i].setForeground(StatusMiddleController.getThirdForeground(i));
                 idealTimeButtons[i].setBackground(StatusMiddleController.getThirdBackground(i));


             }
   }



  /**
   * PANEL_PROPERTY and MODE_PROPERTY both trigger a full re-render of every row. Any other
   * property name is ignored.
   */
  public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if (propertyName.equals("PANEL_PROPERTY")){
        render();
      }

      if (propertyName.equals("MODE_PROPERTY")){
        render();
      }
    }




}
