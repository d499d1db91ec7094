/*
 * Declares an empty public class in this package.
 */
package com.ar.garvarix.ui.content;

public class WeakPropertyChangeEvent {
}
