/*
 * Mutable holder for a fiscal year: an int id, a name, start and end dates as Strings, and a
 * currentFy flag. The dates are read back through one-argument getters that ignore what is passed,
 * or directly from the public fields.
 */
package com.velvilix.erpdemo.dto;

public class FiscalYearDTO {

    public String fromDate;
    public int id;
    public String fyName;
    public String toDates;
    /**
     * False until set; each instance holds its own flag, so any rule of a single current year must
     * be kept by the code that fills these objects.
     */
    public boolean currentFy;

    // Ignores its argument and returns the stored from-date.
    public String getFromDate(String fromDate) {
        return this.fromDate;
    }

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
     * Ignores its argument and returns the stored toDates field, as getFromDate does.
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
