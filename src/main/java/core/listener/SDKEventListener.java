/*
 * Entry points the game calls on its SDK host. They cover login, account deletion, logout,
 * payments with completion callbacks and sandbox mode, plus tracking calls that report a server, a
 * character and its level. trackingCreateChar takes no source.
 */
package core.listener;

public interface SDKEventListener {
    void callLogIn(LoginCallback cb);
    void callDellAcc(DellAccCallback cb);
    void callLogOut(LogoutCallback cb);
    void callPayment(String productId, String domain, PaymentCallback cb);

    void enableSandbox();

    void trackingOpenPayment(String serverId, String charId, String charLevel, String charName, String source);
    void trackingLevelUp(String serverId, String charId, String charLevel, String charName, String source);
    void trackingSelectChar(String serverId, String charId, String charLevel, String charName, String source);
    void trackingCreateChar(String serverId, String charId, String charLevel, String charName);
    void trackingFinishTutorial(String serverId, String source);
}
