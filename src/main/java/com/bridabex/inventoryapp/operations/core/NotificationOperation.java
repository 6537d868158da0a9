/*
 * Supplies the broadcast action name when the manager is given none.
 */
package com.bridabex.inventoryapp.operations.core;

public interface NotificationOperation {
	public String getNotificationName();
	public void setNotificationName(String notificationName);
}
