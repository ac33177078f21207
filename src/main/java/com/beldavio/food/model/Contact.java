/*
 * Serializable bundle of a contact's name, phone, address and email, held in public fields.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Contact implements Serializable {

    public String name;
    public String phone;
    public String address;
    public String email;

}
