/*
 * Two-page pager of lucky draw lists with a matching row of tabs. Each page is an
 * AllPennyLuckyFragment built from its position as a ParticipateType, plus the coin type read once
 * from the launch intent. Tab clicks move the pager and page changes move the tab highlight.
 * processLogics picks the starting page from the type extra.
 */
package com.hi.pejvv.ui.aPennyLucky;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.aPennyLucky.common.ParticipateType;
import com.hi.pejvv.ui.aPennyLucky.fragment.AllPennyLuckyFragment;

/**
 * 一元抽奖列表：全部 / 我参与的 两页。extras：type 为入口（1 从我的进入，先显示我参与的），
 * LuckyCoinType 为 LuckyPennyType 的值
 */
public class APennyLuckyListActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected int getContentView() {
        return R.layout.activity_a_penny_lucky_list;
    }

    @Override
    protected void initViews() {
        setFinish(getString(R.string.a_penny_lucky_list_title));
        // The array order is the page order: tab 0 is page 0, and the array length also sets the
        // adapter's page count.
        tabs = new TextView[]{findView(R.id.aPennyTabAll), findView(R.id.aPennyTabJoin)};
        final LuckyPennyType coinType = LuckyPennyType.fromValue(getIntent().getIntExtra("LuckyCoinType", 0));
        viewPager = findView(R.id.aPennyViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AllPennyLuckyFragment.newInstance(ParticipateType.fromValue(position), 0, coinType);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void processLogics(android.os.Bundle savedInstanceState) {
        // The extra defaults to 0 and goes through ParticipateType, so the page shown is the index
        // that type maps it to.
        int page = ParticipateType.fromValue(getIntent().getIntExtra("type", 0)).getValue();
        viewPager.setCurrentItem(page);
        // Called directly because ViewPager reports no page change when the requested page is
        // already current, such as page 0 at start.
        selectTab(page);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onClickNew(View v) {
        // Any view other than the first tab selects page 1.
        viewPager.setCurrentItem(v == tabs[0] ? 0 : 1);
    }
}
