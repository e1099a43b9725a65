/*
 * Applies a province, city and district choice from the options picker to the property form. It
 * stores the three picker indexes and names on the fragment and replaces the ids only when a name
 * changed. It then writes a readable address into the address field. Last, it looks up the channel
 * again for the new city and clears and reloads the data that depends on the city.
 */
package com.jallarix.loan.ui.home;

import android.text.TextUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jallarix.loan.model.order.Channel;
import com.jallarix.loan.model.order.HousePropertyInfo;

class AddressPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final PropertyInfoFragment fragment;
    final HousePropertyInfo info;

    AddressPickerListener(PropertyInfoFragment fragment, HousePropertyInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        fragment.provinceIndex = options1;
        fragment.cityIndex = options2;
        fragment.districtIndex = options3;
        // The old names are read before the fields are overwritten so that the check below can
        // tell whether the selection really changed.
        String lastCityName = fragment.cityName;
        String lastProvinceName = fragment.proviceName;
        String lastAreaName = fragment.districtName;
        // The three picker indexes are used directly as positions in the nested province, city and
        // area lists of info.
        HousePropertyInfo.ProvinceInfo pinfo = info.province_city.get(options1);
        HousePropertyInfo.CityInfo cinfo = pinfo.citys.get(options2);
        HousePropertyInfo.AreaInfo ainfo = cinfo.areas.get(options3);
        fragment.proviceName = pinfo.provinceName;
        fragment.cityName = cinfo.cityName;
        fragment.districtName = ainfo.areaName;
        // Ids are replaced only when at least one name differs, so picking the same place again
        // keeps the ids already stored.
        if (!fragment.districtName.equals(lastAreaName) || !fragment.cityName.equals(lastCityName)
                || !fragment.proviceName.equals(lastProvinceName)) {
            fragment.proviceId = pinfo.provinceId;
            fragment.cityId = cinfo.cityId;
            fragment.districtId = ainfo.areaId;
        }
        // For a province and a city that are both named "Shanghai", with district "Pudong", the
        // address becomes "Shanghai Pudong". Otherwise all three names are joined by single
        // spaces.
        boolean cityEqualsProvinceName = !TextUtils.isEmpty(fragment.proviceName)
                && fragment.proviceName.equals(fragment.cityName);

        String addressStr = cityEqualsProvinceName
                ? fragment.proviceName + " " + fragment.districtName
                : fragment.proviceName + " " + fragment.cityName + " " + fragment.districtName;

        fragment.houseAddressEdit.setText(addressStr);

        // The lookup takes the new cityName, so it must run after the names are assigned above.
        fragment.channel = Channel.getPrevChannel(fragment.getContext(), fragment.userInfoRequester.getUserId(), fragment.cityName);
        fragment.refreshChannelText();
        fragment.clearCityDependentFields();
        fragment.loadPropertyIfNeeded();
    }
}
