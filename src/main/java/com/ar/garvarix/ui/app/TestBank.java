/*
 * Builds the main TestBank window. It checks the resource version, creates the main menu and
 * starts the performance log, then builds the local resource factory and exits with a numbered
 * error if that fails or leaves no current factory. It then labels the menu with the licensed
 * level, sets the window icon, adds the card panel in the center and registers this frame with the
 * menu.
 */
package com.ar.garvarix.ui.app;

import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.gui.PanelCards;
import com.ar.garvarix.ui.resources.LocalResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import javax.swing.JFrame;

/**
 * This is the main class for the TestBank application
 */
public class TestBank extends JFrame {

    /**
     * Constructs a new TestBank. Creates a new MainMenu by calling MainMenu.newMainMenu(),
     * creates a PanelCards and adds it to the JFrame content pane.
     */
    public TestBank() {
        super ("Acme Learning - TestBank");

        ResourceFactory.checkVersion();

        // The menu is created first because the level switch and the final parent and frame calls
        // all reach it through MainMenu.getCurrentMenu().
        MainMenu.newMainMenu();
        Util.perfLogStart();

        try {
            Util.perfEntry("Before new local resource factory");
            // The new instance is not stored; the null check below reads the factory back through
            // ResourceFactory.getCurrentFactory().
            new LocalResourceFactory();
            Util.perfEntry("After new local resource factory");
        }
        catch (Exception ex) {
            Util.debugMessage(ex);
            Util.exitApp("Error 119\n" +
                "There was an unexpected fatal error.\n" +
                "The standalone cannot initialize.\n" +
                "Note this error number and refer to http://www.acme-learning.example/support for support.\n" +
                "The program will close. Please try again.");
        }

        // This second guard also covers construction that threw nothing but left no current
        // factory, giving error 118 instead of 119.
        if (ResourceFactory.getCurrentFactory() == null) {
            Util.exitApp("Error 118\n" +
                "There was an unexpected fatal error.\n" +
                "The resource factory is null.\n" +
                "Note this error number and refer to http://www.acme-learning.example/support for support.\n" +
                "The program will close. Please try again.");
        }


        // set the level label according to the licensed level
        int currentLevel = TestBankStarter.CURRENT_LEVEL;
        // CURRENT_LEVEL is 1, so this picks "TestBank - Level I"; values other than 1 to 3 leave
        // the label unchanged.
        switch (currentLevel) {
	    case 1:
	        {
		    MainMenu.getCurrentMenu().setTestLevelLabel("TestBank - Level I");
		    break;
	        }
	    case 2:
	        {
		    MainMenu.getCurrentMenu().setTestLevelLabel("TestBank - Level II");
		    break;
	        }
	    case 3:
	        {
		    MainMenu.getCurrentMenu().setTestLevelLabel("TestBank - Level III");
		    break;
	        }
            default:
	        {
		    break;
	        }
	}

        // A missing or unreadable icon is ignored and the window is built without it.
        try {
            //add icon for app
            setIconImage(ResourceFactory.APPLICATION_ICON.getImage());
        }
        catch (Exception ex) {}

        PanelCards pCards = new PanelCards();
        pCards.startMainMenu();

        this.getContentPane().add(pCards, "Center");

        MainMenu.getCurrentMenu().setParent(this);
        MainMenu.getCurrentMenu().setMainFrame(this);
    }
}
