/*
 * Checks through OrderTemplateListViewModel alone that a refresh against the local HTTP server
 * lists the server's templates grouped under their DC. Setup starts the server, signs in and seeds
 * the DC with its order settings, and the server is stopped after the test. The test attaches an
 * observer, starts the refresh and waits for loading to end with a non-empty list, then reads the
 * single section.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;

import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListSectionItem;
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Order templates by DC, as the template list and detail screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplatesTest {
    private HttpServer server;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        OrderingFixture.addDistCenterAndOrderSettings(OrderingFixture.signIn());
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    @Test
    public void pullToRefreshListsTheServersTemplatesUnderTheirDC() {
        OrderTemplateListViewModel model = new OrderTemplateListViewModel();
        // The observer does nothing; it keeps the LiveData active so it delivers values.
        model.getLatestOrderTemplates().observeForever(sections -> { });
        model.updateOrderTemplateStatus(null);
        // The wait needs loading to have started and ended and the list to hold at least one
        // section, because an empty list can show up before the refresh finishes.
        OrderingFixture.await(() -> model.getLoading().getValue() != null && !model.getLoading().getValue().getActive()
                && !model.getLatestOrderTemplates().getValue().isEmpty(), 20);

        List<OrderTemplateListSectionItem> sections = model.getLatestOrderTemplates().getValue();
        assertEquals(1, sections.size());
        assertEquals(OrderingFixture.DC, sections.get(0).getDcItem().getKey());
        assertEquals("Weekly order", sections.get(0).getOrderTemplates().get(0).getName());
    }
}
