// Stand-in for the Baidu map SDK (not served): a plain View that draws the map's centre, the POIs of baidu-location.properties and the "my location" dot on a blank ground; a tap reports the point (or the POI) under it to BaiduMap's click listener. It keeps its lifecycle state (onResume/onPause/onDestroy).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.PlaceSettings;
import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mResumed;
    private boolean mDestroyed;
    private float mTapX = -1;
    private float mTapY = -1;

    public MapView(Context context) {
        super(context);
        setClickable(true);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
        mDestroyed = true;
    }

    public boolean isResumed() {
        return mResumed;
    }

    boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release point is kept for the next click, so drags and pinches never pan or
        // zoom, unlike the SDK's MapView, which moves the map by gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mTapX = event.getX();
            mTapY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** A click without a touch position (performClick from code) taps the map's centre. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = mTapX < 0 ? getWidth() / 2f : mTapX;
        float y = mTapY < 0 ? getHeight() / 2f : mTapY;
        mTapX = -1;
        mTapY = -1;
        if (!mDestroyed) {
            LatLng point = toLatLng(x, y);
            MapPoi poi = null;
            float slop = 24 * getResources().getDisplayMetrics().density;
            for (PlaceSettings.Place p : PlaceSettings.nearby(point.latitude, point.longitude, 0)) {
                float[] xy = toPixel(p.latitude, p.longitude);
                if (Math.hypot(xy[0] - x, xy[1] - y) <= slop) {
                    poi = new MapPoi(new LatLng(p.latitude, p.longitude));
                    break;
                }
            }
            mMap.tap(point, poi);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        mPaint.setTextSize(12 * density);
        MapStatus status = mMap.getMapStatus();
        for (PlaceSettings.Place p : PlaceSettings.nearby(status.target.latitude, status.target.longitude, 0)) {
            float[] xy = toPixel(p.latitude, p.longitude);
            mPaint.setColor(Color.rgb(0xE5, 0x73, 0x73));
            canvas.drawCircle(xy[0], xy[1], 4 * density, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(p.name, xy[0] + 6 * density, xy[1] + 4 * density, mPaint);
        }
        MyLocationData my = mMap.myLocation();
        if (my != null) {
            float[] xy = toPixel(my.latitude, my.longitude);
            mPaint.setColor(Color.rgb(0x3F, 0x9D, 0xFD));
            canvas.drawCircle(xy[0], xy[1], 7 * density, mPaint);
        }
        mPaint.setColor(Color.RED);
        // Only this stub draws the red centre mark; the SDK draws no marker at the map centre.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 3 * density, mPaint);
    }

    /** Degrees of longitude per pixel at the current zoom (256-pixel tiles, 2^zoom tiles around the world). */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, mMap.getMapStatus().zoom)) / getResources().getDisplayMetrics().density;
    }

    private LatLng toLatLng(float x, float y) {
        LatLng c = mMap.getMapStatus().target;
        double d = degreesPerPixel();
        return new LatLng(c.latitude - (y - getHeight() / 2f) * d * Math.cos(Math.toRadians(c.latitude)),
                c.longitude + (x - getWidth() / 2f) * d);
    }

    private float[] toPixel(double latitude, double longitude) {
        LatLng c = mMap.getMapStatus().target;
        double d = degreesPerPixel();
        return new float[]{(float) (getWidth() / 2f + (longitude - c.longitude) / d),
                (float) (getHeight() / 2f - (latitude - c.latitude) / (d * Math.cos(Math.toRadians(c.latitude))))};
    }
}
