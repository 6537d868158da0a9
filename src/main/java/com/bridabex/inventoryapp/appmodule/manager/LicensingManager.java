/*
 * Decides which feature modules the current store may use and applies that to the UI. The current
 * module comes from the store's stored flags through AppModule's lookup, with All when no store is
 * selected, and each check ANDs a module's bits with it. Factory methods bundle views into child
 * groups tagged with a module and parent groups holding children; updateSettingsOptionsVisibility
 * then shows or hides each child's views by its module and each parent's views by whether any
 * child stayed visible. Saving writes a module's flags into the current store through a Realm
 * transaction.
 */
package com.bridabex.inventoryapp.appmodule.manager;

import android.view.View;

import com.bridabex.inventoryapp.appmodule.AppModule;
import com.bridabex.inventoryapp.appmodule.ChildrenViewGroupData;
import com.bridabex.inventoryapp.appmodule.ParentViewGroupData;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Licensing manager class.
 */
public final class LicensingManager
{
   public static final Companion Companion = new Companion();

   /**
    * Companion object for static members.
    */
   public static final class Companion
   {
      public Companion() {}

      public AppModule getAppModule()
      {
         // Nothing is cached here; each call reads the store's flags again.
         if (StoreManager.currentStore() != null)
         {
            return AppModule.Companion.from(StoreManager.currentStore().getAppModuleFlags());
         }

         // With no store selected every module is treated as enabled.
         return AppModule.All;
      }

      public boolean isEnabled(AppModule appModule)
      {
         return appModule.isIncluded(getAppModule());
      }

      public boolean isInventoryEnabled()
      {
         return isEnabled(AppModule.Inventory);
      }

      public boolean isOrderModeSelected()
      {
         // An exact match, unlike the bit tests: with All stored, isEnabled(Order) is true but
         // this returns false.
         return AppModule.Order == getAppModule();
      }

      public boolean isSuggestiveOrderEnabled()
      {
         return isEnabled(AppModule.SuggestiveOrder);
      }

      public void saveAppModule(AppModule newModule)
      {
         // Without a current store nothing is written, and the transaction looks the store up
         // again when it runs.
         if (StoreManager.currentStore() != null)
         {
            RealmService.getInstance().update(new SetAppModuleFlagsTransaction(newModule));
         }
      }

      private ParentViewGroupData createParentViewGroupData(View component, View predicate, List<ChildrenViewGroupData> children)
      {
         // The view list holds component then predicate; the public overloads pass null for
         // predicate, so the list can contain null, which updateSettingsOptionsVisibility skips.
         return ParentViewGroupData.Companion.create(CollectionsKt.listOf(new View[]{component, predicate}), children);
      }

      private ChildrenViewGroupData createChildrenViewGroupData(View component, View predicate, AppModule associatedAppModule)
      {
         return ChildrenViewGroupData.Companion.create(CollectionsKt.listOf(new View[]{component, predicate}), associatedAppModule);
      }

      public ParentViewGroupData createParentViewGroupData(View component, List<ChildrenViewGroupData> children)
      {
         return createParentViewGroupData(component, null, children);
      }

      public ChildrenViewGroupData createAllViewGroupData(View component, View predicate)
      {
         return createChildrenViewGroupData(component, predicate, AppModule.All);
      }

      public ChildrenViewGroupData createAllViewGroupData(View component)
      {
         return createChildrenViewGroupData(component, null, AppModule.All);
      }

      public ChildrenViewGroupData createInventoryViewGroupData(View component, View predicate)
      {
         return createChildrenViewGroupData(component, predicate, AppModule.Inventory);
      }

      public ChildrenViewGroupData createInventoryViewGroupData(View component)
      {
         return createChildrenViewGroupData(component, null, AppModule.Inventory);
      }

      public ChildrenViewGroupData createOrderViewGroupData(View component)
      {
         return createChildrenViewGroupData(component, null, AppModule.Order);
      }

      public ChildrenViewGroupData createSuggestiveOrderViewGroupData(View component)
      {
         return createChildrenViewGroupData(component, null, AppModule.SuggestiveOrder);
      }

      public List<ChildrenViewGroupData> filterViewGroupData(List<ChildrenViewGroupData> group)
      {
         // Builds a new list, keeping input order and leaving the given list untouched; an empty
         // input gives an empty list.
         ArrayList<ChildrenViewGroupData> result = new ArrayList<>();

         Iterator<ChildrenViewGroupData> iterator = group.iterator();

         while (iterator.hasNext())
         {
            ChildrenViewGroupData value = iterator.next();

            // isEnabled reads the store's flags again for each element.
            if (isEnabled(value.getAssociatedAppModule()))
            {
               result.add(value);
            }
         }

         return result;
      }

      public void updateSettingsOptionsVisibility(List<ParentViewGroupData> options)
      {
         if (options != null)
         {
            Iterator iterator = options.iterator();

            while (iterator.hasNext())
            {
               ParentViewGroupData parent = (ParentViewGroupData) iterator.next();
               // Starts false so a parent with no children, or none enabled, is hidden.
               boolean isOneChildVisible = false;
               Iterator iterableFiltered;

               // Loop through children
               if (parent.getChildren() != null)
               {
                  iterableFiltered = parent.getChildren().iterator();

                  while (iterableFiltered.hasNext())
                  {
                     ChildrenViewGroupData child = (ChildrenViewGroupData) iterableFiltered.next();
                     boolean isChildVisible = isEnabled(child.getAssociatedAppModule());
                     // OR-accumulates across all children; the loop still visits every child so
                     // each one's views get updated even once the parent is known to be visible.
                     isOneChildVisible |= isChildVisible;

                     // Loop through children views
                     if (child.getViews() != null)
                     {
                        Iterator<View> iterator2 = child.getViews().iterator();

                        while (iterator2.hasNext())
                        {
                           View view = iterator2.next();

                           if (view != null)
                           {
                              // Example: with Order stored, an Inventory child's views become GONE
                              // while an Order or All child's views become VISIBLE.
                              view.setVisibility(isChildVisible ? View.VISIBLE : View.GONE);
                           }
                        }
                     }
                  }
               }

               // Loop through parent views
               if (parent.getViews() != null)
               {
                  Iterator<View> parentViews = parent.getViews().iterator();

                  while (parentViews.hasNext())
                  {
                     View view = parentViews.next();

                     if (view != null)
                     {
                        // Parent views are set after the children loop because they depend on the
                        // final isOneChildVisible.
                        view.setVisibility(isOneChildVisible ? View.VISIBLE : View.GONE);
                     }
                  }
               }
            }
         }
      }

      public List<AppModule> availableAppModules()
      {
         // The choices offered for selection, in this order: All first, then Order.
         return CollectionsKt.listOf(new AppModule[]{AppModule.All, AppModule.Order});
      }
   }

   /**
    * Get current app module.
    */
   public static AppModule getAppModule()
   {
      // Each static method below only forwards to the same-named Companion method.
      return Companion.getAppModule();
   }

   public static boolean isInventoryEnabled()
   {
      return Companion.isInventoryEnabled();
   }

   public static boolean isOrderModeSelected()
   {
      return Companion.isOrderModeSelected();
   }

   public static boolean isSuggestiveOrderEnabled()
   {
      return Companion.isSuggestiveOrderEnabled();
   }

   public static void saveAppModule(AppModule newModule)
   {
      Companion.saveAppModule(newModule);
   }

   public static ParentViewGroupData createParentViewGroupData(View component, List<ChildrenViewGroupData> children)
   {
      return Companion.createParentViewGroupData(component, children);
   }

   public static ChildrenViewGroupData createAllViewGroupData(View component, View predicate)
   {
      return Companion.createAllViewGroupData(component, predicate);
   }

   public static ChildrenViewGroupData createInventoryViewGroupData(View component, View predicate)
   {
      return Companion.createInventoryViewGroupData(component, predicate);
   }

   public static ChildrenViewGroupData createAllViewGroupData(View component)
   {
      return Companion.createAllViewGroupData(component);
   }

   public static ChildrenViewGroupData createInventoryViewGroupData(View component)
   {
      return Companion.createInventoryViewGroupData(component);
   }

   public static ChildrenViewGroupData createOrderViewGroupData(View component)
   {
      return Companion.createOrderViewGroupData(component);
   }

   public static ChildrenViewGroupData createSuggestiveOrderViewGroupData(View component)
   {
      return Companion.createSuggestiveOrderViewGroupData(component);
   }

   public static List<ChildrenViewGroupData> filterViewGroupData(List<ChildrenViewGroupData> group)
   {
      return Companion.filterViewGroupData(group);
   }

   public static void updateSettingsOptionsVisibility(List<ParentViewGroupData> options)
   {
      Companion.updateSettingsOptionsVisibility(options);
   }

   public static List<AppModule> availableAppModules()
   {
      return Companion.availableAppModules();
   }
}
