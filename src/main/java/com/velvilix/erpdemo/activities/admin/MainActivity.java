/*
 * Shows a toolbar titled "eLekha" above a tab bar with two pages, Client and Supplier. Each page
 * is a fragment held in a pager, and the tab bar is bound to that pager.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.list.adapters.TabPagerAdapter;
import app.account.ClientFragment;
import app.account.SupplierListFragment;

import com.velvilix.erpdemo.R;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {

    public void setupViewPager() {

        TabLayout tabLayout;
        ViewPager viewPager;

        tabLayout = findViewById(R.id.tLMain);
        viewPager = findViewById(R.id.vPMain);
        // Fragments and titles are added in matching order, so the title at index i labels the
        // fragment at index i.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.fragments.add(new ClientFragment());
        tabPagerAdapter.titles.add("Client");

        tabPagerAdapter.fragments.add(new SupplierListFragment());
        tabPagerAdapter.titles.add("Supplier");

        viewPager.setAdapter(tabPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments created while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupToolbar();
        setupViewPager();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to call here because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setTitle("eLekha");
    }

}
