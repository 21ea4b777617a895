/*
 * Lets the user pick a province, city and district in a three-column options dialog, and reports
 * the chosen area code and joined name through the callback. The constructor starts a chained
 * load: provinces, then the cities of the first province, then the districts of its first city. It
 * also builds and shows the dialog, and each response refreshes it through loadCity, which does
 * nothing until the picker exists. The columns are given to the picker as separate lists, so the
 * change listener fetches child lists itself when the province or city moves and resets the lower
 * positions. The lists and positions are shared between these callbacks and listeners.
 */
package com.jalsalor.niushi.ui.cusView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.SelectAddressEntity;
import com.jalsalor.niushi.bean.addres.AddressBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressPicker {
    private final Context context;
    /**
     * When true, loadProvince adds a placeholder province with code "0", named by
     * R.string.condition_ignore, ahead of the fetched provinces.
     */
    private final boolean addressIgnore;
    private final SimpleCallBack<SelectAddressEntity> callBack;
    private OptionsPickerView<AddressBean> addressPicker;


    /**
     * callBack may be null, in which case a confirmed selection is dropped.
     */
    public AddressPicker(Context context, boolean addressIgnore, SimpleCallBack<SelectAddressEntity> callBack) {
        this.context = context;
        this.addressIgnore = addressIgnore;
        this.callBack = callBack;
        loadProvince();
        showAddress();
    }

    @SuppressLint("CheckResult")
    public void showAddress() {
        // The code comes from the deepest column whose index falls inside its list. With options3
        // = 0 but an empty districts list, 0 <= -1 fails and the city's code is used. If no list
        // matches, code stays an empty string.
        addressPicker = new OptionsPickerBuilder(
                context, (options1, options2, options3, v) -> {
            String code = "";
            if (options3 <= districts.size() - 1) {
                code = districts.get(options3).getCode();
            } else if (options2 <= cities.size() - 1) {
                code = cities.get(options2).getCode();
            } else if (options1 <= provinces.size() - 1) {
                code = provinces.get(options1).getCode();
            }
            // Names of every column with a valid index are joined with no separator, in province,
            // city, district order.
            StringBuilder sb = new StringBuilder();
            if (options1 <= provinces.size() - 1) {
                sb.append(provinces.get(options1).getName());
            }

            if (options2 <= cities.size() - 1) {
                sb.append(cities.get(options2).getName());
            }

            if (options3 <= districts.size() - 1) {
                sb.append(districts.get(options3).getName());
            }
            String address = sb.toString();
            if (null != callBack)
                callBack.callBack(new SelectAddressEntity(code, address));
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {
            // A province change reloads cities for the new province, clears districts, and resets
            // the city and district positions to 0. It then loads the districts of the first city,
            // and each step calls loadCity so the columns refresh as data arrives.
            if (selectProvincePos != options1) {
                selectProvincePos = options1;
                HttpUtils.getServices().getChildAreas("city",
                        provinces.get(options1).getCode())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<List<AddressBean>>() {
                            @Override
                            public void onSuccess(List<AddressBean> addressBeans) {
                                selectCityPos = 0;
                                selectDistrictPos = 0;
                                districts.clear();
                                cities.clear();
                                cities.addAll(addressBeans);
                                loadCity();
                                if (cities.size() > 0) {
                                    AddressBean cityBean = cities.get(0);
                                    HttpUtils.getServices().getChildAreas("district", cityBean.getCode())
                                            .compose(HttpUtils.schedulersTransformer())
                                            .subscribe(new BaseConsumer<List<AddressBean>>() {
                                                @Override
                                                public void onSuccess(List<AddressBean> addressBeans) {
                                                    districts.clear();
                                                    districts.addAll(addressBeans);
                                                    loadCity();
                                                }
                                            });
                                }
                            }
                        });
            }

            // Checked in the same call as the province branch, so one event can start both
            // requests. The district list for the chosen city is reloaded and the district
            // position is reset to 0.
            if (selectCityPos != options2) {
                selectCityPos = options2;
                HttpUtils.getServices().getChildAreas("district", cities.get(options2).getCode())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<List<AddressBean>>() {
                            @Override
                            public void onSuccess(List<AddressBean> addressBeans) {
                                selectDistrictPos = 0;
                                districts.clear();
                                districts.addAll(addressBeans);
                                loadCity();
                            }
                        });
            }

            // A district change needs no request; only the remembered position is updated.
            if (selectDistrictPos != options3)
                selectDistrictPos = options3;
        })
                .build();
        // Shows whatever lists are already loaded; later responses fill them in through loadCity.
        loadCity();
        addressPicker.show();
        // Hides the status and navigation bars on the dialog. Sticky immersive mode lets them
        // reappear only briefly on a swipe.
        addressPicker.getDialogContainerLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    private final List<AddressBean> provinces = new ArrayList<>();
    final List<AddressBean> cities = new ArrayList<>();
    final List<AddressBean> districts = new ArrayList<>();

    /**
     * Remembered so the change listener can tell which column moved, and so loadCity can reapply
     * the selection each time it resets the data.
     */
    private int selectProvincePos = 0;
    int selectCityPos = 0;
    int selectDistrictPos = 0;

    private void loadProvince() {
        HttpUtils.getServices().getProvinces("province")
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<AddressBean>>() {
                    @Override
                    public void onSuccess(List<AddressBean> addressBeans) {
                        // The placeholder is added before loadCity sorts the list, so its final
                        // position depends on AddressBean's ordering.
                        selectProvincePos = 0;
                        if (addressIgnore) {
                            AddressBean province = new AddressBean();
                            province.setId(-1);
                            province.setCode("0");
                            province.setAcronym("A");
                            province.setName(StringUtils.getString(R.string.condition_ignore));
                            provinces.add(province);
                        }
                        provinces.addAll(addressBeans);
                        loadCity();
                        // An empty province list ends the chain, and cities and districts stay
                        // empty.
                        if (provinces.size() > 0) {
                            AddressBean provinceBean = provinces.get(0);
                            HttpUtils.getServices().getChildAreas("city", provinceBean.getCode())
                                    .compose(HttpUtils.schedulersTransformer())
                                    .subscribe(new BaseConsumer<List<AddressBean>>() {
                                        @Override
                                        public void onSuccess(List<AddressBean> addressBeans) {
                                            selectCityPos = 0;
                                            cities.addAll(addressBeans);
                                            loadCity();
                                            if (cities.size() > 0) {
                                                AddressBean cityBean = cities.get(0);
                                                HttpUtils.getServices().getChildAreas("district", cityBean.getCode())
                                                        .compose(HttpUtils.schedulersTransformer())
                                                        .subscribe(new BaseConsumer<List<AddressBean>>() {
                                                            @Override
                                                            public void onSuccess(List<AddressBean> addressBeans) {
                                                                selectProvincePos = 0;
                                                                districts.clear();
                                                                districts.addAll(addressBeans);
                                                                loadCity();
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Sorts all three lists in place, which requires AddressBean to be Comparable. Indices
     * reported by the picker therefore refer to sorted order, and the list reads in the listeners
     * rely on that.
     */
    final void loadCity() {
        if (null != addressPicker) {
            Collections.sort(provinces);
            Collections.sort(cities);
            Collections.sort(districts);
            addressPicker.setSelectOptions(selectProvincePos, selectCityPos, selectDistrictPos);
            addressPicker.setNPicker(provinces, cities, districts);
        }
    }
}
