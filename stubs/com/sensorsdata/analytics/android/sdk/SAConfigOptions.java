// Stand-in for the Sensors Analytics SDK's start options (not served by any registry). The app only
// passes an instance through to SensorsDataAPI.startWithConfigOptions and sets nothing on it.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
}
