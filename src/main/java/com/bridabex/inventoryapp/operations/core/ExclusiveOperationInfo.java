/*
 * Holds the completions to run when an identifier's exclusive operation finishes.
 */
package com.bridabex.inventoryapp.operations.core;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveOperationInfo {
	public List<SimpleOperationClosure> completions = new ArrayList<SimpleOperationClosure>();
}
