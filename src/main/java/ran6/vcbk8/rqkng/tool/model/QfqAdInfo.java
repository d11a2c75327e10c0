/*
 * Describes one ad source by id, channel and render type, with module, module name and description
 * as optional extras filled through setters.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;

public class QfqAdInfo implements Serializable {

    private String adId;
    private String channel;
    private String adModule;
    private String adModuleName;
    private String desc;
    private int renderType;

    /**
     * There is no no-argument constructor, so every instance starts from these three values; the
     * codeId argument becomes adId, and adModule, adModuleName and desc stay null until set.
     */
    public QfqAdInfo(String codeId, String channel, int renderType) {
        this.adId = codeId;
        this.channel = channel;
        this.renderType = renderType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
