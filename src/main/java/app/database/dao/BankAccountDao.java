/*
 * Reads and writes rows of the tbl_account_bank table created by DatabaseHelper, mapping each row
 * to an AccountsDTO. Each public method opens its own connection through the helper, does one
 * query or insert, and closes both the database and the helper before returning, so calls need no
 * setup order beyond construction.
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

public class BankAccountDao {

    public SQLiteDatabase database;
    /**
     * Order matters: search reads values by position in this array, so index 0 (_ID) is skipped
     * and indexes 1 to 7 feed the setters in turn.
     */
    public final String[] columns = { "_ID", "COLUMN_ACC_NAME", "COLUMN_ACC_ID", "COLUMN_ACC_NUM", "COLUMN_PAN_NUM", "COLUMN_CLOSING_BALANCE", "COLUMN_CON_NUM", "COLUMN_ADDRESS",};
    public DatabaseHelper dbHelper;

    public BankAccountDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns every row, ordered by the clause TextJoiner builds from sortColumn, a space and
     * sortDirection; on an empty table moveToFirst finds no row, isAfterLast is already true and
     * the list comes back empty.
     */
    public List<AccountsDTO> search(String sortColumn, String sortDirection) {
        this.database = this.dbHelper.getReadableDatabase();

        List<AccountsDTO> results = new ArrayList<>();

        Cursor cursor = this.database.query("tbl_account_bank", columns, null, null, null, null, TextJoiner.join(sortColumn, " ", sortDirection));

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AccountsDTO item = new AccountsDTO();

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

    public void insert(AccountsDTO item) {
        this.database = this.dbHelper.getWritableDatabase();

        ContentValues updateValues = new ContentValues();

        // No _ID value is put, so SQLite assigns it as the INTEGER PRIMARY KEY.
        updateValues.put("COLUMN_ACC_NAME", item.getAccName());
        updateValues.put("COLUMN_ACC_ID", item.getAccId());
        updateValues.put("COLUMN_ACC_NUM", item.getAccNo());
        updateValues.put("COLUMN_PAN_NUM", item.getPanNo());
        updateValues.put("COLUMN_CLOSING_BALANCE", item.getClosingBalance());
        updateValues.put("COLUMN_CON_NUM", item.getContactNumber());
        updateValues.put("COLUMN_ADDRESS", item.getAddress());

        try {
            // The finally block closes the connection and helper even when insert throws.
            this.database.insert("tbl_account_bank", null, updateValues);
        } finally {
            this.database.close();
            this.dbHelper.close();
        }
    }
}
