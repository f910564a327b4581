/*
 * Stand-in for the app's remote ERP API (the ELekha server the app reaches at ApiEndpoints.baseUrl,
 * which cannot be had). It serves every endpoint the app calls at the paths ApiEndpoints builds,
 * and computes each answer from its own data and the request: users, offices,
 * fiscal years, accounts with balances, items with stock, vouchers with their lines. What the app
 * sends (inquiries, sales orders, password changes, sales invoices) is kept in memory, so later
 * answers reflect it. The starting data is stubs/server/data.json (or the file named by the system
 * property api.data.file); "today" is the system date or the system property api.today (yyyy-MM-dd).
 *
 * Run: java -cp <classes>:<gson>:<date-converter>:<joda-time> stubs.server.ApiServer 8085
 * (binds 127.0.0.1); point the app at it with -Dapi.base.url=http://127.0.0.1:8085.
 * In tests: HttpServer s = ApiServer.start(0); port = s.getAddress().getPort(); ... s.stop(0).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class ApiServer {

    static final String ROOT = "/ELekha-web/elekha/";
    static final double VAT_PERCENT = 13;
    static final String OPENING_STOCK = "---------Opening Stock---------- ";
    static final String CLOSING_STOCK = "---------Closing Stock----------- ";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- stored data; the field names are data.json's keys ----
    static class Office { int id, parentId; String name, address, billRefName, seriesNumber; }
    static class FiscalYear { int id; String fyName; transient LocalDate from, to; }
    static class User { int id, officeId; String username, password, fullName, roleModule; }
    static class CustomerLogin { String username, password; int accountId; }
    static class Account { int id, officeId; String type, subHead, name, accNo, panNo, contactNumber, address; double opening; }
    static class Item { int id, officeId; String code, name, category, subCategory, unit; double salesRate, purchaseRate, openingQty; boolean vatable; }
    static class ItemLine { int itemId; double qty, rate; String remarks; }
    static class Expense { String name; int accId; double amount; boolean vatable; }
    static class Line { int accId; double dr, cr; String chequeNo, chequeDate, remarks; }
    /**
     * type: SALES, PURCHASE (items; partyId = customer/supplier, or a cash/bank account when paid at once), RECEIPT, PAYMENT,
     * JOURNAL, CONTRA (lines). vatIncluded: the item rates include VAT (the app's uploads), else VAT is added on top.
     */
    static class Voucher {
        int id, officeId, no, partyId, invoiceNo;
        String type, date, paymentMode, billNo, customerName, narration, preparedBy, receivedBy, seriesRef;
        double discount;
        boolean vatIncluded;
        List<ItemLine> items = new ArrayList<>();
        List<Expense> expenses = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        transient LocalDate day;
        transient double[] bill; // subTotal, discount, nonTaxable, taxable, vat, expenses, total
    }
    static class OrderLine { int itemId; double qty, rate; }
    static class Order { int no, officeId, accountId; String date; List<OrderLine> items = new ArrayList<>(); transient LocalDate day; }
    static class Data {
        List<Office> offices; List<FiscalYear> fiscalYears; List<User> users; List<CustomerLogin> customerLogins;
        List<Account> accounts; List<Item> items; List<Voucher> vouchers; List<Order> orders = new ArrayList<>();
        List<Map<String, Object>> inquiries = new ArrayList<>();
    }

    /** An answer the app shows as an error (status field per endpoint, plus "message"). */
    static class Fail extends RuntimeException { Fail(String m) { super(m); } }
    static class NotFound extends RuntimeException { NotFound(String m) { super(m); } }
    static class BadMethod extends RuntimeException { BadMethod(String m) { super(m); } }

    final Data d;

    ApiServer(Data data) {
        this.d = data;
        for (FiscalYear f : d.fiscalYears) {
            int y = Integer.parseInt(f.fyName.substring(0, 4));
            f.from = BsDate.toAd(y, 4, 1);
            f.to = BsDate.toAd(y + 1, 4, 1).minusDays(1);
        }
        for (Order o : d.orders) o.day = LocalDate.parse(o.date);
        for (Voucher v : d.vouchers) prepare(v);
    }

    // ---- start ----

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("ERP API stand-in listening on http://127.0.0.1:" + s.getAddress().getPort() + ROOT);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with fresh starting data; the bound port is getAddress().getPort(). */
    public static HttpServer start(int port) throws IOException {
        return start(port, dataFile());
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        ApiServer api = new ApiServer(GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "erp-api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** api.data.file, else stubs/server/data.json below the working directory or above this class. */
    static Path dataFile() {
        String p = System.getProperty("api.data.file");
        if (p != null) return Paths.get(p);
        Path rel = Paths.get("stubs", "server", "data.json");
        if (Files.exists(rel)) return rel;
        try {
            for (Path dir = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()); dir != null; dir = dir.getParent()) {
                if (Files.exists(dir.resolve(rel))) return dir.resolve(rel);
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("stubs/server/data.json not found; set -Dapi.data.file");
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        String path = ex.getRequestURI().getRawPath();
        try {
            if (!path.startsWith(ROOT)) throw new NotFound(path);
            List<String> p = new ArrayList<>();
            for (String s : path.substring(ROOT.length()).split("/")) {
                if (!s.isEmpty()) p.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            }
            if (p.size() == 2 && p.get(0).equals("officeLogo")) {
                send(ex, 200, "image/png", logo(p.get(1)));
                return;
            }
            JsonObject body = readBody(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                out = route(ex.getRequestMethod(), p, body, host == null ? "127.0.0.1" : host);
            }
        } catch (NotFound e) {
            code = 404;
            out = map("status", "0", "message", "No such endpoint: " + e.getMessage());
        } catch (BadMethod e) {
            code = 405;
            out = map("status", "0", "message", e.getMessage());
        } catch (Fail e) {
            code = 400;
            out = map("status", "0", "message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = map("status", "0", "message", "Server error: " + e);
        }
        System.out.println(LocalDateTime.now().withNano(0) + " " + ex.getRequestMethod() + " " + path + " -> " + code);
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String s = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Runs one endpoint; a Fail becomes {statusKey: failStatus, message}. */
    static Object answer(String statusKey, Object failStatus, Supplier<Object> work) {
        try {
            return work.get();
        } catch (Fail | IllegalArgumentException e) {
            return map(statusKey, failStatus, "message", e.getMessage());
        }
    }

    Object route(String method, List<String> p, JsonObject body, String host) {
        String key = p.size() >= 2 ? p.get(0) + "/" + p.get(1) : String.join("/", p);
        List<String> a = p.size() > 2 ? p.subList(2, p.size()) : new ArrayList<>();
        boolean post = method.equals("POST");
        switch (key) {
            case "elekhaApi/login": need(post, a, 0); return answer("status", "0", () -> login(body, host));
            case "elekhaApi/customerLogin": need(post, a, 0); return answer("status", "0", () -> customerLogin(body, host));
            case "summaryReport/inquiry": need(post, a, 0); return answer("Status", "0", () -> inquiry(body));
            case "elekhaApi/clients": need(post, a, 3); return answer("status", "0", () -> clients(a.get(0), a.get(1), a.get(2)));
            case "elekhaApi/clientsUpdateRecheck": need(post, a, 3); return answer("status", "0", () -> recheck(a.get(0), a.get(1), a.get(2)));
            case "summaryReport/cashAndBankSummary": need(!post, a, 4); return answer("status", 0, () -> cashAndBank(a.get(0), a.get(1), a.get(2)));
            case "summaryReport/dailySummary": need(!post, a, 2); return answer("status", 0, () -> dailySummary(a.get(0), a.get(1)));
            case "summaryReport/accoutSummeryWithBalance": need(!post, a, 5); return answer("status", 0, () -> accountSummary(a.get(0), a.get(2), a.get(3)));
            case "summaryReport/purchaseSalesSalesByPaymentType": need(!post, a, 3); return answer("status", 0, () -> byPaymentType(a.get(0), a.get(1), a.get(2)));
            case "summaryReport/salesDetail": need(!post, a, 3); return answer("status", 0, () -> billDetail("SALES", a.get(0), a.get(1), a.get(2)));
            case "summaryReport/purchaseDetail": need(!post, a, 3); return answer("status", 0, () -> billDetail("PURCHASE", a.get(0), a.get(1), a.get(2)));
            case "summaryReport/cashBookReport": need(!post, a, 3); return answer("status", 0, () -> cashBook(a.get(0), a.get(1), a.get(2)));
            case "elekhaApi/accountListByGlSubHead": need(!post, a, 2); return answer("status", 0, () -> accountsBySubHead(a.get(0), a.get(1)));
            case "elekhaApi/inventoryTree": need(!post, a, 1); return answer("status", "0", () -> inventoryTree(a.get(0)));
            case "elekhaApi/itemList": need(!post, a, 1); return answer("status", "0", () -> itemList(a.get(0)));
            case "elekhaApi/itemListUserWise": need(true, a, 1); return answer("status", "0", () -> itemListUserWise(a));
            case "elekhaApi/returnAllAccountListByOwner": need(true, a, 1); return answer("status", "-1", () -> customersOfOwner(a));
            case "elekhaApi/purchaseSalesReport": need(!post, a, 3); return answer("status", "0", () -> purchaseSalesReport(a.get(0), a.get(1), a.get(2)));
            case "elekhaApi/accLedgerInquiry": need(post, a, 1); return answer("status", "0", () -> ledger(a.get(0), body));
            case "elekhaApi/stockLedgerWithValues": need(!post, a, 4); return answer("status", "0", () -> stockLedger(a.get(0), a.get(1), a.get(2), a.get(3)));
            case "elekhaApi/voucherDetail": need(!post, a, 2); return answer("status", 0, () -> voucherDetail(a.get(0), a.get(1)));
            case "elekhaApi/resetClientPassword": need(post, a, 3); return answer("status", "0", () -> resetPassword(a.get(0), a.get(1), a.get(2)));
            case "elekhaApi/createBulkSalesInvoice": need(post, a, 0); return answer("status", "-1", () -> bulkInvoices(body));
            case "sales/createSalesInvoice": need(post, a, 0); return answer("status", "-1", () -> cashSalesInvoice(body));
            case "sales/saveSalesOrder": need(post, a, 0); return answer("Status", "0", () -> saveOrder(body));
            case "sales/salesOrderReport": need(!post, a, 3); return answer("status", "0", () -> orderReport(a.get(0), a.get(1), a.get(2)));
            default: throw new NotFound(String.join("/", p));
        }
    }

    /** Checks the method (GET/POST as the app sends it) and that at least n path arguments follow. */
    static void need(boolean methodOk, List<String> args, int n) {
        if (!methodOk) throw new BadMethod("Method not allowed");
        if (args.size() < n) throw new NotFound("expected " + n + " path arguments");
    }

    // ---- logins ----

    Object login(JsonObject b, String host) {
        String name = str(b, "username"), pw = str(b, "password");
        User u = d.users.stream().filter(x -> x.username.equalsIgnoreCase(String.valueOf(name).trim())).findFirst().orElse(null);
        if (u == null || !u.password.equals(pw)) throw new Fail("Invalid username or password");
        Office o = office(u.officeId);
        FiscalYear fy = currentFy();
        Map<String, Object> m = map("status", "1", "message", "Login successful", "officeId", String.valueOf(o.id),
                "roleModule", u.roleModule, "fyId", fy.id, "fyName", fy.fyName, "userId", String.valueOf(u.id),
                "username", u.username, "fromDate", fy.from.toString(), "toDates", fy.to.toString(), "currentFy", true,
                "officelogo", logoUrl(host, o), "officeName", o.name, "userFullName", u.fullName, "officeAddress", o.address);
        m.put("fiscalYearList", d.fiscalYears.stream().sorted(Comparator.comparing((FiscalYear f) -> f.from))
                .map(f -> map("id", f.id, "fyName", f.fyName, "fromDate", f.from.toString(), "toDates", f.to.toString(), "currentFy", f == fy))
                .collect(Collectors.toList()));
        List<Object> offices = new ArrayList<>();
        for (Office c : officeTree(o)) {
            offices.add(map("officeId", String.valueOf(c.id), "officeName", c.name, "officeAddress", c.address,
                    "officelogo", logoUrl(host, c), "userFullName", u.fullName));
        }
        m.put("childOfficeList", offices);
        return m;
    }

    Object customerLogin(JsonObject b, String host) {
        String name = str(b, "username"), pw = str(b, "password");
        CustomerLogin c = d.customerLogins.stream().filter(x -> x.username.equalsIgnoreCase(String.valueOf(name).trim())).findFirst().orElse(null);
        if (c == null || !c.password.equals(pw)) throw new Fail("Invalid username or password");
        Account a = account(c.accountId);
        Office o = office(a.officeId);
        FiscalYear fy = currentFy();
        return map("status", "1", "message", "Login successful", "fyId", fy.id, "fyName", fy.fyName,
                "fromDate", fy.from.toString(), "toDates", fy.to.toString(), "currentFy", true,
                "officeId", String.valueOf(o.id), "accountId", String.valueOf(a.id), "officelogo", logoUrl(host, o),
                "userFullName", a.name, "username", c.username, "officeName", o.name, "officeAddress", o.address);
    }

    /** The office itself, then its child offices (depth first). */
    List<Office> officeTree(Office o) {
        List<Office> out = new ArrayList<>();
        out.add(o);
        for (Office c : d.offices) if (c.parentId == o.id && c.id != o.id) out.addAll(officeTree(c));
        return out;
    }

    Object resetPassword(String accountId, String current, String next) {
        int id = toInt(accountId, "accountId");
        CustomerLogin c = d.customerLogins.stream().filter(x -> x.accountId == id).findFirst().orElseThrow(() -> new Fail("No login for account " + accountId));
        if (!c.password.equals(current)) throw new Fail("Wrong password");
        if (next == null || next.trim().length() < 4) throw new Fail("The new password needs at least 4 characters");
        c.password = next;
        return map("status", "1", "message", "Password changed");
    }

    Object inquiry(JsonObject b) {
        String name = str(b, "fullName"), phone = str(b, "organizationContactNumber"), email = str(b, "emailAddress");
        if (blank(name)) throw new Fail("Full name is required");
        if (blank(phone) && blank(email)) throw new Fail("A contact number or an email address is required");
        Map<String, Object> q = map("no", d.inquiries.size() + 1, "received", LocalDateTime.now().withNano(0).toString(), "fullName", name,
                "orginazationName", str(b, "orginazationName"), "orginazationAddress", str(b, "orginazationAddress"),
                "organizationContactNumber", phone, "emailAddress", email);
        d.inquiries.add(q);
        return map("Status", "1", "message", "Inquiry no. " + q.get("no") + " received");
    }

    // ---- accounts ----

    Object clients(String type, String officeId, String fyId) {
        Office o = office(officeId);
        FiscalYear fy = fyOrCurrent(fyId);
        List<Object> rows = accountsOfType(o, type).stream().map(a -> accountRow(a, fy.to)).collect(Collectors.toList());
        return map("status", "1", "message", rows.size() + " accounts", "accountMasterList", rows);
    }

    Object recheck(String type, String maxAccId, String officeId) {
        Office o = office(officeId);
        int max = toInt(maxAccId, "account id");
        LocalDate asOf = currentFy().to;
        List<Object> rows = accountsOfType(o, type).stream().filter(a -> a.id > max).map(a -> accountRow(a, asOf)).collect(Collectors.toList());
        Map<String, Object> m = map("status", "1", "message", rows.isEmpty() ? "Up to date" : rows.size() + " new accounts");
        if (!rows.isEmpty()) m.put("accountMasterList", rows);
        return m;
    }

    List<Account> accountsOfType(Office o, String type) {
        if (!Arrays.asList("customer", "supplier", "office", "bank").contains(type)) throw new Fail("Unknown account type: " + type);
        return d.accounts.stream().filter(a -> a.officeId == o.id && a.type.equals(type)).collect(Collectors.toList());
    }

    Map<String, Object> accountRow(Account a, LocalDate asOf) {
        return map("accId", a.id, "accName", a.name, "accNo", a.accNo, "panNo", a.panNo, "closingBalance", signed(balance(a, asOf)),
                "contactNumber", a.contactNumber, "address", a.address);
    }

    Object accountsBySubHead(String officeId, String subHead) {
        Office o = office(officeId);
        LocalDate asOf = currentFy().to;
        List<Object> rows = d.accounts.stream().filter(a -> a.officeId == o.id && subHead.equalsIgnoreCase(a.subHead))
                .map(a -> accountRow(a, asOf)).collect(Collectors.toList());
        return map("status", 1, "message", rows.size() + " accounts", "accountMasterList", rows);
    }

    // ---- dashboard ----

    static final String[][] GROUPS = {{"C", "Cash Balance"}, {"B", "Bank Balance"}, {"CU", "Customer Balance"}, {"SU", "Supplier Balance"}};

    List<Account> group(Office o, String shortcut) {
        return d.accounts.stream().filter(a -> a.officeId == o.id && (shortcut.equals("C") ? "cash".equals(a.subHead)
                : shortcut.equals("B") ? a.type.equals("bank") : shortcut.equals("CU") ? a.type.equals("customer") : a.type.equals("supplier")))
                .collect(Collectors.toList());
    }

    Object cashAndBank(String officeId, String from, String to) {
        Office o = office(officeId);
        day(from);
        LocalDate asOf = day(to);
        List<Object> rows = new ArrayList<>();
        for (String[] g : GROUPS) {
            double sum = 0;
            List<Object> detail = new ArrayList<>();
            for (Account a : group(o, g[0])) {
                double bal = signed(balance(a, asOf));
                sum += bal;
                detail.add(map("accountId", a.id, "accountName", a.name, "balance", bal));
            }
            rows.add(map("reportTypeShortName", g[0], "reportTypeName", g[1], "txnSumAmount", r2(sum), "balance", r2(sum), "accountWiseDetailList", detail));
        }
        return map("status", 1, "message", "Balances as of " + asOf, "global list", rows);
    }

    Object accountSummary(String officeId, String date, String shortcut) {
        Office o = office(officeId);
        LocalDate asOf = day(date);
        String[] g = Arrays.stream(GROUPS).filter(x -> x[0].equalsIgnoreCase(shortcut)).findFirst().orElseThrow(() -> new Fail("Unknown report type: " + shortcut));
        List<Object> rows = new ArrayList<>();
        for (Account a : group(o, g[0])) {
            double bal = signed(balance(a, asOf));
            rows.add(map("accountId", a.id, "accountName", a.name, "balance", bal, "txnSumAmount", bal, "reportTypeName", g[1], "reportTypeShortName", g[0]));
        }
        return map("status", 1, "message", rows.size() + " accounts", "global list", rows);
    }

    Object dailySummary(String officeId, String date) {
        Office o = office(officeId);
        LocalDate day = day(date);
        double purchase = 0, sales = 0, payment = 0, receipt = 0;
        for (Voucher v : vouchers(o, day, day)) {
            if (v.type.equals("PURCHASE")) purchase += v.bill[6];
            if (v.type.equals("SALES")) sales += v.bill[6];
            if (v.type.equals("PAYMENT")) payment += v.lines.stream().mapToDouble(l -> l.dr).sum();
            if (v.type.equals("RECEIPT")) receipt += v.lines.stream().mapToDouble(l -> l.dr).sum();
        }
        List<Object> rows = new ArrayList<>();
        rows.add(summaryRow("P", "Total Purchase", purchase));
        rows.add(summaryRow("S", "Total Sales", sales));
        rows.add(summaryRow("PA", "Total Payment", payment));
        rows.add(summaryRow("R", "Total Receipt", receipt));
        return map("status", 1, "message", "Summary of " + day, "list", rows);
    }

    static Map<String, Object> summaryRow(String shortcut, String name, double amount) {
        return map("reportTypeShortName", shortcut, "reportTypeName", name, "txnSumAmount", r2(amount), "balance", r2(amount));
    }

    Object byPaymentType(String officeId, String date, String shortcut) {
        Office o = office(officeId);
        LocalDate day = day(date);
        List<Object> rows = new ArrayList<>();
        String s = shortcut.toUpperCase();
        if (s.equals("P") || s.equals("S")) {
            String type = s.equals("P") ? "PURCHASE" : "SALES", word = s.equals("P") ? "Purchase" : "Sales";
            double cash = 0, credit = 0;
            for (Voucher v : vouchers(o, day, day)) {
                if (!v.type.equals(type)) continue;
                if (isCredit(v)) credit += v.bill[6]; else cash += v.bill[6];
            }
            rows.add(summaryRow("C" + s, "Total Cash " + word, cash));
            rows.add(summaryRow("CR" + s, "Total Credit " + word, credit));
        } else if (s.equals("PA") || s.equals("R")) {
            // per account paid (debited in payments) or received from (credited in receipts)
            Map<Integer, Double> sums = new TreeMap<>();
            for (Voucher v : vouchers(o, day, day)) {
                if (!v.type.equals(s.equals("PA") ? "PAYMENT" : "RECEIPT")) continue;
                for (Line l : v.lines) {
                    double amt = s.equals("PA") ? l.dr : l.cr;
                    if (amt > 0) sums.merge(l.accId, amt, Double::sum);
                }
            }
            for (Map.Entry<Integer, Double> e : sums.entrySet()) {
                rows.add(map("accountId", e.getKey(), "accountName", account(e.getKey()).name, "balance", r2(e.getValue()), "txnSumAmount", r2(e.getValue()),
                        "reportTypeShortName", s, "reportTypeName", s.equals("PA") ? "Total Payment" : "Total Receipt"));
            }
        } else {
            throw new Fail("Unknown report type: " + shortcut);
        }
        return map("status", 1, "message", rows.size() + " rows", "global list", rows);
    }

    /** Bills of one day: shortcut CS/CP = paid at once, CRS/CRP = on credit. */
    Object billDetail(String type, String date, String shortcut, String officeId) {
        Office o = office(officeId);
        LocalDate day = day(date);
        boolean credit = shortcut.toUpperCase().startsWith("CR");
        List<Object> rows = new ArrayList<>();
        for (Voucher v : vouchers(o, day, day)) {
            if (!v.type.equals(type) || isCredit(v) != credit) continue;
            double total = type.equals("SALES") ? -v.bill[6] : v.bill[6];
            rows.add(map("customerSupplierName", partyName(v), "bill_no", v.billNo, "balance", r2(total), "id", v.partyId));
        }
        return map("status", 1, "message", rows.size() + " bills", "purchase detail List", rows);
    }

    // ---- ledgers ----

    Object ledger(String officeId, JsonObject b) {
        Office o = office(officeId);
        Account a = account(toInt(str(b, "accountId"), "accountId"));
        if (a.officeId != o.id) throw new Fail("Account " + a.id + " is not an account of office " + o.id);
        LocalDate from = day(str(b, "startDate")), to = day(str(b, "endDate"));
        if (from.isAfter(to)) throw new Fail("The start date is after the end date");
        double bal = balance(a, from.minusDays(1));
        List<Object> rows = new ArrayList<>();
        rows.add(ledgerMark("---Opening Balance---", bal, from));
        for (Voucher v : vouchers(o, from, to)) {
            for (Line l : v.lines) {
                if (l.accId != a.id) continue;
                bal += l.dr - l.cr;
                rows.add(map("remarks", blank(l.remarks) ? v.narration : l.remarks, "balance", r2(Math.abs(bal)), "balanceDrCr", drCr(bal),
                        "nepaliDate", BsDate.format(v.day), "tranModuleType", code(v), "voucherNo", v.no,
                        "txnAmount", r2(l.dr > 0 ? l.dr : l.cr), "amountDrCr", l.dr > 0 ? "Dr" : "Cr", "txnId", String.valueOf(v.id),
                        "moduleType", v.type, "transactionType", title(v)));
            }
        }
        rows.add(ledgerMark("---Closing Balance---", bal, to));
        return map("status", "1", "message", a.name, "accountName", a.name, "accountMasterList", rows);
    }

    static Map<String, Object> ledgerMark(String remarks, double bal, LocalDate day) {
        return map("remarks", remarks, "balance", r2(Math.abs(bal)), "balanceDrCr", drCr(bal), "nepaliDate", BsDate.format(day),
                "tranModuleType", "", "voucherNo", 0, "txnAmount", 0, "amountDrCr", "", "txnId", "", "moduleType", "", "transactionType", "");
    }

    /** One day's cash book of one cash account, or of all cash accounts when accId is 0. */
    Object cashBook(String officeId, String date, String accId) {
        Office o = office(officeId);
        LocalDate day = day(date);
        int id = toInt(accId, "account id");
        List<Account> cash = id == 0 ? group(o, "C") : Arrays.asList(account(id));
        if (cash.isEmpty()) throw new Fail("Office " + o.id + " has no cash account");
        if (cash.get(0).officeId != o.id) throw new Fail("Account " + id + " is not an account of office " + o.id);
        List<Integer> ids = cash.stream().map(a -> a.id).collect(Collectors.toList());
        double opening = cash.stream().mapToDouble(a -> balance(a, day.minusDays(1))).sum(), totalDr = 0, totalCr = 0;
        List<Object> rows = new ArrayList<>();
        rows.add(map("accountName", "Opening Balance", "particular", "Opening Balance", "voucherNo", "", "balance", signed(opening), "amount", 0));
        for (Voucher v : vouchers(o, day, day)) {
            for (Line l : v.lines) {
                if (!ids.contains(l.accId)) continue;
                String others = v.lines.stream().filter(x -> !ids.contains(x.accId)).map(x -> account(x.accId).name).distinct().collect(Collectors.joining(", "));
                double amt = l.dr > 0 ? l.dr : l.cr;
                totalDr += l.dr;
                totalCr += l.cr;
                rows.add(map("voucherNo", code(v) + "-" + v.no, "accountName", others.isEmpty() ? account(l.accId).name : others, "type", l.dr > 0 ? "D" : "C",
                        "balance", r2(amt), "particular", v.narration, "amount", Math.round(amt)));
            }
        }
        rows.add(map("voucherNo", "", "accountName", "Total", "particular", "Total", "type", "D", "balance", r2(totalDr), "amount", Math.round(totalDr)));
        rows.add(map("voucherNo", "", "accountName", "Total", "particular", "Total", "type", "C", "balance", r2(totalCr), "amount", Math.round(totalCr)));
        rows.add(map("accountName", "Closing Balance", "particular", "Closing Balance", "voucherNo", "", "balance", signed(opening + totalDr - totalCr), "amount", 0));
        return map("status", 1, "message", "Cash book of " + day, "CashBookTransactionList", rows);
    }

    Object voucherDetail(String officeId, String txnId) {
        Office o = office(officeId);
        int id = toInt(txnId, "voucher id");
        Voucher v = d.vouchers.stream().filter(x -> x.id == id && x.officeId == o.id).findFirst().orElseThrow(() -> new Fail("Voucher " + txnId + " not found"));
        List<Object> rows = new ArrayList<>();
        double dr = 0, cr = 0;
        for (Line l : v.lines) {
            dr += l.dr;
            cr += l.cr;
            rows.add(voucherRow(v, account(l.accId).name, l.accId, l.dr, l.cr, l));
        }
        rows.add(voucherRow(v, "Total", 0, dr, 0, null));
        rows.add(voucherRow(v, "Total", 0, 0, cr, null));
        return map("status", 1, "message", code(v) + "-" + v.no, "voucherList", rows);
    }

    Map<String, Object> voucherRow(Voucher v, String name, int accId, double dr, double cr, Line l) {
        return map("accountName", name, "accountNo", accId, "txnAmountDr", Math.round(dr), "txnAmountCr", Math.round(cr),
                "chequeNo", l == null || blank(l.chequeNo) ? "N/A" : l.chequeNo, "chequeDate", l == null || blank(l.chequeDate) ? "N/A" : l.chequeDate,
                "remarks", l == null || blank(l.remarks) ? "N/A" : l.remarks, "recivedBy", v.receivedBy, "preparedBy", v.preparedBy,
                "narration1", v.narration, "narration2", v.billNo == null ? "" : "Bill no. " + v.billNo, "narration3", "",
                "nepaliDate", BsDate.format(v.day), "voucherNo", v.no, "txnId", v.id, "tranModuleType", code(v));
    }

    Object purchaseSalesReport(String officeId, String id, String moduleType) {
        Office o = office(officeId);
        int n = toInt(id, "id");
        String m = moduleType.toUpperCase();
        String type = m.startsWith("P") ? "PURCHASE" : m.startsWith("S") ? "SALES" : null;
        // the id is a voucher (txnId) of a bill, else an account whose latest bill is shown
        Voucher v = d.vouchers.stream().filter(x -> x.officeId == o.id && x.id == n && x.bill != null && (type == null || x.type.equals(type))).findFirst()
                .orElseGet(() -> d.vouchers.stream().filter(x -> x.officeId == o.id && x.partyId == n && x.bill != null && (type == null || x.type.equals(type)))
                        .max(Comparator.comparing((Voucher x) -> x.day).thenComparing(x -> x.id)).orElse(null));
        if (v == null) throw new Fail("No " + (type == null ? "bill" : type.toLowerCase() + " bill") + " found for " + id);
        Account party = account(v.partyId);
        List<Object> items = new ArrayList<>();
        for (ItemLine l : v.items) {
            Item it = item(l.itemId);
            items.add(map("itemId", it.id, "itemName", it.name, "itemCode", it.code, "quantity", Math.round(l.qty), "unitPrice", Math.round(l.rate),
                    "unit", it.unit, "remarks", l.remarks));
        }
        List<Object> expenses = v.expenses.stream().map(e -> map("expencessName", e.name, "amount", Math.round(e.amount), "vatable", e.vatable)).collect(Collectors.toList());
        Map<String, Object> report = map("billNo", v.billNo, "transactionDate", BsDate.format(v.day), "accountName", partyName(v),
                "billAmount", money(v.bill[6]), "warehouse", o.name + " store", "panNo", party.panNo, "address", party.address,
                "paymentMode", v.paymentMode, "remarks", v.narration, "subTotal", money(v.bill[0]), "discount", money(v.bill[1]),
                "nonTaxableAmount", money(v.bill[2]), "taxableAmount", money(v.bill[3]), "vatPercentage", money(VAT_PERCENT),
                "vatAmount", money(v.bill[4]), "txnId", v.id, "moduleType", v.type, "purchaseSalesDtoList", items, "expencessDetailList", expenses);
        return map("status", "1", "message", title(v), "report", report);
    }

    // ---- items and stock ----

    Object inventoryTree(String officeId) {
        Office o = office(officeId);
        Map<String, Map<String, List<Object>>> tree = new LinkedHashMap<>();
        for (Item it : items(o)) {
            tree.computeIfAbsent(it.category, k -> new LinkedHashMap<>()).computeIfAbsent(it.subCategory, k -> new ArrayList<>())
                    .add(map("itemName", it.name, "availableQty", r2(stock(it, null)), "itemId", it.id, "measurementUnit", it.unit, "itemCode", it.code));
        }
        List<Object> rows = new ArrayList<>();
        tree.forEach((cat, subs) -> {
            List<Object> details = new ArrayList<>();
            subs.forEach((sub, list) -> details.add(map("itemCategoryDetailName", sub, "itemMasterUnderCategoryListResponses", list)));
            rows.add(map("name", cat, "categoryDetailsResponses", details));
        });
        return map("status", "1", "message", rows.size() + " categories", "itemList", rows);
    }

    Map<String, Object> itemList(String officeId) {
        Office o = office(officeId);
        List<Object> rows = items(o).stream().map(it -> map("itemId", it.id, "itemName", it.name, "itemCode", it.code, "availableQty", r2(stock(it, null)),
                "measurementUnit", it.unit, "itemSalesRate", it.salesRate)).collect(Collectors.toList());
        return map("status", "1", "message", rows.size() + " items", "itemList", rows);
    }

    /** Path: a user id or an office id (further segments ignored). Also carries the bill-series state of the office. */
    Object itemListUserWise(List<String> args) {
        Office o = ownerOffice(args.get(0));
        Map<String, Object> m = itemList(String.valueOf(o.id));
        m.put("officeId", String.valueOf(o.id));
        m.put("billRefName", o.billRefName);
        m.put("seriesNumber", o.seriesNumber);
        m.put("maxInvoiceBilNo", d.vouchers.stream().filter(v -> v.officeId == o.id && v.type.equals("SALES")).mapToInt(v -> v.invoiceNo).max().orElse(0));
        return m;
    }

    /** The customers of the office of a user id or office id; status "0" is success here. */
    Object customersOfOwner(List<String> args) {
        Office o = ownerOffice(args.get(0));
        List<Object> rows = d.accounts.stream().filter(a -> a.officeId == o.id && a.type.equals("customer"))
                .map(a -> map("id", String.valueOf(a.id), "name", a.name)).collect(Collectors.toList());
        return map("status", "0", "message", rows.size() + " customers", "accountList", rows);
    }

    Office ownerOffice(String id) {
        int n = toInt(id, "user or office id");
        User u = d.users.stream().filter(x -> x.id == n).findFirst().orElse(null);
        return office(u != null ? u.officeId : n);
    }

    Object stockLedger(String officeId, String from, String to, String itemId) {
        Office o = office(officeId);
        Item it = item(toInt(itemId, "item id"));
        if (it.officeId != o.id) throw new Fail("Item " + it.id + " is not an item of office " + o.id);
        LocalDate f = day(from), t = day(to);
        if (f.isAfter(t)) throw new Fail("The start date is after the end date");
        double bal = stock(it, f.minusDays(1));
        List<Object> rows = new ArrayList<>();
        rows.add(stockMark(OPENING_STOCK, "Opening Stock", bal, f));
        for (Voucher v : vouchers(o, f, t)) {
            for (ItemLine l : v.items) {
                if (l.itemId != it.id) continue;
                double q = qtyChange(v, l);
                bal += q;
                boolean sale = v.type.equals("SALES");
                rows.add(map("customerSupplierName", partyName(v), "date", BsDate.format(v.day), "bill_no", v.billNo, "quantity", r2(q),
                        "unitPrice", r2(l.rate), "balance", r2(bal), "transaction", (sale ? "Sold to " : "Purchased from ") + partyName(v),
                        "transactionType", sale ? "Sales" : "Purchase"));
            }
        }
        rows.add(stockMark(CLOSING_STOCK, "Closing Stock", bal, t));
        return map("status", "1", "message", it.name, "itemName", it.name, "stockLedgerWithValuse", rows);
    }

    static Map<String, Object> stockMark(String name, String text, double bal, LocalDate day) {
        return map("customerSupplierName", name, "date", BsDate.format(day), "bill_no", "", "quantity", 0, "unitPrice", 0, "balance", r2(bal),
                "transaction", text, "transactionType", text);
    }

    // ---- orders ----

    Object saveOrder(JsonObject b) {
        Office o = office(str(b, "officeId"));
        Account c = account(toInt(str(b, "customerId"), "customerId"));
        if (c.officeId != o.id || !c.type.equals("customer")) throw new Fail("Account " + c.id + " is not a customer of office " + o.id);
        JsonArray list = b.has("salesOrderList") && b.get("salesOrderList").isJsonArray() ? b.getAsJsonArray("salesOrderList") : new JsonArray();
        if (list.size() == 0) throw new Fail("The order has no items");
        Order order = new Order();
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject();
            Item it = item(toInt(str(x, "itemId"), "itemId"));
            if (it.officeId != o.id) throw new Fail("Item " + it.id + " is not an item of office " + o.id);
            OrderLine l = new OrderLine();
            l.itemId = it.id;
            l.qty = toDouble(str(x, "quantity"), "quantity");
            if (l.qty <= 0) throw new Fail("Quantity of " + it.name + " must be above 0");
            double rate = x.has("rate") ? toDouble(str(x, "rate"), "rate") : 0;
            l.rate = rate > 0 ? rate : it.salesRate;
            order.items.add(l);
        }
        order.no = d.orders.stream().filter(x -> x.officeId == o.id).mapToInt(x -> x.no).max().orElse(0) + 1;
        order.officeId = o.id;
        order.accountId = c.id;
        order.day = today();
        order.date = order.day.toString();
        d.orders.add(order);
        return map("Status", "1", "Message", "placed", "message", "Order SO-" + order.no + " placed", "orderNumber", "SO-" + order.no);
    }

    Object orderReport(String accountId, String from, String to) {
        Account c = account(toInt(accountId, "accountId"));
        LocalDate f = day(from), t = day(to);
        List<Object> rows = new ArrayList<>();
        d.orders.stream().filter(x -> x.accountId == c.id && !x.day.isBefore(f) && !x.day.isAfter(t))
                .sorted(Comparator.comparing((Order x) -> x.day).thenComparing(x -> x.no)).forEach(x -> {
                    for (OrderLine l : x.items) {
                        Item it = item(l.itemId);
                        rows.add(map("orderDate", BsDate.format(x.day), "orderNumber", "SO-" + x.no, "itemName", it.name, "itemId", it.id,
                                "orderQty", r2(l.qty), "unit", it.unit, "rate", r2(l.rate)));
                    }
                });
        return map("status", "1", "message", rows.size() + " order lines", "salesOrderlist", rows);
    }

    // ---- sales uploads (status "0" = success) ----

    Object bulkInvoices(JsonObject b) {
        Office o = office(str(b, "officeId"));
        User u = uploader(b, o);
        LocalDate day = bsDay(str(b, "transactionDate"));
        JsonArray headers = b.has("salesHeaderList") && b.get("salesHeaderList").isJsonArray() ? b.getAsJsonArray("salesHeaderList") : new JsonArray();
        if (headers.size() == 0) throw new Fail("No invoices to save");
        List<Voucher> made = new ArrayList<>();
        int skipped = 0;
        for (JsonElement e : headers) {
            JsonObject h = e.getAsJsonObject();
            int billNo = toInt(str(h, "billNo"), "billNo");
            boolean known = d.vouchers.stream().anyMatch(v -> v.officeId == o.id && v.type.equals("SALES") && v.invoiceNo == billNo)
                    || made.stream().anyMatch(v -> v.invoiceNo == billNo);
            if (known) { skipped++; continue; } // sent again after a lost answer: already saved
            String mode = blank(str(h, "paymentMethod")) ? "Cash" : str(h, "paymentMethod");
            Voucher v = new Voucher();
            v.paymentMode = mode;
            if (mode.equalsIgnoreCase("Cash")) {
                v.partyId = defaultCash(o).id;
                v.customerName = blank(str(h, "customerName")) ? "Walk-in Customer" : str(h, "customerName");
            } else {
                Account c = account(toInt(str(h, "officeAccountId"), "officeAccountId"));
                if (c.officeId != o.id || !c.type.equals("customer")) throw new Fail("Account " + c.id + " is not a customer of office " + o.id);
                v.partyId = c.id;
            }
            v.invoiceNo = billNo;
            v.billNo = o.billRefName + "-" + billNo;
            v.items = itemLines(o, h.has("salesList") && h.get("salesList").isJsonArray() ? h.getAsJsonArray("salesList") : new JsonArray());
            made.add(newSale(o, u, day, v, "Sales invoice " + v.billNo + " uploaded from the app"));
        }
        checkStock(o, made);
        made.forEach(this::post);
        return map("status", "0", "message", made.size() + " invoice(s) saved" + (skipped > 0 ? ", " + skipped + " already saved" : ""),
                "saved", made.stream().map(v -> v.billNo).collect(Collectors.toList()));
    }

    Object cashSalesInvoice(JsonObject b) {
        Office o = office(str(b, "officeId"));
        User u = uploader(b, o);
        LocalDate day = bsDay(str(b, "transactionDate"));
        String series = str(b, "lastSeriesNo");
        if (!blank(series) && d.vouchers.stream().anyMatch(v -> v.officeId == o.id && series.equals(v.seriesRef))) {
            return map("status", "0", "message", "Already saved (series " + series + ")");
        }
        Voucher v = new Voucher();
        String acc = str(b, "officeAccountId");
        v.partyId = blank(acc) ? defaultCash(o).id : toInt(acc, "officeAccountId");
        Account party = account(v.partyId);
        if (party.officeId != o.id) throw new Fail("Account " + party.id + " is not an account of office " + o.id);
        v.paymentMode = blank(str(b, "paymentMethod")) ? "Cash" : str(b, "paymentMethod");
        v.customerName = "Cash sales";
        v.seriesRef = blank(series) ? null : series;
        v.billNo = o.billRefName + "-CS-" + (blank(series) ? String.valueOf(d.vouchers.size() + 1) : series);
        JsonArray list = b.has("salesList") && b.get("salesList").isJsonArray() ? b.getAsJsonArray("salesList") : new JsonArray();
        v.items = itemLines(o, list);
        double sum = v.items.stream().mapToDouble(l -> l.qty * l.rate).sum();
        if (b.has("totalBillAmount") && Math.abs(toDouble(str(b, "totalBillAmount"), "totalBillAmount") - sum) > 0.01) {
            throw new Fail("totalBillAmount " + str(b, "totalBillAmount") + " does not match the items (" + r2(sum) + ")");
        }
        String remarks = str(b, "remarks");
        newSale(o, u, day, v, "Cash sales " + v.billNo + (blank(remarks) ? "" : " (" + remarks + ")"));
        checkStock(o, Arrays.asList(v));
        post(v);
        if (!blank(series) && series.matches("\\d+") && (o.seriesNumber == null || !o.seriesNumber.matches("\\d+")
                || Long.parseLong(series) > Long.parseLong(o.seriesNumber))) o.seriesNumber = series;
        return map("status", "0", "message", "Sales " + v.billNo + " saved", "billNo", v.billNo, "billAmount", r2(v.bill[6]));
    }

    User uploader(JsonObject b, Office o) {
        int userId = toInt(str(b, "userId"), "userId");
        User u = d.users.stream().filter(x -> x.id == userId).findFirst().orElseThrow(() -> new Fail("Unknown user " + userId));
        fy(toInt(str(b, "fyId"), "fyId"));
        return u;
    }

    /** Item lines of an upload: [{itemId, quantity, rate}] with numbers as text or numbers; lines without a quantity are left out. */
    List<ItemLine> itemLines(Office o, JsonArray list) {
        List<ItemLine> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject();
            if (blank(str(x, "quantity"))) continue;
            Item it = item(toInt(str(x, "itemId"), "itemId"));
            if (it.officeId != o.id) throw new Fail("Item " + it.id + " is not an item of office " + o.id);
            ItemLine l = new ItemLine();
            l.itemId = it.id;
            l.qty = toDouble(str(x, "quantity"), "quantity");
            l.rate = blank(str(x, "rate")) ? it.salesRate : toDouble(str(x, "rate"), "rate");
            if (l.qty <= 0 || l.rate < 0) throw new Fail("Bad quantity or rate for " + it.name);
            out.add(l);
        }
        if (out.isEmpty()) throw new Fail("No sales items");
        return out;
    }

    Voucher newSale(Office o, User u, LocalDate day, Voucher v, String narration) {
        fyOf(day);
        v.officeId = o.id;
        v.type = "SALES";
        v.vatIncluded = true;
        v.date = day.toString();
        v.narration = narration;
        v.preparedBy = u.username;
        prepare(v);
        return v;
    }

    /** Stores a new voucher with the next id and the next number of its office, type and fiscal year. */
    void post(Voucher v) {
        v.id = d.vouchers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        FiscalYear fy = fyOf(v.day);
        v.no = d.vouchers.stream().filter(x -> x.officeId == v.officeId && x.type.equals(v.type) && fyOf(x.day) == fy).mapToInt(x -> x.no).max().orElse(0) + 1;
        d.vouchers.add(v);
    }

    void checkStock(Office o, List<Voucher> sales) {
        Map<Integer, Double> need = new TreeMap<>();
        for (Voucher v : sales) for (ItemLine l : v.items) need.merge(l.itemId, l.qty, Double::sum);
        for (Map.Entry<Integer, Double> e : need.entrySet()) {
            Item it = item(e.getKey());
            double have = stock(it, null);
            if (e.getValue() > have + 1e-9) throw new Fail("Not enough " + it.name + ": " + r2(have) + " " + it.unit + " in stock, " + r2(e.getValue()) + " sold");
        }
    }

    Account defaultCash(Office o) {
        return group(o, "C").stream().findFirst().orElseThrow(() -> new Fail("Office " + o.id + " has no cash account"));
    }

    // ---- bookkeeping ----

    /** Checks a voucher and, for a bill, computes its amounts and ledger lines. */
    void prepare(Voucher v) {
        v.day = LocalDate.parse(v.date);
        Office o = office(v.officeId);
        if (v.type.equals("SALES") || v.type.equals("PURCHASE")) {
            boolean sale = v.type.equals("SALES");
            double vatable = 0, plain = 0, exp = 0;
            for (ItemLine l : v.items) {
                Item it = item(l.itemId);
                if (it.officeId != o.id) throw new IllegalStateException("voucher " + v.id + ": item " + it.id + " of another office");
                if (it.vatable) vatable += l.qty * l.rate; else plain += l.qty * l.rate;
            }
            for (Expense e : v.expenses) exp += e.amount;
            double taxable = Math.max(0, vatable - v.discount), nonTaxable = plain - Math.max(0, v.discount - vatable);
            if (v.vatIncluded) taxable = r2(taxable * 100 / (100 + VAT_PERCENT));
            double vat = v.vatIncluded ? r2(Math.max(0, vatable - v.discount) - taxable) : r2(taxable * VAT_PERCENT / 100);
            double total = r2(taxable + nonTaxable + vat + exp);
            v.bill = new double[]{r2(vatable + plain), v.discount, r2(nonTaxable), r2(taxable), vat, exp, total};
            if (v.billNo == null) v.billNo = o.billRefName + "-" + v.invoiceNo;
            if (v.paymentMode == null) v.paymentMode = "Credit";
            List<Line> lines = new ArrayList<>();
            Account party = account(v.partyId);
            String salesOrPurchase = sale ? "sales" : "purchase";
            Account main = d.accounts.stream().filter(a -> a.officeId == o.id && salesOrPurchase.equals(a.subHead)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("office " + o.id + " has no " + salesOrPurchase + " account"));
            Account vatAcc = d.accounts.stream().filter(a -> a.officeId == o.id && "vat".equals(a.subHead)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("office " + o.id + " has no VAT account"));
            lines.add(line(party.id, sale ? total : 0, sale ? 0 : total));
            lines.add(line(main.id, sale ? 0 : r2(taxable + nonTaxable), sale ? r2(taxable + nonTaxable) : 0));
            if (vat > 0) lines.add(line(vatAcc.id, sale ? 0 : vat, sale ? vat : 0));
            for (Expense e : v.expenses) lines.add(line(e.accId, sale ? 0 : e.amount, sale ? e.amount : 0));
            v.lines = lines;
            if (v.narration == null) v.narration = (sale ? "Sales to " : "Purchase from ") + partyName(v) + ", bill " + v.billNo;
        }
        double dr = 0, cr = 0;
        for (Line l : v.lines) {
            if (account(l.accId).officeId != o.id) throw new IllegalStateException("voucher " + v.id + ": account " + l.accId + " of another office");
            dr += l.dr;
            cr += l.cr;
        }
        if (Math.abs(dr - cr) > 0.005) throw new IllegalStateException("voucher " + v.id + " does not balance: Dr " + dr + " Cr " + cr);
        if (v.narration == null) v.narration = title(v);
    }

    static Line line(int accId, double dr, double cr) {
        Line l = new Line();
        l.accId = accId;
        l.dr = dr;
        l.cr = cr;
        return l;
    }

    /** Debit-positive balance of an account after every voucher up to and including the day (null = all). */
    double balance(Account a, LocalDate upTo) {
        double bal = a.opening;
        for (Voucher v : d.vouchers) {
            if (upTo != null && v.day.isAfter(upTo)) continue;
            for (Line l : v.lines) if (l.accId == a.id) bal += l.dr - l.cr;
        }
        return bal;
    }

    double stock(Item it, LocalDate upTo) {
        double q = it.openingQty;
        for (Voucher v : d.vouchers) {
            if (upTo != null && v.day.isAfter(upTo)) continue;
            for (ItemLine l : v.items) if (l.itemId == it.id) q += qtyChange(v, l);
        }
        return q;
    }

    static double qtyChange(Voucher v, ItemLine l) {
        return v.type.equals("PURCHASE") ? l.qty : v.type.equals("SALES") ? -l.qty : 0;
    }

    /** The office's vouchers dated from..to, in date order. */
    List<Voucher> vouchers(Office o, LocalDate from, LocalDate to) {
        return d.vouchers.stream().filter(v -> v.officeId == o.id && !v.day.isBefore(from) && !v.day.isAfter(to))
                .sorted(Comparator.comparing((Voucher v) -> v.day).thenComparing(v -> v.id)).collect(Collectors.toList());
    }

    List<Item> items(Office o) {
        return d.items.stream().filter(it -> it.officeId == o.id).collect(Collectors.toList());
    }

    /** A bill is on credit when its party is a customer or supplier (not a cash or bank account). */
    boolean isCredit(Voucher v) {
        String t = account(v.partyId).type;
        return t.equals("customer") || t.equals("supplier");
    }

    String partyName(Voucher v) {
        return !blank(v.customerName) ? v.customerName : account(v.partyId).name;
    }

    static String code(Voucher v) {
        switch (v.type) {
            case "SALES": return "SI";
            case "PURCHASE": return "PI";
            case "RECEIPT": return "RV";
            case "PAYMENT": return "PV";
            case "CONTRA": return "CV";
            default: return "JV";
        }
    }

    static String title(Voucher v) {
        switch (v.type) {
            case "SALES": return "Sales Invoice";
            case "PURCHASE": return "Purchase Invoice";
            case "RECEIPT": return "Receipt Voucher";
            case "PAYMENT": return "Payment Voucher";
            case "CONTRA": return "Contra Voucher";
            default: return "Journal Voucher";
        }
    }

    // ---- look-ups ----

    Office office(String id) { return office(toInt(id, "office id")); }

    Office office(int id) {
        return d.offices.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new Fail("Office " + id + " not found"));
    }

    Account account(int id) {
        return d.accounts.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> new Fail("Account " + id + " not found"));
    }

    Item item(int id) {
        return d.items.stream().filter(i -> i.id == id).findFirst().orElseThrow(() -> new Fail("Item " + id + " not found"));
    }

    FiscalYear fy(int id) {
        return d.fiscalYears.stream().filter(f -> f.id == id).findFirst().orElseThrow(() -> new Fail("Fiscal year " + id + " not found"));
    }

    FiscalYear fyOrCurrent(String id) {
        int n = toInt(id, "fiscal year id");
        return n == 0 ? currentFy() : fy(n);
    }

    /** The fiscal year holding the day; a day after the last year belongs to the latest, as currentFy() has it. */
    FiscalYear fyOf(LocalDate day) {
        FiscalYear latest = d.fiscalYears.stream().max(Comparator.comparing((FiscalYear f) -> f.from)).get();
        return d.fiscalYears.stream().filter(f -> !day.isBefore(f.from) && (!day.isAfter(f.to) || f == latest)).findFirst()
                .orElseThrow(() -> new Fail("No fiscal year holds " + day));
    }

    /** The fiscal year holding today, else the latest. */
    FiscalYear currentFy() {
        LocalDate t = today();
        return d.fiscalYears.stream().filter(f -> !t.isBefore(f.from) && !t.isAfter(f.to)).findFirst()
                .orElseGet(() -> d.fiscalYears.stream().max(Comparator.comparing((FiscalYear f) -> f.from)).get());
    }

    static LocalDate today() {
        String t = System.getProperty("api.today");
        return t == null ? LocalDate.now() : LocalDate.parse(t);
    }

    // ---- the office logo (a plain placeholder: one solid square per office) ----

    static String logoUrl(String host, Office o) {
        return "http://" + host + ROOT + "officeLogo/" + o.id + ".png";
    }

    static byte[] logo(String name) throws IOException {
        int id = toInt(name.replace(".png", ""), "office id");
        int[] colors = {0x1565C0, 0x2E7D32, 0xC62828, 0x6A1B9A};
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, colors[Math.abs(id) % colors.length]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- small helpers ----

    /** A map from alternating keys and values, keeping their order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static int toInt(String s, String what) {
        try {
            double v = Double.parseDouble(s.trim());
            if (v != Math.rint(v)) throw new NumberFormatException();
            return (int) v;
        } catch (RuntimeException e) {
            throw new Fail("Bad " + what + ": " + s);
        }
    }

    static double toDouble(String s, String what) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw new Fail("Bad " + what + ": " + s);
        }
    }

    /** A Gregorian yyyy-MM-dd (also yyyy-M-d). */
    static LocalDate day(String s) {
        try {
            String[] p = s.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new Fail("Bad date: " + s + " (yyyy-MM-dd expected)");
        }
    }

    static LocalDate bsDay(String s) {
        try {
            return BsDate.parse(s);
        } catch (RuntimeException e) {
            throw new Fail("Bad transactionDate: " + s + " (BS yyyy-MM-dd expected)");
        }
    }

    static double r2(double v) { return Math.round(v * 100) / 100.0 + 0.0; }

    /** Credit minus debit, as the app reads balances: negative = Dr. */
    static double signed(double debitPositive) { return r2(-debitPositive); }

    static String drCr(double debitPositive) { return debitPositive >= 0 ? "Dr" : "Cr"; }

    static String money(double v) { return String.format("%.2f", v); }
}
