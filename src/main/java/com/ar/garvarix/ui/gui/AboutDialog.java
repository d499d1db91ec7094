/*
 * Builds a modal About dialog over the application's main frame, titled with the version string
 * from the current menu's factory. The content pane stacks four blocks from top to bottom with a
 * vertical BoxLayout: a logo with a gray and a blue strip under it, a text block of labels and
 * notices, a row with an OK button, and glue. The OK button only hides the dialog.
 * createNormalLabel supplies the shared label style, and the constructor ends with pack(), so the
 * final size comes from the contents.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class is the Dialog that appears when the user opens the "About" box.
 *
 */
public class AboutDialog extends JDialog 
{

    public AboutDialog()
    {
        // The third argument makes the dialog modal, so showing it blocks input to the main frame
        // until it is hidden.
        super( TestBankStarter.getCurrentStarter().getMainFrame(), 
              "TestBank v" + MainMenu.getCurrentMenu().getCurrentFactory().getVersionString(), true);
        // Fetched again here for the Version label; the title above uses its own call.
        String versionString = MainMenu.getCurrentMenu().getCurrentFactory().getVersionString();
        // The location on the next line is computed from this size; pack() at the end then resizes
        // the dialog to its contents' preferred size.
        setSize( 540, 420 );
        setLocationRelativeTo( TestBankStarter.getCurrentStarter().getMainFrame());
	
	// Children appear in the order they are added: logo block, lower text panel, button row, then
	// glue.
	getContentPane().setLayout( new BoxLayout( getContentPane(), 
                BoxLayout.Y_AXIS ) );
        
        JPanel logoAndGrayPanel = new JPanel();
        logoAndGrayPanel.setLayout( new BoxLayout( logoAndGrayPanel, 
                BoxLayout.Y_AXIS ) );
        logoAndGrayPanel.setBorder( BorderFactory.createEmptyBorder() );

	JLabel logoLabel = new JLabel(ResourceFactory.LOGO_ICON); 
        logoLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        logoLabel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        logoAndGrayPanel.add( logoLabel );


        
        // A maximum size of 640 by 5 keeps BoxLayout from stretching the strip taller than 5
        // pixels; the blue strip below uses the same limit.
        JPanel grayPanel = new JPanel( );
        grayPanel.setBackground( new Color ( 153, 153, 153 ) );
        grayPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        grayPanel.setMaximumSize( new Dimension( 640, 5 ) );
        logoAndGrayPanel.add( grayPanel );
        
        JPanel bluePanel = new JPanel( );
        bluePanel.setBackground( new Color ( 105, 156, 206 ) );
        bluePanel.setMaximumSize( new Dimension( 640, 5 ) );
        bluePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        logoAndGrayPanel.add( bluePanel );

        getContentPane().add( logoAndGrayPanel );

        
	// Holds the three labels and both notice areas; the empty border gives 30 pixels on the left
	// and 20 on the right.
	JPanel lowerPanel = new JPanel();
	lowerPanel.setLayout( new BoxLayout( lowerPanel, 
                BoxLayout.Y_AXIS ) );
        lowerPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        lowerPanel.setBorder( BorderFactory.createEmptyBorder( 0, 30, 0, 20 ) );
                   
        JLabel label1 = createNormalLabel(
                  "Example Learning(tm) TestBank Level 1");
        lowerPanel.add( label1 );
        JLabel label2 = createNormalLabel(
                  "Version: " + versionString);
        lowerPanel.add( label2 );
        JLabel label3 = createNormalLabel(
                  "Copyright \u00A9 1994-2003 Example Learning Inc." 
        		   + " All rights reserved."
                  );
        lowerPanel.add( label3 );
        

                    
        // This area sits in a scroll pane, so only about five rows show at a time and the rest is
        // reached by scrolling.
        JTextArea textArea = new JTextArea( 
 "This product includes software developed by the Apache Software Foundation " 
                   + "(http://www.apache.org/). Copyright (c) 2000-2003 The Apache "
                   + "Software Foundation.  All rights reserved.\n" 
                   + "This product includes software developed by the ExoLab Project  " 
                   + "(http://www.exolab.org/). Copyright 2000-2002 (c) Intalio Inc. "
                   + "All Rights Reserved.\n"
                   + "This product includes software developed by the Indiana University "
                   + "Extreme! Lab (http://www.extreme.indiana.edu/). Copyright (c) "
                   + "2002 Extreme! Lab, Indiana University. All rights reserved.\n"                  
                   + "This product includes software developed by ACME Labs "
        		  + "(http://www.acme.com/java/)."
        		  + "Copyright (c) 1996,1998 by Jef Poskanzer <jef@acme.com>.  "
        		  + "All rights reserved.\n"
                   + "This product includes software developed by Widget Workshop,"
        		   + " Inc."
        		   + "Copyright (c) 1996 Widget Workshop, Inc. All Rights Reserved.\n"
                  
                  + "This product includes software developed by The HSQL Development Group"
                  + ". Copyright (c) 2001-2002, The HSQL Development Group. All rights "
                  + "reserved.\n"
                  + "This product includes Hypersonic SQL. Originally developed by " 
                  + "Thomas Mueller and the Hypersonic SQL Group. Copyright (c) 1995-2000"
                  + " by the Hypersonic SQL Group. All rights reserved.");

	      // Word wrapping lets the text fit the panel width, which is why the scroll pane below
	      // never shows a horizontal bar.
	      textArea.setLineWrap(true);
	      textArea.setWrapStyleWord(true);
	      textArea.setEditable(false);
	      textArea.setForeground(Color.black);
	      textArea.setFont( new Font("Helvetica", Font.PLAIN, 10));
	      textArea.setAlignmentX(Component.LEFT_ALIGNMENT);

	      // Sets the preferred height to five rows of the 10-point font; the scroll pane takes
	      // that as its viewport height.
	      textArea.setRows(5);

	      JScrollPane scrollPane = new JScrollPane(textArea,
					   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	      // Left alignment matches the labels from createNormalLabel, so BoxLayout lines up their
	      // left edges.
	      scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	      scrollPane.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 0 ) );
	      
	      lowerPanel.add( scrollPane );


	      // Unlike the first area, this one is added without a scroll pane, so it takes the full
	      // height of its wrapped text.
	      JTextArea textArea2 = new JTextArea( "WARNING: Copyright violations will be " +
                  "prosecuted. This computer program is protected by copyright law and " + 
                  "international treaties. Any unauthorized reproduction or distribution of " + 
                  "this program without the express written consent of the publisher is a " +
                  "violation of federal and/or international copyright laws and may be " + 
                  "subject to a maximum penalty of $100,000 per infraction. The publisher " +
                  "offers a $750 reward for information leading to a judgment in a court " +
                  "of competent jurisdiction of a federal or international copyright " +
                  "violation with regard to this publication. To report a violation of " + 
                  "federal or international copyright laws, please call 555-0100, or " +
                      "e-mail: support@examplelearning.example."); 
                  

	      textArea2.setLineWrap(true);
	      textArea2.setWrapStyleWord(true);
	      textArea2.setEditable(false);
	      textArea2.setForeground(Color.black);
	      // With no background of its own, the area takes its parent's background and does not
	      // show as a separate box.
	      textArea2.setBackground( null );
	      textArea2.setFont( new Font("Helvetica", Font.PLAIN, 10));
	      textArea2.setAlignmentX(Component.LEFT_ALIGNMENT);
              
              
              lowerPanel.add( textArea2 );
              
              getContentPane().add( lowerPanel );
                
                

	// A horizontal row for the OK button, with a minimum width of 640.
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.X_AXIS ) );
	buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
	buttonPanel.setMinimumSize( new Dimension( 640, 0 ) );
        buttonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 30, 10, 5 ) );
        
        
	JButton okButton = new JButton();
	okButton.setText( "OK" );
	okButton.setAlignmentX( Component.RIGHT_ALIGNMENT );
	okButton.addActionListener( new ActionListener( )
			       {
				  public void actionPerformed( ActionEvent e )
				  {
				      // Hiding ends the modal wait of the code that showed the dialog; the dialog
				      // is not disposed, so it can be shown again.
				      setVisible( false );
				  }
			       } );
        


	buttonPanel.add( okButton );
	getContentPane().add( buttonPanel );

	// The glue absorbs extra height below the button row, so the blocks above stay at their
	// preferred heights.
	getContentPane().add( Box.createVerticalGlue() );

	pack();
    }
    

    /**
     * Returns a new left-aligned label in plain 12-point black Helvetica with a 1-pixel gap above
     * and below; the constructor uses it for its three text lines.
     */
    public static JLabel createNormalLabel(String text)
    {
       JLabel label = new JLabel(text);
       label.setForeground( Color.black );
       label.setFont( new Font("Helvetica", Font.PLAIN, 12) );
       label.setForeground( Color.black );
       label.setHorizontalAlignment( JLabel.LEFT );
       label.setAlignmentX( Component.LEFT_ALIGNMENT );
       label.setBorder(BorderFactory.createEmptyBorder( 1, 0, 1, 0 ));
       return (label);
    }
    


    /**
     * Only calls System.exit(0); no dialog is created.
     */
    public static void main( String[] args )
    {
        System.exit(0);
    }


    /**
     * Looks up filename relative to this class with getResource and wraps the resulting URL in an
     * ImageIcon; getResource returns null when no resource matches.
     */
    private static ImageIcon loadImage( String filename )
    {
	URL url = AboutDialog.class.getResource( filename );
	return ( new ImageIcon( url ) );
    }
}
