package com.velvilix.erpdemo.nocModule.activities;

import a.a0.c_2;
import a.a0.f;
import a.a0.j;
import a.a0.p;
import a.a0.r.i;
import a.a0.r.o.l;
import a.b.k.m;
import b.e.c.Gson;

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

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.noc.adapter.SalesItemAdapter;
import app.sales.callbacks.CashSalesItemTypeToken;
import app.sales.callbacks.CashSalesListTypeToken;
import app.sales.callbacks.OilSalesItemTypeToken;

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

public class SalesItemListActivity extends a.b.k.n implements
  View.OnClickListener {
  public RecyclerView itemListView;
  public SalesItemAdapter itemAdapter;
  public List<SalesItemDTO> salesItems;
  public SalesItemListActivity activity = this;
  public Gson gson;
  public SharedPreferences preferences;
  public SharedPreferences.Editor editor;
  public a.b.k.m dialog;
  public LayoutInflater inflater;
  public ImageView syncStatusIcon;
  public TextView syncStatusMessage;
  public Button syncButton;
  public Button cancelSyncButton;

  public File cashBackupFile;
  public File invoiceBackupFile;

  public j invoiceUploadRequest;
  public j cashUploadRequest;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 101 && resultCode == RESULT_OK) {
      SalesItemDTO editedSalesItem =
          data.getParcelableExtra("salesItemObject");
      for (int i = 0; i < salesItems.size(); i++) {
        SalesItemDTO item = salesItems.get(i);
        if (item.getItemId() == editedSalesItem.getItemId()) {
          salesItems.set(i, editedSalesItem);
          itemAdapter.items = salesItems;
          itemAdapter.b_4.b();

          double oldAvailableQty = item.getAvailableQty();
          double newAvailableQty = editedSalesItem.getAvailableQty();
          double soldQty = oldAvailableQty - newAvailableQty;

          int entryType = data.getIntExtra("salesEntryType", -1);
          if (entryType == 1) {
            // item sold via cash sales
            // need to add this entry to cashSales list
            int itemId = item.getItemId();

            String savedCashSales = preferences.getString("spSavedCashSales", "");
            Type type = new CashSalesItemTypeToken(this).b_4;
            List<CashSalesListDTO> cashSalesList = gson.fromJson(savedCashSales, type);
            for (int i1 = 0; i1 < cashSalesList.size(); i1++) {
              CashSalesListDTO cashSalesDTO = cashSalesList.get(i1);
              int cashSalesItemId = Integer.parseInt(cashSalesDTO.getItemId());
              if (cashSalesItemId == itemId) {
                String qty = cashSalesDTO.getQuantity();
                double currQty = (qty == null || qty.equals(""))? 0 : Double.parseDouble(qty);
                List<CashSalesListDTO.ChildSalesDetailListBean> childList = cashSalesDTO.getChildSalesDetailList();
                CashSalesListDTO.ChildSalesDetailListBean childEntry = new CashSalesListDTO.ChildSalesDetailListBean();
                childEntry.setItemId(cashSalesDTO.getItemId());
                childEntry.setRate(cashSalesDTO.getRate());
                childEntry.setQuantity(String.valueOf(soldQty));
                String billRefName = preferences.getString("billRefName", "");
                int seriesNumber = Integer.parseInt(preferences.getString("seriesNumber", "")) + 1;
                childEntry.setRefBillNo(billRefName + " - " + seriesNumber);
                preferences.edit().putString("seriesNumber", String.valueOf(seriesNumber)).apply();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                childEntry.setSalesDateTime(sdf.format(new Date()));
                childList.add(childEntry);
                cashSalesDTO.setChildSalesDetailList(childList);
                cashSalesDTO.setQuantity(String.valueOf(currQty + soldQty));
                cashSalesList.set(i1, cashSalesDTO);
                break;
              }
            }
            editor = preferences.edit();
            editor.putString("spSavedCashSales", gson.toJson(cashSalesList)).apply();
            editor.putString("spSalesItemList", gson.toJson(salesItems)).apply();
            writeFile(cashBackupFile, gson.toJson(cashSalesList));
          } else {
            String officeAcId = "", partyName = "";
            String paymentType = data.getStringExtra("paymentType");
            double amount = item.getItemSalesRate() * soldQty;

            OilSalesListDTO oilSalesListDTO = new OilSalesListDTO();
            oilSalesListDTO.setPaymentMethod(paymentType);
            oilSalesListDTO.setSalesType("SalesInvoice");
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

            List<OilSalesListDTO> itemsJsonArray = new ArrayList<>();
            int billNo = preferences.getInt("maxInvoiceBilNo", 0) + 1;
            oilSalesListDTO.setBillNo(billNo);

            if (!savedInvoiceSales.equalsIgnoreCase("")) {
              Type type = new OilSalesItemTypeToken(this).b_4;
              itemsJsonArray = gson.fromJson(savedInvoiceSales, type);
            }

            itemsJsonArray.add(oilSalesListDTO);
            editor = preferences.edit();
            editor.putString("spSavedInvoiceSales", gson.toJson(itemsJsonArray)).apply();
            editor.putString("spSalesItemList", gson.toJson(salesItems)).apply();
            editor.putInt("maxInvoiceBilNo", billNo).apply();
            writeFile(invoiceBackupFile, gson.toJson(itemsJsonArray));
          }
          break;
        }
      }
    }
    updateSyncStatus(a.a0.n.a_2.ENQUEUED);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lLUpload:
        startActivity(new Intent(activity, OilSalesReportActivity.class));
        break;
      case R.id.lLDashboard:
        m.a_2 builder = new m.a_2(activity);
        View warningDialog = inflater.inflate(R.layout.row_warning_dialog, null);

        TextView tVWarning = warningDialog.findViewById(R.id.tVWarning);
        tVWarning.setText("Going back to dashboard will automatically sync all data. Would you like to continue?");
        TextView tVCancel = warningDialog.findViewById(R.id.tVCancel);
        TextView tVDashboard = warningDialog.findViewById(R.id.tVDashboard);

        tVCancel.setOnClickListener(activity);
        tVDashboard.setOnClickListener(activity);

        AlertController.b_2 p = builder.a_4;
        p.z = warningDialog;
        p.y = 0;
        p.E = false;
        dialog = builder.a();
        dialog.show();
        break;
      case R.id.tVCancel:
        dialog.dismiss();
        break;
      case R.id.tVDashboard:
        syncPendingUploads();
        startActivity(new Intent(activity, DashboardActivity.class));
        dialog.dismiss();

        editor.putBoolean("spSalesEntryMode", false).apply();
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
      JSONArray jsonArray = new JSONArray(salesList);
      salesItems = new ArrayList<>();
      for (int i = 0; i < jsonArray.length(); i++) {
        String itemAsString = jsonArray.getJSONObject(i).toString();
        salesItems.add(gson.fromJson(itemAsString, SalesItemDTO.class));
      }

      itemListView.setLayoutManager(new LinearLayoutManager(activity));
      itemAdapter = new SalesItemAdapter(activity, salesItems);
      itemListView.setAdapter(itemAdapter);
      String savedCashSales = preferences.getString("spSavedCashSales", "");
      System.out.println("generating stub 1");
      if (savedCashSales.equals("")) {
        System.out.println("generating stub 2");
        seedCashSalesStub();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    checkStoragePermission();

    syncStatusIcon = findViewById(R.id.notificationImg);
    syncStatusMessage = findViewById(R.id.notificationMessage);
    syncButton = findViewById(R.id.btnSync);
    cancelSyncButton = findViewById(R.id.btnCancelSync);

    syncButton.setOnClickListener(v -> syncPendingUploads());

    cancelSyncButton.setOnClickListener(v -> {
      i workManager = i.a(activity);
      workManager.a("upload_job_erp");
    });

    c_2.a_2 constraintsBuilder = new c_2.a_2();
    constraintsBuilder.c = a.a0.i.CONNECTED;
    c_2 constraints = constraintsBuilder.a();

    p.a_2<j.a_2, j> invoiceWorkRequestBuilder = new j.a_2(
        InvoiceUploadWork.class);
    invoiceWorkRequestBuilder.a(constraints);
    invoiceUploadRequest = invoiceWorkRequestBuilder.a();

    p.a_2<j.a_2, j> cashWorkRequestBuilder = new j.a_2(
        CashUploadWork.class);
    cashWorkRequestBuilder.a(constraints);
    cashUploadRequest = cashWorkRequestBuilder.a();

    i workManager = i.a(activity);
    LiveData workInfoPojos = ((l) workManager.c.q()).f("upload_job_erp");

    // map the upload job's work specs to deduplicated work infos
    a.c.a.c.a_2<List<a.a0.r.o.j.c_2>, List<a.a0.n>> workInfoMapper = a.a0.r.o.j.q;
    a.a0.r.p.l.a_2 taskExecutor = workManager.d;
    Object lock = new Object();
    a.o.m status = new a.o.m<>();
    a.a0.r.p.d_2 mappingObserver = new a.a0.r.p.d_2(taskExecutor, lock, workInfoMapper, status);
    a.o.m.a_2 source = new a.o.m.a_2<>(workInfoPojos, mappingObserver);
    a.o.m.a_2 existingSource = (a.o.m.a_2) status.k.b(workInfoPojos, source);
    if (existingSource != null && existingSource.b != mappingObserver) {
      throw new IllegalArgumentException("This source was already added with the different observer");
    }
    if (existingSource == null && status.a()) {
      source.a();
    }

    status.a(this, (a.o.p<List<a.a0.n>>) list -> {
      if (list.size() > 0) {
        int succeededCount = 0;
        for (a.a0.n workState : list) {
          if (workState.b_4 == a.a0.n.a_2.CANCELLED) {
            updateSyncStatus(a.a0.n.a_2.CANCELLED);
            return;
          } else if (workState.b_4 == a.a0.n.a_2.SUCCEEDED) {
            succeededCount++;
          } else if (workState.b_4 == a.a0.n.a_2.FAILED) {
            updateSyncStatus(a.a0.n.a_2.FAILED);
            return;
          }
        }

        if (succeededCount == list.size()) {
          updateSyncStatus(a.a0.n.a_2.SUCCEEDED);
        } else {
          updateSyncStatus(a.a0.n.a_2.RUNNING);
        }
      } else {
        // no queued work, treated as synced
        updateSyncStatus(a.a0.n.a_2.SUCCEEDED);
      }
    });
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode) {
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          prepareBackupFiles();
        } else {
          System.out.println("permission denied");
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              m.a_2 builder =
                  a.w.y.a(activity, "Info!",
                      "Please allow required permissions to use NOC Module.");
              builder.a_4.r = false;
              builder.a_4.i = "OK";
              builder.a_4.k = (dialog, which) -> {
                dialog.dismiss();
                checkStoragePermission();
              };
              builder.b();
            } else {
              m.a_2 builder =
                  a.w.y.a(activity, "Info!",
                      "Please enable storage permission from settings.");
              builder.a_4.r = false;
              builder.a_4.i = "Settings";
              builder.a_4.k = (dialog, which) -> {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                dialog.dismiss();
                startActivity(intent);
              };
              builder.b();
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
    path = new File(Environment.getExternalStorageDirectory().toString() + "/" + "ERP_Demo");
    invoiceBackupFile = new File(path, "invoicebackupfile");
    cashBackupFile = new File(path, "Cashbackupfile");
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
        if (cashBackupFile.exists() && cashBackupFile.length() > 0) {
          fis = new FileInputStream(cashBackupFile);
          isr = new InputStreamReader(fis);
          bufferedReader = new BufferedReader(isr);
          while ((line = bufferedReader.readLine()) != null) {
            stringBuffer.append(line).append("\n");
          }
          bufferedReader.close();
          editor = preferences.edit();
          editor.putString("spSavedCashSales", stringBuffer.toString()).apply();
        } else if (invoiceBackupFile.exists() && invoiceBackupFile.length() >= 0) {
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

    if (savedInvoiceSales != null && savedCashSales != null) {
      if (!savedInvoiceSales.isEmpty() || !savedCashSales.isEmpty()) {
        i.a(activity).a("upload_job_erp",
            f.KEEP,
            Arrays.asList(cashUploadRequest, invoiceUploadRequest));
      }
    }
  }

  public final void updateSyncStatus(a.a0.n.a_2 status) {
    String invoiceSales = preferences.getString("spSavedInvoiceSales", "");
    if (invoiceSales.isEmpty()) {
      String savedCashSales = preferences.getString("spSavedCashSales", "");
      Type type = new CashSalesListTypeToken(this).b_4;
      List<CashSalesListDTO> cashSalesArray = gson.fromJson(savedCashSales, type);
      // cash sales count as synced while neither of the first two entries has a quantity
      boolean isCashSynced = true;
      if (cashSalesArray != null && cashSalesArray.size() > 0) {
        isCashSynced = (cashSalesArray.get(0) == null
            || cashSalesArray.get(0).getQuantity() == null
            || cashSalesArray.get(0).getQuantity().isEmpty());
        if (cashSalesArray.size() > 1
            && cashSalesArray.get(1) != null
            && cashSalesArray.get(1).getQuantity() != null
            && !cashSalesArray.get(1).getQuantity().isEmpty()) {
          isCashSynced = false;
        }
      }

      if (isCashSynced) {
        if (status == a.a0.n.a_2.SUCCEEDED) {
          if (preferences.getString("spSavedCashSales", "").equals("")) {
            System.out.println("generating stub 2");
            seedCashSalesStub();
          }
          syncStatusIcon.setImageDrawable(
              a.h.e.a_2.c(activity, R.drawable.ic_synced));
          syncStatusMessage.setText(R.string.synced);
          syncButton.setVisibility(View.GONE);
          cancelSyncButton.setVisibility(View.GONE);
        }
        return;
      }
    }

    syncStatusIcon.setImageDrawable(
        a.h.e.a_2.c(activity,
            R.drawable.ic_need_sync));
    syncStatusMessage.setText(R.string.need_sync);
    syncButton.setVisibility(View.VISIBLE);
    cancelSyncButton.setVisibility(View.GONE);

    System.out.println("WORKER: items need to be synced");

    if (status == a.a0.n.a_2.RUNNING) {
      syncStatusMessage.setText(R.string.uploading);
      syncButton.setVisibility(View.GONE);
      cancelSyncButton.setVisibility(View.VISIBLE);
    }

    if (status == a.a0.n.a_2.FAILED ||
        status == a.a0.n.a_2.CANCELLED) {
      syncStatusMessage.setText(R.string.error_syncing);
      syncButton.setVisibility(View.VISIBLE);
      cancelSyncButton.setVisibility(View.GONE);
    }
  }

  public final void writeFile(File file, String s) {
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
    syncPendingUploads();
    super.onDestroy();
  }

  public final void checkStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      System.out.println("above or equals android M");
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        System.out.println("no write permission");
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
      } else {
        System.out.println("has write permission");
        prepareBackupFiles();
      }
    } else {
      prepareBackupFiles();
    }
  }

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
    editor.putString("spSavedCashSales", gson.toJson(cashList)).commit();
  }
}
