/*
 * A plain serializable holder: the screen fills it through the setters, and because it implements
 * Serializable the whole object with its string fields can be put into an Intent and read back on
 * the next screen. Every field starts null and nothing checks the values, so a field the user's
 * choice does not need stays null unless set.
 */
package com.sellenex.bean.bean;

import java.io.Serializable;

/**
 * The invoice chosen on FapiaoXinxiActivity for a utilities bill. It travels to JiaofeiActivity4 as
 * the "invoice" extra. delivery_time goes with "送票上门" and address_id with "快递".
 */
public class Invoice implements Serializable {

    /**
     * Kept as a string flag, like every field here, not a boolean; readers compare the text.
     */
    private String is_need_invoice;
    private String invoice_type;
    private String invoice_title;
    private String contacts;
    private String telephone;
    /**
     * The value stored here decides which of the two fields below a reader should look at.
     */
    private String delivery_way;
    private String delivery_time;
    private String address_id;

    public String getIs_need_invoice() {
        return is_need_invoice;
    }

    public void setIs_need_invoice(String is_need_invoice) {
        this.is_need_invoice = is_need_invoice;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDelivery_way() {
        return delivery_way;
    }

    public void setDelivery_way(String delivery_way) {
        this.delivery_way = delivery_way;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
