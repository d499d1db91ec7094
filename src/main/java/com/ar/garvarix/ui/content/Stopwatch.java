/*
 * Counts elapsed and remaining seconds for a timed test on a daemon thread and notifies listeners
 * as the displayed remaining time changes. Elapsed time is the stored timeTaken plus the seconds
 * since timeStarted, and remaining time is timeRemaining minus that, both computed on each read.
 * The run loop polls every 300 ms and, while not paused, fires CLICK_PROPERTY and OVER_PROPERTY
 * whenever the formatted remaining text differs from the last one it sent.
 */
package com.ar.garvarix.ui.content;

import com.ar.garvarix.ui.resources.Util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.ReferenceQueue;
import java.util.Calendar;

public class Stopwatch extends Thread {

   public static final String CLICK_PROPERTY = "CLICK_PROPERTY";

   public static final String OVER_PROPERTY = "OVER_PROPERTY";

   /**
    * These fields are volatile because the run thread reads them while other threads set them.
    */
   private volatile int timeTaken;

   private volatile int timeRemaining;

   private volatile boolean pauseWatch;

   private volatile long timeStarted;

   private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

   private ReferenceQueue referenceQueue = new ReferenceQueue();

   public Stopwatch() {
      super();
      this.timeRemaining = 0;
      this.timeTaken = 0;
      // Elapsed time counts from construction, not from start().
      this.timeStarted = Calendar.getInstance().getTime().getTime();
      // As a daemon, a running watch does not keep the JVM alive.
      setDaemon(true);
   }

   /**
    * The loop runs until the watch is interrupted.
    */
   public void run() {
      this.pauseWatch = false;
      String stopText = "";
      String tempText = "";
      boolean done;
      while (true) {
         try {
            sleep(300L);
         } catch (InterruptedException e) {
            return;
         }
         tempText = getTimeRemainingFormatted();
         // Since the text changes once a second, events go out about once a second rather than on
         // every poll; while paused stopText is not updated, so the first poll after resuming
         // sends again.
         if (!stopText.equalsIgnoreCase(tempText)) {
            if (!this.pauseWatch) {
               stopText = tempText;
               done = isDone();
               // The old value is a Boolean and the new one a String, so they never compare equal
               // and PropertyChangeSupport always delivers both events.
               pcs.firePropertyChange(CLICK_PROPERTY, done ? Boolean.TRUE : Boolean.FALSE, tempText);
               boolean over = isOver();
               pcs.firePropertyChange(OVER_PROPERTY, over ? Boolean.TRUE : Boolean.FALSE, tempText);
            }
         }
      }
   }

   public void pauseWatch(boolean pause) {
      this.pauseWatch = pause;
      if (!this.pauseWatch)
         timeStarted = Calendar.getInstance().getTime().getTime();
      // The old value "" never equals formatted text, which is at least "00:00", so this event is
      // always delivered.
      pcs.firePropertyChange(CLICK_PROPERTY, "", getTimeRemainingFormatted());
   }

   public boolean isPaused() {
      return this.pauseWatch;
   }

   public void setTimeRemaining(int timeRemaining) {
      this.timeRemaining = timeRemaining;
   }

   public void setTimeTaken(int timeTaken) {
      this.timeTaken = timeTaken;
   }

   public int getTimeTaken() {
      // Example: timeTaken 180 plus 5 seconds since timeStarted gives 185.
      return timeTaken + (int) ((Calendar.getInstance().getTime().getTime() - timeStarted) / 1000);
   }

   public int getTimeRemaining() {
      // timeRemaining acts as the total budget: 600 - 185 leaves 415.
      return timeRemaining - getTimeTaken();
   }

   public String getTimeTakenFormatted() {
      return formatTime(getTimeTaken());
   }

   public String getTimeRemainingFormatted() {
      return formatTime(getTimeRemaining());
   }

   public boolean isDone() {
      // Done means past zero; isOver is true only at exactly zero.
      return getTimeRemaining() < 0;
   }

   public boolean isOver() {
      if (getTimeRemaining() == 0)
         return true;
      else
         return false;
   }

   public static String formatTime(int time) {
      // Negative values get a "- " prefix, so -75 gives "- 01:15".
      if (time < 0)
         return "- " + formatTime(-1 * time);

      // Example: 3725 gives hr 1, min 2, sec 5, printed "01:02:05"; hours appear only when
      // nonzero, so 75 gives "01:15".
      int sec = time % 60;
      int min = (time / 60) % 60;
      int hr = time / 3600;

      StringBuffer timeString = new StringBuffer();
      if (hr > 0) {
         if (hr < 10)
            timeString.append("0");
         timeString.append(hr + ":");
      }
      if (min < 10)
         timeString.append("0");
      timeString.append(min + ":");
      if (sec < 10)
         timeString.append("0");
      timeString.append(sec);

      return timeString.toString();
   }

   public void addPropertyChangeListener(PropertyChangeListener pcl) {
      try {
         // remove the wrappers of collected listeners
         for (Object cleared; (cleared = referenceQueue.poll()) != null; ) {
            pcs.removePropertyChangeListener((PropertyChangeListener) cleared);
         }
      } catch (Exception e) {
         Util.debugMessage(e);
      }
      // The wrapper is tied to referenceQueue, which the loop above drains on later calls.
      WeakPropertyChangeListener wpcl = new WeakPropertyChangeListener(pcl, referenceQueue);
      pcs.addPropertyChangeListener(wpcl);
   }

   /**
    * The demo adds no listener, so its two watches run without reporting anything.
    */
   public static void main(String[] argv) {
      Stopwatch stopwatch1 = new Stopwatch();
      stopwatch1.setTimeRemaining(60 * 10);
      stopwatch1.setTimeTaken(60 * 3);
      System.out.println("Stopwatch 1 set with 10 minutes remaining and 3 minutes taken...");

      Stopwatch stopwatch2 = new Stopwatch();
      stopwatch2.setTimeRemaining(60 * 20);
      stopwatch2.setTimeTaken(60 * 11);
      System.out.println("Stopwatch 2 set with 20 minutes remaining and 11 minutes taken... Also 3 seconds delay before start.");

      stopwatch1.start();
      try {
         Thread.sleep(3000L);
      } catch (InterruptedException e) {
      }
      stopwatch2.start();

   }

}
