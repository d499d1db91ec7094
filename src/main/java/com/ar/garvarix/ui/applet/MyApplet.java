/*
 * Initializes the test-bank applet by resetting the shared menu and starter objects, reading the
 * testInJar, testLocation and statsLocation applet parameters, storing the stats and test URLs on
 * ResourceFactory, and parsing the test bank through a RemoteResourceFactory. It then builds a
 * frame around a started PanelCards and hands the frame and this applet to the current menu.
 * Missing parameters, and any exception while reading or parsing, go to Util.exitApp with an error
 * number.
 */
package com.ar.garvarix.ui.applet;

import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.gui.PanelCards;
import com.ar.garvarix.ui.resources.RemoteResourceFactory;
import com.ar.garvarix.ui.resources.ResourceFactory;
import com.ar.garvarix.ui.resources.Util;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class MyApplet extends JApplet {
  
  // applet parameter names
  private static final String TEST_IN_JAR = "testInJar";
  private static final String TRUE_STRING = "true";
  private static final String TEST_LOCATION = "testLocation";
  private static final String STATS_LOCATION = "statsLocation";
  
  public void init(){
    super.init();
    
    ResourceFactory.checkVersion();
    // The new menu is created before getCurrentMenu below reads it, so me refers to this menu.
    MainMenu.newMainMenu(); // gets new me
    TestBankStarter.newTestBankAppletStarter();
    MainMenu me = MainMenu.getCurrentMenu();
    
    
    Util.perfLogStart();
    Util.perfEntry("Applet started");
    
    //use this class loader
    UIManager.put("ClassLoader", getClass().getClassLoader());
    
    // necessary information to supply in applet tags
    try {
      
      // The raw string is kept so the null check below can tell a missing parameter from one set
      // to false.
      String testInJarString = super.getParameter(TEST_IN_JAR);
      // trim? use equals if need be
      boolean testInJar = TRUE_STRING.equalsIgnoreCase(testInJarString);
      String testLocation = super.getParameter(TEST_LOCATION);
      String statsLocation = super.getParameter(STATS_LOCATION);
      
      // All three parameters must be present; an absent testInJar is rejected even though the
      // comparison above would read it as false.
      if (    (testInJarString == null)
      || (testLocation      == null)
      || (statsLocation     == null)
      ){
        // The message ends with the parameter names and the values actually received.
        Util.exitApp("Error 113\nThere was an unexpected fatal error.\nThe applet parameters were invalid.\nNote this error number and refer to http://www.vendor.example/support for support.\nThe program will close. Please try again." +
          TEST_IN_JAR + testInJarString + "<BR>" +
          TEST_LOCATION + testLocation + STATS_LOCATION + "\n" + statsLocation);
      }
        
      Util.perfEntry("MyApplet: before URLs: " + statsLocation + " : " + testLocation);
      
      // get the URL from surrounding html file
      URL statsURL = new URL(statsLocation);
      // A malformed location string makes the URL constructor throw, which is handled by the catch
      // below as error 112.
      URL testURL  = new URL(testLocation);
      ResourceFactory.setStatsUrl(statsURL); //static methods in ResourceFactory
      ResourceFactory.setTestUrl(testURL);
      Util.perfEntry("MyApplet: after URLs");
      
      //instantiate the resource factory
      RemoteResourceFactory factory = new RemoteResourceFactory(testInJar);
      
      //read the test bank questions
      factory.parseTest();
      
    }
    catch (Exception exception) {
      // This catches failures from URL building and from parseTest alike.
      Util.debugMessage(exception);
      Util.exitApp("Error 112\nThere was an unexpected fatal error.\nApplet initialization failed.\nNote this error number and refer to http://www.vendor.example/support for support.\nThe program will close. Please try again.");
    }
    
    // instantiate the Panel to hold the cards
    PanelCards panelCards = new PanelCards();
    panelCards.startTest();

    // initialize the jframe
    JFrame frame = new JFrame("Sample Vendor - TestBank Applet");
    
    // The same frame is passed again through setMainFrame after the panel is added.
    me.setFrame(frame);
    // add the panel to the frame
    frame.getContentPane().add(panelCards, BorderLayout.CENTER);
    // The applet itself is registered as the parent of the menu.
    me.setParent(this);
    me.setMainFrame(frame);
    
  }
  
  
  
  
  
}//end class
