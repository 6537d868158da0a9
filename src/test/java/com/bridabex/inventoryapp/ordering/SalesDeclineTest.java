package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.ordering.detail.OrderDetailViewModel;
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionResult;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The answers of the order exception screen, as the order detail screen hands them to its view model. */
@RunWith(RobolectricTestRunner.class)
public class SalesDeclineTest {
    private HttpServer server;

    /**
     * Runs even when an assertion fails, so the server property and the image loader are cleared
     * before the next test starts its own application.
     */
    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    @Test
    public void aSalesDeclineIsKeptOnTheOrderAndReportedToTheBackEnd() throws Exception {
        server = OrderingFixture.startServer();
        Store store = OrderingFixture.signIn();
        UserDefaultsHelper.getInstance().setSimulateSalesDeclineApi(false); // debug builds simulate the API until the Dev screen's switch is off
        DistCenter dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        Order order = OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
        OrderDetailViewModel model = new OrderDetailViewModel(order.getId(), true, true);
        // Seven days back: 7 × 86,400,000 ms = 604,800,000 ms before now.
        Date since = new Date(System.currentTimeMillis() - 7L * 86_400_000L);

        // Sales down since a week, not back to normal, 15% below normal: as OrderDetailFragment.onActivityResult passes it on.
        model.handle(new OrderDetailViewModel.FlowTask.UploadOrderException(new OrderExceptionResult(true, since, false, 15.0),
                new OrderDetailViewModel.FlowTask[]{new OrderDetailViewModel.FlowTask.HUD(false)}));
        // A one-element array lets the lambda below replace the array it read.
        JSONArray[] sent = {new JSONArray()};
        // Polls for up to 20 seconds, in 400 rounds of 50 ms of main-looper time plus a 25 ms
        // sleep. A failing GET becomes an assertion error rather than another try.
        OrderingFixture.await(() -> {
            try {
                sent[0] = new JSONObject(StoreSession.serverGet(server, "Common/stores/12345/OrderingSalesDecline")).getJSONArray("salesDeclines");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return sent[0].length() > 0;
        }, 20);

        Order saved = OrderManager.getOrderById(order.getId());
        assertEquals(since, saved.getSuggestionsEffectiveDate());
        // The 15 percent answer is kept as the order settings' increasePercent.
        assertEquals(15.0, saved.getSettings().increasePercent, 0);
        JSONObject decline = sent[0].getJSONObject(0);
        assertEquals(1, decline.getInt("salesDecline"));
        assertEquals(0, decline.getInt("salesBackToNormal"));
        assertEquals("15.0", decline.getString("percentage"));
        assertEquals(2, decline.getInt("reopenAfterWeeks"));
    }
}
