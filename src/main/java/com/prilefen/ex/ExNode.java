package com.prilefen.ex;

/** Where in the SDK flow an error was caught. */
public enum ExNode {
	/**
	 * Logged by name through ExCollector, so renaming a constant changes the log text.
	 */
	INIT, LOGIN, LOGOUT, PAY, EXIT, UNCERTAIN
}
