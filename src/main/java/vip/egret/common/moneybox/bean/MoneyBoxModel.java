package vip.egret.common.moneybox.bean;

/**
 * The savings pot from SavingPot/Detail, filled by Gson. countDownTime is in seconds.
 */
public class MoneyBoxModel {
    public int savingPot;
    public boolean isCanAward;
    public long countDownTime;
}
