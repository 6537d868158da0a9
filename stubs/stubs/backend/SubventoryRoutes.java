// Stand-in for the app's back-end: Subventory, Common, GoTemp and bread-cabinet endpoints, plus the store work GoVentory shares.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import static stubs.backend.BackendServer.*;

final class SubventoryRoutes {

    static final String SV = "(?:SubwayService/SubVentory|Common)/";
    private static final String AUTH = "BasicAuthentication";
    private final BackendServer s;
    private final Random random = new Random();
    private final java.util.Map<String, byte[]> uploadedFiles = new java.util.HashMap<>();

    /** An absolute address on this server, under the Subventory API, for a path the app reads as a file URL. */
    private static String url(Req r, String path) {
        return "http://" + r.header("Host") + "/SubwayService/SubVentory/" + path;
    }

    SubventoryRoutes(BackendServer server) {
        this.s = server;
    }

    private void sv(String method, String path, Handler h) {
        s.route(Family.SV, SV, method, path, h);
    }

    /** Subventory envelope: status 0 with the payload's fields beside it. */
    static JsonObject ok(JsonObject payload) {
        JsonObject out = obj("status", 0, "statusMessage", "OK");
        payload.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    /** The store named by path element i, checked against the caller's BasicAuthentication token. */
    private JsonObject store(Req r, int i) {
        return s.store(s.session(r, AUTH), r.p[i]);
    }

    JsonObject data(String storeNumber) {
        JsonObject all = s.db.getAsJsonObject("storeData");
        if (!all.has(storeNumber)) all.add(storeNumber, new JsonObject());
        return all.getAsJsonObject(storeNumber);
    }

    JsonArray list(String storeNumber, String name) {
        return s.list(data(storeNumber), name);
    }

    private String code(int digits) {
        return String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
    }

    void register() {
        // account and store
        sv("POST", "Authenticate", r -> s.authorize(r.json(), null));
        sv("GET", "ListOfStoresOwned", r -> ok(obj("stores", s.storesOf(s.session(r, AUTH)))));
        sv("GET", "tenants", r -> ok(obj("tenants", s.db.get("tenants"))));
        sv("GET", "Store/{n}/relatedstores", r -> {
            JsonObject store = store(r, 0);
            JsonObject owner = s.accountOfStore(r.p[0]);
            JsonArray related = new JsonArray();
            if (owner != null) owner.getAsJsonArray("stores").forEach(n -> { if (!n.getAsString().equals(store.get("number").getAsString())) related.add(n); });
            return ok(obj("stores", related));
        });
        sv("GET", "LicenseAgreement", r -> {
            JsonObject session = s.session(r, AUTH);
            JsonObject licence = s.db.getAsJsonObject("licenseAgreement").deepCopy();
            licence.addProperty("url", url(r, str(licence, "url")));
            JsonArray accepted = new JsonArray();
            session.getAsJsonArray("stores").forEach(n -> { if (licence.get("version").equals(data(n.getAsString()).get("acceptedLicenseVersion"))) accepted.add(n); });
            licence.add("acceptedStores", accepted);
            return ok(licence);
        });
        sv("GET", "LicenseAgreement/{file}", r -> { // the agreement's PDF, named by its version
            JsonObject licence = s.db.getAsJsonObject("licenseAgreement");
            if (!r.p[0].equals(str(licence, "url").replaceAll(".*/", ""))) throw new Fail(404, "No such licence agreement");
            Reply file = new Reply();
            file.contentType = "application/pdf";
            file.body = pdf(str(licence, "title") + " version " + str(licence, "version"));
            return file;
        });
        sv("POST", "LicenseAgreement", r -> {
            JsonObject session = s.session(r, AUTH);
            String version = need(r.json(), "version");
            JsonArray stores = r.json().has("stores") ? r.json().getAsJsonArray("stores") : session.getAsJsonArray("stores");
            for (JsonElement n : stores) data(s.store(session, n.getAsString()).get("number").getAsString()).addProperty("acceptedLicenseVersion", version);
            return ok(obj("version", version));
        });
        sv("GET", "Bulletins", r -> {
            JsonObject session = s.session(r, AUTH);
            JsonArray viewed = viewedBulletins(session);
            JsonArray unread = new JsonArray();
            s.db.getAsJsonArray("bulletins").forEach(b -> { if (!viewed.contains(b.getAsJsonObject().get("key"))) unread.add(b); });
            return ok(obj("bulletins", unread));
        });
        sv("POST", "ViewedBulletins", r -> {
            JsonArray viewed = viewedBulletins(s.session(r, AUTH));
            JsonArray keys = r.json().getAsJsonArray("bulletins");
            if (keys == null) throw new Fail(0, "Missing field: bulletins");
            keys.forEach(k -> { if (!viewed.contains(k)) viewed.add(k); });
            return ok(obj("viewed", viewed));
        });
        sv("POST", "store/{n}/validatemasteraccesscode", r -> ok(validateMasterAccessCode(r, AUTH, "mac")));
        sv("GET", "{n}/{code}/ResetAccessCode", r -> {
            JsonObject store = store(r, 0);
            if (!r.p[1].equals(str(store, "accessCode"))) throw new Fail(401, "The access code is not valid");
            store.addProperty("accessCode", code(4));
            return ok(obj("accessCode", store.get("accessCode").getAsInt()));
        });
        sv("GET", "{mac}/ResetMasterAccessCode", r -> {
            s.session(r, AUTH);
            JsonObject account = find(s.db.getAsJsonArray("accounts"), "masterAccessCode", r.p[0]);
            if (account == null) throw new Fail(401, "The master access code is not valid");
            account.addProperty("masterAccessCode", code(6));
            return ok(obj("masterAccessCode", account.get("masterAccessCode").getAsInt()));
        });
        sv("POST", "Store/{n}/Settings/Update", r -> ok(updateAccessRights(store(r, 0), r.json())));
        sv("GET", "Store/{n}/Settings", r -> ok(settings(store(r, 0), r.query.get("type"))));
        sv("POST", "Store/{n}/Settings", r -> ok(saveSettings(store(r, 0), r.json())));

        // configuration
        sv("GET", "Store/{n}/POS/Configuration", r -> {
            JsonObject config = data(str(store(r, 0), "number")).getAsJsonObject("posConfiguration");
            if (config == null) return obj("status", 1, "statusMessage", "No POS configuration has been uploaded for this store");
            JsonObject body = obj("dateUploaded", config.get("dateUploaded"));
            // A cached copy with the same timestamp gets no data, so the app keeps its own.
            if (!config.get("dateUploaded").getAsString().equals(r.query.get("date"))) body.add("data", config.get("data"));
            return obj("status", 0, "statusMessage", "OK", "body", body);
        });
        sv("POST", "ReportMissingConfig", r -> {
            s.session(r, AUTH);
            JsonObject report = obj("storeKey", need(r.json(), "storeKey"), "configType", str(r.json(), "configType"),
                    "configName", need(r.json(), "configName"), "configComment", str(r.json(), "configComment"), "date", now());
            list(report.get("storeKey").getAsString(), "missingConfigReports").add(report);
            return ok(obj("report", report));
        });

        // inventory
        sv("POST", "Store/{n}/inventorylist", r -> ok(inventoryList(store(r, 0), r)));
        sv("POST", "Store/{n}/Inventory", r -> { // the app takes an upload as done only on statusMessage "Success"
            JsonObject out = ok(uploadInventory(store(r, 0), r));
            out.addProperty("statusMessage", "Success");
            return out;
        });
        sv("GET", "files/{key}/{name}", r -> {
            byte[] data = uploadedFiles.get(r.p[0] + "/" + r.p[1]);
            if (data == null) data = seededFile(r.p[0], r.p[1]); // built only when nothing was uploaded under the name
            if (data == null) throw new Fail(404, "No such file");
            Reply file = new Reply();
            file.contentType = "application/octet-stream";
            file.body = data;
            return file;
        });
        sv("POST", "Store/{n}/Inventory/EffectiveDate", r -> ok(updateEffectiveDate(store(r, 0), r.json())));
        sv("POST", "ScannedBarcodes", r -> {
            JsonObject session = s.session(r, AUTH);
            JsonObject store = s.store(session, need(r.json(), "storeKey"));
            JsonArray barcodes = list(str(store, "number"), "scannedBarcodes");
            JsonArray sent = r.json().getAsJsonArray("scannedBarcodes");
            if (sent == null) throw new Fail(0, "Missing field: scannedBarcodes");
            barcodes.addAll(sent);
            return ok(obj("count", barcodes.size()));
        });
        sv("POST", "ReportNewBarcode", r -> {
            JsonObject session = s.session(r, AUTH);
            Part info = r.parts().get("info");
            if (info == null || info.json() == null) throw new Fail(0, "Missing field: info");
            JsonObject report = info.json();
            JsonArray images = new JsonArray();
            r.parts().forEach((name, part) -> { if (!name.equals("info") && part.data.length > 0) images.add(obj("name", name, "size", part.data.length)); });
            report.add("images", images);
            report.addProperty("receivedDate", now());
            list(session.getAsJsonArray("stores").get(0).getAsString(), "reportedBarcodes").add(report);
            return ok(obj("key", UUID.randomUUID().toString(), "isSuccess", true)); // the report screen reads isSuccess
        });
        sv("GET", "Store/{n}/ReportedBarcodes", r -> ok(obj("reports", list(str(store(r, 0), "number"), "reportedBarcodes")))); // the reports as the back office sees them
        sv("POST", "GenerateBarcodePDF", r -> {
            s.store(s.session(r, AUTH), need(r.json(), "storeKey"));
            JsonObject request = r.json().deepCopy();
            need(request, "barcodes");
            request.addProperty("date", now());
            list(str(request, "storeKey"), "barcodePdfRequests").add(request);
            String name = "barcodes-" + request.getAsJsonArray("barcodes").size() + ".pdf";
            JsonObject answer = obj("responseCode", "0", "fileName", name); // the screen reads responseCode
            if (request.has("returnFile") && request.get("returnFile").getAsBoolean()) { // the labels PDF, served at files/{key}/{name}
                StringBuilder labels = new StringBuilder("Barcodes:");
                request.getAsJsonArray("barcodes").forEach(b -> labels.append(' ').append(str(b.getAsJsonObject(), "name")).append(' ').append(str(b.getAsJsonObject(), "code")));
                String key = UUID.randomUUID().toString();
                uploadedFiles.put(key + "/" + name, pdf(labels.toString()));
                answer.addProperty("fileURL", url(r, "files/" + key + "/" + name));
            } else if (str(request, "email") != null) list(str(request, "storeKey"), "outbox").add(obj("toEmail", request.get("email"), "subject", "Barcodes", "date", now()));
            return ok(answer);
        });
        sv("POST", "AccountSoftwareExport", r -> {
            JsonObject session = s.session(r, AUTH);
            need(r.json(), "fromDate");
            need(r.json(), "toDate");
            JsonObject export = r.json().deepCopy();
            export.addProperty("date", now());
            list(session.getAsJsonArray("stores").get(0).getAsString(), "softwareExports").add(export);
            return ok(obj("export", export));
        });

        // invoices
        sv("POST", "InvoiceFeed/Invoices/{n}", r -> ok(obj("invoices",
                filterByDate(list(str(store(r, 0), "number"), "invoices"), "invoiceDate", str(r.json(), "fromDate"), str(r.json(), "toDate")))));
        sv("GET", "InvoiceFeed/Details/{key}", r -> {
            JsonObject session = s.session(r, AUTH);
            for (JsonElement n : session.getAsJsonArray("stores")) {
                JsonObject invoice = find(list(n.getAsString(), "invoices"), "invoiceKey", r.p[0]);
                if (invoice != null) return ok(obj("invoiceKey", invoice.get("invoiceKey"), "invoiceDetails", invoice.get("invoiceDetails")));
            }
            return obj("status", 4, "message", "Invoice " + r.p[0] + " not found");
        });
        sv("POST", "TransferIn/{n}", r -> {
            JsonArray items = filterByDate(list(str(store(r, 0), "number"), "transferIns"), "date", str(r.json(), "fromDate"), str(r.json(), "toDate")).deepCopy();
            for (JsonElement e : items) { // the sending store's file, served here (files/{key}/{name})
                JsonObject item = e.getAsJsonObject();
                String path = str(item, "filePath");
                if (path != null && !path.startsWith("http")) item.addProperty("filePath", url(r, path));
            }
            return ok(obj("items", items));
        });

        // orders
        sv("POST", "Store/{n}/Order", r -> {
            JsonObject store = store(r, 0);
            Part info = r.parts().values().stream().filter(p -> "info.json".equals(p.fileName)).findFirst().orElse(null);
            if (info == null || info.json() == null) throw new Fail(0, "Missing field: info.json");
            JsonObject counter = s.db.getAsJsonObject("counters");
            int orderId = counter.get("orderId").getAsInt() + 1;
            counter.addProperty("orderId", orderId);
            JsonObject order = info.json();
            order.addProperty("orderId", orderId);
            if (!order.has("orderKey")) order.addProperty("orderKey", str(order, "key") != null ? str(order, "key") : UUID.randomUUID().toString());
            order.addProperty("storeKey", str(store, "number"));
            order.addProperty("submitStatus", 1);
            order.addProperty("submitDate", now());
            order.addProperty("submitDescription", "Received");
            boolean awaitsBudget = order.has("orderRequestStatus") && order.get("orderRequestStatus").getAsInt() == 1;
            if (!awaitsBudget) { // an order waiting for budget approval is not yet sent to its DC
                order.addProperty("confirmationStatus", 0);
                order.addProperty("confirmationDescription", "");
            }
            order.addProperty("lastModifiedDate", now());
            event(order, "AppSubmit", "Success", order.get("submitterFullName"));
            if (awaitsBudget) event(order, "Request", "Pending", order.get("submitterFullName"));
            order.addProperty("hasSignature", r.parts().values().stream().anyMatch(p -> "signature.png".equals(p.fileName) && p.data.length > 0));
            list(str(store, "number"), "orders").add(order);
            return ok(obj("orderId", orderId, "orderKey", order.get("orderKey"), "order", order));
        });
        sv("POST", "Store/{n}/Orders", r -> ok(obj("orders",
                filterByDate(list(str(store(r, 0), "number"), "orders"), "submitDate", str(r.json(), "fromDate"), str(r.json(), "toDate")))));
        sv("GET", "Order/{id}", r -> ok(obj("order", order(s.session(r, AUTH), null, r.p[0]))));
        sv("GET", "Store/{n}/Order/{id}/Notification", r -> {
            JsonObject order = order(s.session(r, AUTH), store(r, 0), r.p[1]);
            order.addProperty("approvalRequestsSent", (order.has("approvalRequestsSent") ? order.get("approvalRequestsSent").getAsInt() : 0) + 1);
            // No approver is notified in this stub; the request is only noted in the store's
            // outbox and in the order's events.
            list(r.p[0], "outbox").add(obj("subject", "Order " + r.p[1] + " waits for approval", "date", now()));
            event(order, "Request", "Pending", order.get("submitterFullName"));
            return ok(obj("orderId", order.get("orderId")));
        });
        sv("PUT", "Store/{n}/Order/{id}", r -> {
            JsonObject order = order(s.session(r, AUTH), store(r, 0), r.p[1]);
            JsonObject approval = r.json();
            need(approval, "status");
            if (order.has("unlockCode") && !order.get("unlockCode").equals(approval.get("unlockCode"))) throw new Fail(0, "The unlock code is not valid");
            order.add("orderRequestStatus", approval.get("status"));
            order.add("approverName", approval.get("approverName"));
            order.add("approvalComment", approval.get("comment"));
            order.addProperty("lastModifiedDate", now());
            int status = approval.get("status").getAsInt(); // OrderRequestStatus: 2 approved, 3 rejected, 5 canceled
            event(order, "Request", status == 2 ? "Approved" : status == 3 ? "Rejected" : status == 5 ? "Canceled" : "None", approval.get("approverName"));
            if (status == 2) order.addProperty("confirmationStatus", 0); // approved: sent on to the DC
            return ok(obj("order", order, "lastModified", order.get("lastModifiedDate")));
        });
        sv("POST", "Store/{n}/Orders/SkippedDays", r -> {
            JsonObject store = store(r, 0);
            need(r.json(), "dcCode");
            JsonArray days = r.json().getAsJsonArray("skippedDays");
            if (days == null) throw new Fail(0, "Missing field: skippedDays");
            for (JsonElement day : days)
                list(str(store, "number"), "skippedDays").add(obj("dcCode", r.json().get("dcCode"), "date", day, "dcEmail", r.json().get("dcEmail"), "replyTo", r.json().get("replyTo")));
            JsonArray dcDays = new JsonArray();
            for (JsonElement e : list(str(store, "number"), "skippedDays"))
                if (e.getAsJsonObject().get("dcCode").equals(r.json().get("dcCode"))) dcDays.add(e.getAsJsonObject().get("date"));
            JsonArray result = new JsonArray();
            result.add(obj("dcCode", r.json().get("dcCode"), "skippedDays", dcDays));
            return ok(obj("result", result));
        });
        sv("GET", "Store/{n}/Orders/SkippedDays", r -> ok(obj("skippedDays", list(str(store(r, 0), "number"), "skippedDays"))));

        // withdrawals
        sv("GET", "Store/{n}/WithdrawalNotices", r -> {
            JsonArray all = list(str(store(r, 0), "number"), "withdrawalNotices");
            boolean activeOnly = !"false".equals(r.query.get("activeOnly"));
            JsonArray items = new JsonArray();
            for (JsonElement e : filterByDate(all, "date", r.query.get("fromDate"), null))
                if (!activeOnly || !e.getAsJsonObject().has("readDate")) items.add(e);
            return ok(obj("items", items));
        });
        sv("GET", "Store/{n}/Withdrawals", r -> ok(obj("withdrawals",
                filterByDate(list(str(store(r, 0), "number"), "withdrawals"), "modificationDate", r.query.get("fromDate"), null))));
        sv("POST", "Store/{n}/ReadWithdrawalNotice", r -> {
            JsonObject notice = find(list(str(store(r, 0), "number"), "withdrawalNotices"), "key", need(r.json(), "key"));
            if (notice == null) return obj("status", 4, "statusMessage", "Withdrawal notice not found");
            notice.addProperty("readDate", now());
            return ok(obj("item", notice));
        });
        sv("PUT", "Store/{n}/Withdrawal/Invalid", r -> {
            // the app sends the notice's key (a notice past its deadline has no withdrawal)
            JsonObject notice = find(list(str(store(r, 0), "number"), "withdrawalNotices"), "key", need(r.json(), "key"));
            if (notice == null) return obj("status", 4, "statusMessage", "Withdrawal notice not found");
            notice.addProperty("status", "invalid");
            notice.add("invalidatedOn", r.json().get("submittedOn"));
            return ok(obj("item", notice));
        });
        sv("POST", "Store/{n}/Withdrawal", r -> {
            JsonObject store = store(r, 0);
            JsonObject withdrawal = null;
            JsonArray files = new JsonArray();
            for (Part part : r.parts().values()) {
                JsonObject json = part.json();
                if (withdrawal == null && json != null && json.has("key")) withdrawal = json;
                else files.add(obj("name", part.name, "fileName", part.fileName, "size", part.data.length));
            }
            if (withdrawal == null) throw new Fail(0, "Missing field: key");
            withdrawal.add("files", files);
            withdrawal.addProperty("modificationDate", now());
            JsonArray withdrawals = list(str(store, "number"), "withdrawals");
            JsonObject old = find(withdrawals, "key", str(withdrawal, "key"));
            if (old != null) withdrawals.remove(old);
            withdrawals.add(withdrawal);
            return ok(obj("key", withdrawal.get("key")));
        });

        // messages
        sv("POST", "Store/{n}/Messages", r -> {
            JsonObject q = r.json();
            JsonArray out = new JsonArray();
            boolean includeDeleted = q.has("includeDeleted") && q.get("includeDeleted").getAsBoolean();
            long before = str(q, "beforeDate") == null ? Long.MAX_VALUE : millis(str(q, "beforeDate"));
            for (JsonElement e : filterByDate(list(str(store(r, 0), "number"), "messages"), "datePosted", str(q, "fromDate"), str(q, "toDate"))) {
                JsonObject header = e.getAsJsonObject().deepCopy();
                header.remove("content");
                if ((includeDeleted || !header.get("isDeleted").getAsBoolean()) && millis(str(header, "datePosted")) < before) out.add(header);
            }
            int limit = q.has("limit") ? q.get("limit").getAsInt() : out.size();
            while (out.size() > limit) out.remove(0);
            return ok(obj("messages", out));
        });
        sv("POST", "Store/{n}/MessageContent", r -> {
            JsonArray all = list(str(store(r, 0), "number"), "messages");
            JsonArray keys = r.json().getAsJsonArray("keys");
            if (keys == null) throw new Fail(0, "Missing field: keys");
            boolean withHeader = r.json().has("headerIncluded") && r.json().get("headerIncluded").getAsBoolean();
            JsonArray out = new JsonArray();
            for (JsonElement k : keys) {
                JsonObject m = find(all, "key", k.getAsString());
                if (m != null) out.add(withHeader ? m : obj("key", m.get("key"), "content", m.get("content"), "useHTML", m.get("useHTML")));
            }
            return ok(obj("messages", out));
        });
        sv("POST", "Store/{n}/ChangeMessageReadFlag", r -> {
            JsonObject m = message(r);
            if ("true".equals(need(r.json(), "read"))) m.addProperty("readTime", now()); else m.remove("readTime");
            m.addProperty("lastModified", now());
            return ok(obj("message", m, "readTime", m.get("readTime")));
        });
        sv("POST", "Store/{n}/DeleteMessage", r -> {
            JsonObject m = message(r);
            m.addProperty("isDeleted", true);
            m.addProperty("lastModified", now());
            return ok(obj("key", m.get("key")));
        });

        // support
        sv("POST", "Notification", r -> { // signed in or not: the corrupt-database screen offers its report at the start
            JsonObject session = r.header(AUTH) == null ? null : s.sessions.get(r.header(AUTH));
            JsonObject notification = new JsonObject();
            JsonArray files = new JsonArray();
            for (Part part : r.parts().values()) {
                JsonObject json = part.json();
                if (json != null && notification.size() == 0) notification = json;
                else files.add(obj("name", part.name, "fileName", part.fileName, "size", part.data.length));
            }
            if (notification.size() == 0) throw new Fail(0, "Missing field: info.json");
            notification.add("files", files);
            notification.addProperty("receivedDate", now());
            s.db.getAsJsonArray("supportNotifications").add(notification);
            return ok(obj("count", s.db.getAsJsonArray("supportNotifications").size(), "store", session == null ? null : session.getAsJsonArray("stores").get(0)));
        });

        // Common service
        sv("POST", "stores/{n}/email", r -> {
            JsonObject store = store(r, 0);
            Part info = r.parts().get("info.json");
            JsonObject mail = info == null ? null : info.json();
            if (mail == null) throw new Fail(0, "Missing field: info.json");
            need(mail, "toEmail");
            JsonArray attachments = new JsonArray();
            r.parts().forEach((name, part) -> { if (!name.equals("info.json")) attachments.add(obj("fileName", part.fileName, "size", part.data.length)); });
            mail.add("attachments", attachments);
            mail.addProperty("date", now());
            // This stub sends no e-mail: the message, with its attachments' names and sizes, is
            // only appended to the store's outbox, and the answer counts that list.
            list(str(store, "number"), "outbox").add(mail);
            return obj("status", "success", "results", obj("sent", list(str(store, "number"), "outbox").size()));
        });
        sv("POST", "stores/{n}/htmltopdf", r -> {
            JsonObject store = store(r, 0);
            Part html = r.parts().values().stream().findFirst().orElseThrow(() -> new Fail(0, "Missing field: file"));
            list(str(store, "number"), "pdfRequests").add(obj("fileName", html.fileName, "size", html.data.length, "date", now()));
            Reply pdf = new Reply();
            pdf.contentType = "application/pdf";
            // Unlike an HTML-to-PDF service, no HTML is rendered here: style blocks and tags are
            // stripped, runs of whitespace are collapsed, and pdf() puts at most 90 printable
            // characters of the result on one page.
            pdf.body = pdf(html.text().replaceAll("(?s)<style.*?</style>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            return pdf;
        });
        sv("POST", "stores/{n}/OrderingSalesDecline", r -> {
            JsonObject store = store(r, 0);
            need(r.json(), "salesDeclineDate");
            JsonObject decline = r.json().deepCopy();
            decline.addProperty("date", now());
            list(str(store, "number"), "salesDeclines").add(decline);
            return ok(obj("salesDecline", decline));
        });
        sv("GET", "stores/{n}/OrderingSalesDecline", r -> ok(obj("salesDeclines", list(str(store(r, 0), "number"), "salesDeclines"))));
        sv("POST", "stores/{n}/accesscode/selfservice", r -> {
            JsonObject store = s.store(null, r.p[0]);
            // No mail goes out here either; the outbox entry is only addressed to the store's
            // recorded e-mail.
            list(str(store, "number"), "outbox").add(obj("toEmail", store.get("email"), "subject", "Your access code", "date", now()));
            return obj("status", "success", "results", obj("email", store.get("email")));
        });
        sv("GET", "stores/{n}/surveys", r -> {
            JsonObject store = store(r, 0);
            int version = r.query.containsKey("version") ? Integer.parseInt(r.query.get("version")) : Integer.MAX_VALUE;
            JsonArray answered = list(str(store, "number"), "surveyAnswers");
            JsonArray surveys = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("surveys")) {
                JsonObject survey = e.getAsJsonObject();
                if (survey.get("version").getAsInt() <= version && find(answered, "key", str(survey, "key")) == null) surveys.add(survey);
            }
            return obj("status", "success", "results", obj("surveys", surveys));
        });
        sv("POST", "stores/{n}/survey", r -> {
            JsonObject store = store(r, 0);
            String key = need(r.json(), "key");
            if (find(s.db.getAsJsonArray("surveys"), "key", key) == null) return obj("status", "failure", "statusCode", 4, "statusMessage", "Survey " + key + " not found");
            need(r.json(), "answers");
            JsonObject answer = r.json().deepCopy();
            answer.addProperty("receivedDate", now());
            list(str(store, "number"), "surveyAnswers").add(answer);
            return obj("status", "success", "results", obj("key", key));
        });
        sv("POST", "stores/{n}/survey/{key}/medias", r -> {
            JsonObject store = store(r, 0);
            JsonArray medias = new JsonArray();
            r.parts().forEach((name, part) -> medias.add(obj("name", name, "size", part.data.length)));
            list(str(store, "number"), "surveyMedias").add(obj("key", r.p[1], "medias", medias, "receivedDate", now()));
            return obj("status", "success", "results", obj("count", medias.size()));
        });
        sv("GET", "stores/{n}/contact/verification/{type}", r -> {
            JsonObject contact = find(list(str(store(r, 0), "number"), "contacts"), "contact", r.query.get("contact"));
            return obj("status", "success", "results", obj("verified", contact != null && contact.get("verified").getAsBoolean()));
        });
        sv("POST", "stores/{n}/contact/verification", r -> {
            JsonObject store = store(r, 0);
            String contact = need(r.json(), "contact");
            JsonArray contacts = list(str(store, "number"), "contacts");
            JsonObject entry = find(contacts, "contact", contact);
            if (entry == null) contacts.add(entry = obj("contact", contact, "contactType", r.json().get("contactType"), "verified", false));
            if (entry.get("verified").getAsBoolean()) return obj("status", "success", "results", obj("verified", true));
            entry.addProperty("code", code(6));
            // The code is not delivered to the contact in this stub; it appears only in the
            // subject of the outbox entry, which is where a test must read it before calling
            // verificationcode.
            list(str(store, "number"), "outbox").add(obj("toEmail", contact, "subject", "Verification code " + entry.get("code").getAsString(), "date", now()));
            return obj("status", "success", "results", obj("verified", false));
        });
        sv("POST", "stores/{n}/contact/verificationcode", r -> {
            JsonObject entry = find(list(str(store(r, 0), "number"), "contacts"), "contact", need(r.json(), "contact"));
            String sent = need(r.json(), "verificationCode");
            if (entry == null || !sent.equals(str(entry, "code"))) {
                JsonArray errors = new JsonArray();
                errors.add(obj("code", "InvalidCode", "message", "The verification code is not valid"));
                return obj("status", "failure", "results", obj("errors", errors));
            }
            entry.addProperty("verified", true);
            return obj("status", "success", "results", obj("verified", true));
        });
        sv("POST", "stores/{n}/weather", r -> {
            JsonObject store = store(r, 0);
            need(r.json(), "latitude");
            need(r.json(), "longitude");
            // Unlike OpenWeather, the coordinates are only checked for presence: every request
            // gets the same seeded weather record, with the units and store number copied in.
            JsonObject weather = s.db.getAsJsonObject("weather").deepCopy();
            weather.add("units", r.json().get("units"));
            weather.add("storeKey", store.get("number"));
            return ok(obj("weather", weather));
        });
        sv("POST", "recipes", r -> {
            s.session(r, AUTH);
            JsonObject store = s.store(null, need(r.json(), "storeKey"));
            JsonObject recipes = s.db.getAsJsonObject("recipes");
            long updated = recipes.get("updated").getAsLong();
            JsonObject out = Long.parseLong(need(r.json(), "epochDate")) >= updated
                    ? obj("results", obj("errors", obj("code", 304, "message", "Menus and recipes not modified")))
                    : obj("results", recipes.get("config"), "storeKey", store.get("number"));
            Reply reply = new Reply();
            reply.headers.put("ETag", String.valueOf(updated));
            reply.body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            return reply;
        });

        // bread cabinet (own host in the app, also reachable under the service prefix)
        Handler bread = r -> {
            JsonObject count = r.json();
            String store = str(count, "storeKey") != null ? str(count, "storeKey") : str(count, "storeNumber");
            if (store == null) throw new Fail(0, "Missing field: storeKey");
            count.addProperty("receivedDate", now());
            list(str(s.store(null, store), "number"), "breadCounts").add(count);
            return ok(obj("count", list(store, "breadCounts").size()));
        };
        s.route(Family.SV, "", "POST", "goops/breadflavorscount", bread);
        sv("POST", "goops/breadflavorscount", bread);

        // GoTemp
        s.route(Family.SV, "SubTempService/", "GET", "Store/{n}/Settings", r -> ok(obj("storeSettings", obj("products", store(r, 0).get("goTempProducts")))));
        s.route(Family.SV, "SubTempService/", "GET", "Store/{n}/ValidRanges", r -> ok(obj("ranges", s.db.get("goTempValidRanges"))));
    }

    private JsonArray viewedBulletins(JsonObject session) {
        return list(session.getAsJsonArray("stores").get(0).getAsString(), "viewedBulletins");
    }

    private JsonObject message(Req r) {
        JsonObject m = find(list(str(store(r, 0), "number"), "messages"), "key", need(r.json(), "key"));
        if (m == null) throw new Fail(0, "Message not found");
        return m;
    }

    /** Logs a step of the order in its events, which the app lists with the order. */
    private static void event(JsonObject order, String type, String status, JsonElement name) {
        if (!order.has("events")) order.add("events", new JsonArray());
        JsonObject event = obj("type", type, "status", status, "date", now());
        if (name != null && !name.isJsonNull()) event.add("name", name);
        if (order.has("callBackPhoneNumber")) event.add("callbackPhoneNumber", order.get("callBackPhoneNumber"));
        order.getAsJsonArray("events").add(event);
    }

    /** An order of one of the session's stores (or of the given store), failing when not found. */
    private JsonObject order(JsonObject session, JsonObject store, String orderId) {
        JsonArray numbers = store != null ? singleton(store.get("number")) : session.getAsJsonArray("stores");
        for (JsonElement n : numbers) {
            JsonObject order = find(list(n.getAsString(), "orders"), "orderId", orderId);
            if (order != null) return order;
        }
        throw new Fail(0, "Order " + orderId + " not found");
    }

    private static JsonArray singleton(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    // ---- store work shared with GoVentory ----

    JsonObject validateMasterAccessCode(Req r, String authHeader, String field) {
        JsonObject store = s.store(s.session(r, authHeader), r.p[0]);
        JsonObject owner = s.accountOfStore(str(store, "number"));
        if (owner == null || !need(r.json(), field).equals(str(owner, "masterAccessCode"))) throw new Fail(401, "The Master Access Code is not valid.");
        return obj("valid", true);
    }

    JsonObject updateAccessRights(JsonObject store, JsonObject body) {
        if (!body.has("allowEditAccountSettings") && !body.has("allowEditStoreSettings")) throw new Fail(0, "Missing field: allowEditStoreSettings");
        if (body.has("allowEditAccountSettings")) store.add("canChangeAccountSettings", body.get("allowEditAccountSettings"));
        if (body.has("allowEditStoreSettings")) store.add("canChangeSettings", body.get("allowEditStoreSettings"));
        return obj("canChangeSettings", store.get("canChangeSettings"), "canChangeAccountSettings", store.get("canChangeAccountSettings"));
    }

    JsonObject settings(JsonObject store, String type) {
        JsonObject saved = settingsOf(store);
        JsonObject out = new JsonObject();
        if (!"store".equals(type)) {
            out.add("accountSettings", saved.get("accountSettings"));
            out.add("lastModifiedAccountSettings", saved.get("lastModifiedAccountSettings"));
            out.add("lastModifiedDateAccountSettings", saved.get("lastModifiedAccountSettings"));
        }
        if (!"account".equals(type)) {
            out.add("storeSettings", saved.get("storeSettings"));
            out.add("lastModifiedStoreSettings", saved.get("lastModifiedStoreSettings"));
        }
        return out;
    }

    JsonObject saveSettings(JsonObject store, JsonObject body) {
        JsonObject saved = settingsOf(store);
        String clear = str(body, "clearSettings");
        if (clear == null && !body.has("storeSettings") && !body.has("accountSettings")) throw new Fail(0, "Missing field: storeSettings");
        if (!store.get("canChangeSettings").getAsBoolean() && body.has("storeSettings")) throw new Fail(0, "This store may not change its settings");
        JsonObject status = new JsonObject();
        for (String group : new String[]{"account", "store"}) {
            String key = group + "Settings";
            String dateKey = "lastModified" + Character.toUpperCase(group.charAt(0)) + group.substring(1) + "Settings";
            if (group.equals(clear) || "both".equals(clear)) saved.add(key, new JsonObject());
            else if (body.has(key)) body.getAsJsonObject(key).entrySet().forEach(e -> saved.getAsJsonObject(key).add(e.getKey(), e.getValue()));
            else continue;
            saved.addProperty(dateKey, now());
            status.addProperty("save" + Character.toUpperCase(group.charAt(0)) + group.substring(1) + "Settings", "Success");
        }
        JsonObject out = settings(store, "both");
        status.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject settingsOf(JsonObject store) {
        JsonObject d = data(str(store, "number"));
        if (!d.has("settings")) d.add("settings", obj("accountSettings", new JsonObject(), "storeSettings", new JsonObject(),
                "lastModifiedAccountSettings", now(), "lastModifiedStoreSettings", now()));
        return d.getAsJsonObject("settings");
    }

    JsonObject inventoryList(JsonObject store, Req r) {
        JsonObject body = r.json();
        JsonArray all = filterByDate(list(str(store, "number"), "inventories"), "uploadDate", str(body, "fromDate"), str(body, "toDate"));
        int max = body.has("numberOfFiles") ? body.get("numberOfFiles").getAsInt() : all.size();
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, all.size() - max); i < all.size(); i++) {
            JsonObject entry = all.get(i).getAsJsonObject().deepCopy();
            if (str(entry, "fileURL") == null && str(entry, "filePath") != null) entry.addProperty("fileURL", url(r, str(entry, "filePath"))); // a seeded one
            out.add(entry);
        }
        return obj("inventories", out);
    }

    JsonObject uploadInventory(JsonObject store, Req r) {
        Part info = r.parts().values().stream().filter(p -> "inventory.json".equals(p.fileName)).findFirst().orElse(null);
        if (info == null || info.json() == null) throw new Fail(0, "Missing field: inventory.json");
        JsonObject inventory = info.json();
        JsonArray files = new JsonArray();
        r.parts().values().forEach(p -> files.add(obj("fileName", p.fileName, "size", p.data.length)));
        String key = str(inventory, "key") != null ? str(inventory, "key") : UUID.randomUUID().toString();
        JsonArray inventories = list(str(store, "number"), "inventories");
        JsonObject old = find(inventories, "key", key);
        if (old != null) inventories.remove(old);
        // The POS takes the upload in at once ("Loaded"); the uploaded files are served back at absolute URLs.
        String base = url(r, "files/" + key + "/");
        String csv = r.parts().values().stream().filter(p -> p.fileName != null && p.fileName.endsWith(".csv")).map(p -> p.fileName).findFirst().orElse(null);
        String detail = str(inventory, "inventoryDetailedFile");
        detail = detail == null ? null : detail.substring(detail.lastIndexOf('/') + 1);
        JsonObject entry = obj("key", key, "uploadDate", now(), "creationDate", inventory.has("creationDate") ? inventory.get("creationDate") : null,
                "deadlineDate", inventory.get("deadlineDate"), "effectiveDate", inventory.get("effectiveDate"), "templateKey", inventory.get("templateKey"),
                "type", inventory.has("type") ? inventory.get("type") : null, "posStatus", "Loaded", "addedByPOS", false,
                "isPOSConfigured", !"Other".equals(str(store, "posSoftware")), "itemCount", inventory.has("itemCount") ? inventory.get("itemCount") : 0,
                "invoiceNumber", inventory.get("invoiceNumber"), "transferToDistId", inventory.get("transferToDistId"), "recipientName", inventory.get("recipientName"),
                "fileURL", csv == null ? null : base + csv, "inventoryDetailedFile", detail == null ? null : base + detail, "files", files, "inventory", inventory);
        inventories.add(entry);
        r.parts().values().forEach(p -> uploadedFiles.put(key + "/" + p.fileName, p.data));
        return obj("key", key, "uploadDate", entry.get("uploadDate"));
    }

    /** A seeded transfer-in's or past inventory's file (at its filePath): a CSV with a header of its items' fields and a row per item. */
    private byte[] seededFile(String key, String name) {
        for (java.util.Map.Entry<String, JsonElement> store : s.db.getAsJsonObject("storeData").entrySet()) for (String kind : new String[]{"transferIns", "inventories"}) {
            JsonObject transfer = find(store.getValue().getAsJsonObject().getAsJsonArray(kind), "key", key);
            if (transfer == null || !("files/" + key + "/" + name).equals(str(transfer, "filePath"))) continue;
            StringBuilder csv = new StringBuilder();
            for (JsonElement item : transfer.getAsJsonArray("items")) {
                if (csv.length() == 0) csv.append(String.join(",", item.getAsJsonObject().keySet())).append('\n');
                csv.append(item.getAsJsonObject().entrySet().stream().map(e -> '"' + e.getValue().getAsString().replace("\"", "\"\"") + '"')
                        .collect(java.util.stream.Collectors.joining(","))).append('\n');
            }
            return csv.toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    JsonObject updateEffectiveDate(JsonObject store, JsonObject body) {
        JsonObject inventory = find(list(str(store, "number"), "inventories"), "key", need(body, "key"));
        if (inventory == null) throw new Fail(0, "Inventory " + str(body, "key") + " not found");
        inventory.addProperty("effectiveDate", need(body, "effectiveDate"));
        return obj("key", inventory.get("key"), "effectiveDate", inventory.get("effectiveDate"));
    }

    /** A one-page PDF holding the given text (the app only needs a real PDF file back). */
    private static byte[] pdf(String text) {
        String safe = text.replaceAll("[()\\\\]", "").replaceAll("[^ -~]", "?");
        if (safe.length() > 90) safe = safe.substring(0, 90);
        String stream = "BT /F1 12 Tf 40 800 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
