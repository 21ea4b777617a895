/*
 * Converts location updates from AMapLocationListener into Inner_3dMap_location objects and passes
 * them to one registered Inner_3dMap_locationListener. Each update builds a new
 * Inner_3dMap_location, the static a copies the fields into it, and the registered listener, if
 * any, receives it. Failures in copying or delivery are handed to mg.a with a tag and method name
 * instead of being thrown to the caller.
 */
package com.amap.api.mapcore.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;

public final class ll implements AMapLocationListener {
    /**
     * Downstream listener; while it is null, updates are still converted but then dropped.
     * a(listener) replaces any earlier value.
     */
    public Inner_3dMap_locationListener a = null;

    /**
     * Copies fields one at a time, so a Throwable partway through leaves the earlier fields set
     * and the later ones at their defaults. The error is logged, not rethrown.
     */
    private static void a(Inner_3dMap_location mapLocation, AMapLocation location) {
        try {
            mapLocation.setLatitude(location.getLatitude());
            mapLocation.setLongitude(location.getLongitude());
            mapLocation.setAccuracy(location.getAccuracy());
            mapLocation.setBearing(location.getBearing());
            mapLocation.setAltitude(location.getAltitude());
            mapLocation.setProvider(location.getProvider());
            mapLocation.setSpeed(location.getSpeed());
            mapLocation.setTime(location.getTime());
            mapLocation.setErrorCode(location.getErrorCode());
            mapLocation.setErrorInfo(location.getErrorInfo());
            mapLocation.setLocationType(location.getLocationType());
            mapLocation.setLocationDetail(location.getLocationDetail());
            mapLocation.setProvince(location.getProvince());
            mapLocation.setCity(location.getCity());
            mapLocation.setCityCode(location.getCityCode());
            mapLocation.setCountry(location.getCountry());
            mapLocation.setDistrict(location.getDistrict());
            mapLocation.setAddress(location.getAddress());
            mapLocation.setAdCode(location.getAdCode());
            mapLocation.setExtras(location.getExtras());
            mapLocation.setRoad(location.getRoad());
        } catch (Throwable e) {
            mg.a(e, "LocationListener", "converterLocation");
        }
    }

    public final void a(Inner_3dMap_locationListener listener) {
        this.a = listener;
    }

    @Override // com.amap.api.location.AMapLocationListener
    public final void onLocationChanged(AMapLocation location) {
        try {
            // A new object per update means each callback gets its own instance.
            Inner_3dMap_location mapLocation = new Inner_3dMap_location("");
            a(mapLocation, location);
            if (this.a != null) {
                this.a.onLocationChanged(mapLocation);
            }
        } catch (Throwable e) {
            mg.a(e, "LocationListener", "onLocationChanged");
        }
    }
}
