/*
 * Turns org.json objects from server responses into the app's model objects, with one static
 * method per response shape that copies fixed JSON keys onto setters or fields. Most methods build
 * the model inside a try block, print the stack trace on any exception and return null, so callers
 * get either a fully built object or null. The larger parsers, such as parseShopDetail,
 * parseUserProfile, parseComment and parseCityGroup, hand nested objects and arrays to smaller
 * parsers like parseLocation, parsePhoto, parseDishMenu, parseVTip, parseSender and parseIcon. The
 * class holds no state, so its methods can be called in any order and from any thread. Missing
 * keys fall back to the org.json defaults: "" for optString, 0 for optInt and NaN for optDouble.
 */
package com.beldavio.food.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonModelParser {
    /**
     * Builds release info from a version object. version_code is read as a string and then parsed,
     * so a missing value (optString gives "") or a non-numeric one throws NumberFormatException
     * and the method returns null. For example, "42" gives code 42, while "4.2" yields null.
     */
    public static com.beldavio.food.model.ApiResult parseReleaseInfo(JSONObject result) {
        com.beldavio.food.model.ApiResult versionBean = null;
        try {
            versionBean = new com.beldavio.food.model.ApiResult();
            versionBean.name = result.optString("version");
            versionBean.code = Integer.parseInt(result.optString("version_code"));
            versionBean.msg = result.optString("feature");
            versionBean.url = result.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
            versionBean = null;
        }
        return versionBean;
    }

    /**
     * Creates a Consent locally, with no JSON. Only mode and rule are set, and flag and status are
     * set to empty strings, so the object has the same fields that parseUserInfo fills from a
     * server object.
     */
    public static com.beldavio.food.model.Consent createUserInfo(String mode, String rule) {
        com.beldavio.food.model.Consent user = new com.beldavio.food.model.Consent();
        user.setFlag("");
        user.setMode(mode);
        user.setRule(rule);
        user.setStatus("");
        return user;
    }

    /**
     * Parses one comment entry, and a null argument returns null. Unlike most parsers here, it
     * reads the scalar keys with getString. If any of avatar, nickname, uuid, content, commit_time
     * or url is missing, getString throws and the whole item becomes null.
     */
    public static com.beldavio.food.model.Venue parseComment(JSONObject result) {
        com.beldavio.food.model.Venue item = null;
        try {
            if (result != null) {
                item = new com.beldavio.food.model.Venue();
                item.setTitle(result.getString("avatar"));
                item.setBrand(result.getString("nickname"));
                item.setCategory(result.getString("uuid"));
                item.setAddress(result.getString("content"));
                item.setPhone(result.getString("commit_time"));
                // parseLocation is given the comment object itself, so lat, lon and desc are read
                // from the same level as the other keys, not from a nested object.
                item.setLocation(parseLocation(result));
                // optJSONObject returns null when title is absent or is not an object.
                // parseShopStory then returns null, and the owner is set to null.
                item.setOwner(parseShopStory(result.optJSONObject("title")));
                item.setSummary(result.getString("url"));
                JSONArray tagArray = result.optJSONArray("cmmt_tags");
                // When cmmt_tags is absent, setImages is never called. An empty array still sets
                // an empty list.
                if (tagArray != null) {
                    ArrayList tagList = new ArrayList();
                    int i = 0;
                    while (i < tagArray.length()) {
                        tagList.add(tagArray.optString(i));
                        i += 1;
                    }
                    item.setImages(tagList);
                }
                JSONArray vtipsArray = result.optJSONArray("pictures");
                if (vtipsArray != null) {
                    ArrayList photoList = new ArrayList();
                    int m = 0;
                    while (m < vtipsArray.length()) {
                        // getJSONObject throws on an element that is not an object, and that throw
                        // discards the whole comment. parsePhoto returns null on its own failures,
                        // and those nulls are kept in the list.
                        photoList.add(parsePhoto(vtipsArray.getJSONObject(m)));
                        m += 1;
                    }
                    item.setTags(photoList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Maps a filter object onto ClientInfo, and a null argument returns null. Because every key is
     * read with optString, a missing key becomes an empty string instead of an error.
     */
    public static com.beldavio.food.model.ClientInfo parseShopFilter(JSONObject result) {
        com.beldavio.food.model.ClientInfo clientInfo = null;
        try {
            if (result != null) {
                clientInfo = new com.beldavio.food.model.ClientInfo();
                clientInfo.setAppVersion(result.optString("title"));
                clientInfo.setOsVersion(result.optString("type"));
                clientInfo.setChannel(result.optString("city"));
                clientInfo.setModel(result.optString("city_id"));
                clientInfo.setToken(result.optString("category"));
                clientInfo.setDeviceId(result.optString("hot"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            clientInfo = null;
        }
        return clientInfo;
    }

    /**
     * Builds a Food from a shop list entry. A null argument throws inside the try, so the method
     * returns null.
     */
    public static com.beldavio.food.model.Food parseShop(JSONObject result) {
        com.beldavio.food.model.Food stall = null;
        try {
            stall = new com.beldavio.food.model.Food();
            stall.setName(result.optString("vid"));
            stall.setNickname(result.optString("name"));
            stall.setAddress(result.optString("tel_phone"));
            stall.setPrice(result.optString("subcate_name"));
            stall.setPhoneNumber(result.optString("remark"));
            // Here the location sits in a nested object, unlike parseComment. When it is absent,
            // setLocation is skipped and the Food keeps its own default.
            JSONObject locationObject = result.optJSONObject("location");
            if (locationObject != null) {
                stall.setLocation(parseLocation(locationObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
            stall = null;
        }
        return stall;
    }

    /**
     * vendor_flag is read with optInt, so a missing or non-numeric value gives 0. The string keys
     * give "" when missing.
     */
    public static com.beldavio.food.model.Region parseBoard(JSONObject result) {
        com.beldavio.food.model.Region item = null;
        try {
            item = new com.beldavio.food.model.Region();
            item.setCode(result.optString("uuid"));
            item.setLevel(result.optInt("vendor_flag"));
            item.setProvince(result.optString("name"));
            item.setCity(result.optString("avatar"));
            item.setArea(result.optString("content"));
            item.setStreet(result.optString("ctime"));
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    public static com.beldavio.food.model.CardInfo parseOwnerNews(JSONObject result) {
        com.beldavio.food.model.CardInfo activityBean = null;
        try {
            activityBean = new com.beldavio.food.model.CardInfo();
            activityBean.setTitle(result.optString("title"));
            activityBean.setCount(result.optInt("type"));
            activityBean.setSubtitle(result.optString("content"));
            activityBean.setFooter(result.optString("ctime"));
            activityBean.setContent(result.optString("expire"));
            // Each pictures_sn entry is a plain string and becomes an OrderRecord that carries
            // only shopName. A two-element array gives two records, with all other fields at the
            // model's defaults. A missing or empty array leaves items unset.
            JSONArray itemArray = result.optJSONArray("pictures_sn");
            if (itemArray != null && itemArray.length() > 0) {
                ArrayList itemList = new ArrayList();
                int i = 0;
                while (i < itemArray.length()) {
                    com.beldavio.food.model.OrderRecord item = new com.beldavio.food.model.OrderRecord();
                    item.setShopName(itemArray.optString(i));
                    itemList.add(item);
                    i++;
                }
                activityBean.setItems(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activityBean = null;
        }
        return activityBean;
    }

    public static com.beldavio.food.model.Place parseCityGroup(JSONObject jsonResult) {
        com.beldavio.food.model.Place result = null;
        try {
            result = new com.beldavio.food.model.Place();
            // a non-empty "city" value takes precedence over "cname"
            if (!TextUtils.isEmpty(jsonResult.optString("cname"))) {
                result.setId(jsonResult.optString("cname"));
            }
            if (!TextUtils.isEmpty(jsonResult.optString("city"))) {
                result.setId(jsonResult.optString("city"));
            }
            // optDouble returns NaN for a missing or non-numeric lat or lon, so callers can get
            // NaN coordinates instead of an exception.
            result.setLatitude(jsonResult.optDouble("lat"));
            result.setLongitude(jsonResult.optDouble("lon"));
            result.setAddress(jsonResult.optString("city_py"));
            JSONArray mapArray = jsonResult.optJSONArray("districts");
            if (mapArray != null) {
                ArrayList vHistories = new ArrayList();
                int i = 0;
                while (i < mapArray.length()) {
                    // optJSONObject returns null for an element that is not an object.
                    // parseDistrictItem then fails internally and returns null, so both district
                    // lists can contain null entries.
                    vHistories.add(parseDistrictItem(mapArray.optJSONObject(i)));
                    i++;
                }
                result.setPhotos(vHistories);
            }
            JSONArray hotArray = jsonResult.optJSONArray("hot_districts");
            if (hotArray != null) {
                ArrayList vHistories2 = new ArrayList();
                int i2 = 0;
                while (i2 < hotArray.length()) {
                    vHistories2.add(parseDistrictItem(hotArray.optJSONObject(i2)));
                    i2++;
                }
                result.setTags(vHistories2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Unlike the other parsers that read lists, this one always sets tags, photos and vendorInfo,
     * using empty collections when the arrays are missing. After a successful parse, none of the
     * three is ever unset.
     */
    public static com.beldavio.food.model.Restaurant parseUserProfile(JSONObject jsonResult) {
        com.beldavio.food.model.Restaurant account = null;
        try {
            account = new com.beldavio.food.model.Restaurant();
            account.setDistrict(jsonResult.optString("name"));
            account.setShopId(jsonResult.optString("avatar_sn"));
            account.setImageUrl(jsonResult.optString("grade"));
            account.setShopName(jsonResult.optString("grade_name"));
            account.setPhone(jsonResult.optString("fav_vendors"));
            account.setAddress(jsonResult.optString("share_photos"));
            account.setOpeningHours(jsonResult.optString("weibo"));
            account.setRating(jsonResult.optString("levelup_name"));
            account.setCuisine(jsonResult.optString("levelup_id"));
            account.setLandmark(jsonResult.optString("tips"));
            account.setDescription(jsonResult.optString("qq_nick"));
            JSONArray provsArray = jsonResult.optJSONArray("provs");
            List tagList = new ArrayList();
            if (provsArray != null) {
                int i = 0;
                while (i < provsArray.length()) {
                    // The cast requires every provs element to be a JSON string. A number or an
                    // object throws ClassCastException, and the whole account becomes null.
                    tagList.add((String) provsArray.get(i));
                    i++;
                }
            }
            account.setTags(tagList);
            JSONArray provsMapArray = jsonResult.optJSONArray("provs_map");
            List photoList = new ArrayList();
            if (provsMapArray != null) {
                int m = 0;
                while (m < provsMapArray.length()) {
                    // Each provs_map entry must be an object. lat, lon and vendor_id are kept as
                    // strings on a VendorMarker, and any missing key becomes "".
                    JSONObject mapResult = (JSONObject) provsMapArray.get(m);
                    com.beldavio.food.model.VendorMarker photoBean = new com.beldavio.food.model.VendorMarker();
                    photoBean.setTitle(mapResult.optString("lat"));
                    photoBean.setContent(mapResult.optString("lon"));
                    photoBean.setUrl(mapResult.optString("vendor_id"));
                    photoList.add(photoBean);
                    m++;
                }
            }
            account.setPhotos(photoList);
            JSONArray vHistoryArray = jsonResult.optJSONArray("shake_wall");
            com.beldavio.food.model.ExtraList commentList = new com.beldavio.food.model.ExtraList();
            if (vHistoryArray != null && vHistoryArray.length() > 0) {
                int i2 = 0;
                while (i2 < vHistoryArray.length()) {
                    // Each shake_wall element must be an object, or the cast fails the whole
                    // parse. parseComment can still return null for an entry, and that null is
                    // passed to add as it is.
                    commentList.add(parseComment((JSONObject) vHistoryArray.get(i2)));
                    i2++;
                }
            }
            account.setVendorInfo(commentList);
        } catch (Exception e) {
            e.printStackTrace();
            account = null;
        }
        return account;
    }

    public static ArrayList parseAdsStrategy(JSONObject result) {
        ArrayList output = null;
        try {
            // getJSONArray throws when ads_strategy is missing or is not an array. The exception
            // is caught and the method returns null. An empty array also returns null, so callers
            // can treat null as "no strategies".
            JSONArray adsArray = result.getJSONArray("ads_strategy");
            if (adsArray != null) {
                if (adsArray.length() <= 0) {
                    return null;
                }
                output = new ArrayList();
                int i = 0;
                while (i < adsArray.length()) {
                    com.beldavio.food.model.AdStrategy item = new com.beldavio.food.model.AdStrategy();
                    JSONObject mJsonObject = adsArray.getJSONObject(i);
                    item.setTitle(mJsonObject.optString("type"));
                    item.setUrl(mJsonObject.optString("name"));
                    item.setContent(mJsonObject.optString("open"));
                    output.add(item);
                    i++;
                }
            }
        } catch (Exception e) {
            // Unlike the other parsers, this catch does not clear output. If an element fails
            // partway through the loop, the method returns the items built before it instead of
            // null.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Fields are assigned directly rather than through setters. A null argument throws inside the
     * try and returns null.
     */
    public static com.beldavio.food.model.Contact parseUserAccount(JSONObject result) {
        com.beldavio.food.model.Contact lehe = null;
        try {
            lehe = new com.beldavio.food.model.Contact();
            lehe.name = result.optString("uuid");
            lehe.phone = result.optString("phone");
            lehe.address = result.optString("nickname");
            lehe.email = result.optString("avatar_url");
        } catch (Exception e) {
            e.printStackTrace();
            lehe = null;
        }
        return lehe;
    }

    /**
     * Fills the same four Consent fields that createUserInfo sets by hand, but here all four come
     * from the server. A null argument returns null without throwing.
     */
    public static com.beldavio.food.model.Consent parseUserInfo(JSONObject result) {
        com.beldavio.food.model.Consent userBean = null;
        try {
            if (result != null) {
                userBean = new com.beldavio.food.model.Consent();
                userBean.setFlag(result.optString("avatar"));
                userBean.setMode(result.optString("name"));
                userBean.setRule(result.optString("status"));
                userBean.setStatus(result.optString("uid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            userBean = null;
        }
        return userBean;
    }

    /**
     * Builds the detailed shop view. Each optional block below runs only when its key is present.
     * A failed cast or conversion anywhere discards the whole Food and returns null.
     */
    public static com.beldavio.food.model.Food parseShopDetail(JSONObject result) {
        com.beldavio.food.model.Food stall = null;
        try {
            stall = new com.beldavio.food.model.Food();
            stall.setName(result.optString("uid"));
            stall.setNickname(result.optString("name"));
            stall.setRegion(result.optString("short_address"));
            stall.setPrice(result.optString("subcate_name"));
            stall.setAddress(result.optString("tel_phone"));
            stall.setOpenTime(result.optString("dnames"));
            stall.setCityName(result.optString("traffic"));
            stall.setReviewCount(result.optInt("owner"));
            stall.setSales(result.optInt("fav_sum"));
            stall.setFavorCount(result.optInt("pic_sum"));
            stall.setImageUrl(result.optString("recommend_desc"));
            stall.setOwnerName(result.optString("favorite_time"));
            // favorite_time is kept as a string. When it is non-empty, DateUtil.parseDateTime
            // converts it to a millisecond value. Any exception from that conversion is caught
            // below and drops the whole result.
            if (!TextUtils.isEmpty(stall.getOwnerName())) {
                stall.setUpdateTime(DateUtil.parseDateTime(stall.getOwnerName()).getTime());
            }
            stall.setEatStatus(result.optInt("type"));
            stall.setRank(result.optInt("tsame"));
            JSONObject locationObject = result.optJSONObject("location");
            if (locationObject != null) {
                stall.setLocation(parseLocation(locationObject));
            }
            stall.setVisitCount(result.optInt("coupon"));
            stall.setScore(result.optInt("tuangou"));
            JSONObject signinArray = result.optJSONObject("slogan");
            if (signinArray != null) {
                String time = signinArray.optString("expire_time");
                String title = signinArray.optString("title");
                String content = signinArray.optString("content");
                // The slogan is applied only when DateUtil.isNotAfterNow returns false for
                // expire_time and both title and content are non-empty. Otherwise, none of the
                // four slogan fields are set.
                if (!DateUtil.isNotAfterNow(time) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    stall.markVisited();
                    stall.setShopUrl(time);
                    stall.setDistanceText(title);
                    stall.setPriceText(content);
                }
            }
            JSONArray menuArray = result.optJSONArray("dishs_menu");
            if (menuArray != null && menuArray.length() > 0) {
                ArrayList menuList = new ArrayList();
                int i = 0;
                while (i < menuArray.length()) {
                    // The cast requires each menu entry to be an object. Entries for which
                    // parseDishMenu returns null are skipped.
                    com.beldavio.food.model.ItemConfig bookBean = parseDishMenu((JSONObject) menuArray.get(i));
                    if (bookBean != null) {
                        // Each dish is stamped with the shop name, which was set from uid at the
                        // top of the method. setName must therefore stay ahead of this loop.
                        bookBean.setAuthor(stall.getName());
                        menuList.add(bookBean);
                    }
                    i++;
                }
                stall.setMenus(menuList);
            }
            JSONArray vtipsArray = result.optJSONArray("vtips");
            if (vtipsArray != null && vtipsArray.length() > 0) {
                ArrayList tipsList = new ArrayList();
                int m = 0;
                while (m < vtipsArray.length()) {
                    // Null results from parseVTip are kept in this list, whereas the icon and
                    // sender loops below filter them out.
                    tipsList.add(parseVTip((JSONObject) vtipsArray.get(m)));
                    m++;
                }
                stall.setPhotos(tipsList);
            }
            JSONArray iconArray = result.optJSONArray("icons");
            if (iconArray != null && iconArray.length() > 0) {
                ArrayList iconList = new ArrayList();
                int i2 = 0;
                while (i2 < iconArray.length()) {
                    com.beldavio.food.model.MenuItem3 iconBean = parseIcon((JSONObject) iconArray.get(i2));
                    if (iconBean != null) {
                        iconList.add(iconBean);
                    }
                    i2++;
                }
                stall.setDishes(iconList);
            }
            JSONArray senderArray = result.optJSONArray("sender");
            if (senderArray != null && senderArray.length() > 0) {
                ArrayList senderList = new ArrayList();
                int m2 = 0;
                while (m2 < senderArray.length()) {
                    com.beldavio.food.model.UserProfile bookmarkBean = parseSender((JSONObject) senderArray.get(m2));
                    if (bookmarkBean != null) {
                        senderList.add(bookmarkBean);
                    }
                    m2++;
                }
                stall.setReviews(senderList);
            }
            JSONObject storyResult = result.optJSONObject("vstory");
            if (storyResult != null) {
                // setSource runs whenever vstory exists, even when its content is empty. Flavors
                // are set only for a non-empty keyword array.
                String story = storyResult.optString("content");
                JSONArray flavorArray = storyResult.optJSONArray("keyword");
                if (flavorArray != null && flavorArray.length() > 0) {
                    String[] strArray = new String[flavorArray.length()];
                    int i3 = 0;
                    while (i3 < flavorArray.length()) {
                        strArray[i3] = flavorArray.optString(i3);
                        i3++;
                    }
                    stall.setFlavors(strArray);
                }
                stall.setSource(story);
            }
            JSONArray tagArray = result.optJSONArray("dishs_menu_hot");
            if (tagArray != null && tagArray.length() > 0) {
                String[] strArray2 = new String[tagArray.length()];
                int i4 = 0;
                while (i4 < tagArray.length()) {
                    strArray2[i4] = tagArray.optString(i4);
                    i4++;
                }
                stall.setKeywords(strArray2);
            }
            JSONObject avgResult = result.optJSONObject("avg_price");
            // setExtraInfo is called only when avg_price is an object and parseAvgPrice succeeds.
            // Otherwise the Food keeps its previous value.
            if (avgResult != null) {
                com.beldavio.food.model.Category2 avgBean = parseAvgPrice(avgResult);
                if (avgBean != null) {
                    stall.setExtraInfo(avgBean);
                }
            }
            JSONObject seatResult = result.optJSONObject("bookseat");
            if (seatResult != null) {
                stall.setCategory(seatResult.optString("title"));
                stall.setSubCategory(seatResult.optString("content"));
                stall.setBookSeatFooter(seatResult.optString("footer"));
                stall.setTitle(seatResult.optString("url"));
                JSONArray specialtyArray = seatResult.optJSONArray("keyword");
                // There is no length check here, so an empty keyword array still sets a
                // zero-length specialties array. The other keyword blocks leave their field unset
                // in that case.
                if (specialtyArray != null) {
                    String[] strArray3 = new String[specialtyArray.length()];
                    int i5 = 0;
                    while (i5 < specialtyArray.length()) {
                        strArray3[i5] = specialtyArray.optString(i5);
                        i5++;
                    }
                    stall.setSpecialties(strArray3);
                }
            }
            // is_end is read last with optInt, so a missing key gives a cost level of 0.
            stall.setCostLevel(result.optInt("is_end"));
        } catch (Exception e) {
            e.printStackTrace();
            stall = null;
        }
        return stall;
    }

    /**
     * Maps keys straight onto setters. The numeric settings use optInt, so an absent key gives 0,
     * and the string keys give "".
     */
    public static com.beldavio.food.model.SearchCondition parseShaker(JSONObject jsonResult) {
        com.beldavio.food.model.SearchCondition result = null;
        try {
            result = new com.beldavio.food.model.SearchCondition();
            result.setCity(jsonResult.optString("icon_tips"));
            result.setCuisine(jsonResult.optString("shaker_times"));
            result.setPriceLevel(jsonResult.optInt("msg_count"));
            result.setRadius(jsonResult.optInt("discovery"));
            result.setRatingLevel(jsonResult.optInt("recommend"));
            result.setTimeRange(jsonResult.optInt("setting"));
            result.setDistance(jsonResult.optInt("new_friends"));
            result.setDistrict(jsonResult.optString("holiday_flag"));
            result.setCategory(jsonResult.optString("sct_md5"));
            result.setArea(jsonResult.optString("holiday_tag_code"));
            result.setStreet(jsonResult.optString("holiday_tag_name"));
            result.setTag(jsonResult.optString("vid"));
            result.setSortOrder(jsonResult.optInt("is_dish"));
            result.setSearchText(jsonResult.optString("dish_tag"));
            result.setOpenHour(jsonResult.optInt("cash_coupons"));
            result.setMinPrice(jsonResult.optInt("msg_center"));
            result.setReserveSeat(jsonResult.optInt("reserve_seat"));
            result.setCloseHour(jsonResult.optInt("collect_shops"));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * begin_time and expire_time are stored as raw strings. No date parsing happens here, so their
     * format is passed through unchecked.
     */
    public static com.beldavio.food.model.ShopInfo parseGroupBuy(JSONObject jsonResult) {
        com.beldavio.food.model.ShopInfo couponResult = null;
        try {
            couponResult = new com.beldavio.food.model.ShopInfo();
            couponResult.setName(jsonResult.optString("tuan_id"));
            couponResult.setPhone(jsonResult.optString("content"));
            couponResult.setAddress(jsonResult.optString("channel"));
            couponResult.setCity(jsonResult.optString("url"));
            couponResult.setDistrict(jsonResult.optString("pic"));
            couponResult.setLongitude(jsonResult.optString("begin_time"));
            couponResult.setLatitude(jsonResult.optString("expire_time"));
            couponResult.setImageUrl(jsonResult.optString("footnote"));
        } catch (Exception e) {
            e.printStackTrace();
            couponResult = null;
        }
        return couponResult;
    }

    public static com.beldavio.food.model.Promotion parseCoupon(JSONObject jsonResult) {
        com.beldavio.food.model.Promotion couponResult = null;
        try {
            couponResult = new com.beldavio.food.model.Promotion();
            couponResult.setCover(jsonResult.optString("coupon_id"));
            couponResult.setBrand(jsonResult.optString("content"));
            couponResult.setEndTime(jsonResult.optString("channel"));
            couponResult.setPrice(jsonResult.optString("spic"));
            couponResult.setStock(jsonResult.optString("lpic"));
            couponResult.setStartTime(jsonResult.optString("begin_time"));
            couponResult.setTag(jsonResult.optString("expire_time"));
            couponResult.setStatus(jsonResult.optString("footnote"));
            couponResult.setUrl(jsonResult.optString("url"));
            // map the coupon type string to its numeric code
            String vtype = jsonResult.optString("type");
            // Matching is exact and case-sensitive. An empty type, or any other value such as
            // "PIC", leaves the type at whatever Promotion starts with.
            if (!TextUtils.isEmpty(vtype)) {
                if (vtype.equals("pic")) {
                    couponResult.setType(2);
                } else if (vtype.equals("sms")) {
                    couponResult.setType(1);
                } else if (vtype.equals("msg")) {
                    couponResult.setType(3);
                } else if (vtype.equals("cash")) {
                    couponResult.setType(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            couponResult = null;
        }
        return couponResult;
    }

    /**
     * This method is public and is also used by parseComment for each element of its pictures
     * array. A null argument throws inside the try and returns null.
     */
    public static com.beldavio.food.model.OrderRecord parsePhoto(JSONObject jsonResult) {
        com.beldavio.food.model.OrderRecord result = null;
        try {
            result = new com.beldavio.food.model.OrderRecord();
            result.setOwnerName(jsonResult.optString("id"));
            result.setTitle(jsonResult.optString("uuid"));
            result.setOrderNo(jsonResult.optString("vendor_id"));
            result.setOrderId(jsonResult.optString("pic_sn"));
            result.setShopName(jsonResult.optString("pic_url"));
            result.setAddress(jsonResult.optString("dname"));
            result.setPhone(jsonResult.optString("tags"));
            result.setQuantity(jsonResult.optInt("love"));
            result.setStatus(jsonResult.optInt("iflove"));
            result.setPayMethod(jsonResult.optString("commit_time"));
            result.setDeliveryTime(jsonResult.optString("user_name"));
            result.setDeliveryPhone(jsonResult.optString("avatar_url"));
            result.setRemark(jsonResult.optString("vendor_name"));
            // A GeoPoint2 is always attached, even when latitude and longitude are missing, in
            // which case both hold NaN.
            com.beldavio.food.model.GeoPoint2 locationBean = new com.beldavio.food.model.GeoPoint2();
            locationBean.setLatitude(jsonResult.optDouble("latitude"));
            locationBean.setLongitude(jsonResult.optDouble("longitude"));
            result.setLocation(locationBean);
            result.setNote(jsonResult.optString("favorite_time"));
            // Uses the same conversion as parseShopDetail: a non-empty favorite_time is turned
            // into createdAt through DateUtil. A failure there returns null for the whole record.
            if (!TextUtils.isEmpty(result.getNote())) {
                result.setCreatedAt(DateUtil.parseDateTime(result.getNote()).getTime());
            }
            result.setPayNo(jsonResult.optString("source"));
            result.setTrackingNo(jsonResult.optString("src_url"));
            result.setFlags(jsonResult.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * count, ftype and utype are read with optInt and become 0 when absent. All other keys are
     * copied as strings.
     */
    public static com.beldavio.food.model.Dish parseReply(JSONObject jsonResult) {
        com.beldavio.food.model.Dish placeResult = null;
        try {
            placeResult = new com.beldavio.food.model.Dish();
            placeResult.setId(jsonResult.optString("id"));
            placeResult.setIntro(jsonResult.optString("uuid"));
            placeResult.setName(jsonResult.optString("vendor_id"));
            placeResult.setCover(jsonResult.optString("remark"));
            placeResult.setDistrict(jsonResult.optString("user_name"));
            placeResult.setCity(jsonResult.optString("avatar_url"));
            placeResult.setPhone(jsonResult.optString("commit_time"));
            placeResult.setCount(jsonResult.optInt("count"));
            placeResult.setLevel(jsonResult.optInt("ftype"));
            placeResult.setStatus(jsonResult.optInt("utype"));
        } catch (Exception e) {
            e.printStackTrace();
            placeResult = null;
        }
        return placeResult;
    }

    /**
     * A null argument returns null. city, city_id, name and cname are copied as strings, with ""
     * for any missing key.
     */
    public static com.beldavio.food.model.ContactInfo parseCityInfo(JSONObject jsonResult) {
        com.beldavio.food.model.ContactInfo location = null;
        try {
            if (jsonResult != null) {
                location = new com.beldavio.food.model.ContactInfo();
                location.setRemark(jsonResult.optString("city"));
                location.setPhone(jsonResult.optString("city_id"));
                location.setName(jsonResult.optString("name"));
                location.setAddress(jsonResult.optString("cname"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            location = null;
        }
        return location;
    }

    /**
     * Straight mapping. type and number default to 0, and value, value2 and value3 are all kept as
     * strings.
     */
    public static com.beldavio.food.model.Notice parseActivityItem(JSONObject jsonResult) {
        com.beldavio.food.model.Notice item = null;
        try {
            item = new com.beldavio.food.model.Notice();
            item.setType(jsonResult.optInt("type"));
            item.setNumber(jsonResult.optInt("number"));
            item.setTitle(jsonResult.optString("title"));
            item.setContent(jsonResult.optString("content"));
            item.setValue(jsonResult.optString("value"));
            item.setValue2(jsonResult.optString("value2"));
            item.setValue3(jsonResult.optString("value3"));
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Takes the raw response text instead of an object. Malformed JSON throws JSONException, and a
     * missing data or data.result object makes the chained calls throw NullPointerException. Both
     * cases return null. For example, {"data":{"result":{"result":1,"is_award":1}}} gives count 1
     * and price 1, with empty name, image and description.
     */
    public static com.beldavio.food.model.MenuItem2 parseAwardResult(String jsonStr) {
        com.beldavio.food.model.MenuItem2 result = null;
        try {
            result = new com.beldavio.food.model.MenuItem2();
            JSONObject json = new JSONObject(jsonStr);
            JSONObject data = json.optJSONObject("data");
            JSONObject data2 = data.optJSONObject("result");
            result.setCount(data2.optInt("result"));
            result.setName(data2.optString("title"));
            result.setImage(data2.optString("content"));
            result.setPrice(data2.optInt("is_award"));
            result.setDescription(data2.optString("award_url"));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Shared by parseComment, parseShop and parseShopDetail. A null object returns null, so
     * callers can pass optJSONObject results straight in.
     */
    private static com.beldavio.food.model.GeoPoint2 parseLocation(JSONObject shopObj) {
        com.beldavio.food.model.GeoPoint2 locationBean = null;
        if (shopObj != null) {
            try {
                locationBean = new com.beldavio.food.model.GeoPoint2();
                locationBean.setLatitude(shopObj.optDouble("lat"));
                locationBean.setLongitude(shopObj.optDouble("lon"));
                locationBean.setDescription(shopObj.optString("desc"));
            } catch (Exception e) {
                e.printStackTrace();
                locationBean = null;
            }
        }
        return locationBean;
    }

    /**
     * The null guard lets parseShopDetail skip entries. love, iflove, ifrecommend and utype are
     * read as ints and default to 0.
     */
    private static com.beldavio.food.model.ItemConfig parseDishMenu(JSONObject dishObject) {
        com.beldavio.food.model.ItemConfig dishBean = null;
        if (dishObject != null) {
            try {
                dishBean = new com.beldavio.food.model.ItemConfig();
                dishBean.setTitle(dishObject.optString("menuid"));
                dishBean.setUrl(dishObject.optString("uuid"));
                dishBean.setTag(dishObject.optString("uname"));
                dishBean.setLabel(dishObject.optString("avatar_url"));
                dishBean.setWidth(dishObject.optInt("love"));
                dishBean.setHeight(dishObject.optInt("iflove"));
                dishBean.setOrientation(dishObject.optInt("ifrecommend"));
                dishBean.setDescription(dishObject.optString("dishmenu"));
                dishBean.setPosition(dishObject.optInt("utype"));
            } catch (Exception e) {
                e.printStackTrace();
                dishBean = null;
            }
        }
        return dishBean;
    }

    /**
     * Reads content, keyword and vid from whatever object it is given. parseComment passes its
     * title object here.
     */
    private static com.beldavio.food.model.Annotation parseShopStory(JSONObject jsonObj) {
        com.beldavio.food.model.Annotation shopstory = null;
        if (jsonObj != null) {
            try {
                shopstory = new com.beldavio.food.model.Annotation();
                shopstory.setKey(jsonObj.optString("content"));
                shopstory.setValue(jsonObj.optString("keyword"));
                shopstory.setText(jsonObj.optString("vid"));
            } catch (Exception e) {
                e.printStackTrace();
                shopstory = null;
            }
        }
        return shopstory;
    }

    /**
     * There is no null check, so a null json throws inside the try and becomes a null return.
     * parseCityGroup then stores that null as a list entry.
     */
    private static com.beldavio.food.model.NamedLocation parseDistrictItem(JSONObject json) {
        com.beldavio.food.model.NamedLocation districtBean = null;
        try {
            districtBean = new com.beldavio.food.model.NamedLocation();
            districtBean.setLatitude(json.optDouble("lat"));
            districtBean.setLongitude(json.optDouble("lon"));
            districtBean.setName(json.optString("dname"));
        } catch (Exception e) {
            e.printStackTrace();
            districtBean = null;
        }
        return districtBean;
    }

    /**
     * Called only when avg_price is an object. type and num default to 0, and content and url to
     * "".
     */
    private static com.beldavio.food.model.Category2 parseAvgPrice(JSONObject jsonObj) {
        com.beldavio.food.model.Category2 avgBean = null;
        try {
            avgBean = new com.beldavio.food.model.Category2();
            avgBean.setLevel(jsonObj.optInt("type"));
            avgBean.setTitle(jsonObj.optString("content"));
            avgBean.setSummary(jsonObj.optString("url"));
            avgBean.setWeight(jsonObj.optInt("num"));
        } catch (Exception e) {
            e.printStackTrace();
            avgBean = null;
        }
        return avgBean;
    }

    /**
     * Each sender field is copied as a string, with "" for missing keys. parseShopDetail drops
     * entries for which this method returns null.
     */
    private static com.beldavio.food.model.UserProfile parseSender(JSONObject jsonObj) {
        com.beldavio.food.model.UserProfile senderBean = null;
        try {
            senderBean = new com.beldavio.food.model.UserProfile();
            senderBean.setUsername(jsonObj.optString("type"));
            senderBean.setNickname(jsonObj.optString("url_title"));
            senderBean.setEmail(jsonObj.optString("url"));
            senderBean.setAvatar(jsonObj.optString("logo"));
            senderBean.setMobile(jsonObj.optString("name"));
            senderBean.setSign(jsonObj.optString("phone"));
        } catch (Exception e) {
            e.printStackTrace();
            senderBean = null;
        }
        return senderBean;
    }

    /**
     * Recursive: the list under a type 2 tip is parsed by this same method, so the nesting depth
     * follows the input. For example, a tip with type 2 whose list holds one object with type 1
     * gives a total of 2 with one entry whose total is 1. For other types, list is ignored.
     */
    private static com.beldavio.food.model.StatsSummary parseVTip(JSONObject jsonObj) {
        com.beldavio.food.model.StatsSummary vtippBean = null;
        try {
            vtippBean = new com.beldavio.food.model.StatsSummary();
            vtippBean.setTotal(jsonObj.optInt("type"));
            vtippBean.setLabel(jsonObj.optString("url"));
            vtippBean.setValue(jsonObj.optString("content"));
            JSONArray keyarray = jsonObj.optJSONArray("keyword");
            // A missing or empty keyword array leaves keys unset instead of setting an empty
            // array.
            if (keyarray != null && keyarray.length() > 0) {
                String[] keys = new String[keyarray.length()];
                int i = 0;
                while (i < keyarray.length()) {
                    keys[i] = keyarray.getString(i);
                    i++;
                }
                vtippBean.setKeys(keys);
            }
            // type 2 tips carry a nested list of tips
            if (vtippBean.getTotal() == 2) {
                JSONArray vArray = jsonObj.optJSONArray("list");
                if (vArray != null && vArray.length() > 0) {
                    ArrayList vhis = new ArrayList();
                    int m = 0;
                    while (m < vArray.length()) {
                        // A child that fails to parse becomes a null entry, and the parent still
                        // succeeds.
                        vhis.add(parseVTip(vArray.optJSONObject(m)));
                        m++;
                    }
                    vtippBean.setEntries(vhis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            vtippBean = null;
        }
        return vtippBean;
    }

    /**
     * The s- and b-prefixed keys are stored on separate setters as strings. ratio defaults to 0
     * when absent.
     */
    private static com.beldavio.food.model.MenuItem3 parseIcon(JSONObject jsonObj) {
        com.beldavio.food.model.MenuItem3 iconBean = null;
        try {
            iconBean = new com.beldavio.food.model.MenuItem3();
            iconBean.setSortOrder(jsonObj.optInt("ratio"));
            iconBean.setName(jsonObj.optString("surl"));
            iconBean.setCode(jsonObj.optString("sname"));
            iconBean.setUnit(jsonObj.optString("spng"));
            iconBean.setPrice(jsonObj.optString("burl"));
            iconBean.setImage(jsonObj.optString("bname"));
            iconBean.setRemark(jsonObj.optString("bpng"));
        } catch (Exception e) {
            e.printStackTrace();
            iconBean = null;
        }
        return iconBean;
    }
}
