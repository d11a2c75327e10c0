/*
 * Forwards each statistics event key, with its JSON parameters (possibly null), to
 * SensorsUtil.trackOnce.
 */
package app.loader.impl;

import org.json.JSONObject;

import analytics.sensors.SensorsUtil;

import vip.qqf.common.loader.QfqStatisticsLoader;

@SuppressWarnings("all")
public class StatisticsLoaderImpl implements QfqStatisticsLoader {
    @Override
    public void send(String key, JSONObject params) {
        String message = "key:" + key + (params == null ? "" : " params:" + params.toString());
        SensorsUtil.trackOnce(key, params);
    }
}
