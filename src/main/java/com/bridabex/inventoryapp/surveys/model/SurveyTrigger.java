/*
 * Names three survey trigger points, each holding a camel-case string exposed through getValue.
 */
package com.bridabex.inventoryapp.surveys.model;

public enum SurveyTrigger
{
    SubmitOrder("submitOrder"),
    UploadLinkedDeliveryInventory("uploadLinkedDeliveryInventory"),
    InventoryHome("inventoryHome");

    public final String value;

    public final String getValue()
    {
        return this.value;
    }

    private SurveyTrigger(String value)
    {
        this.value = value;
    }
}
