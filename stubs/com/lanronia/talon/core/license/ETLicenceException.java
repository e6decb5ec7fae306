package com.lanronia.talon.core.license;

/**
 * Stand-in for the licence core's exception for a refused licence.
 */
public class ETLicenceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ETLicenceException(String message) {
		super(message);
	}
}
