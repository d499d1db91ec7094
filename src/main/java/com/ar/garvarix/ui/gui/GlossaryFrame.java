/*
 * A window for searching a glossary and viewing one term, driven by the shared Glossary object.
 * Buttons never redraw the window themselves: they change Glossary's search phrase or term id, and
 * when Glossary reports those changes through propertyChange, render rebuilds the middle area.
 * That area shows the term detail with a back button when a term is selected, or the search box
 * with results when a phrase is set. Header and footer come from createTopPanel and
 * createBottomPanel, which use TableLayout grids. Closing the window hides it, so the frame and
 * its listener registration on Glossary remain.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Glossary;
import com.ar.garvarix.ui.content.GlossaryItem;
import info.clearthought.layout.TableLayout;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class GlossaryFrame extends JFrame implements PropertyChangeListener {

  private JLabel headerLabel;
  /**
   * A double because it is used directly in the double[][] TableLayout size arrays.
   */
  public static final double LABEL_HEIGHT = 13;
  private static final int LABEL_SPACER = 15;
  private JTextField glossaryField;
  private JPanel detailPanel;
  private JPanel backLabelPanel;
  private JPanel middlePanel;


  public GlossaryFrame() {

    super("Example Publisher - Glossary");
    try {
      this.setIconImage(ResourceFactory.APPLICATION_ICON.getImage());
    } catch (Exception e) {
    }

    // make the content panel
    JPanel glossaryPanel = new ScrollablePanel();

    // top panel with the header and close button
    headerLabel = GUIConstants.createHeaderLabel("Search");
    JButton closeButton = createCloseButton();
    // The top panel takes the content panel's background so the header strip blends into the
    // scrolling area.
    JPanel topPanel = createTopPanel(headerLabel,closeButton,glossaryPanel.getBackground());

    // closing metaphore
    JPanel bottomPanel = createBottomPanel();

    // add three panels to content panel
    glossaryPanel.setLayout(new BorderLayout());
    glossaryPanel.add(topPanel,BorderLayout.NORTH);
    glossaryPanel.add(bottomPanel,BorderLayout.SOUTH);

    middlePanel = new JPanel();
    middlePanel.setLayout(new BoxLayout(middlePanel,BoxLayout.Y_AXIS));
    glossaryPanel.add(middlePanel,BorderLayout.CENTER);

    this.getContentPane().setLayout(new BorderLayout());
    // Only vertical scrolling is allowed, so content is laid out to the window width and long
    // glossaries scroll down.
    JScrollPane scrollPane = new JScrollPane(glossaryPanel,
                                       ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    this.getContentPane().add(scrollPane,BorderLayout.CENTER);


    Util.debugMessage("Glossary Frame: background is: "+
          middlePanel.getBackground());


    // setup window closing
    this.addWindowListener(
      new WindowAdapter() {

        public void windowClosing(WindowEvent e) {
          setVisible(false);
        }
      }
    );

    // keep the frame at least at its minimum size
    this.addComponentListener(new ComponentAdapter() {
      // Enforces a 640 by 460 minimum: any smaller size is pushed back up, and a larger width or
      // height is kept.
      public void componentResized(ComponentEvent e) {

        int width = getWidth();
        int height = getHeight();

        if (width < 640) {
          width = 640;
        }
        if (height < 460) {
          height = 460;
        }

        setSize(width,height);

      }

    });

    this.setSize(640,460);
    // pack may shrink the frame below the 640 by 460 set just before, and the resize listener then
    // enlarges it again.
    this.pack();
    this.setVisible(true);

    // The first render happens before the listener is registered, so this shows the glossary's
    // state at construction, and later changes arrive through propertyChange.
    render();
    Glossary glossary = Glossary.getCurrentGlossary();

    glossary.addPropertyChangeListener(this);

  }

  /**
   * Rebuilds the middle area from the current Glossary state in one of three layouts. With a
   * selected term (id not -1), it shows the detail panel, then the input panel with its back
   * button. With no term and a non-empty phrase, it shows the input panel, then the results. With
   * no term and a null or empty phrase, it shows the input panel alone.
   */
  private void render() {

    Glossary glossary = Glossary.getCurrentGlossary();

    middlePanel.removeAll();

    if (glossary.getTermId() != -1) {
      JPanel detailPanel = createDetailPanel();
      middlePanel.add(detailPanel);
    }
    JPanel inputPanel = createInputPanel();
    middlePanel.add(inputPanel);
    if (glossary.getTermId() == -1 &&
        glossary.getSearchPhrase() != null &&
        !glossary.getSearchPhrase().equals("")) {
      JPanel resultsPanel = createResultsPanel();
      middlePanel.add(resultsPanel);
    }
    // Needed after removeAll/add so the rebuilt children are laid out and drawn.
    middlePanel.revalidate();
    middlePanel.repaint();


  }


  /**
   * Builds a header on a TableLayout grid whose columns are 10,4,6,20,174,3,1,fill,10 pixels and
   * rows 20,65,3,5,20,13,10. The logo spans columns 2 to 4 (200 pixels) in the 65-pixel row, a
   * 1-pixel grey column-6 panel spanning rows 1 and 2 forms a 68-pixel divider, and the title sits
   * in the fill column. A 5-pixel blue strip runs across columns 1 to 7 in row 3, and the optional
   * button goes in the 174 by 13 cell at column 4, row 5. A null button leaves that cell empty.
   */
  public static JPanel createTopPanel(JLabel titleLabel,
                                      JButton button,
                                      Color background) {

    JPanel topPanel = new JPanel();

    topPanel.setBackground(background);



    double[][] size = {{10,4,6,20,174,3,1,-1,10},
                       {20,65,3,5,20,LABEL_HEIGHT,10}
                      };


    topPanel.setLayout(new TableLayout(size));

    int LOGO_START = 1;
    int RIGHT_LOGO = 2;
    int RIGHT = 4;
    int END = 7;
    int LINE_PANEL = 6;
    int LINE_PANEL_END = 6;

    int HEAD_START_Y = 1;
    int BLUE_START_Y = 3;
    int BUTTON_START_Y = 5;

    int BUTTON_X = 4;
    int HEAD_END_Y = HEAD_START_Y + 1;
    int BLUE_END_Y = BLUE_START_Y;


    topPanel.add(new JLabel(ResourceFactory.LOGO_ICON),
                 RIGHT_LOGO+","+HEAD_START_Y+","+RIGHT+","+HEAD_START_Y);

    JPanel linePanel = new JPanel();
    linePanel.setBackground(GUIConstants.GRAY_LINE_COLOR);

    topPanel.add(linePanel,LINE_PANEL+","+HEAD_START_Y+","
                          +LINE_PANEL_END+","+HEAD_END_Y);

    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.X_AXIS));

    labelPanel.add(titleLabel);
    labelPanel.add(Box.createHorizontalGlue());

    topPanel.add(labelPanel,END+","+HEAD_START_Y);


    JPanel bluePanel = new JPanel();
    bluePanel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);

    topPanel.add(bluePanel,LOGO_START+","+BLUE_START_Y+","
                                   +END+","+BLUE_END_Y);

    if (button != null) {
      topPanel.add(button,BUTTON_X+","+BUTTON_START_Y);
    }

    return topPanel;

  }

  private JPanel createBottomPanel() {

    JPanel bottomPanel = new JPanel();
    // Columns 10,30,fill,10 and rows 20,13,10,5,20: the close button fills column 2 in the
    // 13-pixel row, and a 5-pixel blue strip spans columns 1 and 2 in row 3, matching the strip in
    // the top panel.
    double[][] size = {{10,30,-1,10},
       {20,LABEL_HEIGHT,10,5,20}};
    bottomPanel.setLayout(new TableLayout(size));

    // A separate close button from the one in the header, since a Swing component can have only
    // one parent.
    JButton button = createCloseButton();
    bottomPanel.add(button,"2,1");


    JPanel bluePanel = new JPanel();
    bluePanel.setBackground(GUIConstants.SUB_HEAD_BLUE_COLOR);
    bottomPanel.add(bluePanel,"1,3,2,3");


    return bottomPanel;
  }

  private JButton createNormalButton(String title, boolean arrow, int width) {

    JButton button = new JButton(title);
    GUIConstants.formatNormalButton(button);
    if (arrow) {
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
      });
    }

    return button;

  }

  /**
   * Both close buttons only hide the frame, as the window-closing handler does, so it can be shown
   * again with its state intact.
   */
  private JButton createCloseButton() {

    JButton button = createNormalButton("close window",false,-1);

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });

    return button;
  }

  /**
   * Called on every render, so glossaryField is replaced each time and prefilled with the current
   * search phrase. The search listener reads the field when clicked, so it sees the field that is
   * currently shown.
   */
  private JPanel createInputPanel() {

    JPanel inputPanel = new JPanel();
    inputPanel.setLayout(new BoxLayout(inputPanel,BoxLayout.Y_AXIS));
    Glossary glossary = Glossary.getCurrentGlossary();


    // The back button appears only while a term is selected. Clearing the term id makes render
    // return to the results for the phrase that is still stored.
    if (glossary.getTermId() != -1) {
      JButton backToSearchResultsButton = createNormalButton("Back to Search Results",false,-1);
      backToSearchResultsButton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      backToSearchResultsButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          Glossary.getCurrentGlossary().setTermId(Glossary.NO_TERM);

        }

      });
      backLabelPanel = new JPanel();
      backLabelPanel.setLayout(new BoxLayout(backLabelPanel,BoxLayout.X_AXIS));
      backLabelPanel.add(Box.createHorizontalStrut(LABEL_SPACER));
      backLabelPanel.add(backToSearchResultsButton);
      backLabelPanel.add(Box.createHorizontalGlue());

      inputPanel.add(backLabelPanel);
    }
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT,10,0));
    glossaryField = new JTextField(20);
    glossaryField.setText(glossary.getSearchPhrase());
    JButton searchButton = new JButton("Search >");
    searchButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        // The phrase is stored before the term is cleared, so a redraw caused by either change
        // already sees the new phrase and lists its results.
        Glossary.getCurrentGlossary().setSearchPhrase(glossaryField.getText());
        Glossary.getCurrentGlossary().setTermId(Glossary.NO_TERM);
      }

    });

    panel.add(glossaryField);
    panel.add(searchButton);
    inputPanel.add(panel);
    inputPanel.add(Box.createVerticalGlue());
    // The 134-pixel left inset indents the search row and back button relative to the window's
    // left edge.
    inputPanel.setBorder(BorderFactory.createEmptyBorder(0,134,0,0));
    return inputPanel;

  }

  /**
   * Reached only from render when a term id is set, so it relies on getItem returning the selected
   * item. The word is shown under a "Term" heading, and the definition under "Definition" as HTML
   * rendered with the glossary stylesheet and no title.
   */
  private JPanel createDetailPanel() {

    Glossary glossary = Glossary.getCurrentGlossary();
    GlossaryItem glossaryItem = glossary.getItem();

    JPanel item = new JPanel();
    item.setLayout(new BoxLayout(item,BoxLayout.Y_AXIS));


    JPanel header1 = createHeaderPanel("Term");
    JPanel desc1 = createDescPanel(glossaryItem.getWord());

    JPanel header2 = createHeaderPanel("Definition");
    String htmlCode = GUIConstants.generateHTML(glossaryItem.getDefinition(),null,ResourceFactory.GLOSSARY_CSS_TEXT);

    JEditorPane pane = new JEditorPane(GUIConstants.HTML_CONTENT_TYPE,htmlCode);
    pane.setEditable(false);
    // A null background makes the pane take its parent's colour, and a selection colour equal to
    // that background keeps selected text from being highlighted.
    pane.setBackground(null);
    pane.setSelectionColor(item.getBackground());

    JPanel desc2 = createLineItemPanel(pane);

    item.add(header1);
    item.add(desc1);
    item.add(header2);
    item.add(desc2);
    item.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));

    return item;



  }

  private JPanel createResultsPanel() {



    JPanel results = new JPanel();
    results.setLayout(new BoxLayout(results,BoxLayout.Y_AXIS));


    Glossary glossary = Glossary.getCurrentGlossary();
    GlossaryItem[] glossaryItems = glossary.getItems();
    results.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));

    // A null array shows the no-results message. An empty array instead shows the results heading
    // with no entries below it.
    if (glossaryItems == null)  {

      results.add(createHeaderPanel("No results. Modify your search and try again."));

    } else {

      results.add(createHeaderPanel("Results for the search are here"));

      for (int i=0;i<glossaryItems.length;i++) {

        JPanel wordPanel = createWordPanel(glossaryItems[i].getWord(),glossaryItems[i].getId());
        results.add(wordPanel);

        // Each summary is shown as HTML without the stylesheet wrapper, with "..." appended to
        // mark that the text is shortened.
        JEditorPane pane = new JEditorPane(GUIConstants.HTML_CONTENT_TYPE,
                                             glossaryItems[i].getSummary() +"...");
        pane.setEditable(false);
        pane.setBackground(results.getBackground());
        pane.setSelectionColor(results.getBackground());

        JPanel definitionPanel = createLineItemPanel(pane);

        results.add(definitionPanel);
      }



    }
    return results;


  }

  /**
   * Wraps one component in a horizontal box whose glue pushes it to the left edge, adding 15
   * pixels of space below; every row in the detail and results views uses it.
   */
  private JPanel createLineItemPanel(JComponent panel) {

    JPanel container = new JPanel();
    container.setLayout(new BoxLayout(container,BoxLayout.X_AXIS));

    container.add(panel);
    container.add(Box.createHorizontalGlue());
    container.setBorder(BorderFactory.createEmptyBorder(0,0,LABEL_SPACER,0));
    return container;

  }

  /**
   * ID is captured by the listener, so clicking a word selects that term and, through the Glossary
   * change event, switches the window to its detail view.
   */
  private JPanel createWordPanel(String title,final int ID) {



    JButton button = new JButton(title);
    GUIConstants.formatNormalButton(button);

    button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        Glossary glossary = Glossary.getCurrentGlossary();
        glossary.setTermId(ID);
      }

    });

    return createLineItemPanel(button);

  }

  private JPanel createHeaderPanel(String title) {

    JLabel label = new JLabel(title);
    GUIConstants.formatHeaderLabel(label);
    return createLineItemPanel(label);

  }

  private JPanel createDescPanel(String title) {

    JPanel panel = createLineItemPanel(GUIConstants.createNormalLabel(title));
    return panel;

  }

  /**
   * Both the phrase and term-id properties trigger a full rebuild; other property names are
   * ignored.
   */
  public void propertyChange(PropertyChangeEvent e) {

    String property = e.getPropertyName();

    Glossary.getCurrentGlossary();

    if (property.equals("SEARCH_ID_PROPERTY")) {
      render();
    }
    if (property.equals("SEARCH_PHRASE_PROPERTY")) {
      render();
    }



  }

}
