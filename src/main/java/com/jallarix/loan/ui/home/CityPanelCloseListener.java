/*
 * Retries loading the city list: the error layout is hidden, loading is shown and cityPresenter is
 * asked for the list again with ChooseCityActivity.TAG.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class CityPanelCloseListener implements View.OnClickListener {
    final ChooseCityActivity activity;

    CityPanelCloseListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.showLoading();
        activity.cityPresenter.getCityList(ChooseCityActivity.TAG);
    }
}
