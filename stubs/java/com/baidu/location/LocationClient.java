// Stand-in for the Baidu location SDK (not served): a client whose fixes are the place of baidu-location.properties (a network fix), with its POIs nearest first; listeners run on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
                l.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            } else {
                mStarted = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    public void restart() {
        stop();
        start();
    }

    private BDLocation currentLocation() {
        double lat = PlaceSettings.latitude();
        double lng = PlaceSettings.longitude();
        List<Poi> pois = new ArrayList<>();
        if (mOption.needPoiList) {
            for (PlaceSettings.Place place : PlaceSettings.nearby(lat, lng, 0)) {
                pois.add(new Poi(place.name));
            }
        }
        // Every fix reports TypeNetWorkLocation at the configured place, whatever the option's
        // location mode or openGps, whereas the SDK's type follows how the fix was actually
        // obtained.
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, pois);
    }
}
