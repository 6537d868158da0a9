/*
 * Serializable record like CaseManager that adds an email and a phone and types AssignedToId as an
 * int, with plain getters and setters.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class CaseManagersDetail implements Serializable{
    /**
     * AdoptedById defaults to 0, so an unset id reads the same as 0.
     */
    public int AdoptedById;
    public String AdoptedByName;
    /**
     * An int here, unlike CaseManager's String AssignedToId; it reads 0 when never set.
     */
    public int AssignedToId;
    public String AssignedToName;
    public int AssignedToRole;
    /**
     * Email and Phone are free text kept as given; nothing here checks their format, and they are
     * null until set.
     */
    public String Email;
    public String Phone;
    public int getAdoptedById() {
        return AdoptedById;
    }

    public String getAdoptedByName() {
        return AdoptedByName;
    }

    public int getAssignedToId() {
        return AssignedToId;
    }

    public String getAssignedToName() {
        return AssignedToName;
    }

    public int getAssignedToRole() {
        return AssignedToRole;
    }

    public String getEmail() {
        return Email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setAdoptedById(int AdoptedById) {
        this.AdoptedById = AdoptedById;
    }

    public void setAdoptedByName(String AdoptedByName) {
        this.AdoptedByName = AdoptedByName;
    }

    public void setAssignedToId(int AssignedToId) {
        this.AssignedToId = AssignedToId;
    }

    public void setAssignedToName(String AssignedToName) {
        this.AssignedToName = AssignedToName;
    }

    public void setAssignedToRole(int AssignedToRole) {
        this.AssignedToRole = AssignedToRole;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
