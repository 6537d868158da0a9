package com.bridabex.inventoryapp.withdrawals;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.signinviews.SignInInfo;
import com.sun.net.httpserver.HttpServer;

import com.bridabex.inventoryapp.services.userdefaults.User;

import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterList;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;
import stubs.backend.BackendServer;

/** Test support: the back-end stand-in, a store signed in through the app's AuthorizationService, and waiting. */
public final class StoreSession {
    public static final String TENANT = "fb1083f0-4500-404f-93ff-93db791b602d";
    public static final String STORE = "12345";

    private StoreSession() {
    }

    public static HttpServer startServer() throws Exception {
        HttpServer server = BackendServer.start(0);
        System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Stops the server; and, since Robolectric starts the app again for the next test, drops Picasso's once-a-process singleton. */
    public static void stopServer(HttpServer server) throws Exception {
        BackendServer.stop(server);
        System.clearProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
        StoreFixture.forgetPicasso();
    }

    /** Signs in with the store's access code, as the sign-in screen does, and makes the store current. */
    public static Store signIn() {
        Context context = RuntimeEnvironment.getApplication();
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        SignInInfo info = new SignInInfo();
        info.tenantId = TENANT;
        info.storeNumber = STORE;
        info.accessCode = "4821";
        Object[][] result = new Object[1][];
        new AuthorizationService().signInWithViewController(context, info, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                result[0] = params;
            }
        });
        waitUntil(() -> result[0] != null, 10);
        assertNull("sign-in fails: " + result[0][1], result[0][1]);
        // the app's next request (the store's settings) builds a client, which hands the new token to the shared
        // Common client (surveys, recipes, e-mail); until then it holds the token of an earlier sign-in in this process
        SubventoryServiceClient.newWithContext();
        Store store = StoreManager.findStore(STORE);
        StoreManager.setCurrentStore(context, store);
        // keep the stand-in's 2024 notices and messages inside the loaded weeks
        RealmService.getInstance().update(realm -> StoreManager.currentStore().getStoreSettings().setPastWeeks(1000.0));
        return StoreManager.currentStore();
    }

    /** A view model or other part from the app's Koin container, as the screens get it. */
    public static <T> T koin(Class<T> type, Object... parameters) {
        return StandAloneContext.INSTANCE.getKoinContext().getInstanceRegistry().resolve(
                new InstanceRequest("", JvmClassMappingKt.getKotlinClass(type), null, () -> new ParameterList(parameters)));
    }

    /** What the back end holds now: a plain GET with the signed-in user's token. */
    public static String serverGet(HttpServer server, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + "/" + path).openConnection();
        c.setRequestProperty("BasicAuthentication", User.Companion.getCurrent().getToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The SPC typed for an item (its field left); the notice validates it, so QNet checks it, as the item screen has it checked. */
    public static void typeSpc(com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemViewModel model, String spc) {
        com.bridabex.inventoryapp.realm.pojos.Tenant.assignCurrentTenant(TENANT, "Bridabex Demo"); // the brand the sign-in screen had picked, which QNet's client reads
        boolean[] checked = {false};
        model.validateSpcEvent().observeForever(typed -> new com.bridabex.inventoryapp.database.manager.WithdrawalManager().validateSPC(RuntimeEnvironment.getApplication(), typed, result -> {
            model.handleInput(new com.bridabex.inventoryapp.withdrawalviews.item.InputAction.ValidateSPCResult(result));
            checked[0] = true;
            return kotlin.Unit.INSTANCE;
        }));
        model.handleInput(new com.bridabex.inventoryapp.withdrawalviews.item.InputAction.TextFieldLostFocus("spc", spc));
        waitUntil(() -> checked[0], 10);
    }

    /** Runs the main looper until the condition holds (background work and the server answer meanwhile). */
    public static void waitUntil(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
