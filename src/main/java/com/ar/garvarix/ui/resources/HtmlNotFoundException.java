package com.ar.garvarix.ui.resources;

/**
 * Exception to indicate there was a problem loading an HTML file.
 */
public class HtmlNotFoundException extends ResourceNotFoundException {

    /** Constructor. */
    HtmlNotFoundException() {
    }

    /**
     * Constructor with a message.
     * @param message  error message to display.
     */
    HtmlNotFoundException(final String message) {
        // Constructors are package-private, so only this package creates it. The message is kept
        // by the superclass.
        super(message);
    }
}
