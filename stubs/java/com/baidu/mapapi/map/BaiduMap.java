// Stand-in for the Baidu map SDK (not served): the state of a MapView (status, "my location" dot) and its listeners; every status change and tap is reported on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mView;
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private OnMapClickListener mClickListener;
    private OnMapStatusChangeListener mStatusListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    /** Moves the map; the status listener hears start, change and finish afterwards, on the main thread. */
    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus status = new MapStatus(update.status.target != null ? update.status.target : mStatus.target,
                update.status.zoom);
        mStatus = status;
        mView.invalidate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = mStatusListener;
                if (l == null || mView.isDestroyed()) return;
                l.onMapStatusChangeStart(status);
                l.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            }
        });
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        mView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    MyLocationData myLocation() {
        return mMyLocationEnabled ? mMyLocationData : null;
    }

    /** A tap on a labelled place (poi != null) or on the plain map at point. */
    void tap(LatLng point, MapPoi poi) {
        if (mClickListener == null) return;
        if (poi != null) mClickListener.onMapPoiClick(poi);
        else mClickListener.onMapClick(point);
    }
}
