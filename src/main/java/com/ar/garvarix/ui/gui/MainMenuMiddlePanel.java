package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Test;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.LocalResourceFactory;
import com.ar.garvarix.ui.resources.AbstractResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Middle of the main menu: four titled button sections in two 290 px columns, with the performance
 * and exit buttons below. Every cell is taken from labelPos, so its rows and columns must agree
 * with the layout matrix.
 */
class MainMenuMiddlePanel extends JPanel {

    protected MainMenuMiddlePanel() {
        this.setOpaque(true);

        final double SIZE2 = 13;
        final double SIZE1 = 10;
        final double SIZE5 = 290;
        final double SIZE6 = 10;
        final double SIZE7 = 290;
        final double SIZE8 = 15;
        final double SIZE99 = TableLayout.FILL;

        // define dimensions of elements: column widths, then row heights
        final double[][] matrixSize = { { SIZE99, SIZE1, SIZE5, SIZE8, SIZE6, SIZE7, SIZE99 }, 
                                        { 20, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, 1, 
                                          20, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, SIZE2, 1, 
                                          20, SIZE2, SIZE2 } };

        // Columns: 0 and 6 are FILL and share the leftover width, which centres the content. 1 and
        // 4 are 10 px spacers, 2 and 5 are the 290 px content columns, and 3 is a 15 px gap. Rows:
        // 20 px above each section, 13 px per button row, and 1 px rows at 9 and 19 that hold only
        // the separator lines. There are 23 rows in all, numbered 0 to 22.
        this.setLayout(new TableLayout(matrixSize));

        // thin separator lines above the testing/misc sections and the bottom buttons

        // SOLID LINE jpanel 1
        final JPanel gridLinePanel1 = new JPanel();
        // Each separator is a plain panel whose background draws the line. Its height comes from
        // the 1 px row it is placed in.
        gridLinePanel1.setBackground(GUIConstants.THIN_LINE_COLOR);

        // SOLID LINE jpanel 2
        final JPanel gridLinePanel2 = new JPanel();
        gridLinePanel2.setBackground(GUIConstants.THIN_LINE_COLOR);

        // SOLID LINE jpanel 3
        final JPanel gridLinePanel3 = new JPanel();
        gridLinePanel3.setBackground(GUIConstants.THIN_LINE_COLOR);

        // SOLID LINE jpanel 4
        final JPanel gridLinePanel4 = new JPanel();
        gridLinePanel4.setBackground(GUIConstants.THIN_LINE_COLOR);

        // the grid array in which all the elements will be addressed
        final int gridCol1 = 2;
        // Indices into the column list: 2 and 5 are the two 290 px content columns.
        final int gridColumn2 = 5;
        final int startRow1 = 1;
        // startRow2 - 2 and startRow3 - 2 give rows 9 and 19, the 1 px rows. Moving a section
        // start means moving its 1 px row in the matrix as well, or the line becomes 13 or 20 px
        // tall.
        final int startRow2 = 11;
        final int startRow3 = 21;

        // grid array offsets
        final int offset1 = 2;

        // label position addressing, using array of arrays:
        // the first group of each entry holds column, row
        final int labelPos[][][] = 
                 { { { gridCol1, startRow2 - 2 }, { 0, 0 } },               // line above testing section
                   { { gridColumn2, startRow2 - 2 }, { 0, 0 } },            // line above misc section
                   { { gridCol1, startRow3 - 2 }, { 0, 0 } },               // line above performance button
                   { { gridColumn2, startRow3 - 2 }, { 0, 0 } },            // line above exit button
                   { { gridCol1, startRow1 }, { 0, 0 } },                   // studying title
                   { { gridColumn2, startRow1 }, { 0, 0 } },                // practicing title
                   { { gridCol1, startRow2 }, { 0, 0 } },                   // testing title
                   { { gridColumn2, startRow2 }, { 0, 0 } },                // misc title
                   { { gridCol1, startRow3 }, { 0, 0 } },                   // main performance button
                   { { gridColumn2, startRow3 }, { 0, 0 } },                // main exit button
                   { { gridCol1, startRow1 + offset1 }, { 0, 0 } },         // preview questions by subject
                   { { gridCol1, startRow1 + offset1 + 1 }, { 0, 0 } },     // preview questions by keyword
                   { { gridCol1, startRow1 + offset1 + 2 }, { 0, 0 } },     // preview your saved questions
                   { { gridCol1, startRow1 + offset1 + 3 }, { 0, 0 } },     // search glossary
                   { { gridColumn2, startRow1 + offset1 }, { 0, 0 } },      // practice questions by subject
                   { { gridColumn2, startRow1 + offset1 + 1 }, { 0, 0 } },  // practice your saved questions
                   { { gridColumn2, startRow1 + offset1 + 2 }, { 0, 0 } },  // practice your challenge questions
                   { { gridColumn2, startRow1 + offset1 + 3 }, { 0, 0 } },  // practice questions by keyword
                   { { gridColumn2, startRow1 + offset1 + 4 }, { 0, 0 } },  // practice exam-weighted questions
                   { { gridCol1, startRow2 + offset1 }, { 0, 0 } },         // exam simulation
                   { { gridCol1, startRow2 + offset1 + 1 }, { 0, 0 } },     // test from challenge questions
                   { { gridCol1, startRow2 + offset1 + 2 }, { 0, 0 } },     // test from saved questions
                   { { gridCol1, startRow2 + offset1 + 3 }, { 0, 0 } },     // test by subject
                   { { gridColumn2, startRow2 + offset1 }, { 0, 0 } },      // data updates
                   { { gridColumn2, startRow2 + offset1 + 2 }, { 0, 0 } },  // about
                   { { gridColumn2, startRow2 + offset1 + 1 }, { 0, 0 } } };// help

        // LINE jpanel: spans the spacer column and the left content column
        this.add(gridLinePanel1, Integer.toString(labelPos[0][0][0] - 1) + "," + Integer.toString(labelPos[0][0][1])
                + "," + Integer.toString(labelPos[0][0][0]) + "," + Integer.toString(labelPos[0][0][1]));

        // LINE jpanel: spans the spacer column and the right content column
        this.add(gridLinePanel2, Integer.toString(labelPos[1][0][0] - 1) + "," + Integer.toString(labelPos[1][0][1])
                + "," + Integer.toString(labelPos[1][0][0]) + "," + Integer.toString(labelPos[1][0][1]));

        // LINE jpanel: spans the spacer column and the left content column
        this.add(gridLinePanel3, Integer.toString(labelPos[2][0][0] - 1) + "," + Integer.toString(labelPos[2][0][1])
                + "," + Integer.toString(labelPos[2][0][0]) + "," + Integer.toString(labelPos[2][0][1]));

        // LINE jpanel: spans the spacer column and the right content column
        this.add(gridLinePanel4, Integer.toString(labelPos[3][0][0] - 1) + "," + Integer.toString(labelPos[3][0][1])
                + "," + Integer.toString(labelPos[3][0][0]) + "," + Integer.toString(labelPos[3][0][1]));

        // Label jlabel insert section/ left column, studying header
        final JLabel topLabel2_1 = new JLabel();
        topLabel2_1.setText("Studying");
        GUIConstants.formatHeaderLabel(topLabel2_1);
        // A single-cell constraint is "column,row". The separator lines above use the four-part
        // form "col1,row1,col2,row2" to span the spacer and the content column, e.g. 1,9,2,9 for
        // the left line.
        this.add(topLabel2_1, Integer.toString(labelPos[4][0][0]) + "," + Integer.toString(labelPos[4][0][1]));

        // Label jlabel insert section/ right column, practicing header
        final JLabel topLabel2_2 = new JLabel();
        topLabel2_2.setText("Practicing");
        GUIConstants.formatHeaderLabel(topLabel2_2);
        this.add(topLabel2_2, Integer.toString(labelPos[5][0][0]) + "," + Integer.toString(labelPos[5][0][1]));

        // Label jlabel insert section/ left column, testing header
        final JLabel topLabel3_1 = new JLabel();
        topLabel3_1.setText("Testing");
        GUIConstants.formatHeaderLabel(topLabel3_1);
        this.add(topLabel3_1, Integer.toString(labelPos[6][0][0]) + "," + Integer.toString(labelPos[6][0][1]));

        // Label jlabel insert section/ right column, misc header
        final JLabel topLabel3_2 = new JLabel();
        topLabel3_2.setText("Misc.");
        GUIConstants.formatHeaderLabel(topLabel3_2);
        this.add(topLabel3_2, Integer.toString(labelPos[7][0][0]) + "," + Integer.toString(labelPos[7][0][1]));

        // Button jbutton insert section/ left column, bottom
        final JButton topButton2_1 = new JButton();
        topButton2_1.setText("Performance and Coverage");
        GUIConstants.formatHeaderButton(topButton2_1);
        this.add(topButton2_1, Integer.toString(labelPos[8][0][0]) + "," + Integer.toString(labelPos[8][0][1]));
        // This button opens its view through the current ResourceFactory. No MainMenu test
        // settings are changed.
        topButton2_1.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                final AbstractResourceFactory resourceFactory = ResourceFactory.getCurrentFactory();
                resourceFactory.doPerformanceCoverage();
            }
        });

        // Button jbutton insert section/ right column, bottom
        final JButton topButton2_2 = new JButton();
        topButton2_2.setText("Exit");

        topButton2_2.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // The factory is taken from the current menu here, while the other handlers call
                // ResourceFactory.getCurrentFactory().
                final AbstractResourceFactory resourceFactory = MainMenu.getCurrentMenu().getCurrentFactory();
                resourceFactory.exit();
            }
        });
        GUIConstants.formatHeaderButton(topButton2_2);
        this.add(topButton2_2, Integer.toString(labelPos[9][0][0]) + "," + Integer.toString(labelPos[9][0][1]));

        // Button jbutton insert section/ studying
        final JButton middleButton1_1 = this.createNormalButton("- Preview Questions by Subject",
				true, Test.PREVIEW_MODE,
				MainMenu.SUBJECT_TYPE, -1);
        // The values are passed unchanged to MainMenu as pre mode, test type and sub test type.
        this.add(middleButton1_1, Integer.toString(labelPos[10][0][0]) + "," + Integer.toString(labelPos[10][0][1]));

        // Button jbutton insert section/ studying
        final JButton middleButton1_2 = this.createNormalButton("- Preview Questions by Keyword",
				true, Test.PREVIEW_MODE,
				MainMenu.KEYWORD_TYPE, -1);
        GUIConstants.formatNormalButton(middleButton1_2);
        this.add(middleButton1_2, Integer.toString(labelPos[11][0][0]) + "," + Integer.toString(labelPos[11][0][1]));

        // Button jbutton insert section/ studying
        final JButton middleButton1_3 = this.createNormalButton("- Preview your Saved Questions",
				true, Test.PREVIEW_MODE,
				MainMenu.SAVED_QUESTIONS_TYPE, -1);
        GUIConstants.formatNormalButton(middleButton1_3);
        this.add(middleButton1_3, Integer.toString(labelPos[12][0][0]) + "," + Integer.toString(labelPos[12][0][1]));

        // Button jbutton insert section/ studying
        final JButton middleButton1_4 = this.createNormalButton("- Search Glossary", false, -1, -1, -1);
        GUIConstants.formatNormalButton(middleButton1_4);
        this.add(middleButton1_4, Integer.toString(labelPos[13][0][0]) + "," + Integer.toString(labelPos[13][0][1]));
        middleButton1_4.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                final AbstractResourceFactory resourceFactory = ResourceFactory.getCurrentFactory();
                resourceFactory.doGlossarySearch("");
            }
        });

        // Button jbutton insert section/ practicing
        final JButton middleButton2_1 = this.createNormalButton(
				"- Practice Questions by Subject", true,
				Test.PRACTICE_RUN_MODE, MainMenu.SUBJECT_TYPE,
				-1);
        GUIConstants.formatNormalButton(middleButton2_1);
        this.add(middleButton2_1, Integer.toString(labelPos[14][0][0]) + "," + Integer.toString(labelPos[14][0][1]));

        // Button jbutton insert section/ practicing
        final JButton middleButton2_2 = this.createNormalButton(
				"- Practice your Saved Questions", true,
				Test.PRACTICE_RUN_MODE, MainMenu.SAVED_QUESTIONS_TYPE,
				-1);
        GUIConstants.formatNormalButton(middleButton2_2);
        this.add(middleButton2_2, Integer.toString(labelPos[15][0][0]) + "," + Integer.toString(labelPos[15][0][1]));

        // Button jbutton insert section/ practicing
        final JButton middleButton2_3 = this.createNormalButton(
				"- Practice your Challenge Questions", true,
				Test.PRACTICE_RUN_MODE, MainMenu.EXAM_WEIGHTED_TYPE,
				MainMenu.CHALLENGE_QUESTIONS_SUBTYPE);
        GUIConstants.formatNormalButton(middleButton2_3);
        this.add(middleButton2_3, Integer.toString(labelPos[16][0][0]) + "," + Integer.toString(labelPos[16][0][1]));

        // Button jbutton insert section/ practicing
        final JButton middleButton2_4 = this.createNormalButton(
				"- Practice Questions by Keyword", true,
				Test.PRACTICE_RUN_MODE, MainMenu.KEYWORD_TYPE,
				-1);
        GUIConstants.formatNormalButton(middleButton2_4);
        this.add(middleButton2_4, Integer.toString(labelPos[17][0][0]) + "," + Integer.toString(labelPos[17][0][1]));

        // Button jbutton insert section/ practicing
        final JButton middleButton2_5 = this.createNormalButton(
				"- Practice Exam-weighted Questions", true,
				Test.PRACTICE_RUN_MODE, MainMenu.EXAM_WEIGHTED_TYPE, -1);
        GUIConstants.formatNormalButton(middleButton2_5);
        this.add(middleButton2_5, Integer.toString(labelPos[18][0][0]) + "," + Integer.toString(labelPos[18][0][1]));

        // Button jbutton insert section/ testing
        final JButton middleButton3_1 = this.createNormalButton(
				"- Exam Simulation", true, Test.TEST_RUN_MODE,
				MainMenu.EXAM_WEIGHTED_TYPE, -1);
        GUIConstants.formatNormalButton(middleButton3_1);
        this.add(middleButton3_1, Integer.toString(labelPos[19][0][0]) + "," + Integer.toString(labelPos[19][0][1]));

        // Button jbutton insert section/ testing
        final JButton middleButton3_2 = this.createNormalButton(
				"- Test from your Challenge Questions", true,
				Test.TEST_RUN_MODE, MainMenu.EXAM_WEIGHTED_TYPE,
				MainMenu.CHALLENGE_QUESTIONS_SUBTYPE);
        GUIConstants.formatNormalButton(middleButton3_2);
        this.add(middleButton3_2, Integer.toString(labelPos[20][0][0]) + "," + Integer.toString(labelPos[20][0][1]));

        // Button jbutton insert section/ testing
        final JButton middleButton3_3 = this.createNormalButton(
				"- Test from your Saved Question", true,
				Test.TEST_RUN_MODE, MainMenu.SAVED_QUESTIONS_TYPE, -1);
        GUIConstants.formatNormalButton(middleButton3_3);
        this.add(middleButton3_3, Integer.toString(labelPos[21][0][0]) + "," + Integer.toString(labelPos[21][0][1]));

        // Button jbutton insert section/ testing
        final JButton middleButton3_4 = this.createNormalButton(
				"- Test by Subject", true, Test.TEST_RUN_MODE,
				MainMenu.SUBJECT_TYPE, -1);
        GUIConstants.formatNormalButton(middleButton3_4);
        this.add(middleButton3_4, Integer.toString(labelPos[22][0][0]) + "," + Integer.toString(labelPos[22][0][1]));

        // Button jbutton insert section/ misc
        final JButton middleButton4_1 = this.createNormalButton("- Data updates", false, -1, -1, -1);
        GUIConstants.formatNormalButton(middleButton4_1);
        this.add(middleButton4_1, Integer.toString(labelPos[23][0][0]) + "," + Integer.toString(labelPos[23][0][1]));
        middleButton4_1.addActionListener(new ActionListener() {
            // This cast requires the current factory to be a LocalResourceFactory. Any other type
            // throws ClassCastException on click.
            public void actionPerformed(final ActionEvent e) {
                ((LocalResourceFactory) ResourceFactory.getCurrentFactory()).doUpgrade(false);

            }
        });

        // Button jbutton insert section/ misc
        final JButton middleButton4_2 = this.createNormalButton("- About TestBank", false, -1, -1, -1);
        GUIConstants.formatNormalButton(middleButton4_2);
        this.add(middleButton4_2, Integer.toString(labelPos[24][0][0]) + "," + Integer.toString(labelPos[24][0][1]));
        middleButton4_2.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                AboutDialog aboutBox = new AboutDialog();
                aboutBox.setSize(540, 420);
                aboutBox.show(true);
            }
        });

        // Button jbutton insert section/ misc
        final JButton middleButton4_3 = this.createNormalButton("- Help", false, -1, -1, -1);
        GUIConstants.formatNormalButton(middleButton4_3);
        // Help goes to row 14 and About to row 15 (offsets +1 and +2), although Help is added
        // last.
        this.add(middleButton4_3, Integer.toString(labelPos[25][0][0]) + "," + Integer.toString(labelPos[25][0][1]));
        middleButton4_3.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                final AbstractResourceFactory resourceFactory = ResourceFactory
                        .getCurrentFactory();
                resourceFactory.doPrint();
            }
        });
    }

    /**
     * Builds a formatted section button. When doAction is true, a click switches MainMenu to the
     * quiz customization card and stores the three values there. When false, the caller must
     * attach its own listener, and the three values are ignored.
     */
    private JButton createNormalButton(final String inLabel, final boolean doAction, final int preModeOut,
            final int testTypeOut, final int subTestTypeOut) {
        JButton ReturnButton = new JButton(inLabel);
        GUIConstants.formatNormalButton(ReturnButton);
      
        if (doAction) {
            ReturnButton.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {

                    final MainMenu currentMenu = MainMenu.getCurrentMenu();

                    currentMenu.setMainPanel("QUIZ_CUSTOMIZATION_PANEL");
                                    
                    currentMenu.setTestPreMode(preModeOut);

                    // A negative sub test type, such as the -1 most buttons pass, is stored as 0.
                    if (subTestTypeOut >= 0) {
                        currentMenu.setSubTestType(subTestTypeOut);
                    } else {
                        currentMenu.setSubTestType(MainMenu.ALL_QUESTIONS_SUBTYPE);
                    }

                    // The sub filter is left as it was here; only the top-panel buttons reset it
                    // to 0.
                    currentMenu.setTestType(testTypeOut);
                    
                    // EXAM_WEIGHTED_TYPE presets the exam simulation's count and every other type
                    // presets 0. The exam time is set to the exam simulation's for all types.
                    if ( testTypeOut == MainMenu.EXAM_WEIGHTED_TYPE ) {
                        currentMenu.setNumOfQuestions(MainMenu.EXAM_SIMULATION_QUESTION_COUNT);
                    } else {
                        currentMenu.setNumOfQuestions(0);
                    }

                    currentMenu.setExamTimeMinutes(MainMenu.EXAM_SIMULATION_EXAM_TIME);
                }

            });
        }

        return (ReturnButton);
    }
}
