/*
 * Contact bean holding a name, phone, address and remark. The fields have package access, so code
 * in this package can read or write them without the setters.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class ContactInfo implements Serializable {
    String name;
    String phone;
    String address;
    String remark;

    public final String getName() {
        return name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
