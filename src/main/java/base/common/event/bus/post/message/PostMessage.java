package base.common.event.bus.post.message;

/**
 * A notification action handed to the game screen through EventBus.
 */
public class PostMessage {
    public String action;

    public PostMessage(String action) {
        this.action = action;
    }
}
