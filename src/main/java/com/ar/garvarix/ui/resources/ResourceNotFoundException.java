/*
 * A FileNotFoundException subtype whose package-private constructors let only this package create
 * it.
 */
package com.ar.garvarix.ui.resources;

import java.io.FileNotFoundException;

public class ResourceNotFoundException extends FileNotFoundException {
		ResourceNotFoundException(){};
		ResourceNotFoundException(String text){
			super(text);
		}
}
