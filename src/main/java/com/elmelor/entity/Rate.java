/*
 * Declares an empty class with no fields, methods or state.
 */
package com.elmelor.entity;

public class Rate {
}
