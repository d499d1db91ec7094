/*
 * Exercises the data-update path. Before each test, version 1 of testbank.jar and TestBank2.jar is
 * written into the install directory, and a server on port 8181 serves a temporary folder whose
 * updates directory holds testbank.jar at version 1 plus, per test, TestBank2.jar at a chosen
 * version. Each test runs factory.doUpgrade(false) or the start-up check, then reads the outcome
 * from the popups and exits that Screen records and from the dataVersion inside the installed jar.
 * TestBank3.jar is the temporary file that every outcome must leave deleted.
 */
package com.ar.garvarix.ui.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ar.garvarix.Screen;
import com.ar.garvarix.StandaloneTest;
import com.ar.garvarix.stubs.TestBankServer;
import com.ar.garvarix.ui.app.TestBankStarter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * Data updates against the server stand-in, with jars of version 1 installed in the install
 * directory (target/classes when testing).
 */
public class DataUpdateTest extends StandaloneTest {

    private File served;
    private HttpServer server;
    private String installDir;

    /**
     * Writes a jar whose one entry is version.properties. For example, ("dataVersion", 2, true)
     * gives "dataVersion=2\nverifyIntact=1\n", and intact false leaves out the second line; the
     * verification test uses that to get a jar that is refused.
     */
    private static void writeJar(File jar, String versionKey, int version, boolean intact) throws Exception {
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("version.properties"));
        out.write((versionKey + "=" + version + "\n" + (intact ? "verifyIntact=1\n" : "")).getBytes("UTF-8"));
        out.closeEntry();
        out.close();
    }

    /**
     * Reads the key back from version.properties; a jar without that key makes parseInt fail with
     * NumberFormatException.
     */
    private static int version(File jar, String key) throws Exception {
        JarFile file = new JarFile(jar);
        Properties properties = new Properties();
        properties.load(file.getInputStream(file.getEntry("version.properties")));
        file.close();
        return Integer.parseInt(properties.getProperty(key));
    }

    @org.junit.Before
    public void installVersionOne() throws Exception {
        // Paths below are built by appending file names straight onto this string, so it is used
        // as if it ends in a separator.
        installDir = TestBankStarter.getInstallDirFile();
        writeJar(new File(installDir + "testbank.jar"), "codeVersion", 1, true);
        writeJar(new File(installDir + "TestBank2.jar"), "dataVersion", 1, true);
        served = Files.createTempDirectory("served").toFile();
        File updates = new File(served, "updates");
        updates.mkdir();
        // The port in this URL has to match the 8181 given to the server below, and
        // /testbank/updates/ maps to the served folder's updates directory.
        System.setProperty(LocalResourceFactory.UPGRADE_URL_PROPERTY, "http://localhost:8181/testbank/updates/");
        // The served code jar matches the installed one, so only the data jar differs between
        // tests.
        writeJar(new File(updates, "testbank.jar"), "codeVersion", 1, true);
        server = TestBankServer.start(served, 8181, new File(served, "log"));
    }

    @org.junit.After
    public void removeJars() {
        server.stop(0);
        new File(installDir + "testbank.jar").delete();
        new File(installDir + "TestBank2.jar").delete();
    }

    private File servedJar() {
        return new File(served, "updates" + File.separator + "TestBank2.jar");
    }

    @org.junit.Test
    public void newerDataIsDownloadedVerifiedAndInstalled() throws Exception {
        writeJar(servedJar(), "dataVersion", 2, true);
        factory.doUpgrade(false);
        // Waits up to 100 × 50 ms = 5 s for the application to end after installing the new data.
        for (int i = 0; i < 100 && Screen.exits.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Screen.popups.toString(), Integer.valueOf(0), Screen.exits.get(0));
        // the ending that the test turned into an exception reaches DownloadThread's error popup
        Screen.waitFor("Error upgrading");
        assertTrue(Screen.popups.contains("Data updates|" + Messages.UPDATES_QUESTION));
        assertTrue(Screen.popups.toString().contains("'Data update'"));
        assertEquals(2, version(new File(installDir + "TestBank2.jar"), "dataVersion"));
        assertFalse(new File(installDir + "TestBank3.jar").exists());
    }

    @org.junit.Test
    public void sameVersionsAreUpToDate() throws Exception {
        writeJar(servedJar(), "dataVersion", 1, true);
        factory.doUpgrade(false);
        Thread.sleep(300);
        assertTrue(Screen.popups.toString(), Screen.popups.get(Screen.popups.size() - 1).endsWith(Messages.UP_TO_DATE));
    }

    @org.junit.Test
    public void aJarThatDoesNotVerifyIsDeletedAndTheInstalledOneStays() throws Exception {
        writeJar(servedJar(), "dataVersion", 2, false);
        factory.doUpgrade(false);
        // A served jar that fails verification gives Error 302, and the installed version 1 stays.
        assertTrue(Screen.waitFor("Error upgrading").startsWith("Error 302"));
        // the bad jar is deleted once its popup is closed
        for (int i = 0; i < 40 && new File(installDir + "TestBank3.jar").exists(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, version(new File(installDir + "TestBank2.jar"), "dataVersion"));
        assertFalse(new File(installDir + "TestBank3.jar").exists());
        assertTrue(Screen.exits.isEmpty());
    }

    @org.junit.Test
    public void serverDownIsAnUpdateError() throws Exception {
        // Stopping the server first makes the download fail to connect, which is reported as Error
        // 303.
        server.stop(0);
        factory.doUpgrade(false);
        assertTrue(Screen.waitFor("Error upgrading").startsWith("Error 303"));
    }

    @org.junit.Test
    public void leftoverTempJarIsDeletedAndNamedAtStart() throws Exception {
        // A TestBank3.jar already present at start is reported by verifyUpgrades as Error 301
        // naming its path, and is then deleted.
        File temp = new File(installDir + "TestBank3.jar");
        writeJar(temp, "dataVersion", 2, true);
        TestBankStarter.verifyUpgrades();
        String message = Screen.waitFor("Error upgrading");
        assertTrue(message.startsWith("Error 301"));
        assertTrue(message.contains(temp.getPath()));
        assertFalse(temp.exists());
    }
}
