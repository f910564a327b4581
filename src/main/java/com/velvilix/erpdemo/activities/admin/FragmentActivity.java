package com.velvilix.erpdemo.activities.admin;

import a.b.k.n;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.list.adapters.TabPagerAdapter;
import app.account.AccountDetailsFragment;
import app.account.ClientListFragment;
import app.account.SupplierListFragment;

import com.velvilix.erpdemo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts one screen chosen by the "fragmentName" intent extra; the extra is read without a null
 * check, so starting this activity without it fails in the switch.
 */
public class FragmentActivity extends n {

    public String fragmentName;
    public TabPagerAdapter accountsAdapter;
    public TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        g.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        tabLayout = findViewById(R.id.tLAccounts);

        // retrieve intent values
        fragmentName = getIntent().getStringExtra("fragmentName");

        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        m().c(true);
        m().d(true);
        m().a(fragmentName);

        Fragment fragment = null;
        // Only these three names are handled; any other name leaves fragment null and falls
        // through to the transaction below.
        switch (fragmentName) {
            case "Customers List":
                fragment = new ClientListFragment();
                break;
            case "Suppliers List":
                fragment = new SupplierListFragment();
                break;
            case "Accounts":
                tabLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The Accounts case needs no single fragment because its content is the two tabs built
        // here.
        if (fragmentName.equalsIgnoreCase("Accounts")) {
            accountsAdapter = new TabPagerAdapter(h());
            ViewPager viewPager = findViewById(R.id.vPAccounts);
            viewPager.setAdapter(accountsAdapter);
            tabLayout.setupWithViewPager(viewPager);

            accountsAdapter.fragmentList.add(AccountDetailsFragment.newInstance("Office Accounts"));
            accountsAdapter.titleList.add("Office Accounts");
            accountsAdapter.fragmentList.add(AccountDetailsFragment.newInstance("Bank Accounts"));
            accountsAdapter.titleList.add("Bank Accounts");
            // Called after both tabs and titles are added, so the pager picks up the full list at
            // once.
            accountsAdapter.d();
        } else {
            // The non-Accounts path adds the chosen fragment into frameLayout.
            a.l.a.s transaction = h().a();
            transaction.a(R.id.frameLayout, fragment, null, 2);
            transaction.a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
