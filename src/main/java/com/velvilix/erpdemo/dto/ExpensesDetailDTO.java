/*
 * Mutable holder for one expense line: an int amount, a name and a vatable flag.
 */
package com.velvilix.erpdemo.dto;

public class ExpensesDetailDTO {

    public int amount;
    public String expencessName;
    public boolean vatable;


    public int getAmount() {
        return amount;
    }

    public String getExpencessName() {
        return expencessName;
    }

    /**
     * The boolean getter uses the is prefix; the flag is false until setVatable(true) is called.
     */
    public boolean isVatable() {
        return vatable;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExpencessName(String expencessName) {
        this.expencessName = expencessName;
    }

    public void setVatable(boolean vatable) {
        this.vatable = vatable;
    }
}
