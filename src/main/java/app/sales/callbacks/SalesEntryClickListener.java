/*
 * Routes clicks on the sales entry screen by view id to one of four actions: a customer picker
 * dialog, saving a sale, the cash and invoice tabs, and going back. Saving reads the activity's
 * inputs, writes customerName, salesEntryType and paymentType back onto it, and calls
 * connectPrinter only when every check passes. The tab handlers swap the two colors between text
 * and background and hide or show the customer name and payment controls. That visibility later
 * decides whether a save is entry type 1 or type 2.
 */
package app.sales.callbacks;

import androidx.appcompat.app.AlertDialog;
import common.util.AppUtils;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.noc.adapter.CustomerAccountAdapter;

import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.activities.SalesEntryActivity;
import com.velvilix.erpdemo.nocModule.dto.CustomerListDTO;

public class SalesEntryClickListener implements View.OnClickListener {
  private final SalesEntryActivity activity;
  private final int selectedColor;
  private final int unselectedColor;

  public SalesEntryClickListener(final SalesEntryActivity activity,
                                 final int selectedColor,
                                 final int unselectedColor) {
    this.activity = activity;
    this.selectedColor = selectedColor;
    this.unselectedColor = unselectedColor;
  }

  @Override
  public void onClick(View buttonView) {
    switch (buttonView.getId()) {
      case R.id.tVSelectClient: {
        View dialogBody = LayoutInflater.from(activity.context)
          .inflate(R.layout.layout_select_operators, null);
        // The picker list comes from the JSON stored under savedCustomerList rather than from a
        // network request.
        String accountListStr = activity.preferences.getString("savedCustomerList", "");
        CustomerListDTO customerListWrapper = new Gson().fromJson(accountListStr, CustomerListDTO.class);
        RecyclerView customerRV = dialogBody.findViewById(R.id.rVCustomer);
        customerRV.setLayoutManager(new LinearLayoutManager(activity.context));
        CustomerAccountAdapter adapter = new CustomerAccountAdapter(activity.context,
          customerListWrapper.getAccountList(),
          activity.context);
        customerRV.setAdapter(adapter);
        EditText searchText = dialogBody.findViewById(R.id.eTSearchCustomer);
        searchText.addTextChangedListener(new CustomerSearchWatcher(activity, adapter));

        AlertDialog.Builder customerBuilder = new AlertDialog.Builder(activity.context);
        customerBuilder.setView(dialogBody);
        DialogInterface.OnClickListener cancelAction = (dialog, w) -> dialog.dismiss();

        // The dialog's only button, labeled Cancel, just dismisses it.
        customerBuilder.setPositiveButton("Cancel", cancelAction);
        activity.customerListDialog = customerBuilder.create();

        activity.customerListDialog.show();
        break;
      }
      case R.id.cVSavePrint:
        String quantityString = activity.saleQuantityInput.getText()
          .toString();
        double qty = 0;
        double amount = 0.0;
        // The amount is parsed first, so when it fails the quantity is never parsed. For example,
        // an empty amount leaves both at 0, shows the exception text and, if a quantity was typed,
        // later fails the below-10 check.
        try {
          amount = Double.parseDouble(activity.salesAmountInput.getText()
            .toString());
          qty = Double.parseDouble(quantityString);
        } catch (NumberFormatException nfe) {
          Toast.makeText(activity.context, nfe.getMessage(), Toast.LENGTH_SHORT)
            .show();
        }
        activity.customerName = activity.customerNameInput.getText()
          .toString();
        // The entry type is 1 when the payment controls are hidden, as after the cash tab, and 2
        // when they are shown.
        activity.salesEntryType = 1;
        boolean canSave = true;
        if (activity.paymentGroup.getVisibility() == View.VISIBLE) {
          activity.salesEntryType = 2;
          // A cash invoice sale needs a typed name; a credit sale needs selectedAccountId to be
          // something other than -1.
          if (activity.cashRadio.isChecked()) {
            activity.paymentType = "Cash";
            if (activity.customerName.equalsIgnoreCase("")) {
              canSave = false;
              activity.customerNameInput.setError("Required!");
            }
          } else {
            activity.paymentType = "Credit";
            if (activity.selectedAccountId == -1) {
              canSave = false;
              AppUtils.showMessage(activity.context, "Please select a client for credit sale");
            }
          }
        }
        if (canSave) {
          // The checks run in this order and only the first failure is reported; for example, an
          // amount of 9.5 stops at the below-10 message.
          if (quantityString.equals("")) {
            AppUtils.showMessage(activity.context, "Please enter sales amount");
          } else if (amount < 10.0) {
            AppUtils.showMessage(activity.context, "Invalid Amount! Amount cannot be less than 10.");
          } else if (qty > activity.availableQty) {
            // The quantity field's own rule: no more than the stock is sold.
            activity.saleQuantityInput.setError("Exceeds available quantity!");
          } else {
            // Stock on the sales item drops by the sold quantity before printing; for example, 50
            // available and 12.5 sold leaves 37.5.
            activity.salesItem.setAvailableQty(activity.availableQty - qty);
            activity.connectPrinter();
          }
        }
        break;
      case R.id.tVTabCash:
        // The cash tab swaps the two colors between the tabs and hides the name and payment
        // controls, so the next save is type 1.
        activity.cashTab.setTextColor(selectedColor);
        activity.cashTab.setBackgroundColor(unselectedColor);
        activity.invoiceTab.setBackgroundColor(selectedColor);
        activity.invoiceTab.setTextColor(unselectedColor);
        activity.customerNameLayout.setVisibility(View.GONE);
        activity.paymentGroup.setVisibility(View.GONE);
        break;
      case R.id.tVTabInvoice:
        activity.cashTab.setBackgroundColor(selectedColor);
        activity.cashTab.setTextColor(unselectedColor);
        activity.invoiceTab.setTextColor(selectedColor);
        activity.invoiceTab.setBackgroundColor(unselectedColor);
        activity.customerNameLayout.setVisibility(View.VISIBLE);
        activity.paymentGroup.setVisibility(View.VISIBLE);
        break;
      case R.id.iVBack:
        activity.onBackPressed();
        break;
      default:
        break;
    }
  }
}
