/*
 * Runs the standalone start, whose licence check refuses with error code 1, and expects it to end
 * there. It then checks the error popup, the report-an-issue popup that follows, and the
 * properties the refusal leaves in ApplicationInfo. A second test runs Util.main with System.out
 * captured and expects no output.
 */
package com.ar.garvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ar.garvarix.model.ApplicationInfo;
import com.ar.garvarix.ui.app.TestBankStarter;
import com.ar.garvarix.ui.resources.Messages;
import com.ar.garvarix.ui.resources.Util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The standalone's start, which the licence check ends, and the small program in Util.
 */
public class StartTest {

    @Test
    public void licenceRefusalIsShownReportedAndEnds() throws Exception {
        // Reset first so that index 0 of Screen.exits and Screen.popups refers to this start.
        Screen.reset();
        try {
            TestBankStarter.main(new String[0]);
            fail("the start went past the licence");
        } catch (SecurityException ended) {
            // The start ends with status 0 even though the licence was refused, and that exit
            // reaches the test as a SecurityException.
            assertEquals(Integer.valueOf(0), Screen.exits.get(0));
        }
        String error = Screen.waitFor("TestBank Authorization Error");
        assertTrue(error.startsWith("Authorization Error 1"));
        assertTrue(error.contains("your computer ID is:\n" + Util.getSystemNumber(3)));
        assertTrue(Screen.popups.get(0).startsWith("TestBank Authorization Error|"));
        assertEquals("Report an issue|" + Messages.DIRECTING_TO_WEB_PAGE, Screen.popups.get(1));
        assertEquals("1", ApplicationInfo.getCurrentApplicationInfo().getProperties().get("ERROR_CODE"));
        assertEquals("QUIZ1", ApplicationInfo.getCurrentApplicationInfo().getProperties().get("AUTHORIZATION_NAME"));
    }

    @Test
    public void utilMainPrintsNothingOutOfDebugMode() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Util.main(new String[0]);
        } finally {
            // Restored in finally so that a throwing Util.main does not leave System.out captured
            // for later tests.
            System.setOut(out);
        }
        assertEquals("", printed.toString());
    }
}
