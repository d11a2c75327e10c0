package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on EventBus. Posts are sticky, so a subscriber registered later still gets the last one.
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
