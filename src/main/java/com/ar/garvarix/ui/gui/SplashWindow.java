/*
 * Shows the logo centred on screen in a window owned by the given frame. The window closes on a
 * mouse press or after pauseTime milliseconds, whichever comes first. The timed close runs on a
 * separate thread that sleeps and then hands the hide-and-dispose step back to the Swing event
 * thread.
 */
package com.ar.garvarix.ui.gui;

import com.ar.garvarix.ui.resources.ResourceFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Show logo on top of screen.
 * 
 *
 */
public class SplashWindow extends JWindow
{
    /**
	 * SplashWindow constructor.
	 * @param pauseTime the number of milliseconds to delay
	 */
	public SplashWindow(Frame f, final int pauseTime)
	{
		super(f);
		JLabel l = new JLabel(ResourceFactory.LOGO_ICON);
		getContentPane().add(l, BorderLayout.CENTER);
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		Dimension labelSize = l.getPreferredSize();
		// The window is centred from the label's preferred size. For example, a 1920x1080 screen
		// and a 400x200 logo put it at (760, 440).
		setLocation(screenSize.width / 2 - labelSize.width / 2,
				screenSize.height / 2 - labelSize.height / 2);

		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		Runnable closerRunner = new Runnable()
		{
			public void run()
			{
				setVisible(false);
				dispose();
			}
		};
		
		Runnable sleeperRunner = new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(pauseTime);
					// invokeAndWait runs the close on the event dispatch thread, where Swing
					// components must be changed.
					SwingUtilities.invokeAndWait(closerRunner);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};

		// The window is shown before the timer thread starts, so the pause is counted from when it
		// appears.
		setVisible(true);
		Thread splashThread = new Thread(sleeperRunner, "SplashThread");
		splashThread.start();
	}
}
