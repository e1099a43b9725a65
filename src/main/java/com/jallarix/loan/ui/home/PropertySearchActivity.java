/*
 * Search screen for property suggestions, opened with the search type, city, name id, building id
 * and hint as extras. Typing drives SearchTextWatcher, and results come back from
 * OrderRequestHandler through the handler into the shared suggestions list. finish is overridden,
 * so closing the screen plays a scale-out animation.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.HousePropertyInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.order.PropertySuggestAdapter;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertySearchActivity extends BaseActivity {

	EditText keywordInput;
	View clearButton;
	private ListView suggestList;
	PropertySuggestAdapter suggestAdapter;
	LoadingLayout loadingLayout;
	/**
	 * Shared with the adapter; entries may be of any IPropertyInfo kind.
	 */
	List<HousePropertyInfo.IPropertyInfo> suggestions;
	OrderRequestHandler presenter;
	Intent intent;
	/**
	 * TAG labels this screen's requests so that onDestroy can cancel them.
	 */
	String searchType, city, nameId, buildingId, TAG = "PropertySearchActivity";
	Map<String, HousePropertyInfo.ProjectInfo> projectMap = new HashMap<>();
	private Handler handler = new PropertySearchHandler(this);

	private void initViews() {
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		suggestList = (ListView) findViewById(R.id.suggest_list);
		suggestList.setOnItemClickListener(new PropertyItemClickListener(this));
		keywordInput = (EditText) findViewById(R.id.suggest_keyword);
		suggestions = new ArrayList<>();
		suggestAdapter = new PropertySuggestAdapter(getApplicationContext(), suggestions);
		suggestList.setAdapter(suggestAdapter);

		findViewById(R.id.suggest_cancel).setOnClickListener(new SearchBackListener(this));

		clearButton = findViewById(R.id.suggest_clear);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearTextListener(this));

		// Relies on intent being assigned in onCreate before initViews runs.
		keywordInput.setHint(intent.getStringExtra("hint"));
		keywordInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	final void closeSearch() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 as the enter animation leaves the screen behind unanimated while this one
		// scales out.
		overridePendingTransition(0, R.anim.out_scale);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_search);
		presenter = new OrderRequestHandler(handler);
		intent = getIntent();
		searchType = intent.getStringExtra("search_type");
		city = intent.getStringExtra("city");
		nameId = intent.getStringExtra("name_id");
		buildingId = intent.getStringExtra("building_id");
		initViews();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
	    // Requests tagged with TAG are cancelled before the presenter is released.
	    presenter.cancelRequests(TAG);
        presenter.release();
    }
}
