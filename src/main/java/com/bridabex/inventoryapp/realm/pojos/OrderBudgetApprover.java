/*
 * Realm-stored budget approver with a name, a title, a phone number, an email address, two
 * verification flags and a link to an OrderSettings object. Both constructors write each field
 * through its realmSet$ method. The final public getters and setters call the realmGet$/realmSet$
 * pairs, which read or write the public fields. formattedPhoneNumber reads the stored phone the
 * same way and renders it with the US phone code and formatter. Deletion goes to a
 * DeleteRulesVisitor only when one is given.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverCountry;
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverPhoneFormatter;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.OrderBudgetApproverRealmProxyInterface;

public class OrderBudgetApprover extends RealmObject implements DeleteRules, OrderBudgetApproverRealmProxyInterface {
    public int id;
    public String name;
    public String title;
    public String phone;
    public String email;
    public boolean emailVerified;
    public boolean phoneVerified;
    /**
     * Link to the owning settings object. It may be null, as the no-arg constructor leaves it.
     */
    public OrderSettings orderSettings;

    public OrderBudgetApprover(int id,
                               String name,
                               String title,
                               String phone,
                               String email,
                               boolean emailVerified,
                               boolean phoneVerified,
                               OrderSettings orderSettings) {
        // Writes each argument through its realmSet$ method in declaration order. Nulls are stored
        // as given, with no checks.
        realmSet$id(id);
        realmSet$name(name);
        realmSet$title(title);
        realmSet$phone(phone);
        realmSet$email(email);
        realmSet$emailVerified(emailVerified);
        realmSet$phoneVerified(phoneVerified);
        realmSet$orderSettings(orderSettings);
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // A null visitor is skipped, so nothing is deleted. Otherwise this object is passed with
        // static type OrderBudgetApprover, which picks the visitor's overload for this class.
        if (deleteRulesVisitor != null) {
            deleteRulesVisitor.delete(this);
        }
    }

    public OrderBudgetApprover() {
        // Delegates to the full constructor with id 0, null strings, both flags false and no
        // OrderSettings.
        this(0,
                null,
                null,
                null,
                null,
                false,
                false,
                null);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String s) {
        name = s;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String s) {
        title = s;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String s) {
        phone = s;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String s) {
        email = s;
    }

    @Override
    public boolean realmGet$emailVerified() {
        return emailVerified;
    }

    @Override
    public void realmSet$emailVerified(boolean b) {
        emailVerified = b;
    }

    @Override
    public boolean realmGet$phoneVerified() {
        return phoneVerified;
    }

    @Override
    public void realmSet$phoneVerified(boolean b) {
        phoneVerified = b;
    }

    @Override
    public OrderSettings realmGet$orderSettings() {
        return orderSettings;
    }

    @Override
    public void realmSet$orderSettings(OrderSettings orderSettings) {
        this.orderSettings = orderSettings;
    }

    // Standard getters and setters

    public final int getId() {
        // The accessors are final, so a subclass cannot override them to skip the
        // realmGet$/realmSet$ routing.
        return realmGet$id();
    }

    public final void setId(int value) {
        realmSet$id(value);
    }

    public final String getName() {
        return realmGet$name();
    }

    public final void setName(String value) {
        realmSet$name(value);
    }

    public final String getTitle() {
        return realmGet$title();
    }

    public final void setTitle(String value) {
        realmSet$title(value);
    }

    public final String getPhone() {
        return realmGet$phone();
    }

    public final void setPhone(String value) {
        realmSet$phone(value);
    }

    public final String getEmail() {
        return realmGet$email();
    }

    public final void setEmail(String value) {
        realmSet$email(value);
    }

    public final boolean getEmailVerified() {
        return realmGet$emailVerified();
    }

    public final void setEmailVerified(boolean value) {
        realmSet$emailVerified(value);
    }

    public final boolean getPhoneVerified() {
        return realmGet$phoneVerified();
    }

    public final void setPhoneVerified(boolean value) {
        realmSet$phoneVerified(value);
    }

    public final OrderSettings getOrderSettings() {
        return realmGet$orderSettings();
    }

    public final void setOrderSettings(OrderSettings value) {
        realmSet$orderSettings(value);
    }

    /**
     * Convert phone number to format for display
     * @return formatted phone number for display
     */
    public final String formattedPhoneNumber() {
        // Reads through realmGet$phone, so it sees the same value that getPhone returns.
        String phoneNumber = realmGet$phone();
        // A missing phone gives null, not a string holding only the country code.
        if (phoneNumber == null)
            return null;

        // The US country is used every time. No country is stored with the approver, so every
        // number gets the US code and the US formatter.
        String code = OrderBudgetApproverCountry.Companion.us().getPhoneCode();
        // The companion is held in a local only to call its formatter factory for the same US
        // country used for the code.
        OrderBudgetApproverPhoneFormatter.Companion formatterCompanion = OrderBudgetApproverPhoneFormatter.Companion;
        OrderBudgetApproverPhoneFormatter phoneFormatter = formatterCompanion.formatter(
                OrderBudgetApproverCountry.Companion.us());

        // The result is the phone code, then one space, then the formatter's output. How the
        // digits look depends entirely on that formatter.
        return code + " " + phoneFormatter.formatNumber(phoneNumber);
    }
}
