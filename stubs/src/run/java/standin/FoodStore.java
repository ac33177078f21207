// Stand-in for the app's server: the in-memory data and the "m" commands that read and change it.
package standin;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vendors, dishes, photos, comments, users, favourites, messages and coupons, seeded from
 * stubs/server-seed.json. {@link #command} answers one request in the envelope ApiClient checks:
 * {"result":1,"data":{...}} on success, {"result":0,"error_info":code} on failure. Every list is
 * computed from what is held; writes change it. Callers hold the store's lock.
 */
public final class FoodStore {
    /** error_info codes, as the app's error_code/error_desc arrays name them: 1 bad request, 4 no such content */
    public static final int BAD_PARAM = 1, NO_VENDOR = 4, NO_PHOTO = 4, NO_COMMAND = 1,
            NO_FILE = 1, NO_USER = 4;
    /** The picture the vendor lists repeat once per price level. */
    static final String PRICE_ICON = FoodServer.BASE + "/pic/icon_price_s.png";

    static final class Vendor {
        String id, name, city, sub, tel, addr, traffic, story, hours, owner, addedBy;
        double lat, lon;
        int price, views, shares;
        boolean ad, book;
        List<String> dishes = new ArrayList<>();
        JSONArray kw = new JSONArray(), news = new JSONArray(), coupons = new JSONArray(), tuan = new JSONArray();
        JSONObject slogan;
    }

    static final class User {
        String uuid, nickname, phone = "", avatar, deviceToken = "", tx = "", searchTx = "";
        int shakes, launches, searchPage;
        final Map<String, String[]> auths = new HashMap<>();
        final LinkedHashMap<String, Object[]> favs = new LinkedHashMap<>(); // vid -> {type, time}
        final LinkedHashMap<String, String> contacts = new LinkedHashMap<>(); // phone -> name
        final Set<String> invited = new LinkedHashSet<>(), seen = new HashSet<>();
        final Map<Integer, List<Integer>> answers = new LinkedHashMap<>();
        final List<JSONObject> inbox = new ArrayList<>();
        final Map<String, String> pids = new HashMap<>(); // client picture id -> sn
    }

    static final class Photo {
        String sn, vid = "", uuid, dname = "", tags = "", time, category = "";
        byte[] bytes;
        final LinkedHashMap<String, String> lovers = new LinkedHashMap<>(); // uuid -> time
    }

    /** A comment, a board message or a dish menu. */
    static final class Post {
        String id, vid, uuid, text, time;
        int ftype;
        final Set<String> lovers = new HashSet<>();
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private final JSONObject seed;
    final List<Vendor> vendors = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Photo> photos = new LinkedHashMap<>();
    final List<Post> comments = new ArrayList<>(), boards = new ArrayList<>(), menus = new ArrayList<>();
    final List<String> reports = new ArrayList<>(), advices = new ArrayList<>(), smses = new ArrayList<>();
    private final Map<String, String> catNames = new HashMap<>(), catParent = new HashMap<>();
    private final Random random = new Random();
    private int serial = 1;
    /** The merchant this server sells offers for, and its own key that signs the pay orders. */
    private static final String PAY_PARTNER = "standin-partner", PAY_SELLER = "pay@food-server";
    private java.security.KeyPair payKey;

    public FoodStore(File seedFile) {
        try {
            seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
            JSONArray cats = seed.getJSONArray("categories");
            for (int i = 0; i < cats.length(); i++) {
                JSONObject c = cats.getJSONObject(i);
                catNames.put(c.getString("id"), c.getString("name"));
                JSONArray subs = c.getJSONArray("subs");
                for (int j = 0; j < subs.length(); j++) {
                    catNames.put(subs.getJSONObject(j).getString("id"), subs.getJSONObject(j).getString("name"));
                    catParent.put(subs.getJSONObject(j).getString("id"), c.getString("id"));
                }
            }
            for (JSONObject u : objects(seed.getJSONArray("users"))) {
                User user = user(u.getString("uuid"));
                user.nickname = u.getString("nickname");
                user.phone = u.getString("phone");
            }
            for (JSONObject s : objects(seed.getJSONArray("vendors"))) {
                Vendor v = new Vendor();
                v.id = s.getString("id");
                v.name = s.getString("name");
                v.city = s.getString("city");
                v.sub = s.getString("sub");
                v.price = s.getInt("price");
                v.tel = s.getString("tel");
                v.addr = s.getString("addr");
                v.lat = s.getDouble("lat");
                v.lon = s.getDouble("lon");
                v.hours = s.optString("hours");
                v.traffic = s.optString("traffic");
                v.story = s.optString("story");
                v.owner = s.optString("owner", null);
                v.ad = s.optBoolean("ad");
                v.book = s.optBoolean("book");
                v.slogan = s.optJSONObject("slogan");
                JSONArray dishes = s.getJSONArray("dishes");
                for (int i = 0; i < dishes.length(); i++) v.dishes.add(dishes.getString(i));
                if (s.has("kw")) v.kw = s.getJSONArray("kw");
                if (s.has("news")) v.news = s.getJSONArray("news");
                if (s.has("coupons")) v.coupons = s.getJSONArray("coupons");
                if (s.has("tuan")) v.tuan = s.getJSONArray("tuan");
                vendors.add(v);
            }
            for (JSONObject s : objects(seed.getJSONArray("photos"))) {
                Photo p = new Photo();
                p.sn = s.getString("sn");
                p.vid = s.getString("vid");
                p.uuid = s.getString("uuid");
                p.dname = s.getString("dname");
                p.tags = s.getString("tags");
                p.time = s.getString("time");
                photos.put(p.sn, p);
            }
            seedPosts(comments, "comments");
            seedPosts(boards, "boards");
            seedPosts(menus, "menus");
            for (JSONObject f : objects(seed.getJSONArray("favorites"))) {
                user(f.getString("uuid")).favs.put(f.getString("vid"), new Object[] {f.getInt("type"), f.getString("time")});
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + seedFile, e);
        }
    }

    private void seedPosts(List<Post> into, String key) throws JSONException {
        for (JSONObject s : objects(seed.getJSONArray(key))) {
            into.add(post(s.getString("vid"), s.getString("uuid"), s.getString("text"), s.getString("time")));
        }
    }

    private Post post(String vid, String uuid, String text, String time) {
        Post p = new Post();
        p.id = String.valueOf(serial++);
        p.vid = vid;
        p.uuid = uuid;
        p.text = text;
        p.time = time;
        return p;
    }

    // ---------------------------------------------------------------- requests

    /** Answers one command; params hold the query/form/multipart text fields, files the file parts. */
    public synchronized String command(Map<String, String> p, Map<String, byte[]> files) throws JSONException {
        if ("alipay".equals(p.get("m"))) return alipay(p); // answered bare, as pay/ApiSession reads it
        try {
            JSONObject data = run(p.getOrDefault("m", ""), p, files, user(p.getOrDefault("uuid", "")));
            return new JSONObject().put("result", 1).put("data", data).toString();
        } catch (Fail f) {
            return new JSONObject().put("result", 0).put("error_info", f.code).toString();
        }
    }

    /** The release that release_info offers; a test may raise its version_code to offer an update. */
    public JSONObject release() throws JSONException {
        return seed.getJSONObject("release");
    }

    /** The push device token that shake_device_token holds for a user ("" when none or unregistered). */
    public synchronized String deviceToken(String uuid) {
        return user(uuid).deviceToken;
    }

    private JSONObject run(String m, Map<String, String> p, Map<String, byte[]> files, User u)
            throws JSONException, Fail {
        double lat = num(p.get("lat")), lon = num(p.get("lon"));
        String act = p.getOrDefault("act", "0");
        JSONObject data = new JSONObject();
        switch (m) {
            case "shake_3rd": {
                List<Vendor> list = query(p, 5000, null, null);
                data.put("tips", list.isEmpty() ? "附近没有找到商家" : "附近共" + list.size() + "家商家");
                JSONArray a = new JSONArray();
                for (Vendor v : page(list, p)) {
                    a.put(o("vid", v.id, "name", v.name, "tel_phone", v.tel, "subcate_name", catName(v.sub),
                            "remark", distanceText(v, lat, lon), "location", location(v)));
                }
                return data.put("shake_3rd", a);
            }
            case "shout": {
                String keyword = p.getOrDefault("keyword", "");
                List<Vendor> list = query(p, 5000, keyword, null);
                String cate = "";
                for (String name : catNames.values()) {
                    if (!keyword.isEmpty() && (name.contains(keyword) || keyword.contains(name))) cate = name;
                }
                if (cate.isEmpty() && !list.isEmpty()) cate = catName(list.get(0).sub);
                String where = p.getOrDefault("districtname", "");
                return data.put("vendors", details(page(list, p), u, lat, lon)).put("catename", cate)
                        .put("title", (where.isEmpty() ? "附近" : where + "附近") + "找到" + list.size() + "家“" + keyword + "”");
            }
            case "yaoyao": {
                u.shakes++;
                List<Vendor> list = query(p, 3000, null, null);
                String tx = p.getOrDefault("transactionid", "");
                if (!tx.equals(u.tx)) {
                    u.tx = tx;
                    u.seen.clear();
                }
                List<Vendor> fresh = new ArrayList<>(), old = new ArrayList<>();
                for (Vendor v : list) (u.seen.contains(v.id) ? old : fresh).add(v);
                Collections.shuffle(fresh, random);
                Collections.shuffle(old, random);
                fresh.addAll(old);
                List<Vendor> picked = fresh.subList(0, Math.min(10, fresh.size()));
                if (!picked.isEmpty()) u.seen.add(picked.get(0).id);
                JSONArray round = details(picked, u, lat, lon);
                // the round's last vendor ends it (is_end): the app's next shake asks for the vendors around (shake_3rd)
                if (round.length() > 0) round.getJSONObject(round.length() - 1).put("is_end", 1);
                return data.put("is_none", picked.isEmpty() ? 1 : 0).put("vendors", round)
                        .put("is_award", 0).put("award_url", "")
                        .put("gtips", "附近有" + list.size() + "家美食，你已摇了" + u.shakes + "次");
            }
            case "shaker":
                return shaker(u, lat, lon);
            case "shake_nearby":
                return data.put("shake_nearby", details(page(query(p, 5000, p.get("keyword"), null), p), u, lat, lon));
            case "shake_search": {
                List<Vendor> list = query(p, 0, p.get("keyword"), p.get("tags"));
                // The nearby list and map send no page: each request of a transaction (and sort) gets the next one.
                if (!p.containsKey("p") && p.containsKey("transactionid")) {
                    String tx = p.get("transactionid") + "/" + p.getOrDefault("orderby", "");
                    if (!tx.equals(u.searchTx)) {
                        u.searchTx = tx;
                        u.searchPage = 0;
                    }
                    p.put("p", String.valueOf(u.searchPage++));
                }
                return data.put("r", PRICE_ICON).put("vendors", details(page(list, p), u, lat, lon));
            }
            case "nearby_pictures": { // the discovery grid: the photos of the vendors around, nearest first
                List<Photo> list = new ArrayList<>();
                for (Vendor v : query(p, 2000, null, p.get("tags"))) list.addAll(photosOf(v));
                JSONArray a = new JSONArray();
                for (Photo ph : page(list, p)) a.put(photo(ph, u));
                return data.put(m, a);
            }
            case "9_square": {
                List<Vendor> list = query(p, 2000, null, p.get("tags"));
                list.sort(Comparator.comparingInt(v -> -photosOf(v).size()));
                return data.put("vendors", details(page(list, p), u, lat, lon));
            }
            case "shake_top":
                return data.put("shake_top", o("items", top(p, u, lat, lon)));
            case "dish_location":
                return data.put("dish_location", dishLocation(lat, lon));
            case "dish_vendors": {
                String dish = need(p, "dname");
                List<Vendor> list = new ArrayList<>();
                for (Vendor v : query(p, 10000, null, null)) if (hasDish(v, dish)) list.add(v);
                return data.put("dish_vendors", o("vendors", details(page(list, p), u, lat, lon)));
            }
            case "ads_vendor": {
                List<Vendor> list = new ArrayList<>();
                for (Vendor v : query(p, 10000, null, null)) if (v.ad) list.add(v);
                return data.put("ads_vendor", o("vendors", details(page(list, p), u, lat, lon)));
            }
            case "vendor_tag_same": {
                Vendor v = vendor(p);
                List<Vendor> list = new ArrayList<>();
                for (Vendor w : sameTag(v)) list.add(w);
                sortByDistance(list, lat, lon);
                return data.put("datas", details(list.subList(0, Math.min(10, list.size())), u, lat, lon));
            }
            case "shake_world": {
                List<Vendor> all = new ArrayList<>(vendors);
                Collections.shuffle(all, random);
                int shakes = 0;
                Set<String> cities = new HashSet<>();
                for (User x : users.values()) shakes += x.shakes;
                for (Vendor v : vendors) cities.add(v.city);
                return data.put("vendors", details(all.subList(0, Math.min(5, all.size())), u, lat, lon))
                        .put("msg", cities.size() + "个城市" + vendors.size() + "家美食，大家已摇了" + shakes + "次");
            }
            case "search_helper":
                return data.put("vendors", suggestions(p.getOrDefault("keyword", "").trim(), p.get("city")));
            case "shake_vendor_detail": {
                Vendor v = vendor(p);
                v.views++;
                return data.put("shake_vendor_detail", detail(v, u, lat, lon));
            }
            case "shake_vendor_pictures": {
                Vendor v = vendor(p);
                JSONArray a = new JSONArray();
                for (Photo ph : page(photosOf(v), p)) a.put(photo(ph, u));
                return data.put("shake_vendor_pictures", a);
            }
            case "shake_vendor_comments_inside": {
                Vendor v = vendor(p);
                JSONArray a = new JSONArray();
                for (Post c : page(postsOf(comments, v.id), p)) a.put(reply(c, v));
                return data.put("shake_vendor_comments_inside", a);
            }
            case "shake_dislike": { // the vendor comment: vid + remark
                Vendor v = vendor(p);
                Post c = post(v.id, u.uuid, need(p, "remark"), now());
                c.ftype = shareFlags(p);
                comments.add(c);
                notifyOwner(v, u, "点评了你的店：" + c.text);
                return data.put(m, o("id", c.id));
            }
            case "vendor_board": {
                Vendor v = vendor(p);
                if ("1".equals(act)) {
                    Post b = post(v.id, u.uuid, need(p, "content"), now());
                    boards.add(b);
                    notifyOwner(v, u, "在留言板说：" + b.text);
                    return data.put(m, o("id", b.id));
                }
                JSONArray a = new JSONArray();
                for (Post b : page(postsOf(boards, v.id), p)) {
                    User w = user(b.uuid);
                    a.put(o("id", b.id, "uuid", b.uuid, "vendor_flag", b.uuid.equals(v.owner) ? 1 : 0,
                            "name", w.nickname, "nickname", w.nickname, "avatar", avatar(w), "avatar_url", avatar(w),
                            "content", b.text, "ctime", b.time, "commit_time", b.time));
                }
                return data.put("boards", a);
            }
            case "shake_owner_news": {
                Vendor v = vendor(p);
                List<JSONObject> news = objects(v.news);
                Collections.reverse(news);
                JSONArray a = new JSONArray();
                for (JSONObject n : page(news, p)) {
                    a.put(o("title", n.optString("title"), "type", 1, "content", n.optString("content"),
                            "ctime", n.optString("ctime"), "expire", n.optString("expire"), "pictures_sn", new JSONArray()));
                }
                return data.put("shake_owner_news", a);
            }
            case "shake_vendor_add": {
                Vendor v = new Vendor();
                v.id = String.valueOf(nextVendorId());
                v.name = need(p, "name");
                v.sub = p.getOrDefault("subcate_id", "");
                v.tel = p.getOrDefault("tel", "").isEmpty() ? p.getOrDefault("phone", "") : p.get("tel");
                v.addr = p.getOrDefault("address", "");
                v.price = priceOf(p.getOrDefault("price", ""));
                v.lat = Double.isNaN(num(p.get("v_lat"))) ? lat : num(p.get("v_lat"));
                v.lon = Double.isNaN(num(p.get("v_lon"))) ? lon : num(p.get("v_lon"));
                addVendor(v, u);
                return data.put(m, o("vid", v.id));
            }
            case "shake_vendor_correction": {
                Vendor v = vendor(p);
                String type = p.getOrDefault("type", "");
                if ("3".equals(type)) {
                    if (!p.getOrDefault("phone", "").isEmpty()) v.tel = p.get("phone");
                    if (!p.getOrDefault("traffic", "").isEmpty()) v.traffic = p.get("traffic");
                    if (!p.getOrDefault("feature", "").isEmpty()) v.story = p.get("feature");
                }
                reports.add("correction " + type + " " + v.id + " by " + u.uuid);
                return data.put(m, 1);
            }
            case "shake_dishmenu": {
                Vendor v = vendor(p);
                if ("3".equals(act)) { // a like of one menu (StoreFoodItemTask)
                    String id = need(p, "menuid");
                    for (Post x : menus) {
                        if (x.id.equals(id) && x.vid.equals(v.id)) {
                            x.lovers.add(u.uuid);
                            return data.put(m, o("love", x.lovers.size()));
                        }
                    }
                    throw new Fail(BAD_PARAM);
                }
                String text = need(p, "dishs");
                Post menu = null;
                for (Post x : menus) if (x.vid.equals(v.id) && x.uuid.equals(u.uuid)) menu = x;
                if (menu == null) menus.add(menu = post(v.id, u.uuid, text, now()));
                menu.text = text;
                menu.time = now();
                for (String d : text.split("[,，、;\\s]+")) if (!d.isEmpty() && !v.dishes.contains(d)) v.dishes.add(d);
                return data.put(m, o("menuid", menu.id));
            }
            case "shake_favorites":
                if ("1".equals(act)) {
                    u.favs.remove(vendor(p).id);
                    u.favs.put(vendor(p).id, new Object[] {(int) num(p.getOrDefault("type", "0")), now()});
                } else if ("2".equals(act)) {
                    u.favs.remove(need(p, "vid"));
                }
                return data.put(m, o("count", u.favs.size()));
            case "shake_favorites_pipe": {
                List<Vendor> list = new ArrayList<>();
                for (String vid : u.favs.keySet()) if (find(vid) != null) list.add(find(vid));
                Collections.reverse(list);
                return data.put(m, o("results", details(list, u, lat, lon)));
            }
            case "shake_favorites_photo": {
                if ("0".equals(act)) {
                    List<Photo> list = new ArrayList<>();
                    for (Photo ph : photos.values()) if (ph.lovers.containsKey(u.uuid)) list.add(ph);
                    list.sort(Comparator.comparing((Photo ph) -> ph.lovers.get(u.uuid)).reversed());
                    JSONArray a = new JSONArray();
                    for (Photo ph : list) a.put(photo(ph, u));
                    return data.put(m, o("results", a));
                }
                Photo ph = photo(p);
                if ("1".equals(act) && ph.lovers.put(u.uuid, now()) == null && !ph.uuid.equals(u.uuid)) {
                    message(user(ph.uuid), 0, "照片被收藏", u.nickname + "收藏了你的照片" + ph.dname, ph.vid, ph.sn);
                } else if ("2".equals(act)) {
                    ph.lovers.remove(u.uuid);
                }
                return data.put(m, o("love", ph.lovers.size()));
            }
            case "shake_myupload_photo": {
                List<Photo> list = new ArrayList<>();
                for (Photo ph : photos.values()) if (ph.uuid.equals(u.uuid) && !"5".equals(ph.category)) list.add(0, ph);
                JSONArray a = new JSONArray();
                for (Photo ph : page(list, p)) a.put(photo(ph, u));
                return data.put(m, o("results", a));
            }
            case "picture_detail": {
                Photo ph = photo(p);
                JSONArray loves = new JSONArray();
                for (String id : ph.lovers.keySet()) loves.put(account(user(id)));
                return data.put(m, o("picture", photo(ph, u), "loves", loves));
            }
            case "shake_upload": {
                Photo ph = newPhoto(u, files, p.getOrDefault("category", ""));
                if ("5".equals(ph.category)) {
                    u.avatar = picUrl(ph.sn, false);
                    return data.put(m, o("shake_user", account(u)));
                }
                return data.put(m, photo(ph, u));
            }
            case "asyn_pic": {
                Photo ph = newPhoto(u, files, "");
                u.pids.put(need(p, "pid"), ph.sn);
                return data.put(m, ph.sn);
            }
            case "shake_upload_detail":
            case "asyn_detail": {
                Photo ph = photos.get(p.containsKey("sn") ? p.get("sn") : u.pids.getOrDefault(p.getOrDefault("pid", ""), ""));
                if (ph == null || !ph.uuid.equals(u.uuid)) throw new Fail(NO_PHOTO);
                Vendor v;
                if ("1".equals(p.get("new"))) {
                    v = new Vendor();
                    v.id = String.valueOf(nextVendorId());
                    v.name = need(p, "name");
                    v.sub = "";
                    v.tel = "";
                    v.addr = "";
                    v.lat = lat;
                    v.lon = lon;
                    addVendor(v, u);
                } else {
                    v = vendor(p);
                }
                ph.vid = v.id;
                ph.category = p.getOrDefault("category", ph.category);
                if (p.containsKey("dname")) ph.dname = p.get("dname");
                if (p.containsKey("tags")) ph.tags = p.get("tags");
                if (!ph.dname.isEmpty() && !v.dishes.contains(ph.dname)) v.dishes.add(ph.dname);
                return data.put(m, o("vid", v.id, "sn", ph.sn));
            }
            case "shake_share_3rd":
                return data.put("result", share(p, files, u));
            case "authorize": {
                String type = p.getOrDefault("authtype", "");
                if ("1".equals(act)) {
                    if (p.getOrDefault("token", "").isEmpty()) throw new Fail(BAD_PARAM);
                    u.auths.put(type, new String[] {p.get("token"), p.getOrDefault("openid", ""), p.getOrDefault("expire_time", "")});
                } else if (!"0".equals(act)) {
                    u.auths.remove(type);
                }
                String[] auth = u.auths.get(type);
                boolean valid = auth != null && (auth[2].isEmpty() || auth[2].compareTo(now().substring(0, 10)) >= 0);
                return data.put("auths", o("authtype", type, "is_valid", valid ? 1 : 0));
            }
            case "follow_3rd":
                return data.put(m, u.auths.containsKey(p.getOrDefault("authtype", "")) ? "1" : "0");
            case "shake_user":
                if ("1".equals(act)) {
                    if ("1".equals(p.get("op")) && !p.getOrDefault("name", "").isEmpty()) u.nickname = p.get("name");
                    if (!p.getOrDefault("phone", "").isEmpty()) u.phone = p.get("phone");
                }
                return data.put(m, account(u));
            case "shake_device_token":
                u.deviceToken = "1".equals(act) ? need(p, "device_token") : "";
                return data.put(m, 1);
            case "shake_card": {
                String id = p.getOrDefault("fuuid", "");
                if (!id.isEmpty() && !users.containsKey(id)) throw new Fail(NO_USER);
                return profile(id.isEmpty() ? u : user(id), u, p);
            }
            case "shake_wall": {
                JSONArray a = new JSONArray();
                for (JSONObject item : page(feed(null), p)) a.put(item);
                return data.put(m, a);
            }
            case "shake_friends": {
                JSONArray a = new JSONArray();
                for (User f : friends(u)) {
                    a.put(o("name", f.nickname, "uuid", f.uuid, "phone", f.phone, "avatar_url", avatar(f)));
                }
                return data.put(m, o("friends", a));
            }
            case "address_book":
                if ("1".equals(act)) {
                    u.contacts.clear();
                    for (String entry : p.getOrDefault("contact_list", "").split(";")) {
                        String[] f = entry.split(",", 2);
                        if (f.length == 2 && !f[0].trim().isEmpty()) u.contacts.put(field(f[0]), field(f[1]));
                    }
                }
                return data.put(m, o("count", u.contacts.size()));
            case "invite_friend": {
                String category = p.getOrDefault("category", "address_book");
                for (String to : need(p, "to").split(",")) if (!to.trim().isEmpty()) u.invited.add(category + ":" + to.trim());
                return data.put(m, 1);
            }
            case "invite_list":
                return inviteList(u, p.getOrDefault("category", "address_book"));
            case "dinner_msg": {
                Vendor v = vendor(p);
                for (User f : friends(u)) message(f, 1, "约饭", u.nickname + "约你去" + v.name + "吃饭", v.id, "");
                return data.put(m, o("sent", friends(u).size()));
            }
            case "crash_msg": {
                JSONArray a = new JSONArray();
                for (JSONObject msg : u.inbox) a.put(msg);
                u.inbox.clear();
                return data.put(m, o("msg", a));
            }
            case "tuangou_list": {
                Vendor v = vendor(p);
                JSONArray a = new JSONArray();
                for (JSONObject t : valid(v.tuan)) {
                    String id = t.getString("id");
                    a.put(o("tuan_id", id, "content", t.optString("content"), "channel", t.optString("channel"),
                            "url", FoodServer.BASE + "/web/tuan?vid=" + v.id + "&id=" + id,
                            "pic", FoodServer.BASE + "/pic/tuan_" + id + ".jpg", "begin_time", t.optString("begin_time"),
                            "expire_time", t.optString("expire_time"), "footnote", t.optString("footnote")));
                }
                return data.put(m, a);
            }
            case "coupon_print": {
                Vendor v = vendor(p);
                JSONArray a = new JSONArray();
                for (JSONObject c : valid(v.coupons)) {
                    String id = c.getString("id");
                    a.put(o("coupon_id", id, "content", c.optString("content"), "channel", c.optString("channel"),
                            "spic", FoodServer.BASE + "/pic/coupon_" + id + "_s.jpg", "lpic", FoodServer.BASE + "/pic/coupon_" + id + ".jpg",
                            "begin_time", c.optString("begin_time"), "expire_time", c.optString("expire_time"),
                            "footnote", c.optString("footnote"), "url", FoodServer.BASE + "/web/coupon?vid=" + v.id + "&id=" + id,
                            "type", c.optString("type")));
                }
                return data.put(m, a);
            }
            case "coupon_sms": {
                String id = need(p, "couponid"), phone = need(p, "phone");
                for (Vendor v : vendors) {
                    for (JSONObject c : valid(v.coupons)) {
                        if (c.getString("id").equals(id)) {
                            smses.add(phone + ": " + c.optString("content"));
                            message(u, 1, "优惠券已发送", v.name + "：" + c.optString("content") + "（" + phone + "）", v.id, id);
                            return data.put(m, 1);
                        }
                    }
                }
                throw new Fail(BAD_PARAM);
            }
            case "picture_report":
                photo(p);
                reports.add("picture " + p.get("sn") + " type " + p.get("type") + ": " + p.getOrDefault("content", "")
                        + " (" + p.getOrDefault("contact", "") + ")");
                return data.put(m, 1);
            case "advice":
                advices.add(need(p, "content") + " | " + p.getOrDefault("client", ""));
                return data.put(m, 1);
            case "guess":
                if ("1".equals(act)) {
                    u.answers.clear();
                    for (String qa : need(p, "qa").split("\\|")) {
                        String[] f = qa.split(":", 2);
                        List<Integer> aids = new ArrayList<>();
                        if (f.length == 2) for (String a : f[1].split(",")) if (!a.trim().isEmpty()) aids.add((int) num(a));
                        if (!Double.isNaN(num(f[0]))) u.answers.put((int) num(f[0]), aids);
                    }
                    return data.put(m, 1);
                }
                return guess(u);
            case "shake_common_types":
                return data.put(m, commonTypes());
            case "getlocation": {
                JSONObject city = nearestCity(lat, lon);
                if (city == null) return data.put("activity", "");
                String desc = city.getString("city");
                double best = 5000;
                for (JSONObject d : objects(city.getJSONArray("districts"))) {
                    double dist = distance(lat, lon, d.getDouble("lat"), d.getDouble("lon"));
                    if (dist < best) {
                        best = dist;
                        desc = city.getString("city") + d.getString("dname");
                    }
                }
                return data.put("activity", "").put("location", o("city", city.getString("city"), "desc", desc));
            }
            case "gettipsad": {
                JSONArray a = new JSONArray();
                for (Vendor v : query(p, 5000, null, null)) if (v.ad) a.put(logoUrl(v));
                return data.put("ad_logo", a);
            }
            case "ads_strategy":
                return data.put("ads_strategy", seed.getJSONArray("ads_strategy"));
            case "release_info": {
                JSONObject r = seed.getJSONObject("release");
                return data.put("version", r.getString("version")).put("version_code", String.valueOf(r.getInt("version_code")))
                        .put("feature", r.getString("feature")).put("url", FoodServer.BASE + "/download/" + r.getString("file"));
            }
            case "count_pid": {
                u.launches++;
                int all = 0;
                for (User x : users.values()) all += x.launches;
                return data.put(m, all);
            }
            default:
                throw new Fail(NO_COMMAND);
        }
    }

    /**
     * The pay order of an offer for sale (m=alipay, coupon_id, order_code from its web page):
     * {"status":1,"message":"","info":{partner, seller, out_trade_no, subject, body, total_fee,
     * content1 (the order text), sign, sign_type}}, the order text signed with this server's own
     * RSA key (SHA1withRSA, Base64, URL-encoded); {"status":0,"message":...} when the offer is
     * unknown or not for sale, or no order code is sent.
     */
    private String alipay(Map<String, String> p) throws JSONException {
        String id = p.getOrDefault("coupon_id", ""), code = p.getOrDefault("order_code", "");
        for (Vendor v : vendors) {
            List<JSONObject> offers = new ArrayList<>(valid(v.coupons));
            offers.addAll(valid(v.tuan));
            for (JSONObject o : offers) {
                if (!o.getString("id").equals(id) || o.optString("price").isEmpty() || code.isEmpty()) continue;
                String order = "partner=\"" + PAY_PARTNER + "\"&seller=\"" + PAY_SELLER + "\"&out_trade_no=\"" + code
                        + "\"&subject=\"" + o.optString("content") + "\"&body=\"" + v.name + "\"&total_fee=\"" + o.getString("price")
                        + "\"&return_url=\"" + webUrl("coupon", v) + "\"";
                try {
                    if (payKey == null) {
                        java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
                        g.initialize(1024);
                        payKey = g.generateKeyPair();
                    }
                    java.security.Signature signer = java.security.Signature.getInstance("SHA1withRSA");
                    signer.initSign(payKey.getPrivate());
                    signer.update(order.getBytes(StandardCharsets.UTF_8));
                    String sign = java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(signer.sign()), "UTF-8");
                    return o("status", 1, "message", "", "info", o("partner", PAY_PARTNER, "seller", PAY_SELLER, "out_trade_no", code,
                            "subject", o.optString("content"), "body", v.name, "total_fee", o.getString("price"),
                            "content1", order, "sign", sign, "sign_type", "RSA")).toString();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return o("status", 0, "message", "该优惠不能购买").toString();
    }

    // ---------------------------------------------------------------- vendors and lists

    /**
     * Vendors around lat/lon within the sent radius (else defRadius; 0 means no limit), filtered
     * by price, cateid, keyword and tags, sorted by "orderby"/"sort": 1 favourites, 2 price up,
     * 3 price down, 4 newest; anything else by distance.
     */
    private List<Vendor> query(Map<String, String> p, double defRadius, String keyword, String tags) throws JSONException {
        double lat = num(p.get("lat")), lon = num(p.get("lon"));
        double radius = radius(p.get("radius"), defRadius);
        int[] price = priceRange(p.get("price"));
        Set<String> cates = new HashSet<>();
        for (String c : p.getOrDefault("cateid", "").split(",")) if (!c.trim().isEmpty() && !"0".equals(c.trim())) cates.add(c.trim());
        List<Vendor> list = new ArrayList<>();
        for (Vendor v : vendors) {
            double d = distance(lat, lon, v.lat, v.lon);
            if (radius > 0 && !Double.isNaN(d) && d > radius) continue;
            if (price != null && (v.price < price[0] || v.price >= price[1])) continue;
            if (!cates.isEmpty() && !cates.contains(v.sub) && !cates.contains(catParent.get(v.sub))) continue;
            if (keyword != null && !keyword.trim().isEmpty() && !matches(v, keyword.trim())) continue;
            if (!tagMatch(v, tags)) continue;
            list.add(v);
        }
        // The nearby list's sort types: 1 distance, 2 bookable first, 3 with offers first, 4 most liked.
        sortByDistance(list, lat, lon);
        String sort = p.getOrDefault("orderby", p.getOrDefault("sort", "0"));
        switch (sort) {
            case "2":
                list.sort(Comparator.comparingInt(v -> v.book ? 0 : 1));
                break;
            case "3": {
                Set<Vendor> offers = new HashSet<>();
                for (Vendor v : list) if (!valid(v.coupons).isEmpty() || !valid(v.tuan).isEmpty()) offers.add(v);
                list.sort(Comparator.comparingInt(v -> offers.contains(v) ? 0 : 1));
                break;
            }
            case "4":
                list.sort(Comparator.comparingInt(v -> -favCount(v)));
                break;
            default:
        }
        return list;
    }

    private static double radius(String value, double def) {
        if (value == null || value.trim().isEmpty()) return def;
        String s = value.trim().toLowerCase(Locale.ROOT);
        double n = num(s.replaceAll("[^0-9.]", ""));
        if (Double.isNaN(n)) return def;
        // The app sends the id of its radius choice, in kilometres (SettingLocationActivity draws id * 1000 m).
        return s.endsWith("m") && !s.endsWith("km") || s.contains("米") && !s.contains("公里") ? n : n * 1000;
    }

    private int[] priceRange(String id) throws JSONException {
        if (id == null) return null;
        for (JSONObject pr : objects(seed.getJSONArray("prices"))) {
            if (pr.getString("id").equals(id) && pr.has("min")) return new int[] {pr.getInt("min"), pr.getInt("max")};
        }
        return null;
    }

    private int priceOf(String value) throws JSONException {
        int[] range = priceRange(value);
        if (range != null) return range[1] >= 100000 ? range[0] + 50 : (range[0] + range[1]) / 2;
        double n = num(value.replaceAll("[^0-9.]", ""));
        return Double.isNaN(n) ? 0 : (int) n;
    }

    private String priceId(int price) throws JSONException {
        for (JSONObject pr : objects(seed.getJSONArray("prices"))) {
            if (pr.has("min") && price >= pr.getInt("min") && price < pr.getInt("max")) return pr.getString("id");
        }
        return "0";
    }

    private boolean matches(Vendor v, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        StringBuilder text = new StringBuilder().append(v.name).append(' ').append(catName(v.sub)).append(' ')
                .append(catName(catParent.get(v.sub))).append(' ').append(v.addr).append(' ').append(v.city)
                .append(' ').append(v.kw);
        for (String d : v.dishes) text.append(' ').append(d);
        return text.toString().toLowerCase(Locale.ROOT).contains(k);
    }

    /** tags: comma list of category ids or words; "999", "0" and "" mean all. */
    private boolean tagMatch(Vendor v, String tags) {
        if (tags == null) return true;
        boolean any = false;
        for (String t : tags.split(",")) {
            t = t.trim();
            if (t.isEmpty() || t.equals("0") || t.equals("999")) continue;
            any = true;
            if (t.equals(v.sub) || t.equals(catParent.get(v.sub)) || (!catNames.containsKey(t) && matches(v, t))) return true;
            for (Photo ph : photosOf(v)) if (ph.tags.contains(t)) return true;
        }
        return !any;
    }

    private void sortByDistance(List<Vendor> list, double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return;
        list.sort(Comparator.comparingDouble(v -> distance(lat, lon, v.lat, v.lon)));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = (int) num(p.getOrDefault("pagesize", "10"));
        if (size <= 0) size = 10;
        int page = Math.max(0, (int) num(p.getOrDefault("p", "0")));
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Vendor find(String id) {
        for (Vendor v : vendors) if (v.id.equals(id)) return v;
        return null;
    }

    private Vendor vendor(Map<String, String> p) throws Fail {
        Vendor v = find(p.getOrDefault("vid", ""));
        if (v == null) throw new Fail(p.containsKey("vid") ? NO_VENDOR : BAD_PARAM);
        return v;
    }

    private Photo photo(Map<String, String> p) throws Fail {
        Photo ph = photos.get(p.getOrDefault("sn", ""));
        if (ph == null) throw new Fail(NO_PHOTO);
        return ph;
    }

    private int nextVendorId() {
        int max = 0;
        for (Vendor v : vendors) max = Math.max(max, (int) num(v.id));
        return max + 1;
    }

    private void addVendor(Vendor v, User u) throws JSONException, Fail {
        if (Double.isNaN(v.lat) || Double.isNaN(v.lon)) throw new Fail(BAD_PARAM);
        JSONObject city = nearestCity(v.lat, v.lon);
        v.city = city == null ? "" : city.getString("city");
        v.addedBy = u.uuid;
        v.hours = "";
        v.traffic = "";
        v.story = "";
        vendors.add(v);
    }

    private int favCount(Vendor v) {
        int n = 0;
        for (User u : users.values()) if (u.favs.containsKey(v.id)) n++;
        return n;
    }

    private List<Photo> photosOf(Vendor v) {
        List<Photo> list = new ArrayList<>();
        for (Photo ph : photos.values()) if (ph.vid.equals(v.id)) list.add(0, ph);
        return list;
    }

    private static List<Post> postsOf(List<Post> posts, String vid) {
        List<Post> list = new ArrayList<>();
        for (Post x : posts) if (x.vid.equals(vid)) list.add(0, x);
        return list;
    }

    private List<Vendor> sameTag(Vendor v) {
        List<Vendor> list = new ArrayList<>();
        for (Vendor w : vendors) {
            if (w != v && w.city.equals(v.city) && !v.sub.isEmpty()
                    && (w.sub.equals(v.sub) || String.valueOf(catParent.get(w.sub)).equals(catParent.get(v.sub)))) {
                list.add(w);
            }
        }
        return list;
    }

    private boolean hasDish(Vendor v, String dish) {
        for (String d : v.dishes) if (d.contains(dish) || dish.contains(d)) return true;
        return false;
    }

    /** Dish names of a vendor, most mentioned (photos, menus) first. */
    private List<String> hotDishes(Vendor v) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String d : v.dishes) count.put(d, 0);
        for (Photo ph : photosOf(v)) count.computeIfPresent(ph.dname, (k, n) -> n + 1);
        for (Post menu : postsOf(menus, v.id)) for (String d : v.dishes) if (menu.text.contains(d)) count.merge(d, 1, Integer::sum);
        List<String> list = new ArrayList<>(count.keySet());
        list.sort(Comparator.comparingInt(d -> -count.get(d)));
        return list;
    }

    private List<JSONObject> valid(JSONArray offers) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        String now = now();
        for (JSONObject o : objects(offers)) {
            if (o.optString("begin_time").compareTo(now) <= 0 && o.optString("expire_time").compareTo(now) >= 0) list.add(o);
        }
        return list;
    }

    private JSONArray details(List<Vendor> list, User u, double lat, double lon) throws JSONException {
        JSONArray a = new JSONArray();
        for (Vendor v : list) a.put(detail(v, u, lat, lon));
        return a;
    }

    /** The vendor as JsonModelParser.parseShopDetail reads it. */
    private JSONObject detail(Vendor v, User u, double lat, double lon) throws JSONException {
        List<String> hot = hotDishes(v);
        JSONObject o = o("uid", v.id, "name", v.name, "short_address", v.addr, "subcate_name", catName(v.sub),
                "tel_phone", v.tel, "dnames", String.join(",", v.dishes), "traffic", v.traffic,
                "owner", v.owner == null ? 0 : 1, "fav_sum", favCount(v), "pic_sum", photosOf(v).size(),
                "recommend_desc", hot.isEmpty() ? "" : "推荐：" + hot.get(0), "tsame", sameTag(v).isEmpty() ? 0 : 1,
                "location", location(v), "coupon", valid(v.coupons).size(), "tuangou", valid(v.tuan).size(),
                "is_end", 0, "vstory", o("content", v.story, "keyword", v.kw),
                "dishs_menu_hot", new JSONArray(hot.subList(0, Math.min(3, hot.size()))),
                "avg_price", o("type", (int) num(priceId(v.price)), "content", v.price > 0 ? "人均¥" + v.price : "",
                        "url", PRICE_ICON, "num", (int) num(priceId(v.price))));
        double d = distance(lat, lon, v.lat, v.lon);
        if (!Double.isNaN(d)) o.put("distance", (int) d);
        Object[] fav = u.favs.get(v.id);
        o.put("type", fav == null ? 0 : fav[0]);
        if (fav != null) o.put("favorite_time", fav[1]);
        if (v.slogan != null) o.put("slogan", v.slogan);
        JSONArray menuArray = new JSONArray();
        for (Post menu : postsOf(menus, v.id)) {
            User w = user(menu.uuid);
            int owner = menu.uuid.equals(v.owner) ? 1 : 0;
            menuArray.put(o("menuid", menu.id, "uuid", w.uuid, "uname", w.nickname, "avatar_url", avatar(w),
                    "love", menu.lovers.size(), "iflove", menu.lovers.contains(u.uuid) ? 1 : 0,
                    "ifrecommend", owner, "dishmenu", menu.text, "utype", owner));
        }
        o.put("dishs_menu", menuArray);
        JSONArray tips = new JSONArray();
        if (!v.hours.isEmpty()) tips.put(o("type", 1, "url", "", "content", "营业时间 " + v.hours, "keyword", new JSONArray()));
        JSONArray offers = new JSONArray();
        for (JSONObject c : valid(v.coupons)) {
            offers.put(o("type", 1, "url", FoodServer.BASE + "/web/coupon?vid=" + v.id + "&id=" + c.getString("id"),
                    "content", c.optString("content"), "keyword", new JSONArray()));
        }
        if (offers.length() > 0) tips.put(o("type", 2, "url", "", "content", "优惠", "keyword", new JSONArray(), "list", offers));
        o.put("vtips", tips);
        JSONArray icons = new JSONArray();
        if (favCount(v) >= 2) icons.put(icon("hot", "人气店", v));
        if (photosOf(v).size() >= 2) icons.put(icon("pic", "多图", v));
        if (valid(v.tuan).size() > 0) icons.put(icon("tuan", "团购", v));
        if (v.book) icons.put(icon("seat", "订座", v));
        if (v.addedBy != null) icons.put(icon("new", "新店", v));
        o.put("icons", icons);
        if (v.book) {
            o.put("sender", new JSONArray().put(o("type", "bookseat", "url_title", "在线订座",
                    "url", webUrl("sender", v), "logo", logoUrl(v), "name", v.name, "phone", v.tel)));
            o.put("bookseat", o("title", "在线订座", "content", v.name + "可在线订座", "footer", "电话 " + v.tel,
                    "url", webUrl("bookseat", v), "keyword", new JSONArray().put("订座")));
        }
        return o;
    }

    private JSONObject icon(String kind, String name, Vendor v) throws JSONException {
        String pic = FoodServer.BASE + "/pic/icon_" + kind;
        // surl/burl: the small and big pictures the app loads; spng/bpng: the names of bundled
        // drawables it shows while they load (none here).
        return o("ratio", 1, "surl", pic + "_s.png", "sname", name, "spng", "icon_" + kind,
                "burl", pic + "_b.png", "bname", name, "bpng", "icon_" + kind + "_b");
    }

    private JSONObject location(Vendor v) throws JSONException {
        return o("lat", v.lat, "lon", v.lon, "desc", v.city + v.addr);
    }

    private String distanceText(Vendor v, double lat, double lon) {
        double d = distance(lat, lon, v.lat, v.lon);
        if (Double.isNaN(d)) return "";
        return d < 1000 ? (int) d + "米" : String.format(Locale.ROOT, "%.1f公里", d / 1000);
    }

    /** shake_top: "0" lists the boards; "1" favourites, "2" dishes, "3" vendors of a dish, "4" newest, "5" cheapest. */
    private JSONArray top(Map<String, String> p, User u, double lat, double lon) throws JSONException, Fail {
        String category = p.getOrDefault("category", "");
        JSONObject city = nearestCity(lat, lon);
        String cityName = city == null ? "" : city.getString("city"), cityId = city == null ? "" : city.getString("city_id");
        Map<String, String> near = new HashMap<>(p);
        near.put("radius", "10");
        near.remove("orderby");
        near.remove("sort");
        JSONArray a = new JSONArray();
        switch (category) {
            case "0": {
                String[][] boards = {{"人气榜", "1", "1", "1"}, {"招牌菜榜", "2", "2", "0"}, {"新店榜", "1", "4", "0"}, {"实惠榜", "1", "5", "0"}};
                for (String[] b : boards) {
                    a.put(o("title", cityName + b[0], "type", b[1], "city", cityName, "city_id", cityId, "category", b[2], "hot", b[3]));
                }
                return a;
            }
            case "2": {
                Map<String, Integer> count = new LinkedHashMap<>();
                for (Vendor v : query(near, 10000, null, null)) {
                    for (String d : v.dishes) count.merge(d, 1, Integer::sum);
                    for (Photo ph : photosOf(v)) count.computeIfPresent(ph.dname, (k, n) -> n + 1);
                }
                List<String> dishes = new ArrayList<>(count.keySet());
                dishes.sort(Comparator.comparingInt(d -> -count.get(d)));
                for (String d : page(dishes, p)) a.put(o("city", cityName, "city_id", cityId, "name", d, "cname", count.get(d) + "家"));
                return a;
            }
            case "1":
            case "3":
            case "4":
            case "5": {
                List<Vendor> list = query(near, 10000, null, null);
                String dish = p.getOrDefault("dish", "");
                if (category.equals("3") && !dish.isEmpty()) list.removeIf(v -> !hasDish(v, dish));
                if (category.equals("4")) list.sort(Comparator.comparingInt(v -> -(int) num(v.id)));
                else if (category.equals("5")) list.sort(Comparator.comparingInt(v -> v.price));
                else list.sort(Comparator.comparingInt(v -> -favCount(v) - photosOf(v).size()));
                return details(page(list, p), u, lat, lon);
            }
            default:
                throw new Fail(BAD_PARAM);
        }
    }

    private JSONObject dishLocation(double lat, double lon) throws JSONException, Fail {
        JSONObject city = nearestCity(lat, lon);
        if (city == null) throw new Fail(BAD_PARAM);
        JSONArray a = new JSONArray();
        JSONArray dishes = city.getJSONArray("dishes");
        for (int i = 0; i < dishes.length(); i++) {
            int n = 0;
            for (Vendor v : vendors) if (v.city.equals(city.getString("city")) && hasDish(v, dishes.getString(i))) n++;
            a.put(o("city", city.getString("city"), "city_id", city.getString("city_id"), "name", dishes.getString(i),
                    "cname", n + "家"));
        }
        return o("dishes", a, "title", o("content", city.getString("city") + "特色菜", "keyword", dishes.optString(0)));
    }

    private JSONArray suggestions(String keyword, String city) {
        if (keyword.isEmpty()) return new JSONArray();
        String k = keyword.toLowerCase(Locale.ROOT);
        Set<String> terms = new LinkedHashSet<>();
        for (Vendor v : vendors) {
            if (city != null && !city.isEmpty() && !v.city.equals(city)) continue;
            if (v.name.toLowerCase(Locale.ROOT).contains(k)) terms.add(v.name);
            for (String d : v.dishes) if (d.toLowerCase(Locale.ROOT).contains(k)) terms.add(d);
            if (catName(v.sub).contains(keyword)) terms.add(catName(v.sub));
        }
        List<Object[]> rows = new ArrayList<>();
        for (String t : terms) {
            int n = 0;
            for (Vendor v : vendors) if ((city == null || city.isEmpty() || v.city.equals(city)) && matches(v, t)) n++;
            rows.add(new Object[] {t, n});
        }
        rows.sort(Comparator.comparingInt(r -> -(Integer) r[1]));
        JSONArray a = new JSONArray();
        for (Object[] r : rows.subList(0, Math.min(10, rows.size()))) {
            try {
                a.put(o("name", r[0], "v_count", String.valueOf(r[1])));
            } catch (JSONException ignored) {
                // keys are fixed strings
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- photos, posts, users

    private Photo newPhoto(User u, Map<String, byte[]> files, String category) throws Fail {
        byte[] bytes = files.get("photo");
        if (bytes == null || bytes.length == 0) throw new Fail(NO_FILE);
        Photo ph = new Photo();
        ph.sn = "u" + (serial++);
        ph.uuid = u.uuid;
        ph.time = now();
        ph.bytes = bytes;
        ph.category = category;
        photos.put(ph.sn, ph);
        return ph;
    }

    /** The photo as JsonModelParser.parsePhoto reads it. */
    private JSONObject photo(Photo ph, User u) throws JSONException {
        User w = user(ph.uuid);
        Vendor v = find(ph.vid);
        JSONObject o = o("id", ph.sn, "uuid", ph.uuid, "vendor_id", ph.vid, "pic_sn", ph.sn, "pic_url", picUrl(ph.sn, true),
                "dname", ph.dname, "tags", ph.tags, "love", ph.lovers.size(), "iflove", ph.lovers.containsKey(u.uuid) ? 1 : 0,
                "commit_time", ph.time, "user_name", w.nickname, "avatar_url", avatar(w), "vendor_name", v == null ? "" : v.name,
                "latitude", v == null ? 0 : v.lat, "longitude", v == null ? 0 : v.lon, "source", ph.bytes == null ? "seed" : "upload",
                "src_url", picUrl(ph.sn, false), "type", ph.category);
        if (ph.lovers.containsKey(u.uuid)) o.put("favorite_time", ph.lovers.get(u.uuid));
        return o;
    }

    private JSONObject reply(Post c, Vendor v) throws JSONException {
        User w = user(c.uuid);
        int count = 0;
        for (Post x : comments) if (x.vid.equals(v.id) && x.uuid.equals(c.uuid)) count++;
        return o("id", c.id, "uuid", c.uuid, "vendor_id", c.vid, "remark", c.text, "user_name", w.nickname,
                "avatar_url", avatar(w), "commit_time", c.time, "count", count, "ftype", c.ftype,
                "utype", c.uuid.equals(v.owner) ? 1 : 0);
    }

    /** Comments and vendor photos, newest first, as JsonModelParser.parseComment reads them; uuid null means everyone's. */
    private List<JSONObject> feed(String uuid) throws JSONException {
        List<Object[]> events = new ArrayList<>();
        for (Post c : comments) if (uuid == null || c.uuid.equals(uuid)) events.add(new Object[] {c.time, c});
        for (Photo ph : photos.values()) {
            if (!ph.vid.isEmpty() && (uuid == null || ph.uuid.equals(uuid))) events.add(new Object[] {ph.time, ph});
        }
        events.sort(Comparator.comparing((Object[] e) -> (String) e[0]).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (Object[] e : events) {
            Photo ph = e[1] instanceof Photo ? (Photo) e[1] : null;
            Post c = e[1] instanceof Post ? (Post) e[1] : null;
            Vendor v = find(ph != null ? ph.vid : c.vid);
            if (v == null) continue;
            User w = user(ph != null ? ph.uuid : c.uuid);
            JSONArray tags = new JSONArray(), pictures = new JSONArray();
            if (ph != null) {
                for (String t : ph.tags.split(",")) if (!t.trim().isEmpty()) tags.put(t.trim());
                pictures.put(photo(ph, w));
            }
            list.add(o("avatar", avatar(w), "nickname", w.nickname, "uuid", w.uuid,
                    "content", ph != null ? "晒了" + (ph.dname.isEmpty() ? "照片" : ph.dname) : c.text, "commit_time", e[0],
                    "lat", v.lat, "lon", v.lon, "desc", v.city + v.addr,
                    "title", o("content", v.name, "keyword", catName(v.sub), "vid", v.id), "url", webUrl("vendor", v),
                    "cmmt_tags", tags, "pictures", pictures));
        }
        return list;
    }

    User user(String uuid) {
        User u = users.get(uuid);
        if (u == null) {
            u = new User();
            u.uuid = uuid;
            u.nickname = "食客" + (uuid.length() > 4 ? uuid.substring(uuid.length() - 4) : uuid);
            users.put(uuid, u);
        }
        return u;
    }

    private JSONObject account(User u) throws JSONException {
        return o("uuid", u.uuid, "phone", u.phone, "nickname", u.nickname, "avatar_url", avatar(u));
    }

    private static String avatar(User u) {
        return u.avatar != null ? u.avatar : FoodServer.BASE + "/pic/avatar_" + safe(u.uuid) + ".png";
    }

    private List<User> friends(User u) {
        List<User> list = new ArrayList<>();
        for (User f : users.values()) {
            if (f == u || f.phone.isEmpty()) continue;
            if (u.contacts.containsKey(f.phone) || (!u.phone.isEmpty() && f.contacts.containsKey(u.phone))) list.add(f);
        }
        return list;
    }

    private void message(User to, int type, String title, String content, String value, String value2) throws JSONException {
        to.inbox.add(o("type", type, "number", to.inbox.size() + 1, "title", title, "content", content,
                "value", value, "value2", value2, "value3", ""));
    }

    private void notifyOwner(Vendor v, User from, String text) throws JSONException {
        if (v.owner != null && !v.owner.equals(from.uuid)) message(user(v.owner), 1, v.name, from.nickname + text, v.id, "");
    }

    private static int shareFlags(Map<String, String> p) {
        return ("1".equals(p.get("share_weibo")) ? 1 : 0) | ("1".equals(p.get("share_qq")) ? 2 : 0);
    }

    /** shake_share_3rd, read by JsonModelParser.parseAwardResult from data.result. */
    private JSONObject share(Map<String, String> p, Map<String, byte[]> files, User u) throws JSONException, Fail {
        String type = p.getOrDefault("authtype", "");
        String label = "qq".equals(type) ? "腾讯微博" : "新浪微博";
        if (!u.auths.containsKey(type)) {
            return o("result", 0, "title", "分享失败", "content", "请先绑定" + label, "is_award", 0, "award_url", "");
        }
        String what;
        switch (p.getOrDefault("category", "")) {
            case "2": {
                Vendor v = vendor(p);
                v.shares++;
                what = "商家" + v.name;
                break;
            }
            case "3": {
                Photo ph = photos.get(p.containsKey("sn") ? p.get("sn") : u.pids.getOrDefault(p.getOrDefault("pid", ""), ""));
                if (ph == null) throw new Fail(NO_PHOTO);
                what = "照片" + ph.dname;
                break;
            }
            case "4": {
                Photo ph = newPhoto(u, files, "4");
                ph.tags = p.getOrDefault("content", "");
                what = "照片";
                break;
            }
            case "5": {
                Vendor v = vendor(p);
                what = v.name + "的菜单";
                break;
            }
            default:
                throw new Fail(BAD_PARAM);
        }
        return o("result", 1, "title", "分享成功", "content", what + "已分享到" + label, "is_award", 0, "award_url", "");
    }

    private JSONObject shaker(User u, double lat, double lon) throws JSONException {
        int discovery = 0, seats = 0, cash = 0;
        for (Vendor v : vendors) {
            double d = distance(lat, lon, v.lat, v.lon);
            if (Double.isNaN(d) || d > 5000) continue;
            if (v.addedBy != null && !v.addedBy.equals(u.uuid)) discovery++;
            if (v.book) seats++;
            for (JSONObject c : valid(v.coupons)) if ("cash".equals(c.optString("type"))) cash++;
        }
        int shakers = 0;
        for (User x : users.values()) if (x.shakes > 0) shakers++;
        return o("icon_tips", "", "shaker_times", "已有" + shakers + "位摇友摇过", "msg_count", u.inbox.size(),
                "discovery", discovery, "recommend", 0, "setting", 0, "new_friends", friends(u).size(),
                "holiday_flag", "0", "sct_md5", md5(commonTypes().toString()), "holiday_tag_code", "",
                "holiday_tag_name", "", "vid", "", "is_dish", 0, "dish_tag", "", "cash_coupons", cash,
                "msg_center", u.inbox.size(), "reserve_seat", seats, "collect_shops", u.favs.size());
    }

    /** shake_card, as JsonModelParser.parseUserProfile reads it from "data". */
    private JSONObject profile(User w, User viewer, Map<String, String> p) throws JSONException {
        int photoCount = 0, commentCount = 0;
        for (Photo ph : photos.values()) if (ph.uuid.equals(w.uuid) && !"5".equals(ph.category)) photoCount++;
        for (Post c : comments) if (c.uuid.equals(w.uuid)) commentCount++;
        int points = photoCount * 2 + commentCount + w.favs.size();
        JSONObject grade = null, next = null;
        for (JSONObject g : objects(seed.getJSONArray("grades"))) {
            if (g.getInt("points") <= points) grade = g;
            else if (next == null) next = g;
        }
        Set<String> provs = new LinkedHashSet<>();
        JSONArray map = new JSONArray();
        Set<String> places = new LinkedHashSet<>(w.favs.keySet());
        for (Photo ph : photos.values()) if (ph.uuid.equals(w.uuid) && !ph.vid.isEmpty()) places.add(ph.vid);
        for (String vid : places) {
            Vendor v = find(vid);
            if (v == null) continue;
            if (!v.city.isEmpty()) provs.add(v.city);
            map.put(o("lat", String.valueOf(v.lat), "lon", String.valueOf(v.lon), "vendor_id", v.id));
        }
        String[] weibo = w.auths.get("weibo"), qq = w.auths.get("qq");
        JSONArray wall = new JSONArray();
        for (JSONObject item : page(feed(w.uuid), p)) wall.put(item);
        return o("name", w.nickname, "avatar_sn", avatar(w), "grade", String.valueOf(grade.getInt("id")),
                "grade_name", grade.getString("name"), "fav_vendors", String.valueOf(w.favs.size()),
                "share_photos", String.valueOf(photoCount), "weibo", weibo == null ? "" : weibo[1],
                "levelup_name", next == null ? "" : next.getString("name"),
                "levelup_id", next == null ? "" : String.valueOf(next.getInt("id")),
                "tips", next == null ? "已是最高等级" : "再得" + (next.getInt("points") - points) + "分升级为" + next.getString("name"),
                "qq_nick", qq == null ? "" : qq[1], "provs", new JSONArray(provs), "provs_map", map, "shake_wall", wall);
    }

    private JSONObject inviteList(User u, String category) throws JSONException {
        JSONArray joined = new JSONArray(), invite = new JSONArray();
        if ("weibo".equals(category) || "qq".equals(category)) {
            for (User f : users.values()) {
                if (f != u && f.auths.containsKey(category)) {
                    joined.put(o("avatar", avatar(f), "name", f.nickname, "status", "2", "uid", f.uuid));
                } else if (f != u && !f.phone.isEmpty() && !u.invited.contains(category + ":" + f.nickname)) {
                    // the other accounts stand for the user's friends on that platform, not yet here
                    invite.put(o("avatar", avatar(f), "name", f.nickname, "status", "0", "uid", f.nickname));
                }
            }
            for (String entry : u.invited) {
                if (entry.startsWith(category + ":")) {
                    invite.put(o("avatar", "", "name", entry.substring(category.length() + 1), "status", "1",
                            "uid", entry.substring(category.length() + 1)));
                }
            }
        } else {
            for (Map.Entry<String, String> c : u.contacts.entrySet()) {
                User f = null;
                for (User x : users.values()) if (x != u && x.phone.equals(c.getKey())) f = x;
                if (f != null) {
                    joined.put(o("avatar", avatar(f), "name", c.getValue(), "status", "2", "uid", f.uuid));
                } else {
                    boolean asked = u.invited.contains("address_book:" + c.getKey());
                    invite.put(o("avatar", "", "name", c.getValue(), "status", asked ? "1" : "0", "uid", c.getKey()));
                }
            }
        }
        return o("join_list", joined, "invite_list", invite);
    }

    private JSONObject guess(User u) throws JSONException {
        JSONArray qas = new JSONArray();
        JSONArray mine = new JSONArray(); // one entry per question, in order (no aids where unanswered)
        for (JSONObject q : objects(seed.getJSONArray("questions"))) {
            JSONArray answers = new JSONArray();
            int sort = 1;
            for (JSONObject a : objects(q.getJSONArray("answers"))) {
                answers.put(o("aid", a.getInt("aid"), "name", a.getString("name"), "sort", sort++));
            }
            qas.put(o("qid", q.getInt("qid"), "name", q.getString("name"), "sort", q.getInt("qid"), "answers", answers));
            List<Integer> aids = u.answers.get(q.getInt("qid"));
            mine.put(o("qid", q.getInt("qid"), "aids", new JSONArray(aids == null ? new ArrayList<Integer>() : aids)));
        }
        return o("qas", qas, "my_qa", mine);
    }

    /** shake_common_types: the lists the app's settings, filters and city pickers offer. */
    private JSONObject commonTypes() throws JSONException {
        JSONArray cuisines = new JSONArray().put(o("id", "0", "name", "不限菜系"));
        JSONArray categories = seed.getJSONArray("categories");
        for (JSONObject c : objects(categories)) for (JSONObject s : objects(c.getJSONArray("subs"))) cuisines.put(s);
        JSONArray cities = new JSONArray();
        for (JSONObject c : objects(seed.getJSONArray("cities"))) {
            JSONArray hot = new JSONArray();
            JSONArray names = c.getJSONArray("hot");
            for (JSONObject d : objects(c.getJSONArray("districts"))) {
                for (int i = 0; i < names.length(); i++) if (names.getString(i).equals(d.getString("dname"))) hot.put(d);
            }
            cities.put(o("city", c.getString("city"), "cname", c.getString("city"), "city_id", c.getString("city_id"),
                    "city_py", c.getString("city_py"), "lat", c.getDouble("lat"), "lon", c.getDouble("lon"),
                    "districts", c.getJSONArray("districts"), "hot_districts", hot));
        }
        JSONArray tags = new JSONArray();
        for (JSONObject c : objects(categories)) tags.put(o("id", c.getString("id"), "name", c.getString("name")));
        JSONArray prices = new JSONArray();
        for (JSONObject pr : objects(seed.getJSONArray("prices"))) prices.put(o("id", pr.getString("id"), "name", pr.getString("name")));
        return o("categories", categories, "cuisines", cuisines, "prices", prices, "radius", seed.getJSONArray("radius"),
                "cities", cities, "search_tags", tags, "tags", seed.getJSONArray("tags"));
    }

    // ---------------------------------------------------------------- pictures and pages

    private static String picUrl(String sn, boolean small) {
        return FoodServer.BASE + "/pic/" + sn + (small ? "_s" : "") + ".jpg";
    }

    private static String logoUrl(Vendor v) {
        return FoodServer.BASE + "/pic/logo_" + v.id + ".png";
    }

    private static String webUrl(String page, Vendor v) {
        return FoodServer.BASE + "/web/" + page + "?vid=" + v.id;
    }

    private static String baseName(String file) {
        String base = file.replaceAll("\\.(jpg|png)$", "");
        return base.endsWith("_s") || base.endsWith("_b") ? base.substring(0, base.length() - 2) : base;
    }

    /** The bytes of an uploaded photo, by file name. */
    byte[] uploaded(String file) {
        Photo ph = photos.get(baseName(file));
        return ph == null ? null : ph.bytes;
    }

    /** Whether a picture name belongs to something held here (a seeded photo, user, vendor, offer or badge). */
    boolean knownImage(String file) {
        String base = baseName(file);
        if (photos.containsKey(base)) return true;
        if (base.startsWith("avatar_")) {
            for (String id : users.keySet()) if (safe(id).equals(base.substring(7))) return true;
            return false;
        }
        if (base.startsWith("logo_")) return find(base.substring(5)) != null;
        return base.matches("(icon|coupon|tuan)_[A-Za-z0-9]+");
    }

    /** The web pages the app opens from links it got here (vendor, picture, offers, booking) and plain pages. */
    String page(String name, Map<String, String> p) throws JSONException {
        Vendor v = find(p.getOrDefault("vid", ""));
        StringBuilder body = new StringBuilder();
        String title;
        if (v != null) {
            title = v.name;
            body.append("<p>").append(esc(catName(v.sub))).append(" · 人均¥").append(v.price).append("</p>")
                    .append("<p>").append(esc(v.city + v.addr)).append("</p><p>电话 ").append(esc(v.tel)).append("</p>");
            if (name.equals("picture") && photos.containsKey(p.getOrDefault("sn", ""))) {
                Photo ph = photos.get(p.get("sn"));
                body.append("<p><img src=\"").append(picUrl(ph.sn, false)).append("\"/></p><p>").append(esc(ph.dname)).append("</p>");
            }
            List<JSONObject> offers = new ArrayList<>(valid(v.coupons));
            offers.addAll(valid(v.tuan));
            for (JSONObject o : offers) {
                if (o.getString("id").equals(p.get("id"))) {
                    body.append("<h2>").append(esc(o.optString("content"))).append("</h2><p>").append(esc(o.optString("footnote")))
                            .append("</p><p>有效期至 ").append(esc(o.optString("expire_time"))).append("</p>");
                    if (!o.optString("price").isEmpty()) body.append("<p><a href=\"laiyaoyao://alipay?coupon_id=").append(esc(o.getString("id")))
                            .append("&amp;order_code=o").append(serial++).append("\">购买 ¥").append(esc(o.getString("price"))).append("</a></p>");
                }
            }
            if (name.equals("bookseat") || name.equals("sender")) body.append("<p>订座请致电 ").append(esc(v.tel)).append("</p>");
            body.append("<p>").append(esc(String.join("、", v.dishes))).append("</p>");
        } else {
            title = "摇摇美食";
            body.append("<p>").append(esc(name)).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- small helpers

    private String catName(String id) {
        return id == null ? "" : catNames.getOrDefault(id, "");
    }

    private JSONObject nearestCity(double lat, double lon) throws JSONException {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        JSONObject best = null;
        double bestDistance = 200000;
        for (JSONObject c : objects(seed.getJSONArray("cities"))) {
            double d = distance(lat, lon, c.getDouble("lat"), c.getDouble("lon"));
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    /** Haversine metres; NaN when a coordinate is missing. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        if (Double.isNaN(lat1) || Double.isNaN(lon1)) return Double.NaN;
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double num(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String need(Map<String, String> p, String key) throws Fail {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(BAD_PARAM);
        return v;
    }

    private static String field(String s) {
        s = s.trim();
        try {
            return s.contains("%") ? URLDecoder.decode(s, "UTF-8") : s;
        } catch (Exception e) {
            return s;
        }
    }

    private static String safe(String s) {
        return s.replaceAll("[^A-Za-z0-9-]", "_");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static List<JSONObject> objects(JSONArray a) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private static JSONObject o(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.put((String) kv[i], v instanceof Collection ? new JSONArray((Collection<?>) v) : v);
        }
        return o;
    }
}
