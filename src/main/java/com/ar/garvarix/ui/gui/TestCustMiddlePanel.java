/*
 * Builds the custom-test screen: four icon tabs (exam-weighted, subject, keyword, saved) that
 * switch a CardLayout deck, each card holding its own controls. The controls write the user's
 * choices into the current MainMenu: test type, sub type, sub filter, keyword, study session and
 * reading. This panel listens to that menu for property changes, and render() reads the menu's
 * state back to select the tab, the card, the radios and the combos, so the menu holds the state
 * and the view follows it. The constructor builds every control before its final render() call,
 * because render dereferences the radio arrays and both combos.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * <p>Description: Allows users to create custom tests by using a grid
 * layout and combobox.</p>
 */
class TestCustMiddlePanel extends JPanel implements PropertyChangeListener {
  /**
   * Holds the keyword typed on the keyword card; its text reaches the menu only through the input
   * verifier attached in the constructor.
   */
  private JTextField keywordText;
  private JCheckBox examTab;
  private JCheckBox subjectTab;
  private JCheckBox keywordTab;
  private JCheckBox savedTab;
  /**
   * Card container for the four tab contents; render() picks the visible card by name from
   * MainMenu.TEST_TYPES.
   */
  private JPanel mainTab;
  /**
   * Tells a radio's listener which menu setter to call: RADIO_TYPE_SUB_FILTER routes to
   * setSubFilter, and any other value routes to setSubTestType.
   */
  private final static int RADIO_TYPE_SUB_TYPE = 0;
  private final static int RADIO_TYPE_SUB_FILTER = 1;
  /**
   * Radios on the exam-weighted card; createExamOptions fills these caller-made three-element
   * arrays in place.
   */
  private JRadioButton[] sortRadios;
  private JRadioButton[] subFilterRadios;
  /**
   * Same three-by-three radio layout, but on the subject card; render() keeps them mirroring the
   * exam card's selection because both sets drive the same menu values.
   */
  private JRadioButton[] subjectSortRadios;
  private JRadioButton[] subjectSubFilterRadios;
  private JComboBox studyBox;
  private JComboBox studyReadingBox;

  /**
   * Creates the panel elements.
   */
  protected TestCustMiddlePanel() {
    // Kept only to register this panel as a listener once every control exists.
    MainMenu mainMenu = MainMenu.getCurrentMenu();
    // set up screen panels
    this.setOpaque(true);
    // -1 fills the remaining space
    double size[][] = {{0, -1, 0},
                       {-1, 5, 0}};
    // Columns are {0, fill, 0} and rows are {fill, 5, 0}: the tab area takes the whole middle, a
    // 5-pixel separator sits under it, and the side and bottom panels get zero size.
    this.setLayout(new TableLayout(size));
    JPanel topLeftPanel = new JPanel();
    JPanel topRightPanel = new JPanel();
    JPanel bottomPanel = new JPanel();
    JPanel separatorPanel = new JPanel();
    separatorPanel.setBackground(GUIConstants.GRAY_LINE_COLOR);
    // Create TABS
    JPanel tabPanel = new JPanel();
    tabPanel.setBackground(GUIConstants.THIN_LINE_COLOR);
    // Constraint strings are "col,row" or "col1,row1,col2,row2"; the side panels span all three
    // rows of the zero-width outer columns.
    this.add(topLeftPanel, "0,0,0,2");
    this.add(topRightPanel, "2,0,2,2");
    this.add(tabPanel, "1,0");
    this.add(bottomPanel, "1,2");
    this.add(separatorPanel, "1,1");
    // Set up tab panel
    double tabSize[][] = {{0, 0, 161, 124, 124, 159, 0, -1},
                          {0, 0, 16, -1, 0, 0}};
    // Tabs sit in row 2 (16 px tall) at columns 2 to 5, widths 161, 124, 124 and 159; row 3 fills
    // the rest and takes the card deck.
    tabPanel.setLayout(new TableLayout(tabSize));
    // Adding the checkbox tabs to one ButtonGroup makes them mutually exclusive, like radio
    // buttons drawn with tab icons.
    ButtonGroup tabGroup = new ButtonGroup();
    examTab = new JCheckBox(ResourceFactory.EXAM_TAB_OFF_ICON);
    examTab.setRolloverIcon(ResourceFactory.EXAM_TAB_OVER_ICON);
    examTab.setSelectedIcon(ResourceFactory.EXAM_TAB_ON_ICON);
    examTab.setBorder(null);
    tabGroup.add(examTab);
    tabPanel.add(examTab, "2,2");
    examTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // random selection, all questions, exam-weighted test type
        MainMenu.getCurrentMenu().setSubTestType(MainMenu.ALL_QUESTIONS_SUBTYPE);
        MainMenu.getCurrentMenu().setSubFilter(MainMenu.ALL_QUESTIONS_SUB_FILTER);
        MainMenu.getCurrentMenu().setTestType(MainMenu.EXAM_WEIGHTED_TYPE);
      }
    });

    subjectTab = new JCheckBox(ResourceFactory.SUBJECT_TAB_OFF_ICON);
    subjectTab.setRolloverIcon(ResourceFactory.SUBJECT_TAB_OVER_ICON);
    subjectTab.setSelectedIcon(ResourceFactory.SUBJECT_TAB_ON_ICON);
    subjectTab.setBorder(null);
    tabGroup.add(subjectTab);
    tabPanel.add(subjectTab, "3,2");
    subjectTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Set the subtype to random so the buttons look right.  Also set the sub type of
        // LOS and MC
        MainMenu.getCurrentMenu().setSubTestType(MainMenu.ALL_QUESTIONS_SUBTYPE);
        MainMenu.getCurrentMenu().setSubFilter(MainMenu.ALL_QUESTIONS_SUB_FILTER);
        MainMenu.getCurrentMenu().setTestType(MainMenu.SUBJECT_TYPE);

      }
    });
    keywordTab = new JCheckBox(ResourceFactory.KEYWORD_TAB_OFF_ICON);
    keywordTab.setRolloverIcon(ResourceFactory.KEYWORD_TAB_OVER_ICON);
    keywordTab.setSelectedIcon(ResourceFactory.KEYWORD_TAB_ON_ICON);
    keywordTab.setBorder(null);
    tabGroup.add(keywordTab);
    tabPanel.add(keywordTab, "4,2");
    keywordTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Unlike the exam and subject tabs, this leaves the current sub type and sub filter
        // untouched.
        MainMenu.getCurrentMenu().setTestType(MainMenu.KEYWORD_TYPE);
      }
    });

    savedTab = new JCheckBox(ResourceFactory.SAVED_TAB_OFF_ICON);
    savedTab.setRolloverIcon(ResourceFactory.SAVED_TAB_OVER_ICON);
    savedTab.setSelectedIcon(ResourceFactory.SAVED_TAB_ON_ICON);
    savedTab.setBorder(null);
    tabGroup.add(savedTab);
    tabPanel.add(savedTab, "5,2");
    savedTab.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MainMenu.getCurrentMenu().setTestType(MainMenu.SAVED_QUESTIONS_TYPE);
      }
    });

    // Create the content for all top panels
    mainTab = new JPanel();
    mainTab.setLayout(new CardLayout());
    // add cards to card layout
    JPanel panel1 = createTabPanel("Exam-weighted Questions");
    sortRadios = new JRadioButton[3];
    subFilterRadios = new JRadioButton[3];
    // The exam card stacks the title, the option radios and then the scrollable weighting panel
    // built with argument 0.
    panel1.add(createExamOptions(sortRadios, subFilterRadios));
    // Create exam panel
    TestCustWeightingPanel panelInner = new TestCustWeightingPanel(0);

    JScrollPane scrollPane = new JScrollPane(panelInner,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel1.add(scrollPane);

    // add the panel to the main panel
    mainTab.add(panel1, MainMenu.TEST_TYPES[0]);

    JPanel panel2 = createTabPanel("Questions by Subject");
    JPanel comboPanel = createReadingCombos();
    comboPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    comboPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel2.add(comboPanel);
    subjectSortRadios = new JRadioButton[3];
    subjectSubFilterRadios = new JRadioButton[3];
    JPanel filterPanel = createExamOptions(subjectSortRadios,
                                                subjectSubFilterRadios);
     // Adds 10 px between the study-session combos and the radio options.
     panel2.add(Box.createVerticalStrut(10));
    panel2.add(filterPanel);
    mainTab.add(panel2, MainMenu.TEST_TYPES[1]);

    JPanel panel3 = createTabPanel("Question by Keyword");
    this.keywordText = new JTextField();
    // Swing runs the verifier when the field is about to lose focus; it copies the text into the
    // menu and always returns true, so focus is never held. Typing alone does not update the
    // keyword.
    this.keywordText.setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent field) {
        JTextField textField = (JTextField) field;
        String textFieldString = textField.getText();
        MainMenu.getCurrentMenu().setKeyword(textFieldString);
        return true;
      }
    });
    panel3.add(createKeywordInput(keywordText));
    mainTab.add(panel3, MainMenu.TEST_TYPES[2]);

    JPanel panel4 = createTabPanel("Your Saved Questions");
    // The saved card reuses the weighting panel, here built with argument 1, again in a
    // vertical-only scroll pane.
    TestCustWeightingPanel panelInner2 = new TestCustWeightingPanel(1);
    JScrollPane scrollPane2 = new JScrollPane(panelInner2,
                                              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane2.setAlignmentY(Component.TOP_ALIGNMENT);
    scrollPane2.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel4.add(scrollPane2);
    mainTab.add(panel4, MainMenu.TEST_TYPES[3]);

    // Spans columns 2 through 7 of row 3, so the deck starts under the first tab and stretches
    // into the fill column.
    tabPanel.add(mainTab, "2,3,7,3");
    mainMenu.addPropertyChangeListener(this, true);
    // Initial sync so the panel opens on whatever test type, radios and session the menu already
    // holds.
    render();
  }

  /**
   * Pulls every value from the current MainMenu and applies it to the widgets; this is the one
   * path that moves selection from the model into the view. It is called from the constructor,
   * from the study-session listener and for each relevant property change.
   */
  private void render() {
    MainMenu mainMenu = MainMenu.getCurrentMenu();
    int testType = mainMenu.getTestType();
    // A test type outside the four cases leaves the tabs and the card as they were.
    switch (testType) {
      case MainMenu.EXAM_WEIGHTED_TYPE:
        examTab.setSelected(true);
        ( (CardLayout) mainTab.getLayout()).show(mainTab,
            MainMenu.TEST_TYPES[testType]);
        break;
      case MainMenu.SAVED_QUESTIONS_TYPE:
        savedTab.setSelected(true);
        ( (CardLayout) mainTab.getLayout()).show(mainTab,
            MainMenu.TEST_TYPES[testType]);
        break;
      case MainMenu.SUBJECT_TYPE:
        subjectTab.setSelected(true);
        ( (CardLayout) mainTab.getLayout()).show(mainTab,
            MainMenu.TEST_TYPES[testType]);
        break;
      case MainMenu.KEYWORD_TYPE:
        keywordTab.setSelected(true);
        ( (CardLayout) mainTab.getLayout()).show(mainTab,
            MainMenu.TEST_TYPES[testType]);
        break;
    }
    // Both radio sets get the same selection, so switching between the exam and subject cards
    // shows consistent choices.
    int subType = mainMenu.getSubTestType();
    switch (subType) {
      case MainMenu.ALL_QUESTIONS_SUBTYPE:
        sortRadios[0].setSelected(true);
        subjectSortRadios[0].setSelected(true);
        break;
      case MainMenu.CHALLENGE_QUESTIONS_SUBTYPE:
        sortRadios[1].setSelected(true);
        subjectSortRadios[1].setSelected(true);
        break;
      case MainMenu.LEAST_SEEN_QUESTIONS_SUBTYPE:
        sortRadios[2].setSelected(true);
        subjectSortRadios[2].setSelected(true);
        break;
    }
    // sub filter values: 0 = all, 2 = multiple choice only, 3 = LOS only
    int subFilter = mainMenu.getSubFilter();
    switch (subFilter) {
      case MainMenu.ALL_QUESTIONS_SUB_FILTER:
        subFilterRadios[0].setSelected(true);
        subjectSubFilterRadios[0].setSelected(true);
        break;
      case MainMenu.MULTIPLE_CHOICE_SUB_FILTER:
        subFilterRadios[1].setSelected(true);
        subjectSubFilterRadios[1].setSelected(true);
        break;
      case MainMenu.ESSAY_SUB_FILTER:
        subFilterRadios[2].setSelected(true);
        subjectSubFilterRadios[2].setSelected(true);
        break;
    }

    // Setting the index and replacing the reading model can raise combo action events; the
    // listeners compare against the menu's stored index, so these programmatic changes do not
    // write back or trigger another render.
    studyBox.setSelectedIndex(mainMenu.getStudySessionIndex());
    // Reading options depend on the chosen session, so the model is rebuilt on every render rather
    // than once at construction.
    studyReadingBox.setModel(new DefaultComboBoxModel(mainMenu.
        getStudySessionReadingOptions()));
    // Falls back to the first reading when the stored index no longer fits, e.g. stored index 4
    // with a new session offering 3 readings selects 0. This assumes the options array is
    // non-empty, since index 0 on an empty JComboBox model is out of range.
    if (mainMenu.getStudySessionReadingIndex() <
        mainMenu.getStudySessionReadingOptions().length) {
      studyReadingBox.setSelectedIndex(mainMenu.getStudySessionReadingIndex());
    }
    else {
      studyReadingBox.setSelectedIndex(0);
    }
    // Session index 0 hides the reading combo; for example index 2 shows it.
    if (mainMenu.getStudySessionIndex() > 0) {
      studyReadingBox.setVisible(true);
    }
    else {
      studyReadingBox.setVisible(false);
    }
  }

  /**
   * Lays out two label/combo rows, with labels in a 150-px column, a 5-px spacer band between rows
   * and combos in the fill column. The maximum height of 55 equals 25 + 5 + 25.
   */
  private JPanel createReadingCombos() {
    JPanel southPanel = new JPanel();
    southPanel.setBackground(GUIConstants.THIN_LINE_COLOR);
    southPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    southPanel.setMaximumSize(new Dimension(600, 55));
    double size[][] = {{150, -1},
                       {25, 5, 25}};
    southPanel.setLayout(new TableLayout(size));
    JPanel sp2 = new JPanel();
    sp2.setBackground(GUIConstants.THIN_LINE_COLOR);
    // Spacer panel spanning both columns of the 5-px middle row.
    southPanel.add(sp2, "0,1,1,1");
    southPanel.add(createControlLabel("Study Session:"), "0,0");
    southPanel.add(createControlLabel("Study Session Reading:"), "0,2");
    String[] sessions = MainMenu.getCurrentMenu().getStudySessionOptions();
    studyBox = new JComboBox(sessions);
    studyBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Acts only when the selection differs from the menu's index; render() then refreshes the
        // reading list and its visibility for the new session.
        if (MainMenu.getCurrentMenu().getStudySessionIndex() !=
            ( (JComboBox) ae.getSource()).getSelectedIndex()) {
          Util.debugMessage(
              "TestCustMiddlePanel. StudySession index changed." +
              MainMenu.getCurrentMenu().getStudySessionIndex() + "-" +
              ( (JComboBox) ae.getSource()).getSelectedIndex());
          MainMenu.getCurrentMenu().setStudySessionIndex( (
              (JComboBox) ae.getSource()).getSelectedIndex());
          render();
        }
      }
    });
    // Wrapping each combo in a left FlowLayout panel keeps it at its preferred width instead of
    // stretching across the table cell.
    JPanel bp2 = new JPanel();
    bp2.setBackground(GUIConstants.THIN_LINE_COLOR);
    bp2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    bp2.add(studyBox);
    southPanel.add(bp2, "1,0");
    String[] readings = MainMenu.getCurrentMenu().
        getStudySessionReadingOptions();
    studyReadingBox = new JComboBox(readings);
    studyReadingBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Records the reading choice without calling render(), since nothing else on the panel
        // depends on it.
        if (MainMenu.getCurrentMenu().getStudySessionReadingIndex() !=
            ( (JComboBox) ae.getSource()).getSelectedIndex()) {
          Util.debugMessage(
              "TestCustMiddlePanel. StudySessionReading index changed." +
              MainMenu.getCurrentMenu().getStudySessionReadingIndex() + "-" +
              ( (JComboBox) ae.getSource()).getSelectedIndex());
          MainMenu.getCurrentMenu().setStudySessionReading( (
              (JComboBox) ae.getSource()).getSelectedIndex());
        }
      }
    });
    // Starts hidden; render() shows it when the session index is above 0.
    studyReadingBox.setVisible(false);
    JPanel bp3 = new JPanel();
    bp3.setBackground(GUIConstants.THIN_LINE_COLOR);
    bp3.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    bp3.add(studyReadingBox);
    southPanel.add(bp3, "1,2");
    return southPanel;
  }

  private static JPanel createKeywordInput(JTextField keywordText) {
    JPanel p = new JPanel();
    p.setBackground(GUIConstants.THIN_LINE_COLOR);
    p.setAlignmentX(Component.LEFT_ALIGNMENT);
    double size[][] = {{150, 130},
                       {25}};
    p.setLayout(new TableLayout(size));
    p.add(createControlLabel("Keyword"), "0,0");
    // Once the table lays out the panel, the 130 by 25 cell sets this field's bounds.
    keywordText.setSize(40, 12);
    keywordText.setFont(GUIConstants.NORMAL_FONT);
    keywordText.setForeground(Color.black);
    p.add(keywordText, "1,0");
    return p;
  }

  /**
   * Builds a card body: vertical BoxLayout with 5/10 px empty insets, a title label and a 5-px
   * strut. Callers append their controls below.
   */
  private static JPanel createTabPanel(String panelName) {
    // modify BoxLayout
    JPanel p = new JPanel();
    p.setBackground(GUIConstants.THIN_LINE_COLOR);
    p.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
    JLabel panelTitle = new JLabel(panelName);
    panelTitle.setFont(GUIConstants.SUB_HEAD_FONT);
    panelTitle.setForeground(GUIConstants.TEST_CUST_FOLDER_FONT_COLOR);
    p.add(panelTitle);
    p.add(Box.createVerticalStrut(5));
    return p;
  }

  /**
   * Fills both caller-supplied arrays in place and returns a row with the sort radios on the left
   * and the filter radios on the right.
   */
  private static JPanel createExamOptions(
      JRadioButton[] sortRadios, JRadioButton[] subFilterRadios) {
    // Make sure we only pass in 3-element arrays or else there will be a
    // fatal program error later in the process.
    if (sortRadios.length != 3 || subFilterRadios.length != 3) {
      // Any array length other than 3 ends the application with an error dialog text, because
      // render() indexes positions 0 to 2.
      Util.exitApp("Error 103\n" +
                   "There was an unexpected fatal error.\n" +
                   "The buttons on this page could not load.\n" +
                   "Note this error number and refer to " +
                   "http://www.vendor.example/support" +
                   " for support.\n" +
                   "The program will close. Please try again.");
    }
    JPanel examOptionsPanel = new JPanel();
    examOptionsPanel.setBackground(GUIConstants.THIN_LINE_COLOR);
    examOptionsPanel.setLayout(new BoxLayout(examOptionsPanel,
                                             BoxLayout.X_AXIS));
    examOptionsPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    examOptionsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel sortPanel = new JPanel();
    sortPanel.setBackground(GUIConstants.THIN_LINE_COLOR);
    sortPanel.setLayout(new BoxLayout(sortPanel, BoxLayout.Y_AXIS));
    sortPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    sortPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel subFilterPanel = new JPanel();
    subFilterPanel.setBackground(GUIConstants.THIN_LINE_COLOR);
    subFilterPanel.setLayout(new BoxLayout(subFilterPanel, BoxLayout.Y_AXIS));
    subFilterPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    subFilterPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    // A separate group per call keeps sort and filter choices independent, and keeps the exam
    // card's radios apart from the subject card's.
    ButtonGroup group = new ButtonGroup();

    // Sort radios pass sub type values 0, 1 and 2 straight to setSubTestType.
    sortRadios[0] = createRadio("Random Selection",
                                "Exam-weighted selection of questions across subjects",
                                group, RADIO_TYPE_SUB_TYPE,
                                0);
    sortPanel.add(sortRadios[0]);

    sortRadios[1] = createRadio("Your Challenge Questions",
                                "Exam-weighted selection of questions you have" +
                                " missed most often",
                                group, RADIO_TYPE_SUB_TYPE,
                                1);
    sortPanel.add(sortRadios[1]);

    sortRadios[2] = createRadio("Your Least Seen Questions ",
                                "Exam-weighted selection of questions across subjects",
                                group, RADIO_TYPE_SUB_TYPE,
                                2);
    sortPanel.add(sortRadios[2]);

    ButtonGroup group2 = new ButtonGroup();

    // Filter radios pass 0, 2 and 3, matching the value comment in render(); 1 is not used here.
    subFilterRadios[0] = createRadio("All Questions",
                                     "Multiple Choice and LOS questions.", group2,
                                     RADIO_TYPE_SUB_FILTER,
                                     0);
    subFilterPanel.add(subFilterRadios[0]);

    subFilterRadios[1] = createRadio("Multiple Choice Questions",
                                     "Only include Multiple Choice questions",
                                     group2, RADIO_TYPE_SUB_FILTER,
                                     2);
    subFilterPanel.add(subFilterRadios[1]);

    subFilterRadios[2] = createRadio("LOS Questions ",
                                     "Only include LOS questions.",
                                     group2, RADIO_TYPE_SUB_FILTER,
                                     3);
    subFilterPanel.add(subFilterRadios[2]);
    // The filter column is hidden, so only the sort radios are visible, though render() still
    // keeps the hidden filter selection in sync.
    subFilterPanel.show(false);
    examOptionsPanel.add(sortPanel);
    examOptionsPanel.add(Box.createRigidArea(new Dimension(20, 0)));
    examOptionsPanel.add(subFilterPanel);
    return examOptionsPanel;
  }

  /**
   * Builds a styled radio with a tooltip, adds it to the given group and wires it to the menu
   * setter chosen by radioType. The parameters are final so the anonymous listener can capture
   * them.
   */
  private static JRadioButton createRadio(final String name,
                                          final String restMessage,
                                          final ButtonGroup group,
                                          final int radioType,
                                          final int subType) {
    JRadioButton radio;
    radio = new JRadioButton(name);
    radio.setBackground(GUIConstants.THIN_LINE_COLOR);
    radio.setFont(GUIConstants.NORMAL_FONT);
    radio.setForeground(GUIConstants.TEST_CUST_FOLDER_FONT_COLOR);
    radio.setToolTipText(restMessage);
    group.add(radio);
    radio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (radioType == RADIO_TYPE_SUB_FILTER) {
          MainMenu.getCurrentMenu().setSubFilter(subType);
        }
        else {
          MainMenu.getCurrentMenu().setSubTestType(subType);
        }
      }
    });
    return radio;
  }

  /**
   * Right-aligned with 10 px of right padding so each label sits against the control in the next
   * table column.
   */
  private static JLabel createControlLabel(String name) {
    JLabel label = new JLabel(name);
    label.setFont(GUIConstants.NORMAL_FONT);
    label.setForeground(GUIConstants.TEST_CUST_FOLDER_FONT_COLOR);
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
    return label;
  }

  /**
   * Used to watch for property events from the main menu that deal with the panel
   * contents.  These include the test type and subtype values.
   * @param event PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent event) {
    // Each of the four recognised names triggers a full render(); any other property name is
    // ignored. One event matches at most one name, so render runs once per event.
    String propertyName = event.getPropertyName();
    // See if the main menu changed the test type.
    if (propertyName.equals("TEST_TYPE_PROPERTY")) {
      render();
    }
    // See if the main menu changed the test subtype.
    if (propertyName.equals("TEST_SUB_TYPE_PROPERTY")) {
      render();
    }
    // See if the main menu changed the test sub filter.
    if (propertyName.equals("TEST_SUB_FILTER_PROPERTY")) {
      render();
    }
    if (propertyName.equals("PANEL_PROPERTY")) {
      render();
    }
  }

}
