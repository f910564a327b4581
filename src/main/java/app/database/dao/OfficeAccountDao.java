/*
 * Lists and adds office account records kept in tbl_account_office, using AccountsDTO in both
 * directions, the same DTO BankAccountDao fills from its own table. A call to search or insert
 * opens a database through the helper, runs a single query or insert, then closes database and
 * helper, so each call stands alone and the next one reopens.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.schema.DatabaseHelper;
import app.util.text.format.TextJoiner;

import com.velvilix.erpdemo.dto.AccountsDTO;

import java.util.ArrayList;
import java.util.List;

public class OfficeAccountDao {

    public SQLiteDatabase database;
    public final String[] columns = { "_ID", "COLUMN_ACC_NAME", "COLUMN_ACC_ID", "COLUMN_ACC_NUM", "COLUMN_PAN_NUM", "COLUMN_CLOSING_BALANCE", "COLUMN_CON_NUM", "COLUMN_ADDRESS",};
    public DatabaseHelper dbHelper;

    public OfficeAccountDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * sortColumn, a space and sortDirection are passed to TextJoiner, and its result becomes the
     * orderBy argument of the query.
     */
    public List<AccountsDTO> search(String sortColumn, String sortDirection) {
        this.database = this.dbHelper.getReadableDatabase();

        List<AccountsDTO> results = new ArrayList<>();

        Cursor cursor = this.database.query("tbl_account_office", columns, null, null, null, null, TextJoiner.join(sortColumn, " ", sortDirection));

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AccountsDTO item = new AccountsDTO();

            item.setAccName(cursor.getString(1));
            // Index 2 is COLUMN_ACC_ID, declared INTEGER, hence getInt; index 0, the _ID key, is
            // never read.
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

    public void insert(AccountsDTO item) {
        this.database = this.dbHelper.getWritableDatabase();

        ContentValues updateValues = new ContentValues();

        updateValues.put("COLUMN_ACC_NAME", item.getAccName());
        updateValues.put("COLUMN_ACC_ID", item.getAccId());
        updateValues.put("COLUMN_ACC_NUM", item.getAccNo());
        updateValues.put("COLUMN_PAN_NUM", item.getPanNo());
        updateValues.put("COLUMN_CLOSING_BALANCE", item.getClosingBalance());
        updateValues.put("COLUMN_CON_NUM", item.getContactNumber());
        updateValues.put("COLUMN_ADDRESS", item.getAddress());

        // Closing in finally means an exception thrown from insert still releases the connection
        // and the helper.
        try {
            this.database.insert("tbl_account_office", null, updateValues);
        } finally {
            this.database.close();
            this.dbHelper.close();
        }
    }
}
