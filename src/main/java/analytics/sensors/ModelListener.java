/*
 * Callback that receives the UpdateInfo model produced by an update check.
 */
package analytics.sensors;

import app.update.model.UpdateInfo;

public interface ModelListener {

    void onModel(UpdateInfo model);
}
