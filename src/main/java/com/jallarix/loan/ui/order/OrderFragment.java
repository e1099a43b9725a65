/*
 * Hosts the order screen: three tabs, each an OrderListFragment for one order state, paged in a
 * ViewPager under a header with a count, label and divider per tab. initViews wires the header,
 * login prompt and pager once per cached root view. onResume checks the session: it either builds
 * the pager on the first logged-in resume or shows the login prompt and opens LoginActivity. A tab
 * click moves the pager through TabClickListener, and onPageSelected then moves the highlight
 * colors and visible divider to that index, while list fragments report counts through the shared
 * CountsUpdater.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseFragment;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.util.PopAdManager;
import com.jallarix.loan.widget.ErrorLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * These start as tab 0's views and onPageSelected repoints them to the selected tab's views,
     * so they always hold the highlighted tab.
     */
    private TextView ongoingCountView;
    private TextView ongoingStateView;
    private View ongoingDivider;
    private View explainView;
    private View statusBar;
    /**
     * Top padding from the layout, read once, so onStart sets base plus status bar height and does
     * not add to its own result on each start.
     */
    private int statusBarBasePadding;

    ViewPager pager;
    private OrderPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Indexed by pager position: 0 ongoing, 1 complete, 2 terminated. TabClickListener,
     * onPageSelected and CountsUpdater all rely on this order, and countViews is package-visible
     * for CountsUpdater.
     */
    TextView[] countViews = new TextView[3];
    private TextView[] stateViews = new TextView[3];
    private View[] dividerViews = new View[3];

    private ErrorLayout errorLayout;

    private int colorDark = Color.parseColor("#3F3F3F");
    private int colorSelected = Color.parseColor("#fe6246");
    private int colorGray = Color.parseColor("#999999");
    /**
     * Created in initViews and released in onDestroy; onResume asks it whether a user is logged
     * in.
     */
    private ProfileManager userSession;

    /**
     * Kept across onCreateView calls so that initViews runs only once per fragment instance.
     */
    private View rootView;

    /**
     * Runs from onCreateView, before onResume reads errorLayout and explainView.
     */
    private void initViews(View rootView) {
        userSession = new ProfileManager(null);

        statusBar = rootView.findViewById(R.id.status_bar_bg);
        statusBarBasePadding = statusBar.getPaddingTop();

        errorLayout = (ErrorLayout) rootView.findViewById(R.id.no_login_layout);
        errorLayout.setErrorImg(R.mipmap.emptypage_icon_login);
        errorLayout.setErrorMsg("您还没有登录，请先登录!");
        errorLayout.setFixActionTitle("登录/注册");
        errorLayout.setFixActionLisener(new LoginClickListener(OrderFragment.this));

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
        rootView.findViewById(R.id.order_tab_ongoing).setOnClickListener(tabClickListener);
        rootView.findViewById(R.id.order_tab_termination).setOnClickListener(tabClickListener);
        rootView.findViewById(R.id.order_tab_complete).setOnClickListener(tabClickListener);
        // Tab 0 starts selected. Its views fill both the arrays and the highlight fields and take
        // colorSelected and colorDark below, while tabs 1 and 2 start gray.
        countViews[0] = ongoingCountView = (TextView) rootView.findViewById(R.id.tab_ongoing_count);
        stateViews[0] = ongoingStateView = (TextView) rootView.findViewById(R.id.tab_ongoing_state);
        dividerViews[0] = ongoingDivider = rootView.findViewById(R.id.tab_ongoing_divider);
        countViews[1] = (TextView) rootView.findViewById(R.id.tab_complete_count);
        countViews[1].setTextColor(colorGray);
        stateViews[1] = (TextView) rootView.findViewById(R.id.tab_complete_state);
        stateViews[1].setTextColor(colorGray);
        dividerViews[1] = rootView.findViewById(R.id.tab_complete_divider);
        countViews[2] = (TextView) rootView.findViewById(R.id.tab_termination_count);
        countViews[2].setTextColor(colorGray);
        stateViews[2] = (TextView) rootView.findViewById(R.id.tab_termination_state);
        stateViews[2].setTextColor(colorGray);

        dividerViews[2] = rootView.findViewById(R.id.tab_termination_divider);
        ongoingCountView.setTextColor(colorSelected);
        ongoingStateView.setTextColor(colorDark);

        explainView = rootView.findViewById(R.id.order_explain);
        explainView.setOnClickListener(new ExplainClickListener(OrderFragment.this));
    }

    private void setupPager() {
        // Clearing first keeps the list at three pages if this runs again.
        fragments.clear();

        OrderListFragment tab0 = new OrderListFragment();
        // All three tabs share countsUpdater, and the state strings match the keys it reads.
        tab0.setTotalListener(countsUpdater);
        tab0.setOrderState("进行中");
        OrderListFragment tab1 = new OrderListFragment();
        tab1.setTotalListener(countsUpdater);
        tab1.setOrderState("已成交");
        OrderListFragment tab2 = new OrderListFragment();
        tab2.setTotalListener(countsUpdater);
        tab2.setOrderState("已终止");

        fragments.add(tab0);
        fragments.add(tab1);
        fragments.add(tab2);

        // Uses the child fragment manager because the pages live inside this fragment.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, container, false);
            initViews(rootView);
        }
        // The cached root view may still be attached to an old container
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userSession.release();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: going from tab 0 to 2 hides divider 0 and grays count and state 0, then shows
        // divider 2 and colors its count colorSelected and its state colorDark. The position must
        // be 0 to 2.
        ongoingDivider.setVisibility(View.INVISIBLE);
        ongoingDivider = dividerViews[position];
        ongoingDivider.setVisibility(View.VISIBLE);
        ongoingCountView.setTextColor(colorGray);
        ongoingStateView.setTextColor(colorGray);
        ongoingCountView = countViews[position];
        ongoingStateView = stateViews[position];
        ongoingCountView.setTextColor(colorSelected);
        ongoingStateView.setTextColor(colorDark);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userSession.isLoggedIn()) {
            errorLayout.setVisibility(View.GONE);
            explainView.setVisibility(View.VISIBLE);

            // pagerAdapter stays null until the first logged-in resume, so the pages are built
            // once; while logged out the pager has no adapter.
            if (pagerAdapter == null)
                setupPager();
        } else {
            explainView.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        // Not logged in: open the login screen right away
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            // This check runs on every resume, so coming back from LoginActivity while still
            // logged out opens it again.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a MainActivity host supplies the status bar height; with any other host the padding
        // is left as it is.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();

            if (statusBar != null)
                statusBar.setPadding(statusBar.getPaddingLeft(), statusBarHeight + statusBarBasePadding,
                        statusBar.getPaddingRight(), statusBar.getPaddingBottom());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears PopAdManager's pending entries for "2" whenever this screen stops.
        PopAdManager.getInstance().clearPending("2");
    }

    /**
     * Field initializers run before onCreateView, so both listeners exist by the time initViews
     * and setupPager use them.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(OrderFragment.this);

    private CountsListener countsUpdater = new CountsUpdater(OrderFragment.this);
}
