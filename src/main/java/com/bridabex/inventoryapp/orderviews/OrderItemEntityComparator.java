/*
 * Orders order items by product name so that embedded numbers sort by value instead of character
 * by character. getChunk cuts a name into alternating digit and non-digit runs, and compare walks
 * both names run by run until one pair differs.
 */
package com.bridabex.inventoryapp.orderviews;

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;

import java.util.Comparator;

public class OrderItemEntityComparator implements Comparator<OrderItemEntity> {
   private final boolean isDigit(char ch) {
      // 48 to 57 are the ASCII codes of '0' to '9', so only those ten characters count as digits.
      return ch >= 48 && ch <= 57;
   }

   // Returns the run of all-digit or all-non-digit characters starting at marker.
   private final String getChunk(String s, int slength, int marker) {
      // marker must be below slength; the run always holds at least the character at marker.
      StringBuilder chunk = new StringBuilder();
      char c = s.charAt(marker);
      chunk.append(c);
      ++marker;
      char c1;
      if (this.isDigit(c)) {
         for (; marker < slength; ++marker) {
            c1 = s.charAt(marker);
            if (!this.isDigit(c1)) {
               break;
            }

            chunk.append(c1);
         }
      } else {
         for (; marker < slength; ++marker) {
            c1 = s.charAt(marker);
            if (this.isDigit(c1)) {
               break;
            }

            chunk.append(c1);
         }
      }

      return chunk.toString();
   }

   // Natural ordering by product name: digit runs compare numerically, text runs case-insensitively.
   @Override
   public int compare(OrderItemEntity o1, OrderItemEntity o2) {
      String string1 = o1.getProductName();
      String string2 = o2.getProductName();
      int thisMarker = 0;
      int thatMarker = 0;
      int s1Length = string1.length();
      int s2Length = string2.length();

      while (thisMarker < s1Length && thatMarker < s2Length) {
         String thisChunk = this.getChunk(string1, s1Length, thisMarker);
         thisMarker += thisChunk.length();
         String thatChunk = this.getChunk(string2, s2Length, thatMarker);
         thatMarker += thatChunk.length();
         int result = 0;
         // Two digit runs compare as numbers without parsing: the longer run counts as larger, and
         // runs of equal length compare digit by digit, so "Item 9" sorts before "Item 10" because
         // "9" is shorter than "10".
         if (this.isDigit(thisChunk.charAt(0)) && this.isDigit(thatChunk.charAt(0))) {
            int thisChunkLength = thisChunk.length();
            result = thisChunkLength - thatChunk.length();
            if (result == 0) {
               for (int i = 0; i < thisChunkLength; ++i) {
                  result = thisChunk.charAt(i) - thatChunk.charAt(i);
                  if (result != 0) {
                     return result;
                  }
               }
            }
         } else {
            // Any other pair, including a digit run against a text run, compares
            // case-insensitively.
            result = thisChunk.compareToIgnoreCase(thatChunk);
         }

         if (result != 0) {
            return result;
         }
      }

      // Reached when every compared run matched and one name ran out, so the shorter name sorts
      // first: "Bun 6" comes before "Bun 6a", and names differing only in case give 0.
      return s1Length - s2Length;
   }
}
