/*
 * City picker screen. It requests the city list through CommonPresenter, with results arriving on
 * a Handler, and at the same time asks CityLocator for the device location. It shows the cities in
 * a grid backed by CityGridAdapter. The saved current city is checked against the loaded list.
 * When it appears there, going back also starts MainActivity. The error page offers a retry, and
 * onResume repeats the list request while that page is visible.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.CityCallback;
import com.jallarix.loan.util.CityLocator;
import com.jallarix.loan.widget.ErrorLayout;

import java.util.ArrayList;

/**
 * Description: 选择城市Activity
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the request tag of getCityList.
     */
    static final String TAG = ChooseCityActivity.class.getSimpleName();

    ErrorLayout errorLayout;

    private GridView cityGridView;

    CityGridAdapter cityAdapter;

    ArrayList<City> cityList;

    TextView cityNameView;

    View locationFailRetryView;

    CommonPresenter cityPresenter;

    /**
     * The saved city read in initData through City.getCity; it may be null, and checkCurrentCity
     * then leaves hasCurrentCity false.
     */
    City currentCity;

    /**
     * Recomputed from scratch by each checkCurrentCity call, and read by onBackPressed.
     */
    boolean hasCurrentCity;

    /**
     * Receives the presenter's replies, because it is the Handler handed to CommonPresenter in
     * initData.
     */
    private Handler handler = new ChooseCityMessageHandler(this);

    /**
     * The same instance must go to both requestCity and removeCallback, so it is kept in a field
     * rather than built per call.
     */
    CityCallback locationListener = new LocationCallback(this);

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setImageResource(R.drawable.icon_close);

        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        cityNameView = (TextView) findViewById(R.id.txt_city_name);
        locationFailRetryView = findViewById(R.id.location_fial_retry);
        // INVISIBLE hides the retry view but keeps its layout space.
        locationFailRetryView.setVisibility(View.INVISIBLE);

        cityGridView = (GridView) findViewById(R.id.grv_citys);
        errorLayout.setFixActionLisener(new CityPanelCloseListener(this));

        cityGridView.setOnItemClickListener(new CityItemClickListener(this));
        backButton.setOnClickListener(this);

        TextView phoneView = (TextView) findViewById(R.id.tv_service_phone);
        phoneView.setText(Html.fromHtml(getString(R.string.main_service_phone, "400-123-4567", "（工作日 09:00-18:00）")));
        phoneView.setOnClickListener(this);
    }

    private void initData() {
        cityPresenter = new CommonPresenter(handler);
        cityAdapter = new CityGridAdapter(this, cityGridView);
        cityGridView.setAdapter(cityAdapter);

        currentCity = City.getCity(getApplicationContext());

        // On this first call cityList is still null, so hasCurrentCity comes out false.
        checkCurrentCity();

        showLoading();
        cityPresenter.getCityList(TAG);
        // The list request and the location request run in parallel. Their results come back
        // through handler and locationListener respectively.
        CityLocator.getInstance(ChooseCityActivity.this).requestCity(locationListener);
    }

    /**
     * 判断当前城市是否在城市列表中
     */
    public void checkCurrentCity() {
        hasCurrentCity = false;
        if (currentCity != null && cityList != null) {
            for (City city : cityList) {
                // Cities match by cityCode alone. The loop does not stop at a match, but extra
                // matches change nothing.
                if (currentCity.cityCode.equals(city.cityCode)) {
                    hasCurrentCity = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(hasCurrentCity) {
            // MainActivity is started before this activity finishes, so it opens as this screen
            // closes.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        super.onBackPressed();
        // This must follow super.onBackPressed, which finishes the activity. It replaces the exit
        // animation with a slide out to the bottom.
        overridePendingTransition(R.anim.out_staying, R.anim.out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:400-123-4567"));
                // Without a dialer app, resolveActivity returns null and the tap does nothing
                // instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
        showTitle("选择城市");
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CityLocator.getInstance(ChooseCityActivity.this).removeCallback(locationListener);
        cityPresenter.release();
        // Nulled after release so the null check in onResume skips any further request.
        cityPresenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back while the error page shows repeats the city list request.
        if(errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            if(cityPresenter != null) {
                cityPresenter.getCityList(TAG);
            }
        }
    }
}
