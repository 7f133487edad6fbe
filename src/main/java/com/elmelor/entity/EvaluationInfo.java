/*
 * Holds a single status string with a plain getter and setter and no validation.
 */
package com.elmelor.entity;

public class EvaluationInfo {
	private String evaluationStatus;

	public String getEvaluationStatus() {
		return evaluationStatus;
	}

	public void setEvaluationStatus(String evaluationStatus) {
		this.evaluationStatus = evaluationStatus;
	}
}
