/*
 * Builds the main screen: a ViewPager whose adapter makes one fragment per entry of TITLES, a
 * TabLayout bound to that pager, and two buttons that start AddMemo and SettingActivity. The tabs
 * take their labels from the adapter's page titles, so TITLES sets both how many pages there are
 * and what each tab reads.
 */
package com.quarivia.memo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The main screen: the memo, category and favourite lists in tabs, and the ways into AddMemo and
 * SettingActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order must match getItem: index 0 is the memo list, 1 the categories and 2 the
     * favourites.
     */
    static final String[] TITLES = {"یادداشت ها", "دسته ها", "علاقه مندی ها"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.MainPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 falls through to FaviorateFragment, so a fourth title would
                // show a second favourites page.
                if (position == 0) return new MainFragment();
                if (position == 1) return new CategoryFragment();
                return new FaviorateFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.MainTabs)).setupWithViewPager(pager);

        // Both buttons only start the next screen; nothing here waits for a result.
        findViewById(R.id.MainAddMemo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddMemo.class));
            }
        });
        findViewById(R.id.MainSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }
}
