/*
 * Shows an About Us screen with two swipeable tabs: an OrganizationFragment titled "Organization",
 * then an AboutElekhaFragment titled "eLekha", both held by one TabPagerAdapter. The back arrow
 * image is wired to AboutUsBackClickListener for this activity, and the hardware back key goes
 * through onBackPressed.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.list.adapters.TabPagerAdapter;
import app.account.AboutElekhaFragment;
import app.account.OrganizationFragment;
import admin.callbacks.AboutUsBackClickListener;

import com.velvilix.erpdemo.R;
import com.google.android.material.tabs.TabLayout;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Back is routed to super.onBackPressed() instead of the default finish, in the same way as the toolbar's back
     * arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        final ImageView backArrow = (ImageView) findViewById(R.id.iVBackArrow);
        backArrow.setOnClickListener(new AboutUsBackClickListener(AboutUsActivity.this));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.vPAboutUs);
        TabLayout tabLayout = findViewById(R.id.tLAboutUs);
        OrganizationFragment organizationFragment = new OrganizationFragment();
        // Fragments and titles go into two parallel lists as matching pairs, so entry n of one
        // must stay entry n of the other; tab order follows the order of these adds.
        adapter.fragments.add(organizationFragment);
        adapter.titles.add("Organization");
        AboutElekhaFragment aboutElekhaFragment = new AboutElekhaFragment();
        adapter.fragments.add(aboutElekhaFragment);
        adapter.titles.add("eLekha");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Linking the TabLayout after the adapter is set lets it build one tab per page, named
        // from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

}
