/*
 * Builds parameter lists for a location-based vendor, dish and photo server and turns its JSON
 * replies into model objects. Each method fills a list of name/value pairs. Its "m" entry names
 * the server action, and location, paging, ids and optional share flags are added beside it. Most
 * methods send the list through the inherited request helpers and then read the reply's "data"
 * object. List calls parse each array element through JsonModelParser and skip elements that fail,
 * while a malformed envelope becomes an ApiException. Three upload methods instead stream a JPEG
 * file as a multipart body over HttpURLConnection. State is shared through static fields of
 * LocationHelper, LeheApplication, SearchCondition and MessageService, and one lazily created
 * instance serves every caller.
 */
package com.beldavio.food.api;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.beldavio.food.DataSource;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.ApiResult;
import com.beldavio.food.model.CardInfo;
import com.beldavio.food.model.Category;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.Consent;
import com.beldavio.food.model.Contact;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.Dish;
import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.FoodList;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.model.KeyValue;
import com.beldavio.food.model.KeyValue2;
import com.beldavio.food.model.Message2;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.model.Place;
import com.beldavio.food.model.Promotion;
import com.beldavio.food.model.Region;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.model.Section;
import com.beldavio.food.model.ShopInfo;
import com.beldavio.food.services.MessageService;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.FilterParams;
import com.beldavio.food.util.JsonModelParser;
import com.beldavio.food.util.ShareType;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call state of its own. Each method builds a fresh parameter list, so calls affect
 * each other only through the static fields they read or write and through the inherited context.
 */
public final class ShakeApi extends ApiClient {

    /**
     * Set on the first getInstance call and kept for the rest of the process; nothing here clears
     * it.
     */
    private static ShakeApi instance;

    /**
     * Private, so getInstance is the only way to get an instance. The context goes into the
     * inherited field, which is later used for AppConfig radius lookups, the filter parameters and
     * string resources.
     */
    private ShakeApi(Context context){
        this.context = context;
    }

    /**
     * Only the first call's context matters: it is reduced to the application context, so the
     * instance never holds on to an Activity. Later calls return the same object and ignore their
     * argument.
     */
    public static ShakeApi getInstance(Context context){
        if (instance == null){
            instance = new ShakeApi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取shake_3rd商家列表
     * @param page 当前翻页
     * @return 提示和商家列表
     */
    public Category fetchShake3rd(int page) throws ApiException {
        // Returns a Category whose name is the server's tips text and whose items are Food entries
        // built with parseShop rather than parseShopDetail. The server is asked for pages of ten.
        Category category = new Category();
        ArrayList items = null;
        try {
            String content = "";
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                // With no usable location no request is made and content stays empty. The
                // JSONObject constructor rejects empty text, so the caller gets an ApiException
                // instead of an empty list.
                content = "";
            } else {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "shake_3rd"));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
                params.add(new BasicNameValuePair("p", String.valueOf(page)));
                // The radius is looked up in the configured radius items by the index the user
                // picked in the shared filter params. It therefore follows the filter setting
                // instead of a fixed value.
                params.add(new BasicNameValuePair("radius", FilterParams.getItemId(AppConfig.getInstance(context).radiusItems, LeheApplication.filterParams.getRadiusIndex())));
                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            category.setName(json.optString("tips"));
            // getJSONArray throws when shake_3rd is absent, which fails the whole page. A present
            // but empty array gives a Category with an empty item list.
            JSONArray places = json.getJSONArray("shake_3rd");
            items = new ArrayList();
            for (int i = 0; i < places.length(); i++) {
                // Each element is parsed inside its own try. One bad vendor is logged and skipped
                // instead of losing the page, and non-object elements and null parser results are
                // dropped as well.
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShop(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            category.setItems(items);
            return category;
        } catch (JSONException e) {
            // Only JSON errors are wrapped here. Runtime errors from the location or config
            // helpers reach the caller unchanged.
            throw new ApiException(e);
        }
    }

    /**
     * shout请求
     * @param map 请求参数
     * @param keyword 关键词
     * @return 商家列表
     */
    public Section buildRequest(ArrayList map,String keyword) throws ApiException {

        // The caller's own pairs go in first, then the fixed shout pairs. The keyword is added
        // whether or not it is empty, and the result carries only vendors parsed with
        // parseShopDetail.
        Section ci = new Section();
        ArrayList items = new ArrayList();
        try {
            String content = "";
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                content = "";
            } else {
                ArrayList params = new ArrayList();
                // addAll copies the caller's pairs into a new list, so the map argument itself is
                // not changed by the additions below.
                params.addAll(map);
                params.add(new BasicNameValuePair("m", "shout"));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                // A fresh transaction id comes from the inherited getTransId on every call, unlike
                // fetchShakeByTransaction, which takes the id from its caller.
                params.add(new BasicNameValuePair("transactionid", String.valueOf(getTransId())));
                params.add(new BasicNameValuePair("keyword", keyword));

                // districtname depends on how the location was chosen. A picked business district
                // sends that district's name, the current position sends the resolved address, and
                // empty values are left out. Any other location type sends no districtname.
                if (LocationHelper.selectedType == LocationHelper.typeCbd) {
                    if (LeheApplication.selectedCbd != null && !TextUtils.isEmpty(LeheApplication.selectedCbd.getName())){
                        params.add(new BasicNameValuePair("districtname", LeheApplication.selectedCbd.getName()));
                    }
                }

                if (LocationHelper.selectedType == LocationHelper.typeCurrent) {
                    if (!TextUtils.isEmpty(LocationHelper.getSelectedAddress())) {
                        params.add(new BasicNameValuePair("districtname", LocationHelper.getSelectedAddress()));
                    }
                }
                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray places = json.getJSONArray("vendors");
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }

            // catename becomes the subtitle and title the title. Both fall back to empty strings
            // through optString, so a reply without them still produces a Section.
            ci.setSubtitle(json.optString("catename"));
            ci.setTitle(json.optString("title"));
            ci.setItems(items);
            return ci;
        } catch (Exception e) {
            // This catch covers every Exception, not only JSON errors. Any failure while building
            // the request or parsing the reply reaches the caller as an ApiException.
            e.printStackTrace();
            throw new ApiException(e);
        }
    }


    /**
     * The ClientInfo token is both sent as category and used to pick the parser for every item.
     * contactInfo may be null, in which case no dish filter is sent.
     */
    public ExtraList fetchShakeTop(ClientInfo ci,ContactInfo contactInfo, int page) throws ApiException {
        ExtraList category = new ExtraList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_top"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            params.add(new BasicNameValuePair("category", ci.getToken()));
            if (contactInfo != null) params.add(new BasicNameValuePair("dish", contactInfo.getName()));
            // The selected location is preferred and the device's current one is the fallback. If
            // neither is valid the request still goes out, only without coordinates, instead of
            // being skipped as in the list calls above.
            Location location = LocationHelper.getSelectedLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
            } else {
                location = LocationHelper.getCurrentLocation();
                if (!LocationHelper.isInvalidLocation(location)) {
                    params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                    params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
                }
            }
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            // Items sit under data.shake_top.items. Any missing level throws JSONException, which
            // fails the call.
            JSONArray places = json.getJSONObject("shake_top").getJSONArray("items");

            for (int i = 0; i < places.length(); i++) {
                // getJSONObject is used without a per-item try, so one non-object element aborts
                // the whole list, unlike the guarded loops elsewhere in this class.
                JSONObject shop = places.getJSONObject(i);
                // The parser is chosen per call. Token "0" gives shop filter entries; otherwise
                // osVersion "2" gives city info entries; anything else gives full shop details.
                // For example, token "3" with osVersion "2" yields parseCityInfo results.
                if("0".equals(ci.getToken())){
                    category.add(JsonModelParser.parseShopFilter(shop));
                }else if("2".equals(ci.getOsVersion())){
                    category.add(JsonModelParser.parseCityInfo(shop));
                }else{
                    category.add(JsonModelParser.parseShopDetail(shop));
                }

            }
            return category;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * No validity check is made on location; its coordinates are read directly, so the caller
     * decides whether the location is usable and it must not be null.
     */
    public ExtraList fetchDishLocation(Location location) throws ApiException {
        ExtraList category = new ExtraList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "dish_location"));
            params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
            params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data").getJSONObject("dish_location");
            JSONArray places = json.getJSONArray("dishes");

            for (int i = 0; i < places.length(); i++) {
                JSONObject element = places.getJSONObject(i);
                // Every dish element becomes a city-info entry of the ExtraList, in server order,
                // with no per-item guard.
                category.add(JsonModelParser.parseCityInfo(element));
            }
            // 顶部标题
            JSONObject objHead = json.getJSONObject("title");
            // The required title object supplies the header: content becomes the key and keyword
            // the value, stored as the list's extra. A missing title fails the call even though
            // the dishes were already parsed.
            KeyValue head = new KeyValue();
            head.setKey(objHead.getString("content"));
            head.setValue(objHead.getString("keyword"));
            category.setExtra(head);

            return category;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 通过周围的传递搜索
     * @param transactionId  传递id
     * @param countPerPage   作为orderby参数传给服务器
     * @return 搜索结果列表
     */
    public ArrayList fetchShakeByTransaction(long transactionId, int countPerPage) throws ApiException {
        // Returns a plain list of Food entries. Each one carries the reply's "r" value as its
        // extra-info summary.
        ArrayList items = new ArrayList();
        try {
            String content = "";
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                content = "";
            } else {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "shake_search"));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                // The transaction id is taken from the caller here, while buildRequest,
                // fetchYaoyao and fetchShaker draw a fresh one from getTransId.
                params.add(new BasicNameValuePair("transactionid", String.valueOf(transactionId)));
                // The page-size argument is sent under the name orderby, while the actual pagesize
                // pair below is fixed at ten.
                params.add(new BasicNameValuePair("orderby", String.valueOf(countPerPage)));
                params.add(new BasicNameValuePair("tags", "999"));
                params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
                // The shared filter params add their own pairs after the fixed ones, so the reply
                // reflects the user's current filter choices.
                params.addAll(LeheApplication.filterParams.buildParams(context));
                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            // "r" is required. Its value, the price icon URL, is attached to every returned Food's
            // extra info as its summary.
            String snUrl = json.getString("r");
            JSONArray array = json.getJSONArray("vendors");
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject detail = array.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            // The summary is set only on vendors that parsed. If getExtraInfo
                            // returns null, the resulting exception is caught below and only that
                            // vendor is lost.
                            food.getExtraInfo().setSummary(snUrl);
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }

            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * yaoyao请求
     * @param transType 附加请求参数
     * @return 商家列表和中奖信息
     */
    public PagedResult fetchYaoyao(ArrayList transType) throws ApiException {
        // Returns a PagedResult whose fields carry yaoyao-specific meanings: total is the is_none
        // flag, pageIndex the award flag and message the award URL.
        PagedResult pr = new PagedResult();
        ArrayList items;
        String content = "";
        try {
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                content = "";
            } else {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "yaoyao"));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                params.add(new BasicNameValuePair("transactionid", String.valueOf(getTransId())));
                // The caller's pairs are appended after the fixed ones, the reverse of
                // buildRequest, which puts them first.
                params.addAll(transType);
                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            // is_none is stored as the total. optInt gives 0 when it is absent, so only an
            // explicit 1 stops parsing.
            pr.setTotal(json.optInt("is_none"));

            // For a reply of {"data":{"is_none":1}}, the method returns here with only the total
            // set. No items, award flag, award URL or tip are read, and customTip keeps its old
            // value.
            if(pr.getTotal() == 1){
                return pr;
            }

            JSONArray places = json.getJSONArray("vendors");
            items = new ArrayList();
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            // The award flag goes into pageIndex and the award URL into message, reusing
            // PagedResult's paging fields as carriers.
            pr.setPageIndex(json.optInt("is_award"));
            pr.setMessage(json.optString("award_url"));
            pr.setItems(items);
            // gtips is written to a static field on LeheApplication. It overwrites any earlier
            // tip, and an absent key writes an empty string.
            LeheApplication.customTip = json.optString("gtips");

            return pr;
        } catch (JSONException e) {
            // The raw response is logged before wrapping, so the text that failed to parse can be
            // seen. When the location was invalid that text is empty.
            e.printStackTrace();
            AppUtils.logDebug("LEHE_FOOD",content);
            throw new ApiException(e);
        }
    }


    /**
     * 获取用户信息
     * @return Contact
     */
    public Contact fetchShakeUser() throws ApiException {
        // Reads the profile with act 0 through fetchWithGet. updateShakeUser writes to the same
        // action with act 1.
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m","shake_user"));
            params.add(new BasicNameValuePair("act", "0"));
            String content = fetchWithGet(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            // The user sits under data.shake_user and is parsed by parseUserAccount, the same
            // parser used for the loves list and for category-5 uploads.
            return JsonModelParser.parseUserAccount(json.getJSONObject("shake_user"));
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 更新用户信息
     * @param contact 用户
     */
    public boolean updateShakeUser(Contact contact) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m","shake_user"));
        params.add(new BasicNameValuePair("act", "1"));
        // The Contact's address field is sent as the name, and op 1 goes only with it. With empty
        // address and empty phone, the request carries just m and act.
        if(!TextUtils.isEmpty(contact.address)){
            params.add(new BasicNameValuePair("name", contact.address));
            params.add(new BasicNameValuePair("op","1"));
        }
        if(!TextUtils.isEmpty(contact.phone)){
            params.add(new BasicNameValuePair("phone", contact.phone));
        }
        // The reply is not examined; true is returned whenever the request call returns without
        // throwing.
        getWithLongTimeout(params);
        return true;
    }


    /**
     * vid comes from getOrderNo and sn from getOrderId. The returned record is newly parsed from
     * the reply, not the argument.
     */
    public OrderRecord fetchPictureDetail(OrderRecord order) throws ApiException {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "picture_detail"));
            params.add(new BasicNameValuePair("vid", order.getOrderNo()));
            params.add(new BasicNameValuePair("sn", order.getOrderId()));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content).getJSONObject("data");
            json = json.getJSONObject("picture_detail");
            OrderRecord record = JsonModelParser.parsePhoto(json.getJSONObject("picture"));

            // loves is optional. When present, each entry is parsed as a Contact in order, and the
            // list is stored in the record's images field; without it the images are left as
            // parsePhoto set them.
            JSONArray array = json.optJSONArray("loves");
            if(array != null){
                Contact contact;
                ArrayList loves = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    contact = JsonModelParser.parseUserAccount(array.optJSONObject(i));
                    loves.add(contact);
                }
                record.setImages(loves);
            }
            return record;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * The body is written in a fixed order: form fields, the file part header, the file bytes,
     * then the closing delimiter. The server reads the multipart body front to back, so that order
     * must be kept.
     */
    public String uploadShakePhoto(int category,String filePath) throws ApiException {
        StringBuilder sb = buildMultipartParams();
        sb.append(buildFormField("m", "shake_upload"));
        sb.append(buildFormField("category", String.valueOf(category)));

        String miniUrl = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(getApiUrl());
            connection = openConnection(url);

            // Getting the output stream starts the request body. The prefix built by
            // buildMultipartParams and buildFormField is written as text using the platform
            // default charset.
            OutputStream os = connection.getOutputStream();
            os.write(sb.toString().getBytes());

            String fileFieldName = "photo";
            // The closing delimiter is the part boundary followed by two dashes, framed by CRLFs.
            // It must match the boundary in the part header below, or the body cannot be split
            // into parts.
            byte[] endData = "\r\n-----------7d4a6d158c9--\r\n".getBytes();

            File file = new File(filePath);
            StringBuilder split = new StringBuilder();
            split.append("-----------7d4a6d158c9\r\n");
            // The file part is named photo and carries only the file's name, not its full path.
            // The content type is always image/jpeg, whatever the file holds.
            split.append("Content-Disposition: form-data;name=\"").append(fileFieldName).append("\";filename=\"")
                    .append(file.getName()).append("\"").append("\r\n");
            split.append("Content-Type: image/jpeg").append("\r\n\r\n");
            os.write(split.toString().getBytes());

            DataInputStream fis = new DataInputStream(new FileInputStream(file));
            // The file is copied in 1 KB chunks until read returns -1. A short read writes only
            // length bytes, so a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }

            fis.close();
            os.write(endData);
            os.flush();
            os.close();

            // Response lines are joined without separators. That keeps JSON intact but removes the
            // line breaks from the logged text.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer resp = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                resp.append(line);
            }
            reader.close();

            AppUtils.logDebug("LEHE_FOOD", "HTTP RESPONSE2:" + resp.toString());

            // A result of 0 is the server's error answer, carrying its error code.
            if(isErrorResult(resp.toString())){
                ErrorCodeException e = new ErrorCodeException();
                // The server's code travels in an ErrorCodeException set as the cause of the
                // ApiException, so a caller has to look at the cause to read it.
                e.setErrorCode(parseErrorCode(resp.toString()));
                throw new ApiException(e);
            }
            JSONObject json = new JSONObject(resp.toString())
                    .getJSONObject("data");
            // Category 5 parses the uploaded user record and returns its email field. Any other
            // category parses a photo record and returns its shop name. A null parser result
            // leaves the return value null.
            if(category == 5){
                Contact contact = JsonModelParser.parseUserAccount(json.getJSONObject("shake_upload").getJSONObject("shake_user"));
                if (contact != null){
                    miniUrl = contact.email;
                }
            }else {
                OrderRecord record = JsonModelParser.parsePhoto(json.getJSONObject("shake_upload"));
                if (record != null){
                    miniUrl = record.getShopName();
                }
            }

        } catch (IOException e) {
            // IO and JSON failures are reported with the same message. The finally block
            // disconnects in both cases and on success.
            throw new ApiException("uploadImage!!", e);
        } catch (JSONException e) {
            throw new ApiException("uploadImage!!", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return miniUrl;
    }

    /**
     * Category 3 marks a picture share on the shared shake_share_3rd action. Vendors use 2, dishes
     * 5 and uploaded photos 4.
     */
    public String sharePicture3rd(ShareType shareType, OrderRecord record) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_share_3rd"));
        params.add(new BasicNameValuePair("category", "3"));
        // A picture from the server is named by sn and any other source by pid. Both take their
        // value from getOrderId.
        if(record.getSource() == DataSource.SERVER){
            params.add(new BasicNameValuePair("sn", record.getOrderId()));
        }else {
            params.add(new BasicNameValuePair("pid", record.getOrderId()));
        }
        // Only Weibo and Tencent add an authtype; any other share type sends none.
        if(shareType == ShareType.Weibo){
            params.add(new BasicNameValuePair("authtype", "weibo"));
        }else if(shareType == ShareType.Tencent){
            params.add(new BasicNameValuePair("authtype", "qq"));
        }
        params.add(new BasicNameValuePair("vid", record.getOrderNo()));

        // The raw response text is returned for the caller to interpret; nothing here parses it.
        return getWithLongTimeout(params);
    }

    /**
     * 分享商家
     * @param shareType weibo,qq
     * @param vendorId 商家id
     * @return 服务器返回内容
     */
    public String shareVendor3rd(ShareType shareType, String vendorId) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_share_3rd"));
        // Coordinates are read from the selected location without the validity check the list
        // calls make, so they are sent as they are.
        params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
        params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
        params.add(new BasicNameValuePair("category", "2"));
        if(shareType == ShareType.Weibo){
            params.add(new BasicNameValuePair("authtype", "weibo"));
        }else if(shareType == ShareType.Tencent){
            params.add(new BasicNameValuePair("authtype", "qq"));
        }
        params.add(new BasicNameValuePair("vid", vendorId));

        return getWithLongTimeout(params);
    }

    /**
     * Same request shape as shareVendor3rd, with category 5 and an extra mid naming the menu.
     */
    public String shareDish3rd(ShareType shareType, ItemConfig ic) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_share_3rd"));
        params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
        params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
        params.add(new BasicNameValuePair("category", "5"));
        if(shareType == ShareType.Weibo){
            params.add(new BasicNameValuePair("authtype", "weibo"));
        }else if(shareType == ShareType.Tencent){
            params.add(new BasicNameValuePair("authtype", "qq"));
        }
        // The menu's author field holds the vendor id and its title field holds the menu id.
        params.add(new BasicNameValuePair("vid", ic.getAuthor()));
        params.add(new BasicNameValuePair("mid", ic.getTitle()));

        return getWithLongTimeout(params);
    }

    /**
     * Sends the text and the local path as form fields, then streams the same file. Both the path
     * field and the file part use the name photo.
     */
    public String uploadSharePhoto(ShareType shareType,String content,String filePath) throws ApiException {
        StringBuilder sb = buildMultipartParams();
        sb.append(buildFormField("m", "shake_share_3rd"));
        sb.append(buildFormField("category", "4"));
        sb.append(buildFormField("content", content));
        // The path is sent as text in addition to the file bytes below; the file part carries only
        // the file's name.
        sb.append(buildFormField("photo", filePath));
        if(shareType == ShareType.Weibo){
            sb.append(buildFormField("authtype", "weibo"));
        }else if(shareType == ShareType.Tencent){
            sb.append(buildFormField("authtype", "qq"));
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(getApiUrl());
            connection = openConnection(url);

            OutputStream os = connection.getOutputStream();
            os.write(sb.toString().getBytes());

            String fileFieldName = "photo";
            byte[] endData = "\r\n-----------7d4a6d158c9--\r\n".getBytes();

            File file = new File(filePath);
            StringBuilder split = new StringBuilder();
            split.append("-----------7d4a6d158c9\r\n");
            split.append("Content-Disposition: form-data;name=\"").append(fileFieldName).append("\";filename=\"")
                    .append(file.getName()).append("\"").append("\r\n");
            split.append("Content-Type: image/jpeg").append("\r\n\r\n");
            os.write(split.toString().getBytes());

            DataInputStream fis = new DataInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }

            fis.close();
            os.write(endData);
            os.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer resp = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                resp.append(line);
            }
            reader.close();

            AppUtils.logDebug("LEHE_FOOD", "HTTP RESPONSE3:" + resp.toString());

            if(isErrorResult(resp.toString())){
                ErrorCodeException e = new ErrorCodeException();
                e.setErrorCode(parseErrorCode(resp.toString()));
                throw new ApiException(e);
            }
        } catch (IOException e) {
            throw new ApiException("uploadImage!!", e);
        } catch (JSONException e) {
            throw new ApiException("uploadImage!!", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Returns null on success because the body is only checked for an error result, never
        // parsed. Failure is signalled only by ApiException.
        return null;
    }

    /**
     * Message2 fields carry the upload data: its id goes out as pid and its sender field holds the
     * local path of the file to stream.
     */
    public String uploadAsynPic(Message2 message2) throws ApiException {
        StringBuilder sb = buildMultipartParams();
        sb.append(buildFormField("m", "asyn_pic"));
        sb.append(buildFormField("pid", message2.getId()));

        HttpURLConnection connection = null;
        try {
            URL url = new URL(getApiUrl());
            connection = openConnection(url);

            OutputStream os = connection.getOutputStream();
            os.write(sb.toString().getBytes());

            String fileFieldName = "photo";
            byte[] endData = "\r\n-----------7d4a6d158c9--\r\n".getBytes();

            // The file is opened from the sender field, so an empty or wrong path fails with an
            // IOException that is wrapped below.
            File file = new File(message2.getSender());
            StringBuilder split = new StringBuilder();
            split.append("-----------7d4a6d158c9\r\n");
            split.append("Content-Disposition: form-data;name=\"").append(fileFieldName).append("\";filename=\"")
                    .append(file.getName()).append("\"").append("\r\n");
            split.append("Content-Type: image/jpeg").append("\r\n\r\n");
            os.write(split.toString().getBytes());

            DataInputStream fis = new DataInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }

            fis.close();
            os.write(endData);
            os.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer resp = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                resp.append(line);
            }
            reader.close();

            AppUtils.logDebug("LEHE_FOOD", "HTTP RESPONSE1:" + resp.toString());

            if(isErrorResult(resp.toString())){
                ErrorCodeException e = new ErrorCodeException();
                e.setErrorCode(parseErrorCode(resp.toString()));
                throw new ApiException(e);
            }

            JSONObject json = new JSONObject(resp.toString())
                    .getJSONObject("data");

            // asyn_pic carries the identifier from the server, which is returned. An empty or
            // missing value becomes an ApiException whose ErrorCodeException has no code set.
            String sn = json.optString("asyn_pic");
            if(TextUtils.isEmpty(sn)){
                ErrorCodeException e = new ErrorCodeException();
                throw new ApiException(e);
            } else {
                return sn;
            }
        } catch (IOException e) {
            throw new ApiException("uploadImage!!", e);
        } catch (JSONException e) {
            throw new ApiException("uploadImage!!", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 广场
     * @param page 当前页码
     * @param type 标签
     * @return 商家列表
     */
    public ArrayList fetchSquare(int page, String type) throws ApiException {
        // Returns Food entries for one page of ten. An invalid location ends in ApiException
        // without a request, through the same empty-content path as fetchShake3rd.
        ArrayList items = new ArrayList();
        String content = "";
        try {
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                content = "";
            } else {
                ArrayList params = new ArrayList();
                // The type argument goes out as tags, next to the radius taken from the filter
                // settings.
                params.add(new BasicNameValuePair("m", "9_square"));
                params.add(new BasicNameValuePair("tags", type));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                params.add(new BasicNameValuePair("radius", FilterParams.getItemId(AppConfig.getInstance(context).radiusItems, LeheApplication.filterParams.getRadiusIndex())));
                params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
                params.add(new BasicNameValuePair("p", String.valueOf(page)));

                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray places = json.getJSONArray("vendors");
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }

            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 附近的美食照片（发现）
     * @param page 当前页码
     * @param pageSize 每页照片数
     * @param type 标签
     * @return OrderRecord列表
     */
    public ArrayList fetchNearbyPictures(int page, int pageSize, String type) throws ApiException {
        // Unlike fetchSquare, no location check is made before the coordinates are read. The page
        // size comes from the caller instead of being fixed at ten.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "nearby_pictures"));
            params.add(new BasicNameValuePair("tags", type));
            params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
            params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
            params.add(new BasicNameValuePair("radius", FilterParams.getItemId(AppConfig.getInstance(context).radiusItems, LeheApplication.filterParams.getRadiusIndex())));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);
            JSONArray places = new JSONObject(content).getJSONObject("data").getJSONArray("nearby_pictures");
            for (int i = 0; i < places.length(); i++) {
                // Only null records are skipped. There is no per-item try here, so an exception
                // from parsePhoto ends the whole call.
                OrderRecord record = JsonModelParser.parsePhoto(places.optJSONObject(i));
                if (record != null) {
                    items.add(record);
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取留言板
     * @param vendorId 商家id
     * @param page 当前页码
     * @return 留言列表
     */
    public ArrayList fetchBoardMessages(String vendorId, int page) throws ApiException {
        // act 0 reads the board; postBoardContent writes to the same vendor_board action with act
        // 1.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "vendor_board"));
            params.add(new BasicNameValuePair("vid", vendorId));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray places = json.getJSONArray("boards");
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        // Board entries come back as Region objects, and null results are not
                        // added.
                        Region message = JsonModelParser.parseBoard(detail);
                        if (message != null){
                            items.add(message);
                        }
                    }
                } catch (Exception ex) {
                    // Failures are only logged. The loop goes on to the next element because
                    // nothing else follows in its body.
                    ex.printStackTrace();
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取店主动态
     * @param vendorId 商家id
     * @param page 当前页码
     * @return 动态列表
     */
    public ArrayList fetchOwnerNews(String vendorId, int page) throws ApiException {
        // Same paging and act 0 read as the board, but on shake_owner_news, and the entries are
        // CardInfo objects.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_owner_news"));
            params.add(new BasicNameValuePair("vid", vendorId));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray places = json.getJSONArray("shake_owner_news");
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        // Each news element is parsed by parseOwnerNews, and null results are
                        // skipped.
                        CardInfo news = JsonModelParser.parseOwnerNews(detail);
                        if (news != null){
                            items.add(news);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取用户卡片
     * @param fuuid 要查看的uid，可为空
     * @param page 翻页
     * @return Restaurant
     */
    public Restaurant fetchShakeCard(String fuuid, int page) throws ApiException {
        // Reads with act 0 and the given page. The whole data object, not a nested key, is handed
        // to parseUserProfile.
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_card"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            // fuuid is optional: when it is null or empty no fuuid pair is sent at all.
            if(!TextUtils.isEmpty(fuuid)){
                params.add(new BasicNameValuePair("fuuid", fuuid));
            }
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            return JsonModelParser.parseUserProfile(json);
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Returns nothing. Its result is the static LeheApplication.adLogos list, which other code
     * reads.
     */
    public void fetchTipsAd(Location location) throws ApiException {

        try{
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "gettipsad"));
            params.add(new BasicNameValuePair("getdesc", "1"));
            params.add(new BasicNameValuePair("lat", String.valueOf(latitude)));
            params.add(new BasicNameValuePair("lon", String.valueOf(longitude)));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            // The list is created on demand and cleared only after data has been read. A failed
            // request or parse leaves the old logos in place, while a successful reply without
            // ad_logo leaves the list empty.
            if(LeheApplication.adLogos == null) LeheApplication.adLogos = new ArrayList<String>();
            LeheApplication.adLogos.clear();
            JSONArray array = json.optJSONArray("ad_logo");
            if(array != null && array.length() > 0){
                for (int i = 0; i < array.length(); i++) {
                    String logo = array.optString(i);
                    // Blank entries are dropped. For example, ["a.png",""] leaves one logo in the
                    // list.
                    if(!TextUtils.isEmpty(logo)) LeheApplication.adLogos.add(logo);
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
            throw new ApiException(ex);
        }

    }

    /**
     * 获取位置描述
     * @param location 位置
     * @return 城市和描述
     */
    public Place fetchLocationInfo(Location location) throws ApiException {
        // Returns an empty Place instead of null when the reply has no location object.
        Place info = new Place();
        try{
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "getlocation"));
            params.add(new BasicNameValuePair("getdesc", "1"));
            params.add(new BasicNameValuePair("lat", String.valueOf(latitude)));
            params.add(new BasicNameValuePair("lon", String.valueOf(longitude)));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            // Any non-empty "activity" wakes the message loop, so messages are fetched at once.
            if(!TextUtils.isEmpty(json.optString("activity"))){
                // The flag is only ever set to true here, never cleared. A reply without activity
                // leaves it as it was.
                MessageService.isRunning = true;
            }
            JSONObject object = json.optJSONObject("location");
            if(object != null){
                // city goes into the Place's id and desc into its name, both as text defaulting to
                // empty.
                info.setId(object.optString("city"));
                info.setName(object.optString("desc"));
            }
            return info;
        }catch (Exception ex){
            ex.printStackTrace();
            throw new ApiException(ex);
        }
    }

    /**
     * 搜索提示
     * @param keyword 关键词
     */
    public ArrayList searchHelper(String keyword) throws ApiException {
        // Entries have the name as key and v_count as value, both as text. An absent vendors array
        // gives an empty list rather than an error.
        ArrayList categories = new ArrayList();
        KeyValue2 category;

        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "search_helper"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("keyword", keyword));
            // city is added only when a current city is known, and coordinates only when the
            // selected location is valid. Only the keyword and act are always sent.
            if(LeheApplication.currentCity != null){
                params.add(new BasicNameValuePair("city", LeheApplication.currentCity.getName()));
            }

            Location location = LocationHelper.getSelectedLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                params.add(new BasicNameValuePair("lat", String.valueOf(latitude)));
                params.add(new BasicNameValuePair("lon", String.valueOf(longitude)));
            }

            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray array = json.optJSONArray("vendors");
            if(array != null){
                for(int i=0; i< array.length();i++){
                    JSONObject object = array.optJSONObject(i);
                    // Entries with an empty name are skipped, so v_count alone never produces an
                    // entry.
                    String name = object.optString("name");
                    String number = object.optString("v_count");
                    if(!TextUtils.isEmpty(name)){
                        category = new KeyValue2();
                        category.setKey(name);
                        category.setValue(number);
                        categories.add(category);
                    }
                }
            }
            return categories;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ApiException(ex);
        }
    }

    /**
     * 商家纠错
     * @param type 纠错类型，3时附带电话、交通和特色
     * @param vendorId 商家id
     */
    public boolean correctVendor(int type, String vendorId, String phone, String traffic, String feature) {
        // The vendor id and type are always sent. Coordinates are read without a validity check.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_vendor_correction"));
        params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
        params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
        params.add(new BasicNameValuePair("vid", vendorId));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        // Only type 3 sends phone, traffic and feature. For any other type those arguments are
        // ignored.
        if(type == 3){
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("traffic", traffic));
            params.add(new BasicNameValuePair("feature", feature));
        }
        getWithLongTimeout(params);
        return true;
    }

    /**
     * 添加商家
     * @param food 商家
     */
    public boolean addVendor(Food food) {
        // A null food returns false without a request. Otherwise true is returned whatever the
        // reply says.
        if(food == null) return false;
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_vendor_add"));
        params.add(new BasicNameValuePair("name", food.getNickname())); //商户名称
        // Model fields are reused for other server fields: the address field holds the telephone,
        // description the phone, short description the subcategory id, and the extra info's title
        // the price.
        params.add(new BasicNameValuePair("tel", food.getAddress()));
        params.add(new BasicNameValuePair("subcate_id", food.getShortDescription())); //亚级分类id
        params.add(new BasicNameValuePair("price", food.getExtraInfo().getTitle()));
        params.add(new BasicNameValuePair("phone", food.getDescription()));
        if(food.getLocation() != null){
            if(!TextUtils.isEmpty(food.getLocation().getAddress())){
                params.add(new BasicNameValuePair("address", food.getLocation().getAddress()));
            }
            // 0和1000表示坐标无效
            if(food.getLocation().getLatitude() != 0 && food.getLocation().getLatitude() != 1000){
                // Both coordinates must pass for either to be sent. For example, latitude 31.2
                // with longitude 0 sends neither v_lat nor v_lon, though the address is still
                // sent.
                if(food.getLocation().getLongitude() != 0 && food.getLocation().getLongitude() != 1000){
                    params.add(new BasicNameValuePair("v_lat", String.valueOf(food.getLocation().getLatitude()))); //地址纬度
                    params.add(new BasicNameValuePair("v_lon", String.valueOf(food.getLocation().getLongitude()))); //地址经度
                }
            }
        }
        getWithLongTimeout(params);
        return true;
    }

    /**
     * 提交问题回答
     * @param item 回答内容
     */
    public boolean submitGuess(String item) {
        // act 1 submits an answer; fetchGuessQuestions reads with act 0. The answer string goes
        // out unchanged as qa.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "guess"));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("qa", item));
        getWithLongTimeout(params);
        return true;
    }

    /**
     * 获取问题列表和我的回答
     */
    public FoodList fetchGuessQuestions() throws ApiException {
        try {
            // FoodList objects serve as generic holders. For a question, pageIndex is the qid,
            // title the name, total the sort order and items the answers. Answers use the same
            // three fields with aid.
            FoodList foodList = new FoodList();
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "guess"));
            params.add(new BasicNameValuePair("act", "0"));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).optJSONObject("data");
            List qas = new ArrayList();
            JSONArray arrayQuestion = json.optJSONArray("qas");
            for (int i = 0;i < arrayQuestion.length(); i++){
                JSONObject object = (JSONObject)arrayQuestion.get(i);
                int qid = object.optInt("qid");
                String name = object.optString("name");
                int sort = object.optInt("sort");

                // Questions and answers keep the server's order; the sort values are stored but
                // not used to reorder anything here.
                FoodList qa = new FoodList();
                qa.setPageIndex(qid);
                qa.setTitle(name);
                qa.setTotal(sort);

                JSONArray arrayAnswer = object.optJSONArray("answers");
                ArrayList answers = new ArrayList();
                for(int j=0;j<arrayAnswer.length();j++){
                    FoodList answer = new FoodList();
                    JSONObject objectAnswer = (JSONObject)arrayAnswer.get(j);
                    int aid = objectAnswer.optInt("aid");
                    String name2 = objectAnswer.optString("name");
                    int sort2 = objectAnswer.optInt("sort");
                    answer.setPageIndex(aid);
                    answer.setTitle(name2);
                    answer.setTotal(sort2);
                    answers.add(answer);
                }
                qa.setItems(answers);

                qas.add(qa);
            }
            foodList.setItems(qas);

            // my_qa holds the user's own choices. Each FoodList has the qid in pageIndex and the
            // chosen answer ids as Integers in comments, and the list is stored as recommended.
            JSONArray arrayMyQa = json.optJSONArray("my_qa");
            ArrayList my_qa = new ArrayList();
            for (int i = 0;i < arrayMyQa.length(); i++){
                JSONObject object = (JSONObject)arrayMyQa.get(i);
                int qid = object.optInt("qid");

                FoodList qa = new FoodList();
                qa.setPageIndex(qid);

                JSONArray arrayAids = object.optJSONArray("aids");
                ArrayList aids = new ArrayList();
                for(int j=0;j<arrayAids.length();j++){
                    aids.add(arrayAids.optInt(j));
                }
                qa.setComments(aids);
                my_qa.add(qa);
            }
            foodList.setRecommended(my_qa);

            return foodList;
        }catch (JSONException ex){
            throw new ApiException(ex);
        }
    }

    /**
     * 获取商家所有美食图片
     * @param vid 商家id
     * @param page 当前页码
     * @return OrderRecord列表
     */
    public ArrayList fetchVendorPictures(String vid,int page) throws ApiException {
        // One page of ten photo records for a vendor. Bad elements are skipped one by one, as in
        // the other guarded loops.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_vendor_pictures"));
            params.add(new BasicNameValuePair("vid", vid));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray places = json.getJSONArray("shake_vendor_pictures");
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        OrderRecord record = JsonModelParser.parsePhoto(detail);
                        if (record != null){
                            items.add(record);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    public boolean removeDishMenu(ItemConfig ic) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_dishmenu"));
        // act 3 names one menu by its id, for a like (StoreFoodItemTask); updateDishMenu uses act 1.
        params.add(new BasicNameValuePair("act", "3"));
        // vid comes from the menu's author and menuid from its title, the same mapping
        // shareDish3rd uses.
        params.add(new BasicNameValuePair("vid", ic.getAuthor()));
        params.add(new BasicNameValuePair("menuid", ic.getTitle()));

        getWithLongTimeout(params);
        return true;
    }

    /**
     * 修改菜谱
     * @param ic 菜谱
     */
    public boolean updateDishMenu(ItemConfig ic) {
        // A null menu returns false without a request. dishs carries the description text.
        if(ic == null) return false;
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_dishmenu"));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("vid", ic.getAuthor()));
        params.add(new BasicNameValuePair("dishs", ic.getDescription()));

        // Each share flag needs both the menu's own flag and the matching binding in the filter
        // params: isSelected with getWeiboBound for Weibo, and isVisible with getOpenNow for QQ.
        if(ic.isSelected() && LeheApplication.filterParams.getWeiboBound()) {
            params.add(new BasicNameValuePair("share_weibo", String.valueOf(1)));
        }
        if(ic.isVisible() && LeheApplication.filterParams.getOpenNow()) {
            params.add(new BasicNameValuePair("share_qq", String.valueOf(1)));
        }

        getWithLongTimeout(params);
        return true;
    }

    /**
     * Uses the same sn or pid choice as sharePicture3rd. category is passed through as given.
     */
    public boolean uploadPictureDetail(OrderRecord record, int category) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_upload_detail"));
        params.add(new BasicNameValuePair("vid", record.getOrderNo()));
        params.add(new BasicNameValuePair("category", String.valueOf(category)));

        if(record.getSource() == DataSource.SERVER){
            params.add(new BasicNameValuePair("sn", record.getOrderId()));
        }else {
            params.add(new BasicNameValuePair("pid", record.getOrderId()));
        }

        getWithLongTimeout(params);
        return true;
    }

    /**
     * act 1 adds a favorite. unfavoritePicture removes it with act 2 on the same action that
     * fetchFavoritePictures reads with act 0.
     */
    public boolean favoritePicture(OrderRecord record) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_favorites_photo"));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("vid", record.getOrderNo()));
        params.add(new BasicNameValuePair("sn", record.getOrderId()));

        getWithLongTimeout(params);
        return true;
    }

    /**
     * 取消收藏图片
     * @param record 图片
     */
    public boolean unfavoritePicture(OrderRecord record) {
        // Identical to favoritePicture except for act 2.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_favorites_photo"));
        params.add(new BasicNameValuePair("act", "2"));
        params.add(new BasicNameValuePair("vid", record.getOrderNo()));
        params.add(new BasicNameValuePair("sn", record.getOrderId()));

        getWithLongTimeout(params);
        return true;
    }

    /**
     * 获取shake_wall列表
     * @param page 当前页码
     */
    public ExtraList fetchShakeWall(int page) throws ApiException {

        // Every element goes to parseComment in order, with no per-item try or null filter, so one
        // failure fails the page.
        ExtraList dishes = new ExtraList();
        JSONArray places;
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_wall"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");

            places = json.getJSONArray("shake_wall");

            for (int i = 0; i < places.length(); i++) {
                JSONObject element = places.optJSONObject(i);
                dishes.add(JsonModelParser.parseComment(element));
            }
            return dishes;
        } catch (JSONException e) {
            throw new ApiException(e);
        }

    }

    /**
     * 绑定或者解除绑定
     * @param act
     * @param shareType weibo,qq
     * @param token
     * @param openid
     * @param expTime
     * @return 是否有效
     */
    public Boolean authorize(String act, ShareType shareType,String token,String openid,String expTime) throws ApiException {
        // act is sent as given by the caller. The token, openid and expiry are sent as strings,
        // even when empty.
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "authorize"));
            params.add(new BasicNameValuePair("act", act));
            if(shareType == ShareType.Weibo){
                params.add(new BasicNameValuePair("authtype", "weibo"));
            }else if(shareType == ShareType.Tencent){
                params.add(new BasicNameValuePair("authtype", "qq"));
            }
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("openid", openid));
            params.add(new BasicNameValuePair("expire_time", expTime));

            // Uses fetchWithGet like fetchShakeUser, instead of the long-timeout helper used by
            // most calls.
            String content = fetchWithGet(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            // A missing auths object gives false rather than an error. Otherwise only is_valid
            // equal to 1 gives true; 0 or an absent key gives false.
            JSONObject auth = json.optJSONObject("auths");
            if(auth == null) return false;
            int isValid = auth.optInt("is_valid");

            if(isValid == 1){
                return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取我的上传
     * @param page 当前页码
     * @return OrderRecord列表
     */
    public ArrayList fetchMyUploads(int page) throws ApiException {
        // One page of ten uploads, parsed as photo records.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_myupload_photo"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            // Results sit under data.shake_myupload_photo.results.
            JSONArray places = json.optJSONObject("shake_myupload_photo").getJSONArray("results");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null) {
                        OrderRecord record = JsonModelParser.parsePhoto(detail);
                        if (record != null) {
                            items.add(record);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }

    }

    /**
     * 获取周边
     * @param page 当前页码
     * @param type 关键词，可为空
     * @return 商家列表
     */
    public ArrayList fetchNearby(int page, String type) throws ApiException {
        // The keyword is sent only when type is not empty. Parsed vendors are returned in server
        // order.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_nearby"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            if (!TextUtils.isEmpty(type)) {
                params.add(new BasicNameValuePair("keyword", type));
            }

            // This is the opposite order to fetchShakeTop: the device's current location is tried
            // first and the selected one is the fallback. Without either, the request carries no
            // coordinates.
            Location location = LocationHelper.getCurrentLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
            } else {
                location = LocationHelper.getSelectedLocation();
                if (!LocationHelper.isInvalidLocation(location)) {
                    params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                    params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
                }
            }

            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray places = json.getJSONArray("shake_nearby");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null) {
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null) {
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 收藏的商家
     * @return 商家列表
     */
    public ArrayList fetchFavoritePipes() throws ApiException {
        // Reads favorite vendors with act 0 from data.shake_favorites_pipe.results, skipping
        // elements that fail to parse.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_favorites_pipe"));
            params.add(new BasicNameValuePair("act", "0"));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray places = json.getJSONObject("shake_favorites_pipe").getJSONArray("results");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null) {
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null) {
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }

    }

    /**
     * 收藏的美食照片
     * @return OrderRecord列表
     */
    public ArrayList fetchFavoritePictures() throws ApiException {
        // Reads favorite photos with act 0 from data.shake_favorites_photo.results, the list that
        // favoritePicture and unfavoritePicture change.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_favorites_photo"));
            params.add(new BasicNameValuePair("act", "0"));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray places = json.getJSONObject("shake_favorites_photo").getJSONArray("results");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null) {
                        OrderRecord record = JsonModelParser.parsePhoto(detail);
                        if (record != null) {
                            items.add(record);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }

    }

    /**
     * 获取通用类型
     * @return 服务器返回内容
     */
    public String fetchCommonTypes() {
        // typeid -1 is sent as a literal, and the unparsed reply text is returned to the caller.
        ArrayList params = new ArrayList();

        params.add(new BasicNameValuePair("m", "shake_common_types"));
        params.add(new BasicNameValuePair("typeid", String.valueOf(-1)));
        return getWithLongTimeout(params);
    }

    /**
     * 获取好友列表
     * @return 朋友列表
     */
    public ArrayList fetchShakeFriends() throws ApiException {

        // Each friend becomes a ContentValues row with the name stored twice, as sort_key and as
        // name.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_friends"));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray places = json.getJSONObject("shake_friends").getJSONArray("friends");

            for (int i = 0; i < places.length(); i++) {
                ContentValues values = new ContentValues();
                JSONObject temp = places.getJSONObject(i);
                // getString makes all four keys required, so one incomplete friend fails the whole
                // call with ApiException.
                values.put("sort_key", temp.getString("name"));
                values.put("uuid", temp.getString("uuid"));
                values.put("phone", temp.getString("phone"));
                values.put("avatar_url", temp.getString("avatar_url"));
                values.put("name", temp.getString("name"));

                items.add(values);
            }
            return items;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * 获取crash_msg消息
     * @return 消息列表
     */
    public ArrayList fetchCrashMessages() throws ApiException {
        // Coordinates are sent only when the selected location is valid. The messages sit under
        // data.crash_msg.msg.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "crash_msg"));
            Location location = LocationHelper.getSelectedLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
            }
            String content = getWithLongTimeout(params);
            JSONArray array = new JSONObject(content).getJSONObject("data").getJSONObject("crash_msg").getJSONArray("msg");

            for (int i = 0;i < array.length(); i++){
                // There is no per-item guard, but the broad catch below turns any parse failure
                // into an ApiException for the whole list.
                items.add(JsonModelParser.parseActivityItem(array.getJSONObject(i)));
            }
            return items;
        }catch (Exception ex){
            ex.printStackTrace();
            throw new ApiException(ex);
        }
    }

    /**
     * pid is the app's channel from LeheApplication and net_type is the network string passed in.
     * The raw reply is returned.
     */
    public String countPid(String network) throws ApiException {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "count_pid"));
            params.add(new BasicNameValuePair("pid", LeheApplication.channel));
            params.add(new BasicNameValuePair("net_type", network));

            return fetchWithGet(params);
        }catch (Exception ex){
            throw new ApiException(ex);
        }

    }

    /**
     * 随机出现的商家
     * @return 商家列表和提示
     */
    public ExtraList fetchShakeWorld() throws ApiException {
        // Returns vendors plus a message as the list's extra, with act 0.
        ExtraList dishes = new ExtraList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_world"));
            params.add(new BasicNameValuePair("act", "0"));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .optJSONObject("data");
            JSONArray places = json.optJSONArray("vendors");
            // The message is stored before the vendors are read, so it is set even when no vendor
            // parses.
            String msg = json.optString("msg");
            dishes.setExtra(msg);

            // An empty vendors array returns the list carrying only the message.
            if(places.length() > 0) {
                Food food;
                for (int i = 0; i < places.length(); i++) {
                    try {
                        JSONObject detail = places.optJSONObject(i);
                        if (detail != null) {
                            food = JsonModelParser.parseShopDetail(detail);
                            if (food != null) {
                                dishes.add(food);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        continue;
                    }
                }
            }
            return dishes;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    public PagedResult fetchVendorTagSame(String vendor) throws ApiException {
        PagedResult pr = new PagedResult();
        ArrayList items;
        String content = "";
        try {
            // Starts from commonParams rather than an empty list. It then adds the vendor id and
            // the selected coordinates without a validity check.
            ArrayList params = commonParams();
            params.add(new BasicNameValuePair("m", "vendor_tag_same"));
            params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
            params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
            params.add(new BasicNameValuePair("vid", vendor));
            content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");

            // Items come from datas and go into the PagedResult's items. Total and page index are
            // left as a new PagedResult has them.
            JSONArray places = json.getJSONArray("datas");
            items = new ArrayList();
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            pr.setItems(items);

            return pr;
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logDebug("LEHE_FOOD",content);
            throw new ApiException(e);
        }
    }

    /**
     * 搜索周围商家
     * @param page 当前页码
     * @param keyword 关键词
     * @param type 标签
     * @return 商家列表
     */
    public ArrayList searchShake(int page, String keyword,String type) throws ApiException {
        // keyword, tags and coordinates are each optional; with none of them the request carries
        // only m and paging.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_search"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            if(!TextUtils.isEmpty(keyword)) params.add(new BasicNameValuePair("keyword", keyword));
            if(!TextUtils.isEmpty(type)) params.add(new BasicNameValuePair("tags",type));

            Location location = LocationHelper.getSelectedLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
            }
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray places = json.getJSONArray("vendors");

            for (int i = 0;i < places.length(); i++){
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if(detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }

        // The return sits after the try, so on success it returns the list filled above.
        return items;
    }

    /**
     * 获取广告商家
     * @param page 当前页码
     * @return 商家列表
     */
    public ArrayList fetchAdsVendors(int page) throws ApiException {
        // Returns Food entries for one page of ten. An invalid location ends in ApiException
        // through the empty-content path.
        ArrayList items = new ArrayList();
        try {
            String content = "";
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                content = "";
            } else {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "ads_vendor"));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                params.add(new BasicNameValuePair("p", String.valueOf(page)));
                params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            // Vendors sit one level deeper here, under data.ads_vendor.
            json = json.getJSONObject("ads_vendor");
            JSONArray places = json.getJSONArray("vendors");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }

            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取有某道菜的商家
     * @param page 当前页码
     * @param dishName 菜名
     * @return 商家列表
     */
    public ArrayList fetchDishVendors(int page, String dishName) throws ApiException {
        // Returns Food entries for the named dish, one page of ten, and needs a valid selected
        // location.
        ArrayList items = new ArrayList();
        try {
            String content = "";
            // 无法定位的情况下不访问服务器
            if (LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
                content = "";
            } else {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "dish_vendors"));
                // The dish name goes out as dname; it is not checked for emptiness.
                params.add(new BasicNameValuePair("dname", dishName));
                params.add(new BasicNameValuePair("lat", String.valueOf(LocationHelper.getSelectedLocation().getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(LocationHelper.getSelectedLocation().getLongitude())));
                params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
                params.add(new BasicNameValuePair("p", String.valueOf(page)));
                content = getWithLongTimeout(params);
            }

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            json = json.getJSONObject("dish_vendors");
            JSONArray places = json.getJSONArray("vendors");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        Food food = JsonModelParser.parseShopDetail(detail);
                        if (food != null){
                            items.add(food);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }

            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取商家评论列表
     * @param vendorId 商家id
     * @param page 当前页码
     * @return 评论列表
     */
    public ArrayList fetchVendorComments(String vendorId,int page) throws ApiException {

        // One page of ten comments for a vendor, each parsed by parseReply into a Dish.
        ArrayList comments = new ArrayList();
        JSONArray places;
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_vendor_comments_inside"));
            params.add(new BasicNameValuePair("vid", vendorId));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");

            places = json.getJSONArray("shake_vendor_comments_inside");

            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null){
                        // Null results are skipped, and exceptions are logged and skipped per
                        // element.
                        Dish dish = JsonModelParser.parseReply(detail);
                        if (dish != null){
                            comments.add(dish);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return comments;
        } catch (JSONException e) {
            throw new ApiException(e);
        }

    }

    /**
     * 收藏商家
     * @param vendorId 商家id
     * @param type 类型
     */
    public boolean favoriteVendor(String vendorId,int type) {
        // act 1 adds a favorite with the given type. unfavoriteVendor uses act 2 and sends no
        // type.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_favorites"));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("vid", vendorId));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        getWithLongTimeout(params);
        return true;
    }

    /**
     * type goes out as source. The reply's shake_vendor_detail object is parsed with
     * parseShopDetail, the same parser the vendor lists use.
     */
    public Food fetchVendorDetail(String vid, String type) throws ApiException {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shake_vendor_detail"));
            params.add(new BasicNameValuePair("vid", vid));
            params.add(new BasicNameValuePair("source",type));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            return JsonModelParser.parseShopDetail(json.getJSONObject("shake_vendor_detail"));
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Group-buy entries for a vendor, parsed by parseGroupBuy into ShopInfo objects; elements that
     * fail are skipped.
     */
    public ArrayList fetchTuangou(String vendorId) throws ApiException {
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "tuangou_list"));
            params.add(new BasicNameValuePair("vid", vendorId));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray places = json.getJSONArray("tuangou_list");

            ShopInfo shopInfo;
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if(detail != null){
                        shopInfo = JsonModelParser.parseGroupBuy(detail);
                        if(shopInfo != null){
                            items.add(shopInfo);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * 获取优惠券
     * @param vendorId
     * @return
     */
    public ArrayList fetchCoupons(String vendorId) throws ApiException {
        // Coupons for a vendor, parsed by parseCoupon into Promotion objects; elements that fail
        // are skipped.
        ArrayList items = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "coupon_print"));
            params.add(new BasicNameValuePair("vid", vendorId));
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");
            JSONArray places = json.getJSONArray("coupon_print");

            Promotion promotion;
            for (int i = 0; i < places.length(); i++) {
                try {
                    JSONObject detail = places.optJSONObject(i);
                    if (detail != null) {
                        promotion = JsonModelParser.parseCoupon(detail);
                        if (promotion != null) {
                            items.add(promotion);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
            }
            return items;
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     *  获取优惠券短信
     * @param couponId
     * @param phoneNumber
     */
    public boolean sendCouponSms(String couponId, String phoneNumber) {
        // Sends the coupon id and phone number. The reply is not read, and true is returned
        // whenever the request call returns.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "coupon_sms"));
        params.add(new BasicNameValuePair("couponid", couponId));
        params.add(new BasicNameValuePair("phone", phoneNumber));
        getWithLongTimeout(params);

        return true;
    }

    /**
     * 获取广告策略
     */
    public ArrayList fetchAdsStrategy() throws ApiException {
        // The whole data object is handed to parseAdsStrategy, and any failure becomes an
        // ApiException.
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "ads_strategy"));
            String content = getWithLongTimeout(params);
            return JsonModelParser.parseAdsStrategy(new JSONObject(content).getJSONObject("data"));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ApiException(ex);
        }
    }

    /**
     *  取消收藏商家
     * @param vendorId
     */
    public boolean unfavoriteVendor(String vendorId) {
        // Removes a vendor favorite with act 2, sending only the vendor id.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_favorites"));
        params.add(new BasicNameValuePair("act", "2"));
        params.add(new BasicNameValuePair("vid", vendorId));

        getWithLongTimeout(params);
        return true;
    }

    /**
     * 邀请好友
     * @param friendsList
     */
    public boolean inviteFriend(String friendsList,ShareType shareType) {
        // Unlike the share calls, a share type other than Weibo or Tencent still sends a category,
        // address_book. The friends list goes out as a single to value.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "invite_friend"));
        params.add(new BasicNameValuePair("to", friendsList));
        if(shareType == ShareType.Weibo){
            params.add(new BasicNameValuePair("category", "weibo"));
        }else if(shareType == ShareType.Tencent){
            params.add(new BasicNameValuePair("category", "qq"));
        }else{
            params.add(new BasicNameValuePair("category", "address_book"));
        }
        getWithLongTimeout(params);

        return true;
    }

    /**
     * 邀请列表
     * @param shareType weibo,qq
     * @return 已加入和未加入的好友列表
     */
    public ArrayList fetchInviteList(ShareType shareType) throws ApiException {
        // The result is one flat list: joined friends first, then invited ones. An empty section
        // is replaced by one placeholder entry built from a string resource, so the list is never
        // empty on success.
        ArrayList contacts = new ArrayList();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "invite_list"));
            if (shareType == ShareType.Weibo) {
                params.add(new BasicNameValuePair("category", "weibo"));
            } else if (shareType == ShareType.Tencent) {
                params.add(new BasicNameValuePair("category", "qq"));
            }
            String content = getWithLongTimeout(params);

            JSONObject json = new JSONObject(content)
                    .getJSONObject("data");
            JSONArray array = json.optJSONArray("join_list");
            // A missing join_list makes optJSONArray return null. The resulting
            // NullPointerException is caught by the broad catch below and reported as an
            // ApiException.
            for (int i = 0; i < array.length(); i++) {
                try {
                    contacts.add(JsonModelParser.parseUserInfo(array.optJSONObject(i)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (array.length() == 0) {
                // Each placeholder carries a different Consent status, STATUS_TWO_NO for the
                // joined section and STATUS_ZERO_OR_ONE_NO for the invited one.
                contacts.add(JsonModelParser.createUserInfo(context.getString(R.string.friend_joined_no), Consent.STATUS_TWO_NO));
            }
            array = json.optJSONArray("invite_list");
            for (int i = 0; i < array.length(); i++) {
                try {
                    contacts.add(JsonModelParser.parseUserInfo(array.optJSONObject(i)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (array.length() == 0) {
                contacts.add(JsonModelParser.createUserInfo(context.getString(R.string.friend_not_joined_no), Consent.STATUS_ZERO_OR_ONE_NO));
            }
            return contacts;
        } catch (Exception ex) {
            throw new ApiException(ex);
        }
    }

    /**
     * 举报
     */
    public boolean reportPicture(String vendorId, String pid, int type, String phone, String comment) {
        // pid goes out as sn, phone as contact and comment as content. The reply is not read.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "picture_report"));
        params.add(new BasicNameValuePair("vid", vendorId));
        params.add(new BasicNameValuePair("sn", pid));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("contact", phone));
        params.add(new BasicNameValuePair("content", comment));

        getWithLongTimeout(params);
        return true;
    }

    /**
     * 不喜欢
     * @param vendorId
     */
    public boolean dislikeShake(String vendorId, String comment, boolean b, boolean b1) {
        // b asks for a Weibo share and b1 for a QQ share. Each is sent only if the matching
        // binding in the filter params is also set.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "shake_dislike"));
        params.add(new BasicNameValuePair("vid", vendorId));
        params.add(new BasicNameValuePair("remark", comment));
        if(LeheApplication.filterParams.getWeiboBound() && b){
            params.add(new BasicNameValuePair("share_weibo", String.valueOf(1)));
        }
        if(LeheApplication.filterParams.getOpenNow() && b1){
            params.add(new BasicNameValuePair("share_qq", String.valueOf(1)));
        }
        getWithLongTimeout(params);
        return true;
    }

    /**
     * 提交asyn_detail
     */
    public boolean sendAsynDetail(Message2 message2) {
        // Message2 fields carry detail data: id as pid, level as category, receiver as tags, and
        // time as dname.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "asyn_detail"));
        params.add(new BasicNameValuePair("pid", message2.getId()));
        params.add(new BasicNameValuePair("category",String.valueOf(message2.getLevel())));
        params.add(new BasicNameValuePair("tags", message2.getReceiver()));
        params.add(new BasicNameValuePair("dname", message2.getTime()));
        // An empty title sends the content as name together with new set to 1. Otherwise the title
        // is sent as vid and no name is sent.
        if(TextUtils.isEmpty(message2.getTitle())){
            params.add(new BasicNameValuePair("name", message2.getContent()));
            params.add(new BasicNameValuePair("new",String.valueOf(1)));
        }else{
            params.add(new BasicNameValuePair("vid", message2.getTitle()));
        }

        // The current location is tried before the selected one, as in fetchNearby. Without
        // either, the request has no coordinates.
        Location location = LocationHelper.getCurrentLocation();
        if (!LocationHelper.isInvalidLocation(location)) {
            params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
            params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
        } else {
            location = LocationHelper.getSelectedLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
                params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
            }
        }

        // isRead requests a Weibo share and isStarred a QQ share, each only when the matching
        // binding in the filter params is set.
        if(message2.isRead() && LeheApplication.filterParams.getWeiboBound()) {
            params.add(new BasicNameValuePair("share_weibo", String.valueOf(1)));
        }
        if(message2.isStarred() && LeheApplication.filterParams.getOpenNow()) {
            params.add(new BasicNameValuePair("share_qq", String.valueOf(1)));
        }
        getWithLongTimeout(params);
        return true;
    }

    /**
     * Writes to the board with act 1, the counterpart of fetchBoardMessages' act 0.
     */
    public boolean postBoardContent(String vendorId, String content) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "vendor_board"));
        params.add(new BasicNameValuePair("vid", vendorId));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("content", content));

        getWithLongTimeout(params);

        return true;
    }

    /**
     * act 1 registers the given token; the reply is not read.
     */
    public boolean registerDeviceToken(String deviceToken) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m","shake_device_token"));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("device_token", deviceToken));
        getWithLongTimeout(params);
        return true;
    }

    /**
     * act 2 unregisters and sends no token, so the server has to identify the device from the
     * request itself.
     */
    public boolean unregisterDeviceToken() {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m","shake_device_token"));
        params.add(new BasicNameValuePair("act", "2"));
        getWithLongTimeout(params);
        return true;
    }

    /**
     * 提交意见反馈
     * @param recentContent 内容
     * @param count 客户端信息
     */
    public boolean sendAdvice(String recentContent, String count) {
        // The count argument is sent under the name client, next to the content.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m","advice"));
        params.add(new BasicNameValuePair("content", recentContent));
        params.add(new BasicNameValuePair("client", count));

        getWithLongTimeout(params);
        return true;
    }

    /**
     * 检测follow_3rd状态
     * @param shareType
     * @return 服务器返回1时为true
     */
    public boolean checkFollow3rd(ShareType shareType){
        // Any failure, including a request error or a malformed reply, is logged and reported as
        // false. So false does not tell "not following" apart from an error.
        try{
            boolean isFollowing = false;
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "follow_3rd"));
            if(shareType == ShareType.Weibo){
                params.add(new BasicNameValuePair("authtype", "weibo"));
            }else if(shareType == ShareType.Tencent){
                params.add(new BasicNameValuePair("authtype", "qq"));
            }
            String content = getWithLongTimeout(params);
            JSONObject json = new JSONObject(content).getJSONObject("data");

            AppUtils.logDebug("LEHE_FOOD",json.optString("follow_3rd"));
            // Only the string "1" counts. "0", "" or an absent key all give false.
            if(json.optString("follow_3rd").equals("1")) {
                isFollowing = true;
            }
            return isFollowing;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 发送dinner_msg并按需分享
     * @param vendorId
     * @param shareType
     */
    public boolean sendDinnerMsg(String vendorId, ShareType shareType) {
        // At most one share flag is sent: Weibo when that type is asked for and bound, otherwise
        // QQ when that type is asked for and getOpenNow is set.
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "dinner_msg"));
        params.add(new BasicNameValuePair("vid", vendorId));
        if(shareType ==ShareType.Weibo && LeheApplication.filterParams.getWeiboBound()){
            params.add(new BasicNameValuePair("share_weibo", String.valueOf(1)));
        }else if(shareType ==ShareType.Tencent && LeheApplication.filterParams.getOpenNow()){
            params.add(new BasicNameValuePair("share_qq", String.valueOf(1)));
        }
        getWithLongTimeout(params);
        return true;
    }


    public boolean uploadAddressBook(String md5,String str) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("m", "address_book"));
        params.add(new BasicNameValuePair("md5", md5));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("contact_list", str));
        // This is the only call here that goes through request with POST instead of
        // getWithLongTimeout or fetchWithGet. Its result is ignored, and true is returned.
        request(params, "POST");

        return true;
    }

    /**
     * shaker请求，各项未读数同时保存到SearchCondition的静态计数
     */
    public SearchCondition fetchShaker() throws ApiException {
        // Returns the parsed shaker result and also copies nine of its values into
        // SearchCondition's static fields.
        SearchCondition result = new SearchCondition();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "shaker"));
            params.add(new BasicNameValuePair("transactionid", String.valueOf(getTransId())));
            // buildParams gets LeheApplication.appContext here rather than this object's stored
            // context.
            params.addAll(LeheApplication.filterParams.buildParams(LeheApplication.appContext));
            Location location = LocationHelper.getSelectedLocation();
            if (!LocationHelper.isInvalidLocation(location)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                params.add(new BasicNameValuePair("lat", String.valueOf(latitude)));
                params.add(new BasicNameValuePair("lon", String.valueOf(longitude)));
            }
            String content = getWithLongTimeout(params);
            // If anything before the assignments throws, the catch turns it into an ApiException
            // and the nine static fields keep their previous values.
            result = JsonModelParser.parseShaker(new JSONObject(content).getJSONObject("data"));
            // Copies the unread counts into SearchCondition's static counters, which the tab and
            // profile badges show. This only happens after a successful parse.
            SearchCondition.OPTION_ONE = result.getPriceLevel();
            SearchCondition.OPTION_TWO = result.getDistance();
            SearchCondition.OPTION_THREE = result.getRadius();
            SearchCondition.OPTION_FOUR = result.getRatingLevel();
            SearchCondition.OPTION_FIVE = result.getTimeRange();
            SearchCondition.OPTION_SIX = result.getMinPrice();
            SearchCondition.OPTION_SEVEN = result.getMaxPrice();
            SearchCondition.OPTION_EIGHT = result.getOpenHour();
            SearchCondition.OPTION_NINE = result.getCloseHour();
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ApiException(ex);
        }
    }

    /**
     * 获取版本发布信息
     */
    public ApiResult fetchReleaseInfo() throws ApiException {
        // appname is fixed to yy, and the whole data object is handed to parseReleaseInfo.
        ApiResult info = new ApiResult();
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "release_info"));
            params.add(new BasicNameValuePair("appname", "yy"));
            String content = getWithLongTimeout(params);
            info = JsonModelParser.parseReleaseInfo(new JSONObject(content).getJSONObject("data"));
            return info;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ApiException(ex);
        }
    }
}
