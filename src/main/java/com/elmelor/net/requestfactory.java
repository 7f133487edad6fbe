/*
 * Declares an empty public class with no fields or methods.
 */
package com.elmelor.net;

public class requestfactory {
}
