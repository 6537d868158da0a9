/*
 * Realm model for one cutoff entry of a DistCenter: a day-of-week string and an hhMM time string,
 * identified by an int id. Deletion goes through a visitor, where delete hands this object to
 * DeleteRulesVisitor so the visitor's rules decide what is removed. Equality and hashing both use
 * only the id, so two instances with the same id count as one in sets and maps.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.DistCenterCutoffRealmProxyInterface;

public class DistCenterCutoff extends RealmObject implements DeleteRules, DistCenterCutoffRealmProxyInterface {

    public String dayOfWeek;
    public DistCenter distCenter;
    public String hhMM;
    public int id;

    public DistCenterCutoff() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Passing this with the static type DistCenterCutoff makes the compiler select the
     * visitor.delete overload that fits this class.
     */
    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

    /**
     * Example: two cutoffs with id 7 but different days or times are equal; an argument that is
     * not a DistCenterCutoff, null included, falls back to the superclass equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof DistCenterCutoff) {
            return ((DistCenterCutoff) o).realmGet$id() == this.realmGet$id();
        }

        return super.equals(o);
    }

    public String getDayOfWeek() {
        return realmGet$dayOfWeek();
    }

    public String getHhMM() {
        return realmGet$hhMM();
    }

    /**
     * Returns the id itself, which matches equals, so equal cutoffs share one hash code, e.g. 7.
     */
    @Override
    public int hashCode() {
        return realmGet$id();
    }

    public void setDayOfWeek(String dayOfWeek) {
        realmSet$dayOfWeek(dayOfWeek);
    }

    public void setDistCenter(DistCenter distCenter) {
        realmSet$distCenter(distCenter);
    }

    public void setHhMM(String hhMM) {
        realmSet$hhMM(hhMM);
    }

    @Override
    public String realmGet$dayOfWeek() {
        return dayOfWeek;
    }

    @Override
    public DistCenter realmGet$distCenter() {
        return distCenter;
    }

    @Override
    public String realmGet$hhMM() {
        return hhMM;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$dayOfWeek(String value) {
        dayOfWeek = value;
    }

    @Override
    public void realmSet$distCenter(DistCenter value) {
        distCenter = value;
    }

    @Override
    public void realmSet$hhMM(String value) {
        hhMM = value;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }
}
