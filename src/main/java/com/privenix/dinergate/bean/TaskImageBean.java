/*
 * Serializable holder for one task image entry: the image, who uploaded it and when, all kept as
 * strings. It provides an empty constructor, an all-fields constructor, getters and setters, with
 * no checks on the values.
 */
package com.privenix.dinergate.bean;

import java.io.Serializable;

public class TaskImageBean implements Serializable {

    private String taskImage;/*任务图片*/
    private String taskImageUploadPeople;/*图片上传人*/
    private String taskImageUploadTime;/*图片上传时间*/

    public TaskImageBean() {
    }

    /**
     * Parameter order is image, uploader, upload time; all are strings, so a swapped call still
     * compiles.
     */
    public TaskImageBean(String taskImage, String taskImageUploadPeople, String taskImageUploadTime) {
        this.taskImage = taskImage;
        this.taskImageUploadPeople = taskImageUploadPeople;
        this.taskImageUploadTime = taskImageUploadTime;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public String getTaskImageUploadPeople() {
        return taskImageUploadPeople;
    }

    public void setTaskImageUploadPeople(String taskImageUploadPeople) {
        this.taskImageUploadPeople = taskImageUploadPeople;
    }

    public String getTaskImageUploadTime() {
        return taskImageUploadTime;
    }

    public void setTaskImageUploadTime(String taskImageUploadTime) {
        this.taskImageUploadTime = taskImageUploadTime;
    }

}
