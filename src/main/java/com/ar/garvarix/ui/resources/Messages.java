/*
 * Holds the application's user-facing text as string constants, plus a few static methods that
 * build messages from arguments by plain concatenation. The constants fall into groups: numbered
 * fatal errors 101 to 119 that end by telling the user the program will close, license texts,
 * update errors in the 300s, printing and browser errors in the 400s, a crash message numbered
 * 501, and confirmation prompts and input hints. The class only holds values, so callers read its
 * fields and call its methods directly, and each message is laid out for a dialog by embedded "\n"
 * line breaks.
 */
package com.ar.garvarix.ui.resources;

/**
 Static container for commonly used text in the application.
 */
public final class Messages {
    /**
     * The private constructor blocks instantiation, since every member is static and there is no
     * instance state to hold.
     */
    private Messages() {
    }

    /**
     * Each fatal error from here to 119 uses the same five lines: the number, a shared statement,
     * the specific cause, where to get support, and the closing notice. The number is what the
     * user is asked to note, so a new entry should take a number not yet used.
     */
    public static final String NO_QUESTIONS =
            "Error 101. \n" +
            "There was an unexpected fatal error.\n" +
            "No questions found.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Shown when a look-and-feel class fails to load; the cause line names that class directly.
     */
    public static final String LOOK_AND_FEEL =
            "Error 102. \n" +
            "There was an unexpected fatal error.\n" +
            "The Kunststoff class could not load.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Numbers 103 onward write "Error N" followed directly by the newline, while 101 puts a period
     * and a space before it.
     */
    public static final String BUTTONS_LENGTH =
            "Error 103\n" +
            "There was an unexpected fatal error.\n" +
            "The buttons on this page could not load.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Covers a server reply that was inconsistent, which is separate from 106 below, where the
     * data stream itself was invalid.
     */
    public static final String XML_RESPONSE =
            "Error 104\n" +
            "There was an unexpected fatal error.\n" +
            "The server sent an inconsistent message.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Covers failing to get the test from the server at all, as opposed to getting a reply that
     * cannot be used.
     */
    public static final String REMOTE_EXCEPTION =
            "Error 105\n" +
            "There was an unexpected fatal error.\n" +
            "The test could not be retrieved from the server.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String XML_INT_ERROR =
            "Error 106\n" +
            "There was an unexpected fatal error.\n" +
            "The data stream sent was invalid.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String IMAGE_ERROR =
            "Error 107\n" +
            "There was an unexpected fatal error.\n" +
            "An image could not be loaded.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * One message covers a failure to set either the test address or the stats address, so the
     * number alone does not tell which one failed.
     */
    public static final String URL =
            "Error 108\n" +
            "There was an unexpected fatal error.\n" +
            "The URL of the test or stats could not be set.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String BOOKMARK_VALUE =
            "Error 109\n" +
            "There was an unexpected fatal error.\n" +
            "The test data contained an illegal bookmark value.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String INVALID_QUESTION_TYPE =
            "Error 110\n" +
            "There was an unexpected fatal error.\n" +
            "The test data contains an illegal question type.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String INVALID_TEST_MODE =
            "Error 111\n" +
            "There was an unexpected fatal error.\n" +
            "Invalid test mode in test data.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Numbers 112 and 113 both concern applet start-up: 112 is a failed initialisation and 113 is
     * bad parameters.
     */
    public static final String APPLET_INIT =
            "Error 112\n" +
            "There was an unexpected fatal error.\n" +
            "Applet initialization failed.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String BAD_PARAMS =
            "Error 113\n" +
            "There was an unexpected fatal error.\n" +
            "The applet parameters were invalid.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String PRINT_ERROR =
            "Error 114\n" +
            "There was an unexpected fatal error.\n" +
            "The offline printing failed.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Number 115 is the offline counterpart of the parse failures above and refers to the test
     * parsed by the offline app.
     */
    public static final String LOCAL_PARSE_TEST =
            "Error 115\n" +
            "There was an unexpected fatal error.\n" +
            "The offline app could not parse the test.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String PERFORMANCE_COVERAGE =
            "Error 116\n" +
            "There was an unexpected fatal error.\n" +
            "The performance and coverage performed an illegal array operation.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String ABSTRACT_RESOURCES =
            "Error 117\n" +
            "There was an unexpected fatal error.\n" +
            "The abstract resource factory threw an excpetion.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    public static final String NULL_FACTORY =
            "Error 118\n" +
            "There was an unexpected fatal error.\n" +
            "The resource factory is null.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * This is the last entry in the fatal series; the constants below use other numbers or no
     * number.
     */
    public static final String TESTBANK_INIT =
            "Error 119\n" +
            "There was an unexpected fatal error.\n" +
            "The standalone cannot initialize.\n" +
            "Note this error number and refer to http://www.samplevendor.example/support for support.\n" +
            "The program will close. Please try again.";
    /**
     * Worded as a yes/no question, so the dialog showing it is expected to offer two choices.
     */
    public static final String TIMEOUT_TEST = "Your test time is over.  Would you like to continue?";
    public static final String UPDATES_QUESTION = "New version of software currently available.  Would you like to update your software?";
    /**
     * A bare title string with no line breaks, suitable for a window caption.
     */
    public static final String APP_TITLE = "Sample Vendor - TestBank";

    //LICENSING MESSAGES
    public static final String LICENSE_INSTALL_AUTHORIZATION =
    "TestBank trial software needs to be activated.\n" +
    "Please insert the TestBank trial activation floppy disk into your A: drive.";
    /**
     * Pairs with the authorization prompt above: that one asks for the activation floppy in drive
     * A:, and this one confirms activation and says it can be removed.
     */
    public static final String LICENSE_INSTALL_AUTHORIZATION_SUCCESS =
    "The TestBank trial software has been activated on this computer.\n" +
    "You can remove the TestBank trial activation floppy disk from your A: drive.\n" +
    "You no longer need the TestBank trial floppy and CD. Please pass them along to a friend.";

    /**
     * Suggests a changed system clock as a possible reason the license reads as expired.
     */
    public static final String LICENSE_EXPIRED =
    "The license has expired.  Perhaps the system clock was changed.";
    public static final String WRONG_COMPUTER =
    "The license was generated for another computer configuration.";
    public static final String LICENSE_CORRUPT =
    "The license file is corrupt.";
    /**
     * Errors 301 and 302 both advise updating again or reinstalling; 301 reports files that were
     * not fully installed, and 302 suspects an incomplete download.
     */
    public static final String BAD_UPGRADE =
    "Error 301\n" +
    "There was a problem updating.\n" +
    "There were files that were not installed completely.\n" +
    "Try updating again, or reinstall the entire application.\n" +
    "Please visit www.samplevendor.example/support for more information.";

    public static final String INCOMPLETE_DOWNLOAD =
    "Error 302\n" +
    "There was a problem updating.\n" +
    "Perhaps the files did not download completely.\n" +
    "Try updating again, or reinstall the entire application.\n" +
    "For more information, visit www.samplevendor.example/support.";

    /**
     * A progress notice with no question, shown while data is saved.
     */
    public static final String SENDING_DATA =
    "Saving test information to server..";

    public static final String LOADING_DATA =
    "Loading data may take a minute...";

    //questions and alerts
    public static final String STATS_QUESTION_PREVIEW =
    "Do you want to save changes \n(saved questions and \"never see again\" questions)?";

    /**
     * The wider form of the save prompt: the preview version just above leaves out "results", so
     * it lists only saved and "never see again" questions.
     */
    public static final String STATS_QUESTION =
    "Do you want to save changes \n(results, saved questions, and \"never see again\" questions)?";

    /**
     * Lists everything a reset discards, because the action deletes results, preferences, saved
     * questions and hide-question choices.
     */
    public static final String STATS_RESET =
    "Are you sure you want to reset your statistics?\n This will delete all your results and preferences. Your saved questions\n" +
    "and instructions to never see questions again will also be disgarded.";
    public static final String GO_TO_MAIN_MENU =
    "Are you sure you want to exit to the main menu?";
    public static final String END_TEST =
    "Are you sure you want to end the question set?";
    /**
     * A blank line ("\n\n") separates the connection advice from the support pointer, unlike the
     * other update errors.
     */
    public static final String UPGRADE_PROBLEM =
    "Error 303\n" +
    "There was an error updating.\n" +
    "Please confirm that you are connected to the internet.\n\n" +
    "For more information, visit www.samplevendor.example/support.";
    public static final String UP_TO_DATE =
    "Your application and data are up to date";
    public static final String SURE_EXIT =
    "Are you sure you want to exit?";
    /**
     * Advises a restart rather than pointing to support, unlike most numbered errors here.
     */
    public static final String ERROR_PRINTING =
    "Error 401\n" +
    "There was an error printing the data.\n" +
    "Please restart your computer and try again.";

    public static final String BROWSER_ERROR =
    "Error 405\n" +
    "There was an error launching your browser.\n" +
    "Please ensure you have a compatible browser and OS.\n" +
    "For more information, visit www.samplevendor.example/support.";

    public static final String CONNECTING_TO_SERVER =
    "Application is going to connect to the server.\n" +
    "You need to be online for this feature to function.";

    public static final String DIRECTING_TO_WEB_PAGE =
    "Application is opening your browser and \n" +
    "directing it to a Sample Vendor web page.\n" +
    "You need to be online for this feature to function.";

    public static final String PRINTING_DIRECTIONS =
    "Application is opening your browser to display this data.\n" +
    "You can print this information.";

    public static final String NEVER_SEE_AGAIN =
    "Are you sure you want to never see this question again?";

    /**
     * Unlike the 100-series errors, this crash message has no closing notice and no "try again"
     * line.
     */
    public static final String EXIT =
    "Error 501\n" +
    "Sorry, but the application crashed.\n" +
    "Please note error number and\n" +
    "refer to http://www.samplevendor.example/support";
    public static final String STUDY_READING = "Please select a study session";
    public static final String KEYWORD = "Please enter a 'keyword'.";
    /**
     * The bounds 1 and 120 appear only as literal text here and are tied to no numeric constant,
     * so this wording must be edited by hand if the accepted range changes.
     */
    public static final String NUMBER_OF_QUESTIONS = "Please enter a value between 1 and 120 for 'number of questions'.";
    public static final String PREVIEW_BUTTON_HELP = "This will show how to use the preview button.";
    public static final String EXAM_BUTTON_HELP = "This will show how to use the exam button.";
    public static final String PRACTICE_BUTTON_HELP = "This will show how to use the practice button.";
    /**
     * Used for an input that is not a positive number, whereas the message above gives the full
     * allowed range.
     */
    public static final String BAD_NUMBER = "Please enter a positive number for 'number of questions'.";

    /**
     Construct a string stating what the license problem was.
     @param problemString a short string describing the problem
     @param code the authroization return code
     @param lockString machine dependent computer ID
     @return message user readable message.
     */
    public static final String LICENSE_PROBLEM(String problemString, int code, String lockString)
    {
        // Builds "Authorization Error " plus the code, then the problem text and a support line,
        // each block separated by a blank line. For example, code 7 with the corrupt-license text
        // gives "Authorization Error 7", a blank line, "The license file is corrupt.", a blank
        // line, then the support line ending in "\n".
        String message =
        "Authorization Error " + code + "\n\n" +
        problemString + "\n\n" +
        "Please visit www.samplevendor.example/support for more information.\n";
        // With a null lockString the computer-ID section is left out. An empty string still adds
        // the header line with nothing after it, and the trailing "" adds no characters.
        if (lockString != null) {
            message += "When obtaining a license, your computer ID is:\n" + lockString + "";
        }

        // The caller gets one string of several lines; no field holds the result.
        return message;
    }

    public static String DOWNLOAD_COMPLETE(String taskName)
    {
        // The task name goes between single quotes; a null name shows as the text "null", by Java
        // string concatenation. The message says the application must close and be restarted to
        // reload the data.
        return "Your task '" + taskName + "'\n" +
                " is COMPLETE.  " +
                "The application needs to close to reload the data.\n" +
                "Please restart from the Start Menu after it closes.";
    }

    public static String NEW_INSTALL(String insertion)
    {
        // The caller's text is placed on its own line between the new-version notice and the
        // support pointer, with no check on its content.
        return "There is a new version of this application.  \n" +
                insertion + "\n" +
                "Please visit www.samplevendor.example/support" +
                " for details.";
    }

    public static String ABOUT(String version)
    {
        String about = "Sample Vendor, Inc.\n" +
        "TestBank\n" +
        "Copyright \u00A9 2003 Sample Vendor Inc. All rights reserved.\n" +
        "Version: " + version + "\n";

        return about;
    }

    public static String WRONG_VERSION(String version)
    {
        // The version is quoted in single quotes, the second line begins with a space, and the
        // support address is wrapped in an HTML anchor tag among plain "\n" breaks. Because "to"
        // is followed directly by "\ndownload", the last sentence breaks across a line just before
        // "download".
        String message =
        "Your version of java on your computer is '" + version + "',\n" +
        " the application was built for java 1.3.1_XX." + "\n" +
        "Please follow the installation instructions on " +
        "<A HREF='http://www.samplevendor.example/support'>www.samplevendor.example/support</A> to" +
        "\ndownload the required version.";
        return message;
    }
}
