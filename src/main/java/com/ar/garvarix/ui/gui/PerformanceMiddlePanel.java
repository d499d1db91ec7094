/*
 * Builds the performance and coverage table: a header row, an aggregate row of overall scores and
 * question counts, and one row for each entry the shared PerformanceCoverageController reports.
 * The constructor registers the panel as a listener with the controller and with the main menu,
 * loads the statistics report through the menu's current factory, and then renders. Render
 * discards every child and rebuilds the whole grid from the controller's current values, so each
 * refresh is a full redraw. Clicking a study session's name asks the controller to toggle it; a
 * TOGGLE_PROPERTY event redraws, while new data, or a switch to this panel, reloads the report
 * before redrawing.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.PerfCovData;
import com.ar.garvarix.ui.content.PerformanceCoverageController;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.SwingConstants;

class PerformanceMiddlePanel extends JPanel implements PropertyChangeListener
  {
    /**
     * The controller is given the menu's current factory before the report is loaded, and the load
     * precedes the first render, the same load-then-render order propertyChange uses when data
     * changes.
     */
    protected PerformanceMiddlePanel()
      {
        PerformanceCoverageController.getController().addPropertyChangeSupport(this);
        PerformanceCoverageController.getController().setCurrentFactory(MainMenu.getCurrentMenu().getCurrentFactory());
        MainMenu.getCurrentMenu().addPropertyChangeListener(this, true);
        MainMenu.getCurrentMenu().getCurrentFactory().doLoadPerformanceStatisticsReport();
        this.render();
      }


    /**
     * Rebuilds the grid: it sizes rows from getNumRowsToDisplay, adds the border and header cells,
     * then the aggregate row, then five cells for each data row that is currently visible.
     */
    private void render()
      {
        MainMenu         mainMenu         = MainMenu.getCurrentMenu();
        PerformanceCoverageController  pcController  = PerformanceCoverageController.getController();
        // Clearing first is required because render runs again on each event; without it the new
        // cells would be stacked over the old ones.
        this.removeAll();
        // Setup Q&A table size
        double [] col =
        {
          9,                               // 0
          10,                              // 1
          1,                               // 2
          -1,                              // 3
          1,                               // 4
          75,                              // 5
          1,                               // 6
          75,                              // 7
          1,                               // 8
          75,                              // 9
          1,                               // 10
          75,                              // 11
          1,                               // 12
          10,                              // 13
          9,                               // 14
        };
        // Column widths in col are in pixels, with -1 as the fill size: 9-pixel borders at 0 and
        // 14, 10-pixel margins at 1 and 13, the fill-width name column 3, and 75-pixel value
        // columns at 5, 7, 9 and 11. The 1-pixel columns between them never receive a component,
        // so the panel background shows as thin dividers. These indices are the TableLayout
        // constraints used below; extraCol is the right border, so extraCol - 1 is the last inner
        // column.
        int stdCol  = 3;
        int prefCol = 5;
        int maxCol  = 7;
        int curCol  = 9;
        int avgCol  = 11;
        int extraCol = 14;
        // The row array holds four fixed rows, two rows per data row, and one trailing fill row.
        // For example, with 3 rows to display it has 11 entries: data rows at 4, 6 and 8, 1-pixel
        // rows at 5, 7 and 9, and row 10 taking the rest of the height.
        int numRowsToDisplay = pcController.getNumRowsToDisplay();
        // Setup rows of table
        double [] row = new double [5 + (numRowsToDisplay * 2)];
        row[0] = 8;  // Spacing
        row[1] = 20; // Title
        row[2] = 40; // Spacing + category info
        row[3] = 20; // Category
        // Display category and study sessions
        int startOfDataRow = 4;
        for (int i=startOfDataRow; i<(row.length - 1); i+=2)
          {
            row[i]   = 20; // This for Test Names
            row[i+1] = 1;  // This for leader lines
          }
        // Only the last row fills, so all the fixed-size rows stay packed at the top however tall
        // the panel is.
        row[row.length-1] = -1;
        double [][] size = {col, row};
        this.setLayout(new TableLayout(size));
        this.setBackground(GUIConstants.BLUE_PANEL_COLOR);
        JPanel panel = new JPanel();
        panel.setBackground(GUIConstants.NEUTRAL_COLOR);
        // The constraint format is col1,row1,col2,row2, so this left border covers column 0 from
        // the first row to the last.
        this.add(panel, "0,0,0," + (row.length - 1));
        // Right and bottom border
        panel = new JPanel();
        panel.setBackground(GUIConstants.NEUTRAL_COLOR);
        this.add
          (
            panel,
            (col.length - 1) + ",0," + (col.length - 1) + "," + (row.length - 1)
          );
        /* Setup top header */
        panel = new JPanel();
        panel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        // The top header strip in row 0 spans columns 1 through 13, between the two border
        // columns.
        this.add(panel, "1,0," + (extraCol - 1) + ",0");
        /* Setup 2 pixels offset */
        panel = new JPanel();
        panel.setBackground(GUIConstants.BLUE_PANEL_COLOR);
        this.add(panel, "1,1," + (extraCol - 1) + ",1");
        /* Setup left header */
        panel = new JPanel();
        panel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        // The margin cells of the header row, at columns 1 and 13, get the header color so the
        // header band reaches the borders.
        this.add(panel, "1,2");
        /* Setup right header */
        panel = new JPanel();
        panel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        this.add(panel, (extraCol - 1) + ",2");
        // The first three header captions are single-line, non-clickable cells (type -1); the two
        // question-count headers are built by hand below as stacked two-line labels.
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                "Study Session / Study Session Reading",
                Color.white,
                GUIConstants.SUB_HEAD_BLUE_COLOR,
                false,
                true,
                true,
                -1
              ),
            stdCol + ",2"
          );
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                "Average Score",
                Color.white,
                GUIConstants.SUB_HEAD_BLUE_COLOR,
                false,
                true,
                true,
                -1
              ),
            prefCol + ",2"
          );
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                "Time Score",
                Color.white,
                GUIConstants.SUB_HEAD_BLUE_COLOR,
                false,
                true,
                true,
                -1
              ),
            maxCol + ",2"
          );

        // Two labels are stacked in a vertical BoxLayout between glue, which centers the pair
        // vertically in the 40-pixel header row. Each label sits in its own zero-gap FlowLayout
        // panel, which centers it horizontally.
        panel  = new JPanel();
        panel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        JLabel label1  = GUIConstants.createHeaderLabel("Questions");
        label1.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label1.setForeground(Color.white);
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JLabel label2 = GUIConstants.createHeaderLabel("Covered");
        label2.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label2.setForeground(Color.white);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalGlue());
        JPanel panel2  = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel2.add(label1);
        panel2.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        panel.add(panel2);
        panel2  = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel2.add(label2);
        panel2.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        panel.add(panel2);
        panel.add(Box.createVerticalGlue());
        this.add(panel, curCol + ",2");


        panel  = new JPanel();
        panel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        label1  = GUIConstants.createHeaderLabel("Questions");
        label1.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label1.setForeground(Color.white);
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        label2 = GUIConstants.createHeaderLabel("Available");
        label2.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label2.setForeground(Color.white);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalGlue());
        panel2  = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel2.add(label1);
        panel2.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        panel.add(panel2);
        panel2  = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel2.add(label2);
        panel2.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
        panel.add(panel2);
        panel.add(Box.createVerticalGlue());
        this.add(panel, avgCol + ",2");

        ///////////////////////////////////
        /* Setup Aggregate data 
           1 - Aggregate
           2 - Average Score
           3 - Time Score
           4 - Questions Covered
           5 - Questions Available
        */
        ///////////////////////////////////
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                "Aggregate",
                Color.white,
                GUIConstants.BLUE_PANEL_COLOR,
                true,
                false,
                false,
                -1
              ),
            stdCol + ",3"
          );
        // In the aggregate row 3, the caption is bold and left-aligned while the four values are
        // bold and centered. Scores get a percent sign appended, counts become text by
        // concatenation, and every cell passes -1, so none reacts to clicks.
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                pcController.getAvgScore() + "%",
                Color.white,
                GUIConstants.BLUE_PANEL_COLOR,
                true,
                true,
                false,
                -1
              ),
            prefCol + ",3"
          );
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                pcController.getTimeScore() + "%",
                Color.white,
                GUIConstants.BLUE_PANEL_COLOR,
                true,
                true,
                false,
                -1
              ),
            maxCol + ",3"
          );
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                pcController.getNumberOfQuestionsCovered() + "",
                Color.white,
                GUIConstants.BLUE_PANEL_COLOR,
                true,
                true,
                false,
                -1
              ),
            curCol + ",3"
          );
        this.add
          (
            PerformanceMiddlePanel.createPanel
              (
                pcController.getNumberOfQuestionsAvailable() + "",
                Color.white,
                GUIConstants.BLUE_PANEL_COLOR,
                true,
                true,
                false,
                -1
              ),
            avgCol + ",3"
          );
        ///////////////////////////////////////////////////////////////////
        // Setup each individual row
        // 1 title, 2 average score, 3 time score, 4 questions covered, 5 questions available
        ///////////////////////////////////////////////////////////////////
        int availRows = 0;
        JPanel panel3 = null;
        // rowsAdded counts only the rows actually shown, so hidden rows leave no gaps: the k-th
        // shown row goes to layout row 4 + 2k. The layout reserves getNumRowsToDisplay such slots,
        // so the number of shown rows has to stay within that count.
        int rowsAdded = 0;
        // Maps label index 0 to 4 of each PerfCovData to its column: label 0 to the name column,
        // and labels 1 to 4 to the value columns, in header order.
        int [] offsets = new int [] {stdCol, prefCol, maxCol, curCol, avgCol };
        for (int i=0; i<pcController.getNumRows(); i++)
          {
            PerfCovData info  = pcController.getRowData(i);
            // A row is shown if it is a group row, or if the controller reports its study session
            // as expanded.
            if ((info.getIsGroup()) || (pcController.isStudySessionExpanded(info.getStudySessionIndex())))
              {
                Util.debugMessage
                  (
                    "PerformanceMiddlePanel->render: Row: " +
                    info.getLabel(AbstractResourceFactory.PERF_COV_ROW_LABEL_INDEX) + "," +
                    info.getStudySessionIndex()
                  );
                for (int l=0; l<5; l++)
                  {
                    // Only label 0 carries the study session index, so only the name cell toggles
                    // expansion. It keeps the row's first font color and left alignment, while the
                    // value cells use PERF_LABEL_COLOR and are centered.
                    int studySession  = -1;
                    Color fontColor   = null;
                    boolean isCentered  = false;
                    if (l==0)
                      {
                        studySession = info.getStudySessionIndex();
                        fontColor    = info.getFirstFontColor();
                      }
                    else
                      {
                        fontColor  = GUIConstants.PERF_LABEL_COLOR;
                        isCentered = true;
                      }
                    this.add
                      (
                        PerformanceMiddlePanel.createPanel
                          (
                            info.getLabel(l),
                            fontColor,
                            info.getColor(),
                            false,
                            isCentered,
                            false,
                            studySession
                          ),
                        offsets[l] + "," + (startOfDataRow + (rowsAdded * 2))
                      );
                  }
                rowsAdded++;
              }
          }
        // Needed after removeAll and the new adds so the rebuilt layout is applied and drawn.
        this.revalidate();
        this.repaint();
      }

    /**
     * Wraps text in a borderless, unfilled JButton inside a panel of the given background, so a
     * cell looks like a label but can still be clicked. isBold picks the font style. isCentered
     * either centers the button between horizontal glue or left-aligns it with a 9-pixel left
     * inset. A type other than -1 is a study session index that a click passes to
     * toggleStudySession.
     */
    private static JPanel createPanel
      (
        String  text,
        Color   fontColor,
        Color   backgroundColor,
        boolean isBold,
        boolean isCentered,
        boolean isFirst,
        int     type
    )
      {
        JPanel aPanel = new JPanel();
        aPanel.setBackground(backgroundColor);
        JButton button = new JButton(text);
        int styleSize  = Font.PLAIN;
        if (isBold)
          styleSize = Font.BOLD;
        button.setFont(new Font("Helvetica", styleSize, 12));
        button.setForeground(fontColor);
        button.setBackground(backgroundColor);
        // With content fill off, the panel's background shows behind the button text instead of
        // the look-and-feel button face.
        button.setContentAreaFilled(false);
        button.setVerticalAlignment(SwingConstants.CENTER);
        // Only study session rows toggle their expansion when clicked
        if (type != -1)
          {
            // The value is copied into a final local so the anonymous listener can capture it.
            final int i  = type;
            button.addActionListener
              (
                new ActionListener()
                {
                  public void actionPerformed(ActionEvent ae)
                    {
                      PerformanceCoverageController.getController().toggleStudySession(i);
                    }
                }
              );
          }
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
        if (isCentered)
          {
            button.setHorizontalAlignment(SwingConstants.CENTER);
            aPanel.add(Box.createHorizontalGlue());
            button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            aPanel.add(button);
            aPanel.add(Box.createHorizontalGlue());
          }
        else
          {
            button.setHorizontalAlignment(SwingConstants.LEFT);
            button.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));
            aPanel.add(button);
          }
        return (aPanel);
      }
      
    // PropertyChange listener interface property - indicates status has 
    // been changed, e.g. toggling a study session or new performance data.
    public void propertyChange(PropertyChangeEvent pce)
      {
        // TOGGLE_PROPERTY only changes which sessions are expanded, so it redraws without
        // reloading. PERF_COV_DATA_PROPERTY, and a switch to PERFORMANCE_COVERAGE_PANEL, reload
        // the report through the menu's current factory first. Other property names and other
        // panel names are ignored.
        String type  = pce.getPropertyName();
        if (type.equals("TOGGLE_PROPERTY"))
          {
            this.render();
          }
        else if (type.equals("PERF_COV_DATA_PROPERTY"))
          {
            MainMenu.getCurrentMenu().getCurrentFactory().doLoadPerformanceStatisticsReport();
            this.render();
          }
        else if (type.equals("PANEL_PROPERTY"))
          {
            // PANEL_PROPERTY events are expected to carry a non-null String panel name as their
            // new value; anything else fails the cast or the equals call.
            String value     = (String)pce.getNewValue();
            String oldValue  = (String)pce.getOldValue();
            if (value.equals("PERFORMANCE_COVERAGE_PANEL"))
              {
                Util.debugMessage("PerformanceMiddlePanel: Panel being displayed, re-render panel");
                MainMenu.getCurrentMenu().getCurrentFactory().doLoadPerformanceStatisticsReport();
                this.render();
              }
          }
      }
  }


// EOF
