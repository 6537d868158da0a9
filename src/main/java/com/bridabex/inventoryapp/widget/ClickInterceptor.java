/*
 * Declares one method that receives a Kotlin no-argument action returning Unit.
 */
package com.bridabex.inventoryapp.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ClickInterceptor {
	void interceptEvents(Function0<Unit> function0);
}
