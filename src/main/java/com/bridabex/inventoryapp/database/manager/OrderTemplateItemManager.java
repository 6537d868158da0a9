/*
 * Fetches the history of one order-template item from the server and turns it into a list of
 * ServerOrderTemplateItemHistory values delivered through an RxJava Single.
 * retrieveOrderTemplateItemHistoryFromServerRx builds the Single, and the request only starts when
 * it is subscribed. The service callback then parses the body, checks its status and maps the
 * result.items array entry by entry. Request errors, non-success statuses and JSON parse failures
 * all reach the subscriber as an SVError with code -1000.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateItemHistory;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderTemplateItemManager {
    /**
     * Single shared instance through which callers reach the helper methods.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The six text fields use optString, which yields an empty string when a key is missing,
         * so their null checks pass. updatedDate uses getString and must be present, otherwise a
         * JSONException aborts the whole list.
         */
        private final ServerOrderTemplateItemHistory toServerOrderTemplateItemHistory(JSONObject jsonObject) throws JSONException {
            String description = jsonObject.optString("description");
            String productId = jsonObject.optString("productId");
            String quantity = jsonObject.optString("quantity");
            String packSize = jsonObject.optString("packSize");
            String packUOM = jsonObject.optString("packUOM");
            String packPerCase = jsonObject.optString("packPerCase");
            Date updatedDate = DateHelper.dateFromISO8601String(jsonObject.getString("updatedDate"));
            ServerOrderTemplateItemHistory.Companion companion = ServerOrderTemplateItemHistory.Companion;
            Intrinsics.checkNotNullExpressionValue(description, "description");
            Intrinsics.checkNotNullExpressionValue(productId, "productId");
            Intrinsics.checkNotNullExpressionValue(quantity, "quantity");
            Intrinsics.checkNotNullExpressionValue(packSize, "packSize");
            Intrinsics.checkNotNullExpressionValue(packUOM, "packUOM");
            Intrinsics.checkNotNullExpressionValue(packPerCase, "packPerCase");
            Intrinsics.checkNotNullExpressionValue(updatedDate, "updatedDate");
            return companion.create(description, productId, quantity, packSize, packUOM, packPerCase, updatedDate);
        }

        /**
         * Converts entries in array order. Each entry must be a JSON object, since optJSONObject
         * gives null for anything else and the null check on it then throws.
         */
        final List<ServerOrderTemplateItemHistory> toServerOrderTemplateItemHistoryList(JSONArray resultJSON) throws JSONException {
            List<ServerOrderTemplateItemHistory> result = new ArrayList<>();
            ZYLog.log(new StringBuilder("OTItemHistory -> Size = ").append(resultJSON.length()).toString());
            int length = resultJSON.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemJSON = resultJSON.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(itemJSON, "resultJSON.optJSONObject(index)");
                result.add(toServerOrderTemplateItemHistory(itemJSON));
            }
            return result;
        }

        public final Single<List<ServerOrderTemplateItemHistory>> retrieveOrderTemplateItemHistoryFromServerRx(final String storeNumber, final String orderTemplateItemKey) {
            Intrinsics.checkNotNullParameter(storeNumber, "storeNumber");
            Intrinsics.checkNotNullParameter(orderTemplateItemKey, "orderTemplateItemKey");
            Single<List<ServerOrderTemplateItemHistory>> single = Single.create(new SingleOnSubscribe() {
                @Override
                public final void subscribe(final SingleEmitter singleSubscriber) {
                    Intrinsics.checkNotNullParameter(singleSubscriber, "singleSubscriber");
                    // Runs once per subscription, so subscribing twice sends two requests. The
                    // false flag is passed to the service as is.
                    GoVentoryServiceClient.newWithContext().orderTemplateItemHistory(false, storeNumber, orderTemplateItemKey, new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(Object data, Object error) {
                            if (error != null) {
                                // Transport errors are reported with their toString text and are
                                // not parsed.
                                singleSubscriber.onError(new SVError(-1000, error.toString()));
                                return;
                            }
                            try {
                                // A null body becomes the text "null", which is not a JSON object,
                                // so it ends in the parse error below.
                                JSONObject jsonObject = new JSONObject(String.valueOf(data));
                                String status = jsonObject.optString("status");
                                // Any status other than exactly "success" is treated as failure,
                                // including a missing one, which reads as an empty string.
                                if (!Intrinsics.areEqual("success", status)) {
                                    String reason = OrderTemplateManager.Companion.parseErrorMessages(jsonObject);
                                    SingleEmitter subscriber = singleSubscriber;
                                    Locale locale = Locale.getDefault();
                                    Object[] args = {status, reason};
                                    // For status "failed" and reason "bad key" the message is
                                    // "Status result: failed. Reason: bad key".
                                    String message = String.format(locale, "Status result: %s. Reason: %s", Arrays.copyOf(args, args.length));
                                    Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(locale, format, *args)");
                                    subscriber.onError(new SVError(-1000, message));
                                    return;
                                }
                                JSONObject resultObject = jsonObject.optJSONObject("result");
                                JSONArray resultJSON = resultObject != null ? resultObject.optJSONArray("items") : null;
                                SingleEmitter subscriber = singleSubscriber;
                                // A missing result object or items array is not an error: the
                                // subscriber gets an empty list.
                                List<ServerOrderTemplateItemHistory> list = resultJSON != null ? Companion.toServerOrderTemplateItemHistoryList(resultJSON) : new ArrayList<>();
                                subscriber.onSuccess(list);
                            } catch (JSONException e) {
                                ZYLog.log("Error in decoding order templates json: %s", e.getLocalizedMessage());
                                // The subscriber sees a fixed message; the parser's own text only
                                // goes to the log.
                                singleSubscriber.onError(new SVError(-1000, "Unable to parse order template item history"));
                            }
                        }
                    });
                }
            });
            Intrinsics.checkNotNullExpressionValue(single, "Single.create { singleSu…         })\n            }");
            return single;
        }
    }
}
