package com.velvilix.erpdemo.dto;

public class FiscalYearDTO {

    public String fromDate;
    public int id;
    public String fyName;
    /**
     * The only way to read the stored from-date is the public field, because getFromDate returns
     * its argument instead.
     */
    public String toDates;
    public boolean currentFy;

    // Returns the argument as given, not the stored field.
    public String getFromDate(String fromDate) {
        return fromDate;
    }

    /**
     * Uses the get prefix rather than is, despite returning a boolean.
     */
    public boolean getCurrentFy() {
        return currentFy;
    }

    public int getId() {
        return id;
    }

    public String getFyName() {
        return fyName;
    }

    /**
     * Ignores its argument and returns the stored toDates field, unlike getFromDate.
     */
    public String getToDates(String toDate) {
        return this.toDates;
    }

    public void setCurrentFy(boolean currentFy) {
        this.currentFy = currentFy;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFyName(String fyName) {
        this.fyName = fyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setToDates(String toDates) {
        this.toDates = toDates;
    }

}
