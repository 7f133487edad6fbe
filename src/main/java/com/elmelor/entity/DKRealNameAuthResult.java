package com.elmelor.entity;

/**
 * Result codes are strings, so compare them with equals against "1", not against the number 1.
 */
public interface DKRealNameAuthResult {
	// 一致
	String MATCH = "1";
	// 不一致
	String NOT_MATCH = "2";
	// 无法验证
	String NOT_EXIST = "3";
}
