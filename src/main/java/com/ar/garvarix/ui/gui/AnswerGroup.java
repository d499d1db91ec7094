/*
 * Keeps a set of lettered answer check boxes, one per Question.MAX_ANSWERS slot, in step with the
 * current question of the current test. All boxes share one ButtonGroup with a hidden button, so
 * at most one is selected, and selecting the hidden one shows no answer. The group listens to the
 * test and its questions. On answer, current-question or mode changes, render re-reads the
 * question, restores icons, sets the selection, marks correct and wrong answers, and enables or
 * locks the buttons by mode. A click goes to actionPerformed, which toggles that answer on the
 * question; callers place the boxes through getButton.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.content.Question;
import com.ar.garvarix.ui.content.Test;
import com.ar.garvarix.ui.resources.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class AnswerGroup implements PropertyChangeListener,
						   ActionListener
{
    /**
     * One check box per answer slot, lettered A, B, C and onward by index.
     */
    private JCheckBox[] answerButtons;
    /**
     * Never placed in a container here; selecting it clears every visible box, since the
     * ButtonGroup lets only one member be selected.
     */
    private JCheckBox hiddenButton;
    private ButtonGroup buttonGroup;
    
    private Icon buttonIcon;
    /**
     * This field and disabledSelectedIcon hold the disabled icons Swing supplies for button 0 once
     * its normal and selected icons are set. render puts them back on every button before adding
     * marks.
     */
    private Icon disabledIcon;
    private Icon selectedIcon;
    private Icon disabledSelectedIcon;
    private Icon correctIcon;
    private Icon wrongIcon;
    private boolean showParens;
    private Font labelFont;
    private int debugInt = 0;

    /**
     * Keeps callers from building a group without icons and a font.
     */
    private AnswerGroup( )
    {
    }

    public AnswerGroup( Icon buttonIcon,
			      Icon selectedIcon,
			      Icon correctIcon,
			      Icon wrongIcon,
			      int horizontalTextPosition,
			      int verticalTextPosition,
			      boolean showParens,
			      Font labelFont ) 
    {
	this.buttonIcon = buttonIcon;
	this.selectedIcon = selectedIcon;
	this.correctIcon = correctIcon;
	this.wrongIcon = wrongIcon;
	this.showParens = showParens;
	this.labelFont = labelFont;

	// Both registrations send events to propertyChange, one at test level and one at question
	// level.
	Test test = Test.getCurrentTest( );
	test.addPropertyChangeListener( this );
	test.addQuestionsPropertyListener( this );

	answerButtons = new JCheckBox[Question.MAX_ANSWERS];
	buttonGroup = new ButtonGroup( );

	hiddenButton = new JCheckBox( "none" );
	buttonGroup.add( hiddenButton );

	Insets buttonMargin = new Insets(0,0,0,0);
	for (int i = 0; i < answerButtons.length; i++ ) 
	{
	    // The index becomes a letter: i = 2 gives C, shown as " C)" when showParens is set.
	    String s = String.valueOf( (char) ( 'A' + i ) );
	    if ( this.showParens )
		s = " " + s + ")";
            
	    answerButtons[i] = new JCheckBox( s, this.buttonIcon );
	    answerButtons[i].setSelectedIcon( this.selectedIcon );
	    // Only the icon and text are drawn, with no filled button background.
	    answerButtons[i].setContentAreaFilled( false );
	    answerButtons[i].setFocusPainted( false );

	    answerButtons[i].setHorizontalTextPosition(
						      horizontalTextPosition );
						       
	    answerButtons[i].setVerticalTextPosition(
						    verticalTextPosition );
						     
	    buttonGroup.add( answerButtons[i] );

	    answerButtons[i].setBorder( BorderFactory.createEmptyBorder( ) );
	    answerButtons[i].setMargin( buttonMargin );
	    answerButtons[i].setForeground( 
		     new Color ( 60, 60, 60, 255 ) );
	    answerButtons[i].setFont( this.labelFont );

	    answerButtons[i].addActionListener( this );
	}

	// Read after the loop, so the defaults are derived from the final icons.
	disabledIcon = answerButtons[0].getDisabledIcon( );
	disabledSelectedIcon = 	
	answerButtons[0].getDisabledSelectedIcon( );

	render( );

    }

    /**
     * An index of answerButtons.length or more passes a fatal message to Util.exitApp before the
     * array read.
     */
    public JCheckBox getButton( int index )
    {
	
	if ( index >= answerButtons.length )
	{

		String message ="Error 103\n" +
		"There was an unexpected fatal error.\n" +
		"The buttons on this page could not load.\n" +
		"Note this error number and refer to " +
		"http://www.examplelearning.example/support for support.\n" +
		"The program will close. Please try again.";

		Util.exitApp(message);
	}
	return answerButtons[index];
    }

    /**
     * Redraws from the current question. It resets all icons, selects the user's answer or the
     * hidden button, then marks and enables or locks the buttons by test mode.
     */
    private synchronized void render()
    {

	Test test = Test.getCurrentTest( );
	Question question = test.getQuestion( test.getCurQuestion( ) );
	debugInt++;
	int ans = question.getUserAnswer();
	int corr = question.getCorrectAnswer( );
	

	for (int i = 0; i < answerButtons.length; i++ )
	{
	    answerButtons[i].setIcon( buttonIcon );

	    // Reset every icon so marks from an earlier render do not remain.
	    answerButtons[i].setDisabledIcon(disabledIcon);
	    answerButtons[i].setSelectedIcon(selectedIcon);
	    answerButtons[i].setDisabledSelectedIcon(disabledSelectedIcon);
	}



	// An answer of -1 means none chosen; selecting the hidden button leaves every lettered box
	// cleared.
	if ( ans != -1 )
	{
	    answerButtons[ans].setSelected( true );
	}
	else
	{
	    hiddenButton.setSelected( true );
	}

	// The run modes unlock the buttons. The answer, rationale and print modes mark the correct answer
	// and then fall through. TEST_DONE_MODE, PREVIEW_MODE and PRACTICE_CHECKED_MODE mark a wrong
	// answer and lock. The paused modes lock without marks. Any other mode leaves enabled states as
	// they were.
	switch (test.getTestMode())
	{
	case Test.TEST_RUN_MODE:
	case Test.PRACTICE_RUN_MODE:
            for (int i = 0; i < answerButtons.length; i++)
            {
                answerButtons[i].setEnabled(true);
            }
	    break;
            
            
	case Test.TEST_DONE_RATIONALE_MODE:
	case Test.TEST_DONE_ANSWER_MODE:
	case Test.PREVIEW_ANSWER_MODE:
	case Test.PREVIEW_RATIONALE_MODE:
	case Test.PRACTICE_ANSWER_MODE:
	case Test.PRACTICE_RATIONALE_MODE:
	case Test.PRINT_MODE:
            // Suppose corr = 3 and the user answer is 1 in PRACTICE_ANSWER_MODE. Here D gets the
            // correct icon, the fall-through gives B the wrong icon, and every button is disabled.
            if ( corr > -1 )
            {
  	      answerButtons[corr].setIcon( correctIcon );
	      answerButtons[corr].setSelectedIcon( correctIcon );
	      answerButtons[corr].setDisabledIcon( correctIcon );
	      answerButtons[corr].setDisabledSelectedIcon(correctIcon);
            }
            // falls through: also mark a wrong user answer and lock the buttons
            
	case Test.TEST_DONE_MODE:
	case Test.PREVIEW_MODE:
	case Test.PRACTICE_CHECKED_MODE:
            // When the user answer equals the correct one, only the correct icon remains.
            if ( ans > -1 &&
              ans != corr )
            {
		answerButtons[ans].setSelectedIcon( wrongIcon );
		answerButtons[ans].setIcon( wrongIcon );
		answerButtons[ans].setDisabledIcon(wrongIcon);
	      	answerButtons[ans].setDisabledSelectedIcon(wrongIcon);

            }

            for (int i = 0; i < answerButtons.length; i++)
            {
                answerButtons[i].setEnabled(false);
            }
	    break;
            
	case Test.TEST_PAUSED_MODE:
	case Test.PRACTICE_PAUSED_MODE:
            for (int i = 0; i < answerButtons.length; i++)
            {
                answerButtons[i].setEnabled(false);
            }
            break;
	}
    }

    /**
     * Any of the three property names triggers a full render; other names are ignored.
     */
    public void propertyChange( PropertyChangeEvent e )
    {
	String property = e.getPropertyName();

	if ( property.equals("ANSWER_PROPERTY"))
	{
	    render();
	}
	if ( property.equals( "CURRENT_QUESTION_PROPERTY" ) )
        {
            render();
        }
	if ( property.equals( "MODE_PROPERTY" ) )
        {
            render();
        }
    }

    /**
     * Toggles the clicked answer on the current question unless the mode locks answers or the
     * source is disabled. The display changes only through later property events.
     */
    public void actionPerformed( ActionEvent e )
    {
	Test test = Test.getCurrentTest( );
	Question question = test.getQuestion( test.getCurQuestion( ) );

	// modes in which the answer cannot be changed
	switch( test.getTestMode() )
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

	JCheckBox source = ( JCheckBox ) e.getSource( );

	// A disabled source button means the answers are locked, so
	// the event is ignored.
	if ( !source.isEnabled( ) )
	{
	    return;
	}

	// Identity comparison finds the index of the clicked box; the hidden button has no listener
	// and never reaches here.
	for (int i = 0; i < answerButtons.length; i++ ) 
	{
	    if ( source == answerButtons[ i ] )
	    {
		question.toggleAnswer( i );
	    }
	}

    }
}
