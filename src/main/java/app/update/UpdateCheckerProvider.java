/*
 * Shares one UpdateChecker, an eagerly built UpdateCheckerImpl; the public non-final field can be
 * reassigned and getInstance returns whatever it holds.
 */
package app.update;

import app.update.impl.UpdateCheckerImpl;

public class UpdateCheckerProvider {

    public static UpdateChecker instance = new UpdateCheckerImpl();

    public static UpdateChecker getInstance() {
        return instance;
    }
}
