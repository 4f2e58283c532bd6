/*
 * Describes one day's on-duty and off-duty record for a user: the date, the two clock times, and
 * for each side an address plus links to a full image and a thumbnail. All ten fields are Strings
 * stored without parsing or checks, and the sample shows several of them null, so readers must
 * allow for missing values.
 */
package com.privenix.dinergate.bean.atteendance;

/**
 * No toString is overridden, unlike the other beans here, so printing one shows only the class
 * name and hash code.
 */
public class OnAndOffDutyDetailBean {

    /**
     * "onDutyDate": "2015-01-01", "
     * onDutyTime": "13:20", "
     * offDutyTime": "18:20", "
     * onDutyAddress": null, "
     * offDutyAddress": null, "
     * offDutyImgUrl": null, "
     * offDutyThumbnailUrl": null
     */

    private String onDutyDate;
    /**
     * Plain text such as 13:20 in the sample; it is not combined with onDutyDate or turned into a
     * Date.
     */
    private String onDutyTime;
    private String offDutyTime;
    private String onDutyAddress;
    /**
     * The sample omits the on-duty image and thumbnail links, so these stay null until their
     * setters are called.
     */
    private String onDutyImgUrl;
    private String onDutyThumbnailUrl;
    private String offDutyAddress;
    private String offDutyImgUrl;
    private String offDutyThumbnailUrl;
    private String userName;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOnDutyDate() {
        return onDutyDate;
    }

    public void setOnDutyDate(String onDutyDate) {
        this.onDutyDate = onDutyDate;
    }

    public String getOnDutyTime() {
        return onDutyTime;
    }

    public void setOnDutyTime(String onDutyTime) {
        this.onDutyTime = onDutyTime;
    }

    public String getOffDutyTime() {
        return offDutyTime;
    }

    public void setOffDutyTime(String offDutyTime) {
        this.offDutyTime = offDutyTime;
    }

    public String getOnDutyAddress() {
        return onDutyAddress;
    }

    public void setOnDutyAddress(String onDutyAddress) {
        this.onDutyAddress = onDutyAddress;
    }

    public String getOnDutyImgUrl() {
        return onDutyImgUrl;
    }

    public void setOnDutyImgUrl(String onDutyImgUrl) {
        this.onDutyImgUrl = onDutyImgUrl;
    }

    public String getOnDutyThumbnailUrl() {
        return onDutyThumbnailUrl;
    }

    public void setOnDutyThumbnailUrl(String onDutyThumbnailUrl) {
        this.onDutyThumbnailUrl = onDutyThumbnailUrl;
    }

    public String getOffDutyAddress() {
        return offDutyAddress;
    }

    public void setOffDutyAddress(String offDutyAddress) {
        this.offDutyAddress = offDutyAddress;
    }

    public String getOffDutyImgUrl() {
        return offDutyImgUrl;
    }

    public void setOffDutyImgUrl(String offDutyImgUrl) {
        this.offDutyImgUrl = offDutyImgUrl;
    }

    public String getOffDutyThumbnailUrl() {
        return offDutyThumbnailUrl;
    }

    public void setOffDutyThumbnailUrl(String offDutyThumbnailUrl) {
        this.offDutyThumbnailUrl = offDutyThumbnailUrl;
    }
}
