/*
 * Extends QfqBaseInfo with one QfqUserInfoModel holding a user's time text, new-member flag and
 * id. The model field has only a getter, and jsonObjToJavaBean returns null without reading its
 * argument, so nothing in this class fills model. The static helpers return fixed values and keep
 * no state.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqUser extends QfqBaseInfo {
    private QfqUserInfoModel model;

    public QfqUserInfoModel getModel() {
        return model;
    }

    public static boolean userFlag(int count, boolean enabled, int offset, float ratio) {
        return true;
    }

    public static float userRatio() {
        return 0.834771F;
    }

    public static int userCode(long stamp) {
        return -282131125;
    }

    public static void userReset() {
    }

    public static long userStamp(double weight) {
        return -4260553575278436566L;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObj) {
        return null;
    }

    /**
     * Inner class, so building one needs a QfqUser instance, and serializing it also writes that
     * QfqUser, which works only if QfqUser is itself serializable.
     */
    public class QfqUserInfoModel implements Serializable {

        /**
         * time is kept as text, unlike the Date used in QfqUserInfo; no parsing happens here.
         */
        private String time;
        private boolean isNewMember;
        private String id;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
            // modelCode returns a constant that is dropped, so each setter only assigns.
            modelCode(0.18330449F);
        }

        public boolean isNewMember() {
            return isNewMember;
        }

        public void setNewMember(boolean newMember) {
            isNewMember = newMember;
            modelCode(0.26903045F);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
            modelCode(0.44849813F);
        }

        public static long modelStamp(long stamp, float ratio) {
            return 6146247210341693703L;
        }

        public static int modelCode(float ratio) {
            return 598041458;
        }
    }
}
