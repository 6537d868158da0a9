/*
 * Defines the Realm-stored menu item: a store-bound product linked to a recipe factor, a flavor, a
 * category and the menus that include it, with its prices, cost and two derived cost ratios.
 * Companion.createSchema declares the MenuItem table plus any linked table not yet present.
 * fromData turns a MenuItemConfig into an unmanaged item and may mark it user-disabled when its
 * price is zero. updateValuesForRecipeFactor recomputes cost, the disabled flag and both ratios
 * from the linked recipe factor inside a RealmService update transaction. Accessors use the
 * realmGet$/realmSet$ routing shared with Menu and Flavor.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.extensions.DoubleExtensionsKt;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.MenuItemConfig;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.MenuItemRealmProxyInterface;

import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public class MenuItem extends RealmObject implements DeleteRules, MenuItemRealmProxyInterface {

  public String barcode;

  public MenuItemCategory category;

  /**
   * Cost divided by price, written by updateValuesForRecipeFactor; it is -1.0 when price is 0.0,
   * never the result of a division by zero.
   */
  public double cog;

  /**
   * Taken from the recipe factor by updateValuesForRecipeFactor, or 0.0 when there is no factor;
   * fromData leaves it unset.
   */
  public double cost;

  public int currency;

  public Flavor flavor;

  public int id;

  public String imageName;

  /**
   * Derived from the recipe: true when there is no recipe factor, the factor has no recipe, or the
   * recipe is disabled. Kept apart from isUserDisabled, which only fromData sets here.
   */
  public boolean isDisabled;

  /**
   * Set in fromData from the shouldDisableMenuItems setting, but only when the price ends up as
   * 0.0; otherwise it stays false.
   */
  public boolean isUserDisabled;

  public String itemDescription;

  public String key;

  /**
   * Holds the item-to-menu direction, while Menu.menuItems holds the reverse as its own list;
   * these classes do not sync the two.
   */
  public RealmList<Menu> menus;

  public String name;

  public double position;

  public double price;

  /**
   * Source of cost and of the disabled state. It may be null, which updateValuesForRecipeFactor
   * treats as cost 0.0 and disabled.
   */
  public RecipeFactor recipeFactor;

  /**
   * Cost divided by recommendedPrice, or -1.0 when recommendedPrice is 0.0.
   */
  public double recommendedCOG;

  public double recommendedPrice;

  public Store store;

  public MenuItem() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // All string fields and the menus list start non-null, which matches the null checks in their
    // setters.
    setImageName("");
    setItemDescription("");
    setBarcode("");
    setKey("");
    setName("");
    setMenus(new RealmList<Menu>());
  }

  public static final Companion Companion = new Companion();

  public static MenuItem fromData(MenuItemConfig data) {
    return Companion.fromData(data);
  }

  public static final class Companion {

    public Companion() {
    }

    public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
      Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");
      // MenuItem is created before any lookup, so that Menu.createSchema, which looks MenuItem up,
      // finds it and does not call back into this method.
      RealmObjectSchema objectSchema = realmSchema.create("MenuItem");

      // Each linked table is looked up and created on demand, so this works whether or not
      // RecipeFactor, Menu, MenuItemCategory and Flavor were declared earlier. Store is the
      // exception and must already exist.
      RealmObjectSchema recipeFactorSchema = realmSchema.get("RecipeFactor");
      if (recipeFactorSchema == null) {
        recipeFactorSchema = RecipeFactor.Companion.createSchema(realmSchema);
      }
      Intrinsics.checkNotNullExpressionValue(recipeFactorSchema, "realmSchema.get(\"RecipeF\u2026createSchema(realmSchema)");

      RealmObjectSchema menuSchema = realmSchema.get("Menu");
      if (menuSchema == null) {
        menuSchema = Menu.Companion.createSchema(realmSchema);
      }
      Intrinsics.checkNotNullExpressionValue(menuSchema, "realmSchema.get(\"Menu\") \u2026createSchema(realmSchema)");

      RealmObjectSchema categorySchema = realmSchema.get("MenuItemCategory");
      if (categorySchema == null) {
        categorySchema = MenuItemCategory.Companion.createSchema(realmSchema);
      }
      Intrinsics.checkNotNullExpressionValue(categorySchema, "realmSchema.get(\"MenuIte\u2026createSchema(realmSchema)");

      RealmObjectSchema flavorSchema = realmSchema.get("Flavor");
      if (flavorSchema == null) {
        flavorSchema = Flavor.Companion.createSchema(realmSchema);
      }
      Intrinsics.checkNotNullExpressionValue(flavorSchema, "realmSchema.get(\"Flavor\"\u2026createSchema(realmSchema)");

      RealmObjectSchema storeSchema = realmSchema.get("Store");

      objectSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      objectSchema.addField("key", String.class, FieldAttribute.INDEXED);
      Intrinsics.checkNotNull(storeSchema);
      objectSchema.addRealmObjectField("store", storeSchema);
      objectSchema.addRealmObjectField("recipeFactor", recipeFactorSchema);
      // menus is the only list link; store, recipeFactor, flavor and category are single links
      // that may be null.
      objectSchema.addRealmListField("menus", menuSchema);
      objectSchema.addRealmObjectField("flavor", flavorSchema);
      objectSchema.addRealmObjectField("category", categorySchema);
      objectSchema.addField("imageName", String.class);
      objectSchema.addField("barcode", String.class);
      objectSchema.addField("itemDescription", String.class);
      objectSchema.addField("name", String.class);
      objectSchema.addField("currency", int.class);
      objectSchema.addField("recommendedPrice", double.class);
      objectSchema.addField("price", double.class);
      objectSchema.addField("cost", double.class);
      objectSchema.addField("cog", double.class);
      objectSchema.addField("recommendedCOG", double.class);
      objectSchema.addField("position", double.class);
      objectSchema.addField("isUserDisabled", boolean.class);
      objectSchema.addField("isDisabled", boolean.class);

      Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
      return objectSchema;
    }

    /**
     * Copies currency, imageName, itemDescription, key and name as they are and converts both
     * prices. Cost, both ratios, the links, position and isDisabled are left unset here.
     */
    public final MenuItem fromData(MenuItemConfig data) {
      Intrinsics.checkNotNullParameter(data, "menuItem");
      MenuItem menuItem = new MenuItem();
      menuItem.setCurrency(data.getCurrency());

      menuItem.setImageName(data.getImageName());

      // from returns a nullable Double, and a null result is stored as 0.0 instead of failing. The
      // same fallback applies to price below.
      Double doubleFrom = DoubleExtensionsKt.from(DoubleCompanionObject.INSTANCE, data.getRecommendedPrice());
      menuItem.setRecommendedPrice(doubleFrom != null ? doubleFrom.doubleValue() : 0.0);

      menuItem.setItemDescription(data.getItemDescription());

      menuItem.setKey(data.getKey());
      menuItem.setName(data.getName());

      Double doubleFrom2 = DoubleExtensionsKt.from(DoubleCompanionObject.INSTANCE, data.getPrice());
      menuItem.setPrice(doubleFrom2 != null ? doubleFrom2.doubleValue() : 0.0);

      // An exact 0.0, including one produced by the null fallback, makes isUserDisabled follow the
      // shouldDisableMenuItems setting. For example, a price that converts to 4.5 leaves the item
      // enabled, while a null conversion stores 0.0 and applies the setting.
      if (menuItem.getPrice() == 0.0) {
        menuItem.setUserDisabled(UserDefaultsHelper.getInstance().shouldDisableMenuItems());
      }

      return menuItem;
    }

  }

  /**
   * A null visitor makes deletion a no-op; otherwise the visitor gets this item and decides what
   * to remove.
   */
  @Override
  public void delete(DeleteRulesVisitor visitor) {
    if (visitor != null) {
      visitor.delete(this);
    }
  }

  public final String getBarcode() {
    return realmGet$barcode();
  }

  public final MenuItemCategory getCategory() {
    return realmGet$category();
  }

  public final double getCog() {
    return realmGet$cog();
  }

  public final double getCost() {
    return realmGet$cost();
  }

  public final int getCurrency() {
    return realmGet$currency();
  }

  public final Flavor getFlavor() {
    return realmGet$flavor();
  }

  public final int getId() {
    return realmGet$id();
  }

  public final String getImageName() {
    return realmGet$imageName();
  }

  public final String getItemDescription() {
    return realmGet$itemDescription();
  }

  public final String getKey() {
    return realmGet$key();
  }

  public final RealmList<Menu> getMenus() {
    return realmGet$menus();
  }

  public final String getName() {
    return realmGet$name();
  }

  public final double getPosition() {
    return realmGet$position();
  }

  public final double getPrice() {
    return realmGet$price();
  }

  public final RecipeFactor getRecipeFactor() {
    return realmGet$recipeFactor();
  }

  public final double getRecommendedCOG() {
    return realmGet$recommendedCOG();
  }

  public final double getRecommendedPrice() {
    return realmGet$recommendedPrice();
  }

  public final Store getStore() {
    return realmGet$store();
  }

  public final boolean isDisabled() {
    return realmGet$isDisabled();
  }

  public final boolean isUserDisabled() {
    return realmGet$isUserDisabled();
  }

  public final void setBarcode(String barcode) {
    Intrinsics.checkNotNullParameter(barcode, "<set-?>");
    realmSet$barcode(barcode);
  }

  public final void setCategory(MenuItemCategory menuItemCategory) {
    realmSet$category(menuItemCategory);
  }

  public final void setCog(double cog) {
    realmSet$cog(cog);
  }

  public final void setCost(double cost) {
    realmSet$cost(cost);
  }

  public final void setCurrency(int currency) {
    realmSet$currency(currency);
  }

  public final void setDisabled(boolean disabled) {
    realmSet$isDisabled(disabled);
  }

  public final void setFlavor(Flavor flavor) {
    realmSet$flavor(flavor);
  }

  public final void setId(int id) {
    realmSet$id(id);
  }

  public final void setImageName(String imageName) {
    Intrinsics.checkNotNullParameter(imageName, "<set-?>");
    realmSet$imageName(imageName);
  }

  public final void setItemDescription(String itemDescription) {
    Intrinsics.checkNotNullParameter(itemDescription, "<set-?>");
    realmSet$itemDescription(itemDescription);
  }

  public final void setKey(String key) {
    Intrinsics.checkNotNullParameter(key, "<set-?>");
    realmSet$key(key);
  }

  public final void setMenus(RealmList<Menu> realmList) {
    Intrinsics.checkNotNullParameter(realmList, "<set-?>");
    realmSet$menus(realmList);
  }

  public final void setName(String name) {
    Intrinsics.checkNotNullParameter(name, "<set-?>");
    realmSet$name(name);
  }

  public final void setPosition(double position) {
    realmSet$position(position);
  }

  public final void setPrice(double price) {
    realmSet$price(price);
  }

  public final void setRecipeFactor(RecipeFactor recipeFactor) {
    realmSet$recipeFactor(recipeFactor);
  }

  public final void setRecommendedCOG(double recommendedCOG) {
    realmSet$recommendedCOG(recommendedCOG);
  }

  public final void setRecommendedPrice(double recommendedPrice) {
    realmSet$recommendedPrice(recommendedPrice);
  }

  public final void setStore(Store store) {
    realmSet$store(store);
  }

  public final void setUserDisabled(boolean userDisabled) {
    realmSet$isUserDisabled(userDisabled);
  }

  public String realmGet$barcode() {
    return this.barcode;
  }

  public MenuItemCategory realmGet$category() {
    return this.category;
  }

  public double realmGet$cog() {
    return this.cog;
  }

  public double realmGet$cost() {
    return this.cost;
  }

  public int realmGet$currency() {
    return this.currency;
  }

  public Flavor realmGet$flavor() {
    return this.flavor;
  }

  public int realmGet$id() {
    return this.id;
  }

  public String realmGet$imageName() {
    return this.imageName;
  }

  public boolean realmGet$isDisabled() {
    return this.isDisabled;
  }

  public boolean realmGet$isUserDisabled() {
    return this.isUserDisabled;
  }

  public String realmGet$itemDescription() {
    return this.itemDescription;
  }

  public String realmGet$key() {
    return this.key;
  }

  public RealmList realmGet$menus() {
    return this.menus;
  }

  public String realmGet$name() {
    return this.name;
  }

  public double realmGet$position() {
    return this.position;
  }

  public double realmGet$price() {
    return this.price;
  }

  public RecipeFactor realmGet$recipeFactor() {
    return this.recipeFactor;
  }

  public double realmGet$recommendedCOG() {
    return this.recommendedCOG;
  }

  public double realmGet$recommendedPrice() {
    return this.recommendedPrice;
  }

  public Store realmGet$store() {
    return this.store;
  }

  public void realmSet$barcode(String barcode) {
    this.barcode = barcode;
  }

  public void realmSet$category(MenuItemCategory menuItemCategory) {
    this.category = menuItemCategory;
  }

  public void realmSet$cog(double cog) {
    this.cog = cog;
  }

  public void realmSet$cost(double cost) {
    this.cost = cost;
  }

  public void realmSet$currency(int currency) {
    this.currency = currency;
  }

  public void realmSet$flavor(Flavor flavor) {
    this.flavor = flavor;
  }

  public void realmSet$id(int id) {
    this.id = id;
  }

  public void realmSet$imageName(String imageName) {
    this.imageName = imageName;
  }

  public void realmSet$isDisabled(boolean isDisabled) {
    this.isDisabled = isDisabled;
  }

  public void realmSet$isUserDisabled(boolean isUserDisabled) {
    this.isUserDisabled = isUserDisabled;
  }

  public void realmSet$itemDescription(String itemDescription) {
    this.itemDescription = itemDescription;
  }

  public void realmSet$key(String key) {
    this.key = key;
  }

  public void realmSet$menus(RealmList realmList) {
    this.menus = realmList;
  }

  public void realmSet$name(String name) {
    this.name = name;
  }

  public void realmSet$position(double position) {
    this.position = position;
  }

  public void realmSet$price(double price) {
    this.price = price;
  }

  public void realmSet$recipeFactor(RecipeFactor recipeFactor) {
    this.recipeFactor = recipeFactor;
  }

  public void realmSet$recommendedCOG(double recommendedCOG) {
    this.recommendedCOG = recommendedCOG;
  }

  public void realmSet$recommendedPrice(double recommendedPrice) {
    this.recommendedPrice = recommendedPrice;
  }

  public void realmSet$store(Store store) {
    this.store = store;
  }

  public final void updateValuesForRecipeFactor() {
    // All four writes happen in the body passed to RealmService.update. Realm only accepts changes
    // to a managed object inside a write transaction, and this also lets the fields change
    // together.
    RealmService.getInstance().update(new RealmService.OnTransaction() {
      @Override
      public final void onTransactionBody(Realm realm) {

        // Cost is written first because both ratios below divide getCost(); moving this later
        // would compute them from the old cost.
        MenuItem menuItem = MenuItem.this;
        RecipeFactor recipeFactor = menuItem.getRecipeFactor();
        menuItem.setCost(recipeFactor != null ? recipeFactor.getCost() : 0.0);

        MenuItem menuItem2 = MenuItem.this;
        RecipeFactor recipeFactor2 = menuItem2.getRecipeFactor();
        Recipe recipe = recipeFactor2 != null ? recipeFactor2.getRecipe() : null;
        // Without a recipe the item cannot be offered
        menuItem2.setDisabled(recipe == null || recipe.isDisabled());

        // -1.0 stands in for a ratio when there is no recommended price. For example, cost 3.0
        // over recommendedPrice 12.0 gives 0.25, while recommendedPrice 0.0 gives -1.0.
        MenuItem.this.setRecommendedCOG(MenuItem.this.getRecommendedPrice() == 0.0 ? -1.0
            : MenuItem.this.getCost() / MenuItem.this.getRecommendedPrice());

        // The same rule applies against the actual price: cost 2.0 with price 8.0 gives 0.25, and
        // price 0.0 gives -1.0.
        MenuItem.this.setCog(MenuItem.this.getPrice() != 0.0 ? MenuItem.this.getCost()
            / MenuItem.this.getPrice() : -1.0);
      }
    });
  }
}
