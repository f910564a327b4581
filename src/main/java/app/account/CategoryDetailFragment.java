/*
 * Shows the products of one category, named by the "itemName" argument, using only the local
 * tbl_inventory_category table. onCreateView looks up that category's row, parses the JSON array
 * stored in it into product beans with Gson, and shows them in a RecyclerView with a header and a
 * search bar. If no products were read, it shows a no-data view instead. Typing in the search
 * field filters the product adapter through CategorySearchWatcher. No network request is made, so
 * the category data must already be stored.
 */
package app.account;

import common.util.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapters.ProductsAdapter;
import app.database.schema.DatabaseHelper;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.InventoryDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryDetailFragment extends Fragment {

    /**
     * Read from the "itemName" argument; it stays null when the fragment has no arguments.
     */
    public String categoryName;

    public Context context;
    public RecyclerView recyclerView;
    public View rootView;
    public LinearLayout headerLayout;
    public LinearLayout noDataLayout, searchLayout;
    /**
     * Stays null when no products were read; CategorySearchWatcher checks for that.
     */
    public ProductsAdapter adapter;
    public EditText searchField;

    public CategoryDetailFragment() {

    }

    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        if (getArguments() != null) {
            categoryName = getArguments().getString("itemName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstance) {
        rootView = inflate.inflate(R.layout.fragment_category_detail, container, false);

        context = rootView.getContext();

        recyclerView = rootView.findViewById(R.id.rVProductList);
        noDataLayout = rootView.findViewById(R.id.lLNoData);
        headerLayout = rootView.findViewById(R.id.lLHeader);
        searchLayout = rootView.findViewById(R.id.lLSearch);
        searchField = rootView.findViewById(R.id.eTSearch);

        // The hint is set only when a category name was given.
        if(categoryName!=null)
            searchField.setHint("Search " + categoryName);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        List<InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean> products = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        // String.valueOf turns a null name into the text "null", because a null bind argument
        // would make the query throw.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_inventory_category WHERE COLUMN_IN_CATEGORY_NAME = ?",
                new String[]{String.valueOf(categoryName)});
        // With no matching row no products are read, so the no-data view shows.
        boolean found = cursor.moveToFirst();
        try {
            // the third column holds the category's products as a JSON array
            JSONArray array = new JSONArray(found ? cursor.getString(2) : "[]");
            com.google.gson.Gson parser = new com.google.gson.Gson();
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into JSON text and mapped by Gson onto the product
                // bean.
                products.add(parser.fromJson(array.getJSONObject(i).toString(),
                        InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(context);
        }
        // The cursor and database are closed before the views are filled; the list holds parsed
        // objects, so nothing reads the cursor afterwards.
        cursor.close();
        database.close();
        helper.close();

        // One or more products shows the list, header and search bar; none shows only the no-data
        // view.
        if (products.size() > 0) {
            RecyclerView.LayoutManager layoutMgr = new LinearLayoutManager(this.context);
            adapter = new ProductsAdapter(this.context, products);

            recyclerView.setLayoutManager(layoutMgr);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }

        // The watcher is added even with no adapter; its null check then makes typing do nothing.
        searchField.addTextChangedListener(new CategorySearchWatcher(this));

        return rootView;
    }


}
