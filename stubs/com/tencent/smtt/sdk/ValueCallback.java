// Stand-in for the X5 browser SDK's ValueCallback (not served by any registry): receives a value once,
// e.g. the files a page's file input gets.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
