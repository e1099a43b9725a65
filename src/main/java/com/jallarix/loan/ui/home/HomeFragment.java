/*
 * Builds and drives the loan app's home screen: a pull-to-refresh scroll page with a banner pager,
 * a product-entry pager, a rotating notice line, a rotating commission feed, tool shortcuts and a
 * recommended-product list. initViews runs once per cached root view; it wires every widget,
 * registers three broadcast receivers and starts the first load through HomePresenter, which is
 * given the same Handler that drives the timed rolls. renderHome then fills each section from a
 * HomeInfo, hiding any section whose data is absent. onStart and onStop start and cancel the
 * delayed roll and popup messages in step with visibility, and onResume re-checks login state and
 * city and retries after an error.
 */
package com.jallarix.loan.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.CirclePageIndicator;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.analytics.PreferenceStore;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.data.home.HomePresenter;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.home.BannerInfo;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.model.profile.VerifyInfo;
import com.jallarix.loan.ui.BaseFragment;
import com.jallarix.loan.ui.guide.FunctionGuideHome;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.PopAdManager;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;
import com.jallarix.loan.widget.LoanLabelView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    protected ViewGroup rootView;
    Context context;
    PullToRefreshScrollView refreshLayout;
    ErrorLayout errorLayout;
    LoadingLayout loadingLayout;
    View titleLayout;
    TextView titleView;
    View verifyTipLayout;
    ConfirmDialog verifyDialog;
    private TextView verifyTipView;
    HomeInfo homeInfo;
    private HomePresenter presenter;
    private ProfileManager userManager;
    private PreferenceStore cityManager;
    /**
     * Static, so one verification result is shared by every instance of this fragment; loadHome
     * clears it when no user is logged in.
     */
    public static VerifyInfo verifyInfo;
    private TextView cityView;
    private TextView registerView;
    private ImageView phoneView;
    private View bannerLayout;
    private CirclePageIndicator bannerIndicator;
    ViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    private ArrayList<BannerInfo> banners;
    private TextView totalAmountView;

    private ImageView cardLoanView;

    private View noticeLayout;
    TextSwitcher noticeSwitcher;

    private View productEntryLayout;
    private ViewPager terracePager;
    private CirclePageIndicator terraceIndicator;
    private ArrayList<HomeInfo.Terrace> terraces;
    private TerracePagerAdapter terraceAdapter;
    private ImageView classroomView;

    private View commissionLayout;
    private View commissionSwitcherLayout;
    ViewSwitcher commissionSwitcher;

    private LinearLayout productListLayout;
    private View productListTitleLayout;

    /**
     * Index of the next notice to show; bindNotice keeps it within 0 to notice count minus one.
     */
    private long lastRequestTime = 0;
    String cacheFileName = "home_cache_file";

    private String className = getClass().getSimpleName();

    private DecimalFormat moneyFormat = new DecimalFormat("##,##0.00");
    private DecimalFormat rateFormat = new DecimalFormat("##,##0.##");
    private SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd");
    private DisplayImageOptions productImageOptions = new DisplayImageOptions.Builder()
            // resource or drawable
            .showImageForEmptyUri(R.mipmap.product_icon_default)
            // resource or drawable
            .showImageOnLoading(R.mipmap.product_icon_default).cacheInMemory(true)
            .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    private DisplayImageOptions productImageOptionsAlt = new DisplayImageOptions.Builder()
            // resource or drawable
            .showImageForEmptyUri(R.mipmap.product_icon_default)
            // resource or drawable
            .showImageOnLoading(R.mipmap.product_icon_default).cacheInMemory(true)
            .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    private DisplayImageOptions bannerImageOptions = new DisplayImageOptions.Builder()
            // resource or drawable
            .showImageForEmptyUri(R.mipmap.banner_default)
            // resource or drawable
            .showImageOnLoading(R.mipmap.banner_default).cacheInMemory(true)
            .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private int noticeIndex = 0;
    boolean cityChanged = false;
    private String cityCode;
    private DecimalFormat ratioFormat = new DecimalFormat("###.##");
    /**
     * Running count of reward entries shown; it is used modulo the list size, so it may grow past
     * the size without going out of range.
     */
    private int rewardIndex = 0;
    private boolean needLoad = true;

    // message codes: 101 banner roll, 102 notice roll, 103 commission roll, 104 home advertisement
    void scheduleMessage(int arg1, long delay) {
        // Removing first keeps at most one pending message per code, so renderHome and onStart
        // both scheduling the same roll cannot double its speed.
        handler.removeMessages(arg1);
        handler.sendEmptyMessageDelayed(arg1, delay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // The inflated root is kept across view recreation, so initViews, receiver registration
        // and the first load happen only once per fragment instance.
        if (rootView == null) {
            rootView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_main, null);
            initViews();
        }
        // A reused root may still be attached to the previous container, and adding a view that
        // has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Stretches the view to the full screen width at a 750:196 ratio using integer maths; on a
     * 1080 px wide screen the height is 1080 * 196 / 750 = 282 px.
     */
    private void adjustBannerSize(View pictureView) {
        ViewGroup.LayoutParams params = pictureView.getLayoutParams();
        params.width = AppUtils.getScreenWidth(getContext());
        params.height = params.width * 196/750;
        pictureView.setLayoutParams(params);
    }

    /**
     * Fills one switcher child with up to two reward entries taken round-robin from
     * homeInfo.reward_info; the list must be non-empty, since the modulo by its size would fail on
     * zero. With 3 entries, successive calls show entries 0 and 1, then 2 and 0, then 1 and 2. The
     * view's tag must hold a TextViewHolder. With doAnimation, showNext animates the switcher to
     * its other child. Another roll is queued only when there is more than one entry.
     */
    void bindReward(View rewardView, boolean doAnimation) {
        TextViewHolder holder = (TextViewHolder) rewardView.getTag();
        int count = homeInfo.reward_info.size();
        HomeInfo.RewardInfo item1 = homeInfo.reward_info.get(rewardIndex % count);
        holder.titleView.setText(item1.nick_name);
        holder.subtitleView.setText(Html.fromHtml(getString(R.string.main_commission_info_label,
                item1.reward_amount, item1.reward_time)));
        rewardIndex++;
        // With a single entry the second pair is made INVISIBLE rather than GONE, so the row keeps
        // its height.
        if (count == 1) {
            holder.valueView.setVisibility(View.INVISIBLE);
            holder.hintView.setVisibility(View.INVISIBLE);
        } else {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.hintView.setVisibility(View.VISIBLE);
            HomeInfo.RewardInfo item2 = homeInfo.reward_info.get(rewardIndex % count);
            holder.valueView.setText(item2.nick_name);
            holder.hintView.setText(Html.fromHtml(getString(R.string.main_commission_info_label,
                    item2.reward_amount, item2.reward_time)));
            rewardIndex++;
        }

        if (doAnimation) {
            commissionSwitcher.showNext();
        }
        if (count > 1) {
            scheduleMessage(103, 5000);
        }
    }

    /**
     * Shows the current notice, stores the Notice object as the view's tag, then advances the
     * index with wrap-around; with 3 notices the index goes 0, 1, 2, 0. The notice list must be
     * non-empty. A roll is queued only for more than one notice.
     */
    void bindNotice(TextView noticeView, boolean doAnimation) {
        HomeInfo.Notice notice = homeInfo.notice.get(noticeIndex);
        noticeView.setText(notice.title);
        noticeView.setTag(notice);
        noticeIndex ++;
        noticeIndex %= homeInfo.notice.size();
        if (doAnimation) {
            noticeSwitcher.showNext();
        }
        if (homeInfo.notice.size() > 1) {
            scheduleMessage(102, 5000);
        }
    }

    /**
     * Applies a loaded HomeInfo to every section. A null item only ends the pull-to-refresh
     * animation and leaves the page as it was. Banners and entries are read from item, but the
     * notice, rotation, card-loan, reward and product parts read the homeInfo field, so that field
     * must already hold the same data when this runs.
     */
    void renderHome(HomeInfo item) {
        refreshLayout.onRefreshComplete();
        if (item != null) {// 刷新成功
            titleLayout.setVisibility(View.VISIBLE);
            // The adapters were built over the banners and terraces lists, so those lists are
            // cleared and refilled in place and the adapters are then notified.
            banners.clear();
            if (item.banner == null || item.banner.length == 0) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                for (BannerInfo bi : item.banner) {
                    banners.add(bi);
                }
                bannerAdapter.notifyDataSetChanged();
                // Starts at a page that is a multiple of the banner count, far from position zero,
                // so the pager has room to swipe backwards; with 3 banners this is page 1500.
                bannerPager.setCurrentItem(banners.size() * 500);
            }

            terraces.clear();
            if (item.product_type != null) {
                for (HomeInfo.Terrace tc : item.product_type) {
                    terraces.add(tc);
                }
                if (terraces.size() == 0) {
                    productEntryLayout.setVisibility(View.GONE);
                } else {
                    productEntryLayout.setVisibility(View.VISIBLE);
                    // The entry indicator appears only when there are more than four entries.
                    if (terraces.size() > 4) {
                        terraceIndicator.setVisibility(View.VISIBLE);
                    } else {
                        terraceIndicator.setVisibility(View.GONE);
                    }
                }
                terraceAdapter.notifyDataSetChanged();
            } else {
                productEntryLayout.setVisibility(View.GONE);
            }


            // Runs after the banner list is rebuilt, so the indicator gets the new banner count.
            bannerIndicator.setIsLoop(banners.size());
            registerView.setText(item.activity_doc);
            totalAmountView.setText(formatAmount(item.load_sum));
            ImageLoader.getInstance().displayImage(item.guide_icon, classroomView,
                    bannerImageOptions, null);

            if (homeInfo.notice != null && homeInfo.notice.size() > 0) {
                // Each fresh load restarts the notice rotation from the first item and binds it to
                // the switcher's current view without animation.
                noticeIndex = 0;
                noticeLayout.setVisibility(View.VISIBLE);
                TextView noticeView = (TextView) noticeSwitcher.getCurrentView();
                bindNotice(noticeView, false);
            } else {
                noticeLayout.setVisibility(View.GONE);
            }
            // Auto-scrolling of banners is scheduled only when there is more than one.
            if (homeInfo.banner != null && homeInfo.banner.length > 1) {
                scheduleMessage(101, 5000);
            }

            // Visibility depends on ka_dai_url while the image itself comes from credit_card_url.
            if (!TextUtils.isEmpty(homeInfo.ka_dai_url)) {
                cardLoanView.setVisibility(View.VISIBLE);
                ImageLoader
                        .getInstance()
                        .displayImage(
                                item.credit_card_url,
                                cardLoanView,
                                bannerImageOptions, null);
            } else {
                cardLoanView.setVisibility(View.GONE);
            }

            if (homeInfo.reward_info != null && homeInfo.reward_info.size() > 0) {
                // Resets the reward rotation so a fresh load starts from the first entry, bound to
                // the current view without animation.
                rewardIndex = 0;
                commissionLayout.setVisibility(View.VISIBLE);
                View rewardView = commissionSwitcher.getCurrentView();
                bindReward(rewardView, false);
            } else {
                commissionLayout.setVisibility(View.GONE);
            }

            renderProducts(homeInfo.recommend_product);
            refreshVerifyTip();
        }
    }


    /**
     * Rebuilds the recommended list by inflating one item_productlist row per product, trimming
     * that layout for the home page: fixed text sizes, a 58 dp divider, and no logo or inner item
     * list.
     */
    private void renderProducts(List<ProductItem> products) {
        if (products != null && products.size() > 0) {
            productListTitleLayout.setVisibility(View.VISIBLE);
            productListLayout.removeAllViews();
            for (int i = 0; i < products.size(); i++) {
                ProductItem info = products.get(i);
                ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_productlist, null);
                // The first row has no line above it, so only rows after it show a separating top
                // line.
                if (i == 0) {
                    itemLayout.findViewById(R.id.ipl_v_topline).setVisibility(View.GONE);
                }
                // The ProductItem is the row's main tag and its 1-based position is stored as a
                // string under a second key, so a shared click listener can read both from the
                // clicked row.
                itemLayout.setTag(info);
                itemLayout.setTag(R.id.click_home_recommand_product_index, String.valueOf(i + 1));
                TextView months = (TextView) itemLayout.findViewById(R.id.ipl_tv_rate);
                months.setTextSize(30);
                months.setText(info.month_rate);
                TextView title = (TextView) itemLayout.findViewById(R.id.ipl_tv_title);
                title.setTextSize(15);
                title.setText(info.name);
                LoanLabelView typeView = (LoanLabelView) itemLayout.findViewById(R.id.ipl_ll_type);
                // Labels are set only for a non-empty tag array; otherwise the label view keeps
                // the inflated layout's default.
                if (info.tag != null && info.tag.length != 0) {
                    typeView.setLabels(info.tag, true);
                }
                TextView returnView = (TextView) itemLayout.findViewById(R.id.ipl_tv_label);
                returnView.setText("返"+info.ratio);
                TextView rateView = (TextView) itemLayout.findViewById(R.id.ipl_tv_monthrate);
                rateView.setTextSize(11);
                View driverView = itemLayout.findViewById(R.id.ipl_v_driver);
                ViewGroup.LayoutParams params = driverView.getLayoutParams();
                params.height = AppUtils.dpToPx(getContext(), 58);
                driverView.setLayoutParams(params);
                itemLayout.findViewById(R.id.ipl_iv_logo).setVisibility(View.GONE);
                itemLayout.findViewById(R.id.ipl_ll_itemlist).setVisibility(View.GONE);
                itemLayout.setOnClickListener(new ProductClickListener(this));
                productListLayout.addView(itemLayout);
            }
        } else {
            productListTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a numeric string with grouping and no decimals, e.g. "1234567.8" becomes
     * "1,234,568". Null or empty input gives an empty string; text that is not a number makes
     * parseDouble throw NumberFormatException.
     */
    private String formatAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            return new DecimalFormat("#,###").format(Double.parseDouble(amount));
        }
        return "";
    }

    /**
     * Shared by the roll messages, popup message 104 and HomePresenter, which receives it in
     * initViews.
     */
    private Handler handler = new HomeHandler(this);

    private View.OnClickListener toolClickListener = new ToolsClickListener(this);


    /**
     * One-time setup for a new root view. The presenter and profile manager are created before any
     * view is found because loadHome at the end depends on both. The loading layout stays shown
     * and the title bar invisible until renderHome makes it visible.
     */
    private void initViews() {
        if (getActivity() != null) {
            // One receiver handles the logout, login and relogin broadcasts; the city-change and
            // verify-finish receivers are registered separately, and all three are unregistered in
            // onDestroy.
            IntentFilter filter = new IntentFilter("broadcast_logout");
            filter.addAction("broadcast_login");
            filter.addAction("broadcast_action_need_relogin");
            getActivity().registerReceiver(logoutReceiver, filter);
            getActivity().registerReceiver(cityReceiver, new IntentFilter("broadcast_change_city"));
            getActivity().registerReceiver(verifyReceiver, new IntentFilter("action.verify.finish"));
        }
        cityManager = SharedPrefManager.getInstance();
        presenter = new HomePresenter(handler);
        userManager = new ProfileManager(null);

        if (rootView != null) {
            titleLayout = rootView.findViewById(R.id.title_layout);
            titleView = (TextView) rootView.findViewById(R.id.title);
            refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.data_layout);
            refreshLayout.setOnHeaderScrollChangedListener(new HeaderOffsetListener(this));
            refreshLayout.setOnRefreshListener(new PullDownRefreshListener(this));
            refreshLayout.setScrollViewListener(new HeaderScrollListener(this));
            errorLayout = (ErrorLayout) rootView.findViewById(R.id.refresh_error_layout);
            errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
            errorLayout.setPaddingTop(150);
            errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
            errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
            errorLayout.setFixActionLisener(new HomeReloadListener(this));

            loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);
            cityView = (TextView) rootView.findViewById(R.id.city);
            cityView.setOnClickListener(new CityClickListener(this));
            phoneView = (ImageView) rootView.findViewById(R.id.fm_iv_phone);
            phoneView.setOnClickListener(new PhoneClickListener(this));
            registerView = (TextView) rootView.findViewById(R.id.register);
            registerView.setText(Html.fromHtml(getString(R.string.main_register)));
            registerView.setOnClickListener(new RegisterClickListener(this));
            bannerLayout = rootView.findViewById(R.id.banner_layout);
            bannerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.banner_indicator);
            bannerPager = (ViewPager) rootView.findViewById(R.id.banner_viewpager);
            banners = new ArrayList<BannerInfo>();
            cardLoanView = (ImageView) rootView.findViewById(R.id.fm_iv_cardloan);
            // The card-loan and classroom images use the same full-width 750:196 sizing as a
            // banner.
            adjustBannerSize(cardLoanView);
            cardLoanView.setOnClickListener(new LoanUrlClickListener(this));
            bannerAdapter = new BannerPagerAdapter(getActivity(), banners);
            bannerPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(bannerPager);
            bannerIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());
            bannerPager.setOnTouchListener(new HomeTouchListener(this));

            noticeLayout = rootView.findViewById(R.id.notice_layout);
            noticeSwitcher = (TextSwitcher) rootView.findViewById(R.id.notice_switcher);
            noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
            noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));
            noticeSwitcher.setFactory(new NoticeViewFactory(this));

            productEntryLayout = rootView.findViewById(R.id.fm_rl_ptrk);
            terracePager = (ViewPager) rootView.findViewById(R.id.fm_vp_terrace);
            terraceIndicator = (CirclePageIndicator) rootView.findViewById(R.id.fm_cpi_terrace);
            terraces = new ArrayList<HomeInfo.Terrace>();
            terraceAdapter = new TerracePagerAdapter(getActivity(), terraces);
            terracePager.setAdapter(terraceAdapter);
            terraceIndicator.setFillColor(Color.parseColor("#8f9092"));
            terraceIndicator.setPageColor(Color.parseColor("#e8e8e8"));
            terraceIndicator.setSnap(true);
            terraceIndicator.setStrokeWidth(0);
            terraceIndicator.setViewPager(terracePager);
            terraceIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());

            commissionLayout = rootView.findViewById(R.id.commission_info_layout);
            commissionSwitcherLayout = rootView.findViewById(R.id.commission_info_switcher_layout);
            commissionSwitcher = (ViewSwitcher) rootView.findViewById(R.id.commission_info_switcher);
            commissionSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
            commissionSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));
            commissionSwitcher.setFactory(new CommissionViewFactory(this));

            productListLayout = (LinearLayout) rootView.findViewById(R.id.fm_ll_productlist);
            productListTitleLayout = rootView.findViewById(R.id.fm_ll_productlisttitle);

            rootView.findViewById(R.id.fm_tv_calculator).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.fm_tv_credit).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.fm_tv_assess).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.fm_tv_namecard).setOnClickListener(toolClickListener);

            classroomView = (ImageView) rootView.findViewById(R.id.fm_iv_classroom);
            classroomView.setOnClickListener(classroomClickListener);
            adjustBannerSize(classroomView);

            totalAmountView = (TextView) rootView.findViewById(R.id.total_amount);
            // Records the city selected when the page is built; refreshCity compares later
            // selections against this code to detect a change.
            City city = City.getCity(getContext().getApplicationContext());
            if (city != null) {
                cityCode = city.cityCode;
            }
            verifyTipLayout = rootView.findViewById(R.id.verify_tip_layout);
            verifyTipView = (TextView) rootView.findViewById(R.id.verify_tip);
            verifyTipLayout.setVisibility(View.GONE);
            verifyTipLayout.setOnClickListener(new VerifyClickListener(this));

            // loadHome hides the error layout, so the loading layout is shown after it and the two
            // never appear together.
            loadHome();
            loadingLayout.show();
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }



    private View.OnClickListener classroomClickListener = new NewbieClassroomClickListener(this);

    private BroadcastReceiver logoutReceiver = new HomeFlagReceiver(this);

    private BroadcastReceiver cityReceiver = new HomeRefreshReceiver(this);

    private BroadcastReceiver verifyReceiver = new VerifyFinishReceiver(this);

    /**
     * Shows the verification tip strip when verifyInfo has non-empty tips, and also pops a
     * confirmation dialog, but only after home data is loaded, while neither the loading layout
     * nor a refresh is showing and the fragment is visible. The dialog is built once and reused;
     * its message is set only when it is first created.
     */
    final void refreshVerifyTip() {
        boolean showTip = false;
        if (verifyInfo != null && !TextUtils.isEmpty(verifyInfo.verifyTips)) {
            showTip = true;
            verifyTipView.setText(verifyInfo.verifyTips);
            if (homeInfo != null && loadingLayout.getVisibility() != View.VISIBLE && !refreshLayout.isRefreshing() && isVisible()) {
                if (verifyDialog == null) {
                    verifyDialog = new ConfirmDialog(getActivity());
                    verifyDialog.setMessage(verifyInfo.verifyTips);
                    verifyDialog.setRightButton("去处理", new VerifyDialogClickListener(this));
                    verifyDialog.setLeftButton("下次再说", new DismissClickListener(this));
                }
                verifyDialog.show();
            }
        }
        if (showTip) {
            verifyTipLayout.setVisibility(View.VISIBLE);
        } else {
            verifyTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the page when the selected city differs from the recorded one. A null recorded code
     * never equals a real code, so the first city seen counts as a change. With no data loaded yet
     * it does a full load behind the loading layout; otherwise it scrolls to the top and puts the
     * pull-to-refresh view into its refreshing state.
     */
    final void refreshCity() {
        City city = City.getCity(getActivity().getApplicationContext());
        if (city != null) {
            // The code is compared before the city name is shown, so the label updates even when
            // the city has not changed.
            if (!city.cityCode.equals(cityCode)) {
                cityCode = city.cityCode;
                cityChanged = true;
            }
            cityView.setText(city.cityName);
        }
        if (cityChanged) {
            if (homeInfo == null) {
                loadHome();
                loadingLayout.show();
                titleLayout.setVisibility(View.INVISIBLE);
            } else {
                ((ScrollView)refreshLayout.getRefreshableView()).scrollTo(0, 0);
                refreshLayout.setRefreshing();
            }
        }
    }

    /**
     * Logged-in users see the phone icon instead of the register prompt; the register text is kept
     * INVISIBLE so its space stays reserved.
     */
    private void refreshLoginState() {
        if (userManager.isLoggedIn()) {
            registerView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.VISIBLE);
        } else {
            registerView.setVisibility(View.VISIBLE);
            phoneView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the home request and, for a logged-in user, the verification request; results return
     * through the presenter's handler. A logged-out user has the static verifyInfo cleared and the
     * tip strip hidden at once.
     */
    final void loadHome() {
        errorLayout.setVisibility(View.GONE);
        presenter.loadHomeInfo(userManager.getUserId(), className);
        if (userManager.isLoggedIn()) {
            presenter.loadVerifyInfo();
        } else {
            verifyInfo = null;
            verifyTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Public form of scheduleMessage, so code outside the fragment can queue roll messages.
     */
    public void delayMessage(int what, int delay) {
        scheduleMessage(what, (long)delay);
    }

    public void cancelMessage(int what) {
        handler.removeMessages(what);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending roll messages are removed so the handler does not run them against a destroyed
        // fragment; receivers are unregistered only when an activity is still attached.
        cancelMessage(101);
        cancelMessage(102);
        cancelMessage(103);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(logoutReceiver);
            getActivity().unregisterReceiver(cityReceiver);
            getActivity().unregisterReceiver(verifyReceiver);
        }
        presenter.release();
        userManager.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        refreshCity();
        ReportUtil.reportPageView("view_loan_0_0");
        // A visible error layout means the last load failed, so returning to the page retries it
        // behind the loading layout.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            loadHome();
            if (loadingLayout != null) {
                loadingLayout.show();
            }
        }
    }

    int statusBarHeight = 0;

    @Override
    public void onStart() {
        super.onStart();
        // The title bar is padded by the status bar height from MainActivity so its content sits
        // below the status bar.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            statusBarHeight = ((MainActivity)getActivity()).getStatusBarHeight();
            if (titleLayout != null) {
                titleLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        // Restarts only the rolls that onStop cancelled, and only for sections with more than one
        // item.
        if (homeInfo != null) {
            if (homeInfo.banner != null && homeInfo.banner.length > 1) {
                scheduleMessage(101, 5000);
            }
            if (homeInfo.notice != null && homeInfo.notice.size() > 1) {
                scheduleMessage(102, 5000);
            }
            if (homeInfo.reward_info != null && homeInfo.reward_info.size() > 1) {
                scheduleMessage(103, 5000);
            }
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.show();
        }
        if (getActivity() != null && !FunctionGuideHome.isShowing()) {
            // The popup key joins "1" with the city code, so each city has its own shown state. If
            // it has already been shown, MainActivity refreshes its order dialog instead;
            // otherwise message 104 is posted after 100 ms. Nothing happens while the function
            // guide is showing.
            if (PopAdManager.getInstance().hasShown("1" + cityCode)) {
                if (getActivity() != null) {
                    ((MainActivity)getActivity()).refreshOrderDialog();
                }
            } else {
                handler.sendEmptyMessageDelayed(104, 100);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops a popup that has not yet fired and clears the pending "1" entry in PopAdManager,
        // so leaving the page before the 100 ms delay does not show it.
        handler.removeMessages(104);
        PopAdManager.getInstance().clearPending("1");
        cancelMessage(101);
        cancelMessage(102);
        cancelMessage(103);
    }
}
