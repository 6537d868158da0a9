// Stand-in for the app's back-end: GoVentory, QNet, OpenWeather and GS1 endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubs.backend.BackendServer.*;

/**
 * Registers HTTP handlers on the shared BackendServer for cloud files, store settings and
 * inventory, order templates, RFID settings, complaints, weather and a GCP-length table, each
 * reading or changing the JSON database the server holds in s.db. register() adds them all, ending
 * with the complaint, weather and GS1 groups. Store routes resolve a session from a request header
 * through s.session and then the store by its number in the path. Complaint routes instead need a
 * bearer token that their login stores in s.sessions under a "qnet:" prefix, and cloud-file routes
 * check configured keys and a tenantId header. Settings, inventory and the per-store lists go to
 * the SubventoryRoutes built in the constructor.
 */
final class GoVentoryRoutes {

    private static final String GV = "GoVentory/";
    private final BackendServer s;
    private final SubventoryRoutes shared;

    GoVentoryRoutes(BackendServer server) {
        this.s = server;
        this.shared = new SubventoryRoutes(server);
    }

    private void gv(String method, String path, Handler h) {
        s.route(Family.GV, GV, method, path, h);
    }

    /** GoVentory envelope. */
    static JsonObject success(Object result) {
        return obj("status", "success", "result", result);
    }

    private JsonObject store(Req r, int i) {
        return s.store(s.session(r, "token"), r.p[i]);
    }

    /** Cloud-file requests carry the app and client keys and the tenant instead of a user token. */
    private String fileTenant(Req r) {
        JsonObject keys = s.db.getAsJsonObject("fileKeys");
        if (!str(keys, "appKey").equals(r.header("GVFileAppKey")) || !str(keys, "clientKey").equals(r.header("GVFileClientKey"))) throw new Fail(401, "Unauthorized");
        String tenant = r.header("tenantId");
        if (find(s.db.getAsJsonArray("tenants"), "tenantId", tenant) == null) throw new Fail(404, "Tenant " + tenant + " not found");
        return tenant;
    }

    private static JsonObject metadata(JsonObject file) {
        JsonObject m = file.deepCopy();
        m.remove("file");
        m.remove("tenantId");
        m.remove("mode");
        return m;
    }

    void register() {
        gv("POST", "signin", r -> success(s.authorize(r.json(), r.header("tenantId"))));
        gv("GET", "tenants", r -> success(obj("tenants", s.db.get("tenants"))));
        gv("GET", "stores", r -> success(obj("stores", s.storesOf(s.session(r, "token")))));
        gv("GET", "FileQuery/{mode}", r -> {
            String tenant = fileTenant(r);
            JsonArray files = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("cloudFiles")) {
                JsonObject f = e.getAsJsonObject();
                boolean tenantMatch = tenant.equals(str(f, "tenantId")) || "shared".equals(str(f, "tenantId"));
                if (tenantMatch && r.p[0].equalsIgnoreCase(str(f, "mode")) && (r.query.get("key") == null || r.query.get("key").equalsIgnoreCase(str(f, "key")))
                        && (r.query.get("type") == null || r.query.get("type").equals(str(f, "type")))
                        && millis(str(f, "updatedAt")) >= millis(r.query.get("fromDate"))) files.add(metadata(f));
            }
            return success(obj("files", files));
        });
        gv("GET", "File/{mode}/{key}", r -> {
            String tenant = fileTenant(r);
            for (JsonElement e : s.db.getAsJsonArray("cloudFiles")) {
                JsonObject f = e.getAsJsonObject();
                if ((tenant.equals(str(f, "tenantId")) || "shared".equals(str(f, "tenantId"))) && r.p[0].equalsIgnoreCase(str(f, "mode")) && r.p[1].equalsIgnoreCase(str(f, "key"))) {
                    JsonObject data = metadata(f);
                    data.add("file", f.get("file"));
                    return success(obj("data", data));
                }
            }
            return obj("status", "fail", "statusMessage", "Cloud file " + r.p[1] + " not found");
        });
        gv("GET", "store/{n}/settings", r -> success(obj("settings", shared.settings(store(r, 0), r.query.get("type")))));
        gv("POST", "store/{n}/settings", r -> success(obj("settings", shared.saveSettings(store(r, 0), r.json()))));
        gv("POST", "store/{n}/settings/Update", r -> success(shared.updateAccessRights(store(r, 0), r.json())));
        gv("POST", "Store/{n}/inventorylist", r -> success(shared.inventoryList(store(r, 0), r)));
        gv("POST", "Store/{n}/Inventory", r -> success(shared.uploadInventory(store(r, 0), r)));
        gv("POST", "Store/{n}/Inventory/EffectiveDate", r -> success(shared.updateEffectiveDate(s.store(s.session(r, "BasicAuthentication"), r.p[0]), r.json())));
        gv("POST", "stores/{n}/validateMasterAccessCode", r -> success(shared.validateMasterAccessCode(r, "BasicAuthentication", "mac")));

        // order templates
        gv("GET", "stores/{n}/ordertemplates", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterByDate(shared.list(str(store(r, 0), "number"), "orderTemplates"), "updatedDate", r.query.get("updatedDate"), null)) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (r.query.get("key") != null && !r.query.get("key").equalsIgnoreCase(str(t, "key"))) continue;
                t.remove("items");
                out.add(t);
            }
            return success(out);
        });
        gv("POST", "stores/{n}/ordertemplates", r -> {
            JsonObject store = store(r, 0);
            JsonObject sent = r.json().deepCopy();
            need(sent, "name");
            need(sent, "dcCode");
            JsonArray templates = shared.list(str(store, "number"), "orderTemplates");
            String key = str(sent, "key") != null ? str(sent, "key") : UUID.randomUUID().toString();
            JsonObject template = find(templates, "key", key);
            if (template == null) {
                templates.add(template = obj("key", key, "storeKey", store.get("number"), "createdDate", now(), "isDeleted", false, "items", new JsonArray()));
            }
            for (String field : new String[]{"name", "description", "dcCode", "type", "isDeleted"}) if (sent.has(field)) template.add(field, sent.get(field));
            if (sent.has("items")) {
                JsonArray items = template.getAsJsonArray("items");
                for (JsonElement e : sent.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    if (!item.has("key")) item.addProperty("key", UUID.randomUUID().toString());
                    item.addProperty("orderTemplateKey", key);
                    item.addProperty("updatedDate", now());
                    JsonObject old = find(items, "key", str(item, "key"));
                    item.addProperty("createdDate", old != null && old.has("createdDate") ? str(old, "createdDate") : now());
                    if (old != null) items.remove(old);
                    items.add(item);
                    history(str(store, "number"), item);
                }
            }
            template.addProperty("updatedDate", now());
            return success(key);
        });
        gv("GET", "stores/{n}/ordertemplates/itemhistory/{item}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : shared.list(str(store(r, 0), "number"), "orderTemplateItemHistory"))
                if (r.p[1].equalsIgnoreCase(str(e.getAsJsonObject(), "key"))) out.add(e);
            return success(obj("items", out));
        });
        gv("GET", "stores/{n}/ordertemplates/{template}/items", r -> {
            JsonObject template = find(shared.list(str(store(r, 0), "number"), "orderTemplates"), "key", r.p[1]);
            if (template == null) return obj("status", "fail", "statusMessage", "Order template " + r.p[1] + " not found");
            JsonArray items = filterByDate(template.getAsJsonArray("items"), "updatedDate", r.query.get("fromDate"), null);
            int max = r.query.containsKey("numberOfItems") ? Integer.parseInt(r.query.get("numberOfItems")) : items.size();
            while (items.size() > max) items.remove(items.size() - 1);
            return success(obj("items", items));
        });
        gv("GET", "stores/{n}/dc/{dc}/ordercaselimits", r -> {
            JsonObject dc = find(s.db.getAsJsonArray("distCenters"), "code", r.p[1]);
            if (dc == null) throw new Fail(404, "Distribution centre " + r.p[1] + " not found");
            store(r, 0);
            JsonArray limits = new JsonArray(); // a bare array of {productKey, orderMax}, as the app reads it
            for (JsonElement e : dc.getAsJsonArray("orderCaseLimits"))
                limits.add(obj("productKey", str(e.getAsJsonObject(), "id"), "orderMax", e.getAsJsonObject().get("orderCaseLimit").getAsDouble()));
            return limits;
        });
        gv("GET", "stores/{n}/rfidsettings", r -> {
            JsonObject store = store(r, 0);
            return success(obj("models", rfid(str(store, "tenantId")).get("models")));
        });
        gv("POST", "tenants/{tenant}/rfidsettings", r -> {
            if (!s.db.getAsJsonObject("fileKeys").get("tenantAccessToken").getAsString().equals(r.header("tenantAccessToken"))) throw new Fail(401, "Unauthorized");
            JsonObject store = find(s.db.getAsJsonArray("stores"), "number", r.p[0]);
            String tenant = store != null ? str(store, "tenantId") : r.p[0];
            if (find(s.db.getAsJsonArray("tenants"), "tenantId", tenant) == null) throw new Fail(404, "Tenant " + tenant + " not found");
            need(r.json(), "models");
            JsonObject settings = rfid(tenant);
            settings.add("models", r.json().get("models"));
            settings.addProperty("updatedDate", now());
            return success(settings);
        });

        registerQNet();
        registerOpenWeather();
        registerGs1();
    }

    private void history(String store, JsonObject item) {
        shared.list(store, "orderTemplateItemHistory").add(obj("key", item.get("key"), "description", item.get("description"), "productId", item.get("productId"),
                "quantity", item.get("quantity"), "packSize", item.get("packSize"), "packUOM", item.get("packUOM"), "packPerCase", item.get("packPerCase"),
                "updatedDate", now(), "status", "updated"));
    }

    private JsonObject rfid(String tenant) {
        JsonObject all = s.db.getAsJsonObject("rfidSettings");
        if (!all.has(tenant)) all.add(tenant, obj("models", new JsonArray()));
        return all.getAsJsonObject(tenant);
    }

    // ---- QNet (quality complaints); its base URL is a resource string in the app ----

    private void registerQNet() {
        String q = "qnet/";
        s.route(Family.PLAIN, q, "POST", "login", r -> {
            java.util.Map<String, String> form = r.form();
            JsonObject session = s.sessions.get(form.get("password"));
            if (session == null || form.get("username") == null) throw new Fail(400, "invalid_grant");
            String token = UUID.randomUUID().toString();
            s.sessions.put("qnet:" + token, session);
            JsonObject store = s.store(session, session.getAsJsonArray("stores").get(0).getAsString());
            return obj("access_token", token, "token_type", "bearer", "expires_in", 86400, "userName", form.get("username"),
                    "regionId", s.db.getAsJsonObject("qnet").get("regionId"), "name", store.get("name"), "email", store.get("email"), "phone", store.get("phone"));
        });
        s.route(Family.PLAIN, q, "GET", "config/region", r -> {
            qnetSession(r);
            JsonObject config = s.db.getAsJsonObject("qnet").getAsJsonObject("config");
            Reply reply = new Reply();
            reply.headers.put("config-version", config.get("version").getAsString());
            reply.body = GSON.toJson(obj("pages", config.get("pages"), "configuration", config.get("configuration"))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return reply;
        });
        s.route(Family.PLAIN, q, "GET", "Distributor", r -> {
            JsonObject session = qnetSession(r);
            JsonObject store = s.store(session, r.query.get("storeNumber"));
            JsonArray names = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("distCenters"))
                if (String.valueOf(store.get("distCenterCode").getAsString()).equals(str(e.getAsJsonObject(), "code"))) names.add(e.getAsJsonObject().get("name"));
            return names;
        });
        s.route(Family.PLAIN, q, "GET", "ComplaintTypes", r -> {
            qnetSession(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonObject("qnet").getAsJsonArray("complaintTypes"))
                if (r.query.get("category") == null || r.query.get("category").equals(str(e.getAsJsonObject(), "Category"))) out.add(e);
            return out;
        });
        s.route(Family.PLAIN, q, "GET", "ProductUnitsOfMeasure", r -> {
            qnetSession(r);
            return s.db.getAsJsonObject("qnet").get("unitsOfMeasure");
        });
        s.route(Family.PLAIN, q, "GET", "Product/IsValid", r -> { // the SPC check: a product the signed-in store was invoiced or orders
            JsonObject session = qnetSession(r);
            JsonObject store = s.store(session, session.getAsJsonArray("stores").get(0).getAsString());
            String spc = r.query.getOrDefault("productN", "").trim(), name = null;
            for (JsonElement e : shared.list(str(store, "number"), "invoices"))
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("invoiceDetails"))
                    if (spc.equals(str(d.getAsJsonObject(), "itemNumber"))) name = str(d.getAsJsonObject(), "itemDescription");
            for (JsonElement e : shared.list(str(store, "number"), "orderTemplates"))
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items"))
                    if (name == null && spc.equals(str(i.getAsJsonObject(), "productId"))) name = str(i.getAsJsonObject(), "description");
            return obj("ValidProduct", name != null, "ValidProductNumber", spc.matches("\\d+"), "IsActive", name != null,
                    "ProductName", name, "DcCode", store.get("distCenterCode"));
        });
        s.route(Family.PLAIN, q, "GET", "tryGetSuffix", r -> { // the product QNet knows under an SPC (the DC items' SPC); no suffix is held
            qnetSession(r);
            String spc = r.query.getOrDefault("Spc", "").trim();
            JsonObject item = dcItem(null, "SPC", spc);
            return obj("Spc", spc, "ProductName", item == null ? null : item.get("description"), "Suffix", null);
        });
        s.route(Family.PLAIN, q, "GET", "IsValidGTIN", r -> { // a GTIN of the barcodes or the store's withdrawal notices, as the SPC of its product
            JsonObject session = qnetSession(r);
            String spc = gtinSpc(session, r.query.getOrDefault("GTINCode", "").trim());
            return obj("IsValid", spc != null, "ProductN", spc, "ProductS", null);
        });
        s.route(Family.PLAIN, q, "GET", "IsNgsProduct", r -> { // NGS: a DC item known by its product id only, without an SPC
            qnetSession(r);
            JsonObject item = dcItem(r.query.get("dcCode"), "productId", r.query.getOrDefault("productId", "").trim());
            return obj("IsNgs", item != null && (str(item, "SPC") == null || str(item, "SPC").isEmpty()));
        });
        s.route(Family.PLAIN, q, "GET", "Product/isvalidproduct", r -> { // the SPC check of a withdrawal notice: the DC items' SPC and its consumer GTIN
            qnetSession(r);
            String spc = r.query.getOrDefault("product", "").trim(), gtin = "";
            JsonObject item = dcItem(null, "SPC", spc);
            for (JsonObject b : barcodes())
                if (item != null && gtin.isEmpty() && str(b, "isCustom") == null && spc.equals(barcodeSpc(b))) gtin = str(b, "barcode");
            return obj("ValidSPC", item != null, "ValidSuffix", false, "ContainsSuffix", false, "SPC", spc, "Suffix", "", "Gtin", gtin);
        });
        s.route(Family.PLAIN, q, "POST", "CreateComplaint", r -> {
            JsonObject session = qnetSession(r);
            JsonObject complaint = new JsonObject();
            JsonArray attachments = new JsonArray();
            r.parts().forEach((name, part) -> {
                if (part.fileName == null) {
                    complaint.addProperty(name, part.text());
                    return;
                }
                JsonObject attachment = attachment(part.fileName, now());
                attachment.addProperty("Id", attachments.size() + 1);
                attachment.addProperty("Size", part.data.length);
                attachment.addProperty("UserName", "Store " + session.getAsJsonArray("stores").get(0).getAsString());
                attachments.add(attachment);
            });
            if (complaint.size() == 0) throw new Fail(400, "Missing complaint fields");
            JsonObject qnet = s.db.getAsJsonObject("qnet");
            JsonObject draft = find(qnet.getAsJsonArray("complaints"), "CaseId", str(complaint, "CaseId")); // a saved complaint filed again
            int caseId = draft != null ? draft.get("CaseId").getAsInt() : qnet.get("nextCaseId").getAsInt();
            if (draft == null) qnet.addProperty("nextCaseId", caseId + 1);
            else qnet.getAsJsonArray("complaints").remove(draft);
            boolean saved = "10".equals(str(complaint, "StatusId")); // StatusId 10: saved for later, not yet filed
            String reference = "QN-" + caseId;
            JsonObject type = find(qnet.getAsJsonArray("complaintTypes"), "Id", str(complaint, "complainttypeid"));
            JsonObject item = obj("CaseId", caseId, "ReferenceNumber", reference, "ProductName", complaint.get("productname"),
                    "ComplaintTypeName", type == null ? null : type.get("Name"), "CurrentStatus", saved ? "Saved" : "Open", "CurrentStatusInt", saved ? 10 : 1, "IsDelinquent", false,
                    "LastUpdated", now(), "CategoryTypeId", complaint.has("categorytypeid") ? complaint.get("categorytypeid").getAsInt() : 1,
                    "Severity", 1, "ProductSpc", complaint.get("spc"), "StoreNumber", session.getAsJsonArray("stores").get(0), "Fields", complaint,
                    "CreatedDate", now(), "Attachments", attachments);
            qnet.getAsJsonArray("complaints").add(item);
            return obj("Reference", reference, "Message", "Complaint created", "ComplaintId", String.valueOf(caseId));
        });
        s.route(Family.PLAIN, q, "POST", "CreateWithdrawalComplaint/{n}", r -> {
            JsonObject session = qnetSession(r);
            s.store(session, r.p[0]);
            JsonObject complaint = new JsonObject();
            JsonArray attachments = new JsonArray();
            r.parts().forEach((name, part) -> {
                if (part.fileName == null) complaint.addProperty(name, part.text());
                else attachments.add(obj("OriginalFileName", part.fileName, "PublicUrl", "http://localhost/qnet/files/" + part.fileName));
            });
            if (!complaint.has("noticeKey")) throw new Fail(400, "Missing field: noticeKey");
            JsonObject qnet = s.db.getAsJsonObject("qnet");
            int caseId = qnet.get("nextCaseId").getAsInt();
            qnet.addProperty("nextCaseId", caseId + 1);
            complaint.addProperty("CaseId", caseId);
            complaint.addProperty("StoreNumber", r.p[0]);
            complaint.add("Attachments", attachments);
            qnet.getAsJsonArray("complaints").add(complaint);
            return obj("ComplaintId", String.valueOf(caseId), "Attachments", attachments);
        });
        s.route(Family.PLAIN, q, "POST", "Complaint/MessageAttachment", r -> {
            qnetSession(r);
            Part caseId = r.parts().get("CaseId");
            JsonObject c = caseId == null ? null : find(s.db.getAsJsonObject("qnet").getAsJsonArray("complaints"), "CaseId", caseId.text());
            if (c == null) throw new Fail(404, "Complaint not found");
            if (!c.has("Messages")) c.add("Messages", new JsonArray());
            JsonArray files = new JsonArray();
            r.parts().forEach((name, part) -> { if (part.fileName != null) files.add(part.fileName); });
            c.getAsJsonArray("Messages").add(obj("Message", r.parts().containsKey("Message") ? r.parts().get("Message").text() : "", "Files", files, "Date", now()));
            return new JsonObject();
        });
        s.route(Family.PLAIN, q, "GET", "Complaints", r -> {
            JsonObject session = qnetSession(r);
            JsonArray items = new JsonArray();
            for (JsonElement e : s.db.getAsJsonObject("qnet").getAsJsonArray("complaints")) {
                JsonObject c = e.getAsJsonObject();
                if (session.getAsJsonArray("stores").contains(c.get("StoreNumber")) && (r.query.get("category") == null || r.query.get("category").equals(str(c, "CategoryTypeId")))) items.add(c);
            }
            JsonArray out = new JsonArray();
            out.add(obj("Title", r.query.getOrDefault("status", "All"), "Items", items));
            return out;
        });
        s.route(Family.PLAIN, q, "GET", "Complaint", r -> {
            qnetSession(r);
            JsonObject c = find(s.db.getAsJsonObject("qnet").getAsJsonArray("complaints"), "CaseId", r.query.get("caseId"));
            if (c == null) throw new Fail(404, "Complaint not found");
            return details(c);
        });
        s.route(Family.PLAIN, q, "GET", "history", r -> { // the case's history page, opened in a web view without the token
            JsonObject c = find(s.db.getAsJsonObject("qnet").getAsJsonArray("complaints"), "CaseId", r.query.get("caseId"));
            if (c == null) throw new Fail(404, "Complaint not found");
            StringBuilder page = new StringBuilder("<html><body><h3>Case #" + c.get("CaseId") + "</h3><ul><li>" + str(c, "CreatedDate") + ": Created</li>");
            for (JsonElement e : details(c).getAsJsonArray("ComplaintHistory"))
                page.append("<li>").append(str(e.getAsJsonObject(), "ActionDate")).append(": ").append(str(e.getAsJsonObject(), "Message")).append("</li>");
            Reply reply = new Reply();
            reply.contentType = "text/html; charset=utf-8";
            reply.body = page.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return reply;
        });
    }

    /** A file kept with a complaint, as QNet lists it. */
    private static JsonObject attachment(String name, String uploaded) {
        return obj("OriginalFileName", name, "FileName", name, "UploadDate", uploaded, "PublicUrl", "http://localhost/qnet/files/" + name);
    }

    /** A stored complaint as QNet's case details: information, product, origin, history (its messages) and attachments. */
    private static JsonObject details(JsonObject c) {
        JsonObject fields = c.has("Fields") ? c.getAsJsonObject("Fields") : c;
        JsonArray images = new JsonArray(), files = new JsonArray(), history = new JsonArray();
        JsonArray attachments = c.has("Attachments") ? c.getAsJsonArray("Attachments").deepCopy() : new JsonArray();
        if (c.has("Messages")) for (JsonElement e : c.getAsJsonArray("Messages")) {
            JsonObject m = e.getAsJsonObject();
            history.add(obj("Action", "Message", "Message", m.get("Message"), "ActionDate", m.get("Date")));
            for (JsonElement name : m.getAsJsonArray("Files"))
                attachments.add(attachment(name.getAsString(), str(m, "Date")));
        }
        for (JsonElement e : attachments)
            (str(e.getAsJsonObject(), "OriginalFileName").matches("(?i).*\\.(jpe?g|png|gif|bmp)") ? images : files).add(e);
        JsonArray questions = new JsonArray(); // the answers filed with it, as parts ComplaintQuestions[i].Id / .Answer
        for (int i = 0; fields.has("ComplaintQuestions[" + i + "].Id"); i++)
            questions.add(obj("Id", fields.get("ComplaintQuestions[" + i + "].Id").getAsInt(), "Answer", fields.get("ComplaintQuestions[" + i + "].Answer")));
        int severity = c.has("Severity") ? c.get("Severity").getAsInt() : 1;
        return obj("ComplaintInformation", obj("CaseId", c.get("CaseId"), "CategoryTypeId", c.get("CategoryTypeId"),
                        "ComplaintType", c.get("ComplaintTypeName"), "Status", c.get("CurrentStatus"), "LocalizedStatus", c.get("CurrentStatus"),
                        "LastUpdate", c.get("LastUpdated"), "CreatedDate", c.get("CreatedDate"), "IsDelinquent", c.get("IsDelinquent"),
                        "SeverityId", severity, "Severity", new String[]{"Low", "Low", "Medium", "High"}[Math.min(severity, 3)],
                        "ComplaintNotes", fields.get("complaintnotes"), "ComplaintQuestions", questions),
                "ProductInformation", obj("ProductName", c.get("ProductName"), "SPC", c.get("ProductSpc"), "DistributionCenter", fields.get("distributioncenter"),
                        "ProductNumber", str(c, "ProductSpc") == null ? null : str(c, "ProductSpc") + java.util.Objects.toString(str(fields, "suffix"), "")), // the SPC and its suffix
                "OriginationInformation", obj("StoreNumber", c.get("StoreNumber"), "PrimaryContactName", fields.get("primarycontactname"),
                        "PrimaryContactPhone", fields.get("primarycontactphone"), "PrimaryContactEmail", fields.get("primarycontactemail")),
                "CaseManagers", new JsonArray(), "CaseManagersDetails", new JsonArray(), "ComplaintHistory", history,
                "AttachmentsList", obj("Images", images, "Files", files));
    }

    /** The DC items (of the DC dcCode, or of every DC when null) whose field holds value; a product id may list several ids split by ';'. */
    private JsonObject dcItem(String dcCode, String field, String value) {
        for (JsonElement e : s.db.getAsJsonArray("cloudFiles")) {
            JsonObject f = e.getAsJsonObject();
            if (!"distCenter".equals(str(f, "type"))) continue;
            for (java.util.Map.Entry<String, JsonElement> dc : f.getAsJsonObject("file").entrySet())
                if (dcCode == null || dcCode.equalsIgnoreCase(dc.getKey()))
                    for (JsonElement i : dc.getValue().getAsJsonArray())
                        if (str(i.getAsJsonObject(), field) != null && value != null && !value.isEmpty() && java.util.Arrays.asList(str(i.getAsJsonObject(), field).split(";")).contains(value)) return i.getAsJsonObject();
        }
        return null;
    }

    /** The barcodes of the master files. */
    private java.util.List<JsonObject> barcodes() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("cloudFiles")) {
            JsonObject file = e.getAsJsonObject().getAsJsonObject("file");
            if (file != null && file.has("ZY_Barcodes")) for (JsonElement b : file.getAsJsonArray("ZY_Barcodes")) out.add(b.getAsJsonObject());
        }
        return out;
    }

    /** The SPC of the product a GTIN belongs to: a barcode's own SPC or its product's DC item SPC, or a withdrawal notice's SPC; null when unknown. */
    private String gtinSpc(JsonObject session, String gtin) {
        for (JsonObject b : barcodes()) {
            String spc = gtin.equals(str(b, "barcode")) && str(b, "isCustom") == null ? barcodeSpc(b) : null;
            if (spc != null) return spc;
        }
        for (JsonElement e : shared.list(session.getAsJsonArray("stores").get(0).getAsString(), "withdrawalNotices"))
            if (e.getAsJsonObject().has("GTINs") && e.getAsJsonObject().getAsJsonArray("GTINs").contains(new com.google.gson.JsonPrimitive(gtin))) return str(e.getAsJsonObject(), "SPC");
        return null;
    }

    /** A barcode's own SPC, or its product's DC item SPC; null when neither has one. */
    private String barcodeSpc(JsonObject b) {
        if (str(b, "SPC") != null) return str(b, "SPC");
        JsonObject item = dcItem(null, "ZYInventoryItem", str(b, "ZYInvKey"));
        return item == null ? null : str(item, "SPC");
    }

    /** QNet requests carry "Authorization: Bearer <token>" from login; anything else is 401 (the app then signs in again). */
    private JsonObject qnetSession(Req r) {
        String auth = r.header("Authorization");
        JsonObject session = auth == null ? null : s.sessions.get("qnet:" + auth.replaceFirst("(?i)^bearer\\s+", ""));
        if (session == null) throw new Fail(401, "Unauthorized");
        return session;
    }

    // ---- OpenWeather (current weather and forecast of the configured place) ----

    private void registerOpenWeather() {
        Handler weather = r -> {
            if (!s.db.getAsJsonObject("weather").get("apiKey").getAsString().equals(r.query.get("APPID")))
            {
                Reply denied = new Reply();
                denied.code = 401;
                denied.body = GSON.toJson(obj("cod", 401, "message", "Invalid API key.")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return denied;
            }
            JsonObject w = s.db.getAsJsonObject("weather");
            // Only a lat/lon query is answered here; a lookup by city name (q), which OpenWeather
            // also accepts, gets a 400 from this handler.
            if (r.query.get("lat") == null || r.query.get("lon") == null) throw new Fail(400, "Nothing to geocode");
            JsonObject coord = obj("lat", Double.parseDouble(r.query.get("lat")), "lon", Double.parseDouble(r.query.get("lon")));
            long now = System.currentTimeMillis() / 1000;
            JsonArray conditions = new JsonArray();
            conditions.add(w.get("condition"));
            // The readings, condition and place name come from the stored "weather" object,
            // whatever the coordinates, and the units and lang parameters are ignored, unlike
            // OpenWeather, which reports the weather at the given point in the requested units and
            // language. The reply also carries only coord, weather, main, wind, dt, name and cod,
            // without OpenWeather's other fields such as sys, timezone or visibility.
            JsonObject current = obj("coord", coord, "weather", conditions, "main", w.get("main"), "wind", w.get("wind"), "dt", now, "name", w.get("place"), "cod", 200);
            // Any path segment other than "forecast", in any letter case, gets the current-weather
            // reply. OpenWeather serves current weather and forecast at separate named paths.
            if (!r.p[0].equalsIgnoreCase("forecast")) return current;
            JsonArray list = new JsonArray();
            // Always 40 entries three hours apart, each repeating the current readings. A cnt
            // query parameter, which OpenWeather uses to limit the entries, is ignored. The first
            // entry falls at exactly now plus 10800 seconds rather than on OpenWeather's
            // three-hour UTC boundaries, so a request at 10:20 UTC lists 13:20, 16:20 and so on.
            for (int i = 1; i <= 40; i++) {
                JsonObject entry = obj("dt", now + i * 10800L, "main", w.get("main"), "weather", conditions, "wind", w.get("wind"),
                        "dt_txt", iso(new java.util.Date((now + i * 10800L) * 1000)).replace('T', ' ').replace("Z", ""));
                list.add(entry);
            }
            // The city object holds only name and coord, without the id, country, timezone,
            // sunrise and sunset that OpenWeather includes.
            return obj("cod", "200", "cnt", list.size(), "list", list, "city", obj("name", w.get("place"), "coord", coord));
        };
        s.route(Family.PLAIN, "data/2.5/", "GET", "{kind}", weather);
    }

    // ---- GS1: the company-prefix (GCP) length table the RFID import and simulator read ----

    private void registerGs1() {
        s.route(Family.PLAIN, "sites/default/files/docs/gcp_length/", "GET", "gcpprefixformatlist.json",
                r -> obj("GCPPrefixFormatList", s.db.get("gcpPrefixFormatList")));
    }
}
