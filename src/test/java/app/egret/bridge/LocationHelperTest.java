/*
 * Checks what LocationHelper.getLocationText returns to the game for each permission and location
 * state, and that a resolved address is stored under the "first_location_address" preference.
 * setUp switches location and the GPS provider on, and each test then changes the permissions or
 * the last fix. The KnownPlaceGeocoder shadow answers every reverse lookup with the same address,
 * so the expected text never varies.
 */
package app.egret.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import vip.qqf.common.utils.QfqPreferencesUtil;

/** The location text the game asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationHelperTest.KnownPlaceGeocoder.class)
public class LocationHelperTest {
    /**
     * The expected text is the geocoder's country, admin area and locality joined by commas, then
     * a bar and the latitude and longitude that shenzhen() sets: 22.54 and 114.06.
     */
    private static final String SHENZHEN = "中国,广东省,深圳市|22.54,114.06";

    private Application app;
    /**
     * This is the shadow of the application's LocationManager, and the tests use it to switch
     * location off and to feed fixes.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Location and the GPS provider are on in every test, so a test that needs them off must
        // turn them off itself.
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void withoutThePermissionTheGameIsToldNoPermission() {
        // setUp grants no permission, so the answer is "NO_PERMISSION" even with location on.
        assertEquals("NO_PERMISSION", LocationHelper.getInstance().getLocationText(app));
    }

    @Test
    public void aKnownLocationGivesTheAddressTextAndIsCached() {
        allowLocation();
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, shenzhen());

        assertEquals(SHENZHEN, LocationHelper.getInstance().getLocationText(app));
        assertEquals(SHENZHEN, QfqPreferencesUtil.getString(app, "first_location_address"));
    }

    @Test
    public void withLocationOffTheGameIsToldNoGps() {
        allowLocation();
        // The permissions are granted but this overrides setUp, so the missing location service is
        // what the answer reports.
        locations.setLocationEnabled(false);

        assertEquals("NO_GPS", LocationHelper.getInstance().getLocationText(app));
    }

    @Test
    public void withoutALastLocationTheAddressIsCachedWhenTheFirstFixArrives() {
        allowLocation();
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);

        // With no last fix the call returns an empty string at once, and the preference is written
        // only once a fix arrives.
        assertEquals("", LocationHelper.getInstance().getLocationText(app));
        locations.simulateLocation(shenzhen());
        // Running the main looper's pending work lets the simulated fix and the address lookup it
        // starts finish before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SHENZHEN, QfqPreferencesUtil.getString(app, "first_location_address"));
    }

    private void allowLocation() {
        // Both location permissions are granted to the application through its shadow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Location shenzhen() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(114.06);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The platform geocoder (an outside service): every point is in Shenzhen. */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        /**
         * This replaces Geocoder.getFromLocation whatever the coordinates and maxResults are, and
         * returns one address with only three fields set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }
}
