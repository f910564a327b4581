/*
 * Shows the inventory of the office whose id is stored in shared preferences, as a paged,
 * searchable table. fetchItems opens the loading dialog and sends an ApiRequest built with
 * InventorySyncResponseHandler and InventoryErrorHandler, both given this activity.
 * onItemsResponse flattens the category, sub-category and item levels of the reply into one row
 * list, cuts it into pages of 50 and hands one page to showItems. showItems rebuilds the table,
 * sizes the header to match and closes the dialog. The paging buttons change pageIndex and fetch
 * the whole inventory again, and the search box filters the rows of the current page.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import admin.callbacks.InventoryErrorHandler;
import admin.callbacks.InventorySyncResponseHandler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.InventoryDTO;
import com.velvilix.erpdemo.dto.InventoryTableDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryActivity extends AppCompatActivity {
    public String officeId;
    public RequestQueue requestQueue;
    public AlertDialog loadingDialog;
    public ImageView previousButton, nextButton, rotateButton;
    public TextView pageDescription;
    /**
     * Rows split into pages of rowCount items; it is filled only when more than rowCount rows
     * arrive.
     */
    public List<List<InventoryTableDTO>> pages;
    /**
     * pageItems is what the table shows when the search box is empty, and allItems is what the
     * search scans. Both are set to the same list, the current page.
     */
    public List<InventoryTableDTO> pageItems, allItems;
    public String loadingMessage;
    public TableLayout itemTable;
    public HorizontalScrollView horizontalScroll;
    public ScrollView tableScroll;
    /**
     * Zero-based index of the page to show. The paging buttons change it before refetching, and
     * onItemsResponse reads it to choose which page to display.
     */
    public int pageIndex = 0;
    /**
     * Kept as a double because it comes from a division that may leave a fraction before it is
     * rounded up.
     */
    public double pageCount = 0;
    public InventoryActivity self = this;
    public LinearLayout noDataLayout, searchLayout;
    public EditText searchField;
    /**
     * Rows per page.
     */
    private static final int rowCount = 50;

    /**
     * Enables the arrows from pageIndex and pages.size(). On the last page next is off, and
     * previous is on only if there is an earlier page. On the first page previous is off, and
     * anywhere in between both are on.
     */
    public static void updatePageButtons(InventoryActivity activity) {
        if (activity.pageIndex + 1 == activity.pages.size()) {
            activity.nextButton.setEnabled(false);
            activity.previousButton.setEnabled(activity.pageIndex > 0);
        } else if (activity.pageIndex == 0) {
            activity.previousButton.setEnabled(false);
            activity.nextButton.setEnabled(true);
        } else {
            activity.previousButton.setEnabled(true);
            activity.nextButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);

        Toolbar toolbar = findViewById(R.id.toolbarInventory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        self.setTitle("Inventory");

        initViews();
        fetchItems();
    }

    // fetches inventory items
    public void fetchItems() {
        // The dialog opened here is closed in this class by showItems or by the empty-result
        // branch of onItemsResponse. The office id from preferences is appended to the endpoint,
        // and AppUtils.applyRetryPolicy is applied before the request joins the queue.
        loadingDialog.show();
        ApiRequest request = new ApiRequest(ApiEndpoints.inventoryTreeUrl + officeId,
                new InventorySyncResponseHandler(this),
                new InventoryErrorHandler(this));
        AppUtils.applyRetryPolicy(request);
        requestQueue.add(request);
    }


    @SuppressLint("SetTextI18n")
    public final void showItems(List<InventoryTableDTO> response) {
        System.out.println("final show list:: " + response.size());
        // Clearing first lets this be called again on each search keystroke without stacking old
        // rows.
        itemTable.removeAllViews();
        for (int i = 0; i < response.size(); i++) {
            final TableRow tableRow = (TableRow) LayoutInflater.from(self).inflate(R.layout.table_row_inventory, null);

            // Rows alternate between two background colours by index parity: even positions are
            // almost white and odd ones light gray.
            tableRow.setBackgroundColor(ContextCompat.getColor(self,
                    i % 2 == 0 ? R.color.almostWhite : R.color.lightGray));

            ((TextView) tableRow.findViewById(R.id.tVItemName)).setText(response.get(i).getItemName());
            ((TextView) tableRow.findViewById(R.id.tVItemSubCategory)).setText(response.get(i).getSubCategoryName());
            ((TextView) tableRow.findViewById(R.id.tVItemCategory)).setText(response.get(i).getCategoryName());
            ((TextView) tableRow.findViewById(R.id.tVItemQuantity)).setText(response.get(i).getAvailableQty() + "");
            ((TextView) tableRow.findViewById(R.id.tVItemMeasurementUnit)).setText(response.get(i).getMeasurementUnit());

            // Copied into final locals so the click listener can capture them. Tapping a row opens
            // the stock ledger for that item, passing its id as "itemCode" along with its name.
            final String itemName = response.get(i).getItemName();
            final String itemId = String.valueOf(response.get(i).getItemId());

            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getBaseContext(), StockLedgerWithValuesActivity.class);
                    intent.putExtra("itemCode", itemId);
                    intent.putExtra("itemName", itemName);
                    startActivity(intent);
                }
            });

            itemTable.addView(tableRow);
        }


        // The header reuses the body's row layout, so its cells share column positions and view
        // ids with every data row.
        final TableRow tableRowHeader = (TableRow) LayoutInflater.from(self).inflate(R.layout.table_row_inventory, null);

        tableRowHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        setHeaderCell(R.id.tVItemName, "Name", tableRowHeader);
        setHeaderCell(R.id.tVItemSubCategory, "Sub-Category", tableRowHeader);
        setHeaderCell(R.id.tVItemCategory, "Category", tableRowHeader);
        setHeaderCell(R.id.tVItemQuantity, "Qty", tableRowHeader);
        setHeaderCell(R.id.tVItemMeasurementUnit, "Unit", tableRowHeader);

        loadingDialog.dismiss();

        // For Dynamically sizing each row of TableLayout according to width
        for (int i = 0; i < tableRowHeader.getChildCount(); i++) {
            View headerCell = tableRowHeader.getChildAt(i);
            headerCell.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int maxWidth = headerCell.getMeasuredWidth();
            int height = 0;
            for (int j = 0; j < itemTable.getChildCount(); j++) {
                View cell = ((TableRow) itemTable.getChildAt(j)).getChildAt(i);
                TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) cell.getLayoutParams();
                cell.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                height = headerCell.getMeasuredHeight();
                int margins = layoutParams.leftMargin + layoutParams.rightMargin;
                int width = cell.getMeasuredWidth() + margins;
                if (width < maxWidth) {
                    cell.setLayoutParams(new TableRow.LayoutParams(maxWidth, height));
                } else {
                    maxWidth = width;
                }

            }
            headerCell.setLayoutParams(new TableRow.LayoutParams(maxWidth, 80));
        }

        // clear header layout before adding the header row
        TableLayout headerTableLayout = findViewById(R.id.tableHeader);
        // The header goes into its own table, R.id.tableHeader, and is cleared first so that
        // repeated calls keep a single header row.
        headerTableLayout.removeAllViews();
        headerTableLayout.addView(tableRowHeader);

        // Both scroll containers are shown once a table has been drawn; the empty-result branch of
        // onItemsResponse hides the horizontal one instead.
        tableScroll.setVisibility(View.VISIBLE);
        horizontalScroll.setVisibility(View.VISIBLE);
    }

    public final void setHeaderCell(int textViewId, String text, TableRow tableRowHeader) {
        TextView textView = tableRowHeader.findViewById(textViewId);
        // Header labels are drawn in white on the primary-colour background set in showItems.
        textView.setTextColor(self.getResources().getColor(R.color.white));
        textView.setText(text);
    }

    @SuppressLint("SetTextI18n")
    public void onItemsResponse(JSONObject response) throws JSONException {
        // Any status other than "1" skips parsing and goes to AppUtils.showGenericError.
        if (response.getString("status").equals("1")) {
            // Each element of "itemList" is converted to an InventoryDTO by passing its JSON
            // string through Gson.
            List<InventoryDTO> inventoryDTOList = new ArrayList<>();
            JSONArray itemList = response.getJSONArray("itemList");
            for (int i = 0; i < itemList.length(); i++) {
                InventoryDTO itemDto = new Gson().fromJson(itemList.getJSONObject(i)
                        .toString(), InventoryDTO.class);
                inventoryDTOList.add(itemDto);
            }

            if (inventoryDTOList.size() > 0) {
                // Flattens three levels. Each top-level object supplies the category name, each of
                // its category detail entries supplies the sub-category name, and each item under
                // that entry becomes one table row carrying both names.
                List<InventoryTableDTO> itemRows = new ArrayList<>();
                for (int j = 0; j < inventoryDTOList.size(); j++) {
                    InventoryDTO inventoryDTO = inventoryDTOList.get(j);
                    List<InventoryDTO.CategoryDetailsResponsesBean> categoryDetailsResponses = inventoryDTO.getCategoryDetailsResponses();
                    for (int k = 0; k < categoryDetailsResponses.size(); k++) {
                        InventoryDTO.CategoryDetailsResponsesBean categoryDetailsResponsesBean = categoryDetailsResponses.get(k);
                        List<InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean> itemMasterList = categoryDetailsResponsesBean.getItemMasterUnderCategoryListResponses();
                        for (int l = 0; l < itemMasterList.size(); l++) {
                            InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean itemMasterListBean = itemMasterList.get(l);
                            InventoryTableDTO inventoryTableDTO = new InventoryTableDTO();
                            inventoryTableDTO.setItemName(itemMasterListBean.getItemName());
                            inventoryTableDTO.setItemCode(itemMasterListBean.getItemCode());
                            inventoryTableDTO.setAvailableQty(itemMasterListBean.getAvailableQty());
                            inventoryTableDTO.setItemId(itemMasterListBean.getItemId());
                            inventoryTableDTO.setMeasurementUnit(itemMasterListBean.getMeasurementUnit());
                            inventoryTableDTO.setSubCategoryName(categoryDetailsResponsesBean.getItemCategoryDetailName());
                            inventoryTableDTO.setCategoryName(inventoryDTO.getName());
                            itemRows.add(inventoryTableDTO);
                        }
                    }
                }
                // Lists of up to rowCount rows are shown as one page with the arrows hidden;
                // larger ones are paged.
                if (itemRows.size() > rowCount) {
                    double listCount = itemRows.size();
                    System.out.println("totalCount:: " + listCount);
                    int fullPageCount = itemRows.size() / rowCount;
                    System.out.println("fullPageCount:: " + fullPageCount);
                    // Rounds the page count up. 120 rows give 2 full pages and a fraction of 2.4,
                    // so the 0.4 is dropped and one is added for 3 pages. 100 rows give exactly
                    // 2.0 and stay at 2.
                    pageCount = listCount / rowCount;
                    System.out.println("listCount:: " + pageCount);
                    if (pageCount > fullPageCount) {
                        double decimalPart = pageCount - fullPageCount;
                        pageCount = pageCount - decimalPart;
                        pageCount++;
                    } else pageCount = fullPageCount;
                    System.out.println("finalPageCount:: " + pageCount);
                    pages = new ArrayList<>();
                    int min = 0;
                    int max = rowCount;
                    // Every page except the last takes the window [min, max) and then moves it
                    // forward by rowCount. The last page starts at max - rowCount and runs to the
                    // end of the list, so 120 rows give 0-49, 50-99 and 100-119.
                    for (int m = 0; m < pageCount; m++) {
                        List<InventoryTableDTO> list = new ArrayList<>();
                        if (m == pageCount - 1) {
                            min = max - rowCount;
                            max = itemRows.size();
                            for (int n = min; n < max; n++) {
                                list.add(itemRows.get(n));
                            }
                            pages.add(list);
                        } else {
                            for (int n = min; n < max; n++) {
                                list.add(itemRows.get(n));
                            }
                            pages.add(list);
                            min = max;
                            max += rowCount;
                        }
                    }
                    // The page at pageIndex is shown, so after a paging button refetches, the
                    // rebuilt pages list is read at the new index.
                    List<InventoryTableDTO> firstPage = pages.get(pageIndex);
                    showItems(firstPage);
                    pageItems = firstPage;
                    // Search scans allItems, which here holds only the current page, so filtering
                    // does not reach rows on other pages.
                    allItems = firstPage;
                    // setting text description for pagination
                    int pageNumber = pageIndex + 1;
                    pageDescription.setText("Page " + pageNumber + " of " + pages.size());
                } else {
                    showItems(itemRows);
                    pageItems = itemRows;
                    allItems = itemRows;
                    pageDescription.setText("Page 1 of 1 ");
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
                // Search is wired only once rows exist, because its listener reads allItems and
                // pageItems.
                setupSearch();
            } else {
                // With no items the loading dialog is closed here, since showItems, which normally
                // closes it, is not called.
                loadingDialog.dismiss();
                noDataLayout.setVisibility(View.VISIBLE);
                horizontalScroll.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showGenericError(self);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the orientation opposite to the current one, and the activity stays in it until the
     * button is pressed again.
     */
    public void toggleOrientation() {
        // hide search bar when switching to landscape, show it again in portrait
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            searchLayout.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initViews() {
        // initialize views and declare variable
        noDataLayout = findViewById(R.id.lLNoData);
        searchField = findViewById(R.id.eTSearchInventory);

        // initialize relevant variables
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(self);
        requestQueue = AppUtils.getRequestQueue(self);
        // The office id read here is appended to the inventory endpoint in fetchItems.
        officeId = preferences.getString("spOfficeId", "");
        itemTable = findViewById(R.id.tableLItemDetails);
        horizontalScroll = findViewById(R.id.scrollMain);
        tableScroll = findViewById(R.id.sVTable);
        previousButton = findViewById(R.id.iVPrevious);
        nextButton = findViewById(R.id.iVNext);
        pageDescription = findViewById(R.id.tVPageDescription);
        rotateButton = findViewById(R.id.iVRotateInventory);
        searchLayout = findViewById(R.id.lLSearch);
        loadingMessage = "Fetching inventory...";
        loadingDialog = AppUtils.createProgressDialog(self, loadingMessage);

        // hide soft keyboard if needed
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Paging starts at the first page, so previous begins disabled.
        previousButton.setEnabled(false);

        // set on click listeners
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next and previous change pageIndex, update the arrows, then fetch the whole
                // inventory again instead of reusing the pages already built.
                pageIndex++;
                updatePageButtons(self);
                fetchItems();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex--;
                updatePageButtons(self);
                fetchItems();
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientation();
            }
        });
    }

    // inventory search items filter
    public void setupSearch() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query keeps rows whose item name, category name or sub-category name
                // starts with it, ignoring case. The else-if chain adds each row at most once, and
                // an empty query restores pageItems. For example, "ste" matches an item named
                // Steel Rod.
                List<InventoryTableDTO> filterItem = new ArrayList<>();
                if (s != null && s.length() > 0) {
                    for (int i = 0; i < allItems.size(); i++) {
                        InventoryTableDTO inventoryTableDTO = allItems.get(i);
                        if (inventoryTableDTO.getItemName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filterItem.add(allItems.get(i));
                        } else if (inventoryTableDTO.getCategoryName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filterItem.add(allItems.get(i));
                        } else if (inventoryTableDTO.getSubCategoryName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filterItem.add(allItems.get(i));
                        }
                    }
                } else filterItem = pageItems;
                showItems(filterItem);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
