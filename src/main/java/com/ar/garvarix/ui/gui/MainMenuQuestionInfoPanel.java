/*
 * Builds a row of four icon buttons for the main menu. Three of them switch to the quiz
 * customization card and preset the mode, test type and question count on the shared current
 * MainMenu. The fourth opens performance and coverage through the current resource factory. The
 * constructor sets up a three-row table, creates the buttons through createMainButton, then fills
 * the thin rows above and below them with colored strips.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

class MainMenuQuestionInfoPanel extends JPanel {

    protected MainMenuQuestionInfoPanel() {
        final Color color = GUIConstants.QUESTION_INFO_PANEL_COLOR;

        this.setOpaque(true);

        // sizes of stuff
        final double SIZE99 = TableLayout.FILL;
        final double SIZE1 = 6;
        final double SIZE2 = 46;
        // Columns are 6, fill, four 159-pixel button columns, fill, 6, so the buttons stay
        // centered as the width changes; rows are a 3-pixel strip, the 46-pixel button row and
        // another 3-pixel strip.
        final double[][] matrixSize = { { SIZE1, SIZE99, 159, 159, 159, 159, SIZE99, SIZE1 }, { 3, SIZE2, 3 } };

        this.setLayout(new TableLayout(matrixSize));

        // create JButtons and their actions.
        final JButton practiceButton = this.createMainButton(ResourceFactory.MAIN_PRACTICE_ICON,
                ResourceFactory.MAIN_PRACTICE_OVER_ICON, true, Test.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE,
                MainMenu.ALL_QUESTIONS_SUBTYPE);
        final JButton examButton = this.createMainButton(ResourceFactory.MAIN_EXAM_ICON,
                ResourceFactory.MAIN_EXAM_OVER_ICON, true, Test.TEST_RUN_MODE, MainMenu.EXAM_WEIGHTED_TYPE,
                MainMenu.ALL_QUESTIONS_SUBTYPE);
        // Passing -1 as the sub type makes the listener fall back to ALL_QUESTIONS_SUBTYPE, the
        // same value the other two buttons pass explicitly.
        final JButton reviewButton = this.createMainButton(ResourceFactory.MAIN_REVIEW_ICON,
                ResourceFactory.MAIN_REVIEW_OVER_ICON, true, Test.PREVIEW_MODE, MainMenu.SAVED_QUESTIONS_TYPE,
                -1);
        // With doAction false the button gets no customization listener, so the listener added
        // next is its only action.
        final JButton performanceButton = this.createMainButton(ResourceFactory.MAIN_PERFORMANCE_ICON,
                ResourceFactory.MAIN_PERFORMANCE_OVER_ICON, false, -1, -1, -1);
        performanceButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                final AbstractResourceFactory resourceFactory = ResourceFactory.getCurrentFactory();
                resourceFactory.doPerformanceCoverage();
            }
        });

        // Strip colors alternate by column: cells in columns 3 and 5 use the lighter (33, 66, 99),
        // the others the darker (22, 53, 84).
        final JPanel practiceCellTop = new JPanel();
        practiceCellTop.setBackground(new Color(22, 53, 84));

        final JPanel examCellTop = new JPanel();
        examCellTop.setBackground(new Color(22, 53, 84));

        final JPanel reviewCellTop = new JPanel();
        reviewCellTop.setBackground(new Color(33, 66, 99));

        final JPanel performanceCellTop = new JPanel();
        performanceCellTop.setBackground(new Color(22, 53, 84));

        final JPanel extraCellGapTop = new JPanel();
        extraCellGapTop.setBackground(new Color(33, 66, 99));

        final JPanel extraCellRightTop = new JPanel();
        extraCellRightTop.setBackground(new Color(22, 53, 84));

        final JPanel extraCellGapBottom = new JPanel();
        extraCellGapBottom.setBackground(new Color(22, 53, 84));

        final JPanel reviewCellBottom = new JPanel();
        reviewCellBottom.setBackground(new Color(33, 66, 99));

        final JPanel performanceCellBottom = new JPanel();
        performanceCellBottom.setBackground(new Color(22, 53, 84));

        final JPanel extraCellGapBottom2 = new JPanel();
        extraCellGapBottom2.setBackground(new Color(33, 66, 99));

        // The top strip row covers columns 1 through 6, fill columns included; the bottom row
        // covers only the button columns 2 through 5.
        this.add(practiceCellTop, "1,0");
        this.add(examCellTop, "2,0");
        this.add(reviewCellTop, "3,0");
        this.add(performanceCellTop, "4,0");
        this.add(extraCellGapTop, "5,0");
        this.add(extraCellRightTop, "6,0");
        this.add(extraCellGapBottom, "2,2");
        this.add(reviewCellBottom, "3,2");
        this.add(performanceCellBottom, "4,2");
        this.add(extraCellGapBottom2, "5,2");

        // Buttons fill columns 2 to 5 of the middle row: practice, exam, review, performance.
        this.add(practiceButton, "2,1");
        this.add(examButton, "3,1");
        this.add(reviewButton, "4,1");
        this.add(performanceButton, "5,1");
    }

    private JButton createMainButton(final Icon icon, final Icon rolloverIcon, final boolean doAction,
            final int preModeOut, final int testTypeOut, final int subTestTypeOut) {
        final JButton ReturnButton = new JButton(icon);
        // Zero margin and no painted border let the icon fill its cell; the rollover icon replaces
        // it while the pointer is over the button.
        ReturnButton.setMargin(new Insets(0, 0, 0, 0));
        ReturnButton.setBorderPainted(false);
        ReturnButton.setRolloverIcon(rolloverIcon);

        if (doAction) {
            ReturnButton.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    final MainMenu currentMenu = MainMenu.getCurrentMenu();

                    currentMenu.setMainPanel("QUIZ_CUSTOMIZATION_PANEL");
                                    
                    currentMenu.setTestPreMode(preModeOut);
                    
                    if (subTestTypeOut >= 0) {
                        currentMenu.setSubTestType(subTestTypeOut);
                    } else {
                        currentMenu.setSubTestType(MainMenu.ALL_QUESTIONS_SUBTYPE);
                    }
                    
                    // Unlike the sub test type, the sub filter is reset to
                    // ALL_QUESTIONS_SUB_FILTER by every button that has an action.
                    currentMenu.setSubFilter(MainMenu.ALL_QUESTIONS_SUB_FILTER);
                                        
                    currentMenu.setTestType(testTypeOut);
                    
                    // The exam button gets EXAM_SIMULATION_QUESTION_COUNT; practice (SUBJECT_TYPE)
                    // and review (SAVED_QUESTIONS_TYPE) get 0.
                    if ( testTypeOut == MainMenu.EXAM_WEIGHTED_TYPE ) {
                        currentMenu.setNumOfQuestions(MainMenu.EXAM_SIMULATION_QUESTION_COUNT);
                    } else {
                        currentMenu.setNumOfQuestions(0);
                    }

                    // The exam time is set to the exam simulation's value whatever the test type.
                    currentMenu.setExamTimeMinutes(MainMenu.EXAM_SIMULATION_EXAM_TIME);
                }
            });
        }

        return (ReturnButton);
    }
}
