/*
 * Stand-in for the shop backend. The shop's state, kept in memory and seeded from
 * backend/seed.json, and the answer of every path. Every answer is computed from that state.
 * ShopServer carries the HTTP side.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Shop {
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    static final Object NOT_FOUND = new Object();
    /** Paths that need the token of a logged-in user. */
    static final Set<String> AUTH = new HashSet<>(Arrays.asList("getShoppingCartList", "addShoppingCart",
            "deleteShoppingCart", "getShoppingCartCount", "getExpressFee", "createOrder", "getOrderList", "orderDetail",
            "cancelOrder", "deleteOrder", "applyRefundApp", "confirmReceiveProduct", "comment", "getMyPresellList",
            "createBalancePaymentOrder", "getOrderStatistics", "wxpay/appPay", "alipay/appPay", "unionpay/appConsume",
            "getAddressList", "saveAddress", "deleteAddress", "getDefaultAddress", "getCollectionList",
            "updateCollection", "changeUserInfo", "uploadImage", "feedback"));

    /** A refused request, answered as {"status":status,"msg":msg,"data":null}. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Refusal(int status, String msg) { super(msg, null, false, false); this.status = status; }
    }

    static Refusal no(String msg) { return new Refusal(0, msg); }

    // ---- seed model: field names are the keys of seed.json ----
    static final class Seed { App app; List<Banner> banners; List<Product> products; Event activity;
        List<String> hotKeywords; List<Review> reviews; Service service; Map<String, String> colors, pages; }
    static final class App { String activityIco, specialtyUrl, driedFruitUrl, freshFruitUrl, colorStr, versionName;
        int showActivity, versionCode; }
    static final class Banner { String image, actionUrl; int actionType; }
    static final class Event { String bgImage, itemBgImage, bgColor, insideBgColor, insideTextColor;
        double endOffsetHours; List<String> productIds; }
    static final class Service { List<String> phones; List<Map<String, String>> wechats; }
    static final class Origin { int kindId, typeId; }
    static final class Product { String productId, title, address, unit, descStr, presellStr, video, videoStr; int kind, saleCount, payDeadDays;
        double salesOffsetHours; Origin origin; List<String> images; List<Spec> typeList; transient long salesTime; }
    static final class Spec { String typeId, type; double price, originalPrice, presellPrice, expressFee; int stock;
        transient Product p; }
    static final class Review { String productId, name, content, images, type; int review; double daysAgo; long time; }

    // ---- runtime state ----
    static final class User { String userId, name, avatarUrl = "", address = "", personId = "", phone, password, inviteCode, registrationId;
        int vipLevel = 1, gender, isVerify, isRegister = 1; String token;
        final Set<String> favs = new LinkedHashSet<>(); final List<Address> addrs = new ArrayList<>();
        final List<Line> cart = new ArrayList<>(); }
    static final class Address { String addressId, name, phone, address, detailStr; int isDefault; }
    static final class Line { String cartId; Spec spec; int buyNum; }
    static final class Order { String orderId, orderNo, userId, remark, receiverName, mobile, receiverAddress, payChannel;
        boolean presale, deleted; long orderTime, payTime; double expressFee, totalMoney; final List<Item> items = new ArrayList<>(); }
    static final class Item { String id, expressNo, returnRemark; Order o; Spec spec; int count, status = 1, returnStatus;
        boolean commented; double deposit, fee; long sendTime, receiveTime, paidTime; }
    static final class Upload { final String name, type; final byte[] bytes;
        Upload(String name, String type, byte[] bytes) { this.name = name; this.type = type; this.bytes = bytes; } }

    final long startTime = System.currentTimeMillis();
    final Seed seed;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    String base = "http://127.0.0.1/";
    final long eventEnd;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Spec> specs = new HashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Map<String, User> byPhone = new LinkedHashMap<>(), byToken = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Item> items = new HashMap<>();
    final Map<String, String> payRequests = new HashMap<>(); // payable id -> channel
    final Map<String, Upload> uploads = new HashMap<>();
    /** The push messages the shop sent to each registration id, until its push connection fetches them. */
    final Map<String, List<Object>> pushes = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private long ids = 100000;
    /** The most rows one page holds, whatever pageSize asks; a test lowers it to page through the small seed. */
    volatile int pageCap = 100;

    Shop(String seedJson) {
        seed = gson.fromJson(seedJson, Seed.class);
        for (Product p : seed.products) {
            p.salesTime = p.kind == 3 ? startTime + (long) (p.salesOffsetHours * HOUR) : 0;
            products.put(p.productId, p);
            for (Spec s : p.typeList) {
                s.p = p;
                if (s.originalPrice == 0) s.originalPrice = s.price;
                specs.put(s.typeId, s);
            }
        }
        for (Review r : seed.reviews) { r.time = startTime - (long) (r.daysAgo * DAY); reviews.add(r); }
        eventEnd = startTime + (long) (seed.activity.endOffsetHours * HOUR);
    }

    // ---- small helpers ----
    static long now() { return System.currentTimeMillis(); }
    static String v(Map<String, String> p, String k) { String s = p.get(k); return s == null ? "" : s.trim(); }
    static String v(Map<String, String> p, String k, String alt) { String s = v(p, k); return s.isEmpty() ? v(p, alt) : s; }
    static int num(Map<String, String> p, String k, int d) {
        try { return Integer.parseInt(v(p, k)); } catch (NumberFormatException e) { return d; }
    }
    static double r2(double x) { return Math.round(x * 100) / 100.0; }
    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    String id() { return String.valueOf(++ids); }
    String hex(int bytes) { StringBuilder b = new StringBuilder(); for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256))); return b.toString(); }
    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    String img(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : base + "img/" + name + ".png";
    }
    String imgs(String csv) {
        if (csv == null || csv.isEmpty()) return "";
        StringJoiner j = new StringJoiner(",");
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) j.add(img(s.trim()));
        return j.toString();
    }
    <T> Map<String, Object> paged(Map<String, String> p, int defSize, List<T> all, String key, Function<T, Object> f) {
        int size = Math.min(pageCap, Math.max(1, num(p, "pageSize", defSize))), page = Math.min(100000, Math.max(1, num(p, "page", 1)));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(f.apply(all.get(i)));
        return m(key, out, "totalPage", Math.max(1, (all.size() + size - 1) / size));
    }

    synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Answers one path; returns the "data" value, NOT_FOUND, or throws a Refusal. */
    synchronized Object call(String path, Map<String, String> p, String token, Upload up) {
        User me = token == null || token.isEmpty() ? null : byToken.get(token);
        switch (path) {
            case "v1/getVerifyCode": return sendCode(p);
            case "v1/login": return login(p);
            case "v1/bindPasswordAndInviteCode": return bind(p);
            case "v1/resetPassword": return reset(p);
            case "v1/getAPPInfo": return appInfo();
            case "v1/getHomeList": return home(p);
            case "v1/getActivityList": return activity(p);
            case "v1/getProductList": return productList(p);
            case "v1/getPresellList": return paged(p, 20, presales(), "fruitList", this::card);
            case "v1/getProductDetail": return detail(p, me);
            case "v1/getCommentList": return paged(p, 10, reviewsOf(v(p, "productId")), "commentList", this::reviewBean);
            case "v1/getSearchKey": return searchKey();
            case "v1/getSearchResult": return search(p);
            case "notify/pay": return notifyPay(p);
            case "test/ship": return ship(p);
            case "push/poll": return poll(p);
            case "test/refund": return decideRefund(p);
        }
        if (!path.startsWith("v1/") || !AUTH.contains(path.substring(3))) return NOT_FOUND;
        if (me == null) throw new Refusal(-1, "请先登录");
        switch (path.substring(3)) {
            case "getShoppingCartList": return cartList(me);
            case "addShoppingCart": return addCart(me, p);
            case "deleteShoppingCart": return deleteCart(me, p);
            case "getShoppingCartCount": return m("shopCartCount", me.cart.size());
            case "getExpressFee": return expressFee(me, p);
            case "createOrder": return createOrder(me, p);
            case "getOrderList": return orderList(me, p);
            case "orderDetail": return orderBean(order(me, v(p, "orderId", "orderInfoId")), true);
            case "cancelOrder": return cancelOrder(me, p);
            case "deleteOrder": return deleteOrder(me, p);
            case "applyRefundApp": return applyRefund(me, p);
            case "confirmReceiveProduct": return confirmReceive(me, p);
            case "comment": return comment(me, p);
            case "getMyPresellList": return myPresells(me, p);
            case "createBalancePaymentOrder": return createBalance(me, p);
            case "getOrderStatistics": return statistics(me, p);
            case "wxpay/appPay": return pay(me, p, "wxpay");
            case "alipay/appPay": return pay(me, p, "alipay");
            case "unionpay/appConsume": return pay(me, p, "unionpay");
            case "getAddressList": return addressList(me);
            case "saveAddress": return saveAddress(me, p);
            case "deleteAddress": return deleteAddress(me, p);
            case "getDefaultAddress": return defaultAddress(me);
            case "getCollectionList": return collections(me, p);
            case "updateCollection": return updateCollection(me, p);
            case "changeUserInfo": return changeInfo(me, p);
            case "uploadImage": return upload(up);
            case "feedback": return feedback(p);
            default: return NOT_FOUND;
        }
    }

    // ---- account ----
    static String phone(String s) {
        if (s == null || !s.matches("1\\d{10}")) throw no("请输入正确的手机号");
        return s;
    }
    static String password(Map<String, String> p) {
        String pwd = v(p, "password");
        if (!pwd.matches("[0-9A-Fa-f]{32}")) throw no("密码格式错误");
        return pwd.toUpperCase();
    }
    void checkCode(String phone, String code) {
        if (code.isEmpty()) throw no("请输入验证码");
        String c = codes.get(phone);
        if (c == null || now() - codeTimes.get(phone) > 10 * MIN) throw no("验证码已失效，请重新获取");
        if (!c.equals(code)) throw no("验证码错误");
    }
    Object sendCode(Map<String, String> p) {
        String phone = phone(v(p, "phone")), code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(phone, code);
        codeTimes.put(phone, now());
        System.out.println("[sms] " + phone + " " + code);
        return null;
    }
    User newUser(String phone) {
        User u = new User();
        u.userId = id();
        u.phone = phone;
        u.name = "果友" + phone.substring(7);
        byPhone.put(phone, u);
        return u;
    }
    User issueToken(User u) {
        u.token = hex(16);
        byToken.put(u.token, u);
        return u;
    }
    static Map<String, Object> userBean(User u) {
        return m("userId", u.userId, "name", u.name, "avatarUrl", u.avatarUrl, "vipLevel", u.vipLevel, "address", u.address,
                "personId", u.personId, "phone", u.phone, "gender", u.gender, "isVerify", u.isVerify, "isRegister", u.isRegister, "token", u.token);
    }
    Object login(Map<String, String> p) {
        String phone = phone(v(p, "phone")), code = v(p, "verifyCode");
        User u = byPhone.get(phone);
        if (code.isEmpty() && !v(p, "password").isEmpty()) {
            String pwd = password(p);
            if (u == null) throw no("该手机号未注册");
            if (u.password == null) throw no("该账号未设置密码，请使用验证码登录");
            if (!u.password.equals(pwd)) throw no("密码错误");
        } else {
            checkCode(phone, code);
            if (u == null) { u = newUser(phone); u.inviteCode = v(p, "inviteCode"); }
        }
        u.registrationId = v(p, "registrationId");
        return userBean(issueToken(u));
    }
    Object bind(Map<String, String> p) {
        String phone = phone(v(p, "phone"));
        checkCode(phone, v(p, "verifyCode"));
        String pwd = password(p);
        User u = byPhone.get(phone);
        if (u == null) u = newUser(phone);
        if (!v(p, "inviteCode").isEmpty()) u.inviteCode = v(p, "inviteCode");
        u.password = pwd;
        u.isRegister = 0;
        u.registrationId = v(p, "registrationId");
        if (u.token == null) issueToken(u);
        return userBean(u);
    }
    Object reset(Map<String, String> p) {
        String phone = phone(v(p, "phone"));
        checkCode(phone, v(p, "verifyCode"));
        String pwd = password(p);
        User u = byPhone.get(phone);
        if (u == null) throw no("该手机号未注册");
        u.password = pwd;
        u.isRegister = 0;
        return null;
    }
    Object appInfo() {
        App a = seed.app;
        return m("activityIco", img(a.activityIco), "showActivity", a.showActivity == 1 && now() < eventEnd ? 1 : 0,
                "specialtyUrl", img(a.specialtyUrl), "driedFruitUrl", img(a.driedFruitUrl), "freshFruitUrl", img(a.freshFruitUrl),
                "colorStr", a.colorStr, "popupState", now() < eventEnd ? 1 : 0,
                "versionCode", a.versionCode, "versionName", a.versionName, "serverTime", now());
    }
    Object changeInfo(User u, Map<String, String> p) {
        String ph = v(p, "phone");
        if (!ph.isEmpty() && !ph.equals(u.phone)) {
            phone(ph);
            if (byPhone.containsKey(ph)) throw no("该手机号已被使用");
            byPhone.remove(u.phone);
            byPhone.put(ph, u);
            u.phone = ph;
        }
        if (!v(p, "avatarUrl").isEmpty()) u.avatarUrl = v(p, "avatarUrl");
        if (!v(p, "name", "nickName").isEmpty()) u.name = v(p, "name", "nickName");
        if (!v(p, "personId", "idCard").isEmpty()) u.personId = v(p, "personId", "idCard");
        if (!v(p, "address").isEmpty()) u.address = v(p, "address");
        u.gender = num(p, "gender", u.gender);
        return userBean(u);
    }
    Object upload(Upload up) {
        if (up == null || up.bytes.length == 0) throw no("请选择图片");
        String ext = up.name != null && up.name.lastIndexOf('.') > 0 ? up.name.substring(up.name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String key = id() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        uploads.put(key, up);
        return m("dataUrl", base + "upload/" + key);
    }
    Object feedback(Map<String, String> p) {
        String text = v(p, "content", "feedback");
        if (text.isEmpty()) throw no("反馈信息不能为空");
        feedback.add(text);
        return null;
    }

    // ---- catalogue ----
    Product product(String id) {
        Product x = products.get(id);
        if (x == null) throw no("商品不存在");
        return x;
    }
    Spec spec(String id) {
        Spec s = specs.get(id);
        if (s == null) throw no("商品规格不存在");
        return s;
    }
    static long tailing(Product x) { return x.kind == 3 ? x.salesTime + x.payDeadDays * DAY : 0; }
    List<Product> presales() {
        List<Product> l = new ArrayList<>();
        for (Product x : products.values()) if (x.kind == 3) l.add(x);
        return l;
    }
    Map<String, Object> card(Product x) {
        Spec s = x.typeList.get(0);
        return m("productId", x.productId, "title", x.title, "address", x.address, "imageUrl", img(x.images.get(0)),
                "saleCount", x.saleCount, "originalPrice", s.originalPrice, "nowPrice", s.price, "factorPrice", s.price,
                "unit", x.unit, "kind", x.kind, "time", x.kind == 3 ? day(x.salesTime) : "", "deposit", x.kind == 3 ? s.presellPrice : 0);
    }
    Object home(Map<String, String> p) {
        Map<String, Object> d = paged(p, 20, new ArrayList<>(products.values()), "fruitList", this::card);
        List<Object> banners = new ArrayList<>(), acts = new ArrayList<>();
        for (Banner b : seed.banners)
            banners.add(m("imageUrl", img(b.image), "actionType", b.actionType,
                    "actionUrl", b.actionType == 1 && !b.actionUrl.startsWith("http") ? base + b.actionUrl : b.actionUrl));
        for (Product x : presales())
            if (x.salesTime > now()) acts.add(m("productId", x.productId, "imageUrl", img(x.images.get(0)), "serverTime", now(), "salesTime", x.salesTime));
        d.put("bannerList", banners);
        d.put("activityList", acts);
        return d;
    }
    Object activity(Map<String, String> p) {
        Event e = seed.activity;
        List<Product> l = new ArrayList<>();
        if (now() < eventEnd) for (String id : e.productIds) l.add(product(id));
        Map<String, Object> d = paged(p, 10, l, "productList", this::card);
        d.putAll(m("activityBgUrl", img(e.bgImage), "activityEndTime", eventEnd, "itemBgUrl", img(e.itemBgImage),
                "bgColor", e.bgColor, "insideBgColor", e.insideBgColor, "insideTextColor", e.insideTextColor, "serverTime", now()));
        return d;
    }
    Object productList(Map<String, String> p) {
        int kindId = num(p, "kindId", 0), typeId = num(p, "typeId", 0);
        List<Product> l = new ArrayList<>();
        List<Object> promo = new ArrayList<>();
        for (Product x : products.values())
            if (x.origin.kindId == kindId && (typeId == 0 || x.origin.typeId == typeId)) {
                l.add(x);
                if (x.kind == 1 || x.kind == 2) promo.add(card(x));
            }
        Map<String, Object> d = paged(p, 10, l, "productList", this::card);
        d.put("promotionList", promo);
        return d;
    }
    List<Review> reviewsOf(String productId) {
        List<Review> l = new ArrayList<>();
        for (Review r : reviews) if (r.productId.equals(productId)) l.add(r);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }
    Map<String, Object> reviewBean(Review r) {
        return m("name", r.name, "time", r.time, "content", r.content, "images", imgs(r.images), "type", r.type, "review", r.review);
    }
    Object detail(Map<String, String> p, User me) {
        Product x = product(v(p, "productId"));
        Spec s0 = x.typeList.get(0);
        List<Object> images = new ArrayList<>(), types = new ArrayList<>(), phones = new ArrayList<>(), comments = new ArrayList<>();
        StringBuilder html = new StringBuilder("<html><body><p>" + x.descStr + "</p>");
        for (String i : x.images) { images.add(m("imageUrl", img(i))); html.append("<img src=\"").append(img(i)).append("\" width=\"100%\"/>"); }
        for (Spec s : x.typeList)
            types.add(m("typeId", s.typeId, "type", s.type, "price", s.price, "originalPrice", s.originalPrice, "presellPrice", s.presellPrice,
                    "expressFee", s.expressFee, "stock", s.stock, "count", s.stock));
        for (Map<String, String> w : seed.service.wechats) phones.add(m("wechart", w.get("id"), "phone", "", "wechartUrl", img(w.get("qr"))));
        for (String ph : seed.service.phones) phones.add(m("wechart", "", "phone", ph, "wechartUrl", ""));
        List<Review> rs = reviewsOf(x.productId);
        for (Review r : rs.subList(0, Math.min(3, rs.size()))) comments.add(reviewBean(r));
        Map<String, Object> d = card(x);
        d.putAll(m("time", x.salesTime, "tailingTime", tailing(x), "payDeadDays", x.payDeadDays, "presellStr", x.presellStr == null ? "" : x.presellStr,
                "imageList", images, "typeList", types, "typeId", s0.typeId, "type", s0.type, "descStr", x.descStr,
                "htmlStr", html.append("</body></html>").toString(), "videoUrl", x.video == null ? "" : base + "video/" + x.video + ".mp4",
                "videoStr", x.videoStr == null ? "" : x.videoStr, "videoShowUrl", img(x.video),
                "expressFee", String.valueOf(s0.expressFee), "phone", seed.service.phones.get(0), "phoneList", phones,
                "collection", me != null && me.favs.contains(x.productId) ? 1 : 0,
                "activityEndTime", seed.activity.productIds.contains(x.productId) ? eventEnd : 0,
                "commentList", comments, "totalComment", rs.size(), "serverTime", now()));
        return d;
    }
    Object searchKey() {
        List<Object> l = new ArrayList<>();
        for (String k : seed.hotKeywords) l.add(m("searchId", l.size() + 1, "keyword", k));
        return m("hotList", l);
    }
    Object search(Map<String, String> p) {
        String k = v(p, "keyword").toLowerCase();
        List<Product> l = new ArrayList<>();
        if (!k.isEmpty()) for (Product x : products.values()) if (x.title.toLowerCase().contains(k)) l.add(x);
        return paged(p, 10, l, "productList", this::card);
    }

    // ---- cart, addresses, favourites ----
    Map<String, Object> lineBean(Line l) {
        Spec s = l.spec;
        Map<String, Object> d = card(s.p);
        d.putAll(m("cartId", l.cartId, "typeId", s.typeId, "typeName", s.type, "buyNum", l.buyNum, "expressFee", s.expressFee,
                "originalPrice", s.originalPrice, "nowPrice", s.price, "factorPrice", s.price, "deposit", s.presellPrice, "stock", s.stock));
        return d;
    }
    Object cartList(User u) {
        List<Object> l = new ArrayList<>();
        double money = 0;
        int count = 0;
        for (Line x : u.cart) {
            l.add(lineBean(x));
            money += (x.spec.p.kind == 3 ? x.spec.presellPrice : x.spec.price) * x.buyNum;
            count += x.buyNum;
        }
        return m("fruitList", l, "totalMoney", r2(money), "productCount", count);
    }
    Line line(User u, String cartId) {
        for (Line l : u.cart) if (l.cartId.equals(cartId)) return l;
        throw no("购物车商品不存在");
    }
    Object addCart(User u, Map<String, String> p) {
        Spec s = spec(v(p, "typeId"));
        if (!v(p, "productId").isEmpty() && !v(p, "productId").equals(s.p.productId)) throw no("商品规格不存在");
        int n = num(p, "buyNum", 0), action = num(p, "action", 1);
        if (n < 1) throw no("数量超出范围");
        Line l = null;
        for (Line x : u.cart) if (x.spec == s) l = x;
        int have = l == null ? 0 : l.buyNum, grant = Math.min(action == 2 ? n : have + n, s.stock);
        if (grant <= 0) throw no("库存不足");
        if (action != 2 && grant <= have) throw no("商品已达最大库存");
        if (l == null) { l = new Line(); l.cartId = id(); l.spec = s; u.cart.add(0, l); }
        l.buyNum = grant;
        return m("count", grant, "cartId", l.cartId, "stock", s.stock);
    }
    Object deleteCart(User u, Map<String, String> p) {
        List<Line> gone = new ArrayList<>();
        for (String id : v(p, "cartId", "cartIds").split(",")) if (!id.trim().isEmpty()) gone.add(line(u, id.trim()));
        if (gone.isEmpty()) throw no("请选择要删除的商品");
        u.cart.removeAll(gone);
        return null;
    }
    Map<String, Object> addrBean(Address a) {
        return a == null ? null : m("addressId", a.addressId, "name", a.name, "phone", a.phone, "address", a.address,
                "detailStr", a.detailStr, "isDefault", a.isDefault);
    }
    Address address(User u, String id) {
        for (Address a : u.addrs) if (a.addressId.equals(id)) return a;
        throw no(id.isEmpty() ? "请选择收货地址" : "收货地址不存在");
    }
    Object addressList(User u) {
        List<Object> l = new ArrayList<>();
        for (Address a : u.addrs) l.add(addrBean(a));
        return m("addressList", l);
    }
    Object saveAddress(User u, Map<String, String> p) {
        String name = v(p, "name"), ph = v(p, "phone"), addr = v(p, "address"), detail = v(p, "detailStr");
        if (name.isEmpty() || ph.isEmpty() || addr.isEmpty() || detail.isEmpty()) throw no("请填写完整的收货信息");
        phone(ph);
        Address a;
        if (v(p, "addressId").isEmpty()) { a = new Address(); a.addressId = id(); u.addrs.add(a); }
        else a = address(u, v(p, "addressId"));
        a.name = name; a.phone = ph; a.address = addr; a.detailStr = detail;
        if (num(p, "isDefault", 0) == 1 || u.addrs.size() == 1) {
            for (Address x : u.addrs) x.isDefault = 0;
            a.isDefault = 1;
        } else a.isDefault = 0;
        return m("addressId", a.addressId);
    }
    Object deleteAddress(User u, Map<String, String> p) {
        Address a = address(u, v(p, "addressId"));
        u.addrs.remove(a);
        if (a.isDefault == 1 && !u.addrs.isEmpty()) u.addrs.get(0).isDefault = 1;
        return null;
    }
    Object defaultAddress(User u) {
        for (Address a : u.addrs) if (a.isDefault == 1) return addrBean(a);
        return null;
    }
    Object collections(User u, Map<String, String> p) {
        List<Product> l = new ArrayList<>();
        for (String id : u.favs) l.add(0, products.get(id));
        return paged(p, 10, l, "productList", this::card);
    }
    Object updateCollection(User u, Map<String, String> p) {
        Product x = product(v(p, "productId"));
        int c = num(p, "collection", -1);
        if (c == 1) u.favs.add(x.productId);
        else if (c == 0) u.favs.remove(x.productId);
        else throw no("参数错误");
        return m("collection", c);
    }

    // ---- orders ----
    static int status(Order o) {
        int s = 7;
        for (Item i : o.items) if (i.status != 6) s = Math.min(s, i.status);
        return s == 7 ? 6 : s;
    }
    static boolean settled(Item i) {
        return i.status == 6 || i.returnStatus >= 3 || i.commented || i.receiveTime > 0 && now() - i.receiveTime > 7 * DAY;
    }
    /** 1 may be deleted; 0 or 2 (a refund was asked) may ask a refund. */
    static int canDel(Order o) {
        int st = status(o);
        if (st == 6) return 1;
        boolean all = st == 5, any = false;
        for (Item i : o.items) { all &= settled(i); any |= i.returnStatus > 0; }
        return all ? 1 : any ? 2 : 0;
    }
    static int canComment(Item i) { return i.status == 5 && !i.commented && i.returnStatus != 4 ? 1 : 0; }
    Map<String, Object> itemBean(Item i) {
        Spec s = i.spec;
        Product x = s.p;
        boolean sent = i.expressNo != null;
        return m("orderDetailId", i.id, "productId", x.productId, "title", x.title, "imageUrl", img(x.images.get(0)),
                "typeName", s.type, "kind", x.kind, "count", i.count, "nowPrice", s.price, "originalPrice", x.kind == 3 ? s.price : s.originalPrice,
                "deposit", i.deposit, "detailOrderStatus", i.status, "returnStatus", i.returnStatus, "canComment", canComment(i),
                "orderTime", i.o.orderTime, "sendTime", i.sendTime, "receiveTime", i.receiveTime, "salesTime", x.salesTime, "tailingTime", tailing(x),
                "expressUrl", sent ? base + "express/" + i.expressNo : "", "expressCode", sent ? "SF" : "",
                "expressName", sent ? "顺丰速运" : "", "expressNo", sent ? i.expressNo : "");
    }
    Map<String, Object> orderBean(Order o, boolean withTime) {
        List<Object> l = new ArrayList<>();
        int count = 0;
        for (Item i : o.items) { l.add(itemBean(i)); count += i.count; }
        Map<String, Object> d = m("orderId", o.orderId, "orderNo", o.orderNo, "orderTime", o.orderTime, "payTime", o.payTime,
                "status", status(o), "canDel", canDel(o), "totalMoney", o.totalMoney, "expressFee", o.expressFee, "totalCount", count,
                "receiverName", o.receiverName, "receiverAddress", o.receiverAddress, "mobile", o.mobile, "remark", o.remark, "productList", l);
        if (withTime) d.put("serverTime", now());
        return d;
    }
    Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null || o.deleted || !o.userId.equals(u.userId)) throw no("订单不存在");
        return o;
    }
    Item item(User u, String id) {
        Item i = items.get(id);
        if (i == null || i.o.deleted || !i.o.userId.equals(u.userId)) throw no("订单商品不存在");
        return i;
    }
    List<Order> ordersOf(User u, boolean presale) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(u.userId) && !o.deleted && o.presale == presale) l.add(0, o);
        return l;
    }
    Object expressFee(User u, Map<String, String> p) {
        address(u, v(p, "addressId"));
        String[] t = v(p, "types").split(","), c = v(p, "counts").split(",");
        if (t.length != c.length || v(p, "types").isEmpty()) throw no("参数错误");
        double fee = 0;
        for (int i = 0; i < t.length; i++) fee += spec(t[i].trim()).expressFee * count(c[i]);
        return m("expressFee", r2(fee));
    }
    static int count(String s) {
        try { int n = Integer.parseInt(s.trim()); if (n > 0) return n; } catch (NumberFormatException ignored) { }
        throw no("购买数量有误");
    }
    Object createOrder(User u, Map<String, String> p) {
        Address a = address(u, v(p, "addressId"));
        List<Spec> ss = new ArrayList<>();
        List<Integer> cs = new ArrayList<>();
        List<Line> used = new ArrayList<>();
        if (!v(p, "shoppingCartIds").isEmpty()) {
            for (String id : v(p, "shoppingCartIds").split(",")) {
                if (id.trim().isEmpty()) continue;
                Line l = line(u, id.trim());
                used.add(l); ss.add(l.spec); cs.add(l.buyNum);
            }
        } else if (!v(p, "standarId").isEmpty()) {
            ss.add(spec(v(p, "standarId")));
            cs.add(count(v(p, "num")));
        }
        if (ss.isEmpty()) throw no("请选择商品");
        boolean presale = false;
        for (Spec s : ss) presale |= s.p.kind == 3;
        if (presale && ss.size() > 1) throw no("预售商品需单独结算");
        for (int i = 0; i < ss.size(); i++) if (ss.get(i).stock < cs.get(i)) throw no(ss.get(i).p.title + "库存不足");
        Order o = new Order();
        o.orderId = id();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.orderId;
        o.userId = u.userId; o.presale = presale; o.remark = v(p, "remark"); o.orderTime = now();
        o.receiverName = a.name; o.mobile = a.phone; o.receiverAddress = a.address.replace(",", " ") + " " + a.detailStr;
        double goods = 0, fee = 0;
        for (int k = 0; k < ss.size(); k++) {
            Item i = new Item();
            i.id = id(); i.o = o; i.spec = ss.get(k); i.count = cs.get(k);
            i.fee = r2(i.spec.expressFee * i.count);
            i.deposit = presale ? r2(i.spec.presellPrice * i.count) : 0;
            i.spec.stock -= i.count;
            goods += presale ? i.deposit : i.spec.price * i.count;
            fee += i.fee;
            o.items.add(i);
            items.put(i.id, i);
        }
        o.expressFee = r2(fee);
        o.totalMoney = r2(presale ? goods : goods + fee);
        u.cart.removeAll(used);
        orders.put(o.orderId, o);
        return m("orderId", o.orderId, "orderNo", o.orderNo, "totalMoney", o.totalMoney);
    }
    Object orderList(User u, Map<String, String> p) {
        int st = num(p, "status", 0);
        List<Order> l = new ArrayList<>();
        for (Order o : ordersOf(u, false)) if (st == 0 || status(o) == st) l.add(o);
        return paged(p, 10, l, "orderList", o -> orderBean(o, false));
    }
    Object myPresells(User u, Map<String, String> p) {
        Map<String, Object> d = paged(p, 10, ordersOf(u, true), "orderList", o -> {
            Map<String, Object> r = itemBean(o.items.get(0));
            r.putAll(m("orderInfoId", o.orderId, "orderNo", o.orderNo, "receiverName", o.receiverName, "mobile", o.mobile,
                    "receiverAddress", o.receiverAddress, "expressFee", o.expressFee, "canDel", canDel(o), "totalMoney", o.totalMoney,
                    "balance", balance(o.items.get(0))));
            return r;
        });
        d.put("serverTime", now());
        return d;
    }
    void close(Order o) {
        for (Item i : o.items) if (i.status != 6) { i.status = 6; i.spec.stock += i.count; }
        payRequests.remove(o.orderId);
    }
    Object cancelOrder(User u, Map<String, String> p) {
        Order o = order(u, v(p, "orderId", "orderInfoId"));
        if (status(o) != 1) throw no("订单当前状态不能取消");
        close(o);
        return null;
    }
    Object deleteOrder(User u, Map<String, String> p) {
        Order o = order(u, v(p, "orderId", "orderInfoId"));
        if (status(o) == 1) close(o);
        else if (canDel(o) != 1) throw no("订单当前状态不能删除");
        o.deleted = true;
        return null;
    }
    Object applyRefund(User u, Map<String, String> p) {
        Item i = item(u, v(p, "orderDetailId"));
        if (i.returnStatus == 1 || i.returnStatus == 2) throw no("退款审核中");
        if (i.returnStatus == 3) throw no("退款申请已被拒绝");
        if (i.returnStatus == 4) throw no("该商品已退款");
        if (i.status != 3 && i.status != 5) throw no("当前状态不能申请退款");
        i.returnStatus = 1;
        i.returnRemark = v(p, "returnRemark");
        return null;
    }
    Object confirmReceive(User u, Map<String, String> p) {
        Item i = item(u, v(p, "orderDetailId"));
        if (i.status != 4) throw no("当前状态不能确认收货");
        i.status = 5;
        i.receiveTime = now();
        return null;
    }
    Object comment(User u, Map<String, String> p) {
        Item i = item(u, v(p, "orderDetailId"));
        if (canComment(i) != 1) throw no(i.commented ? "该商品已评价" : "该商品不能评价");
        Review r = new Review();
        r.productId = i.spec.p.productId; r.name = u.name; r.content = v(p, "content"); r.images = v(p, "images");
        r.type = i.spec.type; r.review = Math.max(1, Math.min(5, num(p, "review", 5))); r.time = now();
        reviews.add(r);
        i.commented = true;
        return null;
    }
    static double balance(Item i) { return i.o.presale ? r2(i.spec.price * i.count - i.deposit + i.fee) : 0; }
    void checkBalance(Item i) {
        if (!i.o.presale) throw no("该订单不是预售订单");
        if (i.status == 1) throw no("请先支付定金");
        if (i.status != 2) throw no("尾款已支付");
        if (now() < i.spec.p.salesTime) throw no("此预售商品未上市，敬请期待!");
        if (now() >= tailing(i.spec.p)) throw no("尾款支付已过期");
    }
    Object createBalance(User u, Map<String, String> p) {
        Item i = item(u, v(p, "orderDetailInfoId", "orderDetailId"));
        checkBalance(i);
        return m("orderDetailInfoId", i.id, "balance", balance(i));
    }
    Object pay(User u, Map<String, String> p, String channel) {
        String id, subject;
        double amount;
        if (!v(p, "orderDetailInfoId").isEmpty()) {
            Item i = item(u, v(p, "orderDetailInfoId"));
            checkBalance(i);
            id = i.id; amount = balance(i); subject = i.spec.p.title + " 尾款";
        } else {
            Order o = order(u, v(p, "orderInfoId", "orderId"));
            int st = status(o);
            if (st != 1) throw no(st == 6 ? "订单已关闭" : "订单已支付");
            id = o.orderId; amount = o.totalMoney; subject = o.items.get(0).spec.p.title + (o.presale ? " 定金" : "");
        }
        payRequests.put(id, channel);
        String amt = String.format(Locale.ROOT, "%.2f", amount);
        // The tn handed back is the local order or item id itself; a real UnionPay tn is issued by
        // UnionPay's server for the transaction.
        if (channel.equals("unionpay")) return id; // the UnionPay "tn"
        if (channel.equals("wxpay")) {
            // The appid and partnerid are fixed strings and the prepayid is the local id; in
            // WeChat Pay the prepayid comes back from WeChat's unified-order call.
            Map<String, Object> info = m("appid", "wx_stand_in_app", "partnerid", "1900000001", "prepayid", id,
                    "noncestr", hex(8), "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay");
            // The sign is the MD5 of the map's toString() text, for example "{appid=...,
            // partnerid=..., ...}". WeChat Pay's MD5 sign instead hashes the parameters sorted as
            // key=value pairs, joined with & and followed by the merchant key.
            info.put("sign", md5(info.toString()));
            return m("orderInfo", gson.toJson(info), "totalFee", amt);
        }
        try {
            String q = "out_trade_no=" + id + "&total_amount=" + amt + "&subject=" + URLEncoder.encode(subject, "UTF-8")
                    + "&notify_url=" + URLEncoder.encode(base + "notify/pay", "UTF-8");
            // The sign is an MD5 of the query text alone. Alipay's app payment strings are signed
            // with the merchant's RSA key and carry fields such as app_id and method, which this
            // string does not have.
            return m("orderInfo", q + "&sign_type=MD5&sign=" + md5(q), "totalFee", amt);
        } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }
    /** The payment provider's notice: marks the order (or the presale balance) with this id paid. */
    Object notifyPay(Map<String, String> p) {
        String id = v(p, "orderId", "out_trade_no");
        if (!payRequests.containsKey(id)) throw no("未发起支付");
        String channel = v(p, "channel").isEmpty() ? payRequests.get(id) : v(p, "channel");
        Order o = orders.get(id);
        Item it = items.get(id);
        if (o != null) {
            if (status(o) != 1) throw no("订单已支付");
            o.payTime = now();
            o.payChannel = channel;
            for (Item i : o.items) {
                i.status = o.presale ? 2 : 3;
                if (!o.presale) i.paidTime = o.payTime;
                i.spec.p.saleCount += i.count;
            }
        } else if (it != null) {
            if (it.status != 2) throw no("尾款已支付");
            it.status = 3;
            it.paidTime = now();
        } else throw no("订单不存在");
        payRequests.remove(id);
        return m("orderId", id, "channel", channel, "status", o != null ? status(o) : it.status);
    }
    /**
     * Tests only: ships the paid items (status 3) of an order, or one item, as one parcel, and
     * pushes the news to the registration id the user last logged in with.
     */
    Object ship(Map<String, String> p) {
        String id = v(p, "orderId", "orderDetailId");
        List<Item> l = new ArrayList<>();
        if (orders.containsKey(id)) l.addAll(orders.get(id).items);
        else if (items.containsKey(id)) l.add(items.get(id));
        else throw no("订单不存在");
        String no = "SF" + (1_000_000_000L + Long.parseLong(id)) + (10 + rnd.nextInt(90));
        int n = 0;
        for (Item i : l)
            if (i.status == 3 && i.returnStatus != 1 && i.returnStatus != 2 && i.returnStatus != 4) {
                i.status = 4; i.sendTime = now(); i.expressNo = no; n++;
            }
        if (n == 0) throw no("没有待发货的商品");
        Order o = l.get(0).o;
        for (User u : byPhone.values())
            if (u.userId.equals(o.userId) && u.registrationId != null)
                pushes.computeIfAbsent(u.registrationId, k -> new ArrayList<>()).add(m("message",
                        o.presale ? "您的预售订单已发货" : "您的订单已发货", "extras", "{\"orderId\":\"" + o.orderId + "\"}"));
        return m("orderId", id, "expressName", "顺丰速运", "expressCode", "SF", "expressNo", no, "expressUrl", base + "express/" + no, "count", n);
    }
    /** The push service's side: hands over what the shop sent to this registration id. */
    Object poll(Map<String, String> p) {
        List<Object> sent = pushes.remove(v(p, "registrationId"));
        return sent == null ? new ArrayList<>() : sent;
    }
    /** Tests only: the shop's review of a refund request (agree 1 refunds, 0 refuses). */
    Object decideRefund(Map<String, String> p) {
        Item i = items.get(v(p, "orderDetailId"));
        if (i == null || i.returnStatus != 1) throw no("没有待审核的退款");
        if (num(p, "agree", 1) == 1) {
            i.returnStatus = 4;
            if (i.status == 3) { i.status = 6; i.spec.stock += i.count; }
        } else i.returnStatus = 3;
        return m("orderDetailId", i.id, "returnStatus", i.returnStatus, "detailOrderStatus", i.status);
    }
    Object statistics(User u, Map<String, String> p) {
        long from = 0, to = Long.MAX_VALUE;
        List<Long> days = new ArrayList<>();
        if (!v(p, "date").matches("(\\d{4}-\\d{1,2}-\\d{1,2},\\d{4}-\\d{1,2}-\\d{1,2})?")) throw no("日期格式错误"); // "start,end"
        Matcher mt = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(v(p, "date"));
        while (mt.find()) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(mt.group(1)), Integer.parseInt(mt.group(2)) - 1, Integer.parseInt(mt.group(3)));
            days.add(c.getTimeInMillis());
        }
        if (!days.isEmpty()) { from = days.get(0); to = days.get(days.size() - 1) + DAY; }
        List<Object> rows = new ArrayList<>();
        double money = 0, returned = 0;
        int count = 0;
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.userId)) continue;
            int before = rows.size();
            for (Item i : o.items) {
                if (i.paidTime == 0 || i.paidTime < from || i.paidTime >= to) continue;
                rows.add(m("orderNo", o.orderNo, "title", i.spec.p.title, "imageUrl", img(i.spec.p.images.get(0)), "typeName", i.spec.type,
                        "expressMoney", i.fee, "time", i.paidTime, "price", i.spec.price, "count", i.count, "returnStatus", i.returnStatus));
                money += i.spec.price * i.count + i.fee;
                if (i.returnStatus == 4) returned += i.spec.price * i.count;
            }
            if (rows.size() > before) count++; // orders with a paid item in the range
        }
        return m("orderInfo", rows, "totalMoney", r2(money), "totalCount", count, "totalReturnMoney", r2(returned));
    }

    // ---- pages served by the stand-in ----
    synchronized String trackingPage(String no) {
        List<Item> l = new ArrayList<>();
        for (Item i : items.values()) if (no.equals(i.expressNo)) l.add(i);
        if (l.isEmpty()) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Item i = l.get(0);
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>物流跟踪</title></head><body>")
                .append("<h3>顺丰速运 ").append(no).append("</h3><p>收件人：").append(i.o.receiverName).append(" ").append(i.o.receiverAddress).append("</p><ul>");
        for (Item x : l) b.append("<li>").append(x.spec.p.title).append(" ").append(x.spec.type).append(" ×").append(x.count).append("</li>");
        b.append("</ul><ol><li>").append(f.format(new Date(i.sendTime))).append(" 已揽件</li>");
        if (now() - i.sendTime > MIN || i.receiveTime > 0) b.append("<li>运输中</li>");
        if (i.receiveTime > 0) b.append("<li>").append(f.format(new Date(i.receiveTime))).append(" 已签收</li>");
        return b.append("</ol></body></html>").toString();
    }
    String webPage(String name) {
        String text = seed.pages.get(name);
        return text == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><h2>" + text
                + "</h2><img src=\"" + img("banner_" + name) + "\" width=\"100%\"/></body></html>";
    }
    int color(String name) {
        String c = seed.colors.get(name);
        return c != null ? Integer.parseInt(c.replace("#", ""), 16) : 0x808080 | (name.hashCode() & 0x7F7F7F);
    }
    synchronized Upload uploaded(String key) { return uploads.get(key); }
}
