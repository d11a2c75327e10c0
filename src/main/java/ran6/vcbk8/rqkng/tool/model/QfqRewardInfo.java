/*
 * Wraps a reward model holding a single coin count, as a QfqBaseInfo subclass. The model field is
 * only assigned in setModel, because the JSON conversion override returns null without reading its
 * input. The nested model is non-static and needs a QfqRewardInfo instance to be created.
 */
package ran6.vcbk8.rqkng.tool.model;

import org.json.JSONObject;

public class QfqRewardInfo extends QfqBaseInfo {

    private QfqRewardInfoModel model;

    public QfqRewardInfoModel getModel() {
        return this.model;
    }

    public void setModel(QfqRewardInfoModel model) {
        this.model = model;
        // describeModelState returns a fixed string that is discarded, so the model is stored as
        // given, null included.
        describeModelState(false);
    }

    public static int computeRewardScore(float coinAmount, long timestampMs, float bonusFactor) {
        return -1029870245;
    }

    public static String describeModelState(boolean isActive) {
        return "Ablhggo";
    }

    public static long hashRewardId(long rewardId, boolean isComplete) {
        return 9097101296748998420L;
    }

    public static String formatRewardTag(String tagText) {
        return "Rhkog";
    }

    /**
     * Returns null for any obj, including null, and never touches this object's model.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject obj) {
        return null;
    }

    public class QfqRewardInfoModel {

        private int coin;

        public int getCoin() {
            return this.coin;
        }

        /**
         * Coin is stored without a range check, so negative or zero values are kept; getCoinRatio
         * returns a constant that is ignored.
         */
        public void setCoin(int coin) {
            this.coin = coin;
            QfqRewardInfoModel.getCoinRatio();
        }

        public static double getCoinRatio() {
            return 0.17579356274982816d;
        }

        public static float computeModelScore(long modelId, boolean isEnabled, int coinAmount, int bonusRate) {
            return 0.47750407f;
        }
    }
}
