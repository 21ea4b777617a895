/*
 * Lets the user pick a region and returns it to the calling activity as an AddressBean extra under
 * "select_address" with RESULT_OK. Provinces and hot cities load from the server at start. Tapping
 * a province loads its cities, and tapping a city loads its districts; after each load, loadCity
 * sorts the three lists and passes the stored selections to their adapters. A pick always ends the
 * screen through selected(). It is reached from a district, from a province or city with no
 * children, from a hot city, from the ignore option or from the current-location label. An AMap
 * location client runs alongside to fill that label and store coordinates through DataUtils.
 */
package com.jalsalor.niushi.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.AddressAdapter;
import com.jalsalor.niushi.adapter.HotCityAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.addres.AddressBean;
import com.jalsalor.niushi.bean.addres.HotCityBean;
import com.jalsalor.niushi.constants.CommonConstants;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressSelectActivity extends AppBaseActivity implements AMapLocationListener {

    public static final int REQUEST_CODE_CITY_CODE = 1001;

    /**
     * Opens the screen for a result; the caller receives the chosen AddressBean under
     * "select_address" with the request code it passed.
     */
    public static void start(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, AddressSelectActivity.class, requestCode);
    }

    /**
     * Created in initLocation. It stays null if that setup throws before construction, which is
     * why onDestroy checks it.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private RecyclerView rv_province;
    private final List<AddressBean> provinces = new ArrayList<>();
    private RecyclerView rv_city;
    private RecyclerView rv_district;
    private AddressAdapter provinceAdapter;
    private AddressAdapter districtAdapter;
    private AddressAdapter cityAdapter;
    final List<AddressBean> cities = new ArrayList<>();
    final List<AddressBean> districts = new ArrayList<>();
    private RecyclerView rv_hot_city;
    private HotCityAdapter hotCityAdapter;
    private final List<HotCityBean> hotCities = new ArrayList<>();
    private TextView tv_current_city;
    /**
     * The last fix with error code 0. It is null until the first such fix, so a tap on the
     * current-location label does nothing before then.
     */
    private AMapLocation mapLocation;
    private LinearLayout ll_common;
    private LinearLayout ll_next;
    /**
     * Index of the highlighted province. Position 0 is also the entry that shows the common panel
     * instead of the city and district lists.
     */
    private int selectProvincePos = 0;
    /**
     * -1 means no city is selected. Both the city and district indexes go back to -1 whenever a
     * new parent list arrives.
     */
    int selectCityPos = -1;
    int selectDistrictPos = -1;
    private TextView tv_address_ignore;
    /**
     * Fixed entry that loadCity appends to the province list when the list does not already
     * contain it.
     */
    private final AddressBean emptyAddress = new AddressBean("", -1, "");

    @Override
    protected void loadData() {
        setTitle("选择城市");

        ll_common = findViewById(R.id.ll_common);
        ll_next = findViewById(R.id.ll_next);
        rv_hot_city = findViewById(R.id.rv_hot_city);
        tv_address_ignore = findViewById(R.id.tv_address_ignore);

        // 热门城市三列网格
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_hot_city.setLayoutManager(gridLayoutManager);
        hotCityAdapter = new HotCityAdapter(hotCities);
        // Turns the tapped hot city into an AddressBean with its city code, name and id, and
        // returns it at once.
        hotCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            hotCityAdapter.setSelectPos(position);
            HotCityBean hotCityBean = hotCities.get(position);
            AddressBean addressBean = new AddressBean();
            addressBean.setCode(hotCityBean.getCityCode());
            addressBean.setName(hotCityBean.getCityName());
            addressBean.setId(hotCityBean.getId());
            selected(addressBean);
        });
        rv_hot_city.setAdapter(hotCityAdapter);
        // Returns an entry whose code is empty and whose name is the condition_ignore string.
        tv_address_ignore.setOnClickListener(v -> {
            AddressBean addressBean = new AddressBean();
            addressBean.setCode("");
            addressBean.setName(StringUtils.getString(R.string.condition_ignore));
            selected(addressBean);
        });
        // The adapters are wired before the province request starts, because loadCity uses them
        // from the request callbacks.
        addressSetting();
        loadProvince();

        // Location setup can throw. The exception is only printed, so manual selection keeps
        // working without location.
        try {
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addressSetting() {
        rv_province = findViewById(R.id.rv_province);
        provinceAdapter = new AddressAdapter(provinces);
        rv_province.setAdapter(provinceAdapter);
        rv_city = findViewById(R.id.rv_city);
        tv_current_city = findViewById(R.id.tv_current_city);
        // Returns the ad code and district name of the last good fix. A fix with no district still
        // counts, giving an empty name.
        tv_current_city.setOnClickListener(v -> {
            if (mapLocation != null) {
                AddressBean addressBean = new AddressBean();
                addressBean.setCode(mapLocation.getAdCode());
                addressBean.setName(mapLocation.getDistrict());
                selected(addressBean);
            }
        });
        cityAdapter = new AddressAdapter(cities);
        rv_city.setAdapter(cityAdapter);
        rv_district = findViewById(R.id.rv_district);
        districtAdapter = new AddressAdapter(districts);
        rv_district.setAdapter(districtAdapter);

        // Tapping the province that is already selected does nothing. Since selectProvincePos
        // starts at 0, the first tap on position 0 is ignored as well.
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectProvincePos != position) {
                selectProvincePos = position;
                provinceAdapter.setSelectPos(position);
                // Position 0 shows ll_common and hides ll_next. Any other position hides
                // ll_common, shows ll_next and fetches that province's cities.
                if (position == 0) {
                    ll_common.setVisibility(View.VISIBLE);
                    ll_next.setVisibility(View.GONE);
                } else {
                    ll_common.setVisibility(View.GONE);
                    ll_next.setVisibility(View.VISIBLE);
                    AddressBean addressBean = provinces.get(position);
                    if (addressBean != null) {
                        HttpUtils.getServices().getChildAreas("city", addressBean.getCode()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<AddressBean>>() {
                            @Override
                            public void onSuccess(List<AddressBean> addressBeans) {
                                // When the cities arrive, both child selections reset and the
                                // district list is emptied, so districts from the previous
                                // province cannot stay on screen. A province with no cities is
                                // returned as the result itself.
                                selectCityPos = -1;
                                selectDistrictPos = -1;
                                districts.clear();
                                cities.clear();
                                cities.addAll(addressBeans);
                                loadCity();
                                if (cities.size() == 0) {
                                    selected(addressBean);
                                }
                            }
                        });
                    }
                }
            }
        });

        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // selectCityPos is set before the request. A second tap on the same city therefore
            // sends nothing, even if the first request has not returned.
            if (selectCityPos != position) {
                selectCityPos = position;
                final AddressBean addressBean = cities.get(position);
                if (addressBean != null) {
                    HttpUtils.getServices().getChildAreas("district", addressBean.getCode())
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<List<AddressBean>>() {
                                @Override
                                public void onSuccess(List<AddressBean> addressBeans) {
                                    // The city highlight is not set in the click handler. loadCity
                                    // passes selectCityPos to the city adapter when the districts
                                    // arrive. A city with no districts is returned as the result.
                                    selectDistrictPos = -1;
                                    districts.clear();
                                    districts.addAll(addressBeans);
                                    loadCity();
                                    if (districts.size() == 0) {
                                        selected(addressBean);
                                    }
                                }
                            });
                }
            }
        });
        // A district is always a final choice and is returned straight away.
        districtAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectDistrictPos != position) {
                selectDistrictPos = position;
                districtAdapter.setSelectPos(position);
                final AddressBean addressBean = districts.get(position);
                selected(addressBean);
            }
        });
    }

    private void loadProvince() {
        // The first province load adds to the lists without clearing them. After sorting, it
        // fetches cities for whatever entry sits at index 0, so the city list starts filled for
        // that entry. The hot city request below runs alongside and does not wait for it.
        HttpUtils.getServices().getProvinces("province").compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> addressBeans) {
                selectProvincePos = 0;
                provinces.addAll(addressBeans);
                loadCity();
                if (provinces.size() > 0) {
                    AddressBean addressBean = provinces.get(0);
                    if (addressBean != null) {
                        HttpUtils.getServices().getChildAreas("city", addressBean.getCode()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<AddressBean>>() {
                            @Override
                            public void onSuccess(List<AddressBean> addressBeans) {
                                selectCityPos = -1;
                                cities.addAll(addressBeans);
                                loadCity();
                            }
                        });
                    }
                }
            }
        });

        // Hot cities load independently of provinces; even a null result refreshes the grid.
        HttpUtils.getServices().hotCity().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<HotCityBean>>() {
            @Override
            public void onSuccess(List<HotCityBean> addressBeans) {
                if (addressBeans != null) {
                    hotCities.addAll(addressBeans);
                }
                hotCityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sorts all three lists in place by AddressBean's natural order and appends the placeholder
     * once, resetting the province highlight to 0 at that moment. It then gives each adapter its
     * stored index. Example: after a province tap, its cities arrive with selectCityPos and
     * selectDistrictPos at -1, so only the province stays highlighted.
     */
    final void loadCity() {
        Collections.sort(provinces);
        if (!provinces.contains(emptyAddress)) {
            selectProvincePos = 0;
            provinces.add(emptyAddress);
        }
        Collections.sort(cities);
        Collections.sort(districts);
        provinceAdapter.setSelectPos(selectProvincePos);
        cityAdapter.setSelectPos(selectCityPos);
        districtAdapter.setSelectPos(selectDistrictPos);
    }

    /**
     * The single exit for every pick: the bean goes back under "select_address" with RESULT_OK and
     * the screen finishes.
     */
    final void selected(AddressBean addressBean) {
        Intent intent = new Intent();
        intent.putExtra("select_address", addressBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Records privacy consent before the client is constructed, since the AMap client needs both
     * flags set first. It then registers this activity as listener, applies the option set with
     * the interval from CommonConstants and starts location at once.
     */
    private void initLocation() throws Exception {
        //隐私合规
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(CommonConstants.LOCATION_INTERVAL_TIME);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟定位
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //设置单次定位取最新结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            reStartLocation();
        }
    }

    /**
     * 定位
     */

    public void location(View view) {
        // Restarts location when fine location is already granted. Otherwise it requests the
        // LOCATION group, always asking again after a rationale, and restarts on grant. App
        // settings open only when some permission is denied for good; a plain denial does nothing.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            reStartLocation();
        } else {
            PermissionUtils.permission("LOCATION").rationale((activity, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    reStartLocation();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (!permissionsDeniedForever.isEmpty()) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }
            }).request();
        }
    }

    private void reStartLocation() {
        // Stopping first means a call made while location is running begins a fresh request.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed fixes are dropped, so mapLocation and the label keep the last good values.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        this.mapLocation = aMapLocation;
        // An empty district leaves the label unchanged, but mapLocation is still replaced above.
        if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
            tv_current_city.setText(aMapLocation.getDistrict());
        }

        // Coordinates are saved globally on every successful fix, including ones that carry no
        // district.
        DataUtils.setLat(aMapLocation.getLatitude());
        DataUtils.setLng(aMapLocation.getLongitude());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the client together with the screen stops its location updates.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

}
