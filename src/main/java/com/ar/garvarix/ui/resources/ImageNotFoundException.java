package com.ar.garvarix.ui.resources;

/**
 * Exception to indicate there was a problem loading an image.
 */
public class ImageNotFoundException extends ResourceNotFoundException {

    /** Constructor. */
    ImageNotFoundException() {
    }

    /**
     * Constructor with a message.
     * @param message  error message to display.
     */
    ImageNotFoundException(final String message) {
        // Constructors are package-private, so only this package creates it. The message is kept
        // by the superclass.
        super(message);
    }

}
