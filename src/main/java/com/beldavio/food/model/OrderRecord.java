/*
 * Order bean holding ids, shop and owner details, payment, status, images, location, delivery
 * fields and a source, plus two static helpers that find or remove orders in a raw list by
 * orderId. setFlags stores the flags text and also decodes it into four booleans, which
 * isPromotion, isRecommended, hasCoupon and hasDiscount then report. Those booleans change only in
 * the constructor and in setFlags. A new record starts with source DataSource.SERVER and every
 * flag false.
 */
package com.beldavio.food.model;

import android.text.TextUtils;

import com.beldavio.food.DataSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class OrderRecord implements Serializable {

    private String orderId;
    private String orderNo;
    private String trackingNo;
    private String ownerName;
    private String shopName;
    private String address;
    private String phone;
    private int quantity;
    private int status;
    private String payMethod;
    private String payNo;
    private String remark;
    /**
     * Raw list with no element type, stored and returned as the same reference.
     */
    private ArrayList images;
    /**
     * A long stored as given, with no unit or conversion applied here.
     */
    private long createdAt;
    private String flags;

    private String title;
    private String note;

    private GeoPoint2 location;

    private String deliveryAddress;
    private String deliveryPhone;

    private boolean thirdFlag;      // 标识第三位为 1
    private boolean secondFlag;     // 标识第二位为 1
    private boolean firstFlag;      // 标识第一位为 1
    private boolean tenFlag;        // 标识为 "10"
    /**
     * Set to SERVER in the constructor; setSource replaces it.
     */
    private DataSource source;

    public OrderRecord() {
        this.source = DataSource.SERVER;
        // Booleans already default to false; these lines make the starting state explicit.
        this.thirdFlag = false;
        this.firstFlag = false;
        this.secondFlag = false;
        this.tenFlag = false;
    }

    // 查找OrderRecord对象在List中的位置（相同orderId的最后一个）
    public static int indexOfOrder(List orders, OrderRecord order) {
        // The loop scans the whole list without stopping, so the last match wins: for ids [A, B,
        // A] and an order with id A, the result is 2. A null list, a null order or no match gives
        // -1, and null entries are skipped. The list must hold only OrderRecord objects, or the
        // cast throws.
        int index = -1;
        if (orders != null && order != null) {
            for (int i = 0; i < orders.size(); i++) {
                OrderRecord item = (OrderRecord) orders.get(i);
                if (item != null && item.orderId.equals(order.orderId)) {
                    index = i;
                }
            }
        }

        return index;
    }

    // 删除相同orderId的OrderRecord对象
    public static void removeOrder(List orders, OrderRecord order) {
        if (orders != null && order != null) {
            // Walking from the end means remove(i) shifts only entries already visited. For ids
            // [A, A, B] and id A, index 1 and then index 0 are removed, leaving [B]. Every match
            // is removed and null entries stay.
            for (int i = orders.size() - 1; i >= 0; i--) {
                OrderRecord item = (OrderRecord) orders.get(i);
                if (item != null && item.orderId.equals(order.orderId)) {
                    orders.remove(i);
                }
            }
        }
    }

    public final ArrayList getImages() {
        return images;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setLocation(GeoPoint2 location) {
        this.location = location;
    }

    public final void setSource(DataSource source) {
        this.source = source;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setImages(ArrayList images) {
        this.images = images;
    }

    public final int getStatus() {
        return status;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getTitle() {
        return title;
    }

    // 标识为 "10"，或三位 0/1 字符
    public final void setFlags(String flags) {
        // The raw text is kept even when the decoding below fails.
        this.flags = flags;
        try {
            // Null or empty text changes no flag. Flags already true are never cleared here, so a
            // second call can only add flags.
            if (!TextUtils.isEmpty(flags)) {
                // Exactly "10" sets only tenFlag and skips the digit reading.
                if (flags.equals("10")) {
                    this.tenFlag = true;
                } else {
                    // The first three characters are read as digits, and all three are parsed
                    // before any flag is set, so "1x1" or "1" throws, is caught and sets nothing.
                    // Example: "011" sets secondFlag and thirdFlag. A digit other than 1 leaves
                    // its flag false, and characters past the third are ignored.
                    int first = Integer.parseInt(String.valueOf(flags.charAt(0)));
                    int second = Integer.parseInt(String.valueOf(flags.charAt(1)));
                    int third = Integer.parseInt(String.valueOf(flags.charAt(2)));
                    if (first == 1) {
                        this.firstFlag = true;
                    }
                    if (second == 1) {
                        this.secondFlag = true;
                    }
                    if (third == 1) {
                        this.thirdFlag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getOrderId() {
        return orderId;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getFlags() {
        return flags;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getAddress() {
        return address;
    }

    public final void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public final String getPhone() {
        return phone;
    }

    /**
     * The delivery-time accessors read and write the deliveryAddress field.
     */
    public final void setDeliveryTime(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public final DataSource getSource() {
        return source;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getPayMethod() {
        return payMethod;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final GeoPoint2 getLocation() {
        return location;
    }

    public final void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public final String getDeliveryTime() {
        return deliveryAddress;
    }

    public final void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public final String getDeliveryPhone() {
        return deliveryPhone;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getNote() {
        return note;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final String getPayNo() {
        return payNo;
    }

    public final String getTrackingNo() {
        return trackingNo;
    }

    /**
     * Read from the flags text: "10" marks a promotion, and the first, second and third of three
     * digits mark recommended, coupon and discount, e.g. "110" is recommended with a coupon.
     */
    public final boolean isPromotion() {
        return tenFlag;
    }

    public final boolean isRecommended() {
        return firstFlag;
    }

    public final boolean hasCoupon() {
        return secondFlag;
    }

    public final boolean hasDiscount() {
        return thirdFlag;
    }
}
