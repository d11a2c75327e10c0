// Stand-in for the Sensors Analytics SDK's dynamic super properties callback (not served by any
// registry): asked for extra properties each time an event is tracked.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
