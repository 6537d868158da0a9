/*
 * Orders products by name in natural order. Each name is split into runs of digits and runs of
 * other characters, and the runs are compared pair by pair. Digit runs compare by numeric size and
 * text runs compare case-insensitively. The first pair that differs decides the order; if none
 * differs, the shorter name sorts first.
 */
package com.bridabex.inventoryapp.ingredient;

import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.Comparator;

/**
 * is a numeric safe comparable
 */
public class IngredientComparator implements Comparator<Product>{

	/**
	 * Returns the longest run that starts at pointer and holds characters of the same kind as its
	 * first one. Pointer must be below size, and the caller advances its own index by the run's
	 * length.
	 */
	private final String getChunk(String productName, int size, int pointer) {
		StringBuilder builder = new StringBuilder();
		char pointedChar = productName.charAt(pointer);
		builder.append(pointedChar);
		pointer++;
		if (isDigit(pointedChar)) {
			while (pointer < size) {
				pointedChar = productName.charAt(pointer);
				if (!isDigit(pointedChar)) {
					break;
				}
				builder.append(pointedChar);
				pointer++;
			}
		} else {
			while (pointer < size) {
				pointedChar = productName.charAt(pointer);
				if (isDigit(pointedChar)) {
					break;
				}
				builder.append(pointedChar);
				pointer++;
			}	
		}
		return builder.toString();
	}
	
	@Override
	public int compare(Product product1, Product product2) {
		String product1Name = product1.getName();
		String product2Name = product2.getName();
		int pointer1 = 0;
		int pointer2 = 0;
		int product1Length = product1Name.length();
		int product2Length = product2Name.length();
		while (pointer1 < product1Length && pointer2 < product2Length) {
			String chunk1 =  getChunk(product1Name, product1Length, pointer1);
			pointer1 += chunk1.length();
			String chunk2 =  getChunk(product2Name, product2Length, pointer2);
			pointer2 += chunk2.length();
			int result = 0;
			// For two digit runs the longer run is larger; at equal length the first differing
			// digit decides. So "Item 9" sorts before "Item 10", because lengths 1 and 2 give -1.
			if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
				int chunk1Length = chunk1.length();
				result = chunk1Length - chunk2.length();
				if (result == 0) {
					for (int i = 0; i < chunk1Length; i++) {
						result = chunk1.charAt(i) - chunk2.charAt(i);
						if (result != 0) {
							break;
						}
					}
				}
			} else {
				// A digit run against a text run also lands here, so its order follows the
				// character codes.
				result = chunk1.compareToIgnoreCase(chunk2);
			}
			if (result != 0) {
				return result;
			}
		}
		// Every compared run matched, so the leftover length decides: "A1" against "A1b" gives 2 -
		// 3 = -1, and two empty names give 0.
		return product1Length - product2Length;
	}	
	
	/**
	 * Only the ASCII characters '0' to '9' count as digits.
	 */
	private final boolean isDigit(char character) {
		return character >= 48 && character <= 57;
	}
}
