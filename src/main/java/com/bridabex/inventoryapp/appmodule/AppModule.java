/*
 * Defines the app's feature modules as bit flags, lets one value be tested against another, maps
 * each to a display name from string resources, and turns a stored integer back into a constant,
 * falling back to All.
 */
package com.bridabex.inventoryapp.appmodule;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.utils.ExhaustiveKt;

public enum AppModule
{
   Inventory(1 << 0),
   Order(1 << 1),
   SuggestiveOrder(1 << 2),
   Withdrawal(1 << 3),
   QualityNetPro(1 << 4),
   MessageCenter(1 << 5),
   /**
    * Earlier constants are already built when this argument runs, so All is the OR of the six
    * flags, 63, and overlaps every single module.
    */
   All(Inventory.rawValue() | Order.rawValue() | SuggestiveOrder.rawValue() | Withdrawal.rawValue() | QualityNetPro.rawValue() | MessageCenter.rawValue());

   public int rawValue;

   AppModule(int rawValue)
   {
      this.rawValue = rawValue;
   }

   public int rawValue()
   {
      return rawValue;
   }

   public boolean isIncluded(AppModule inCurrentAppModuleConfiguration)
   {
      // True when the two share a bit: Order (2) against All (63) gives 2, true; Order against
      // Inventory (1) gives 0, false.
      return (rawValue() & inCurrentAppModuleConfiguration.rawValue()) != 0;
   }

   public String localizedName()
   {
      String localizedName = "";

      switch (this)
      {
         case Inventory:
            // Inventory keeps the empty string.
            break;
         case Order:
            localizedName = ContextExtensionsKt.resolveString(R.string.app_module_ordering);
            break;
         case SuggestiveOrder:
            localizedName = ContextExtensionsKt.resolveString(R.string.app_module_suggestive_ordering);
            break;
         case Withdrawal:
            localizedName = ContextExtensionsKt.resolveString(R.string.app_module_withdrawal);
            break;
         case QualityNetPro:
            localizedName = ContextExtensionsKt.resolveString(R.string.app_module_qualitynet_pro);
            break;
         case MessageCenter:
            localizedName = ContextExtensionsKt.resolveString(R.string.app_module_message_center);
            break;
         case All:
            localizedName = ContextExtensionsKt.resolveString(R.string.app_module_all);
            break;
      }

      return ExhaustiveKt.getExhaustive(localizedName);
   }

   public static final Companion Companion = new Companion();

   /**
    * Companion object for static members.
    */
   public static final class Companion
   {
      public Companion() {}

      public AppModule from(Integer rawValue)
      {
         AppModule appModule = null;

         for (AppModule candidate : AppModule.values())
         {
            // Only exact matches count, and a null input is compared as 0, which no constant has.
            if (candidate.rawValue() ==  (rawValue != null ? rawValue : Integer.valueOf(0)))
            {
               appModule = candidate;
               break;
            }
         }

         // Null, unknown or combined values such as 3 (Inventory plus Order) all end up as All.
         return appModule != null ? appModule : All;
      }
   }
}
