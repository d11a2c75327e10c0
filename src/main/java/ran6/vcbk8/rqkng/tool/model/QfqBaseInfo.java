/*
 * Base for response models that share status, msg and an ext block of time, token, type, coin and
 * cash values. A subclass implements jsonObjToJavaBean for its own payload and can call
 * commonJsonObjToJavaBean to fill the shared fields from the same JSON object.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class QfqBaseInfo implements Serializable {
    private int status;
    private String msg;
    private ResExt ext;

    /**
     * json 数据转成 javaBean对象
     *
     * @param jsonObject
     */
    public abstract QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject);

    /**
     * Uses the org.json opt getters, so absent keys give defaults instead of exceptions: 0 for
     * ints, an empty string for strings and NaN for bonusCash. For example
     * {"status":1,"msg":"ok","ext":{"coin":5}} yields status 1, msg "ok", coin 5, ts "" and ltype
     * 0. The "ext" object itself must be present, because optJSONObject returns null when it is
     * missing and its fields are then read directly.
     */
    public void commonJsonObjToJavaBean(JSONObject obj) {
        status = obj.optInt("status");
        msg = obj.optString("msg");

        ResExt mResExt = new ResExt();
        JSONObject eObj = obj.optJSONObject("ext");
        mResExt.ts = eObj.optString("ts");
        mResExt.token = eObj.optString("token");
        mResExt.ltype = eObj.optInt("ltype");
        mResExt.systime = eObj.optString("systime");
        mResExt.bonusCash = eObj.optDouble("bonusCash");
        mResExt.coin = eObj.optInt("coin");
        this.ext = mResExt;
    }

    public ResExt getExt() {
        return ext;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setExt(ResExt ext) {
        this.ext = ext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public class ResExt implements Serializable {

        private String systime;
        private String ts;
        private String token;
        private int ltype;
        private int coin;
        private double bonusCash;

        public double getBonusCash() {
            return bonusCash;
        }

        public int getCoin() {
            return coin;
        }

        public int getLtype() {
            return ltype;
        }

        public String getSystime() {
            return systime;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public void setBonusCash(double bonusCash) {
            this.bonusCash = bonusCash;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }
}
