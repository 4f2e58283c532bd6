/*
 * Stands in for the AMap map SDK's AMap (which draws with the vendor's renderer and map tiles):
 * it keeps the markers, lines, camera, my-location place and listeners in memory and draws them
 * plainly on its MapView (no tiles). Taps on the MapView reach the marker-click and map-click
 * listeners, drags move the camera; camera moves call the camera listener (the finish later, on
 * the main thread); the map-loaded listener is called after the MapView is laid out.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private int nextMarkerId = 1;
    private boolean loaded;

    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (myLocationEnabled) {
                myLocation = location;
                view.invalidate();
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
        // runs once the view is attached, after its first layout
        view.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    // ------------------------------------------------------------------ listeners and settings

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(myLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
        }
        view.invalidate();
    }

    // ------------------------------------------------------------------ overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options, "Marker" + nextMarkerId++);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers on the map, in the order added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every marker and line (the my-location place stays). */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.hideInfoWindow(null);
        view.invalidate();
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    public void removecache() {
        // the stand-in keeps no tile cache
    }

    /** Stand-in internal, called by Marker.showInfoWindow. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null || !markers.contains(marker)) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            view.showInfoWindow(window, marker);
        }
    }

    /** Stand-in internal, called by Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        view.hideInfoWindow(marker);
    }

    // ------------------------------------------------------------------ camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        apply(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    private void apply(CameraUpdate update) {
        LatLng target = camera.target;
        float zoom = camera.zoom;
        if (update.bounds != null) {
            if (update.bounds.southwest == null) {
                return;
            }
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float density = view.getResources().getDisplayMetrics().density;
            int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
            int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 2;
            double spanX = Math.max(ne.longitude - sw.longitude, 1e-6);
            double spanY = Math.max(ne.latitude - sw.latitude, 1e-6);
            double pixelsPerDegree = Math.min(Math.max(width - 2 * update.padding, 1) / spanX,
                    Math.max(height - 2 * update.padding, 1) / spanY);
            zoom = (float) (Math.log(pixelsPerDegree * 360 / (256 * density)) / Math.log(2));
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        camera = new CameraPosition(target, Math.max(3f, Math.min(19f, zoom)));
        cameraMoved(true);
    }

    private void cameraMoved(boolean finished) {
        view.invalidate();
        view.requestLayout();
        final CameraPosition position = camera;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            if (finished) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraChangeListener != null) {
                            cameraChangeListener.onCameraChangeFinish(position);
                        }
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------------ MapView side

    private double pixelsPerDegree() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom) / 360;
    }

    PointF toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        return new PointF((float) (view.getWidth() / 2.0 + (point.longitude - camera.target.longitude) * scale),
                (float) (view.getHeight() / 2.0 - (point.latitude - camera.target.latitude) * scale));
    }

    LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2.0) / scale,
                camera.target.longitude + (x - view.getWidth() / 2.0) / scale);
    }

    /** The drawn height of a marker's icon, in pixels. */
    int iconHeight(Marker marker) {
        Bitmap bitmap = bitmap(marker.getIcon());
        return bitmap != null ? bitmap.getHeight() : (int) (24 * view.getResources().getDisplayMetrics().density);
    }

    private Bitmap bitmap(BitmapDescriptor descriptor) {
        return descriptor != null ? descriptor.getBitmap(view.getContext()) : null;
    }

    /** A drag moved the centre by (dx, dy) pixels. */
    void panBy(float dx, float dy) {
        camera = new CameraPosition(fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy), camera.zoom);
        cameraMoved(false);
    }

    void panFinished() {
        cameraMoved(true);
    }

    /** A tap: the top marker under it gets the marker click (default: its info window), else the map click. */
    void tap(float x, float y) {
        float half = 12 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = toScreen(marker.getPosition());
            Bitmap bitmap = bitmap(marker.getIcon());
            float halfWidth = bitmap != null ? bitmap.getWidth() / 2f : half;
            if (x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - iconHeight(marker) && y <= p.y) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void draw(Canvas canvas) {
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        canvas.drawColor(0xFFF2EFE9);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xFF3B8CF5);
        for (Polyline line : polylines) {
            paint.setStrokeWidth(line.getWidth());
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            PointF p = toScreen(marker.getPosition());
            Bitmap bitmap = bitmap(marker.getIcon());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), paint);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y - 12 * density, 12 * density, paint);
            }
        }
        if (myLocation != null) {
            PointF p = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            Bitmap bitmap = myLocationStyle != null ? bitmap(myLocationStyle.getMyLocationIcon()) : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, paint);
            } else {
                paint.setColor(0xFF3B8CF5);
                canvas.drawCircle(p.x, p.y, 8 * density, paint);
            }
        }
    }

    void destroy() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
        handler.removeCallbacksAndMessages(null);
    }
}
