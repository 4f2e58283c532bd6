/*
 * Shows the current positions of people as avatar markers on an AMap map, together with the user's
 * own location. Setup in onCreate and initView wires up the map, registers a local broadcast
 * receiver for location fixes and requests the people list from the server. When the map has
 * loaded, LocationService is started. Its broadcasts feed the location dot, and the first fix
 * re-centres the camera and reverse-geocodes the point to fill the city label. The city picker
 * reads area.json and runs a district search that moves the camera. Markers are added one by one
 * as each avatar image finishes loading, and tapping them shows or hides their info windows.
 */
package com.privenix.dinergate.ui.main.people;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.privenix.amap.base.MapUrl;
import com.privenix.amap.bean.AreaBean;
import com.privenix.amap.service.LocationService;
import com.privenix.amap.util.CircleTransform;
import com.privenix.amap.util.GetJsonDataUtil;
import com.privenix.amap.util.MapUtil;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleMapAdapter;
import com.privenix.dinergate.bean.TrackBeanList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 人员定位的地图显示
 */
public class PeopleMapActivity extends BaseActivity
        implements
        LocationSource,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMapLoadedListener,
        DistrictSearch.OnDistrictSearchListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener {


    /**
     * Zoom level used when the camera moves to a first location fix; a city chosen in the picker
     * uses 12 instead.
     */
    public static final float MAP_ZOOM = 14;
    private TextView tv_right;

    //地图相关控件初始化
    private AMap aMap;
    private MapView mapView;
    private GeocodeSearch geocodeSearch;
    private UiSettings mUiSettings;

    /**
     * Set by activate and cleared by deactivate, which the map calls on the LocationSource. The
     * receiver only forwards fixes while this is non-null, so broadcasts that arrive before the
     * location layer is active are dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Last known centre point, set from the first location fix and from onCameraChangeFinish; the
     * fix value is also the point sent to reverse geocoding.
     */
    private LatLonPoint mCenterLatLonPoint = null;
    //定位
    private AMapLocation amapLocation;
    private ImageView location;
    /**
     * True means the next good fix should move the camera and look up the city. It is cleared
     * after one such fix, and the locate button sets it back to true so the next fix re-centres
     * again.
     */
    private boolean isFirstLoc = true;        //是否是第一次定位


    /**
     * Receives the AMapLocation that LocationService puts in the "location" extra under action
     * "android.intent.action.location". An error code of 0 counts as a good fix; other codes are
     * only logged.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            amapLocation = intent.getParcelableExtra("location");
            if (mListener != null && amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0 && aMap != null) {
                    // Zeroing the accuracy before handing the fix to the map leaves the dot with
                    // no accuracy radius, matching the transparent circle set in initView.
                    amapLocation.setAccuracy(0);//设置精度
                    // 显示系统小蓝点
                    mListener.onLocationChanged(amapLocation);
                    if (isFirstLoc) {
                        isFirstLoc = false;
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                        // The second animation targets the same point as the pan above, but also
                        // sets zoom MAP_ZOOM, over 500 ms.
                        aMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), MAP_ZOOM), 500L, null);

                        mCenterLatLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                        // Reverse-geocode within 100 m of the fix, using AMap coordinates; the
                        // answer arrives in onRegeocodeSearched, which writes the city into the
                        // right toolbar label.
                        RegeocodeQuery query = new RegeocodeQuery(mCenterLatLonPoint, 100, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                    }
                } else {
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    Log.e("AmapErr", errText);
                }
            }
        }
    };


    /**
     * First picker column, the provinces. options2Items is a parallel list in which index i holds
     * the city names of province i.
     */
    private List<AreaBean.ProvincesBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private TrackBeanList trackBeanList = new TrackBeanList();
    /**
     * Null until setPeopleMarker first runs, then replaced on every refresh of the people list.
     */
    private List<Marker> markers;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_map_activity);
        mapView = (MapView) findViewById(R.id.map_view);
        location = (ImageView) findViewById(R.id.iv_location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before starting the service makes the next broadcast fix
                // re-centre the map and refresh the city label.
                isFirstLoc = true;
                Toast.makeText(PeopleMapActivity.this, "正在定位中...", Toast.LENGTH_SHORT).show();
                startService(new Intent(PeopleMapActivity.this, LocationService.class));
            }
        });
        // Needs mapView, because initView passes savedInstanceState to it.
        initView(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
        // The receiver is registered in initView. Unregistering here and stopping the service ends
        // the location updates once the screen is gone.
        if (locationReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        stopService(new Intent(this, LocationService.class));
    }

    private void initView(Bundle savedInstanceState) {
        setToolbar("人员地图", R.color.text_black);
        setLeftView("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        //启动定位并设置监听
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setLocationSource(this);//设置定位监听
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发。
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnMapClickListener(this);// 设置点击地图监听器
        aMap.setOnCameraChangeListener(this);// 设置地图移动监听器
        // 地图
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        // Reverse geocoding results come back to this activity through onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.location");
        // From here on, broadcasts from LocationService reach locationReceiver until
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, intentFilter);

        // setRightView also assigns tv_right, which the geocode and picker callbacks later write
        // into.
        setRightView("城市", new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //选择市区
                initJsonData();
                ShowPickerView();
            }
        });
        // Requests the people list; the markers are drawn from its response.
        netTrueTime();
    }

    /**
     * 定位开启
     *
     * @param onLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    /**
     * 定位关闭
     */
    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图滑动拿到的经度 纬度
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Target of the camera after a pan or zoom ends, kept in lat and lng and as
        // mCenterLatLonPoint.
        lat = cameraPosition.target.latitude;
        lng = cameraPosition.target.longitude;

        mCenterLatLonPoint = new LatLonPoint(lat, lng);
    }

    private double lat, lng;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // For AMap searches, 1000 is the success code. The city is only used when the result also
        // has at least one POI; otherwise the label keeps its text.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
            tv_right.setText(regeocodeResult.getRegeocodeAddress().getCity());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onMapLoaded() {
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void setToolbar(String text, int id) {
        TextView tv_center = (TextView) findViewById(R.id.tv_center);
        tv_center.setText(text);
        tv_center.setTextColor(getResources().getColor(id));
    }

    @Override
    protected void setLeftView(String text, int drawable, OnClickListener listener) {
        TextView left = (TextView) findViewById(R.id.tv_left);
        left.setText(text);
        RelativeLayout rl_left_toolbar = (RelativeLayout) findViewById(R.id.rl_left_toolbar);
        if (drawable != 0) {
            Drawable left_drawable = getResources().getDrawable(drawable);
            left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
            left.setCompoundDrawables(left_drawable, null, null, null);
        }
        rl_left_toolbar.setOnClickListener(listener);
    }

    protected void setRightView(String rightText, OnClickListener listener) {
        LinearLayout rl_right_toolbar = (LinearLayout) findViewById(R.id.rl_right_toolbar);
        rl_right_toolbar.setOnClickListener(listener);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(rightText);
    }


    /**
     * Builds a two-column province and city picker over options1Items and options2Items.
     * initJsonData must have filled them first, as the toolbar click does.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                //具体市地址 定位到地图
                DistrictSearch search = new DistrictSearch(PeopleMapActivity.this);
                DistrictSearchQuery query = new DistrictSearchQuery();
                // An empty city name marks a province with no children. For example, if province 3
                // has none, options2Items.get(3) is [""], so the province's own name becomes the
                // search keyword.
                query.setKeywords("".equals(options2Items.get(options1).get(options2))
                        ? options1Items.get(options1).getPickerViewText() : options2Items.get(options1).get(options2));//传入关键字
                query.setShowBoundary(true);//是否返回边界值
                search.setQuery(query);
                search.setOnDistrictSearchListener(PeopleMapActivity.this);//绑定监听
                search.searchDistrictAnsy();//启动线程
                // The label shows the same text that was used as the search keyword.
                tv_right.setText("".equals(options2Items.get(options1).get(options2))
                        ? options1Items.get(options1).getPickerViewText() : options2Items.get(options1).get(options2));

            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setSubmitColor(Color.parseColor("#E60012"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#9B96A3"))//取消按钮文字颜色
                .setDividerColor(Color.parseColor("#d8d8d8"))
                .setOutSideCancelable(false)
                .build();

        //省市联动效果
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    private void initJsonData() {
        //  解析数据
        //  关键逻辑在于循环体
        options1Items.clear();
        options2Items.clear();

        // Reads area.json from the app's assets and maps it onto AreaBean with Gson.
        String JsonData = new GetJsonDataUtil().getJson(this, "area.json");//获取assets目录下的json文件数据
        Gson gson = new Gson();
        AreaBean areaBean = gson.fromJson(JsonData, AreaBean.class);//将数据转成实体类
        options1Items.addAll(areaBean.getProvinces());

        //  添加城市数据
        for (int i = 0; i < areaBean.getProvinces().size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            if (areaBean.getProvinces().get(i).getChildren() != null && areaBean.getProvinces().get(i).getChildren().size() != 0) {
                for (int c = 0; c < areaBean.getProvinces().get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    String CityName = areaBean.getProvinces().get(i).getChildren().get(c).getName();
                    CityList.add(CityName);//添加城市
                }
            } else {
                // Gives every province at least one entry, so index 0 of the second column always
                // exists.
                CityList.add("");
            }
            options2Items.add(CityList);//添加城市列表
        }
    }


    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Success is error code 1000. The camera then moves to the centre of the first district
        // returned, at zoom 12, over 500 ms.
        if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
            LatLonPoint center = districtResult.getDistrict().get(0).getCenter();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center.getLatitude(), center.getLongitude()), 12f), 500L, null);

        }
    }

    /**
     * Lets returnPicView report that a marker view's avatar is ready, whether the image loaded or
     * the default was used.
     */
    private interface ResultListener {
        void onReturnResult(Object result);
    }


    private void netTrueTime() {
        // Empties the current list before the request. A successful response then replaces
        // trackBeanList with a newly parsed object.
        trackBeanList.getTrackBeanList().clear();
        RequestCall call = OkHttpUtils.post()
                .url(MapUrl.getTrueTime)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .build();

        call.execute(new BaseCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Only a "SUCCESS" code leads to parsing the data and drawing markers; any other
                // code shows the server's message as a toast.
                if ("SUCCESS".equals(response.getCode())) {
                    trackBeanList = new Gson().fromJson(response.getData(), TrackBeanList.class);

                    setPeopleMarker();
                } else {
                    Toast.makeText(PeopleMapActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A ConnectException shows the no-network message; all other errors are left to
                // BaseCallBack.
                if (e instanceof ConnectException) {
                    Toast.makeText(PeopleMapActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    //定位人物标识
    private void setPeopleMarker() {
        //定位人
        markers = new ArrayList<>();
        // clear removes every overlay, including markers from an earlier load, which is why
        // markers starts again as a new list.
        aMap.clear();
        aMap.runOnDrawFrame();
        aMap.removecache();
        // Filled in the order in which avatars finish loading, not in server order, and in step
        // with markers. The info window adapter receives this list before it fills.
        final List<TrackBeanList.TrackBean> beans = new ArrayList<>();
        for (final TrackBeanList.TrackBean trackBean : trackBeanList.getTrackBeanList()) {
            final ViewHolder viewHolder = new ViewHolder();
            // Each person gets a separate inflated view whose ViewHolder is stored as its tag;
            // returnPicView reads the image view back from that tag.
            final View markerView = getLayoutInflater().inflate(R.layout.marker_icon, null);
            viewHolder.imageView = (ImageView) markerView.findViewById(R.id.iv_head);
            markerView.setTag(viewHolder);
            returnPicView(trackBean.getThumbnailUrl(), new ResultListener() {
                @Override
                public void onReturnResult(Object result) {
                    // getLat and getLng are parsed with Double.valueOf, so they must hold decimal
                    // text.
                    LatLng latLng = new LatLng(Double.valueOf(trackBean.getLat()),
                            Double.valueOf(trackBean.getLng()));
                    // The marker is only created after the avatar or the default image has been
                    // set on markerView, so its icon already shows a picture.
                    Marker marker = MapUtil.addMarkerOptions(aMap, latLng, markerView);
                    marker.setTitle(trackBean.getUserName());
                    marker.setSnippet(trackBean.getMobile());
                    markers.add(marker);
                    beans.add(trackBean);
                }
            }, markerView);
        }
        //设置地图信息覆盖物
        aMap.setInfoWindowAdapter(new PeopleMapAdapter(this, beans));
    }


    // 点击marker
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers are matched by id, and the info window is shown only on the tapped marker from
        // this list.
        for (Marker m : markers) {
            if (m.getId().equals(marker.getId())) {
                m.showInfoWindow();
            }
        }
        // Returning true marks the tap as handled, so the map does not run its own default
        // marker-click handling.
        return true;
    }

    // 点击地图
    @Override
    public void onMapClick(LatLng latLng) {
        // 人员数据加载前没有marker
        if (markers == null) {
            return;
        }
        // A tap anywhere on the map closes every open people info window.
        for (Marker m : markers) {
            m.hideInfoWindow();
        }
    }


    private class ViewHolder {
        ImageView imageView;
    }

    /**
     * Loads url as a bitmap cropped to a circle and puts it into the marker view's image. On
     * failure it uses ic_user_default. Either way resultListener is called once with markerView,
     * so every person in the list ends up with a marker.
     */
    private void returnPicView(String url, final ResultListener resultListener,
                               final View markerView) {
        final ViewHolder viewHolder = (ViewHolder) markerView.getTag();
        //返回Bitmap对象
        Glide.with(this)
                .load(url)
                .asBitmap()
                .transform(new CircleTransform(this))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
                        viewHolder.imageView.setImageBitmap(b);
                        resultListener.onReturnResult(markerView);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        viewHolder.imageView.setImageResource(R.drawable.ic_user_default);
                        resultListener.onReturnResult(markerView);
                    }
                });

    }

}
