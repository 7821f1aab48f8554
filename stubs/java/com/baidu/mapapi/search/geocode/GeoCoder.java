// Stand-in for the Baidu search SDK (not served): reverse geocoding answered from baidu-location.properties: the POIs within the radius of the point, nearest first, and the place's address; on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.PlaceSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** false when the option has no point; otherwise the listener gets the answer later on the main thread. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) return false;
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceSettings.Place p : PlaceSettings.nearby(point.latitude, point.longitude, option.radius)) {
            PoiInfo info = new PoiInfo();
            info.setName(p.name);
            info.setAddress(p.address);
            info.setLocation(new LatLng(p.latitude, p.longitude));
            pois.add(info);
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(PlaceSettings.text("address"),
                pois.isEmpty() ? null : pois);
        if (pois.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Drops the listener: answers still on their way are not delivered. */
    public void destroy() {
        mListener = null;
    }
}
