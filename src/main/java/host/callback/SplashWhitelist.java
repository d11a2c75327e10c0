/*
 * Answers, for a plugin activity name, whether it is whitelisted.
 */
package host.callback;

public interface SplashWhitelist {
    boolean isWhitelisted(String pluginActivityName);
}
