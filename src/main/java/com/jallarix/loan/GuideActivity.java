/*
 * Shows a four-page swipeable intro before the main screen. onCreate sets the layout and calls
 * initViews, which inflates each page into pageViews and then hands the pager to GuidePagerAdapter
 * and the circle indicator. Each page keeps a GuideItemHolder as its view tag. Only the last page
 * shows a start button, with a GuideNextClickListener bound to this activity. goToNextScreen picks
 * the next activity from the saved or located city, then finishes this one.
 */
package com.jallarix.loan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.viewpagerindicator.CirclePageIndicator;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.home.ChooseCityActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Built at field init, while pageViews is still null. pageViews is filled in initViews
     * before this adapter is set on the pager.
     */
    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

    /**
     * These are package-private, not private. pageViews is built once in initViews and holds the
     * pages in display order, indexes 0 to 3.
     */
    ViewPager pager;
    CirclePageIndicator indicator;
    List<View> pageViews;

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setSwipeBackEnabled(false);
        // This builds the pages and the indicator. It must run after
        // setContentView, because it looks views up by id.
        initViews();
    }

    /**
     * The page is inflated from the application context with no parent. A pageImgId of -1 leaves
     * the foreground image as the layout has it. bgId is always applied to image_bg.
     * nextClickListener is read only when showNextButton is true, so null is fine otherwise.
     */
    private View createPageView(int pageImgId, int bgId, boolean showNextButton, View.OnClickListener nextClickListener) {
        View pageView = View.inflate(getApplicationContext(), R.layout.guide_item, null);
        // 设置图片
        if (pageImgId != -1) {
            ((ImageView) pageView.findViewById(R.id.image)).setImageResource(pageImgId);
        }
        // 设置背景图
        GuideItemHolder holder = new GuideItemHolder(this);
        holder.image = (ImageView) pageView.findViewById(R.id.image_bg);
        holder.image.setImageResource(bgId);
        // The holder is stored as the view's tag, so code that has only the page view can get its
        // background image back, as onPageScrolled does.
        pageView.setTag(holder);
        // 设置按钮
        if (showNextButton) {
            View button = pageView.findViewById(R.id.start_btn);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(nextClickListener);
        }
        return pageView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A position of -1 is skipped. Any other position must be a valid index into pageViews, or
        // get throws.
        if (position != -1) {
            GuideItemHolder holder0 = (GuideItemHolder) pageViews.get(position).getTag();
        }
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        pageViews = new ArrayList<View>();
        // All four pages pass -1, so they differ only by background. Only the fourth page gets the
        // start button.
        pageViews.add(createPageView(-1, R.mipmap.guide_1_2, false, null));
        pageViews.add(createPageView(-1, R.mipmap.guide_2_2, false, null));
        pageViews.add(createPageView(-1, R.mipmap.guide_3_2, false, null));
        pageViews.add(createPageView(-1, R.mipmap.guide_4_2, true, new GuideNextClickListener(this)));

        pager.setAdapter(pagerAdapter);
        indicator.setFillColor(Color.parseColor("#5a7bd0"));
        indicator.setPageColor(Color.parseColor("#d0dbf9"));
        // Snap makes the filled circle jump between pages instead of sliding while the user drags.
        indicator.setSnap(true);
        indicator.setStrokeWidth(0);
        // setViewPager comes first, because with this indicator the page-change listener is set on
        // the indicator, which passes the pager's events on to it.
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * There are three routes. A saved city goes to MainActivity. Otherwise, a located city whose
     * isSupport is "1" goes to MainActivity and is saved, so the next launch takes the first
     * route. Anything else goes to ChooseCityActivity.
     */
    final void goToNextScreen() {
        Intent intent = null;
        if (City.getCity(getApplicationContext()) != null) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else if (YztApplication.currentCity != null && "1".equals(YztApplication.currentCity.isSupport)) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            City.saveCity(getApplicationContext(), YztApplication.currentCity);
        } else {
            intent = new Intent(getApplicationContext(), ChooseCityActivity.class);
        }
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the next screen won't
        // return here.
        this.finish();
    }
}
