/*
 * Holds one evaluation: topic and evaluation ids, three int scores and a text comment. All of them
 * are set through setters on the implicit no-argument constructor.
 */
package com.elmelor.entity;

public class MyEvaluationInfo {
    /**
     * Reads 0 both before it is set and for a genuine id of 0, so callers cannot tell the two
     * cases apart.
     */
    private int topicId;
    private int evaluationId;
    /**
     * The three scores are plain ints with no range check, so any value, negative ones included,
     * is stored as given, and unset scores read 0.
     */
    private int responseSpeed;
    private int attitude;
    private int quality;
    private String evaluateContent;


    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public int getResponseSpeed() {
        return responseSpeed;
    }

    public void setResponseSpeed(int responseSpeed) {
        this.responseSpeed = responseSpeed;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }
}
