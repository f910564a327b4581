/*
 * Defines the SQLite schema the DAO classes query: four tables with identical account columns and
 * two inventory tables. The helper names the database file _E_LEKHA at version 5; Android calls
 * onCreate when the file is first created and onUpgrade when a lower stored version is found, and
 * onUpgrade rebuilds the whole schema through onCreate.
 */
package app.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising this version number triggers onUpgrade on existing installs, which drops every
        // table along with its rows.
        super(context, "_E_LEKHA", null, 5);
    }

    /**
     * Runs once for a new database file; any column change here must be matched in the columns
     * arrays and cursor indexes of the DAOs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // CLIENT CUSTOMERS
        db.execSQL("CREATE TABLE tbl_client_customer (_ID INTEGER PRIMARY KEY, COLUMN_ACC_NAME TEXT, COLUMN_ACC_ID INTEGER, "
                + "COLUMN_ACC_NUM TEXT, COLUMN_PAN_NUM TEXT, COLUMN_CLOSING_BALANCE TEXT," + "COLUMN_CON_NUM TEXT," + "COLUMN_ADDRESS TEXT)");
        // CLIENT SUPPLIERS
        db.execSQL("CREATE TABLE tbl_client_supplier (_ID INTEGER PRIMARY KEY, COLUMN_ACC_NAME TEXT, COLUMN_ACC_ID INTEGER, "
                + "COLUMN_ACC_NUM TEXT, COLUMN_PAN_NUM TEXT, COLUMN_CLOSING_BALANCE TEXT," + "COLUMN_CON_NUM TEXT," + "COLUMN_ADDRESS TEXT)");
        // BANK ACCOUNTS
        db.execSQL("CREATE TABLE tbl_account_bank (_ID INTEGER PRIMARY KEY, COLUMN_ACC_NAME TEXT, COLUMN_ACC_ID INTEGER, "
                + "COLUMN_ACC_NUM TEXT, COLUMN_PAN_NUM TEXT, COLUMN_CLOSING_BALANCE TEXT," + "COLUMN_CON_NUM TEXT," + "COLUMN_ADDRESS TEXT)");
        // OFFICE ACCOUNTS
        db.execSQL("CREATE TABLE tbl_account_office (_ID INTEGER PRIMARY KEY, COLUMN_ACC_NAME TEXT, COLUMN_ACC_ID INTEGER, "
                + "COLUMN_ACC_NUM TEXT, COLUMN_PAN_NUM TEXT, COLUMN_CLOSING_BALANCE TEXT," + "COLUMN_CON_NUM TEXT," + "COLUMN_ADDRESS TEXT)");

        // INVENTORY
        // INV TREE
        db.execSQL("CREATE TABLE tbl_inventory_tree (_ID INTEGER PRIMARY KEY, COLUMN_INVENTORY_ITEM TEXT)");
        // INV CATEGORY
        db.execSQL("CREATE TABLE tbl_inventory_category (_ID INTEGER PRIMARY KEY, COLUMN_IN_CATEGORY_NAME TEXT, COLUMN_IN_CATEGORY_PRODUCTS TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table is dropped so the plain CREATE TABLE statements in onCreate, which would fail
        // on an existing table, can run; IF EXISTS lets a missing table pass.
        db.execSQL("DROP TABLE IF EXISTS tbl_client_customer");
        db.execSQL("DROP TABLE IF EXISTS tbl_client_supplier");
        db.execSQL("DROP TABLE IF EXISTS tbl_account_bank");
        db.execSQL("DROP TABLE IF EXISTS tbl_account_office");
        db.execSQL("DROP TABLE IF EXISTS tbl_inventory_tree");
        db.execSQL("DROP TABLE IF EXISTS tbl_inventory_category");
        onCreate(db);
    }

}
