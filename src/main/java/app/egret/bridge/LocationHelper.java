/*
 * Checks location permission and provider state, finds a position, and reverse-geocodes it into
 * "country,province,city|lat,lng" text. The text is stored in preferences under
 * first_location_address and pushed to the game's JS through EgretGameHost.sendPassiveEvent.
 * getLocationText returns at once: a status string, an address from the last known fix, or ""
 * while no fix exists. In that last case it registers one shared listener, which geocodes a later
 * fix and removes itself once an address exists. Permission requests and settings screens start
 * from the caller's activity, and their results come back to that activity's request-code
 * callbacks. One eager instance holds the first-request flag and the listener.
 */
package app.egret.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Locale;

import app.calendar.util.ToastUtil;
import app.util.IntentUtil;

import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 位置信息获取帮助类
 *
 */
public class LocationHelper {

    /**
     * Before any request is made, shouldShowRequestPermissionRationale returns false, so without
     * this flag the first call would send the user straight to settings.
     */
    private boolean firstPermissionRequest = true;
    private LocationListener locationListener;
    /**
     * Lets only one listener callback at a time re-check the stored address and geocode.
     */
    private Object lock = new Object();
    MutableLiveData<String> textLiveData = new MutableLiveData<>();

    public void requestLocationPermission(Activity mActivity, int requestCode) {

        final String LOCATION_FINE = Manifest.permission.ACCESS_FINE_LOCATION;
        final String LOCATION_COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
        String[] permission = new String[]{LOCATION_FINE, LOCATION_COARSE};

        if (firstPermissionRequest) { //第一次申请权限处理
            firstPermissionRequest = false;
            ActivityCompat.requestPermissions(mActivity, permission, requestCode);
            return;
        }

        // After a denial, the rationale check is true while the dialog can still be shown; once it
        // is false, only the settings screen can grant the permission.
        if (mActivity.shouldShowRequestPermissionRationale(permission[0])) {
            ActivityCompat.requestPermissions(mActivity, permission, requestCode);
        } else {
            IntentUtil.openPermissionSettings(mActivity, requestCode);
        }
    }

    public void openLocationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 获取定位地址信息
     * 优先使用GPS
     *
     * @param context context
     * @return 地址信息，无权限时为"NO_PERMISSION"，定位未开启时为"NO_GPS"
     */
    @SuppressLint("MissingPermission")
    public String getLocationText(Context context) {
        // Permission is checked before provider state, so a device lacking both gets
        // "NO_PERMISSION".
        if (!hasLocationPermission(context)) {
            return "NO_PERMISSION";
        }
        String locationInfo = "";

        if (!isLocationEnabled(context)) {
            return "NO_GPS";
        }

        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = "";
        // GPS is preferred when both providers are enabled; if neither is in the enabled list, the
        // provider stays empty and no last-known fix is read.
        if (providers.contains(android.location.LocationManager.GPS_PROVIDER)) {
            locationProvider = android.location.LocationManager.GPS_PROVIDER;
        } else if (providers.contains(android.location.LocationManager.NETWORK_PROVIDER)) {
            locationProvider = android.location.LocationManager.NETWORK_PROVIDER;
        }

        Location location = null;
        //获取Location
        if (!TextUtils.isEmpty(locationProvider)) {
            location = locationManager.getLastKnownLocation(locationProvider);
        }

        // The toast shows on every call that finds no cached fix.
        if (location == null) {
            ToastUtil.showShort(context, "位置信息获取中");
            if (locationListener == null) {
                // Created once and reused on later calls, so it keeps the application context and
                // LocationManager captured by the call that created it.
                final Context appContext = context.getApplicationContext();
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {
                            // Checked once without the lock as a fast path, then again inside it,
                            // so a fix that arrives after another has stored the address does not
                            // geocode again.
                            if (TextUtils.isEmpty(QfqPreferencesUtil.getString(appContext, "first_location_address"))) {
                                synchronized (lock) {
                                    String address = QfqPreferencesUtil.getString(appContext, "first_location_address");
                                    if (TextUtils.isEmpty(address)) {
                                        // On success, geocodeLocation also stores the address and
                                        // sends it to JS; updates are removed only when the result
                                        // is non-empty, so a failed geocode keeps the listener
                                        // running.
                                        address = geocodeLocation(appContext, location);
                                    }
                                    if (!TextUtils.isEmpty(address)) {
                                        if (locationManager != null && locationListener != null) {
                                            locationManager.removeUpdates(locationListener);
                                        }
                                    }
                                }
                            } else {
                                // An address is already stored, so it is sent again and updates
                                // stop.
                                sendAddressToJs(QfqPreferencesUtil.getString(appContext, "first_location_address"));
                                if (locationManager != null && locationListener != null) {
                                    locationManager.removeUpdates(locationListener);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            }
            // Runs on every cache miss with the same listener, asking for fixes at least 1000 ms
            // apart with no minimum distance.
            locationManager.requestLocationUpdates(locationProvider, 1000, 0, locationListener);
            // Re-read right after registering; if it is still null the method returns "", and the
            // address reaches JS later through the listener.
            location = locationManager.getLastKnownLocation(locationProvider);
        }

        if (location != null) {
            // This geocode also stores the address and sends it to JS, so callers that ignore the
            // return value still update the game.
            locationInfo = geocodeLocation(context, location);
            //经纬度信息
            String latLngText = "2纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
        }

        return locationInfo;
    }

    /**
     * Example: country "中国", admin area "广东省", locality "深圳市" at 22.5, 114.0 gives
     * "中国,广东省,深圳市|22.5,114.0"; a null admin area or locality is concatenated as "null". The result
     * is "" when there is no location, no address, no country name, or when the geocoder throws.
     * getFromLocation is a blocking lookup.
     */
    private String geocodeLocation(Context context, Location location) {
        String addressResult = "";
        try {
            if (location != null) {
                //当经纬度信息不为空时，从经纬度转换成对应的地址信息
                Geocoder geocoder = new Geocoder(context, Locale.CHINA);
                //返回地址信息列表 此处取1
                List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                //判断地址信息是否有国家
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);
                    // Without a country name, nothing is stored or sent.
                    if (address != null && !TextUtils.isEmpty(address.getCountryName())) {
                        //获取国家
                        addressResult += address.getCountryName();
                        //获取省
                        addressResult += "," + address.getAdminArea();
                        //获取市
                        addressResult += "," + address.getLocality();
                        addressResult += "|" + location.getLatitude() + "," + location.getLongitude();
                        //存到本地
                        QfqPreferencesUtil.putString(context, "first_location_address", addressResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(addressResult)) {
            sendAddressToJs(addressResult);
        }
        return addressResult;
    }

    /**
     * 发送地址给JS
     *
     * @param addressResult 地址信息
     */
    public void sendAddressToJs(String addressResult) {
        String logText = "====:" + addressResult;


        // Dropped if the game is not ready, because sendPassiveEvent checks the player and
        // playerReady.
        EgretGameHost.getInstance().sendPassiveEvent("qfqPassiveSendToJS", "QFQ2019", "getLocationAddress", addressResult);
    }

    /**
     * 系统定位是否开启
     *
     * @param context context
     * @return true：打开  false：关闭
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locationByGps;
        boolean locationByNetwork;
        // A missing service is treated as location being off.
        if (locationManager == null) {
            return false;
        }
        // GPS或网络定位任一开启即视为已开启
        locationByGps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        locationByNetwork = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        return locationByGps || locationByNetwork;
    }

    /**
     * 判断是否有定位权限
     *
     * @param context context
     * @return true：有   false：没有
     */
    public boolean hasLocationPermission(Context context) {
        // Below API 23, permissions are granted at install, so the method returns true; from 23
        // on, both fine and coarse must be granted at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android M Permission check
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null &&
                    context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Eagerly created, so the first-request flag and the listener persist for the life of the
     * process.
     */
    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }
}
