/*
 * Persists supplier records in tbl_client_supplier as CustomerSupplierDTO objects, mirroring
 * CustomerDao column for column but against its own table. Each of search and insert gets a
 * readable or writable database from the helper, performs one operation, and closes the database
 * and the helper, so no connection outlives a call.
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

public class SupplierDao {

    public SQLiteDatabase database;
    /**
     * Names and order match the account-table layout DatabaseHelper creates; the read loop relies
     * on these positions.
     */
    public final String[] columns = { "_ID", "COLUMN_ACC_NAME", "COLUMN_ACC_ID", "COLUMN_ACC_NUM", "COLUMN_PAN_NUM", "COLUMN_CLOSING_BALANCE", "COLUMN_CON_NUM", "COLUMN_ADDRESS",};
    public DatabaseHelper dbHelper;

    public SupplierDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns one DTO per row in cursor order, which follows the sort clause built from sortColumn
     * and sortDirection.
     */
    public List<CustomerSupplierDTO> search(String sortColumn, String sortDirection) {
        this.database = this.dbHelper.getReadableDatabase();

        List<CustomerSupplierDTO> results = new ArrayList<>();

        Cursor cursor = this.database.query("tbl_client_supplier", columns, null, null, null, null, TextJoiner.join(sortColumn, " ", sortDirection));

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            CustomerSupplierDTO item = new CustomerSupplierDTO();

            item.setAccName(cursor.getString(1));
            item.setAccId(cursor.getInt(2));
            item.setAccNo(cursor.getString(3));
            item.setPanNo(cursor.getString(4));
            // COLUMN_CLOSING_BALANCE is declared TEXT, so under SQLite type affinity a number
            // written there is stored as text and getDouble converts it back.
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

        // Every column but _ID is set, leaving the key for SQLite to assign.
        updateValues.put("COLUMN_ACC_NAME", item.getAccName());
        updateValues.put("COLUMN_ACC_ID", item.getAccId());
        updateValues.put("COLUMN_ACC_NUM", item.getAccNo());
        updateValues.put("COLUMN_PAN_NUM", item.getPanNo());
        updateValues.put("COLUMN_CLOSING_BALANCE", item.getClosingBalance());
        updateValues.put("COLUMN_CON_NUM", item.getContactNumber());
        updateValues.put("COLUMN_ADDRESS", item.getAddress());

        try {
            this.database.insert("tbl_client_supplier", null, updateValues);
        } finally {
            this.database.close();
            this.dbHelper.close();
        }
    }
}
