/*
 * Runs as a WorkManager job that sends the whole stored invoice list, parsed into OilSalesListDTO
 * objects, to the bulk invoice endpoint. The body also carries the financial year, user, office
 * and today's converted date. The request goes out through the app's Volley queue, and the worker
 * blocks on a RequestFuture for up to five seconds. Any outcome but status "0" returns failure and
 * leaves the stored list as it was.
 */
package com.velvilix.erpdemo.nocModule.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;

import common.util.AppUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads every saved invoice sale in one bulk request. A "0" status removes the uploaded invoices
 * from the invoice list and deletes the invoice backup file.
 */
public class InvoiceUploadWork extends Worker {

  public SharedPreferences mPrefs;

  public InvoiceUploadWork(Context context, WorkerParameters params) {
    super(context, params);
    mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override
  public Result doWork() {
    System.out.println("WORKING: started");
    String invoiceSalesListJson = mPrefs.getString("spSavedInvoiceSales", "");
    // An empty or missing list means nothing is pending, so the job ends as successful without
    // sending a request.
    if (invoiceSalesListJson == null || invoiceSalesListJson.isEmpty()) return Result.success();
    List<OilSalesListDTO> salesListDTOS = new ArrayList<>();
    Type oilSalesListType = new TypeToken<List<OilSalesListDTO>>() {}.getType();
    salesListDTOS = new Gson().fromJson(invoiceSalesListJson, oilSalesListType);

    int fyId, userId, officeId;
    JSONObject bodyBillSave = new JSONObject();
    RequestFuture<JSONObject> responseFuture = RequestFuture.newFuture();
    try {
      // A missing financial year id is sent as -1. The user and office ids are stored as strings
      // and must parse as ints.
      fyId = mPrefs.getInt("spFYId", -1);
      userId = Integer.parseInt(mPrefs.getString("spUserId", ""));
      officeId = Integer.parseInt(mPrefs.getString("spOfficeId", ""));

      bodyBillSave.put("fyId", fyId);
      bodyBillSave.put("userId", userId);
      bodyBillSave.put("officeId", officeId);
      bodyBillSave.put("transactionDate", getCurrentDate());
      // The parsed invoices go back out in Gson's field-name form, so the header keys are
      // OilSalesListDTO's field names.
      bodyBillSave.put("salesHeaderList", new JSONArray(new Gson().toJson(salesListDTOS)));


      // The same future serves as both the success and the error listener, so a Volley error
      // surfaces as an ExecutionException from get.
      ApiRequest request = new ApiRequest(Request.Method.POST,
              ApiEndpoints.createBulkSalesInvoiceUrl, bodyBillSave,
              responseFuture, responseFuture);
      AppUtils.getRequestQueue(getApplicationContext()).add(request);

      try {
        System.out.println("WORKING: sending request");
        // Blocks this worker thread for at most 5000 ms. A timeout, an interruption or a Volley
        // error lands in a catch and then in the failure at the end.
        JSONObject response = responseFuture.get(5000, TimeUnit.MILLISECONDS);
        System.out.println("response:: " + response);

        if (response.getString("status").equalsIgnoreCase("0")) {
          SharedPreferences.Editor editor = mPrefs.edit();
          // Only the uploaded invoices are removed: one saved while the request waited is kept
          // for the next upload.
          List<OilSalesListDTO> savedNow = new Gson().fromJson(mPrefs.getString("spSavedInvoiceSales", ""), oilSalesListType);
          // Removal is by position. Example: 3 invoices sent and 5 stored now keeps the last 2.
          // With 3 or fewer stored, the key becomes empty.
          editor.putString("spSavedInvoiceSales", savedNow == null || savedNow.size() <= salesListDTOS.size() ? ""
                  : new Gson().toJson(savedNow.subList(salesListDTOS.size(), savedNow.size()))).apply();
          deleteBackupFile();
          System.out.println("WORKING: success upload");
          return Result.success();
        } else {
          System.out.println("WORKING: failed upload");
          return Result.failure();
        }

      } catch (ExecutionException e) {
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (TimeoutException e) {
        e.printStackTrace();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return Result.failure();
  }

  // Returns today's converted date as year-month-day with a two-digit month
  public final String getCurrentDate() {
    Calendar calendar = Calendar.getInstance();
    DateConverter dateConverter = new DateConverter();
    DateFields dateFields = dateConverter.fromGregorianCalendar(calendar);
    // getMonth() is treated as zero-based, so 2 gives month "03". The day at the end is not
    // padded.
    int correctMonth = dateFields.getMonth() + 1;
    String monthPerfect;
    if (correctMonth > 9) {
      monthPerfect = String.valueOf(correctMonth);
    } else
      monthPerfect = "0" + correctMonth;
    String currentDate = dateFields.getYear() + "-" + monthPerfect + "-" + dateFields.getDay();
    return currentDate;
  }

  /**
   * Removes ERP_Demo/invoicebackupfile from external storage. It returns true only if the file
   * existed and was deleted.
   */
  public final boolean deleteBackupFile() {
    File storagePath = new File(Environment.getExternalStorageDirectory().toString() + "/ERP_Demo");
    File backupFile = new File(storagePath, "invoicebackupfile");
    if (backupFile.exists()) {
      return backupFile.delete();
    }
    return false;
  }
}
