// Stand-in for the OAID helper's result callback (not served by any registry).
package device.oaid.helper.core;

public interface OaidCallback {
    void onOaidReceived(String oaid);

    void onError(Exception e);
}
