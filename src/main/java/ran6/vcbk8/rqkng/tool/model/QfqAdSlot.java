/*
 * Carries the parameters of one ad request: ad code, user, task and action ids, channel, requested
 * view size, video orientation, interaction type and a flag for loading another splash. Values are
 * set through the nested Builder, whose build copies them into a new slot. After that, only param,
 * errChannel and the splash flag can change, through setters, so errChannel and param are filled
 * in after building.
 */
package ran6.vcbk8.rqkng.tool.model;

public class QfqAdSlot {


    /**
     * orientation holds one of these; a Builder whose orientation method is never called leaves 0,
     * which equals VIDEO_ORIENTATION_VERTICAL.
     */
    public static int VIDEO_ORIENTATION_VERTICAL = 0;//视频播放为竖屏
    public static int VIDEO_ORIENTATION_HORIZONTAL = 1;//视频播放为横屏

    private String adCode; //广告位id
    private String taskId;
    private int param;//广告调用参数
    private String userId; //用户id
    private String actionId;
    private boolean isOtherSplash; //是否加载三方开屏
    private String errChannel; //当前请求失败的渠道
    private String channel;//渠道
    private int interactionType;  //交互类型

    private int adWidth;//创建广告view用的宽度
    private int adHeight;//创建广告view用的高度

    private int orientation; //期望视频的播放方向

    public String getActionId() {
        return actionId;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getChannel() {
        return channel;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getParam() {
        return param;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public String getErrChannel() {
        return errChannel;
    }

    public boolean isOtherSplash() {
        return isOtherSplash;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
    }

    public void setOtherSplash(boolean otherSplash) {
        isOtherSplash = otherSplash;
    }

    public void setParam(int param) {
        this.param = param;
    }

    /**
     * Each setter stores its value and returns the same Builder so calls can be chained; unset
     * fields keep Java defaults, null for strings, 0 for ints and false for the flag.
     */
    public static class Builder {

        private String adCode; //广告位别名
        private String taskId;
        private String userId; //用户id
        private String actionId;
        private String channel;

        private int adWidth;//用户指定宽度
        private int adHeight;//用户指定高度

        private int orientation;//设置广告期望视频图片的方向
        private int interactionType; //设置广告期望交互类型

        private boolean isOtherSplash; //是否加载三方开屏

        public Builder() {

        }

        public Builder actionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder adCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        /**
         * Both sizes are set together; without this call build yields adWidth and adHeight of 0.
         */
        public Builder adViewAcceptedSize(int adWidth, int adHeight) {
            //期望渲染的尺寸
            this.adWidth = adWidth;
            this.adHeight = adHeight;
            return this;
        }

        /**
         * Copies all ten builder fields into a fresh slot; param and errChannel are not part of
         * the builder and start as 0 and null. The builder is not reset, so calling build again
         * returns another slot with the same values.
         */
        public QfqAdSlot build() {
            QfqAdSlot adSlot = new QfqAdSlot();

            adSlot.adCode = this.adCode;
            adSlot.adWidth = this.adWidth;
            adSlot.adHeight = this.adHeight;
            adSlot.userId = this.userId;
            adSlot.actionId = this.actionId;
            adSlot.taskId = taskId;
            adSlot.channel = channel;
            adSlot.orientation = this.orientation;
            adSlot.interactionType = this.interactionType;
            adSlot.isOtherSplash = this.isOtherSplash;
            return adSlot;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder interactionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder isOtherSplash(boolean isOtherSplash) {
            this.isOtherSplash = isOtherSplash;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
