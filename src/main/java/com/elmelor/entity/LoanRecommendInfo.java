/*
 * Declares no fields; it exists only as a Serializable type with a fixed serialVersionUID.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class LoanRecommendInfo implements Serializable {
	private static final long serialVersionUID = 4737957555927943888L;
}
