/*
 * Holds the money figures shown for one menu item, all computed once by Companion.from from the
 * item's cost, price and recommended price plus an overhead rate. They are exposed as immutable
 * public fields with matching getters. Each figure comes in an actual-price form and a
 * recommended-price form, computed the same way. Percent fields use a 0 to 100 scale, while the
 * overhead rate passed to from is a fraction of the price.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model;

import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;

/**
 * We use this model to provide access to the computed details for the menu item.
 */
public final class MenuItemDetails {

  public final double cost;

  public final double price;

  public final double recommendedPrice;

  public final double grossPennyProfit;

  public final double recommendedGrossPennyProfit;

  /**
   * Cost as a percentage of price: cost 3 and price 10 give 30.
   */
  public final double grossFoodCost;

  public final double recommendedGrossFoodCost;

  /**
   * The overhead rate scaled to percent; overhead itself is that rate times the price, in money.
   */
  public final double overheadPercent;

  public final double overhead;

  public final double recommendedOverhead;

  /**
   * Price minus cost and overhead together; netFoodCost is that combined cost as a percent of
   * price.
   */
  public final double netPennyProfit;

  public final double recommendedNetPennyProfit;

  public final double netFoodCost;

  public final double recommendedNetFoodCost;

  public MenuItemDetails(double cost, double price, double recommendedPrice,
                          double grossPennyProfit, double recommendedGrossPennyProfit,
                          double grossFoodCost, double recommendedGrossFoodCost,
                          double overheadPercent, double overhead,
                          double recommendedOverhead, double netPennyProfit,
                          double recommendedNetPennyProfit, double netFoodCost,
                          double recommendedNetFoodCost) {

    this.cost = cost;
    this.price = price;
    this.recommendedPrice = recommendedPrice;
    this.grossPennyProfit = grossPennyProfit;
    this.recommendedGrossPennyProfit = recommendedGrossPennyProfit;
    this.grossFoodCost = grossFoodCost;
    this.recommendedGrossFoodCost = recommendedGrossFoodCost;
    this.overheadPercent = overheadPercent;
    this.overhead = overhead;
    this.recommendedOverhead = recommendedOverhead;
    this.netPennyProfit = netPennyProfit;
    this.recommendedNetPennyProfit = recommendedNetPennyProfit;
    this.netFoodCost = netFoodCost;
    this.recommendedNetFoodCost = recommendedNetFoodCost;
  }

  public final double getCost() {
    return cost;
  }

  public final double getPrice() {
    return price;
  }

  public final double getRecommendedPrice() {
    return recommendedPrice;
  }

  public final double getGrossPennyProfit() {
    return grossPennyProfit;
  }

  public final double getRecommendedGrossPennyProfit() {
    return recommendedGrossPennyProfit;
  }

  public final double getGrossFoodCost() {
    return grossFoodCost;
  }

  public final double getRecommendedGrossFoodCost() {
    return recommendedGrossFoodCost;
  }

  public final double getOverheadPercent() {
    return overheadPercent;
  }

  public final double getOverhead() {
    return overhead;
  }

  public final double getRecommendedOverhead() {
    return recommendedOverhead;
  }

  public final double getNetPennyProfit() {
    return netPennyProfit;
  }

  public final double getRecommendedNetPennyProfit() {
    return recommendedNetPennyProfit;
  }

  public final double getNetFoodCost() {
    return netFoodCost;
  }

  public final double getRecommendedNetFoodCost() {
    return recommendedNetFoodCost;
  }

  /**
   * Single shared factory instance; callers reach from through MenuItemDetails.Companion.
   */
  public static final Companion Companion = new Companion();

  public static final class Companion {

    /**
     * Returns null for a null item instead of throwing. Prices are divisors, so a zero price or
     * recommended price gives infinite or NaN percentages, because double division does not throw.
     */
    public final MenuItemDetails from(MenuItem menuItem, double overhead) {
      if (menuItem != null) {
        double cost = menuItem.getCost();
        double price = menuItem.getPrice();
        double recommendedPrice = menuItem.getRecommendedPrice();
        // Overhead is charged as a share of the selling price, so the actual and recommended
        // variants differ even at the same cost.
        double costWithOverhead = cost + (overhead * price);
        double recommendedCostWithOverhead =
                cost + (overhead * recommendedPrice);

        // Arguments follow the constructor's parameter order. Example: cost 3, price 10,
        // recommended 12 and overhead 0.2 give gross profit 7 and 9, gross food cost 30 and 25,
        // overhead 2 and 2.4, net profit 5 and 6.6, and net food cost 50 and 45.
        return new MenuItemDetails(cost, price, recommendedPrice,
                price - cost, recommendedPrice - cost,
                cost / price * 100, cost / recommendedPrice * 100,
                overhead * 100, overhead * price, overhead * recommendedPrice,
                price - costWithOverhead,
                recommendedPrice - recommendedCostWithOverhead,
                costWithOverhead / price * 100,
                recommendedCostWithOverhead / recommendedPrice * 100
        );
      } else {
        return null;
      }
    }
  }

}
