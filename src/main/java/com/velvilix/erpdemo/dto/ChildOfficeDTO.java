/*
 * Mutable holder for one office entry together with a user's full name; all five fields, including
 * the office id and logo, are Strings with plain getters and setters and no checks.
 */
package com.velvilix.erpdemo.dto;

public class ChildOfficeDTO {
    public String userFullName;
    public String officeName;
    public String officeAddress;
    /**
     * A String, not a number, so ids are compared with equals() and no numeric ordering applies.
     */
    public String officeId;
    public String officelogo;

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getOfficelogo() {
        return officelogo;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public void setOfficelogo(String officelogo) {
        this.officelogo = officelogo;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }
}
