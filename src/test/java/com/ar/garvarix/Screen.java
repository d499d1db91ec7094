package com.ar.garvarix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper that acts as the user at the screen: it answers each popup as told (the first
 * button by default), records what each one said, and turns System.exit into an exception.
 */
public final class Screen {

    public static final List<String> popups = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());
    private static final Map<String, LinkedList<Integer>> answers = new HashMap<String, LinkedList<Integer>>();
    private static final Map<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
    private static final Map<Object, Long> firstShown = new IdentityHashMap<Object, Long>();

    static {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                StackTraceElement[] stack = new Throwable().getStackTrace();
                if (stack.length > 3 && stack[3].getClassName().startsWith("org.apache.maven.surefire")) {
                    return;
                }
                exits.add(status);
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        Thread user = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(50);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                answerPopups();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        user.setDaemon(true);
        user.start();
    }

    private Screen() {}

    /** The next popup with this title gets this button. */
    public static synchronized void answer(String title, int option) {
        if (!answers.containsKey(title)) {
            answers.put(title, new LinkedList<Integer>());
        }
        answers.get(title).add(option);
    }

    public static void reset() {
        popups.clear();
        exits.clear();
    }

    /** @return the message of the first popup whose title holds titlePart, waiting for it. */
    public static String waitFor(String titlePart) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            synchronized (popups) {
                for (String popup : popups) {
                    if (popup.substring(0, popup.indexOf('|')).contains(titlePart)) {
                        return popup.substring(popup.indexOf('|') + 1);
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no popup " + titlePart + " among " + popups);
    }

    private static synchronized void answerPopups() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && !firstShown.containsKey(window)) {
                // a modal dialog hidden while its show() is still starting would block for good
                firstShown.put(window, System.currentTimeMillis());
            } else if (window instanceof JDialog && window.isShowing() && !seen.containsKey(window)
                && System.currentTimeMillis() - firstShown.get(window) > 150) {
                JDialog dialog = (JDialog) window;
                Component content = dialog.getContentPane().getComponentCount() > 0
                    ? dialog.getContentPane().getComponent(0) : null;
                if (content instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) content;
                    seen.put(window, true);
                    popups.add(dialog.getTitle() + "|" + pane.getMessage());
                    LinkedList<Integer> queue = answers.get(dialog.getTitle());
                    int option = queue == null || queue.isEmpty() ? 0 : queue.removeFirst();
                    pane.setValue(option < 0 ? null : pane.getOptions()[option]);
                    dialog.setVisible(false);
                }
            }
        }
    }

    /** Runs on the event thread and waits for it. */
    public static void onScreen(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Clicks the first showing button with this text (or tool tip) in the window. */
    public static void click(Container root, final String text) throws Exception {
        final AbstractButton button = find(root, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        onScreen(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    public static AbstractButton find(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && c.isShowing()
                && (text.equals(((AbstractButton) c).getText()) || text.equals(((AbstractButton) c).getToolTipText()))) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = find((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a showing label in the window begins with this text. */
    public static boolean showsLabel(Container root, String prefix) {
        for (Component c : root.getComponents()) {
            if (c.isShowing() && c instanceof JLabel && ((JLabel) c).getText() != null
                && ((JLabel) c).getText().startsWith(prefix)) {
                return true;
            }
            if (c instanceof Container && showsLabel((Container) c, prefix)) {
                return true;
            }
        }
        return false;
    }
}
