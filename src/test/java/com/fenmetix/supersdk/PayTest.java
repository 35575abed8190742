/*
 * Tests for the pay path: a logged-in game sends an order as JSON, the SDK validates it, creates
 * it on the server and checks its status, then reports to the pay callback target. Unpaid orders
 * are written to payInfo.json in the app files dir, and each init queries them again, removing
 * those that are paid or unknown to the server. The tests steer the outcome by having the server
 * mark an order paid.
 */
package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.constants.PayAction;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.stubs.UnityHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends SdkTestBase {

    /**
     * Product and role fields are fixed; only the uid, the role grade and the cp order id vary, as
     * those are the fields the validation test changes.
     */
    private String payJson(String uid, String grade, String cpOrderId) {
        return "{\"funName\":\"pay\",\"paramData\":{\"supersdk_uid\":\"" + uid + "\",\"product_id\":\"gem100\","
                + "\"product_count\":\"1\",\"product_name\":\"Gems\",\"game_uid\":\"g1\",\"server_id\":\"1\","
                + "\"order_amount\":\"6.00\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_grade\":\"" + grade + "\","
                + "\"role_balance\":\"0\",\"app_data\":\"a\",\"cp_order_id\":\"" + cpOrderId + "\"}}";
    }

    /**
     * Inits and logs in, then returns the uid a pay request must carry to pass the uid checks.
     */
    private String loggedIn() throws Exception {
        init("demoApp");
        login("{}");
        return DataManager.getInstance().getCurUID();
    }

    private String payInfoFile() throws Exception {
        File file = new File(controller.get().getFilesDir(), "payInfo.json");
        // An absent file reads as an empty string, so the contains checks work whether or not an
        // order was ever saved.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    @Test
    public void unpaidOrderWaitsForCheckAndIsKeptForRecovery() throws Exception {
        helper.pay(payJson(loggedIn(), "12", "cp-1"));
        UnityHost.settle();
        // Nothing marks the order paid, so the only pay result is the wait-check code with status
        // NEW, and its order id must be kept in the file for a later init to recover.
        assertEquals(Arrays.asList(PayAction.PAY_WAIT_CHECK.actionCode), actions(PAY));
        JSONObject order = lastResData(PAY).getJSONObject("data");
        assertEquals("NEW", order.getString("pay_status"));
        assertTrue(payInfoFile().contains(order.getString("order_id")));
    }

    @Test
    public void paidOrderSucceeds() throws Exception {
        helper.pay(payJson(loggedIn(), "12", "cp-2"));
        // Pay runs in the background, so this waits up to five seconds for the server to record
        // the new order; markPaid needs that id, which is the last one listed.
        int before = server.orderIds().size();
        for (long end = System.currentTimeMillis() + 5000; server.orderIds().size() == before && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        List<String> ids = server.orderIds();
        server.markPaid(ids.get(ids.size() - 1));
        UnityHost.settle();
        assertEquals(Arrays.asList(PayAction.PAY_SUCCESS.actionCode), actions(PAY));
        JSONObject paid = lastResData(PAY).getJSONObject("data");
        assertEquals(ids.get(ids.size() - 1), paid.getString("order_id"));
        assertEquals("6.00", paid.getString("order_amount"));
        assertEquals("gem100", paid.getString("product_id"));
        // Once paid, the order is removed from the pending file.
        assertFalse(payInfoFile().contains(paid.getString("order_id")));
    }

    @Test
    public void payChecksFailWithTheirError() throws Exception {
        init("demoApp");
        // The first pay is sent before login; the next four each break one rule: an empty uid, a
        // uid that is not the current one, a grade of 12.5, and a cp order id of 31 characters.
        helper.pay(payJson("1", "12", "cp"));
        login("{}");
        String uid = DataManager.getInstance().getCurUID();
        helper.pay(payJson("", "12", "cp"));
        helper.pay(payJson(uid + "0", "12", "cp"));
        helper.pay(payJson(uid, "12.5", "cp"));
        helper.pay(payJson(uid, "12", "0123456789012345678901234567890"));
        UnityHost.settle();
        assertEquals(Arrays.asList(2002, 2002, 2002, 2002, 2002), actions(PAY));
        int[] errors = new int[5];
        for (int i = 0; i < 5; i++) {
            errors[i] = new JSONObject(results(PAY).get(i).getString("resData")).getJSONObject("data").getInt("error_no");
        }
        // All five fail with action 2002, and each error_no lines up with its call in order, e.g.
        // the grade and the long order id both give 3002.
        assertEquals("[10001, 10012, 10013, 3002, 3002]", Arrays.toString(errors));
    }

    @Test
    public void pendingOrderIsQueriedAgainAtInit() throws Exception {
        helper.pay(payJson(loggedIn(), "12", "cp-3"));
        UnityHost.settle();
        String orderId = lastResData(PAY).getJSONObject("data").getString("order_id");
        init("demoApp");
        // The first init after paying keeps the order because it is still unpaid; once the server
        // marks it paid, the next init's query removes it.
        assertTrue("unpaid stays", payInfoFile().contains(orderId));
        server.markPaid(orderId);
        init("demoApp");
        assertFalse("paid is dropped", payInfoFile().contains(orderId));
    }

    @Test
    public void pendingOrderTheServerDoesNotKnowIsDropped() throws Exception {
        // Seeds the file with an order id the server never issued, so the query at init drops it
        // and leaves an empty JSON array.
        Files.write(new File(controller.get().getFilesDir(), "payInfo.json").toPath(),
                "[{\"data\":{\"order_id\":\"SO-none\",\"supersdk_uid\":\"1\"}}]".getBytes("UTF-8"));
        init("demoApp");
        assertEquals("[]", payInfoFile());
    }
}
