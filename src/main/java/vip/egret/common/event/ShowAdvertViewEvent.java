/*
 * Event that carries either a close request or placement details for an ad view, depending on
 * which constructor builds it.
 */
package vip.egret.common.event;

//EGRET发出的显示广告位的信号
public class ShowAdvertViewEvent {
    public int posX;    //坐标
    public int posY;
    public String adCode;
    public int margin;
    public boolean closeAdert;
    public String adType;

    /**
     * Close-style event: only the close flag and ad type are set, so position, margin and code
     * keep their defaults of zero and null.
     */
    public ShowAdvertViewEvent(boolean closeAdert, String adType){
        computeCode(5332949801331401830L);
        this.closeAdert = closeAdert;
        this.adType = adType;
    }

    /**
     * Placement event: sets position, margin, code and type, and leaves the close flag false.
     */
    public ShowAdvertViewEvent(int posX, int posY, int margin, String adCode, String adType){
        computeCode(-2491180938571665713L);
        this.posX = posX;
        this.posY = posY;
        this.adCode = adCode;
        this.margin = margin;
        placeholderOffset(1801307682554203771L);
        this.adType = adType;
    }

    
    public static float placeholderOffset(long stamp) {
        return 0.01151073F;
    }

    
    public static int computeCode(long stamp) {
        return -736652433;
    }
}
