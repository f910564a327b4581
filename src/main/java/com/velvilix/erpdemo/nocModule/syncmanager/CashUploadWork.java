/*
 * Runs as a WorkManager job that first skips the upload when no saved cash entry has a quantity.
 * It then parses the stored item list, keeps only the sale lines whose item id matches an item,
 * names them from that item and sums quantity times rate into the bill total. The body goes out
 * through the app's Volley queue, and the worker blocks on a RequestFuture for up to five seconds.
 * Any outcome but status "0" ends in failure.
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
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;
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
 * Uploads the saved cash sales as one sales invoice. A "0" status removes the uploaded cash sales
 * and deletes the cash backup file.
 */
public class CashUploadWork extends Worker {

  public SharedPreferences mPrefs;

  public CashUploadWork(Context context, WorkerParameters params) {
    super(context, params);
    mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override
  public Result doWork() {
    System.out.println("WORKING: started");

    List<CashSalesListDTO> quantityCheckList;
    List<SalesItemDTO> salesItemDTOS = new ArrayList<>();
    double totalBillAmount = 0;
    String cashSalesListJson = mPrefs.getString("spSavedCashSales", "");
    String quantityCheckJson = mPrefs.getString("spSavedCashSales", "");
    // Gson yields null for the empty default. A missing key therefore leaves emptyQty true, and
    // the worker ends without sending.
    quantityCheckList = new Gson().fromJson(quantityCheckJson, new TypeToken<List<CashSalesListDTO>>() {}.getType());
    boolean emptyQty = true;

    // Nothing to upload unless an entry has a quantity
    if (quantityCheckList != null) {
      for (CashSalesListDTO dto : quantityCheckList) {
        if (dto != null && dto.getQuantity() != null && !dto.getQuantity().isEmpty())
          emptyQty = false;
      }
    }

    if (emptyQty) {
      return Result.success();
    }

    Type cashSalesListType = new TypeToken<List<CashSalesListDTO>>() {}.getType();
    List<CashSalesListDTO> matchedSales = new ArrayList<>();
    // If the item list fails to parse, no line could be matched: nothing is sent and the saved
    // sales stay for a later upload.
    try {
      String cashSalesItemsJson = mPrefs.getString("spSalesItemList", "");
      JSONArray cashSaleItemsArray = new JSONArray(cashSalesItemsJson);
      for (int i = 0; i < cashSaleItemsArray.length(); i++) {
        JSONObject jsonObject = cashSaleItemsArray.getJSONObject(i);
        String cashJsonString = jsonObject.toString();
        salesItemDTOS.add(new Gson().fromJson(cashJsonString, SalesItemDTO.class));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return Result.failure();
    }

    // Parsed again from the same saved text, giving objects separate from quantityCheckList. These
    // are the ones that get renamed and sent.
    List<CashSalesListDTO> salesListDTOS = new Gson().fromJson(cashSalesListJson, cashSalesListType);

    for (int i = 0; i < salesListDTOS.size(); i++) {
      CashSalesListDTO dto = salesListDTOS.get(i);
      String quantity = dto.getQuantity();

      if (quantity != null && quantity.length() > 0) {
        for (int j = 0; j < salesItemDTOS.size(); j++) {
          SalesItemDTO salesItemDTO = salesItemDTOS.get(j);

          // The sale's item id is a string and must parse as an int, and only the first item with
          // an equal id is used. Example: quantity "2" and rate "150.5" add 301.0 to the total. A
          // line with no matching item is neither sent nor counted.
          if (salesItemDTO.getItemId() == Integer.parseInt(dto.getItemId())) {
            dto.setName(salesItemDTO.getItemName());
            double qty = Double.parseDouble(quantity);
            double rate = Double.parseDouble(dto.getRate());
            totalBillAmount += qty * rate;
            matchedSales.add(dto);
            break;
          }
        }
      }
    }

    int fyId, userId, officeId;
    String balanceBillSeries;
    JSONObject bodyBillSave = new JSONObject();
    RequestFuture<JSONObject> responseFuture = RequestFuture.newFuture();

    try {
      // A missing financial year id is sent as -1. The user and office ids are stored as strings
      // and must parse as ints.
      fyId = mPrefs.getInt("spFYId", -1);
      userId = Integer.parseInt(mPrefs.getString("spUserId", ""));
      officeId = Integer.parseInt(mPrefs.getString("spOfficeId", ""));
      balanceBillSeries = mPrefs.getString("seriesNumber", "");

      bodyBillSave.put("fyId", fyId);
      bodyBillSave.put("userId", userId);
      bodyBillSave.put("remarks", "upload");
      bodyBillSave.put("officeId", officeId);
      bodyBillSave.put("officeAccountId", "");
      bodyBillSave.put("paymentMethod", "Cash");
      bodyBillSave.put("lastSeriesNo", balanceBillSeries);
      bodyBillSave.put("salesType", "SalesInvoice");
      bodyBillSave.put("transactionDate", getCurrentDate());
      bodyBillSave.put("totalBillAmount", totalBillAmount);
      // Gson writes the matched lines by field name, including the item name just set. The result
      // is turned into a JSONArray for the body.
      bodyBillSave.put("salesList", new JSONArray(new Gson().toJson(matchedSales)));

      // The same future serves as both the success and the error listener, so a Volley error
      // surfaces as an ExecutionException from get.
      ApiRequest request = new ApiRequest(Request.Method.POST,
              ApiEndpoints.salesInvoiceUrl, bodyBillSave,
              responseFuture, responseFuture);
      AppUtils.getRequestQueue(getApplicationContext()).add(request);

      try {
        System.out.println("WORKING: sending cash request");
        // Blocks this worker thread for at most 5000 ms. A TimeoutException falls through to the
        // failure at the end.
        JSONObject response = responseFuture.get(5000, TimeUnit.MILLISECONDS);
        System.out.println("response:: " + response);

        if (response.getString("status").equals("0")) {
          // The invoice sales are left to their own upload. Only the uploaded cash sales are
          // removed: one saved while the request waited is kept for the next upload.
          SharedPreferences.Editor editor = mPrefs.edit();
          List<CashSalesListDTO> savedNow = new Gson().fromJson(mPrefs.getString("spSavedCashSales", ""), cashSalesListType);
          boolean savedMeanwhile = false;
          for (int i = 0; savedNow != null && i < savedNow.size() && i < salesListDTOS.size(); i++) {
            List<CashSalesListDTO.ChildSalesDetailListBean> sales = savedNow.get(i).getChildSalesDetailList();
            // Entries pair by position with the sent list, and as many leading child sales are
            // dropped as the sent entry held. Example: sent with 3, now holding 5 whose last two
            // have quantities "1" and "2.5". The first 3 go and the quantity becomes "3.5". An
            // emptied entry gets a null quantity, so it no longer counts as pending.
            sales.subList(0, Math.min(sales.size(), salesListDTOS.get(i).getChildSalesDetailList().size())).clear();
            double left = 0;
            for (CashSalesListDTO.ChildSalesDetailListBean sale : sales) left += Double.parseDouble(sale.quantity);
            savedNow.get(i).setQuantity(sales.isEmpty() ? null : String.valueOf(left));
            savedMeanwhile |= !sales.isEmpty();
          }
          // When nothing was added meanwhile, the key becomes empty, so the next run stops at the
          // quantity check.
          editor.putString("spSavedCashSales", savedMeanwhile ? new Gson().toJson(savedNow) : "").apply();
          deleteBackupFile();
          System.out.println("WORKING: success finished");
          return Result.success();
        }

      } catch (ExecutionException e) {
        e.printStackTrace();
        return Result.failure();
      } catch (InterruptedException e) {
        e.printStackTrace();
        return Result.failure();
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
    // getMonth() is treated as zero-based: 2 gives "03" and 10 gives "11".
    int correctMonth = dateFields.getMonth() + 1;
    String monthPerfect;
    if (correctMonth > 9) {
      monthPerfect = String.valueOf(correctMonth);
    } else
      monthPerfect = "0" + correctMonth;
    // Only the month is padded; a day of 5 stays "5".
    String currentDate = dateFields.getYear() + "-" + monthPerfect + "-" + dateFields.getDay();
    return currentDate;
  }

  /**
   * Removes ERP_Demo/Cashbackupfile from external storage. It returns true only if the file
   * existed and was deleted, and doWork ignores the result.
   */
  public final boolean deleteBackupFile() {
    File storagePath = new File(Environment.getExternalStorageDirectory().toString() + "/ERP_Demo");
    File backupFile = new File(storagePath, "Cashbackupfile");
    if (backupFile.exists()) {
      return backupFile.delete();
    }
    return false;
  }
}
