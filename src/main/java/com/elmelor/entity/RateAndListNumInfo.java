/*
 * Holds three maximums: a largest expect and a largest recommend probability as doubles, and a
 * largest size as an int. All start at 0 or 0.0, so a fresh instance cannot tell an unset value
 * from zero.
 */
package com.elmelor.entity;

public class RateAndListNumInfo {
    private double maxExpect;
    private double maxRecommendProbability;
    private int maxSize;

    public double getMaxExpect() {
	return maxExpect;
    }

    public void setMaxExpect(double maxExpect) {
	this.maxExpect = maxExpect;
    }

    public double getMaxRecommendProbability() {
	return maxRecommendProbability;
    }

    public void setMaxRecommendProbability(double maxRecommendProbability) {
	this.maxRecommendProbability = maxRecommendProbability;
    }

    public int getMaxSize() {
	return maxSize;
    }

    public void setMaxSize(int maxSize) {
	this.maxSize = maxSize;
    }
}
