package com.ar.garvarix.ui.content;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * WeakPropertyChangeListener.java models a PropertyChangeListener that holds a
 * weak reference to target listener.
 */
public class WeakPropertyChangeListener extends WeakReference implements PropertyChangeListener {
    /**
     * The target is held weakly; once it is collected this wrapper is added to referenceQueue.
     */
    public WeakPropertyChangeListener(PropertyChangeListener listener, ReferenceQueue referenceQueue) {
        super(listener, referenceQueue);
    }

    /**
     * After the target has been collected, events are dropped without error until the wrapper is
     * removed, at the next listener added.
     */
    public void propertyChange(PropertyChangeEvent event) {
        PropertyChangeListener listener = (PropertyChangeListener) super.get();
        if (listener != null) {
            //If the reference isn't null, trigger the event on the object
            listener.propertyChange(event);
        }
    }
}
