/*
 * Immutable holder for one incoming transfer: key, date, file path, inventory file name and
 * recipient name, set once in the constructor and exposed as public final fields and through
 * getters.
 */
package com.bridabex.inventoryapp.database.manager;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class TransferInItem {
   public final Date date;
   public final String filePath;
   public final String inventoryFileName;
   public final String key;
   public final String recipientName;

   public TransferInItem(String key, Date date, String filePath, String inventoryFileName, String recipientName) {
      // Kotlin's Intrinsics throws on a null argument, so every field is non-null after
      // construction.
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(date, "date");
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      Intrinsics.checkNotNullParameter(inventoryFileName, "inventoryFileName");
      Intrinsics.checkNotNullParameter(recipientName, "recipientName");
      this.key = key;
      this.date = date;
      this.filePath = filePath;
      this.inventoryFileName = inventoryFileName;
      this.recipientName = recipientName;
   }

   public final Date getDate() {
      return this.date;
   }

   public final String getFilePath() {
      return this.filePath;
   }

   public final String getInventoryFileName() {
      return this.inventoryFileName;
   }

   public final String getKey() {
      return this.key;
   }

   public final String getRecipientName() {
      return this.recipientName;
   }
}
