/*
 * Hosts one screen chosen by the "fragmentName" intent extra, which also becomes the toolbar
 * title. The customer and supplier list names put a single list fragment into R.id.frameLayout
 * through a fragment transaction. "Accounts" instead reveals the tab strip and fills a ViewPager
 * with two account-detail tabs. The toolbar's up arrow is routed through onBackPressed.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.list.adapters.TabPagerAdapter;
import app.account.AccountDetailsFragment;
import app.account.ClientFragment;
import app.account.SupplierListFragment;

import com.velvilix.erpdemo.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentActivity extends AppCompatActivity {

    public String fragmentName;
    public TabPagerAdapter accountsAdapter;
    public TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        tabLayout = findViewById(R.id.tLAccounts);

        // retrieve intent values
        fragmentName = getIntent().getStringExtra("fragmentName");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(fragmentName);

        Fragment fragment = null;
        // The switch picks a fragment only for the two list names; for "Accounts" it just makes
        // the hidden tab strip visible, and the pager itself is built below.
        switch (fragmentName) {
            case "Customers List":
                fragment = new ClientFragment();
                break;
            case "Suppliers List":
                fragment = new SupplierListFragment();
                break;
            case "Accounts":
                tabLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The two account tabs are added after the adapter is attached, so notifyDataSetChanged is
        // needed for the pager and its linked tab strip to pick them up. Each tab is an
        // AccountDetailsFragment given the same text as its title.
        if (fragmentName.equalsIgnoreCase("Accounts")) {
            accountsAdapter = new TabPagerAdapter(getSupportFragmentManager());
            ViewPager viewPager = findViewById(R.id.vPAccounts);
            viewPager.setAdapter(accountsAdapter);
            tabLayout.setupWithViewPager(viewPager);

            accountsAdapter.fragments.add(AccountDetailsFragment.newInstance("Office Accounts"));
            accountsAdapter.titles.add("Office Accounts");
            accountsAdapter.fragments.add(AccountDetailsFragment.newInstance("Bank Accounts"));
            accountsAdapter.titles.add("Bank Accounts");
            accountsAdapter.notifyDataSetChanged();
        } else {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
