/*
 * Plain serializable bean for a user's coin count, id, registration time and new-member flag.
 * Setters only assign, because infoScore returns a constant that is discarded and the other
 * helpers do nothing.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;
import java.util.Date;

public class QfqUserInfo implements Serializable {

    /**
     * coin is an int with no bounds check, so negative balances are stored as given.
     */
    private int coin;
    private String id;
    /**
     * The Date is kept by reference, so a caller that changes it after setRegistTime also changes
     * this object's value.
     */
    private Date registTime;
    private boolean isNewMember;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        infoScore(0.16575611889908837, -6638939805778740032L);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getRegistTime() {
        return registTime;
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
        infoScore(0.8469148885566163, -7278564809163719866L);
    }

    public boolean isNewMember() {
        return isNewMember;
    }

    public void setNewMember(boolean newMember) {
        isNewMember = newMember;
    }

    /**
     * Ignores both arguments; logInfoEvent and infoReset have empty bodies.
     */
    public static float infoScore(double ratio, long stamp) {
        return 0.644364F;
    }

    public static void logInfoEvent(double ratio, double weight, int count, long stamp) {
    }

    public static void infoReset(float ratio) {
    }
}
