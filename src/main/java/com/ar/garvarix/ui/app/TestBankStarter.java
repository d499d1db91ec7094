package com.ar.garvarix.ui.app;

import com.ar.garvarix.model.ApplicationInfo;
import com.ar.garvarix.ui.authorization.Authorizer;
import com.ar.garvarix.ui.content.MainMenu;
import com.ar.garvarix.ui.gui.GUIConstants;
import com.ar.garvarix.ui.resources.LocalResourceFactory;
import com.ar.garvarix.ui.resources.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This is a singleton class which starts the TestBank application.
 * <p>
 * The TestBankStarter fills out the system and application properties of the
 * <code>ApplicationInfo</code>, verifies the license through the <code>Authorizer</code>,
 * checks for files left over from incomplete upgrades, and provides static ways to show
 * a modal popup dialog and a progress dialog.
 */

public final class TestBankStarter {

    /**
     * Shown in the TestBank title label and recorded as APPLICATION_LEVEL.
     */
    public static final int CURRENT_LEVEL = 1;
    /**
     * This is non-empty, so the non-interactive showPopup always creates its dialog with a null
     * owner.
     */
    public static final String APPLET_MODE = "ONLINE";
    public static final boolean DEBUG_MODE = false;
    public static final String APPLICATION_ROOT_LABEL = "TestBank";
    public static final boolean APPLICATION_PRINT_ENABLED = true;
    public static final int INSTALL_VERSION = 3;
    public static final boolean AUTHORIZATION_ALLOW_REMOTE_ACTIVATION = false;
    public static final boolean AUTHORIZATION_ALLOW_INSTALL = false;
    public static final String AUTHORIZATION_NAME = "QUIZ1";

    public static final String TESTBANK_ONLINE_URL = "http://localhost:8180" +
                                                      "/testbank/";
    public static final String UPGRADE_URL = "http://ns.acme-learning.example" +
                                             "/updates/l1f/";
    public static final boolean PERF_LOG = false;
    public static final boolean DEBUG_MESSAGES = false;

    // path of installation directory for jars (for Starter)
    private static String INSTALL_DIR_URL = null;
    // name of code jar (for Starter)
    public static final String CODE_JAR  = "testbank.jar";
    // name of data jar (for Starter)
    public static final String DATA_JAR  = "TestBank2.jar";
    // name of temp data jar (for Starter)
    public static final String TEMP_DATA_JAR  = "TestBank3.jar";
    // name of temp code jar (for Starter)
    public static final String TEMP_CODE_JAR  = "TestBank4.jar";
    // the name of the properties file to read for upgrade info
    public static final String UPGRADE_PROPERTIES_FILE = "version.properties";
    // the data and code version property names from the upgrade properties
    public static final String PROPERTIES_DATA_VERSION_KEY = "dataVersion";
    public static final String PROPERTIES_CODE_VERSION_KEY = "codeVersion";

    // property key and value which mark a jar as completely installed
    private static final String PROPERTIES_VERIFY_KEY = "verifyIntact";
    /**
     * verifyJar accepts a jar only when verifyIntact parses to exactly this value.
     */
    private static final int    VERIFY_SUCCESS = 1;

    // used to return no jar property was found
    public static final int INT_NOT_FOUND = -1;

    private Component parent = null;
    private JFrame mainFrame;
    // The single instance of private TestBankStarter
    private static TestBankStarter testBankStarter = null;

    // progress bar to be updated for various operations
    static private JProgressBar progressBar = null;
    // most recently created dialog
    static private JDialog currentDialog = null;

    private ApplicationInfo applicationInfo;

    /**
     * showPopup returns an index into these arrays. With OK_CANCEL, OK gives 0, CANCEL gives 1,
     * and closing the dialog gives -1.
     */
    public static final String[] OK = new String[] { "OK" };
    public static final String[] OK_CANCEL = new String[] { "OK","CANCEL" };


    private TestBankStarter () {
        // singleton, should only be called internally
    }

    /**
     * @return The current TestBankStarter.  If none exists yet, a new one is created
     * by calling newTestBankStarter.
     */
    public static TestBankStarter getCurrentStarter() {
        // The first call creates the instance lazily. This method is not synchronized, unlike the
        // creators.
        if (testBankStarter == null) {
            newTestBankStarter();
        }
        return testBankStarter;
    }

    /**
     * Sets the current testBankStarter and initializes the ApplicationInfo for the
     * script based running environment.
     */
    public static synchronized void newTestBankStarter() {
        // This replaces any existing instance, so a parent or main frame set on the old one is
        // lost.
        testBankStarter = new TestBankStarter();
        testBankStarter.initializeApplicationInfo();
    }

    /**
     * Sets the current testBankStarter for the applet based running environment,
     * without initializing the ApplicationInfo.
     */
    public static synchronized void newTestBankAppletStarter() {
        // applicationInfo stays null here until setApplicationInfo is called.
        testBankStarter = new TestBankStarter();
    }

    /**
     * Sets the ApplicationInfo for the TestBank.  This is the data structure which
     * holds most useful data about the system running the TestBankStarter.
     *
     * @param applicationInfo
     */
    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    /**
     * Gets the ApplicationInfo for the TestBank. This is the data structure which
     * holds most useful data about the system running the TestBankStarter.
     *
     * @return this.applicationInfo ApplicationInfo data structure for the tester.
     */
    public ApplicationInfo getApplicationInfo() {
        return this.applicationInfo;
    }

    /**
     * Initializes the ApplicationInfo for the TestBank with the installation
     * directory, the java and operating system versions, empty hardware
     * attributes, and the APPLICATION_NAME, APPLICATION_VERSION and
     * APPLICATION_LEVEL attributes.
     */
    private void initializeApplicationInfo() {
        ApplicationInfo info = ApplicationInfo.getCurrentApplicationInfo();
        this.applicationInfo = info;
        // If the install directory cannot be found, the failure is swallowed so the remaining
        // properties are still filled in.
        try {
            info.setProperty("INSTALLATION_DIRECTORY", getInstallDirUrl());
        }
        catch (Exception ex) {}
        info.setProperty("JAVA_VERSION", System.getProperty("java.version"));
        info.setProperty("OPERATING_SYSTEM", System.getProperty("os.name"));
        info.setProperty("OPERATING_SYSTEM_VERSION", System.getProperty("os.version"));
        // hardware attributes are left empty
        info.setProperty("INSTALLED_RAM","");
        info.setProperty("AVAILABLE_RAM","");
        info.setProperty("PROCESSOR","");
        info.setProperty("HARD_DRIVE_FREE_SPACE","");
        info.setProperty("HARD_DRIVE_CAPACITY","");
        info.setProperty("HARD_DRIVE_USED_SPACE","");
        info.setProperty("APPLICATION_NAME","" + TestBankStarter.APPLICATION_ROOT_LABEL);
        info.setProperty("APPLICATION_VERSION", LocalResourceFactory.getVersionStringLocal());
        info.setProperty("APPLICATION_LEVEL","" + TestBankStarter.CURRENT_LEVEL);
    }

    /**
     * The main method for the TestBankStarter.  The following steps are executed in order:
     * <p><ul>
     * <li>Set short network timeouts.
     * <li>Initialize this TestBankStarter.
     * <li>Verify the license, exiting if it is not valid.
     * <li>Check for files left over from incomplete upgrades.
     * <li>Start the TestBank.
     * </ul><p>
     *
     * @param args Arguments to main method, not used.
     */
    public final static void main(String[] args) {
        try {
            // short network timeouts
            java.lang.System.setProperty("sun.net.client.defaultConnectTimeout", "2000");
            java.lang.System.setProperty("sun.net.client.defaultReadTimeout", "2000");
            newTestBankStarter();
            TestBankStarter.debugMessage("verifying license...");
            // The order matters: license, then leftover upgrade files, then the main window. A
            // failed license exits before the later steps.
            verifyLicense();
            // check to make sure that there wasn't an error updating
            verifyUpgrades();
            new TestBank();
        }
        catch (Exception ex) {
            debugMessage(ex);
            // Any startup exception ends the process with status 0.
            System.exit(0);
        }
    }

    /**
     * Verifies the license of the user and records the authorization attributes
     * in the ApplicationInfo.  If there is a license problem it will be shown,
     * reported, and the application will not start.
     */
    private static final void verifyLicense() {
        TestBankStarter starter = TestBankStarter.getCurrentStarter();
        ApplicationInfo info = starter.getApplicationInfo();
        Authorizer author = Authorizer.getCurrentAuthorizer();
        // The authorization attributes below are recorded whether or not verification succeeded.
        boolean authorized = author.verifyAuthorization();

        // fill in authorization variables
        info.setProperty("AUTHORIZATION_NAME", "" + author.getAuthorizationName());
        info.setProperty("AUTHORIZATION_DRIVE", "" + author.getAuthorizationDrive());
        info.setProperty("AUTHORIZATION_USER_CODE", "" + author.getUserCode());
        info.setProperty("AUTHORIZATION_PRODUCT_CODE", "" + author.getProductCode());

        if (!authorized) {
            // The popup is modal, so the issue report is sent only after the user dismisses it.
            showPopup(
                    "TestBank Authorization Error",
                    Messages.LICENSE_PROBLEM(author.getErrMsg(),
                    author.getErrorCode(), author.getUserCode()),
                    OK, JOptionPane.ERROR_MESSAGE);
            info.setProperty("ERROR_CODE",""+author.getErrorCode());
            info.setProperty("ERROR_MESSAGE",
                Messages.LICENSE_PROBLEM(author.getErrMsg(),
                author.getErrorCode(), author.getUserCode()));
            info.setProperty("STACK_TRACE",null);
            LocalResourceFactory.doReportIssueLocal();
	    // stop it from getting frozen
	    MainMenu.getCurrentMenu().setReadyToClose(true);
            System.exit(0);
        }
    }

    /**
     * Make sure there weren't upgrade file problems just before execution.
     * Check for temporary files and remove them.
     */
    public static void verifyUpgrades() {
        // A temp jar that is still present means an earlier upgrade did not finish. Each one found
        // is deleted and named in a single popup. The popup appears even if the deletion fails.
        boolean success = true;
        String  message =
            "Error 301\n" +
            "There was a problem updating.\n" +
            "There were files that were not installed completely.\n" +
            "Try updating again, or reinstall the entire application.\n" +
            "Please visit www.acme-learning.example/support for more information.";

        try {
            // The returned directory ends with a separator, so file names can be appended
            // directly. For example, "C:/Program%20Files/TestBank/" becomes "C:\Program
            // Files\TestBank\" on Windows.
            String installDir = TestBankStarter.getInstallDirFile();
            // check for code temp file and remove it
            File  tempFile = null;
            tempFile = new File(installDir + TestBankStarter.TEMP_CODE_JAR);
            if (tempFile.exists()) {
                success = false;
		message = message + "\n" + tempFile;
                TestBankStarter.debugMessage("TestBankStarter: verify update  " +
                    "ERROR found temp file: " + TestBankStarter.TEMP_CODE_JAR);
                try {
                    tempFile.delete();
                } catch (Exception ex) {}
            }
            // check for data temp file and remove it
            tempFile = new File(installDir + TestBankStarter.TEMP_DATA_JAR);
            if (tempFile.exists()) {
                success = false;
		message = message + "\n" + tempFile;
                TestBankStarter.debugMessage("TestBankStarter: verify update  " +
                    "ERROR found temp file: " + TestBankStarter.TEMP_DATA_JAR);
                try {
                    tempFile.delete();
                } catch (Exception ex) {}
            }
        }
        // oops
        catch (Exception ex) {
	    success = false;
	    message = message + "\n" + ex.toString();
            TestBankStarter.debugMessage(ex);
        }

        // show popup
        if (!success) {
            TestBankStarter.showPopup(
                    "Error upgrading",
                    message,
                    OK, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * For a given jar file in the install directory, verify that the version file
     * within that jar marks it as intact.  If not, an error is shown and the jar
     * file is deleted.
     *
     * @return success returned as true if no errors were found and would continue normally,
     * false if there were errors not expected to be resolved without manual intervention
     */
    public static boolean verifyJar(String fileName) {

        // get properties from the jar
        int         intProperty;
        Properties  jarProperties;
        String      jarUrl;
        URL         jarURL = null ;  // The url of the jar file
        // Created up front so the catch block can prefix its message with the file name.
        Exception   fileProblem = new Exception("Couldnt verify file: " + fileName);

        // access the jar file
        try {
            jarProperties = new Properties();
            // For example: "jar:file:C:/Program%20Files/TestBank/" + "TestBank2.jar" +
            // "!/version.properties".
            jarUrl =
            "jar:file:" + TestBankStarter.getInstallDirUrl() +
            fileName + "!/" + TestBankStarter.UPGRADE_PROPERTIES_FILE;
            TestBankStarter.debugMessage("TestBankStarter: verify jar file: " + jarUrl);
            jarURL = new URL(jarUrl);

            // read the verify property from the jar file
            intProperty = TestBankStarter.getJarPropertyInt(jarURL, PROPERTIES_VERIFY_KEY);
            if (intProperty != VERIFY_SUCCESS) {
                throw new Exception("Bad Version of File!");
            }

        }
        // something wrong with the jar file, show the problem and delete the file
        catch (Exception ex) {
            fileProblem = new Exception(fileProblem.toString() + ex.toString());
            TestBankStarter.showPopup(
                    "Error upgrading",
                    "Error 302\n" +
                    "There was a problem updating.\n" +
                    "Perhaps the files did not download completely.\n" +
                    "Try updating again, or reinstall the entire application.\n" +
                    "For more information, visit www.acme-learning.example/support." + fileProblem,
                    OK, JOptionPane.ERROR_MESSAGE);
            TestBankStarter.debugMessage(fileProblem);
            // The rejected jar is deleted. If the deletion fails, that is only logged, and the
            // method still returns false.
            try {
                String installDir = TestBankStarter.getInstallDirFile();
                File  dataJarFile = null;
                dataJarFile = new File(installDir + fileName);
                if (dataJarFile.exists()) {
                    if (!dataJarFile.delete()) {
                        throw new Exception("TestBankStarter: cant delete data file: " +
                                            fileName);
                    }
                }
            }
            // oops
	        catch (Exception ex2) {
                TestBankStarter.debugMessage(ex2);
            }
	        return false;
        }
	    return true;
    }

    /**
     * Returns value of PROPERTY from inside a jar file.
     * The url passed in can be of any form, e.g.:
     * 1.  "jar:file:C:/Program%20Files/TestBank/TestBank.jar!/", or
     * 2.  "jar:file:/C:/Program%20Files/TestBank/TestBank.jar!/"
     *
     * @param url Java URL of "file" paths in jar file include leading/trailing slashes
     * @param property name of the property in the properties file
     * @return value of property if found or INT_NOT_FOUND if not found or errror.
     */
    public static int getJarPropertyInt(URL url, String property) {
        // A stored value of -1 cannot be told apart from INT_NOT_FOUND.
        int         intProperty;
        Properties  jarProperties;
        URL         jarURL;
        try {
            jarProperties = new Properties();
            jarURL = url;
            // A URL that is not a jar: URL fails this cast. The ClassCastException is caught and
            // the method returns INT_NOT_FOUND.
            final JarURLConnection connection = (JarURLConnection) jarURL.openConnection();
            // a jar read before may have been replaced since, by an update or its retry
            connection.setUseCaches(false);
            TestBankStarter.debugMessage("TestBankStarter: get jar property int: " + property +
                ", from url: " + url + ", " + (connection == null));

            InputStream propStream = null;
            propStream = connection.getInputStream();

            // use properties
            jarProperties.load(propStream);
		if (propStream != null) {
		    propStream.close();
		}
            // If the key is missing, getProperty returns null and parseInt throws. That lands in
            // the catch and yields INT_NOT_FOUND.
            intProperty = Integer.parseInt(jarProperties.getProperty(property));

	    TestBankStarter.debugMessage("TestBankStarter: get jar property int: " + property +
                ", from url: " + url + ", = " + intProperty);
	    return intProperty;
        }
            catch (Exception ex) {
            TestBankStarter.debugMessage(ex);
        }
        return TestBankStarter.INT_NOT_FOUND;
    }

    /**
     * Finds the directory where the code jar files reside, decoded and with
     * platform specific separators.
     *
     * @return Base directory in file path format.
     */
    public static String getInstallDirFile() throws Exception {
        // Decoding turns "%20" into a space and keeps a "+". The trailing '/' becomes the platform
        // separator.
        return URLDecoder.decode( TestBankStarter.getInstallDirUrl().replace("+", "%2B") ).replace('/',File.separatorChar);
    }

    /**
     * Finds the directory where the code jar files reside.
     *
     * @return Base directory in partial URL format, ending with a slash.
     */
    public static String getInstallDirUrl() throws Exception {
        // The result is computed once and cached for the life of the process.
        if (TestBankStarter.INSTALL_DIR_URL == null) {
            URL url = null;
            String path;                   // Path of the jar file

            if ( testBankStarterClass == null ) {
                testBankStarterClass = loadClass( "com.ar.garvarix.ui.app.TestBankStarter" );
            }
            // This gives the URL of this class's package directory. Inside the code jar it looks
            // like "jar:file:/C:/Program%20Files/TestBank/testbank.jar!/com/ar/garvarix/ui/app/".
            url = testBankStarterClass.getResource("");

            TestBankStarter.debugMessage("TestBankStarter: getInstallDir: url: " + url);
            if (url == null) {
                throw new Exception("Could not get local resource factory resource");
            }
            // For a jar: URL, getPath() keeps the "file:" prefix, for example
            // "file:/C:/Program%20Files/TestBank/testbank.jar!/com/...".
            path = url.getPath();
            TestBankStarter.debugMessage("TestBankStarter: getInstallDir: path: " + path);
            // The match is case-sensitive against "testbank.jar".
            int index = path.indexOf(TestBankStarter.CODE_JAR);
            if (index  < 0) {
                // find dir in non-jar mode
                index = path.indexOf("com/ar/garvarix");
                TestBankStarter.debugMessage("no jar, find dir in non-jar mode");
            }
            // An index of 0 or -1 leaves the whole path in place. Otherwise
            // "file:/C:/Program%20Files/TestBank/testbank.jar!/..." is cut to
            // "file:/C:/Program%20Files/TestBank/".
            if (index > 0) {
                path = path.substring(0,index);
            }
            // strip the leading "file:" (and the "/" before a drive letter) and the last character
            if (path.indexOf("file") == 0) {
                // "file:/C:/Program%20Files/TestBank/" becomes "C:/Program%20Files/TestBank" and
                // "file:/home/u/app/" becomes "/home/u/app". The trailing slash is restored below.
                path = path.substring(path.indexOf(':', 5) == 7 ? 6 : 5, path.length()-1);
            }
            // The result always ends with '/', so callers can append jar names directly.
            if (path.charAt(path.length()-1) != '/') {
                path = path + "/";
            }
            TestBankStarter.INSTALL_DIR_URL = path;
            TestBankStarter.debugMessage("TestBankStarter: getInstallDir: TestBankStarter install dir set to: " +
                                         path);
        }
        return TestBankStarter.INSTALL_DIR_URL;
    }

    /**
     * Shows a message on the System Output when in debug mode.
     *
     * @param message the debug message to show on the output device.
     */
    public static void debugMessage (String message) {
        // DEBUG_MODE is a compile-time constant, so turning output on requires recompiling.
        if (TestBankStarter.DEBUG_MODE) {
            System.out.println( TestBankStarter.class.getName() + " DEBUG MODE:  " + message );
        }
    }

    /**
     * Method to show a excpetion stack trace in the same standard format that debug
     * messages are shown.
     *
     * @param ex Exception which will be printed.  Presumably a real condition.
     */
    public static void debugMessage(Exception ex) {
        if (TestBankStarter.DEBUG_MODE) {
            // getMessage() may be null, in which case "null" is printed before the stack trace.
            debugMessage (ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Shows a modal dialog and returns the index of the response which the user selected.
     *
     * @param title String which represents the title of the dialog.
     * @param message String which represents text of the dialog message.
     * @param messages Object[] array of button objects.
     * @param messageType Int option type for the message.
     * @return An integer representing the index of the selected option, or -1.
     */
    synchronized static public int showPopup(String title, String message, Object [] messages, int messageType) {
        // The method is synchronized and show() blocks on the modal dialog. A second caller
        // therefore waits until the first popup is closed.
        JOptionPane cpane = new JOptionPane(message, messageType);
        JDialog     dialog;
        cpane.setOptions(messages);
        Component parent = TestBankStarter.getCurrentStarter().getParent();

        if (parent != null) {
            dialog = cpane.createDialog(parent,title);
        }
        else {
            // use a temporary frame as the parent
            parent = new JFrame();
            parent.setSize(1,1);
            parent.setVisible(true);
            dialog = cpane.createDialog(parent,title);
            } // end of else
        dialog.setLocationRelativeTo(TestBankStarter.getCurrentStarter().getMainFrame());
        dialog.show();
        // If the dialog is closed without pressing a button, the value matches no option and the
        // index stays -1.
        Object select = cpane.getValue();
        if (parent != TestBankStarter.getCurrentStarter().getParent()) {
            ((JFrame) parent).dispose();
            parent = null;
        }
        int index = -1;
        // The last matching entry wins. With distinct labels, this is the index of the pressed
        // button.
        for(int counter = 0;counter<messages.length;counter++){
            if(messages[counter].equals(select))
                index = counter;
        }
        dialog.hide();
        dialog.dispose();
        return index;
    }

    /**
     * The dialog is built but not shown. The caller shows it, for example through
     * showCurrentDialog(), and show() blocks because the dialog is modal.
     */
    public synchronized static JDialog showPopup(String title, String message, boolean timeConsume) {
        Component parent = TestBankStarter.getCurrentStarter().getParent();
        JDialog dialog;

        if (TestBankStarter.APPLET_MODE.length() > 0) {
            dialog = new JDialog((Frame)null, title, true);
        }
        else {
            dialog = new JDialog((Frame) parent, title, true);
        }

        // put a glue at beginning
        dialog.getContentPane().setLayout(new BoxLayout(dialog.getContentPane(), BoxLayout.Y_AXIS));
        JLabel label = GUIConstants.createNormalLabel(message);
        label.setForeground(Color.black);
        label.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel labelPanel = new JPanel(new FlowLayout());
        labelPanel.add(label);

        dialog.getContentPane().add(Box.createVerticalGlue());
        dialog.getContentPane().add(labelPanel);

        // This replaces the shared progress bar, so setProgressBarValue only ever updates the most
        // recent dialog's bar. The bar's range is 0 to 100.
        if (timeConsume) {
            dialog.getContentPane().add(Box.createVerticalStrut(15));
            progressBar = new JProgressBar();
            progressBar.setMaximum(100);
            progressBar.setValue(0);
            JPanel bar = new JPanel(new FlowLayout());
            bar.add(progressBar);
            dialog.getContentPane().add(bar);
        }
        dialog.getContentPane().add(Box.createVerticalGlue());

        dialog.pack();
        TestBankStarter.debugMessage("TestBankStarter: showdialog: non interactive: done");

        // This is remembered so hideCurrentDialog and showCurrentDialog act on the most recent
        // dialog.
        TestBankStarter.currentDialog = dialog;
        return dialog;
    }

    /**
     * Sets the parent component for dialogs shown by this starter.
     *
     * @param component the parent.
     *
     */
    public void setParent(Component component) {
        parent = component;
    }

    /**
     * @return The parent component for dialogs shown by this starter.
     */
    public Component getParent() {
        return parent;
    }



    /**
     * sets main frame.
     */
    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * @return the main frame.
     */
    public JFrame getMainFrame() {
        return mainFrame;
    }


    /**
	 * Sets the value of the <code>ProgressBar</code>.
     *
     * @param value int which represents the value of the progress bar.
	 */
    public static void setProgressBarValue(int value) {
        final int progress = value;
        // Calls made off the event thread are queued with invokeLater. The bar therefore updates
        // after this method returns.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() { public void run() {
                unsafeSetProgressBarValue(progress);
            } } );
        }
        else {
            unsafeSetProgressBarValue(progress);
        }
    }

    /**
	 * Sets the value of the <code>ProgressBar</code>.  Should onlty
     * be called within the Swing thread.
     *
     * @param value int which represents the value of the progress bar.
	 */
    private static void unsafeSetProgressBarValue(int value) {
        if (TestBankStarter.progressBar != null) {
            // The bar's model clamps the value to 0..100, so 150 shows as 100.
            TestBankStarter.progressBar.setValue(value);
            TestBankStarter.progressBar.setMaximum(100);
        }
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public static void hideCurrentDialog() {
        if (TestBankStarter.currentDialog != null) {
            TestBankStarter.currentDialog.hide();
        }
    }

    /**
     * On a modal dialog, show() blocks the calling thread until the dialog is hidden.
     */
    public static void showCurrentDialog() {
        if (TestBankStarter.currentDialog != null) {
            TestBankStarter.currentDialog.show();
        }
    }


    // cached class used to locate the install directory
    static Class      testBankStarterClass;

    /**
     * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need no
     * throws clause for it.
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e ) {
            throw new java.lang.NoClassDefFoundError( e.getMessage() );
        }
    }

}
