/*
 * Builds the launcher screen: the toolbar becomes the action bar, a ViewPager gets a PagerAdapter,
 * and two listeners link the pager and the TabLayout. Swiping the pager selects the matching tab,
 * and selecting a tab moves the pager.
 */
package com.cynodor.emojistickers;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher: the four sticker tabs of PagerAdapter, with tabs and pager kept in step both ways.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The page count passed to PagerAdapter is the number of tabs already declared in the
        // layout, not a fixed number.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
