/*
 * Shows the current question's answers as rows, each pairing a lettered button from a shared
 * AnswerGroup with an HTML pane of the answer text. Above the rows is an HTML title pane: it holds
 * the question text when isIncludeQuestion is set, or only the title "Answer" otherwise. render
 * removes and rebuilds every child from the current question. It runs at construction, on a
 * current-question change while the quiz or status panel is showing, and after switchToPrintingCss
 * changes the stylesheet. Clicking answer text toggles the answer unless the test mode locks
 * answers. As a Scrollable, the panel follows the viewport width and scrolls vertically.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * This class is the panel that takes up the bulk of the central
 * JSplitPane of the question and answer.  The variable isIncludeQuestion
 * controls whether or not the question is also rendered above the answers.
 *
 */
public final class AnswerPanel2 extends JPanel
				implements PropertyChangeListener,
                                           Scrollable

{
    private boolean isIncludeQuestion;
    /**
     * These three arrays are sized to Question.MAX_ANSWERS, but each render refreshes and adds
     * only the first getNumAnswers entries.
     */
    JPanel[] answerPanels;
    JEditorPane[] jeps;
    JPanel[] buttonPanels;
    private AnswerGroup answerGroup;
    private JEditorPane titleJEP;
    /**
     * Never changed here, so the panel always follows the viewport width and its HTML wraps
     * instead of scrolling sideways.
     */
    private boolean scrollableHorizontal = true;

    /**
     * HTML_CSS_TEXT from the constructor, or PRINTING_CSS_TEXT after switchToPrintingCss; render
     * passes it to every generated page.
     */
    private String thisCss;

    // Do not permit default constructor
    private AnswerPanel2( )
    {
    }
    /**
     * Swaps in the printing stylesheet and rebuilds at once; nothing in this class switches back.
     */
    public void switchToPrintingCss( )
    {
      thisCss = ResourceFactory.PRINTING_CSS_TEXT;
      render( );
    }
    
    public AnswerPanel2( boolean isIncludeQuestion )
    {
	this.isIncludeQuestion = isIncludeQuestion;

	// Radio-style icons with a green check and red X for marking, text to the right of the icon,
	// and letters shown as " A)" in bold 13-point Helvetica.
	answerGroup = new AnswerGroup( ResourceFactory.RADIO_OFF_ICON,
				       ResourceFactory.RADIO_ON_ICON,
				       ResourceFactory.GREEN_CHECKMARK_ICON,
				       ResourceFactory.RED_X_ICON,
                                       SwingConstants.RIGHT,
                                       SwingConstants.CENTER,
				       true,
				       new Font( "Helvetica",
					     Font.BOLD,
					     13 ) );

	answerPanels = new JPanel[Question.MAX_ANSWERS];
	jeps = new JEditorPane[Question.MAX_ANSWERS];
	buttonPanels = new JPanel[Question.MAX_ANSWERS];
	
	setBackground( GUIConstants.BACKGROUND_HTML_COLOR );
	setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
	setBorder( BorderFactory.createEmptyBorder(4, 4, 4, 4) );

	Test test = Test.getCurrentTest( );
	test.addPropertyChangeListener( this );


	MainMenu menu = MainMenu.getCurrentMenu( );
	// Menu events arrive at the same propertyChange as test events.
	menu.addPropertyChangeListener( this );


	thisCss = ResourceFactory.HTML_CSS_TEXT;
	render( );
	revalidate( );
    }

    /**
     * Rebuilds all children from the current question. The answer buttons are the same AnswerGroup
     * objects each time, while the panes and their listeners are created anew.
     */
    private void render( )
    {
	Test test = Test.getCurrentTest( );
	Question question = test.getQuestion( test.getCurQuestion( ) );

	int num = question.getNumAnswers( );

	// Clears the previous rows, so adding the reused buttons again does not duplicate them.
	removeAll( );
	String html;
	if ( isIncludeQuestion )
	{
	    html = GUIConstants.generateHTML(question.getQuestionHtml(),
				"Question and Answer",
				thisCss );
	}
	else
	{
	    html = GUIConstants.generateHTML(null,
				"Answer",
				thisCss);
	}



	titleJEP = new JEditorPane("text/html", html);
	titleJEP.setEditable( false );
        titleJEP.setSelectionColor(GUIConstants.BACKGROUND_HTML_COLOR);
        titleJEP.setBorder( BorderFactory.createEmptyBorder(0,0,13,0) );

	add( titleJEP );

	// num comes from the question and must not exceed Question.MAX_ANSWERS, the array length.
	for ( int i = 0; i < num; i++ )
	{
	    answerPanels[i] = new JPanel( );
	    answerPanels[i].setLayout( new BoxLayout( answerPanels[i],
				       BoxLayout.X_AXIS ) );
		answerPanels[i].setBackground( GUIConstants.BACKGROUND_HTML_COLOR );
	    html = GUIConstants.generateHTML(question.getAnswerHtml( i ),
		null,
		thisCss);

	    jeps[i] = new JEditorPane("text/html", html);
	    jeps[i].setEditable( false );
            jeps[i].setSelectionColor(GUIConstants.BACKGROUND_HTML_COLOR);
	    // The anonymous listener needs a final copy of the loop index.
	    final int temp = i;
	    jeps[i].addMouseListener(new MouseListener()
				     {
					 // Clicking answer text toggles the answer the same way its button does. The
					 // paused modes are not in this list, so a click there still reaches
					 // toggleAnswer.
					 public void mouseClicked(MouseEvent e)
					 {

					     // modes in which the answer cannot be changed
					     switch( Test.getCurrentTest( ).
							getTestMode( ) )
					     {
					     case Test.TEST_DONE_MODE:
					     case Test.PREVIEW_MODE:
					     case Test.TEST_DONE_RATIONALE_MODE:
					     case Test.TEST_DONE_ANSWER_MODE:
					     case Test.PREVIEW_ANSWER_MODE:
					     case Test.PREVIEW_RATIONALE_MODE:
					     case Test.PRACTICE_ANSWER_MODE:
					     case Test.PRACTICE_RATIONALE_MODE:
					     case Test.PRACTICE_CHECKED_MODE:
					     case Test.PRINT_MODE:
						 return;
					     default:
						 break;
					     }
					     Test test = Test.
							    getCurrentTest( );
					     Question question = test.
						     getQuestion( test.getCurQuestion( ) );
					     question.toggleAnswer( temp );
					  }
					 public void mousePressed(MouseEvent e)
					 { }
					 public void mouseReleased(MouseEvent e)
					 { }
					 public void mouseEntered(MouseEvent e)
					 { }
					 public void mouseExited(MouseEvent e)
					 { }
				     });

	    buttonPanels[i] = new JPanel( );

        buttonPanels[i].setBackground(GUIConstants.BACKGROUND_HTML_COLOR);


	    buttonPanels[i].setLayout( new BoxLayout( buttonPanels[i],
					      BoxLayout.Y_AXIS ) );

	    // A 5-pixel gap above the button, with glue below that keeps it at the top of its column.
	    buttonPanels[i].add( Box.createVerticalStrut( 5 ) );

	    buttonPanels[i].add( answerGroup.getButton( i ) );
	    buttonPanels[i].add( Box.createVerticalGlue( ) );

	    answerPanels[i].add( Box.createHorizontalStrut( 1 ) );
	    answerPanels[i].add( buttonPanels[i] );
	    answerPanels[i].add( jeps[i] );

	    add( answerPanels[i] );
	    add( Box.createVerticalStrut( 1 ) );

	}
	add( Box.createVerticalStrut( 5 ) );
	// Puts the title selection at positions 0..2. The same reset is repeated for the rationale
	// modes.
	titleJEP.setSelectionStart( 0 );
	titleJEP.setSelectionEnd( 2 );
	revalidate( );
	repaint( );
    }

    /**
     * Acts only while the main panel is QUIZ_PANEL or STATUS_PANEL; events at other times are
     * dropped, not queued.
     */
    public void propertyChange( PropertyChangeEvent e )
    {
	String property = e.getPropertyName( );

	MainMenu menu = MainMenu.getCurrentMenu( );
	if ( !menu.getMainPanel( ).equals("QUIZ_PANEL") &&
	     !menu.getMainPanel( ).equals("STATUS_PANEL") )
	     return;


	Test test = Test.getCurrentTest( );
	Question question = test.getQuestion( test.getCurQuestion( ) );


        // A new question rebuilds the whole panel.
        if ( property.equals( "CURRENT_QUESTION_PROPERTY" ) )
	{
	    render( );
	}

	if ( property.equals( "MODE_PROPERTY" ) )
	{

		// The mode values must be Integer objects, or the casts throw.
		Integer thisMode = (Integer) e.getNewValue();
		Integer lastMode = (Integer) e.getOldValue();

		int curMode = thisMode.intValue();
		int prevMode = lastMode.intValue();

	    // In the rationale modes only the title selection is reset; the panel is not rebuilt.
	    switch( curMode )
	    {
		case Test.TEST_DONE_RATIONALE_MODE:
		case Test.PREVIEW_RATIONALE_MODE:
		case Test.PRACTICE_RATIONALE_MODE:
			titleJEP.setSelectionStart( 0 );
			titleJEP.setSelectionEnd( 2 );
		break;
		default:
		break;
	    }
	}
    }

    public Dimension getPreferredScrollableViewportSize( )
    {
    	return getPreferredSize( );

   }

    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction)
    {
    	// Each scroll unit moves 5 pixels in either orientation.
    	return 5;

    }
    /**
     * Moves 70 percent of the visible height per block, e.g. 280 pixels for a 400-pixel view,
     * whatever the orientation.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation,
                                           int direction)
    {
    	return(int)(visibleRect.getHeight() * 0.7);
    }
    public boolean getScrollableTracksViewportWidth( )
    {
    	return scrollableHorizontal;
    }
    /**
     * Returning false lets the panel grow taller than the viewport, so it scrolls vertically.
     */
    public boolean getScrollableTracksViewportHeight( )
    {
    	return false;
    }

}
