package com.bridabex.inventoryapp.qnet.model;

import java.util.ArrayList;

/**
 * The "qnetInfo" object of a withdrawal item: the public URLs of its QualityNet images, in first,
 * second, third order.
 */
public class QnetWithdrawalInfo {
    public ArrayList<String> imageURLs;

    public ArrayList<String> getImageURLs() {
        return imageURLs;
    }
}
