/*
 * Wraps a list, Entity, of complaintListEntity items; null until assigned.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.util.List;

public class ComplaintListModel {
    public List<complaintListEntity> Entity;
}
