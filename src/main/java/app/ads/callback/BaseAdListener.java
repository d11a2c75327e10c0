/*
 * Empty marker interface extended by the typed ad-load callbacks.
 */
package app.ads.callback;

public interface BaseAdListener {
}
