// Stand-in for the app's server (which is not here): a small HTTP server on 127.0.0.1:80, and the same
// over HTTPS on 127.0.0.1:443 for the code's https:// URLs (certificate for every host of stubs/hosts
// in stubs/backend.p12, which the test JVM trusts), that the placeholder hosts of stubs/hosts point
// at. It computes every answer from its Store and the request.
package local.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance per JVM: {@link #start()} (idempotent), {@link #store()} to read or reset the data,
 * {@link #stop()}. A route table maps each URL path (or a path prefix ending in "/") to a handler
 * kind and a collection; everything else answers 404. Answers have the shape
 * {"success": true|false, "msg": "...", "data": ...} unless a route names its client's own keys
 * (envelope, field) or answers a bare list. Request parameters come from the query,
 * a form body, a JSON body or the text parts of a multipart body.
 * A LIST route may answer under its client's own three keys (envelope) and name the keys its records
 * are answered with (field).
 */
public final class BackendServer {

    /** What a route does with its collection. */
    enum Kind {
        /** Records whose fields equal (a field that holds a list: hold) the route's fixed filters and the
         *  request's non-empty parameters (parameters that name no field are ignored; match fields must
         *  equal theirs even when empty), sorted, one page when page_size is sent (page_index counts
         *  from 0), else all. */
        LIST,
        /** LIST whose records also carry counts of other collections' records that refer to the
         *  record or, for a tree (parent_id), to any record below it. */
        STATISTICS,
        /** The record whose key field equals the request's parameter of that name. */
        DETAIL,
        /** Stores the parameters as a new record; with a key other than id, a record with the same
         *  key value is updated instead. */
        SAVE,
        /** Merges the parameters into the record with the request's key value. */
        UPDATE,
        /** Removes the record with the request's key value. */
        DELETE,
        /** Keeps each uploaded file under /Uploads/{collection}/{date}/ and answers the URLs. */
        UPLOAD,
        /** The stored file at the request's path (static JSON files, downloads, uploads). */
        FILE,
        /** The record whose id is the number that ends the request's path (…/N.html) as an HTML page: the
         *  route's format "page" filled from the record; none answers 404. */
        PAGE,
        /** Checks user_name and password against the collection's accounts and answers the account's
         *  owner record (owner) with the route's joins; without owner, checks the password against the
         *  account with the request's key value and answers as BIND (the account with the route's joins), storing nothing. */
        LOGIN,
        /** Per row (the children of the request's area, or the people of its subtree when tally names
         *  a row reference), the counts of another collection's records within that area for the year
         *  of search_time ("yyyy-MM"), each of its quarters and its month (tally), or for a period
         *  (period). Like LIST it may answer under its client's keys (envelope, field). */
        TALLY,
        /** Checks the request's old password against the account with the request's key value and, when
         *  it matches, stores the new one (password: the two parameters' names). */
        PASSWORD,
        /** Finds the record (with the route's joins) whose match fields all equal the request's (non-empty)
         *  parameters; when there is one, stores the other fields that param names, a fresh random value
         *  in each issue field, answered under the issue's key (none: not answered, like a code sent by SMS),
         *  and one more in each increment field, and answers the route's message and the record's fields
         *  named by field() beside them. */
        VERIFY,
        /** Stores the parameters as a new account with a new random token, unless an account with the
         *  request's key value (the user name) exists; answers success and message (envelope's keys)
         *  and, on success, the account's fields named by field() beside them. */
        REGISTER,
        /** Checks the request's password against the account with the request's key value and, when it
         *  matches, merges the other parameters (a third-party open id, say) into it; answers as REGISTER. */
        BIND,
        /** Stores the parameters as a new record (with lookup, take and set fields and a fresh issue value,
         *  answered under the issue's key and as the message) and, for each element {ID, Amount, Memo} of the
         *  JSON arrays that lines names, a line record (lines: its collection and reference to the new record)
         *  with dish_id, amount, memo and the item's dish_name, price and is_ruling_price (from the items
         *  collection), total = amount × price ("" for a ruling price); the record's total is the sum of its
         *  lines' totals. An unresolved parameter stores nothing and answers a failure. */
        ORDER
    }

    static final class Route {
        final Kind kind;
        final String collection;
        final Map<String, Object> where = new LinkedHashMap<>();
        final List<String[]> counts = new ArrayList<>();
        final List<String[]> joins = new ArrayList<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        String[] envelope;
        String key = "id";
        String order;

        Route(Kind kind, String collection) {
            this.kind = kind;
            this.collection = collection;
        }

        // Request options (feast routes): renamed, unpacked, gathered and set parameters; list scopes.
        final Map<String, String> renames = new LinkedHashMap<>();
        final Map<String, Object> sets = new LinkedHashMap<>();
        final List<String[]> gathers = new ArrayList<>();
        String unpack;
        String[] range, scope, unreferenced, owner, tally;

        /** The request's parameter name stored under the record's field name. */
        Route param(String name, String field) { renames.put(name, field); return this; }
        /** A field that SAVE (or UPDATE) stores with every record ("@now": the time, yyyy-MM-dd HH:mm). */
        Route set(String field, Object value) { sets.put(field, value); return this; }
        /** The fields of the JSON object in this parameter become parameters (an object's fields one level up). */
        Route unpack(String param) { unpack = param; return this; }
        /** field = [{key: value}] for each value (text or JSON array) of the named parameters. */
        Route gather(String field, String key, String... params) {
            String[] g = new String[params.length + 2];
            g[0] = field;
            g[1] = key;
            System.arraycopy(params, 0, g, 2, params.length);
            gathers.add(g);
            return this;
        }
        /** LIST: only records whose field (as text) lies in [request's from, request's to). */
        Route range(String field, String from, String to) { range = new String[]{field, from, to}; return this; }
        /** LIST: only records whose field is an area in the subtree (up: or on the path above) of the area
         *  (village_id) of the owners record that the request's param names. */
        Route scope(String param, String owners, String field, boolean up) { scope = new String[]{param, owners, field, String.valueOf(up)}; return this; }
        /** LIST: only records that no record of collection refers to by ref. */
        Route unreferenced(String collection, String ref) { unreferenced = new String[]{collection, ref}; return this; }
        String[] password;
        /** PASSWORD: the request's parameters that hold the old and the new password. */
        Route password(String oldParam, String newParam) { password = new String[]{oldParam, newParam}; return this; }
        /** LOGIN: answers the record of collection whose id is the account's ref. */
        Route owner(String collection, String ref) { owner = new String[]{collection, ref}; return this; }
        /** TALLY: counts records of counted by their date field and area ref; rowRef (or null for area
         *  rows) is the counted record's reference to a row. */
        Route tally(String counted, String dateField, String areaRef, String rowRef) { tally = new String[]{counted, dateField, areaRef, rowRef}; return this; }
        final List<String[]> counteds = new ArrayList<>();
        String[] period;
        /** TALLY: counts the records of collection instead when the request's param has this value. */
        Route counted(String param, String value, String collection) { counteds.add(new String[]{param, value, collection}); return this; }
        /** TALLY: one count (count) of the records dated from the request's from day to its to day (y-M-d,
         *  both included) in place of the year, quarter and month counts; the row's own fields stay. */
        Route period(String from, String to) { period = new String[]{from, to}; return this; }
        String subtree;
        /** TALLY with area rows and period: each row also carries the rows of its child areas under field (down to
         *  the leaves, answered under the route's field keys); a request naming no area starts at the top area. */
        Route subtree(String field) { subtree = field; return this; }

        Route where(String field, Object value) { where.put(field, value); return this; }
        Route key(String field) { key = field; return this; }
        /** Sort field; a leading "-" sorts descending. */
        Route order(String field) { order = field; return this; }
        /** field = number of records of collection whose ref names this record or one below it. */
        Route count(String field, String collection, String ref) { counts.add(new String[]{field, collection, ref}); return this; }
        /** field = value of the record of collection whose id is this record's ref. */
        Route join(String field, String collection, String ref, String value) { joins.add(new String[]{field, collection, ref, value}); return this; }
        /** The answer's keys for success, message and data (for clients that read other names). */
        Route envelope(String success, String msg, String data) { envelope = new String[]{success, msg, data}; return this; }
        /** Answers each record with only the fields named so, the record's field under the client's key. */
        Route field(String answerKey, String recordField) { fields.put(answerKey, recordField); return this; }

        // Options of the camera screens' routes (app server and camera platform).
        final List<String[]> nests = new ArrayList<>();
        final Map<String, String> formats = new LinkedHashMap<>();
        String[] all, search, within, total, code;

        /** LIST: the answer begins with an entry {id, name} that stands for every record. */
        Route all(String id, String name) { all = new String[]{id, name}; return this; }
        /** LIST: only records whose field contains the request's parameter (as text), when it is sent. */
        Route search(String param, String field) { search = new String[]{param, field}; return this; }
        /** LIST: only records whose field is one of the values (a JSON array) of the request's parameter. */
        Route within(String param, String field) { within = new String[]{param, field}; return this; }
        /** field = the records of collection whose ref is this record's id. */
        Route nest(String field, String collection, String ref) { nests.add(new String[]{field, collection, ref}); return this; }
        /** LIST: field = the template with each {name} replaced by the request's parameter, else the record's field
         *  (PAGE: the template of the page, field "page"). */
        Route format(String field, String template) { formats.put(field, template); return this; }
        /** LIST with code: data is {totalKey: number of records, listKey: records}. */
        Route total(String totalKey, String listKey) { total = new String[]{totalKey, listKey}; return this; }
        /** LIST: answers {code, msg, data} with code ok (or failed) in place of success and data as JSON text. */
        Route code(String ok, String failed) { code = new String[]{ok, failed}; return this; }
        boolean one;
        /** LIST, DETAIL: answers one record alone under the route's field keys, without success and message
         *  around it: LIST its first record ({} when there is none; with code, as data, and none answers the
         *  failed code), DETAIL the record found (none answers the failure as without one). */
        Route one() { one = true; return this; }

        // Options of the meizizi camera screens' routes (kitchen, school and camera lists).
        final List<String[]> tops = new ArrayList<>();
        String[] page;
        boolean bare;

        /** LIST: answers the records alone, as a JSON array (under the route's field keys). */
        Route bare() { bare = true; return this; }
        /** LIST: one page of size records, the request's param numbering the pages from first. */
        Route page(String param, int first, int size) { page = new String[]{param, String.valueOf(first), String.valueOf(size)}; return this; }
        /** LIST with envelope: answerKey = value of the record of collection whose id is the request's
         *  param (named as after the route's param renames). */
        Route top(String answerKey, String collection, String param, String value) { tops.add(new String[]{answerKey, collection, param, value}); return this; }

        // Options of the VERIFY routes (meizizi password reset by SMS code).
        final List<String[]> issues = new ArrayList<>();
        List<String> match = List.of();

        /** VERIFY, LIST: the record fields that the request's parameters (named as after the renames) must equal;
         *  an empty or missing parameter matches no record. */
        Route match(String... fields) { match = List.of(fields); return this; }
        final List<String> increments = new ArrayList<>();
        String message = "";
        /** VERIFY: the record's field (a count) that a success adds one to. */
        Route increment(String field) { increments.add(field); return this; }
        /** VERIFY: the message of a success ("" unless named). */
        Route message(String text) { message = text; return this; }
        /** VERIFY, ORDER: field = a fresh value (digits > 0: that many digits, else a random hex text), answered
         *  under answerKey unless it is null. */
        Route issue(String field, String answerKey, int digits) { issues.add(new String[]{field, answerKey, String.valueOf(digits)}); return this; }

        // Option of the meizizi manager lists and pickers (the signed-in manager's Token).
        String[] resolve;

        /** The request's param, when sent non-empty, is replaced by the value field of the record of
         *  collection whose key field equals it ("" when there is none), before the other options read it;
         *  when it is not sent or empty, it is dropped and the route's scope does not apply. */
        Route resolve(String param, String collection, String key, String value) { resolve = new String[]{param, collection, key, value}; return this; }

        // Option of the meizizi warden record routes (the warden's sign-in account beside the warden).
        String[] companion;

        /** SAVE: the request's fields named here are stored, not in the record, but in a new record of
         *  collection that refers to it by ref; UPDATE merges their non-empty values into that record;
         *  DELETE removes it with the record. */
        Route companion(String collection, String ref, String... fields) {
            companion = new String[fields.length + 2];
            companion[0] = collection;
            companion[1] = ref;
            System.arraycopy(fields, 0, companion, 2, fields.length);
            return this;
        }
        // Option of the routes that take files with a record (meizizi chef photos, guidance photos).
        final Map<String, String> uploadParts = new LinkedHashMap<>();
        /** SAVE, UPDATE: the file uploaded under the request's part name is kept as UPLOAD keeps it and its path stored in field. */
        Route upload(String part, String field) { uploadParts.put(part, field); return this; }
        // Options of the meizizi restaurant routes (restaurant lists and detail, favourites, orders).
        final List<String[]> lookups = new ArrayList<>();
        final List<String[]> takes = new ArrayList<>();
        String[] lines;

        String sortParam;
        final Map<String, String> sorts = new LinkedHashMap<>();

        /** LIST: the sort field (as order) that the request's param chooses by its value, pairs of value
         *  and field; another value keeps the route's order. */
        Route sorts(String param, String... valueAndField) {
            sortParam = param;
            for (int i = 0; i + 1 < valueAndField.length; i += 2) sorts.put(valueAndField[i], valueAndField[i + 1]);
            return this;
        }
        String[] near;
        final Map<String, Double> radii = new LinkedHashMap<>();

        /** LIST: when the request's latitude and longitude params name a place, each record's distance = the metres from
         *  it to the record's latitude and longitude, and only records within the metres that the request's choice param
         *  chooses by its value (pairs of value and metres; another value: any distance) are kept. */
        Route near(String latitude, String longitude, String choice, String... valueAndMetres) {
            near = new String[]{latitude, longitude, choice};
            for (int i = 0; i + 1 < valueAndMetres.length; i += 2) radii.put(valueAndMetres[i], Double.valueOf(valueAndMetres[i + 1]));
            return this;
        }
        /** SAVE, ORDER: field = id of the record of collection whose match field equals the request's param
         *  (which is not stored); no such record stores nothing and answers a failure. */
        Route lookup(String param, String collection, String match, String field) { lookups.add(new String[]{param, collection, match, field}); return this; }
        /** ORDER: field = value of the record of collection whose id is the request's ref, stored with the record. */
        Route take(String field, String collection, String ref, String value) { takes.add(new String[]{field, collection, ref, value}); return this; }
        /** ORDER: the line records' collection and reference to the record, the items' collection and its
         *  name, price and ruling-price fields, and the request's parameters that hold the JSON arrays. */
        Route lines(String collection, String ref, String items, String name, String price, String ruling, String... params) {
            String[] l = new String[params.length + 6];
            l[0] = collection; l[1] = ref; l[2] = items; l[3] = name; l[4] = price; l[5] = ruling;
            System.arraycopy(params, 0, l, 6, params.length);
            lines = l;
            return this;
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    private static Route route(String path, Kind kind, String collection) {
        Route route = new Route(kind, collection);
        ROUTES.put(path, route);
        return route;
    }

    static {
        // com.drarovio.publish (common.entity.Urls): server.example and resource.example
        route("/Uploads/", Kind.FILE, null);
        route("/Api2/App/device_info", Kind.SAVE, "devices").key("dev_id");
        route("/Api2/ArticlePublic/recommend_list", Kind.LIST, "news").where("recommend", 1).order("-datetime");
        route("/Api2/ArticlePublic/list", Kind.LIST, "news").order("-datetime");
        route("/Home/ArticlePublic/detail/id/", Kind.PAGE, "news").format("page", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>{title}</title></head><body><h1>{title}</h1><p>{datetime}</p><p>{content}</p></body></html>");
        route("/Api2/District/list", Kind.LIST, "areas").where("level", 2);
        route("/Api2/Village/statistic", Kind.STATISTICS, "areas")
                .count("chef_count", "chefs", "village_id").count("assistant_count", "assistants", "village_id");
        route("/Api2/FeastChef/all", Kind.LIST, "chefs").join("village_name", "areas", "village_id", "name");
        route("/Api2/FeastAssistant/all", Kind.LIST, "assistants").join("village_name", "areas", "village_id", "name");

        // com.drarovio.publish feast screens: sign-in and its token sync, filing, review, guidance, statistics
        route("/Api2/FeastAssistant/login", Kind.LOGIN, "accounts").param("phone", "user_name").owner("assistants", "feast_assistant_id")
                .join("village_name", "areas", "village_id", "name").join("village_level", "areas", "village_id", "level");
        route("/Api2/Village/list_by_feast_assistant_id", Kind.LIST, "areas").scope("feast_assistant_id", "assistants", "id", true);
        route("/Api2/FeastChef/list_by_feast_assistant", Kind.LIST, "chefs").scope("feast_assistant_id", "assistants", "village_id", false)
                .join("village_name", "areas", "village_id", "name");
        route("/Api2/FeastAssistant/list_by_feast_assistant_id", Kind.LIST, "assistants").scope("feast_assistant_id", "assistants", "village_id", false)
                .join("village_name", "areas", "village_id", "name");
        route("/Api2/FeastRecord/save", Kind.SAVE, "feast_records").param("feastchef_id", "feast_chef_id").set("log_time", "@now").set("status_flag", 0);
        route("/Api2/FeastRecord/audit", Kind.UPDATE, "feast_records").param("feast_assistant_id", "auditor_id");
        // ... the filings awaiting review (status 0) within the reviewing assistant's area (temporary_list)
        for (String path : new String[]{"/Api2/FeastRecord/list_by_assistant", "/Api2/FeastRecord/list_not_guide", "/Api2/FeastRecord/temporary_list"}) {
            Route records = route(path, Kind.LIST, "feast_records").order("-log_time").join("village_name", "areas", "village_id", "name")
                    .join("feast_assistant_name", "assistants", "feast_assistant_id", "name").join("feast_assistant_phone", "assistants", "feast_assistant_id", "phone")
                    .join("feast_chef_name", "chefs", "feast_chef_id", "name").join("feast_chef_phone", "chefs", "feast_chef_id", "phone");
            if (path.endsWith("list_not_guide")) records.unreferenced("feast_guidance_results", "feast_record_id");
            else if (path.endsWith("temporary_list")) records.where("status_flag", 0).param("feast_assistant_id", "reviewer_id")
                    .scope("reviewer_id", "assistants", "village_id", false);
            else records.range("log_time", "start_time", "end_time");
        }
        route("/Api2/FeastGuidance/list", Kind.LIST, "feast_guidances").order("id");
        route("/Api/Upload/Supervision", Kind.UPLOAD, "Supervision");
        route("/Api2/FeastGuidanceResult/save", Kind.SAVE, "feast_guidance_results").unpack("feast_guidance_result_json").set("log_time", "@now")
                .param("details", "feast_guidance_result_detail_beans")
                .gather("feast_guidance_result_attachment_beans", "file_url", "agreements", "cookbooks", "attachments");
        route("/Api2/FeastGuidanceResult/list_by_assistant", Kind.LIST, "feast_guidance_results").order("-log_time").range("log_time", "start_time", "end_time")
                .join("village_name", "areas", "village_id", "name").join("feast_assistant_name", "assistants", "feast_assistant_id", "name")
                .join("feast_assistant_phone", "assistants", "feast_assistant_id", "phone")
                .join("feast_chef_name", "chefs", "feast_chef_id", "name").join("feast_chef_phone", "chefs", "feast_chef_id", "phone");
        route("/Api2/Statistic/feast_record", Kind.TALLY, "areas").tally("feast_records", "log_time", "village_id", null);
        route("/Api2/Statistic/feast_guidance_result", Kind.TALLY, "areas").tally("feast_guidance_results", "log_time", "village_id", null);
        route("/Api2/Statistic/feast_record_assistant", Kind.TALLY, "assistants").tally("feast_records", "log_time", "village_id", "feast_assistant_id");
        route("/Api2/Statistic/feast_guidance_result_assistant", Kind.TALLY, "assistants")
                .tally("feast_guidance_results", "log_time", "village_id", "feast_assistant_id");

        // com.drarovio.publish camera screens: kitchen/school lists and their menus (server.example)
        for (String kind : new String[]{"", "_school"}) {
            route("/Api2/EnterpriseCamera/district" + kind + "_statistics", Kind.LIST, "areas").where("level", 2).order("id").all("-1", "全部");
            route("/Api2/EnterpriseCamera/camera_category" + kind + "_statistics", Kind.LIST, "camera_categories")
                    .where("is_school", !kind.isEmpty()).order("id").all("-1", "全部");
        }
        route("/Api2/EnterpriseCamera/list", Kind.LIST, "camera_enterprises").order("id").search("name", "short_name")
                .nest("enterprise_camera_beans", "cameras", "enterprise_id");
        // ... and the camera platform behind them (resource.example): online states and stream URLs by camera index
        route("/Api/Camera/postCameraOnline", Kind.LIST, "camera_platform").within("camera_codes", "index_code")
                .field("indexCode", "index_code").field("online", "online").total("total", "list").code("0", "-1");
        route("/Api/Camera/getCameraUrl", Kind.LIST, "camera_platform").param("camera_index", "index_code")
                .format("url", "{protocol}://camera.example:554/openUrl/{stream_token}").field("url", "url").one().code("0", "-1");

        // com.drarovio.publish enterprise search and detail (ui.shop): the enterprises of the camera screens,
        // searched by short name and paged; the detail by id with its cameras, purchase records and employees
        route("/Api2/Enterprise/list", Kind.LIST, "camera_enterprises").order("id").search("name", "short_name");
        route("/Api2/Enterprise/detail", Kind.DETAIL, "camera_enterprises").nest("enterprise_camera_beans", "cameras", "enterprise_id")
                .nest("display_record_beans", "enterprise_purchases", "enterprise_id").nest("employee_beans", "enterprise_employees", "enterprise_id");

        // com.elnenix.meizizi: the splash (ExLogoActivity), home (MainActivity), DataReceiver
        route("/API/V1/Welcome", Kind.LIST, "welcome_images").order("sort").field("img", "img");
        route("/API/V2/Statistic/Setup", Kind.SAVE, "app_setups").key("UUID");
        route("/API/V1/Feedback/", Kind.SAVE, "feedbacks");
        route("/API/V1/Account/Change", Kind.PASSWORD, "mz_accounts").param("Token", "token").key("token")
                .password("OldPassword", "NewPassword").envelope("FindResult", "msg", null);
        route("/WebService/GetFocus/", Kind.LIST, "focus").order("sort").envelope("Result", "Message", "List")
                .field("ID", "id").field("Title", "title").field("ImageURL", "image_url");
        route("/API/V1/Chef/AllList", Kind.LIST, "chefs").join("village_name", "areas", "village_id", "name")
                .envelope("Result", "Message", "List").field("ID", "id").field("Name", "name").field("Phone", "phone")
                .field("Address", "address").field("HealthNum", "checkup_date").field("VillageID", "village_id")
                .field("Village", "village_name").field("BusinessLicense", "license").field("Photo", "photo_url")
                .count("feast_count", "mz_feast_filings", "chef_id").field("Count", "feast_count")
                .resolve("Token", "accounts", "token", "feast_assistant_id").scope("Token", "assistants", "village_id", false);
        route("/API/V1/Wardens/AllList", Kind.LIST, "assistants").join("village_name", "areas", "village_id", "name")
                .envelope("Result", "Message", "List").field("ID", "id").field("Name", "name").field("Phone", "phone")
                .field("Sex", "sex").field("UnitDuty", "duty").field("VillageID", "village_id").field("Village", "village_name");

        // com.elnenix.meizizi kitchen and school cameras: districts, categories, the observation points
        // (KitchenListActivity, WatchListActivity) and an observation point's cameras with its platform (CameraListActivity)
        String[][] watch = {
                {"/WebService/District/ObpointCount/", "/API/V2/Enterprise/CategoryCollection", "/API/V2/Enterprise/Query", "/API/V1/Enterprise/QueryByEnterprise", "Name"},
                {"/WebService/District/ObpointList2/", "/API/V1/School/CategoryList2", "/API/V2/School/Query", "/API/V2/School/QueryBySchool", "SchoolName"}};
        for (String[] paths : watch) {
            boolean school = paths == watch[1];
            route(paths[0], Kind.LIST, "areas").where("level", 2).order("id").all("", "全部").bare().field("ID", "id").field("Name", "name");
            route(paths[1], Kind.LIST, "camera_categories").where("is_school", school).order("id")
                    .envelope("Result", "Message", "List").field("ID", "id").field("Category", "name");
            route(paths[2], Kind.LIST, "mz_obpoints").where("is_school", school).order("id").param("CategoryFlag", "category_id")
                    .param("DistrictID", "district_id").page("PageIndex", 1, 10)
                    .envelope("Result", "Message", "List").field("ID", "id").field("Name", "name").field("Enable", "enable");
            route(paths[3], Kind.LIST, "mz_obpoints").where("is_school", school).order("id").search(paths[4], "name")
                    .envelope("Result", "Message", "List").field("ID", "id").field("Name", "name").field("Enable", "enable");
        }
        route("/API/V1/OBPoint/QueryForEnterprise", Kind.LIST, "mz_obcameras").param("ID", "obpoint_id").order("id")
                .envelope("Result", "Message", "List").top("RtspSerAddr", "mz_obpoints", "obpoint_id", "rtsp_addr")
                .top("RtspUsername", "mz_obpoints", "obpoint_id", "rtsp_user").top("RtspPassword", "mz_obpoints", "obpoint_id", "rtsp_password")
                .top("Line", "mz_obpoints", "obpoint_id", "line")
                .field("CameraID", "camera_id").field("Name", "name").field("IsOpen", "is_open").field("Message", "message");

        // com.elnenix.meizizi password reset by SMS code (ResetPasswordActivity, ResetPasswordActivity2): a code for the
        // phone's account (kept, not answered), the code for a secret (and a new code), the secret for the new password
        route("/API/V1/Account/RetriveCode", Kind.VERIFY, "mz_accounts").param("Phone", "user_name").match("user_name")
                .issue("reset_code", null, 6).envelope("Result", "Message", null);
        route("/API/V1/Account/ValidateCode", Kind.VERIFY, "mz_accounts").param("Phone", "user_name").param("Code", "reset_code")
                .match("user_name", "reset_code").issue("reset_code", null, 6).issue("reset_secret", "Secret", 0).envelope("Result", "Message", null);
        route("/API/V1/Account/Reset", Kind.VERIFY, "mz_accounts").param("Secret", "reset_secret").param("NewPassword", "password")
                .match("reset_secret").issue("reset_secret", null, 0).envelope("Result", "Message", null);
        // com.elnenix.meizizi accounts (ui.user): register, and bind or register after a third-party sign-in
        for (String path : new String[]{"/WebService/Register/", "/WebService/Registerx/"}) {
            route(path, Kind.REGISTER, "mz_accounts").param("UserName", "user_name").param("UserPassword", "password")
                    .param("NickName", "nick_name").param("OpenID", "open_id").param("OpenIDType", "open_id_type").key("user_name")
                    .envelope("RegisterResult", "msg", null).field("Token", "token");
        }
        route("/WebService/Bind/", Kind.BIND, "mz_accounts").param("UserName", "user_name").param("UserPassword", "password")
                .param("OpenID", "open_id").param("OpenIDType", "open_id_type").key("user_name")
                .envelope("BindResult", "msg", null).field("Token", "token").field("NickName", "nick_name");
        // ... the signed-in account's orders and an order's dishes (MyOrderedActivity, MyOrderedDetailActivity)
        route("/WebService/GetMyOrder/", Kind.LIST, "mz_orders").join("token", "mz_accounts", "account_id", "token")
                .param("Token", "token").match("token").order("-create_time").envelope("Result", "Message", "OrderList")
                .field("ID", "id").field("orderNumber", "order_number").field("restaurantName", "restaurant_name")
                .field("address", "address").field("imageURL", "image_url").field("createTime", "create_time")
                .field("total", "total").field("commentCount", "comment_count");
        route("/WebService/GetMyOrderDetail/", Kind.LIST, "mz_order_dishes").join("account_id", "mz_orders", "order_id", "account_id")
                .join("token", "mz_accounts", "account_id", "token").param("Token", "token").param("ID", "order_id").order("id")
                .envelope("Result", "Message", "OrderDetailList").field("ID", "id").field("dishName", "dish_name")
                .field("amount", "amount").field("price", "price").field("total", "total").field("isRulingPrice", "is_ruling_price");
        // com.elnenix.meizizi farm feast (ui.farmfeast): a warden's password change, the per-warden statistics (of the
        // filings that meizizi's filing screens keep in mz_feast_filings, log_time "y-M-d H:m" compared by day)
        route("/API/V1/Account/Wardens/Change", Kind.PASSWORD, "accounts").param("UserName", "user_name").key("user_name")
                .password("UserPassword", "NewPassword").envelope("FindResult", "msg", null);
        route("/API/V1/FeastFarmCount/WardensCount", Kind.TALLY, "assistants").tally("mz_feast_filings", "log_time", "village_id", "feast_assistant_id")
                .counted("Type", "guidance", "feast_guidance_results").param("VillageID", "village_id").period("Starttime", "Endtime")
                .envelope("Result", "Message", "List").field("Name", "name").field("Phone", "phone").field("UnitDuty", "duty").field("Count", "count");

        // com.elnenix.meizizi sign-in (LoginActivity) and order review (ReviewActivity, MyMenuActivity, ReviewDetailActivity)
        route("/WebService/Login/", Kind.LOGIN, "mz_accounts").param("UserName", "user_name").param("UserPassword", "password")
                .key("user_name").envelope("LoginResult", "msg", null).field("Token", "token").field("NickName", "nick_name");
        route("/WebService/Loginx/", Kind.VERIFY, "mz_accounts").param("OpenID", "open_id").param("OpenIDType", "open_id_type")
                .match("open_id", "open_id_type").envelope("LoginResult", "msg", null).field("Token", "token").field("NickName", "nick_name");
        route("/WebService/MyOrder/", Kind.LIST, "mz_orders").join("token", "mz_accounts", "account_id", "token")
                .param("Token", "token").match("token").order("-create_time").envelope("Result", "Message", "MyOrder")
                .field("ID", "id").field("orderNumber", "order_number").field("restaurantName", "restaurant_name")
                .field("createTime", "create_time").field("total", "total").field("commentCount", "comment_count");
        route("/WebService/OrderByOrderNumber/", Kind.VERIFY, "mz_orders").join("token", "mz_accounts", "account_id", "token")
                .param("OrderNumber", "order_number").param("Token", "token").match("order_number", "token")
                .envelope("FindResult", "msg", null).field("OrderNumber", "order_number");
        route("/WebService/Comment/", Kind.VERIFY, "mz_orders").join("token", "mz_accounts", "account_id", "token")
                .param("OrderNumber", "order_number").param("Token", "token").param("CommentRate", "comment_rate")
                .param("CommentContent", "comment_content").match("order_number", "token").increment("comment_count").message("点评成功")
                .envelope("CommentResult", "msg", null)
                .field("OrderNumber", "order_number").field("RestaurantName", "restaurant_name").field("Address", "address");

        // com.elnenix.meizizi farm feast: the area pickers' district/town/village lists, chef and warden lists, filters and searches, chef records
        for (String path : new String[]{"/API/V3/Village/DistrictList", "/API/V1/Village/WDistrictList"}) {
            route(path, Kind.LIST, "areas").where("level", 2).order("id").all("", "全市")
                    .resolve("Token", "accounts", "token", "feast_assistant_id").scope("Token", "assistants", "id", true)
                    .envelope("Result", "Message", "List").field("ID", "id").field("Title", "name");
        }
        for (String path : new String[]{"/API/V3/Village/TownList", "/API/V3/Village/VillageList", "/API/V3/Village/VillageWardenList"}) {
            route(path, Kind.LIST, "areas").param("VillageID", "parent_id").order("id")
                    .resolve("Token", "accounts", "token", "feast_assistant_id").scope("Token", "assistants", "id", true)
                    .envelope("Result", "Message", "List").field("ID", "id").field("Title", "name");
        }
        for (String path : new String[]{"/API/V1/Chef/List", "/API/V1/Chef/Query"}) {
            route(path, Kind.LIST, "chefs").join("village_name", "areas", "village_id", "name").param("VillageID", "village_id")
                    .search("QueryString", "name").envelope("Result", "Message", "List").field("ID", "id").field("Name", "name").field("Phone", "phone")
                    .field("Address", "address").field("HealthNum", "checkup_date").field("VillageID", "village_id")
                    .field("Village", "village_name").field("BusinessLicense", "license").field("Photo", "photo_url")
                    .count("feast_count", "mz_feast_filings", "chef_id").field("Count", "feast_count");
        }
        for (String path : new String[]{"/API/V1/Wardens/List", "/API/V1/Wardens/Query", "/API/V1/Wardens/QueryByToken"}) {
            route(path, Kind.LIST, "assistants").resolve("Token", "accounts", "token", "feast_assistant_id").scope("Token", "assistants", "village_id", false).join("village_name", "areas", "village_id", "name").param("VillageID", "village_id")
                    .search("QueryString", "name").envelope("Result", "Message", "List").field("ID", "id").field("Name", "name").field("Phone", "phone")
                    .field("Sex", "sex").field("UnitDuty", "duty").field("VillageID", "village_id").field("Village", "village_name");
        }
        for (String path : new String[]{"/API/V1/Chef/Save", "/API/V1/Chef/Update"}) {
            route(path, path.endsWith("Save") ? Kind.SAVE : Kind.UPDATE, "chefs").param("ID", "id").param("Token", "editor_token")
                    .param("Name", "name").param("Phone", "phone").param("HealthNum", "checkup_date").param("Address", "address")
                    .param("VillageID", "village_id").param("BusinessLicense", "license").upload("Image", "photo_url").envelope("Result", "Message", null);
        }
        route("/API/V1/Chef/Delete", Kind.DELETE, "chefs").param("ID", "id").envelope("Result", "Message", null);
        for (String path : new String[]{"/API/V1/Wardens/Save", "/API/V1/Wardens/Update"}) {
            route(path, path.endsWith("Save") ? Kind.SAVE : Kind.UPDATE, "assistants").param("ID", "id").param("Token", "editor_token")
                    .param("UserName", "user_name").param("Password", "password").param("Name", "name").param("Phone", "phone")
                    .param("Sex", "sex").param("UnitDuty", "duty").param("VillageID", "village_id")
                    .companion("accounts", "feast_assistant_id", "user_name", "password").envelope("Result", "Message", null);
        }
        route("/API/V1/Wardens/Delete", Kind.DELETE, "assistants").param("ID", "id")
                .companion("accounts", "feast_assistant_id").envelope("Result", "Message", null);

        // com.elnenix.meizizi farm feast (filing details, citizen filings and their review): mz_feast_filings holds the
        // wardens' filings (kind "warden") and the citizens' (kind "citizen", state_flag 0 pending / 1 returned / 2 approved)
        String[][] filingParams = {{"Author", "author"}, {"AuthorPhone", "author_phone"}, {"Hoster", "hoster"}, {"Phone", "hoster_phone"},
                {"Address", "address"}, {"HandleTime", "handle_time"}, {"Extras", "extras"}, {"StartDate", "start_date"}, {"EndDate", "end_date"},
                {"MaterialType", "material_type"}, {"SourceFeed", "source_feed"}, {"ChefID", "chef_id"}, {"LogTime", "log_time"},
                {"Reason", "reason"}, {"VillageID", "village_id"}, {"ID", "id"}};
        String[][] filingFields = {{"ID", "id"}, {"LogTime", "log_time"}, {"Wardens", "wardens_name"}, {"WardensPhone", "wardens_phone"},
                {"Author", "author"}, {"AuthorPhone", "author_phone"}, {"Village", "village_name"}, {"VillageID", "village_id"},
                {"Hoster", "hoster"}, {"Phone", "hoster_phone"}, {"Address", "address"}, {"Reason", "reason"}, {"Chef", "chef_name"},
                {"ChefID", "chef_id"}, {"ChefPhone", "chef_phone"}, {"Opinion", "opinion"}, {"StateFlag", "state_flag"},
                {"Extras", "extras"}, {"MaterialType", "material_type"}, {"SourceFeed", "source_feed"}};
        Route[] filings = {
                route("/API/V1/FeastFarm/Detail", Kind.DETAIL, "mz_feast_filings").envelope("Result", "Message", "Bean"),
                route("/API/V1/FeastFarmExamine/Detail", Kind.DETAIL, "mz_feast_filings").envelope("Result", "Message", "Bean"),
                route("/API/V1/FeastFarmExamine/ListByWarden", Kind.LIST, "mz_feast_filings").where("kind", "citizen")
                        .resolve("Token", "accounts", "token", "feast_assistant_id").scope("Token", "assistants", "village_id", false)
                        .order("-log_time").envelope("Result", "Message", "List"),
                route("/API/V1/FeastFarmExamine/List", Kind.LIST, "mz_feast_filings").where("kind", "citizen").order("-log_time")
                        .envelope("Result", "Message", "List"),
                route("/API/V1/FeastFarm/Save", Kind.SAVE, "mz_feast_filings").set("kind", "warden")
                        .resolve("Token", "accounts", "token", "feast_assistant_id").param("Token", "feast_assistant_id").envelope("Result", "Msg", null),
                route("/API/V1/FeastFarmExamine/Save", Kind.SAVE, "mz_feast_filings").set("kind", "citizen").set("state_flag", 0)
                        .envelope("Result", "Msg", null),
                route("/API/V1/FeastFarmExamine/Update", Kind.UPDATE, "mz_feast_filings").set("state_flag", 0).envelope("Result", "Msg", null),
                route("/API/V1/FeastFarmExamine/ChangeFlag", Kind.UPDATE, "mz_feast_filings").param("StateFlag", "state_flag")
                        .param("Opinion", "opinion").resolve("Token", "accounts", "token", "feast_assistant_id").param("Token", "auditor_id")
                        .envelope("Result", "Msg", null)};
        for (Route filing : filings) {
            for (String[] p : filingParams) filing.param(p[0], p[1]);
            filing.join("village_name", "areas", "village_id", "name").join("wardens_name", "assistants", "feast_assistant_id", "name")
                    .join("wardens_phone", "assistants", "feast_assistant_id", "phone").join("chef_name", "chefs", "chef_id", "name")
                    .join("chef_phone", "chefs", "chef_id", "phone");
            if (filing.kind != Kind.SAVE && filing.kind != Kind.UPDATE) for (String[] f : filingFields) filing.field(f[0], f[1]);
        }
        // com.elnenix.meizizi farm feast (statistics and guidance): the area tree's counts of mz_feast_filings for a period
        route("/API/V1/FeastFarmCount/Count", Kind.TALLY, "areas").tally("mz_feast_filings", "log_time", "village_id", null)
                .counted("Type", "guidance", "feast_guidance_results").param("VillageID", "village_id").period("Starttime", "Endtime")
                .subtree("children").envelope("Result", "Message", "List").field("VillageID", "id").field("VillageName", "name")
                .field("Count", "count").field("List", "children");
        // ... a guidance (GuideTwoActivity) by the warden of the Token, with its checklist advice, extras and photos
        Route guidance = route("/API/V1/Guidance/Save", Kind.SAVE, "feast_guidance_results")
                .resolve("Token", "accounts", "token", "feast_assistant_id").param("Token", "feast_assistant_id")
                .param("VillageID", "village_id").param("ChefID", "feast_chef_id").param("Host", "hoster").param("HostPhone", "hoster_phone")
                .param("Address", "address").param("Content", "result").param("Extras", "extras").set("log_time", "@now")
                .upload("TableImg", "table_url").upload("MenuUrl", "menu_url").envelope("Result", "Message", null);
        for (int i = 1; i <= 7; i++) guidance.upload("Image" + i, "image_url" + i);
        // ... the guidance template (GuideOneActivity): its title, default content and checklist file
        route("/API/CFDA/V1/Inspection/Detail", Kind.DETAIL, "mz_inspections").param("ID", "id").one()
                .field("Title", "title").field("Content", "content").field("URL", "url");
        // com.elnenix.meizizi farm feast, FR (entry screens): the manager's sign-in (name, village and the village's level
        // from the account's warden) and the manager's history lists of filings and guidances in the manager's area
        route("/API/V1/Account/Login", Kind.LOGIN, "accounts").param("UserName", "user_name").param("UserPassword", "password")
                .key("user_name").join("warden_name", "assistants", "feast_assistant_id", "name")
                .join("village_id", "assistants", "feast_assistant_id", "village_id").join("village_level", "areas", "village_id", "level")
                .envelope("LoginResult", "Msg", null).field("Name", "warden_name").field("Phone", "user_name")
                .field("VillageID", "village_id").field("Token", "token").field("Level", "village_level");
        for (String path : new String[]{"/API/V1/FeastFarm/AllListWithPage", "/API/V1/FeastFarm/ListWithPage"}) {
            route(path, Kind.LIST, "mz_feast_filings").where("kind", "warden").resolve("Token", "accounts", "token", "feast_assistant_id")
                    .scope("Token", "assistants", "village_id", false).param("VillageID", "village_id")
                    .param("PageNum", "page_index").param("PageSize", "page_size").order("-log_time")
                    .join("village_name", "areas", "village_id", "name").join("wardens_name", "assistants", "feast_assistant_id", "name")
                    .join("wardens_phone", "assistants", "feast_assistant_id", "phone").join("chef_name", "chefs", "chef_id", "name")
                    .join("chef_phone", "chefs", "chef_id", "phone").envelope("Result", "Message", "List")
                    .field("ID", "id").field("LogTime", "log_time").field("Wardens", "wardens_name").field("WardensPhone", "wardens_phone")
                    .field("Village", "village_name").field("VillageID", "village_id").field("Hoster", "hoster").field("Phone", "hoster_phone")
                    .field("Address", "address").field("Reason", "reason").field("Chef", "chef_name").field("ChefID", "chef_id")
                    .field("ChefPhone", "chef_phone");
        }
        for (String path : new String[]{"/API/V1/Guidance/AllListWithPage", "/API/V1/Guidance/ListWithPage"}) {
            Route guidances = route(path, Kind.LIST, "feast_guidance_results").resolve("Token", "accounts", "token", "feast_assistant_id")
                    .scope("Token", "assistants", "village_id", false).param("VillageID", "village_id")
                    .param("PageNum", "page_index").param("PageSize", "page_size").order("-log_time")
                    .join("wardens_name", "assistants", "feast_assistant_id", "name").join("chef_name", "chefs", "feast_chef_id", "name")
                    .join("chef_phone", "chefs", "feast_chef_id", "phone").envelope("Result", "Message", "List")
                    .field("CreateTime", "log_time").field("Wardens", "wardens_name").field("Host", "hoster").field("HostPhone", "hoster_phone")
                    .field("Address", "address").field("Chef", "chef_name").field("ChefPhone", "chef_phone").field("Content", "result")
                    .field("TableUrl", "table_url").field("MenuUrl", "menu_url").field("Extras", "extras");
            for (int i = 1; i <= 7; i++) guidances.field("ImgUrl" + i, "image_url" + i);
        }
        // com.elnenix.meizizi news, coupons and ranking (NewsActivity, NewsActivity3, CouponActivity1/2/3, RankingActivity, Food*Activity)
        route("/WebService/District/List/", Kind.LIST, "mz_districts").order("id").bare().field("ID", "id").field("name", "name");
        route("/WebService/NewsListx/", Kind.LIST, "mz_news").param("DistrictID", "district_id").order("-create_time").page("PageIndex", 1, 20)
                .envelope("Result", "Message", "NewsList").field("ID", "id").field("title", "title").field("content", "content")
                .field("img", "img").field("url", "url").field("createTime", "create_time");
        route("/News/", Kind.FILE, null);
        String[][] recommends = {{"/WebService/Specialty/", "specialty"}, {"/WebService/RecommendList/", "recommend"}, {"/WebService/Taste/", "taste"}};
        for (String[] recommend : recommends) {
            route(recommend[0], Kind.LIST, "mz_recommends").where("kind", recommend[1]).order("id").envelope("Result", "Message", "Recommend")
                    .field("ID", "id").field("title", "title").field("imageURL", "image_url").field("linkURL", "link_url")
                    .field("restaurantID", "restaurant_id").field("img", "img").field("startDate", "start_date").field("endDate", "end_date");
        }
        route("/Recommend/", Kind.FILE, null);
        route("/rank.php", Kind.FILE, null);
        route("/WebService/RankStyle/", Kind.LIST, "mz_rank_styles").order("id").envelope("Result", "Message", "RankStyle")
                .field("ID", "id").field("imageURL", "image_url").field("type", "type");
        route("/WebService/Rank/", Kind.LIST, "mz_ranks").param("ID", "style_id").param("DistrictID", "district_id").order("sort")
                .join("restaurant_name", "mz_restaurants", "restaurant_id", "name")
                .envelope("Result", "Message", "Rank").top("Title", "mz_rank_styles", "style_id", "title")
                .field("ID", "restaurant_id").field("restaurantName", "restaurant_name").field("sort", "sort").field("rank", "rank");
        // com.elnenix.meizizi start and home: the user zone's counts (UserActivity), the favourite restaurants
        // (MyCollectionActivity), the farm-feast notices (ProvisionFragment)
        route("/WebService/Self/", Kind.VERIFY, "mz_accounts").param("Token", "token").match("token")
                .count("order_count", "mz_orders", "account_id").count("collection_count", "mz_collections", "account_id")
                .envelope("Result", "Message", null).field("OrderCount", "order_count").field("CollectionCount", "collection_count");
        route("/WebService/CollectionList/", Kind.LIST, "mz_collections").join("token", "mz_accounts", "account_id", "token")
                .join("restaurant_name", "mz_restaurants", "restaurant_id", "name").join("average_price", "mz_restaurants", "restaurant_id", "average_price")
                .join("image_url", "mz_restaurants", "restaurant_id", "image_url").join("rank", "mz_restaurants", "restaurant_id", "rank")
                .join("has_discount", "mz_restaurants", "restaurant_id", "has_discount")
                .param("Token", "token").match("token").order("id").envelope("Result", "Message", "Collection")
                .field("ID", "restaurant_id").field("restaurantName", "restaurant_name").field("averagePrice", "average_price")
                .field("imageURL", "image_url").field("rank", "rank").field("hasDiscount", "has_discount");
        route("/API/V1/Notice/List", Kind.LIST, "mz_notices").order("sort").envelope("Result", "Message", "List")
                .field("ID", "id").field("Title", "title").field("LinkURL", "link_url");
        // com.elnenix.meizizi restaurants: search, the filter menus and filtered pages (SearchActivity, ShopListActivity,
        // NearByActivity: within the NearList distance of the sent place, nearest first), the detail with its daily ingredients, favourites, dishes by category, orders, the tile click counter
        String[][] shopFields = {{"ID", "id"}, {"restaurantName", "name"}, {"averagePrice", "average_price"}, {"restaurantNameExt", "name_ext"},
                {"editorMemo", "memo"}, {"imageURL", "image_url"}, {"hasDiscount", "has_discount"}, {"discount", "discount"},
                {"address", "address"}, {"rank", "rank"}};
        Route[] shopLists = {
                route("/WebService/RestaurantByName/", Kind.LIST, "mz_restaurants").order("id").search("RestaurantName", "name").page("PageIndex", 1, 20).bare(),
                route("/WebService/RestaurantBySelect/", Kind.LIST, "mz_restaurants").order("id").param("AreaID", "area_id")
                        .param("RestaurantTypeID", "type_id").sorts("Sort", "1", "average_price", "2", "rank").page("PageIndex", 1, 20).bare(),
                route("/WebService/RestaurantByNearSelect/", Kind.LIST, "mz_restaurants").order("distance").param("RestaurantTypeID", "type_id")
                        .param("PublicDishID", "public_dish_ids").near("Latitude", "Longitude", "NearTypeID", "1", "500", "2", "1000")
                        .page("PageIndex", 1, 20).bare()};
        for (Route shops : shopLists) for (String[] f : shopFields) shops.field(f[0], f[1]);
        route("/WebService/AreaAndRestaurantTypeList/", Kind.LIST, "mz_restaurant_menus").order("id").one()
                .field("Area", "areas").field("RestaurantType", "types").field("Sort", "sorts");
        route("/WebService/NearList/", Kind.LIST, "mz_restaurant_menus").order("id").one()
                .field("NearType", "distances").field("RestaurantType", "types").field("PublicDish", "dishes");
        route("/WebService/Restaurant/", Kind.LIST, "mz_restaurants").param("ID", "id").nest("dailies", "mz_restaurant_dailies", "restaurant_id").one()
                .field("ID", "id").field("RestaurantName", "name").field("BannerImageURL", "banner_url").field("Location", "address")
                .field("PostPhoneNumber", "post_phone").field("OfficerPhone", "officer_phone").field("ContactPhone", "contact_phone")
                .field("Longitude", "longitude").field("Latitude", "latitude").field("Memo", "memo").field("DailyList", "dailies");
        route("/WebService/Collect/", Kind.SAVE, "mz_collections").param("RestaurantID", "restaurant_id")
                .lookup("Token", "mz_accounts", "token", "account_id").envelope("CollectResult", "msg", null);
        route("/WebService/DishByRestaurant/", Kind.LIST, "mz_dish_categories").param("RestaurantID", "restaurant_id").order("id")
                .nest("dishes", "mz_dishes", "category_id").bare()
                .field("ID", "id").field("categoryName", "name").field("isCombo", "is_combo").field("price", "price").field("dishList", "dishes");
        route("/WebService/SubmitOrder/", Kind.ORDER, "mz_orders").param("RestaurantID", "restaurant_id").param("Remark", "remark")
                .lookup("Token", "mz_accounts", "token", "account_id").take("restaurant_name", "mz_restaurants", "restaurant_id", "name")
                .take("address", "mz_restaurants", "restaurant_id", "address").take("image_url", "mz_restaurants", "restaurant_id", "image_url")
                .set("create_time", "@now").set("comment_count", "0").issue("order_number", "OrderNumber", 12)
                .lines("mz_order_dishes", "order_id", "mz_dishes", "dishName", "price", "isRulingPrice", "OrderContent", "RulingContent")
                .envelope("SubmitResult", "msg", null);
        route("/WebService/Layout/", Kind.SAVE, "mz_tile_clicks").param("CategoryFlag", "category_flag").set("click_time", "@now");
    }

    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("page_index", "page_size"));
    private static BackendServer instance;
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    private final Store store;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ExecutorService executor;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        secure.setExecutor(executor);
        secure.createContext("/", this::handle);
    }

    /** TLS with the key of stubs/backend.p12 (or the file the property backend.keystore names). */
    private static SSLContext sslContext() throws IOException {
        char[] password = "backend".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("backend.keystore", "stubs/backend.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts the server once per JVM (later calls return the same store). */
    public static synchronized Store start() {
        if (instance != null) return instance.store;
        try {
            BackendServer created = new BackendServer(new Store(Paths.get(System.getProperty("backend.data", "stubs/backend-data.json"))));
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon starter keeps the server from holding the JVM open.
            Thread starter = new Thread(() -> {
                created.server.start();
                created.secure.start();
            }, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = created;
            return created.store;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:80 and :443", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The running server's store (starts the server if needed). */
    public static Store store() {
        return start();
    }

    /** Stops the server and frees the port; a later start() begins from the seed again. */
    public static synchronized void stop() {
        if (instance == null) return;
        instance.server.stop(0);
        instance.secure.stop(0);
        instance.executor.shutdownNow();
        instance = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = ROUTES.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
                    if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey())) route = entry.getValue();
                }
            }
            Request request = new Request(exchange);
            if (route == null) {
                send(exchange, 404, answer(false, "not found: " + path, null));
            } else if (route.kind == Kind.FILE || route.kind == Kind.PAGE) {
                byte[] bytes = route.kind == Kind.FILE ? store.file(path) : page(route, path);
                if (bytes == null) send(exchange, 404, answer(false, "not found: " + path, null));
                else send(exchange, 200, bytes, contentType(path));
            } else {
                send(exchange, 200, serve(route, request, exchange));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, answer(false, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private Object serve(Route route, Request request, HttpExchange exchange) {
        Map<String, Object> params = request.params;
        if (route.resolve != null) {
            String sent = Store.text(params.get(route.resolve[0]));
            Map<String, Object> found = sent.isEmpty() ? null : store.find(route.resolve[1], route.resolve[2], sent);
            if (sent.isEmpty()) params.remove(route.resolve[0]);
            else params.put(route.resolve[0], found == null ? "" : found.get(route.resolve[3]));
        }
        prepare(route, params);
        String keyValue = params.containsKey(route.key) ? Store.text(params.get(route.key)) : null;
        Map<String, Object> fields = new LinkedHashMap<>(params);
        fields.keySet().removeAll(PAGING);
        if (route.kind == Kind.LIST && route.code != null) {
            List<Map<String, Object>> records = list(route, params);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", route.one && records.isEmpty() ? route.code[1] : route.code[0]);
            out.put("msg", route.one && records.isEmpty() ? "记录不存在" : "");
            Object data = route.one ? (records.isEmpty() ? null : fields(route, records).get(0)) : fields(route, records);
            if (route.total != null) {
                Map<String, Object> page = new LinkedHashMap<>();
                page.put(route.total[0], records.size());
                page.put(route.total[1], data);
                data = page;
            }
            out.put("data", data == null ? null : JSON.toJSONString(data, SerializerFeature.WriteMapNullValue));
            return out;
        }
        if ((route.kind == Kind.LIST || route.kind == Kind.TALLY) && (route.envelope != null || !route.fields.isEmpty() || route.bare)) {
            List<Map<String, Object>> records = fields(route, route.kind == Kind.TALLY ? tally(route, params) : all(route, list(route, params)));
            if (route.one) return records.isEmpty() ? new LinkedHashMap<String, Object>() : records.get(0);
            if (route.bare) return records;
            String[] keys = route.envelope != null ? route.envelope : new String[]{"success", "msg", "data"};
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(keys[0], true);
            out.put(keys[1], "");
            for (String[] top : route.tops) {
                Map<String, Object> record = store.find(top[1], "id", params.get(top[2]));
                out.put(top[0], record == null ? "" : record.get(top[3]));
            }
            out.put(keys[2], records);
            return out;
        }
        for (String[] lookup : route.lookups) {
            Object value = fields.remove(lookup[0]);
            Map<String, Object> found = Store.text(value).isEmpty() ? null : store.find(lookup[1], lookup[2], value);
            if (found == null) return enveloped(route, answer(false, "请重新登录", null));
            fields.put(lookup[3], found.get("id"));
        }
        // SAVE and UPDATE keep the files sent under the parts the route names
        route.uploadParts.forEach((part, field) -> { if (request.parts.containsKey(part)) fields.put(field, keep(route, request.parts.get(part))); });
        switch (route.kind) {
            case LIST:
            case STATISTICS:
                return answer(true, "", all(route, list(route, params)));
            case DETAIL: {
                Map<String, Object> record = keyValue == null ? null : store.find(route.collection, route.key, keyValue);
                if (record != null && route.one) return fields(route, derive(route, List.of(record))).get(0);
                return enveloped(route, record == null ? answer(false, "记录不存在", null) : answer(true, "", derive(route, List.of(record)).get(0)));
            }
            case SAVE: {
                Map<String, Object> aside = companion(route, fields);
                Map<String, Object> old = keyValue == null || route.key.equals("id") ? null : store.find(route.collection, route.key, keyValue);
                Map<String, Object> saved = old != null ? store.update(route.collection, route.key, keyValue, fields) : store.insert(route.collection, fields);
                if (aside != null) {
                    aside.put(route.companion[1], saved.get("id"));
                    store.insert(route.companion[0], aside);
                }
                return enveloped(route, answer(true, "保存成功", saved));
            }
            case UPDATE: {
                Map<String, Object> aside = companion(route, fields);
                Map<String, Object> record = keyValue == null ? null : store.update(route.collection, route.key, keyValue, fields);
                if (record != null && aside != null) {
                    aside.values().removeIf(v -> Store.text(v).isEmpty());
                    store.update(route.companion[0], route.companion[1], record.get("id"), aside);
                }
                return enveloped(route, record == null ? answer(false, "记录不存在", null) : answer(true, "修改成功", record));
            }
            case DELETE: {
                Map<String, Object> record = keyValue == null ? null : store.find(route.collection, route.key, keyValue);
                if (record != null && route.companion != null) store.delete(route.companion[0], route.companion[1], record.get("id"));
                return enveloped(route, record != null && store.delete(route.collection, route.key, keyValue)
                        ? answer(true, "删除成功", null) : answer(false, "记录不存在", null));
            }
            case UPLOAD: {
                List<String> urls = new ArrayList<>();
                for (Map.Entry<String, byte[]> file : request.files) {
                    urls.add("http://" + exchange.getRequestHeaders().getFirst("Host") + keep(route, file));
                }
                Map<String, Object> out = answer(!urls.isEmpty(), urls.isEmpty() ? "没有文件" : "上传成功", urls);
                out.put("paths", urls);
                return out;
            }
            case LOGIN:
                return route.owner == null ? account(route, fields, keyValue) : login(route, params);
            case TALLY:
                return answer(true, "", tally(route, params));
            case PASSWORD:
                return password(route, params, keyValue);
            case VERIFY:
                return verify(route, params);
            case REGISTER:
            case BIND:
                return account(route, fields, keyValue);
            case ORDER:
                return order(route, fields);
            default:
                throw new IllegalStateException(route.kind.name());
        }
    }

    /** PAGE: the route's page filled from the record whose id ends the path, or null when there is none. */
    private byte[] page(Route route, String path) {
        Map<String, Object> record = store.find(route.collection, "id", path.replaceFirst(".*/(\\d+)\\.html$", "$1"));
        return record == null ? null : fill(route.formats.get("page"), Map.of(), record).getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps an uploaded file (name and bytes) under /Uploads/{collection}/{date}/ and gives its path. */
    private String keep(Route route, Map.Entry<String, byte[]> file) {
        String name = file.getKey();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String stored = "/Uploads/" + route.collection + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + UUID.randomUUID() + ext;
        store.putFile(stored, file.getValue());
        return stored;
    }

    /** The request's fields that the route's companion names, taken out of fields (null: no companion). */
    private static Map<String, Object> companion(Route route, Map<String, Object> fields) {
        if (route.companion == null) return null;
        Map<String, Object> aside = new LinkedHashMap<>();
        for (int i = 2; i < route.companion.length; i++) {
            if (fields.containsKey(route.companion[i])) aside.put(route.companion[i], fields.remove(route.companion[i]));
        }
        return aside;
    }

    /** An answer under the route's envelope keys (as it is when the route names none; data left out when unnamed),
     *  a record as data under the route's field keys. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> enveloped(Route route, Map<String, Object> answer) {
        if (route.envelope == null) return answer;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(route.envelope[0], answer.get("success"));
        out.put(route.envelope[1], answer.get("msg"));
        Object data = answer.get("data");
        if (route.envelope[2] != null) {
            out.put(route.envelope[2], data instanceof Map ? fields(route, List.of((Map<String, Object>) data)).get(0) : data);
        }
        return out;
    }

    private List<Map<String, Object>> list(Route route, Map<String, Object> params) {
        List<Map<String, Object>> records = derive(route, store.list(route.collection));
        Set<String> known = new HashSet<>();
        records.forEach(r -> known.addAll(r.keySet()));
        Map<String, Object> filters = new LinkedHashMap<>();
        params.forEach((k, v) -> { if (known.contains(k) && !PAGING.contains(k) && !Store.text(v).isEmpty()) filters.put(k, v); });
        filters.putAll(route.where);
        records.removeIf(r -> filters.entrySet().stream().anyMatch(f -> !holds(r.get(f.getKey()), f.getValue())));
        records.removeIf(r -> !admits(route, params, r));
        double latitude = route.near == null ? Double.NaN : degrees(params.get(route.near[0]));
        double longitude = route.near == null ? Double.NaN : degrees(params.get(route.near[1]));
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            double radius = route.radii.getOrDefault(Store.text(params.get(route.near[2])), Double.POSITIVE_INFINITY);
            for (Map<String, Object> r : records) r.put("distance", metres(latitude, longitude, degrees(r.get("latitude")), degrees(r.get("longitude"))));
            records.removeIf(r -> !((double) r.get("distance") <= radius));
        }
        for (Map<String, Object> record : records) route.formats.forEach((field, template) -> record.put(field, fill(template, params, record)));
        String order = route.sortParam != null ? route.sorts.getOrDefault(Store.text(params.get(route.sortParam)), route.order) : route.order;
        if (order != null) {
            String field = order.replaceFirst("^-", "");
            Comparator<Map<String, Object>> byField = (a, b) -> compare(a.get(field), b.get(field));
            records.sort(order.startsWith("-") ? byField.reversed() : byField);
        }
        int size = route.page != null ? Integer.parseInt(route.page[2]) : number(params.get("page_size"), 0);
        if (size <= 0) return records;
        int index = route.page != null ? number(params.get(route.page[0]), Integer.parseInt(route.page[1])) - Integer.parseInt(route.page[1])
                : number(params.get("page_index"), 0);
        int from = Math.max(0, index) * size;
        return new ArrayList<>(records.subList(Math.min(from, records.size()), Math.min(from + size, records.size())));
    }

    /** The records, after the route's entry that stands for every record (all) when it has one. */
    private static List<Map<String, Object>> all(Route route, List<Map<String, Object>> records) {
        if (route.all != null) {
            Map<String, Object> every = new LinkedHashMap<>();
            every.put("id", route.all[0]);
            every.put("name", route.all[1]);
            records.add(0, every);
        }
        return records;
    }

    /** The records under the route's answer keys (as they are when the route names none). */
    private static List<Map<String, Object>> fields(Route route, List<Map<String, Object>> records) {
        if (route.fields.isEmpty()) return records;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> shown = new LinkedHashMap<>();
            route.fields.forEach((answerKey, field) -> shown.put(answerKey, record.get(field)));
            out.add(shown);
        }
        return out;
    }

    /** Adds the route's joined and counted fields to each record. */
    private List<Map<String, Object>> derive(Route route, List<Map<String, Object>> records) {
        for (String[] join : route.joins) {
            for (Map<String, Object> record : records) {
                Map<String, Object> other = store.find(join[1], "id", record.get(join[2]));
                record.put(join[0], other == null ? "" : other.get(join[3]));
            }
        }
        for (String[] nest : route.nests) {
            List<Map<String, Object>> others = store.list(nest[1]);
            for (Map<String, Object> record : records) {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> other : others) if (Store.text(other.get(nest[2])).equals(Store.text(record.get("id")))) mine.add(other);
                record.put(nest[0], mine);
            }
        }
        for (String[] count : route.counts) {
            List<Map<String, Object>> all = store.list(route.collection);
            List<Map<String, Object>> others = store.list(count[1]);
            for (Map<String, Object> record : records) {
                Set<String> ids = new HashSet<>();
                List<String> todo = new ArrayList<>(List.of(Store.text(record.get("id"))));
                while (!todo.isEmpty()) {
                    String id = todo.remove(todo.size() - 1);
                    if (!ids.add(id)) continue;
                    for (Map<String, Object> child : all) {
                        if (child.containsKey("parent_id") && Store.text(child.get("parent_id")).equals(id)) todo.add(Store.text(child.get("id")));
                    }
                }
                record.put(count[0], others.stream().filter(o -> ids.contains(Store.text(o.get(count[2])))).count());
            }
        }
        return records;
    }

    /** Applies the route's request options: unpacked JSON, renamed and gathered parameters, SAVE's
     *  set fields, and range bounds kept under "@" names (so that no equality filter takes them). */
    @SuppressWarnings("unchecked")
    private static void prepare(Route route, Map<String, Object> params) {
        if (route.unpack != null && params.containsKey(route.unpack)) {
            JSON.parseObject(Store.text(params.remove(route.unpack))).forEach((k, v) -> {
                if (v instanceof Map) params.putAll((Map<String, Object>) v);
                else params.put(k, v);
            });
        }
        route.renames.forEach((name, field) -> { if (params.containsKey(name)) params.put(field, params.remove(name)); });
        for (String[] g : route.gathers) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 2; i < g.length; i++) {
                Object v = params.get(g[i]);
                String text = Store.text(v).trim();
                List<?> values = v instanceof List ? (List<?>) v : text.startsWith("[") ? JSON.parseArray(text) : text.isEmpty() ? List.of() : List.of(text);
                for (Object one : values) out.add(Map.of(g[1], one));
            }
            params.put(g[0], out);
        }
        if (route.kind == Kind.SAVE || route.kind == Kind.UPDATE || route.kind == Kind.ORDER) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            route.sets.forEach((field, value) -> params.put(field, "@now".equals(value) ? now : value));
        }
        if (route.range != null) {
            for (int i = 1; i < 3; i++) if (params.containsKey(route.range[i])) params.put("@" + route.range[i], params.remove(route.range[i]));
        }
        for (String[] option : new String[][]{route.search, route.within}) {
            if (option != null && params.containsKey(option[0])) params.put("@" + option[0], params.remove(option[0]));
        }
    }

    /** Whether a record passes the route's range, scope, unreferenced, search, within and match options. */
    private boolean admits(Route route, Map<String, Object> params, Map<String, Object> record) {
        if (route.range != null) {
            String value = Store.text(record.get(route.range[0]));
            String from = Store.text(params.get("@" + route.range[1]));
            String to = Store.text(params.get("@" + route.range[2]));
            if (!from.isEmpty() && value.compareTo(from) < 0 || !to.isEmpty() && value.compareTo(to) >= 0) return false;
        }
        if (route.scope != null && (route.resolve == null || params.containsKey(route.scope[0]))) {
            Map<String, Object> owner = store.find(route.scope[1], "id", params.get(route.scope[0]));
            if (owner == null) return false;
            Set<String> areas = below(owner.get("village_id"));
            if (Boolean.parseBoolean(route.scope[3])) areas.addAll(above(owner.get("village_id")));
            if (!areas.contains(Store.text(record.get(route.scope[2])))) return false;
        }
        if (route.unreferenced != null) {
            for (Map<String, Object> other : store.list(route.unreferenced[0])) {
                if (Store.text(other.get(route.unreferenced[1])).equals(Store.text(record.get("id")))) return false;
            }
        }
        if (route.search != null && !Store.text(record.get(route.search[1])).contains(Store.text(params.get("@" + route.search[0])).trim())) return false;
        if (route.within != null) {
            Object values = params.get("@" + route.within[0]);
            String text = Store.text(values).trim();
            List<?> wanted = values instanceof List ? (List<?>) values : text.startsWith("[") ? JSON.parseArray(text) : List.of(text);
            if (wanted.stream().noneMatch(v -> Store.text(v).equals(Store.text(record.get(route.within[1]))))) return false;
        }
        for (String field : route.match) {
            String wanted = Store.text(params.get(field));
            if (wanted.isEmpty() || !wanted.equals(Store.text(record.get(field)))) return false;
        }
        return true;
    }

    /** The template with each {name} replaced by the request's parameter of that name, else the record's field. */
    private static String fill(String template, Map<String, Object> params, Map<String, Object> record) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{([^}]+)}").matcher(template);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(Store.text(params.containsKey(name) ? params.get(name) : record.get(name))));
        }
        return m.appendTail(out).toString();
    }

    /** The area (of the "areas" tree) and every area below it, as text ids. */
    private Set<String> below(Object area) {
        List<Map<String, Object>> all = store.list("areas");
        Set<String> ids = new LinkedHashSet<>();
        List<String> todo = new ArrayList<>(List.of(Store.text(area)));
        while (!todo.isEmpty()) {
            String id = todo.remove(todo.size() - 1);
            if (!ids.add(id)) continue;
            for (Map<String, Object> child : all) if (Store.text(child.get("parent_id")).equals(id)) todo.add(Store.text(child.get("id")));
        }
        return ids;
    }

    /** The areas above an area, as text ids. */
    private Set<String> above(Object area) {
        Set<String> ids = new LinkedHashSet<>();
        Map<String, Object> at = store.find("areas", "id", area);
        while (at != null && ids.add(Store.text(at.get("parent_id")))) at = store.find("areas", "id", at.get("parent_id"));
        return ids;
    }

    private Map<String, Object> login(Route route, Map<String, Object> params) {
        Map<String, Object> account = store.find(route.collection, "user_name", Store.text(params.get("user_name")));
        Map<String, Object> owner = account == null ? null : store.find(route.owner[0], "id", account.get(route.owner[1]));
        if (owner == null || !Store.text(account.get("password")).equals(Store.text(params.get("password")))) {
            return answer(false, "用户名或密码错误", null);
        }
        return answer(true, "登录成功", derive(route, new ArrayList<>(List.of(owner))).get(0));
    }

    private Map<String, Object> password(Route route, Map<String, Object> params, String keyValue) {
        Map<String, Object> account = keyValue == null ? null : store.find(route.collection, route.key, keyValue);
        boolean ok = account != null && Store.text(account.get("password")).equals(Store.text(params.get(route.password[0])));
        if (ok) store.update(route.collection, route.key, keyValue, Map.of("password", Store.text(params.get(route.password[1]))));
        String[] keys = route.envelope != null ? route.envelope : new String[]{"success", "msg"};
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(keys[0], ok);
        out.put(keys[1], account == null ? "请重新登录" : ok ? "密码修改成功" : "原密码错误");
        return out;
    }

    private Map<String, Object> order(Route route, Map<String, Object> fields) {
        for (String[] take : route.takes) {
            Map<String, Object> other = store.find(take[1], "id", fields.get(take[2]));
            fields.put(take[0], other == null ? "" : other.get(take[3]));
        }
        String number = "";
        for (String[] issue : route.issues) {
            number = fresh(Integer.parseInt(issue[2]));
            fields.put(issue[0], number);
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        double sum = 0;
        for (int i = 6; i < route.lines.length; i++) {
            String text = Store.text(fields.remove(route.lines[i])).trim();
            if (!text.startsWith("[")) continue;
            for (Object element : JSON.parseArray(text)) {
                Map<?, ?> one = (Map<?, ?>) element;
                Map<String, Object> item = store.find(route.lines[2], "id", one.get("ID"));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("dish_id", Store.text(one.get("ID")));
                line.put("dish_name", item == null ? "" : Store.text(item.get(route.lines[3])));
                line.put("amount", Store.text(one.get("Amount")));
                line.put("price", item == null ? "" : Store.text(item.get(route.lines[4])));
                boolean ruling = item != null && Store.text(item.get(route.lines[5])).equals("true");
                line.put("is_ruling_price", String.valueOf(ruling));
                line.put("memo", Store.text(one.get("Memo")));
                double total = ruling || item == null ? 0 : number(one.get("Amount"), 0) * Double.parseDouble(Store.text(item.get(route.lines[4])));
                line.put("total", ruling ? "" : String.valueOf(total));
                sum += total;
                lines.add(line);
            }
        }
        fields.put("total", String.valueOf(sum));
        Map<String, Object> record = store.insert(route.collection, fields);
        for (Map<String, Object> line : lines) {
            line.put(route.lines[1], record.get("id"));
            store.insert(route.lines[0], line);
        }
        Map<String, Object> out = enveloped(route, answer(true, number, null));
        for (String[] issue : route.issues) if (issue[1] != null) out.put(issue[1], record.get(issue[0]));
        return out;
    }

    /** An issue's fresh value: digits > 0 random digits, else a random hex text. */
    private static String fresh(int digits) {
        StringBuilder value = new StringBuilder();
        for (int k = 0; k < digits; k++) value.append(RANDOM.nextInt(10));
        return digits > 0 ? value.toString() : UUID.randomUUID().toString().replace("-", "");
    }

    private Map<String, Object> verify(Route route, Map<String, Object> params) {
        Map<String, Object> record = derive(route, store.list(route.collection)).stream().filter(r -> admits(route, params, r)).findFirst().orElse(null);
        String[] keys = route.envelope != null ? route.envelope : new String[]{"success", "msg"};
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(keys[0], record != null);
        out.put(keys[1], record != null ? route.message : "验证失败");
        if (record == null) return out;
        Map<String, Object> changes = new LinkedHashMap<>();
        route.renames.values().forEach(f -> { if (!route.match.contains(f) && params.containsKey(f)) changes.put(f, params.get(f)); });
        for (String[] issue : route.issues) {
            String value = fresh(Integer.parseInt(issue[2]));
            changes.put(issue[0], value);
            if (issue[1] != null) out.put(issue[1], value);
        }
        for (String field : route.increments) changes.put(field, String.valueOf(number(record.get(field), 0) + 1));
        route.fields.forEach((answerKey, field) -> out.put(answerKey, record.get(field)));
        store.update(route.collection, "id", record.get("id"), changes);
        return out;
    }

    private Map<String, Object> account(Route route, Map<String, Object> fields, String keyValue) {
        Map<String, Object> found = keyValue == null ? null : store.find(route.collection, route.key, keyValue);
        boolean ok;
        String msg;
        if (route.kind == Kind.REGISTER) {
            ok = found == null && keyValue != null;
            msg = ok ? "注册成功" : "该用户名已注册";
            if (ok) {
                fields.put("token", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
                found = store.insert(route.collection, fields);
            }
        } else {
            ok = found != null && Store.text(found.get("password")).equals(Store.text(fields.get("password")));
            msg = ok ? (route.kind == Kind.BIND ? "绑定成功" : "登录成功") : "用户名或密码错误";
            if (ok && route.kind == Kind.BIND) found = store.update(route.collection, "id", found.get("id"), fields);
        }
        String[] keys = route.envelope != null ? route.envelope : new String[]{"success", "msg"};
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(keys[0], ok);
        out.put(keys[1], msg);
        if (ok) {
            Map<String, Object> account = derive(route, new ArrayList<>(List.of(new LinkedHashMap<>(found)))).get(0);
            route.fields.forEach((answerKey, field) -> out.put(answerKey, account.get(field)));
        }
        return out;
    }

    /** The TALLY rows: id, name and the counts (text) for the year, quarters and month of search_time
     *  (with period: the row and the count for the period). */
    private List<Map<String, Object>> tally(Route route, Map<String, Object> params) {
        String counted = route.tally[0], date = route.tally[1], areaRef = route.tally[2], rowRef = route.tally[3];
        for (String[] c : route.counteds) if (Store.text(params.get(c[0])).equals(c[1])) counted = c[2];
        String area = Store.text(params.get("village_id"));
        if (area.isEmpty() && route.subtree != null) {
            for (Map<String, Object> top : store.list("areas")) if (Store.text(top.get("parent_id")).equals("0")) area = Store.text(top.get("id"));
        }
        String time = Store.text(params.get("search_time"));
        String year = time.length() >= 4 ? time.substring(0, 4) : time;
        Set<String> scope = below(area);
        List<Map<String, Object>> records = store.list(counted);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.list(route.collection)) {
            String id = Store.text(row.get("id"));
            boolean wanted = rowRef == null ? Store.text(row.get("parent_id")).equals(area) && !area.isEmpty()
                    : scope.contains(Store.text(row.get("village_id")))
                    || records.stream().anyMatch(r -> id.equals(Store.text(r.get(rowRef))) && scope.contains(Store.text(r.get(areaRef))));
            if (wanted) rows.add(row);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String id = Store.text(row.get("id"));
            Set<String> within = rowRef == null ? below(id) : scope;
            List<String> dates = new ArrayList<>();
            for (Map<String, Object> r : records) {
                if (within.contains(Store.text(r.get(areaRef))) && (rowRef == null || id.equals(Store.text(r.get(rowRef))))) {
                    String d = Store.text(r.get(date));
                    if (route.period != null) {
                        String day = day(d);
                        if (!day.isEmpty() && day.compareTo(day(params.get(route.period[0]))) >= 0
                                && day.compareTo(day(params.get(route.period[1]))) <= 0) dates.add(d);
                    } else if (d.startsWith(year + "-") && d.length() >= 7) dates.add(d);
                }
            }
            Map<String, Object> shown = new LinkedHashMap<>();
            if (route.period != null) {
                shown.putAll(row);
                shown.put("count", String.valueOf(dates.size()));
                if (route.subtree != null && rowRef == null) {
                    Map<String, Object> below = new LinkedHashMap<>(params);
                    below.put("village_id", id);
                    shown.put(route.subtree, fields(route, tally(route, below)));
                }
                out.add(shown);
                continue;
            }
            shown.put("id", row.get("id"));
            shown.put("name", row.get("name"));
            shown.put("year_count", String.valueOf(dates.size()));
            for (int q = 1; q <= 4; q++) {
                int quarter = q;
                shown.put("quarter" + q + "_count", String.valueOf(dates.stream()
                        .filter(d -> (Integer.parseInt(d.substring(5, 7)) + 2) / 3 == quarter).count()));
            }
            shown.put("month_count", String.valueOf(dates.stream().filter(d -> d.startsWith(time)).count()));
            out.add(shown);
        }
        return out;
    }

    /** A date "y-M-d" (time after it ignored) as "yyyy-MM-dd", or "" when it is none. */
    private static String day(Object value) {
        String[] parts = Store.text(value).trim().split(" ")[0].split("-");
        try {
            return parts.length != 3 ? "" : String.format("%04d-%02d-%02d",
                    Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Whether a record's value equals the wanted one (as text) or, when it is a list, holds it. */
    private static boolean holds(Object value, Object wanted) {
        List<?> values = value instanceof List ? (List<?>) value : Arrays.asList(value);
        return values.stream().anyMatch(v -> Store.text(v).equals(Store.text(wanted)));
    }

    /** A coordinate in degrees, or NaN when it is none. */
    private static double degrees(Object value) {
        try {
            return Double.parseDouble(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The great-circle distance in metres between two places (latitude and longitude in degrees). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return Store.text(a).compareTo(Store.text(b));
    }

    private static int number(Object value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> answer(boolean success, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", success);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        send(exchange, status, bytes, "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": case "php": return "text/html; charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    /** The request's parameters and uploaded files (file name and bytes). */
    static final class Request {
        final Map<String, Object> params = new LinkedHashMap<>();
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        /** The uploaded files by their part names. */
        final Map<String, Map.Entry<String, byte[]>> parts = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(text);
            else if (type.startsWith("application/json") && text.trim().startsWith("{")) params.putAll(JSON.parseObject(text));
            else if (type.startsWith("multipart/form-data")) parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (!name.isEmpty()) params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, marker, 0);
            while (at >= 0) {
                int start = at + marker.length + 2;                       // past the marker and CRLF
                int next = indexOf(body, marker, start);
                if (next < 0 || start >= body.length) break;
                int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (split < 0 || split > next) break;
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
                String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    files.add(Map.entry(headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
                    parts.put(name, files.get(files.size() - 1));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
