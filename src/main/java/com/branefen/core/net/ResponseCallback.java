/*
 * Callback that receives the filled-in EgretResponse once an HTTP send finishes.
 */
package com.branefen.core.net;

import vip.egret.common.storage.EgretResponse;

public interface ResponseCallback {
    void onResult(EgretResponse response);

}
