package com.bridabex.inventoryapp.widget;

import n.h_2;
import n.p.a.a;

/**
 * Contract for views whose click handling receives a function0 callback.
 */
public interface ClickInterceptor {
	void interceptEvents(a<h_2> function0);
}
