/*
 * Serializable holder for one task's display data: title, date, check-in tag and issuer, the
 * overall start and end, the daily start, end and leave times, a description, the check-in address
 * and the distance to it. Every field is a string, so dates, times and the distance are stored as
 * given, with no parsing or checks. Values arrive through the twelve-argument constructor or the
 * setters, and toString prints them all.
 */
package com.privenix.dinergate.bean;

import java.io.Serializable;

/**
 * equals and hashCode are not overridden, so two beans with the same fields are still different
 * objects in lists or maps.
 */
public class MissionBean implements Serializable {

    private String missionTitle;        //任务标题
    private String missionTime;         //任务日期
    private String missionTag;          //打卡地标签
    private String missionIssuer;       //任务下发人
    /**
     * missionStartTime and missionEndTime form one pair and the three missionDay fields form
     * another; they are separate fields and nothing here relates them.
     */
    private String missionStartTime;    //任务开始时间
    private String missionEndTime;      //任务结束时间
    private String missionDayStartTime; //任务每天开始时间
    private String missionDayEndTime;   //任务每天结束时间
    private String missionDayOffTime;   //任务每天离开时间
    private String missionDescribe;     //任务描述
    private String missionAddress;      //打卡地点
    /**
     * Stored as text with no unit attached here; any numeric comparison needs parsing by the
     * caller.
     */
    private String missionDistance;     //与打卡地点的距离

    /**
     * Leaves all twelve fields null until setters are called.
     */
    public MissionBean() {
    }

    /**
     * Twelve String parameters in declaration order, so a swapped argument still compiles; the
     * three daily times come in the order start, end, off.
     */
    public MissionBean(String missionTitle, String missionTime, String missionTag, String missionIssuer, String missionStartTime, String missionEndTime, String missionDayStartTime, String missionDayEndTime, String missionDayOffTime, String missionDescribe, String missionAddress, String missionDistance) {
        this.missionTitle = missionTitle;
        this.missionTime = missionTime;
        this.missionTag = missionTag;
        this.missionIssuer = missionIssuer;
        this.missionStartTime = missionStartTime;
        this.missionEndTime = missionEndTime;
        this.missionDayStartTime = missionDayStartTime;
        this.missionDayEndTime = missionDayEndTime;
        this.missionDayOffTime = missionDayOffTime;
        this.missionDescribe = missionDescribe;
        this.missionAddress = missionAddress;
        this.missionDistance = missionDistance;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getMissionTime() {
        return missionTime;
    }

    public void setMissionTime(String missionTime) {
        this.missionTime = missionTime;
    }

    public String getMissionTag() {
        return missionTag;
    }

    public void setMissionTag(String missionTag) {
        this.missionTag = missionTag;
    }

    public String getMissionIssuer() {
        return missionIssuer;
    }

    public void setMissionIssuer(String missionIssuer) {
        this.missionIssuer = missionIssuer;
    }

    public String getMissionStartTime() {
        return missionStartTime;
    }

    public void setMissionStartTime(String missionStartTime) {
        this.missionStartTime = missionStartTime;
    }

    public String getMissionEndTime() {
        return missionEndTime;
    }

    public void setMissionEndTime(String missionEndTime) {
        this.missionEndTime = missionEndTime;
    }

    public String getMissionDayStartTime() {
        return missionDayStartTime;
    }

    public void setMissionDayStartTime(String missionDayStartTime) {
        this.missionDayStartTime = missionDayStartTime;
    }

    public String getMissionDayEndTime() {
        return missionDayEndTime;
    }

    public void setMissionDayEndTime(String missionDayEndTime) {
        this.missionDayEndTime = missionDayEndTime;
    }

    public String getMissionDayOffTime() {
        return missionDayOffTime;
    }

    public void setMissionDayOffTime(String missionDayOffTime) {
        this.missionDayOffTime = missionDayOffTime;
    }

    public String getMissionDescribe() {
        return missionDescribe;
    }

    public void setMissionDescribe(String missionDescribe) {
        this.missionDescribe = missionDescribe;
    }

    public String getMissionAddress() {
        return missionAddress;
    }

    public void setMissionAddress(String missionAddress) {
        this.missionAddress = missionAddress;
    }

    public String getMissionDistance() {
        return missionDistance;
    }

    public void setMissionDistance(String missionDistance) {
        this.missionDistance = missionDistance;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an unset field prints as missionTitle='null',
        // not as an empty value.
        return "MissionBean{" +
                "missionTitle='" + missionTitle + '\'' +
                ", missionTime='" + missionTime + '\'' +
                ", missionTag='" + missionTag + '\'' +
                ", missionIssuer='" + missionIssuer + '\'' +
                ", missionStartTime='" + missionStartTime + '\'' +
                ", missionEndTime='" + missionEndTime + '\'' +
                ", missionDayStartTime='" + missionDayStartTime + '\'' +
                ", missionDayEndTime='" + missionDayEndTime + '\'' +
                ", missionDayOffTime='" + missionDayOffTime + '\'' +
                ", missionDescribe='" + missionDescribe + '\'' +
                ", missionAddress='" + missionAddress + '\'' +
                ", missionDistance='" + missionDistance + '\'' +
                '}';
    }
}
