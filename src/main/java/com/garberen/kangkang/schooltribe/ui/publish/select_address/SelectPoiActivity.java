/*
 * Lets the user pick a nearby place on a map and returns it to the caller as a PoiInfo. initData
 * reads an optional PoiInfo extra, centers the map on it or on a fallback point, and wires map
 * taps, the end of map moves and list clicks. Each tap or finished move calls searchNeayBy, whose
 * asynchronous reverse-geocode reply replaces mPoiInfoList and refreshes the rows. Clicking a row
 * returns that PoiInfo under POIINFO with RESULT_OK and finishes. With no extra, it asks for
 * fine-location permission and, once granted, recenters on the device's position.
 */
package com.garberen.kangkang.schooltribe.ui.publish.select_address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

    /**
     * 选择位置的Activity
     */
    public class SelectPoiActivity extends BaseActivity {
        private static final String TAG = "SelectPoiActivity";

        /**
         * One key serves both for the starting PoiInfo extra read in initData and for the chosen
         * PoiInfo in the result intent.
         */
        public static final String POIINFO = "poiinfo";

        /**
         * Request code passed to EasyPermissions and checked again in onRequestPermissionsResult.
         */
        public static final int REQUEST_PERMISSION_FINE_LOCATION = 0x0;

    /**
     * Fallback map center when no PoiInfo extra is given and no location fix has arrived yet.
     */
    public static final double DEFAULT_LAT = 30.297149;
    public static final double DEFAULT_LON = 120.219396;

    /**
     * These views are filled in by SelectPoiActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.titlebar)
        TitleBar mTitlebar;
        @BindView(R.id.mapview)
        MapView mMapview;
        @BindView(R.id.recyclerview)
        CustomRecyclerView mRecyclerview;

        /**
         * The adapter is built on this list object itself, so the geocode listener updates the
         * rows by refilling it and calling notifyDataSetChanged.
         */
        List<PoiInfo> mPoiInfoList = new ArrayList<>();

        /**
         * Created on first use in searchNeayBy, then destroyed and set to null in onDestroy.
         */
        private GeoCoder mGeoCoder;

        /**
         * Only the reverse-geocode callback acts, and the forward-geocode one is left empty.
         */
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or any error code only logs, and the list keeps whatever rows it
                // had before.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    //获取周边POI信息
                    LogUtils.e(TAG, "address:" + result.getAddress());

                    List<PoiInfo> poiList = result.getPoiList();
                    // A null POI list shows a toast and keeps the old rows, while an empty
                    // non-null list clears them.
                    if (poiList == null) {
                        ToastShow.showMessage("获取周边位置信息为空");
                        return;
                    }
                    // Clear followed by addAll replaces the rows instead of appending, so the list
                    // always matches the newest reply.
                    mPoiInfoList.clear();
                    mPoiInfoList.addAll(poiList);
                    mRecyclerview.getAdapter().notifyDataSetChanged();
                } else {
                    LogUtils.e(TAG, "没有检索到结果");
                    //没有检测到结果
                }
            }
        };


            /**
             * A null poiInfo makes the screen start from the device location. The pick comes back
             * to the caller's onActivityResult under requestCode.
             */
            public static void actionStartForResultWithPoiInfo(Activity context,int requestCode,PoiInfo poiInfo) {
                Intent intent = new Intent(context, SelectPoiActivity.class);
                intent.putExtra(POIINFO,poiInfo);
                context.startActivityForResult(intent,requestCode);
            }

                public static void actionStartForResult(Activity context,int requestCode) {
                        actionStartForResultWithPoiInfo(context,requestCode,null);
                    }

                        /**
                         * The result is delivered to the fragment. No extra is set, so this entry
                         * always takes the location-permission path.
                         */
                        public static void actionStartForResult(Fragment fragment,int requestCode) {
                            Intent intent = new Intent(fragment.getContext(),SelectPoiActivity.class);
                            fragment.startActivityForResult(intent,requestCode);
                        }

        /**
         * Starting place: taken from the extra, and replaced by a new PoiInfo on each location fix
         * in startLocation.
         */
        private PoiInfo mPoiInfo;

        @Override
        public void initView() {
            mTitlebar.setTitle("选择位置");
        }

        @Override
        public void initData() {
            // Must be read before initMap, which centers the map on it.
            mPoiInfo = getIntent().getParcelableExtra(POIINFO);
            initMap();

            initMapClickListener();
            initStatusChangeListener();

            PoiInfoAdapter adapter = new PoiInfoAdapter(mPoiInfoList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mPoiInfoList directly because the adapter shows that same
                    // list.
                    PoiInfo poiInfo = mPoiInfoList.get(position);
                    if (poiInfo != null) {
                        Intent intent = new Intent();
                        intent.putExtra(POIINFO,poiInfo);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
            });
            mRecyclerview.setAdapter(adapter);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

            // With a starting place, nearby POIs are searched at once. Otherwise the list stays
            // empty until permission, a fix or a map gesture leads to a search.
            if (mPoiInfo == null) {
                requestFineLocationPermission();
            } else {
                searchNeayBy(mPoiInfo.location);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Baidu's MapView must get the activity's resume, pause and destroy calls forwarded to
            // it.
            mMapview.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mMapview.onPause();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            mMapview.onDestroy();
            // The null check covers screens closed before any search, when no GeoCoder has been
            // created yet.
            if (mGeoCoder != null) {
                mGeoCoder.destroy();
                mGeoCoder = null;
            }
        }

        /**
         * Centers the map at zoom 18 on mPoiInfo's location, or on the default point, and puts the
         * my-location marker on that same point. startLocation calls it again after each fix.
         */
        private void initMap() {
            double latitude = DEFAULT_LAT;
            double longitude = DEFAULT_LON;

            if (mPoiInfo != null) {
                latitude = mPoiInfo.location.latitude;
                longitude = mPoiInfo.location.longitude;
            }

            // 声明LatLng实例
            LatLng mCenterLatLng = new LatLng(latitude, longitude);
            // 实例化BaiduMap
            BaiduMap baiduMap = mMapview.getMap();

            // 设置中心点
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(18f);
            builder.target(mCenterLatLng);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            //开启定位图层
            baiduMap.setMyLocationEnabled(true);
            // 构造定位数据
            MyLocationData mMyLocationData = new MyLocationData.Builder()
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            // 设置定位数据
            mMapview.getMap().setMyLocationData(mMyLocationData);
        }

        private void initMapClickListener() {
            // A plain tap searches at the tapped coordinates, and a tap on a map POI searches at
            // that POI's position.
            BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    /**
                     * 地图单击事件
                     * @param latLng 点击的地理坐标
                     */
                    searchNeayBy(latLng);
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    /**
                     * 地图内 Poi 单击事件
                     * @param mapPoi 点击的 poi 信息
                     */
                    searchNeayBy(mapPoi.getPosition());
                    // Returning true marks the POI tap as handled.
                    return true;
                }
            };
            mMapview.getMap().setOnMapClickListener(onMapClickListener);
        }

        /**
         * Only the finish callback acts, so a drag or zoom starts one search at the new map center
         * instead of one per frame.
         */
        private void initStatusChangeListener() {
            BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new  BaiduMap.OnMapStatusChangeListener() {
                /**
                 * 地图状态改变开始
                 * @param mapStatus 改变开始的地图状态
                 */
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                /**
                 *地图状态变化中
                 * @param mapStatus 当前地图状态
                 */
                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus status, int reason) {

                }

                /**
                 * 地图状态改变结束
                 * @param mapStatus 地图状态改变结束后的地图状态
                 */
                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    searchNeayBy(mapStatus.target);
                }
            };
            mMapview.getMap().setOnMapStatusChangeListener(onMapStatusChangeListener);
        }


        /**
         * Overload that wraps raw coordinates into a LatLng.
         */
        private void searchNeayBy(double latitude,double longitude) {
            searchNeayBy(new LatLng(latitude,longitude));
        }

        /**
         * All calls share one GeoCoder and its listener. Whichever reply arrives
         * last fills the list. radius(1000) bounds the area searched around the point.
         */
        private void searchNeayBy(LatLng location) {

            // The listener is attached once, when the GeoCoder is created, and reused for every
            // later request.
            if (mGeoCoder == null) {
                mGeoCoder = GeoCoder.newInstance();
                mGeoCoder.setOnGetGeoCodeResultListener(listener);
            }
            //发起反地理编码请求(经纬度->地址信息)
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            //设置反地理编码位置坐标
            reverseGeoCodeOption.location(location);
            //设置半径
            reverseGeoCodeOption.radius(1000);
            // Asynchronous: the reply arrives later in listener.onGetReverseGeoCodeResult.
            mGeoCoder.reverseGeoCode(reverseGeoCodeOption);

        }

        /**
         * Builds a placeholder entry named 不显示位置 with an empty address and a null location.
         */
        public PoiInfo getDontShowAddressPoiInfo() {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setName("不显示位置");
            poiInfo.setAddress("");
            poiInfo.setLocation(null);
            return poiInfo;
        }

        @Override
        public int getResLayoutId() {
            return R.layout.activity_select_poi;
        }

        /**
         * If the permission is already held, location starts right away. Otherwise EasyPermissions
         * shows the rationale string and asks, and the answer comes back through
         * onRequestPermissionsResult.
         */
        private void requestFineLocationPermission() {
            String[] perms = { Manifest.permission.ACCESS_FINE_LOCATION };

            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                startLocation();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, getString(R.string.permission_fine_location_request_tint),
                        REQUEST_PERMISSION_FINE_LOCATION, perms);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The permission is checked again after the request, so a denial does nothing and the
            // map stays on its current center.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_PERMISSION_FINE_LOCATION
                    && EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocation();
            }
        }

        private void startLocation() {

            // The listener goes to the app singleton's startLocation. Each non-null fix builds a
            // fresh mPoiInfo from its coordinates and recenters the map through initMap.
            SchoolTribeApp.getInstance().startLocation(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {

                    if(bdLocation != null){
                        mPoiInfo = new PoiInfo();
                        mPoiInfo.setLocation(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                        List<Poi> poiList = bdLocation.getPoiList();//当前位置相关的Poi列表
                        // Only the first POI is used, and its name fills both name and address.
                        // With no POIs both stay unset.
                        if (poiList.size() > 0) {
                            Poi poi = poiList.get(0);
                            mPoiInfo.setName(poi.getName());
                            mPoiInfo.setAddress(poi.getName());

                        }
                        initMap();
                    }
                }
            });
        }

    }
