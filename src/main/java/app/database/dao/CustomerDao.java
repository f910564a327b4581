/*
 * Stores and lists customer records in tbl_client_customer, turning each row into a
 * CustomerSupplierDTO and each DTO back into column values. search and insert each acquire a fresh
 * connection from the DatabaseHelper, use it once and close it together with the helper, so the
 * database field only holds a live handle during a call.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.schema.DatabaseHelper;
import app.util.text.format.TextJoiner;

import com.velvilix.erpdemo.dto.CustomerSupplierDTO;

import java.util.ArrayList;
import java.util.List;

public class CustomerDao {

    public SQLiteDatabase database;
    /**
     * search reads cursor columns by index, so this order must stay in step with the getString,
     * getInt and getDouble calls at positions 1 to 7.
     */
    public final String[] columns = { "_ID", "COLUMN_ACC_NAME", "COLUMN_ACC_ID", "COLUMN_ACC_NUM", "COLUMN_PAN_NUM", "COLUMN_CLOSING_BALANCE", "COLUMN_CON_NUM", "COLUMN_ADDRESS",};
    public DatabaseHelper dbHelper;

    public CustomerDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    public List<CustomerSupplierDTO> search(String sortColumn, String sortDirection) {
        this.database = this.dbHelper.getReadableDatabase();

        List<CustomerSupplierDTO> results = new ArrayList<>();

        Cursor cursor = this.database.query("tbl_client_customer", columns, null, null, null, null, TextJoiner.join(sortColumn, " ", sortDirection));

        // With no rows, moveToFirst fails and the cursor is already after the last row, so the
        // loop is skipped and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            CustomerSupplierDTO item = new CustomerSupplierDTO();

            item.setAccName(cursor.getString(1));
            item.setAccId(cursor.getInt(2));
            item.setAccNo(cursor.getString(3));
            item.setPanNo(cursor.getString(4));
            item.setClosingBalance(cursor.getDouble(5));
            item.setContactNumber(cursor.getString(6));
            item.setAddress(cursor.getString(7));

            results.add(item);

            cursor.moveToNext();
        }

        cursor.close();
        this.database.close();
        this.dbHelper.close();
        return results;
    }

    public void insert(CustomerSupplierDTO item) {
        this.database = this.dbHelper.getWritableDatabase();

        ContentValues updateValues = new ContentValues();

        // No _ID value is put; as an INTEGER PRIMARY KEY it is filled in by SQLite with the next
        // rowid.
        updateValues.put("COLUMN_ACC_NAME", item.getAccName());
        updateValues.put("COLUMN_ACC_ID", item.getAccId());
        updateValues.put("COLUMN_ACC_NUM", item.getAccNo());
        updateValues.put("COLUMN_PAN_NUM", item.getPanNo());
        updateValues.put("COLUMN_CLOSING_BALANCE", item.getClosingBalance());
        updateValues.put("COLUMN_CON_NUM", item.getContactNumber());
        updateValues.put("COLUMN_ADDRESS", item.getAddress());

        try {
            this.database.insert("tbl_client_customer", null, updateValues);
        } finally {
            this.database.close();
            this.dbHelper.close();
        }
    }
}
