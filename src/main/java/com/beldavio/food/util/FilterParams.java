/*
 * Holds the user's search filters and settings as one serializable object and turns index-based
 * choices into display text, request parameters and a cache key. Radius, price and sort are stored
 * as positions into AppConfig item lists, and cuisine as a boolean array parallel to
 * AppConfig.cuisineItems. Each ShopItem's getAddress() gives the shown name and getPhone() the id
 * sent in requests. Cuisine items whose id is "0" or "-1" stand for all cuisines, so
 * describeCuisine and joinSelectedIds collapse to that entry when it is ticked.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.beldavio.food.model.ShopItem;

/**
 * 筛选参数集合
 */
public final class FilterParams implements Serializable {

    /**
     * Position in AppConfig.radiusItems; a value past the end is clamped to the last item when
     * read.
     */
    private int radiusIndex;
    /**
     * Parallel to AppConfig.cuisineItems; may be null or of another length, which copyChecked
     * absorbs when it is read.
     */
    private boolean[] cuisineSelected;
    private int priceIndex;
    private int sortIndex;
    private int sortType;

	private String cityName;
	private String districtName;
	private int shakeIndex;
	
	private String keyword;
	private boolean cateEnabled = true;
    private boolean soundEnabled = true;
	private boolean mainland = false;
	private boolean weiboBound = false;
	private boolean openNow = false;
	private String sortLabel;
	private boolean prefetched = false;
	/**
	 * Part of buildQuery's hashed text, so switching list mode yields a different key.
	 */
	private boolean listMode = false;
	
	
	public FilterParams() {
    }

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public final void setShakeIndex(int shakeIndex) {
		this.shakeIndex = shakeIndex;
	}
	
	public final void setRadiusIndex(int radiusIndex) {
        this.radiusIndex = radiusIndex;
    }
	
	public final int getRadiusIndex() {
        return radiusIndex;
    }
	
	public final int getShakeIndex() {
		return shakeIndex;
	}
	
	public final void setCuisineSelected(boolean[] selected) {
        this.cuisineSelected = selected;
    }
	
	/**
	 * Returns the stored array itself, so a caller that edits it changes this object's selection.
	 */
	public final boolean[] getCuisineSelected() {
        return cuisineSelected;
    }
	
	public final void setPriceIndex(int priceIndex) {
        this.priceIndex = priceIndex;
    }
	
	public final int getPriceIndex() {
        return priceIndex;
    }

	public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
	
	public final int getSortIndex() {
        return sortIndex;
    }

	public final void setSortType(int sortType) {
        this.sortType = sortType;
    }
    
    public final int getSortType() {
        return sortType;
    }

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
    public final void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }
    
    public final boolean getOpenNow() {
        return openNow;
    }
	
    public final void setCateEnabled(boolean cateEnabled) {
        this.cateEnabled = cateEnabled;
    }

    public final boolean getCateEnabled() {
        return cateEnabled;
    }
    
    public final void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public final boolean getSoundEnabled() {
        return soundEnabled;
    }
	
	public final void setMainland(boolean mainland) {
        this.mainland = mainland;
    }

     public final boolean getMainland() {
         return mainland;
     }
	 
	public final void setWeiboBound(boolean weiboBound) {
        this.weiboBound = weiboBound;
    }

	public final boolean getWeiboBound() {
         return weiboBound;
     }
	
    public final void setListMode(boolean listMode) {
    	this.listMode = listMode;
    }

	public final boolean getListMode() {
        return listMode;
    }
    
	public final void setPrefetched(boolean prefetched) {
    	this.prefetched = prefetched;
    }

	public final boolean getPrefetched() {
        return prefetched;
    }
	
	public final void setSortLabel(String sortLabel) {
        this.sortLabel = sortLabel;
    }

    public final String getSortLabel() {
        return sortLabel;
    }
	
	public final String getCityName() {
		return cityName;
	}
	
	public final String getDistrictName() {
		return districtName;
	}
	
	/**
	 * Position 0 gets no prefix, any other position does; e.g. index 2 on [All, Cheap, Mid] gives
	 * prefix + "Mid", index 0 gives "All". Empty text on a non-empty list falls back to the first
	 * item's name.
	 */
	public final String describePrice(AppConfig options, String prefix) {
        String text = joinItemNames(options.priceItems, priceIndex, prefix);
        if (TextUtils.isEmpty(text)) {
            // 当没有选择时，用第一个Value表示全部
            if (options.priceItems.size() > 0) {
                return ((ShopItem) options.priceItems.get(0)).getAddress();
            }
        }
        return text;
    }
    
    /**
     * No prefix and no fallback: a null or empty list gives "".
     */
    public final String describePrice(AppConfig options) {
        return joinItemNames(options.priceItems, priceIndex, "");
    }

    public final String describeRadius(AppConfig options) {
        return joinItemNames(options.radiusItems, radiusIndex, "");
    }
	
	/**
	 * Returns the id (getPhone value) of the selected radius item, not its display name.
	 */
	public final String describeRadiusLabel(AppConfig options) {
        return getItemId(options.radiusItems, radiusIndex);
    }
	
	public final String describeCuisine(AppConfig options) {
		return this.describeCuisine(options, "");
	}

    /**
     * Walks the selection in list order and returns as soon as a ticked all-cuisines item (id "0"
     * or "-1") is met, giving its name without prefix. Otherwise ticked names are comma-joined and
     * prefixed; e.g. [All, Sichuan, Cantonese] with [false, true, true] gives prefix +
     * "Sichuan,Cantonese". With nothing ticked it falls back to the first item's name.
     */
    public final String describeCuisine(AppConfig options, String prefix) {
        String text = "";
        ArrayList collection = options.cuisineItems;
        boolean[] selected = cuisineSelected;
        if (collection != null) {
            // The copy is sized to the item list, so a null or short selection reads as unticked
            // for the missing rows.
            boolean[] _selected = copyChecked(collection, selected);
            // 是否有可选项
            if (_selected.length > 0 ) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < _selected.length; i ++) {
                    // "不限菜系"对应的值，直接返回其名称
                    if (((ShopItem) collection.get(i)).getPhone().equals("0") && _selected[i]) {
                        text = ((ShopItem) collection.get(i)).getAddress();
                        // An all-cuisines item with an empty name falls back to the first item's
                        // name.
                        if (TextUtils.isEmpty(text) && options.cuisineItems.size() > 0) {
                            return ((ShopItem) options.cuisineItems.get(0)).getAddress();
                        }
                        return text;
                    } else if (((ShopItem) collection.get(i)).getPhone().equals("-1") && _selected[i]) {
                        text = ((ShopItem) collection.get(i)).getAddress();
                        if (TextUtils.isEmpty(text) && options.cuisineItems.size() > 0) {
                            return ((ShopItem) options.cuisineItems.get(0)).getAddress();
                        }
                        return text;
                    }
                    
                    if (_selected[i]) {
                        sb.append(",").append(((ShopItem) collection.get(i)).getAddress());
                    }
                }
                
                if (sb.length() > 0) {
                    // substring(1) drops the leading comma added before every name.
                    text = sb.substring(1);
                }
            }
        }
        
        if (!TextUtils.isEmpty(text)) {
        	text = prefix + text;
        }
        if (TextUtils.isEmpty(text)) {
            // 当没有选择时，用第一个Value表示全部
            if (options.cuisineItems.size() > 0) {
                return ((ShopItem) options.cuisineItems.get(0)).getAddress();
            }
        }
        return text;
    }
    
    /**
     * Returns radius, price and cateid pairs in that order, each holding ids: the clamped item's
     * getPhone value, and for cateid the comma-joined ids, or "" when nothing or all cuisines is
     * ticked.
     */
    public final ArrayList buildParams(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        ArrayList params = new ArrayList();
        
        params.add(new BasicNameValuePair("radius", getItemId(config.radiusItems, radiusIndex)));
        
        if (TextUtils.isEmpty(null)) {
            params.add(new BasicNameValuePair("price", getItemId(config.priceItems, priceIndex)));
        } else {
            params.add(new BasicNameValuePair("price", null));
        }
        
        if (TextUtils.isEmpty(null)) {
            params.add(new BasicNameValuePair("cateid", joinSelectedIds(config.cuisineItems, cuisineSelected)));
        } else {
            params.add(new BasicNameValuePair("cateid", null));
        }
        
        return params;
    }
    
    /**
     * Concatenates labelled values with no separators, e.g.
     * "radius500price2cateid1,3listmodefalsemainlandfalse", and returns Md5Hasher's digest of it.
     * Only these five values shape the key; keyword, sort and city do not.
     */
    public final String buildQuery(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        StringBuffer sb = new StringBuffer();
        sb.append("radius").append(getItemId(config.radiusItems, radiusIndex));
        sb.append("price").append(getItemId(config.priceItems, priceIndex));
        sb.append("cateid").append(joinSelectedIds(config.cuisineItems, cuisineSelected));
        sb.append("listmode").append(listMode);
        sb.append("mainland").append(mainland);
        return Md5Hasher.getInstance().digest(sb.toString());
    }

    /**
     * Clamps the position to the last index, so a stale index after the list shrinks still names
     * the last item. Position 0 gets no prefix; a negative position, or an empty list where the
     * clamp yields -1, gives "".
     */
    private static String joinItemNames(ArrayList collection, int position, String prefix) {
        String text = "";
        if (collection != null) {
            int pos = position >= collection.size() ? collection.size() - 1 : position;
            if (pos == 0) {
                text = ((ShopItem) collection.get(pos)).getAddress();
            } else if (pos >= 0) {
                text = prefix + ((ShopItem) collection.get(pos)).getAddress();
            }
        }
        return text;
    }
    
    /**
     * Comma-joins the ids of ticked items in list order. A ticked "0" or "-1" item empties the
     * buffer and stops, so all cuisines sends "" just like no selection; e.g. ids [0, 1, 2] with
     * [false, true, true] give "1,2", and with row 0 ticked give "".
     */
    private static String joinSelectedIds(ArrayList collection, boolean[] selected) {
        // 不选择任何菜系时，发送空 
        if (collection != null) {
            boolean[] _selected = copyChecked(collection, selected);
            // 是否有可选项
            if (_selected.length > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < _selected.length; i ++) {
                    if (_selected[i]) {
                        if (((ShopItem) collection.get(i)).getPhone().equals("0") || ((ShopItem) collection.get(i)).getPhone().equals("-1")) {
                        	// 全部时不发送任何菜系
                            sb.setLength(0);
                            break;
                        }
                        
                        sb.append(",").append(((ShopItem) collection.get(i)).getPhone());
                    }
                }
                
                if (sb.length() > 0) {
                    return sb.substring(1);
                }
            }
        }
        return "";
    }
    
    /**
     * Same clamp as joinItemNames: e.g. position 5 on a 3-item list reads item 2; a null or empty
     * list gives "".
     */
    public static String getItemId(ArrayList collection, int position) {
        String result = "";
        if (collection != null) {
            int pos = position >= collection.size() ? collection.size() - 1 : position;
            if (pos >= 0) {
                result = ((ShopItem) collection.get(pos)).getPhone(); 
            }
        }
        return result;
    }
    
    /**
     * Returns a new array as long as items, copying only the overlapping positions: [true, false,
     * true] onto 2 items gives [true, false], onto 4 gives [true, false, true, false]. A null or
     * empty checked yields all false, and null items yields null.
     */
    public static boolean[] copyChecked(ArrayList items, boolean[] checked) {
        boolean[] selected = null;
        if (items != null) {
            selected = new boolean[items.size()];
            if (checked != null && checked.length > 0) {
                for (int i = 0; i < checked.length; i ++) {
                    if (i < items.size()) {
                        selected[i] = checked[i];
                    }
                }
            }
        }
        return selected;
    }
}
