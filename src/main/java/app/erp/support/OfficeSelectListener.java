/*
 * Callback that receives the picked office's id, name, address, user name and logo.
 */
package app.erp.support;

public interface OfficeSelectListener {
    void onOfficeSelected(String officeId, String officeName, String officeAddress, String userFullName, String officeLogo);
}
