/*
 * Feeds JsonModelParser hand-built JSON objects and checks three things: which model getter each
 * field lands in, which inputs make a parse method return null, and which malformed parts are
 * dropped, kept as null or defaulted. The input is written with single quotes, which org.json
 * accepts. Each test builds its input through the json helper and calls one static parse method
 * directly, so no test depends on another's state. The assertions pin the field-to-getter mapping,
 * which is often not the one the getter names suggest, so any change to that mapping shows up
 * here.
 */
package com.beldavio.food.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldavio.food.model.ApiResult;
import com.beldavio.food.model.CardInfo;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.model.MenuItem2;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.model.Promotion;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.model.StatsSummary;
import com.beldavio.food.model.Venue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parser on JSON shaped as ShakeApi hands it over (the "data" object or one array element).
 * org.json comes from android-all, hence Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonModelParserTest {

    /**
     * Wraps JSONObject construction so each test reads as input plus assertions; a malformed
     * string throws JSONException, which each test's throws clause turns into a failure.
     */
    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void releaseInfoNeedsANumericVersionCode() throws Exception {
        // version_code arrives as a string and comes back as the int code, so '21' gives 21;
        // version and url are copied through as text, and the feature text is not checked.
        ApiResult info = JsonModelParser.parseReleaseInfo(
                json("{'version':'2.1','version_code':'21','feature':'新功能','url':'http://h/a.apk'}"));
        assertEquals(21, info.code);
        assertEquals("2.1", info.name);
        assertEquals("http://h/a.apk", info.url);
        // A version_code of '2.1' is not a whole number, so the whole record is rejected rather
        // than truncated to 2; a missing code or a null object is rejected the same way.
        assertNull(JsonModelParser.parseReleaseInfo(json("{'version':'2.1','version_code':'2.1'}")));
        assertNull(JsonModelParser.parseReleaseInfo(json("{'version':'2.1'}")));
        assertNull(JsonModelParser.parseReleaseInfo(null));
    }

    @Test
    public void nullInputGivesNull() {
        // Each of these nine parse methods returns null for a null object instead of throwing.
        assertNull(JsonModelParser.parseShop(null));
        assertNull(JsonModelParser.parseShopDetail(null));
        assertNull(JsonModelParser.parseShopFilter(null));
        assertNull(JsonModelParser.parseCityInfo(null));
        assertNull(JsonModelParser.parseUserInfo(null));
        assertNull(JsonModelParser.parseUserAccount(null));
        assertNull(JsonModelParser.parseComment(null));
        assertNull(JsonModelParser.parsePhoto(null));
        assertNull(JsonModelParser.parseShaker(null));
    }

    @Test
    public void commentNeedsItsTextFieldsAndKeepsItsParts() throws Exception {
        // These are the fields every comment needs; the negative cases below either remove url
        // from this text or add a bad picture, so each differs from the good case in one field
        // only.
        String base = "'avatar':'a.png','nickname':'小王','uuid':'u1','content':'好吃','commit_time':'2013-01-02 03:04:05',"
                + "'url':'http://h/c','lat':31.5,'lon':121.25,'desc':'人民广场'";
        // A title object becomes the owner entry (content to key, keyword to value, vid to text),
        // cmmt_tags become the image list, and each picture object becomes an OrderRecord in the
        // tag list.
        Venue comment = JsonModelParser.parseComment(json("{" + base
                + ",'title':{'content':'老店','keyword':'面','vid':'v9'},'cmmt_tags':['辣','甜'],"
                + "'pictures':[{'pic_url':'p1.jpg'},{'pic_url':'p2.jpg'}]}"));
        // avatar is read back through getTitle and content through getAddress, while lat, lon and
        // desc are gathered into one location object.
        assertEquals("a.png", comment.getTitle());
        assertEquals("好吃", comment.getAddress());
        assertEquals(31.5, comment.getLocation().getLatitude(), 0);
        assertEquals("人民广场", comment.getLocation().getAddress());
        assertEquals("老店", comment.getOwner().getKey());
        assertEquals("面", comment.getOwner().getValue());
        assertEquals("v9", comment.getOwner().getText());
        assertEquals("甜", comment.getImages().get(1));
        // The cast shows that tags hold OrderRecord objects; the second picture's pic_url, p2.jpg,
        // is read back through getShopName.
        assertEquals("p2.jpg", ((OrderRecord) comment.getTags().get(1)).getShopName());

        // a plain string title leaves the owner out; the comment stays
        assertNull(JsonModelParser.parseComment(json("{" + base + ",'title':'老店'}")).getOwner());
        // a missing text field or a picture that is not an object drops the whole comment
        assertNull(JsonModelParser.parseComment(json("{" + base.replace("'url':'http://h/c',", "") + "}")));
        // A string where a picture object is expected fails the whole comment, unlike bad tips or
        // wall entries further down, which only leave a null slot.
        assertNull(JsonModelParser.parseComment(json("{" + base + ",'pictures':[{'pic_url':'p1.jpg'},'p2.jpg']}")));
    }

    @Test
    public void shopDetailTagsEachMenuWithTheShopIdAndFillsItsSections() throws Exception {
        // uid becomes the shop's name and name its nickname; each dishs_menu entry becomes an
        // ItemConfig whose title is its menuid and whose author is the shop's uid.
        Food shop = JsonModelParser.parseShopDetail(json("{'uid':'v1','name':'老王面馆','tel_phone':'021-1',"
                + "'location':{'lat':31.2,'lon':121.4,'desc':'南京路'},"
                + "'dishs_menu':[{'menuid':'m1','love':3},{'menuid':'m2'}],"
                + "'icons':[{'ratio':2,'sname':'券'}],'sender':[{'type':'1','name':'n'}],"
                + "'vstory':{'content':'三十年老店'},'dishs_menu_hot':['牛肉面','馄饨'],"
                + "'avg_price':{'type':1,'content':'人均30','url':'i.png','num':2},"
                + "'bookseat':{'title':'订座','content':'包间','footer':'电话订','url':'http://h/b','keyword':[]}}"));
        assertEquals("v1", shop.getName());
        assertEquals("老王面馆", shop.getNickname());
        assertEquals("南京路", shop.getLocation().getAddress());
        ItemConfig menu = (ItemConfig) shop.getMenus().get(1);
        assertEquals("m2", menu.getTitle());
        assertEquals("v1", menu.getAuthor());
        // love maps to the menu's width, 3 for m1; m2 has no love field.
        assertEquals(3, ((ItemConfig) shop.getMenus().get(0)).getWidth());
        // icons fill the dishes and sender fills the reviews, one entry each in this input.
        assertEquals(1, shop.getDishes().size());
        assertEquals(1, shop.getReviews().size());
        // vstory's content becomes the source; nothing in this input fills the flavours, and they
        // stay null rather than becoming an empty list.
        assertEquals("三十年老店", shop.getSource());
        assertNull(shop.getFlavors());
        // The dishs_menu_hot strings become the keyword array in their given order.
        assertArrayEquals(new String[] {"牛肉面", "馄饨"}, shop.getKeywords());
        // avg_price's content becomes the extra info's title and its num, 2, becomes the weight.
        assertEquals("人均30", shop.getExtraInfo().getTitle());
        assertEquals(2, shop.getExtraInfo().getWeight());
        // bookseat's content becomes the subcategory and its url the title; its empty keyword
        // array gives a zero-length specialties array, not null.
        assertEquals("包间", shop.getSubCategory());
        assertEquals("http://h/b", shop.getTitle());
        assertEquals(0, shop.getSpecialties().length);

        // one menu entry that is not an object drops the whole shop
        assertNull(JsonModelParser.parseShopDetail(json("{'uid':'v1','dishs_menu':[{'menuid':'m1'},null]}")));
    }

    @Test
    public void sloganNeedsAFutureExpiryAndBothTexts() throws Exception {
        // An expiry in 2099 with both title and content marks the shop visited (1) and keeps the
        // expiry text as the shop URL, the title as the distance text and the content as the price
        // text.
        Food shop = JsonModelParser.parseShopDetail(json("{'uid':'v1','slogan':"
                + "{'expire_time':'2099-01-01 00:00:00','title':'今日特价','content':'半价'}}"));
        assertEquals(1, shop.getVisited());
        assertEquals("2099-01-01 00:00:00", shop.getShopUrl());
        assertEquals("今日特价", shop.getDistanceText());
        assertEquals("半价", shop.getPriceText());

        // Each slogan here fails one condition: the first expired in 2000 and the second has no
        // content; both leave the visited flag at 0 and the price text null.
        for (String slogan : new String[] {
                "{'expire_time':'2000-01-01 00:00:00','title':'今日特价','content':'半价'}",
                "{'expire_time':'2099-01-01 00:00:00','title':'今日特价'}"}) {
            Food plain = JsonModelParser.parseShopDetail(json("{'uid':'v1','slogan':" + slogan + "}"));
            assertEquals(0, plain.getVisited());
            assertNull(plain.getPriceText());
        }
    }

    @Test
    public void anUnreadableFavoriteTimeDropsTheRecord() throws Exception {
        // favorite_time must parse as a date-time; text such as 昨天 does not, and the whole shop
        // comes back null instead of keeping a blank time.
        assertNotNull(JsonModelParser.parseShopDetail(json("{'uid':'v1','favorite_time':'2013-05-06 07:08:09'}")));
        assertNull(JsonModelParser.parseShopDetail(json("{'uid':'v1','favorite_time':'昨天'}")));

        OrderRecord photo = JsonModelParser.parsePhoto(json("{'pic_sn':'s1','favorite_time':'2013-05-06 07:08:09'}"));
        // The expected value goes through DateUtil.parseDateTime as well, so it does not depend on
        // the machine's time zone; createdAt is that time in epoch milliseconds.
        assertEquals(DateUtil.parseDateTime("2013-05-06 07:08:09").getTime(), photo.getCreatedAt());
        assertNull(JsonModelParser.parsePhoto(json("{'pic_sn':'s1','favorite_time':'昨天'}")));
    }

    @Test
    public void photoAlwaysCarriesALocation() throws Exception {
        // Only latitude is given; the location object is created anyway and the missing longitude
        // reads as NaN, not 0.
        OrderRecord photo = JsonModelParser.parsePhoto(json("{'pic_sn':'s1','latitude':31.1}"));
        assertEquals(31.1, photo.getLocation().getLatitude(), 0);
        assertTrue(Double.isNaN(photo.getLocation().getLongitude()));
    }

    @Test
    public void onlyType2TipsReadANestedList() throws Exception {
        // A type-2 tip reads keyword into its keys and list into its entries, and a type-2 entry
        // inside that list is read the same way one level deeper.
        Food shop = JsonModelParser.parseShopDetail(json("{'uid':'v1','vtips':["
                + "{'type':2,'keyword':['a','b'],'list':[{'type':1,'content':'x'},'bad',"
                + "{'type':2,'list':[{'type':1,'content':'deep'}]}]},"
                + "{'type':1,'list':[{'type':1}]}]}"));
        StatsSummary outer = (StatsSummary) shop.getPhotos().get(0);
        assertArrayEquals(new String[] {"a", "b"}, outer.getKeys());
        // Each entry's content is read back as its value, here x.
        assertEquals("x", ((StatsSummary) outer.getEntries().get(0)).getValue());
        // an element that is not an object stays in the list as null
        assertNull(outer.getEntries().get(1));
        StatsSummary inner = (StatsSummary) outer.getEntries().get(2);
        assertEquals("deep", ((StatsSummary) inner.getEntries().get(0)).getValue());
        // The second tip is type 1, so its list is not read and its entries stay null even though
        // the list has an element.
        assertNull(((StatsSummary) shop.getPhotos().get(1)).getEntries());
    }

    @Test
    public void userProfileAlwaysHasItsListsAndNeedsStringProvinces() throws Exception {
        // With only a name, the profile still comes back with an empty tag text and an empty
        // vendor list rather than nulls; name is read back through getDistrict.
        Restaurant empty = JsonModelParser.parseUserProfile(json("{'name':'小李'}"));
        assertEquals("小李", empty.getDistrict());
        assertEquals("", empty.getTagsText());
        assertEquals(0, empty.getVendorInfo().size());

        Restaurant card = JsonModelParser.parseUserProfile(json("{'provs':['川菜','粤菜'],"
                + "'provs_map':[{'lat':'31','lon':'121','vendor_id':'v1'}],"
                + "'shake_wall':[{'avatar':'a'},{'avatar':'a','nickname':'n','uuid':'u','content':'c',"
                + "'commit_time':'t','url':'l'}]}"));
        // provs strings are joined in order with the Chinese enumeration comma 、.
        assertEquals("川菜、粤菜", card.getTagsText());
        // a malformed wall entry is kept as null
        assertNull(card.getVendorInfo().get(0));
        // The second wall entry has every comment text field, so it parses as a Venue whose
        // content reads back through getAddress.
        assertEquals("c", ((Venue) card.getVendorInfo().get(1)).getAddress());

        // A province that is not a string (3), or a provs_map entry that is not an object, rejects
        // the whole profile, unlike a bad wall entry.
        assertNull(JsonModelParser.parseUserProfile(json("{'provs':['川菜',3]}")));
        assertNull(JsonModelParser.parseUserProfile(json("{'provs_map':['v1']}")));
    }

    @Test
    public void adsStrategyIsNullWhenThereIsNone() throws Exception {
        // A missing key, an empty array and a non-array value all give null, so callers never
        // receive an empty list; the two entries below are both kept whatever their open flag.
        assertNull(JsonModelParser.parseAdsStrategy(json("{}")));
        assertNull(JsonModelParser.parseAdsStrategy(json("{'ads_strategy':[]}")));
        assertNull(JsonModelParser.parseAdsStrategy(json("{'ads_strategy':'none'}")));
        ArrayList strategies = JsonModelParser.parseAdsStrategy(
                json("{'ads_strategy':[{'type':'1','name':'a','open':'1'},{'type':'2','name':'b','open':'0'}]}"));
        assertEquals(2, strategies.size());
    }

    @Test
    public void couponTypeNamesMapToCodes() throws Exception {
        // sms, pic, msg and cash map to 1 through 4 in that order, while gift and the empty name
        // both give 0, so those two cannot be told apart by code.
        String[] names = {"sms", "pic", "msg", "cash", "gift", ""};
        int[] codes = {1, 2, 3, 4, 0, 0};
        for (int i = 0; i < names.length; i++) {
            Promotion coupon = JsonModelParser.parseCoupon(json("{'coupon_id':'c1','type':'" + names[i] + "'}"));
            // The type name is the assertion message, so a failure names the type that mapped
            // wrongly.
            assertEquals(names[i], codes[i], coupon.getType());
        }
    }

    @Test
    public void shakerKeepsEachCountWhereTheBadgesReadIt() throws Exception {
        // shaker_times is text and goes to the cuisine; the eight numeric counts from msg_count
        // through cash_coupons fill the getters below in that order.
        SearchCondition shaker = JsonModelParser.parseShaker(json("{'shaker_times':'12人在摇','msg_count':1,"
                + "'new_friends':2,'discovery':3,'recommend':4,'setting':5,'msg_center':6,'reserve_seat':7,"
                + "'cash_coupons':8,'collect_shops':'九','holiday_flag':'1','vid':'v1','sct_md5':'abc'}"));
        assertEquals("12人在摇", shaker.getCuisine());
        assertEquals(1, shaker.getPriceLevel());
        assertEquals(2, shaker.getDistance());
        assertEquals(3, shaker.getRadius());
        assertEquals(4, shaker.getRatingLevel());
        assertEquals(5, shaker.getTimeRange());
        assertEquals(6, shaker.getMinPrice());
        assertEquals(7, shaker.getMaxPrice());
        assertEquals(8, shaker.getOpenHour());
        // a count that is not a number reads as 0
        assertEquals(0, shaker.getCloseHour());
        // holiday_flag stays the string '1' and is read back through getDistrict, and sct_md5 is
        // kept as the category.
        assertEquals("1", shaker.getDistrict());
        assertEquals("abc", shaker.getCategory());
    }

    @Test
    public void awardResultComesFromDataResult() {
        // parseAwardResult takes raw response text, not a JSONObject, and reads data.result; there
        // the inner result 1 becomes the count, is_award 1 the price and award_url the
        // description.
        MenuItem2 award = JsonModelParser.parseAwardResult(
                "{'data':{'result':{'result':1,'title':'中奖','content':'c','is_award':1,'award_url':'http://h/a'}}}");
        assertEquals(1, award.getCount());
        assertEquals(1, award.getPrice());
        assertEquals("http://h/a", award.getDescription());
        // A data object without result, text that is not JSON, and null all give null rather than
        // an exception.
        assertNull(JsonModelParser.parseAwardResult("{'data':{}}"));
        assertNull(JsonModelParser.parseAwardResult("not json"));
        assertNull(JsonModelParser.parseAwardResult(null));
    }

    @Test
    public void ownerNewsPicturesBecomePhotos() throws Exception {
        // Each pictures_sn string becomes an OrderRecord whose shop name is that serial, in order.
        CardInfo news = JsonModelParser.parseOwnerNews(json("{'title':'新菜','pictures_sn':['s1','s2']}"));
        assertEquals(2, news.getItems().size());
        assertEquals("s2", ((OrderRecord) news.getItems().get(1)).getShopName());
        // An empty pictures_sn array leaves the items null rather than an empty list.
        assertNull(JsonModelParser.parseOwnerNews(json("{'title':'新菜','pictures_sn':[]}")).getItems());
    }
}
