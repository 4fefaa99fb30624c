/*
 * Drives role reports and payments through MainActivity and checks what reaches the channel SDK,
 * read back from the messages it logs under the UCGameSdk tag. ROLE is a role JSON template: order
 * builds payments from it, and channelCalls filters the logged calls by prefix. Payment results
 * arrive through a main-looper handler, so the pay test idles the looper before checking what its
 * PayNotifier recorded.
 */
package com.taltetia.x5webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.uc.gamesdk.UCGameSdk;

import com.prilefen.Platform;
import com.prilefen.entity.GameRoleInfo;
import com.prilefen.notifier.PayNotifier;
import com.prilefen.utility.SdkParamChecker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Role report and payment (jobs 6 and 7). */
public class RoleAndPayTest extends PageTestBase {
    /**
     * The first %s is the server name; the trailing %s lets callers append creatTime, order and
     * price fields after the fixed role fields.
     */
    private static final String ROLE = "{\"serverID\":\"11\",\"serverName\":\"%s\",\"roleName\":\"Ann\","
            + "\"actorID\":\"77\",\"vipLv\":\"2\",\"userLevel\":\"18\",\"guildName\":\"G\",\"type\":2%s}";

    private final List<String> results = new ArrayList<>();

    @Test
    public void roleReportReachesTheChannelWithSecondsAndDefaults() {
        MainActivity activity = startMain();
        // A 13-digit creatTime of 1700000000123 is cut to seconds, 1700000000, and the server name
        // "null" becomes zoneName undefine.
        activity.callRoleReport(String.format(ROLE, "null", ",\"creatTime\":\"1700000000123\""));
        activity.callRoleReport(String.format(ROLE, "S11", ",\"creatTime\":\"1700000001\""));
        // The nine-digit creatTime here, and the missing one in the next report, produce no
        // submitRoleData call, so the expected list has only two entries.
        activity.callRoleReport(String.format(ROLE, "S11", ",\"creatTime\":\"170000000\""));
        activity.callRoleReport(String.format(ROLE, "S11", ""));
        assertEquals(List.of(
                "submitRoleData {roleId=77, roleName=Ann, roleLevel=18, roleCTime=1700000000, zoneId=11, zoneName=undefine}",
                "submitRoleData {roleId=77, roleName=Ann, roleLevel=18, roleCTime=1700000001, zoneId=11, zoneName=S11}"),
                channelCalls("submitRoleData"));
    }

    @Test
    public void checkRoleInfoFillsDefaultsForEmptyAndNullFields() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("0");
        role.setServerName("null");
        role.setGameRoleName("");
        role.setGameBalance("12.5");
        role.setGameUserLevel("NULL");
        SdkParamChecker.checkRoleInfo(role);
        // Expected: serverID "0" becomes 9999, the "null" and empty names become undefine, the
        // unset role id becomes 1, balance 12.5 becomes 0, and the unset VIP and role levels
        // become 0.
        assertEquals("9999 undefine undefine 1 0 0 0", role.getServerID() + " " + role.getServerName() + " "
                + role.getGameRoleName() + " " + role.getGameRoleID() + " " + role.getGameBalance() + " "
                + role.getVipLevel() + " " + role.getGameRoleLevel());
    }

    @Test
    public void paymentIsUnpaidUnlessTheBillingStandInIsSetToPaid() {
        MainActivity activity = startMain();
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderId, String userId, String orderId) {
                results.add("success " + cpOrderId + " " + userId.startsWith("uc") + " " + orderId.startsWith("UC"));
            }

            @Override
            public void onCancel(String cpOrderId) {
                results.add("cancel " + cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, String code, String message) {
                results.add("failed " + cpOrderId);
            }
        });
        // Without a price, cp-0 records no result and never reaches the channel's pay: the last
        // assertion counts only cp-1 and cp-2.
        activity.payReport(order("cp-0", ""));
        activity.payReport(order("cp-1", ",\"price\":6"));
        // pay posts its answer to the main looper; idling here delivers cp-1's unpaid answer as
        // onCancel before billing is switched to paid.
        shadowOf(getMainLooper()).idle();
        UCGameSdk.defaultSdk().setPaid(true);
        try {
            activity.payReport(order("cp-2", ",\"price\":6"));
            shadowOf(getMainLooper()).idle();
        } finally {
            // UCGameSdk.defaultSdk() returns one static instance shared by every test, so paid is
            // reset here even when an assertion fails.
            UCGameSdk.defaultSdk().setPaid(false);
        }
        assertEquals(List.of("cancel cp-1", "success cp-2 true true"), results);
        assertEquals(2, channelCalls("pay {accountId=uc").size());
    }

    private static String order(String cpOrderId, String price) {
        return String.format(ROLE, "S11", ",\"creatTime\":\"1700000000\",\"order\":\"" + cpOrderId
                + "\",\"goodsName\":\"Gem\",\"goodId\":\"g1\",\"goodsDesc\":\"60 gems\"" + price);
    }

    private static List<String> channelCalls(String prefix) {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
            if (item.msg.startsWith(prefix)) {
                calls.add(item.msg);
            }
        }
        return calls;
    }
}
