/*
 * Shows the stock sales items kept as JSON in shared preferences and records each sale made from
 * an edit screen. On a result, the sold amount is the drop in available quantity. That amount goes
 * either into a per-item cash sales list or into a new invoice. The list and the updated items are
 * stored back in preferences and also written to backup files on external storage. Uploads run as
 * WorkManager unique work "upload_job_erp", made of a cash worker and an invoice worker. An
 * observer on that work drives the sync banner through updateSyncStatus. At start, existing backup
 * files overwrite the saved cash and invoice lists in preferences.
 */
package com.velvilix.erpdemo.nocModule.activities;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.work.NetworkType;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.noc.adapter.SalesItemAdapter;
import app.sales.callbacks.CashSalesListTypeToken;
import app.sales.callbacks.OilSalesItemTypeToken;
import common.util.AppUtils;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;
import com.velvilix.erpdemo.nocModule.syncmanager.CashUploadWork;
import com.velvilix.erpdemo.nocModule.syncmanager.InvoiceUploadWork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SalesItemListActivity extends AppCompatActivity implements
  View.OnClickListener {
  public RecyclerView itemListView;
  public SalesItemAdapter itemAdapter;
  public List<SalesItemDTO> salesItems;
  /**
   * Lets listeners, lambdas and dialogs refer to the activity without an inner-class "this".
   */
  public SalesItemListActivity activity = this;
  public Gson gson;
  public SharedPreferences preferences;
  /**
   * Reused for each batch of preference writes; every use gets a fresh editor from
   * preferences.edit() first.
   */
  public SharedPreferences.Editor editor;
  public AlertDialog dialog;
  public LayoutInflater inflater;
  public ImageView syncStatusIcon;
  public TextView syncStatusMessage;
  public Button syncButton;
  public Button cancelSyncButton;

  /**
   * Stay null until prepareBackupFiles runs, which needs the storage permission, so writeFile has
   * to accept null.
   */
  public File cashBackupFile;
  public File invoiceBackupFile;

  /**
   * Built once in onCreate; syncPendingUploads enqueues these same request objects each time it is
   * called.
   */
  public OneTimeWorkRequest invoiceUploadRequest;
  public OneTimeWorkRequest cashUploadRequest;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // 101 is the request code for the item edit screen; other results skip straight to the status
    // refresh at the end.
    if (requestCode == 101 && resultCode == RESULT_OK) {
      SalesItemDTO editedSalesItem =
          data.getParcelableExtra("salesItemObject");
      for (int i = 0; i < salesItems.size(); i++) {
        SalesItemDTO item = salesItems.get(i);
        // Matching is by item id, so only the first entry with that id is replaced and recorded.
        if (item.getItemId() == editedSalesItem.getItemId()) {
          salesItems.set(i, editedSalesItem);
          itemAdapter.items = salesItems;
          itemAdapter.notifyDataSetChanged();

          double oldAvailableQty = item.getAvailableQty();
          double newAvailableQty = editedSalesItem.getAvailableQty();
          // For example, available 50 before the edit and 42 after gives soldQty 8. A rise in
          // stock would give a negative sale.
          double soldQty = oldAvailableQty - newAvailableQty;

          int entryType = data.getIntExtra("salesEntryType", -1);
          // Entry type 1 means a cash sale. Any other value, including the -1 default, is treated
          // as an invoice.
          if (entryType == 1) {
            // item sold via cash sales
            // need to add this entry to cashSales list
            int itemId = item.getItemId();

            String savedCashSales = preferences.getString("spSavedCashSales", "");
            if (savedCashSales.equals("")) {
              // an upload emptied the saved list: it starts again from the items
              seedCashSalesStub();
              savedCashSales = preferences.getString("spSavedCashSales", "");
            }
            Type type = new CashSalesListTypeToken(this).getType();
            List<CashSalesListDTO> cashSalesList = gson.fromJson(savedCashSales, type);
            for (int j = 0; j < cashSalesList.size(); j++) {
              CashSalesListDTO cashSalesDTO = cashSalesList.get(j);
              // Cash entries keep their item id as a string, so it is parsed for the integer
              // comparison.
              int cashSalesItemId = Integer.parseInt(cashSalesDTO.getItemId());
              if (cashSalesItemId == itemId) {
                String qty = cashSalesDTO.getQuantity();
                // A missing or blank quantity counts as 0. For example, "3.0" plus 8 sold is
                // stored as "11.0".
                double currQty = (qty == null || qty.equals(""))? 0 : Double.parseDouble(qty);
                List<CashSalesListDTO.ChildSalesDetailListBean> childList = cashSalesDTO.getChildSalesDetailList();
                CashSalesListDTO.ChildSalesDetailListBean childEntry = new CashSalesListDTO.ChildSalesDetailListBean();
                childEntry.setItemId(cashSalesDTO.getItemId());
                childEntry.setRate(cashSalesDTO.getRate());
                childEntry.setQuantity(String.valueOf(soldQty));
                String billRefName = preferences.getString("billRefName", "");
                // The series counter is incremented and saved right away, so each cash sale gets
                // the next reference, e.g. "REF - 5" after 4.
                int seriesNumber = Integer.parseInt(preferences.getString("seriesNumber", "")) + 1;
                childEntry.setRefBillNo(billRefName + " - " + seriesNumber);
                preferences.edit().putString("seriesNumber", String.valueOf(seriesNumber)).apply();
                // "hh" with "a" gives a 12-hour clock with an AM/PM marker.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                childEntry.setSalesDateTime(sdf.format(new Date()));
                childList.add(childEntry);
                cashSalesDTO.setChildSalesDetailList(childList);
                cashSalesDTO.setQuantity(String.valueOf(currQty + soldQty));
                cashSalesList.set(j, cashSalesDTO);
                break;
              }
            }
            editor = preferences.edit();
            editor.putString("spSavedCashSales", gson.toJson(cashSalesList)).apply();
            editor.putString("spSalesItemList", gson.toJson(salesItems)).apply();
            // The backup file is overwritten with the full current cash list, not appended to.
            writeFile(cashBackupFile, gson.toJson(cashSalesList));
          } else {
            String officeAcId = "", partyName = "";
            String paymentType = data.getStringExtra("paymentType");
            // For example, a rate of 120.5 with 8 sold gives a bill total of 964.0.
            double amount = item.getItemSalesRate() * soldQty;

            OilSalesListDTO oilSalesListDTO = new OilSalesListDTO();
            oilSalesListDTO.setPaymentMethod(paymentType);
            oilSalesListDTO.setSalesType("SalesInvoice");
            // A cash invoice (checked without regard to case) records the customer name; any other
            // payment type records the office account id instead.
            if (paymentType.equalsIgnoreCase("Cash")) {
              partyName = data.getStringExtra("salesCustomerName");
              oilSalesListDTO.setCustomerName(partyName);
            } else {
              officeAcId = data.getStringExtra("salesOfficeAcId");
              oilSalesListDTO.setOfficeAccountId(officeAcId);
            }

            String savedInvoiceSales = preferences.getString("spSavedInvoiceSales", "");

            OilSalesListDTO.SalesListBean salesListBean = new OilSalesListDTO.SalesListBean();
            salesListBean.setItemId(String.valueOf(item.getItemId()));
            salesListBean.setName(item.getItemName());
            salesListBean.setRate(String.valueOf(item.getItemSalesRate()));
            salesListBean.setQuantity(String.valueOf(soldQty));
            List<OilSalesListDTO.SalesListBean> salesListBeanList = new ArrayList<>();
            salesListBeanList.add(salesListBean);
            oilSalesListDTO.setTotalBillAmount(String.valueOf(amount));
            oilSalesListDTO.setSalesList(salesListBeanList);

            List<OilSalesListDTO> invoiceSalesList = new ArrayList<>();
            // Bill numbers continue from the stored maximum; the default is 0, so the first
            // invoice is bill 1.
            int billNo = preferences.getInt("maxInvoiceBilNo", 0) + 1;
            oilSalesListDTO.setBillNo(billNo);

            if (!savedInvoiceSales.equalsIgnoreCase("")) {
              Type type = new OilSalesItemTypeToken(this).getType();
              invoiceSalesList = gson.fromJson(savedInvoiceSales, type);
            }

            // Each invoice sale adds a new one-line bill; unlike cash sales, nothing is merged per
            // item.
            invoiceSalesList.add(oilSalesListDTO);
            editor = preferences.edit();
            editor.putString("spSavedInvoiceSales", gson.toJson(invoiceSalesList)).apply();
            editor.putString("spSalesItemList", gson.toJson(salesItems)).apply();
            editor.putInt("maxInvoiceBilNo", billNo).apply();
            writeFile(invoiceBackupFile, gson.toJson(invoiceSalesList));
          }
          break;
        }
      }
    }
    // Runs on every result, including cancelled edits, to refresh the banner with the unsynced
    // data just saved.
    updateSyncStatus(WorkInfo.State.ENQUEUED);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lLUpload:
        startActivity(new Intent(activity, OilSalesReportActivity.class));
        break;
      case R.id.lLDashboard:
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog's cancel and continue views send their clicks back to this same onClick,
        // which finds the dialog through the dialog field.
        View warningDialog = inflater.inflate(R.layout.row_warning_dialog, null);

        TextView tVWarning = warningDialog.findViewById(R.id.tVWarning);
        tVWarning.setText("Going back to dashboard will automatically sync all data. Would you like to continue?");
        TextView tVCancel = warningDialog.findViewById(R.id.tVCancel);
        TextView tVDashboard = warningDialog.findViewById(R.id.tVDashboard);

        tVCancel.setOnClickListener(activity);
        tVDashboard.setOnClickListener(activity);

        builder.setView(warningDialog);
        dialog = builder.create();
        dialog.show();
        break;
      case R.id.tVCancel:
        dialog.dismiss();
        break;
      case R.id.tVDashboard:
        // Pending data is queued before leaving. The work is unique, so it goes on running after
        // this activity finishes.
        syncPendingUploads();
        startActivity(new Intent(activity, DashboardActivity.class));
        dialog.dismiss();

        preferences.edit().putBoolean("spSalesEntryMode", false).apply();
        finish();
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sales_item_list);
    itemListView = findViewById(R.id.rVItemList);

    findViewById(R.id.lLUpload).setOnClickListener(activity);
    findViewById(R.id.lLDashboard).setOnClickListener(activity);

    gson = new Gson();
    inflater = LayoutInflater.from(activity);
    preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    String officeName = preferences.getString("spOfficeName", "");
    ((TextView) findViewById(R.id.tVOfficeName)).setText(officeName);
    String salesList = preferences.getString("spSalesItemList", "");
    System.out.println("itemsArray:: " + salesList);
    try {
      // An empty or malformed item list throws JSONException. That leaves salesItems null and no
      // adapter set.
      JSONArray jsonArray = new JSONArray(salesList);
      salesItems = new ArrayList<>();
      for (int i = 0; i < jsonArray.length(); i++) {
        // Each object is turned back into text so that Gson can map it onto SalesItemDTO.
        String itemAsString = jsonArray.getJSONObject(i).toString();
        salesItems.add(gson.fromJson(itemAsString, SalesItemDTO.class));
      }

      itemListView.setLayoutManager(new LinearLayoutManager(activity));
      itemAdapter = new SalesItemAdapter(activity, salesItems);
      itemListView.setAdapter(itemAdapter);
      String savedCashSales = preferences.getString("spSavedCashSales", "");
      System.out.println("generating stub 1");
      // The cash list is seeded with one entry per item only when none is saved yet, so recorded
      // cash sales are kept.
      if (savedCashSales.equals("")) {
        System.out.println("generating stub 2");
        seedCashSalesStub();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Runs after seeding, so a non-empty cash backup file then replaces the seeded list in
    // preferences.
    checkStoragePermission();

    syncStatusIcon = findViewById(R.id.notificationImg);
    syncStatusMessage = findViewById(R.id.notificationMessage);
    syncButton = findViewById(R.id.btnSync);
    cancelSyncButton = findViewById(R.id.btnCancelSync);

    syncButton.setOnClickListener(v -> syncPendingUploads());

    cancelSyncButton.setOnClickListener(v -> {
      WorkManager workManager = WorkManager.getInstance(activity);
      // Cancelling the unique work makes the observer report CANCELLED, which shows the error
      // state with the sync button.
      workManager.cancelUniqueWork("upload_job_erp");
    });

    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    // Both uploads wait until a network connection is available.
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    Constraints constraints = constraintsBuilder.build();

    OneTimeWorkRequest.Builder invoiceWorkRequestBuilder = new OneTimeWorkRequest.Builder(
        InvoiceUploadWork.class);
    invoiceWorkRequestBuilder.setConstraints(constraints);
    invoiceUploadRequest = invoiceWorkRequestBuilder.build();

    OneTimeWorkRequest.Builder cashWorkRequestBuilder = new OneTimeWorkRequest.Builder(
        CashUploadWork.class);
    cashWorkRequestBuilder.setConstraints(constraints);
    cashUploadRequest = cashWorkRequestBuilder.build();

    // Rules for mapping the work states to the banner. The first CANCELLED or FAILED found in list
    // order decides the result. Only all-SUCCEEDED counts as synced. Any mix with enqueued,
    // blocked or running work shows as running.
    WorkManager.getInstance(activity).getWorkInfosForUniqueWorkLiveData("upload_job_erp").observe(this, list -> {
      if (list.size() > 0) {
        int succeededCount = 0;
        for (WorkInfo workState : list) {
          if (workState.getState() == WorkInfo.State.CANCELLED) {
            updateSyncStatus(WorkInfo.State.CANCELLED);
            return;
          } else if (workState.getState() == WorkInfo.State.SUCCEEDED) {
            succeededCount++;
          } else if (workState.getState() == WorkInfo.State.FAILED) {
            updateSyncStatus(WorkInfo.State.FAILED);
            return;
          }
        }

        if (succeededCount == list.size()) {
          updateSyncStatus(WorkInfo.State.SUCCEEDED);
        } else {
          updateSyncStatus(WorkInfo.State.RUNNING);
        }
      } else {
        // no queued work, treated as synced
        updateSyncStatus(WorkInfo.State.SUCCEEDED);
      }
    });
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode) {
      // Code 1 is the request code used by checkStoragePermission.
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          prepareBackupFiles();
        } else {
          System.out.println("permission denied");
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True after a plain denial: explain, then ask again. False after "don't ask again",
            // when only the system settings screen can grant it.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              AlertDialog.Builder builder =
                  AppUtils.createDialogBuilder(activity, "Info!",
                      "Please allow required permissions to use NOC Module.");
              builder.setCancelable(false);
              builder.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                checkStoragePermission();
              });
              builder.show();
            } else {
              AlertDialog.Builder builder =
                  AppUtils.createDialogBuilder(activity, "Info!",
                      "Please enable storage permission from settings.");
              builder.setCancelable(false);
              builder.setPositiveButton("Settings", (dialog, which) -> {
                // Opens this app's details page in system settings so the user can turn on storage
                // access.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                dialog.dismiss();
                startActivity(intent);
              });
              builder.show();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  public final void prepareBackupFiles() {
    File path = new File(Environment.getExternalStorageDirectory().toString() + "/" + "ERP_Demo");
    invoiceBackupFile = new File(path, "invoicebackupfile");
    cashBackupFile = new File(path, "Cashbackupfile");
    System.out.println("inside check file");

    boolean fileExists = false;
    // Repeats the three assignments above with the same values.
    path = new File(Environment.getExternalStorageDirectory().toString() + "/" + "ERP_Demo");
    invoiceBackupFile = new File(path, "invoicebackupfile");
    cashBackupFile = new File(path, "Cashbackupfile");
    // If either backup exists, the saved data is restored from it. Only when both are absent are
    // the folder and files created.
    if (invoiceBackupFile.exists() || cashBackupFile.exists()) {
      fileExists = true;
    }
    if (fileExists) {
      try {
        FileInputStream fis;
        InputStreamReader isr;
        BufferedReader bufferedReader;
        StringBuffer stringBuffer = new StringBuffer();

        String line;
        // Empty backup files are skipped, so the saved preference value is kept.
        if (cashBackupFile.exists() && cashBackupFile.length() > 0) {
          fis = new FileInputStream(cashBackupFile);
          isr = new InputStreamReader(fis);
          bufferedReader = new BufferedReader(isr);
          while ((line = bufferedReader.readLine()) != null) {
            // Lines are joined with newlines; the trailing newline is whitespace and does not
            // affect the JSON when it is parsed later.
            stringBuffer.append(line).append("\n");
          }
          bufferedReader.close();
          editor = preferences.edit();
          editor.putString("spSavedCashSales", stringBuffer.toString()).apply();
        }
        if (invoiceBackupFile.exists() && invoiceBackupFile.length() > 0) {
          // The buffer is shared with the cash restore, so it is cleared so the cash text does not
          // leak into the invoice value.
          stringBuffer.setLength(0);
          fis = new FileInputStream(invoiceBackupFile);
          isr = new InputStreamReader(fis);
          bufferedReader = new BufferedReader(isr);
          while ((line = bufferedReader.readLine()) != null) {
            stringBuffer.append(line).append("\n");
          }
          bufferedReader.close();
          editor = preferences.edit();
          editor.putString("spSavedInvoiceSales", stringBuffer.toString()).apply();
        }
      } catch (IOException e) {
        System.out.println(e.getMessage());
      }
    } else {
      boolean success = true;
      if (!path.exists()) {
        success = path.mkdirs();
      }
      if (!success) {
        System.out.println("Failed to create path.");
      }

      try {
        // Both files are created empty; the cash file is attempted only if the invoice file was
        // newly created.
        if (invoiceBackupFile.createNewFile() && cashBackupFile.createNewFile()) {
          System.out.println("File creation success.");
        }
      } catch (IOException e) {
        System.out.println(e.getMessage());
      }
    }
  }

  public final void syncPendingUploads() {
    String savedInvoiceSales = preferences.getString("spSavedInvoiceSales", "");
    String savedCashSales = preferences.getString("spSavedCashSales", "");

    // Queues work only when at least one saved list holds text. A seeded cash list is not blank,
    // so it alone is enough to queue the upload.
    if (savedInvoiceSales != null && savedCashSales != null) {
      if (!savedInvoiceSales.isEmpty() || !savedCashSales.isEmpty()) {
        WorkManager.getInstance(activity).enqueueUniqueWork("upload_job_erp",
            ExistingWorkPolicy.KEEP,
            Arrays.asList(cashUploadRequest, invoiceUploadRequest));
      }
    }
  }

  public final void updateSyncStatus(WorkInfo.State status) {
    String invoiceSales = preferences.getString("spSavedInvoiceSales", "");
    // A non-empty invoice string always means data needs syncing; the cash list is only checked
    // when there are no invoices.
    if (invoiceSales.isEmpty()) {
      String savedCashSales = preferences.getString("spSavedCashSales", "");
      Type type = new CashSalesListTypeToken(this).getType();
      // Gson returns null for an empty string, so a missing cash list counts as synced.
      List<CashSalesListDTO> cashSalesArray = gson.fromJson(savedCashSales, type);
      // cash sales count as synced while no entry has a quantity
      boolean isCashSynced = true;
      if (cashSalesArray != null) {
        for (CashSalesListDTO cashSales : cashSalesArray) {
          if (cashSales != null && cashSales.getQuantity() != null && !cashSales.getQuantity().isEmpty()) {
            isCashSynced = false;
          }
        }
      }

      if (isCashSynced) {
        // With nothing pending, the banner switches to synced only on SUCCEEDED; other states
        // return and leave the banner as it is.
        if (status == WorkInfo.State.SUCCEEDED) {
          // Reseeds the cash list if an upload has emptied it, so later cash sales have entries to
          // add to.
          if (preferences.getString("spSavedCashSales", "").equals("")) {
            System.out.println("generating stub 2");
            seedCashSalesStub();
          }
          syncStatusIcon.setImageDrawable(
              ContextCompat.getDrawable(activity, R.drawable.ic_synced));
          syncStatusMessage.setText(R.string.synced);
          syncButton.setVisibility(View.GONE);
          cancelSyncButton.setVisibility(View.GONE);
        }
        return;
      }
    }

    // Default unsynced look, used as is for ENQUEUED; the checks below adjust it for running,
    // failed and cancelled work.
    syncStatusIcon.setImageDrawable(
        ContextCompat.getDrawable(activity,
            R.drawable.ic_need_sync));
    syncStatusMessage.setText(R.string.need_sync);
    syncButton.setVisibility(View.VISIBLE);
    cancelSyncButton.setVisibility(View.GONE);

    System.out.println("WORKER: items need to be synced");

    if (status == WorkInfo.State.RUNNING) {
      syncStatusMessage.setText(R.string.uploading);
      syncButton.setVisibility(View.GONE);
      cancelSyncButton.setVisibility(View.VISIBLE);
    }

    if (status == WorkInfo.State.FAILED ||
        status == WorkInfo.State.CANCELLED) {
      syncStatusMessage.setText(R.string.error_syncing);
      syncButton.setVisibility(View.VISIBLE);
      cancelSyncButton.setVisibility(View.GONE);
    }
  }

  public final void writeFile(File file, String s) {
    // no backup file without the storage permission
    if (file == null) return;
    try {
      FileOutputStream stream = new FileOutputStream(file);
      OutputStreamWriter osw = new OutputStreamWriter(stream);
      osw.write(s);
      osw.flush();
      osw.close();
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }

  @Override public void onDestroy() {
    // Queues any pending data before the activity goes away, so sales recorded here are uploaded
    // without a visit to the dashboard.
    syncPendingUploads();
    super.onDestroy();
  }

  public final void checkStoragePermission() {
    // Before Android M the storage permission is granted at install, so the backup files are
    // prepared directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      System.out.println("above or equals android M");
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        System.out.println("no write permission");
        // The answer arrives later in onRequestPermissionsResult under code 1. Until it comes, the
        // backup files stay null.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
      } else {
        System.out.println("has write permission");
        prepareBackupFiles();
      }
    } else {
      prepareBackupFiles();
    }
  }

  /**
   * Needs salesItems to be loaded. Builds one cash entry per item with its id, rate and an empty
   * sale list, and sets no quantity.
   */
  public final void seedCashSalesStub() {
    System.out.println("generating stub");
    List<CashSalesListDTO> cashList = new ArrayList<>();
    for (int i = 0; i < salesItems.size(); i++) {
      SalesItemDTO item = salesItems.get(i);
      CashSalesListDTO cashEntry = new CashSalesListDTO();
      cashEntry.setItemId(String.valueOf(item.getItemId()));
      cashEntry.setRate(String.valueOf(item.getItemSalesRate()));
      cashEntry.setChildSalesDetailList(new ArrayList<>());
      cashList.add(cashEntry);
    }
    System.out.println("generating stub: " + gson.toJson(cashList));
    editor = preferences.edit();
    // commit writes the preference synchronously, unlike the apply calls used elsewhere.
    editor.putString("spSavedCashSales", gson.toJson(cashList)).commit();
  }
}
