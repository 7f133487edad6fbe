/*
 * Holds one completion-rate value as text, read and written only through its getter and setter,
 * and null until set.
 */
package com.elmelor.entity;

/**
 * 我的-个人信息
 */
public class MyMessageEntity {
	private String completionRate;

	public String getCompletionRate() {
		return completionRate;
	}

	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}
}
