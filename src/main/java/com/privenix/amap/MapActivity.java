package com.privenix.amap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.Logcat;

/**
 * 地图选点：地图中心即所选位置（拖动地图或点击地图移动），可按省市名称搜索，
 * 确定后以 resultCode 2 返回 address、lat、lng
 */
public class MapActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMapClickListener,
        GeocodeSearch.OnGeocodeSearchListener, DistrictSearch.OnDistrictSearchListener, AMapLocationListener {

    public static final int RESULT_ADDRESS = 2;

    private MapView mapView;
    private AMap aMap;
    private EditText searchEditText;
    private EditText addressEditText;
    private GeocodeSearch geocodeSearch;
    private AMapLocationClient mLocationClient;
    //当前选中的位置（地图中心）
    private LatLng centerLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        mapView = (MapView) findViewById(R.id.map_view);
        searchEditText = (EditText) findViewById(R.id.map_search_edit);
        addressEditText = (EditText) findViewById(R.id.map_address_edit);
        TextView searchTextView = (TextView) findViewById(R.id.map_search_button);

        String title = getIntent().getStringExtra("title");
        setToolbar(R.drawable.ic_arrow_left_24, title != null ? title : "选择位置", R.color.text_black);
        if (getIntent().getBooleanExtra("setRightBtn", false)) {
            setRightView("确定", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    confirm();
                }
            }, R.color.main_red);
        } else {
            hideRightMenu();
        }
        String defaultHint = getIntent().getStringExtra("defaultHint");
        if (defaultHint != null) {
            addressEditText.setHint(defaultHint);
        }
        searchTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                search();
            }
        });

        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lng")) {
            //上次选的位置
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0)), 16f));
        } else {
            startLocation();
        }
    }

    /**
     * 定位一次，地图移到当前位置
     */
    private void startLocation() {
        Toast.makeText(this, "正在定位中...", Toast.LENGTH_SHORT).show();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16f));
        } else {
            Logcat.e("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            Toast.makeText(this, "定位失败，请在地图上选择位置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图停止移动后，中心点即所选位置，查询其地址
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        centerLatLng = cameraPosition.target;
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 100, GeocodeSearch.AMAP));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            addressEditText.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 按省市名称搜索
     */
    private void search() {
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(this, "请输入省或市的名称", Toast.LENGTH_SHORT).show();
            return;
        }
        DistrictSearch search = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);
        search.searchDistrictAnsy();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS && !districtResult.getDistrict().isEmpty()) {
            LatLonPoint l = districtResult.getDistrict().get(0).getCenter();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), 12f), 500L, null);
        } else {
            Toast.makeText(this, "没有找到该地区", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 确定：返回地址和经纬度
     */
    private void confirm() {
        String address = addressEditText.getText().toString().trim();
        if (centerLatLng == null) {
            Toast.makeText(this, "请在地图上选择位置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.isEmpty()) {
            Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("address", address);
        data.putExtra("lat", centerLatLng.latitude);
        data.putExtra("lng", centerLatLng.longitude);
        setResult(RESULT_ADDRESS, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
