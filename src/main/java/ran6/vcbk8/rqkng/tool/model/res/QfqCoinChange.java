/*
 * Response model for coin conversion: QfqCoinChange holds a QfqCoinChangeModel carrying the number
 * of coins the user can convert. The model is exposed read-only through getModel, while the nested
 * class itself offers a getter and a setter for that count.
 */
package ran6.vcbk8.rqkng.tool.model.res;

import java.io.Serializable;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqBaseInfo;

/**
 * 金币转换相关
 */

public class QfqCoinChange extends QfqBaseInfo {

    private QfqCoinChangeModel model;

    public QfqCoinChangeModel getModel() {
        return model;
    }

    public static float fixedFloat() {
        return 0.2734416F;
    }

    public static String fixedText(double d, double d1) {
        return "Wdjsuc";
    }

    public static float fixedRatio(int i, boolean z, String s, boolean z1) {
        return 0.065700054F;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing QfqCoinChange
     * instance.
     */
    public class QfqCoinChangeModel implements Serializable {

        // 用户可以转换的金币数量
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
            fixedStamp(0.646531574173888, true, true, true);
        }

        public static long fixedStamp(double d, boolean z, boolean z1, boolean z2) {
            return -417550747542192033L;
        }
    }
}
