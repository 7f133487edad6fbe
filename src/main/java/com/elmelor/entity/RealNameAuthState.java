/*
 * Real-name state codes are strings, "1" and "0", so compare them with equals, not ==.
 */
package com.elmelor.entity;

public interface RealNameAuthState {
	String AUTHENTICATED = "1";
	String NOT_AUTH = "0";
	
	
}
