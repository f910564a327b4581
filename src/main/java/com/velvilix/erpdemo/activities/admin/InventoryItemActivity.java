/*
 * Shows one tab for each name in the JSON array passed as the "inItemNames" extra. Each tab holds
 * a CategoryDetailFragment that receives its name as the "itemName" argument, under a toolbar
 * titled with the "inName" extra. Leaving the screen by the back key or the up arrow empties the
 * tbl_inventory_category table before the activity closes.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.list.adapters.TabPagerAdapter;
import app.database.schema.DatabaseHelper;
import app.account.CategoryDetailFragment;

import com.velvilix.erpdemo.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class InventoryItemActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // Every row of tbl_inventory_category is deleted before the normal back handling runs, and
        // the database is closed right after.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        db.execSQL("DELETE FROM tbl_inventory_category");
        db.close();
        super.onBackPressed();
    }

    public void setupViewPager() {
        TabLayout itemsTabs = findViewById(R.id.tabsCatItems);
        ViewPager itemsPager = findViewById(R.id.vPCatItems);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        try {
            // A malformed extra stops the loop, so tabs already built are kept and AppUtils.showGenericError is called.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("inItemNames"));
            for (int i = 0; i < jsonArray.length(); i++) {
                Fragment fragment;
                String tabTitle = jsonArray.getString(i);
                fragment = new CategoryDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("itemName", tabTitle);
                fragment.setArguments(bundle);
                // Fragments and titles are added at matching positions, so tab i shows fragment i
                // with title i.
                adapter.fragments.add(fragment);
                adapter.titles.add(tabTitle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(this);
        }
        itemsPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // recreated while swiping.
        itemsPager.setOffscreenPageLimit(2);
        itemsTabs.setupWithViewPager(itemsPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_item);

        setupToolbar();
        setupViewPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also clears the category table.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("inName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
