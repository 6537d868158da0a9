/*
 * Carries a response's number and sysId as strings, read and written through plain accessors that
 * store the given values unchanged.
 */
package com.bridabex.inventoryapp.qnet.model;

import app.misc.PlaceholderHolder;

public class ComplaintIPCAResponseModel {
    public String number;
    public String sysId;
    public PlaceholderHolder ModelState;

    public String getNumber(){return number;}
    public String getSysId(){return sysId;}
    public String getModelState(){
        return "";
    }
    public void setNumber(String number){this.number = number;}
    public void setSysId(String sysId){this.sysId = sysId;}
    public void setModelState(PlaceholderHolder modelState){}
}
