/*
 * Two-step picker for a province and then a city, shown in two lists that swap visibility.
 * initViews seeds both adapters with the selected values from the intent and starts the province
 * load. loadProvinces calls the manager's loadCities, and loadCities calls its loadBranches for
 * one province, with results reaching BankCityHandler. Back from the city list returns to
 * provinces. onResume retries the load that loadState names whenever the error layout is visible.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCityActivity extends BaseActivity {

    LoadingLayout loadingLayout;
    private ListView provinceList;
    ListView cityList;
    List<String> provinceNames;
    List<String> cityNames;
    RegionListAdapter provinceAdapter;
    RegionListAdapter cityAdapter;
    Map<String, List<String>> cityMap = new HashMap<String, List<String>>();
    /**
     * This holds the intent's province at start, and onResume passes it to loadCities when
     * retrying a city load.
     */
    String province;
    private ProfileManager bankManager;

    ErrorLayout errorLayout;

    private TextView titleText;
    int loadState = 0;//0-刚打开初始化状态 1-加载省份列表 2-加载城市列表

    private Handler handler = new BankCityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_province_city);
        bankManager = new ProfileManager(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bankManager.release();
    }

    void loadCities(String prov) {
        loadingLayout.show();
        bankManager.loadBranches(prov);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title);
        provinceList = (ListView) findViewById(R.id.province_list);
        cityList = (ListView) findViewById(R.id.city_list);
        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        provinceNames = new ArrayList<String>();
        provinceAdapter = new RegionListAdapter(this, provinceNames);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
        cityNames = new ArrayList<String>();
        cityAdapter = new RegionListAdapter(this, cityNames);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        findViewById(R.id.img_back).setOnClickListener(new BankCityBackListener(this));
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        // The intent's province and city are marked as selected before any list data arrives.
        provinceAdapter.setSelectedItem(province);
        cityAdapter.setSelectedItem(intent.getStringExtra("city"));
        loadProvinces();
    }

    final void loadProvinces() {
        // The full loading view shows only while the province list is empty, so a reload keeps
        // existing provinces visible.
        if (provinceNames.size() == 0) {
            loadingLayout.show();
        }
        bankManager.loadCities();
    }

    void showProvince(boolean isVisible) {
        provinceList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The two lists always have opposite visibility, and the title follows whichever list is
        // shown.
        cityList.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        titleText.setText(isVisible ? "选择开户省份" : "选择开户城市");
    }

    @Override
    public void onBackPressed() {
        // Back from the city list goes to the province list; only back from the province list
        // leaves the screen.
        if (cityList.getVisibility() == View.VISIBLE) {
            showProvince(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A retry happens only when the error layout is visible; with loadState 0 the error is
        // hidden and nothing reloads.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            if (loadState == 1)
                loadProvinces();
            else if (loadState == 2)
                loadCities(province);
        }
    }


}
