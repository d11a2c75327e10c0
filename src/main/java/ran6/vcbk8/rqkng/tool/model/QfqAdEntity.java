/*
 * Holds a response payload of status, message, an int QTime and a list of ad entries. Each entry
 * is the nested QfqAdInfo, which carries title, content, url, banner, type, width and height.
 * Every value is a plain field read and written through getters and setters, and nothing is
 * validated or derived.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;
import java.util.List;

public class QfqAdEntity implements Serializable {

    private int QTime;
    private String message;
    /**
     * Inside this class the name QfqAdInfo resolves to the nested class below, not to the
     * top-level QfqAdInfo of the same package, so code elsewhere must qualify it as
     * QfqAdEntity.QfqAdInfo.
     */
    private List<QfqAdInfo> model;

    public String getMessage() {
        return message;
    }

    public List<QfqAdInfo> getModel() {
        return model;
    }

    public int getQTime() {
        return QTime;

    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(List<QfqAdInfo> model) {
        this.model = model;
    }

    public void setQTime(int QTime) {
        this.QTime = QTime;
    }

    /**
     * Being a non-static inner class, each instance needs an enclosing QfqAdEntity to be created,
     * for example entity.new QfqAdInfo(), and serializing it also writes that enclosing entity.
     */
    public class QfqAdInfo implements Serializable {
        private String title;
        private String content;
        private String url;
        private String banner;
        private int type;
        private int width;
        private int height;

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public int getHeight() {
            return height;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
