/*
 * Serializable record of who adopted a case and who it is assigned to, with a role number, exposed
 * through plain getters and setters.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class CaseManager implements Serializable{
    public int AdoptedById;
    public String AdoptedByName;
    /**
     * AdoptedById is an int while AssignedToId is a String; CaseManagersDetail keeps AssignedToId
     * as an int, so copying between the two needs a conversion.
     */
    public String AssignedToId;
    public String AssignedToName;
    public int AssignedToRole;
    public int getAdoptedById() {
        return AdoptedById;
    }

    public String getAdoptedByName() {
        return AdoptedByName;
    }

    public String getAssignedToId() {
        return AssignedToId;
    }

    public String getAssignedToName() {
        return AssignedToName;
    }

    public int getAssignedToRole() {
        return AssignedToRole;
    }

    public void setAdoptedById(int AdoptedById) {
        this.AdoptedById = AdoptedById;
    }

    public void setAdoptedByName(String AdoptedByName) {
        this.AdoptedByName = AdoptedByName;
    }

    public void setAssignedToId(String AssignedToId) {
        this.AssignedToId = AssignedToId;
    }

    public void setAssignedToName(String AssignedToName) {
        this.AssignedToName = AssignedToName;
    }

    public void setAssignedToRole(int AssignedToRole) {
        this.AssignedToRole = AssignedToRole;
    }


}
