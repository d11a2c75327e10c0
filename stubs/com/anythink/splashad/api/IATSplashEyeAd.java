// Stand-in for TopOn's splash "eye" (shrink-to-corner) ad handle (not served by any registry); the
// stand-in splash has no eye ad, so dismissals pass null.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
