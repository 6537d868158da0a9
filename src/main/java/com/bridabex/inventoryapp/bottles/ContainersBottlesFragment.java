/*
 * Shows the store's container and bottle products as an expandable list of sections, and builds an
 * HTML report from them. loadData starts a LoadDataThread, which calls loadContainersAndBottles to
 * fill sortedProductGroups and a copy named filteredSortedProductGroups. A RefreshRunnable then
 * calls fillData or filterAndLoadData on the UI thread to bind the adapter. Search text filters by
 * title into filteredSortedProductGroups and leaves sortedProductGroups whole. The report button
 * fetches valid temperature ranges and then product workflows before buildReport renders screen
 * and PDF HTML from the "Container" and "Bottle" sections; the footer button resets custom
 * measures inside one Realm transaction.
 */
package com.bridabex.inventoryapp.bottles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.bottles.adapter.ContainersBottlesAdapter;
import com.bridabex.inventoryapp.database.manager.DynamicMeasureManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.OtherProductGroup;
import com.bridabex.inventoryapp.database.manager.productmanager.OtherProductItem;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.GoTempType;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.ReportViewFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.services.gotemp.GoTempProductWorkflows;
import com.bridabex.inventoryapp.services.gotemp.GoTempValidRanges;
import com.bridabex.inventoryapp.services.gotemp.TemperatureUnit;
import com.bridabex.inventoryapp.services.gotemp.WorkflowTemperatureRanges;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.widget.SearchBar;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The instance is retained across configuration changes (see onCreate). Its fields, including the
 * loaded sections and the previous SearchBar, therefore outlive each view, and onCreateView relies
 * on dataLoaded to decide whether to reload.
 */
@SuppressLint("InflateParams")
public class ContainersBottlesFragment extends BaseFragment {


    public ExpandableListView expListView;
    /**
     * Full sections as loaded. Filtering reads this list and never changes it, and the report and
     * the reset both walk it, so they ignore the search filter.
     */
    public List<BottleSection> sortedProductGroups;
    /**
     * The list the adapter shows. It starts as a copy of sortedProductGroups after each load and
     * is replaced by filterAndLoadData.
     */
    public List<BottleSection> filteredSortedProductGroups;
    /**
     * Holds the reset-to-default button and is added to expListView only when the list has no
     * footer yet.
     */
    public View footerView;
    /**
     * Toggled by the action bar pen and pushed to the adapter's child views; it is also saved in
     * the instance state.
     */
    public boolean editMode;
    public ContainersBottlesAdapter listAdapter;
    public SearchBar searchBar;
    /**
     * Host activity from onAttach, null after onDetach; LoadDataThread checks it before posting to
     * the UI thread.
     */
    public FragmentActivity callback;
    public Context context;

    /**
     * Set inside resetAllToDefault's transaction when any measure was restored; it decides whether
     * settings are pushed and the data reloaded.
     */
    public boolean isModified;
    /**
     * Written by LoadDataThread from the current store; the report uses it for the store number
     * and as a fallback store.
     */
    public int storeId;
    /**
     * resetAllToDefault returns at once while this is true; fillData sets it false.
     */
    public boolean isRunning = false;
    /**
     * Guard against starting a second LoadDataThread; set in loadData and cleared by the thread
     * when it ends.
     */
    public Boolean loadingData = false;
    /**
     * True once a load has finished. Because the instance is retained, onCreateView uses it to
     * rebind instead of reloading.
     */
    public Boolean dataLoaded = false;
    /**
     * Search bar state taken from the previous view's SearchBar in onCreateView and replayed once
     * in onResume.
     */
    public List<Object> params = null;

    /**
     * Decides which of the product's GoTemp types count. Types with no group always count. For a
     * named group, the workflow entry for the part of the product key before the first '@'
     * decides: with an enabled-workflows list, every type whose workflow key is in that list is
     * kept, possibly none; without one, only a type flagged default in the group is kept, if any.
     * Example: key 'abc@7' looks up 'abc'.
     */
    private List<GoTempType> activeGoTempTypes(Product product, final Map<String, GoTempProductWorkflows> workflowKeysToGoTempProductWorkflows) {
        List<GoTempType> activeGoTempTypes = new ArrayList<>();

        List<GoTempType> goTempTypes = product.getGoTempTypes();
        Map<String, List<GoTempType>> typesByGroupDict = typesByGroupDict(goTempTypes);
        String[] keyParts = product.getKey().split("@");
        String workflowKey = keyParts.length > 0 ? keyParts[0] : "";

        final GoTempProductWorkflows workflow = workflowKeysToGoTempProductWorkflows.get(workflowKey);
        for (String groupName : typesByGroupDict.keySet()) {
            List<GoTempType> types = typesByGroupDict.get(groupName);
            // The empty name collects types whose group was null (see typesByGroupDict).
            if (groupName.isEmpty()) {
                activeGoTempTypes.addAll(types);
            } else if (null != workflow && null != workflow.getEnabledWorkflows()) {
                final List<String> enabledWorkflows = workflow.getEnabledWorkflows();
                List<GoTempType> filteredTypes = (List<GoTempType>) CollectionUtils.filteredSetUsingPredicate(types,
                        new CollectionUtils.PredicateBlock() {
                            @Override
                            public boolean callback(Object object) {
                                GoTempType type = (GoTempType) object;
                                return enabledWorkflows.contains(type.getWorkflowKey());
                            }
                        }
                );
                activeGoTempTypes.addAll(filteredTypes);
            } else {
                // findFirstWithPredicate yields a single object, so a group without enabled
                // workflows adds at most one type.
                GoTempType defaultType = (GoTempType) CollectionUtils.findFirstWithPredicate(types,
                        new CollectionUtils.PredicateBlock() {
                            @Override
                            public boolean callback(Object object) {
                                GoTempType type = (GoTempType) object;
                                return type.isDefaultInGroup();
                            }
                        }
                );
                if (null != defaultType) {
                    activeGoTempTypes.add(defaultType);
                }
            }
        }
        return activeGoTempTypes;
    }



    /**
     * Starts a new printed page in the middle of the products table. It closes the open table,
     * writes the title block with a page-break-before style, reopens the column header and repeats
     * the current category's name row, so rows after the break are still labelled. colspan is the
     * total column count: the name takes one cell and an empty cell spans the rest, so
     * generateReport's 7 gives 1 + 6.
     */
    private void addHtmlTableHeader(
            com.bridabex.inventoryapp.utilities.StringBuilder htmlBuilder,
            Category category,
            int colspan) {
        htmlBuilder.appendString("</table>");
        containersTableHeader(htmlBuilder, true, "style=\"page-break-before: always;\"");
        htmlBuilder.appendString("<tr>");
        htmlBuilder.appendString(
                HtmlUtils.htmlTableDataWithStyle(category.getName(), "background-color: #DDD9C4"));
        htmlBuilder.appendString(
                HtmlUtils.htmlTableData("",
                        colspan - 1,
                        null,
                        "background-color: #DDD9C4"));
        htmlBuilder.appendString("</tr>");
    }

    /**
     * Writes the page title block, then opens the products table with its seven column headers.
     * For PDF, each header gets center alignment and a fixed width, and the widths 25 + 15 + 10 +
     * 10 + 10 + 15 + 15 add up to 100 percent. On screen, only the background is set.
     */
    private void containersTableHeader(
            com.bridabex.inventoryapp.utilities.StringBuilder htmlBuilder,
            boolean forPdf,
            String tableStyle) {
        pageHeader(htmlBuilder, forPdf, tableStyle);

        if (forPdf) {
            htmlBuilder.appendString("<table class=\"main\" margin-bottom:40px>");
        } else {
            htmlBuilder.appendString("<table class=\"main\">");
        }
        htmlBuilder.appendString("<tr>");
        String productStyle = forPdf ? "background-color: #808080; width:25%; align=center" :  "background-color: #808080";
        htmlBuilder.appendString(HtmlUtils.htmlTableHeader(getString(R.string.product), 0,0, productStyle));
        String bagStyle = forPdf ? "background-color: #808080; width:15%; align=center" :  "background-color: #808080";
        htmlBuilder.appendString(
                HtmlUtils.htmlTableHeader(getString(R.string.item_bag_pack_br_per_container), 0,0,bagStyle,false));
        String bodyStyle = forPdf ? "background-color: #808080; width:10%; align=center" :  "background-color: #808080";
        htmlBuilder.appendString(
                HtmlUtils.htmlTableHeader(getString(R.string._of_br_containers),
                        0, 0, bodyStyle,false));

        String containerSize = forPdf ? "background-color: #808080; width:10%; align=center" :  "background-color: #808080";
        htmlBuilder.appendString(
                HtmlUtils.htmlTableHeader(getString(R.string.container_br_size), 0, 0, containerSize,false));

        String shelfLifeStyle = forPdf ? "background-color: #808080; width:10%; align=center" :  "background-color: #808080";
        htmlBuilder.appendString(
                HtmlUtils.htmlTableHeader(getString(R.string._shelf_life),
                        0, 0, shelfLifeStyle,false));
        String minDeliveryShelfLife = forPdf ? "background-color: #808080; width:15%; align=center" :  "background-color: #808080";
        htmlBuilder.appendString(
                HtmlUtils.htmlTableHeader(getString(R.string._min_delivery_shelf_life),
                        0, 0, minDeliveryShelfLife,false));
        // The unit symbol comes from TemperatureUnit's current setting, which is the same unit
        // generateReport converts the ranges into, so the header and the cells agree.
        String string = getString(R.string.temperature_s);
        String currentTemperatureUnit = TemperatureUnit.Companion.symbol(TemperatureUnit.Companion.current());
        String formattedText = String.format(string, currentTemperatureUnit);
        String tempStyle = forPdf ? "background-color: #808080; width:15%; align=center" :  "background-color: #808080";

        htmlBuilder.appendString(
                HtmlUtils.htmlTableHeader(formattedText,
                        0, 0, tempStyle,false));
        htmlBuilder.appendString("</tr>");
    }

    /**
     * Converts each range to the target unit, renders its normal localized description with the
     * given format, and HTML-escapes it. The result has one string per range, in input order.
     */
    private List<String> convertRanges(
            List<WorkflowTemperatureRanges> ranges,
            TemperatureUnit toUnit,
            DecimalFormat format) {
        List<String> converted = new ArrayList<>();
        for (WorkflowTemperatureRanges range : ranges) {
            WorkflowTemperatureRanges rangeConverted = range.converted(toUnit);
            String rangeDescription = rangeConverted.normalLocalizedDescription(context, format);
            converted.add(HtmlUtils.htmlEscape(rangeDescription));
        }

        return converted;
    }

    /**
     * The adapter's finalizeAndHide runs before the flag flips, and then the new mode is pushed to
     * the child views. Both action-bar toggle states call this method, so each call simply inverts
     * the current mode.
     */
    private void editAction() {
        listAdapter.finalizeAndHide();
        editMode = !editMode;
        listAdapter.setChildViewsState(editMode);

    }



    /**
     * Rebuilds filteredSortedProductGroups from sortedProductGroups, keeping items whose title
     * contains the filter text, case ignored under the default locale. Every section is kept, even
     * one left empty. An empty filter matches every title. Example: 'cup' keeps 'Paper Cups' but
     * drops 'Lids'. The adapter is then handed the new list and notified, so this runs on the UI
     * thread.
     */
    final void filterAndLoadData(final String filterString) {
        filteredSortedProductGroups = new ArrayList<BottleSection>();

        for (BottleSection productGroup : sortedProductGroups) {
            // The filter works on a fresh copy of each section's items rather than on the
            // section's own list.
            List<BottleItem> filteredItems = (List<BottleItem>) CollectionUtils.filteredSetUsingPredicate(new ArrayList<>(productGroup.items),
                    new CollectionUtils.PredicateBlock() {
                        @Override
                        public boolean callback(Object object) {
                            BottleItem product = (BottleItem) object;
                            String normalizedInput = filterString.toLowerCase();
                            String normalizedName = product.title.toLowerCase();

                            return normalizedName.contains(normalizedInput);
                        }
                    });
            // New section objects carry the filtered items, so the original sections keep their
            // full lists.
            BottleSection productGroup1 = new BottleSection(productGroup.name);
            productGroup1.items = filteredItems;
            filteredSortedProductGroups.add(productGroup1);
        }

        listAdapter.setList(filteredSortedProductGroups);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one complete HTML document: a products table for the 'Container' section grouped by
     * category, then a two-column sauces table for the 'Bottle' section. Either part is skipped
     * when no section has that name (matched ignoring case). forPdf adds fixed widths, centering
     * and page breaks, and buildReport calls this twice with the same lookups. Each item is
     * re-read from Realm by product id.
     */
    private String generateReport(
            boolean forPdf,
            Map<String, WorkflowTemperatureRanges> programToWorkflowTemperatureRanges,
            Map<String, GoTempProductWorkflows> workflowKeysToGoTempProductWorkflows) {
        int rowCount = 0;
        SubwayLog.i("Containers/Bottles: documentIconClicked");
        com.bridabex.inventoryapp.utilities.StringBuilder htmlBuilder = new com.bridabex.inventoryapp.utilities.StringBuilder();
        htmlBuilder.appendString(HtmlUtils.htmlReportStart(callback, "ContainerAndBottlesStyle.css"));

        BottleSection containerGroupName = groupByName("Container");
        if (null != containerGroupName) {

            // Buckets products by category key; the Category object stored for a key is the first
            // one seen with it.
            Map<String, CategoryProducts> categoryToProductDict = new HashMap<>();

            for( BottleItem cb : containerGroupName.items) {
                Product product = RealmService.getInstance().find("id", cb.productID, Product.class);
                Category category = product.getCategory();
                CategoryProducts categoryProducts = categoryToProductDict.get(category.getKey());
                if (null != categoryProducts) {
                    categoryProducts.products.add(product);
                } else {
                    categoryProducts = new CategoryProducts();
                    categoryProducts.category = category;
                    categoryToProductDict.put(category.getKey(), categoryProducts);
                    categoryProducts.products.add(product);
                }
            }
            List<CategoryProducts> sortedCategories = new ArrayList<>(categoryToProductDict.values());
            // Categories are sorted by name ignoring case, and later the products inside each
            // category are sorted the same way, in place.
            Collections.sort(sortedCategories,
                    new Comparator() {
                        @Override
                        public int compare(Object o, Object o2) {

                                CategoryProducts c1 = (CategoryProducts) o;
                                CategoryProducts c2 = (CategoryProducts) o2;
                                return c1.category.getName().compareToIgnoreCase(c2.category.getName());

                        }
                    }
            );

            containersTableHeader(htmlBuilder, forPdf, "");

            rowCount = 0;
            // US locale, at most one decimal, no grouping, so numbers given this format read the
            // same on every device: 38.0 prints as '38' and 2.5 as '2.5'.
            DecimalFormat measureFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            measureFormatter.setMaximumFractionDigits(1);
            measureFormatter.setMinimumFractionDigits(0);
            measureFormatter.setGroupingUsed(false);
            TemperatureUnit toUnit = TemperatureUnit.Companion.current();

            for (int rowIndex = 0; rowIndex < sortedCategories.size(); rowIndex++) {
                CategoryProducts categoryProducts          = sortedCategories.get(rowIndex);

                htmlBuilder.appendString("<tr>");
                // Category row: the name in one cell and an empty cell spanning the other 6
                // columns, 7 in all to match the header.
                htmlBuilder.appendString(
                        HtmlUtils.htmlTableDataWithStyle(categoryProducts.category.getName(),
                                "background-color: #DDD9C4"));
                htmlBuilder.appendString(
                        HtmlUtils.htmlTableData("",
                                6,
                                null,
                                "background-color: #DDD9C4"));
                htmlBuilder.appendString("</tr>");
                List<Product> sortedProducts = categoryProducts.products;
                Collections.sort(sortedProducts,
                        new Comparator() {
                            @Override
                            public int compare(Object o, Object o2) {

                                    Product p1 = (Product) o;
                                    Product p2 = (Product) o2;
                                    return p1.getName().compareToIgnoreCase(p2.getName());

                            }
                        }
                );


                for (int productIndex = 0; productIndex < sortedProducts.size(); productIndex++) {
                    Product product = sortedProducts.get(productIndex);

                    htmlBuilder.appendString("<tr>");

                    htmlBuilder.appendString(HtmlUtils.htmlTableData(product.getName()));

                    // Values come from the product's Other measure. Its custom dynamic measure
                    // info, when present, wins over the default info; resetAllToDefault deletes
                    // the custom one to fall back.
                    ProductMeasure otherMeasure = product.measure(ProductMeasureType.Other);
                    DynamicMeasureInfo dynamicMeasureInfo = null != otherMeasure.getCustomDynamicMeasureInfo() ?
                            otherMeasure.getCustomDynamicMeasureInfo() :
                            otherMeasure.getDynamicMeasureInfo();

                    // Bag/pack column from the source measure, then the container count and the
                    // container size from the target count and target measure name.
                    String measureDescriptionForProduct = ProductManager.measureDescriptionForProduct(
                            product,
                            dynamicMeasureInfo.getSourceMeasureName(),
                            dynamicMeasureInfo.getSourceMeasureCount(),
                            true, true);

                    // The count is formatted with the device locale, unlike the fixed US format
                    // used for temperatures.
                    String targetMeasureCount = Utilities.getUtilities().formatNumber(dynamicMeasureInfo.getTargetMeasureCount(), Locale.getDefault(), true);
                    String shelfLifeString = Utilities.getUtilities().stringForNumberValue(product.getShelfLife(), true);
                    String minShelfLifeString = Utilities.getUtilities().stringForNumberValue(product.getMinDeliveryShelfLife(),true);
                    htmlBuilder.appendString(
                                    HtmlUtils.htmlTableData(measureDescriptionForProduct));
                    htmlBuilder.appendString(HtmlUtils.htmlTableData(targetMeasureCount));
                    htmlBuilder.appendString(HtmlUtils.htmlTableData(dynamicMeasureInfo.getTargetMeasureName()));
                    String style = forPdf ? " align=\"center\"" : null;
                    htmlBuilder.appendString(HtmlUtils.htmlTableData(shelfLifeString,style));
                    htmlBuilder.appendString(HtmlUtils.htmlTableData(minShelfLifeString,style));
                    List<WorkflowTemperatureRanges> ranges = temperatureRanges(product, programToWorkflowTemperatureRanges, workflowKeysToGoTempProductWorkflows);
                    // An empty cell is written when the product has no active ranges. Otherwise
                    // each converted, escaped range gets its own line, joined with <br/>, and is
                    // passed with the false flag.
                    if (ranges.isEmpty()) {
                        htmlBuilder.appendString(HtmlUtils.htmlTableData(""));
                    } else {
                        List<String> convertedRanges = convertRanges(ranges, toUnit, measureFormatter);
                        String description = TextUtils.join("<br/>", convertedRanges);
                        htmlBuilder.appendString(HtmlUtils.htmlTableData(description, false));
                    }

                    htmlBuilder.appendString("</tr>");
                    rowCount++;

                    // In PDF mode, every 47th counted row forces a break with repeated headers,
                    // but only when more products of this category follow. A break due at the
                    // category's last product is left to the check after the loop. Example: with
                    // 46 rows counted, the next product row triggers a break.
                    if (rowCount%47 ==0 && forPdf){
                        if (productIndex < categoryProducts.products.size() -1){

                            addHtmlTableHeader(htmlBuilder,categoryProducts.category,7);
                        }
                    }
                }
                // The category's own name row is counted here, after its products. It can trigger
                // a break before the next category, but none is added after the last category.
                rowCount++;
                if (rowCount%47 ==0  && forPdf){
                    if (rowIndex < sortedCategories.size()-1){
                        addHtmlTableHeader(htmlBuilder,categoryProducts.category,7);
                    }
                }
            }
        }
        htmlBuilder.appendString("</table>");

        BottleSection sauceGroupName = groupByName("Bottle");
        if (null != sauceGroupName) {
            // Estimates whether the sauces table fits on the current PDF page: rows used on this
            // page (rowCount modulo 47), plus 2 for the sauces caption and header rows, plus one
            // per bottle. Example: rowCount 88 gives 41 + 2 = 43, so 4 or more bottles start a new
            // page.
            int nextRowCount = rowCount % 47;
            nextRowCount +=2;
            if (nextRowCount + sauceGroupName.items.size()>=47 && forPdf) {
                // Only the title block goes after the break; the sauces table follows it.
                pageHeader(htmlBuilder, true, "style=\"page-break-before: always;\"");
            }
            htmlBuilder.appendString("<br/>");
            htmlBuilder.appendString("<br/>");
            htmlBuilder.appendString("<table class=\"sauces\">");
            htmlBuilder.appendString("<br/>");
            htmlBuilder.appendString("<br/>");

            htmlBuilder.appendString("<tr>");
            // The caption header spans 2 columns, matching the two-column table below.
            htmlBuilder.appendString(
                    HtmlUtils.htmlTableHeader(
                            getString(R.string.sauces),
                            0,
                            2,
                            "text-align: center; border-top-width: 0px; border-left-width: 0px; border-right-width: 0px;"));

            htmlBuilder.appendString("</tr>");
            htmlBuilder.appendString("<tr>");

            htmlBuilder.appendString(HtmlUtils.htmlTableHeader(getString(R.string.product), 0,0, "background-color: #808080"));
            htmlBuilder.appendString(HtmlUtils.htmlTableHeader(getString(R.string._of_br_fifo_bottles), 0, 0, "background-color: #808080",false));
            htmlBuilder.appendString("</tr>");

            // Bottle items are re-read from Realm by product id and sorted by name ignoring case.
            List<Product> sauceProducts = new ArrayList<>();
            for (BottleItem sgi : sauceGroupName.items) {
                Product product = RealmService.getInstance().find("id", sgi.productID,Product.class);
                sauceProducts.add(product);
            }

            Collections.sort(sauceProducts,
                    new Comparator() {
                        @Override
                        public int compare(Object o, Object o2) {
                                Product p1 = (Product) o;
                                Product p2 = (Product) o2;
                                return p1.getName().compareToIgnoreCase(p2.getName());

                        }
                    }
            );

            for (Product product : sauceProducts) {
                htmlBuilder.appendString("<tr>");
                htmlBuilder.appendString(HtmlUtils.htmlTableData(product.getName()));
                ProductMeasure otherMeasure = product.measure(ProductMeasureType.Other);
                // Same custom-over-default choice as in the containers table; only the target
                // count is shown here.
                DynamicMeasureInfo dynamicMeasureInfo = null != otherMeasure.getCustomDynamicMeasureInfo() ? otherMeasure.getCustomDynamicMeasureInfo() : otherMeasure.getDynamicMeasureInfo();

                String targetMeasureCount = Utilities.getUtilities().formatNumber(dynamicMeasureInfo.getTargetMeasureCount(), Locale.getDefault(), true);
                String style = forPdf ? " align=\"center\"" : null;
                htmlBuilder.appendString(HtmlUtils.htmlTableData(targetMeasureCount,style));
                htmlBuilder.appendString("</tr>");
            }
            htmlBuilder.appendString("</table>");
        }

        htmlBuilder.appendString(HtmlUtils.htmlReportEnd());
        ZYLog.log("HTML:\n%s", htmlBuilder);
        return htmlBuilder.toString();
    }

    /**
     * Indexes the fetched valid ranges by program name so they can be found by workflow key. A
     * later entry with the same program replaces an earlier one, and any range that initialize
     * returns as null is skipped.
     */
    private Map<String, WorkflowTemperatureRanges> getWorkflowTemperatureRangesLookup(List<GoTempValidRanges> validRanges) {

        Map<String, WorkflowTemperatureRanges> programToWorkflowTemperatureRanges = new HashMap<>();

        for (GoTempValidRanges valid : validRanges) {
            WorkflowTemperatureRanges range = new WorkflowTemperatureRanges().initialize(valid);

            if (null != range) {
                programToWorkflowTemperatureRanges.put(range.program, range);
            }
        }
        return programToWorkflowTemperatureRanges;
    }

    /**
     * Returns the first section whose name matches ignoring case, or null. It searches the full
     * sortedProductGroups, not the filtered list.
     */
    private BottleSection groupByName(String name) {
        BottleSection groupName = null;
        for (BottleSection section : sortedProductGroups) {
            if (section.name.equalsIgnoreCase(name)) {
                groupName = section;
                break;
            }
        }

        return groupName;
    }

    /**
     * Writes the title table: the logo from the current service's image URL and the report title
     * spanning 3 columns, then a row spanning 4 with the store number and today's date in medium
     * format. tableDecorations is inserted into the opening tag, which is how callers request a
     * page break.
     */
    private void pageHeader(com.bridabex.inventoryapp.utilities.StringBuilder htmlBuilder, boolean forPdf, String tableDecorations) {

        String imageURL = ZYServiceClient.Companion.currentService().imageUrlString(context, "ZYLogo_150w.png");
        String imageHtmlString = String.format("<img src=\"%s\" width=\"150px\" />",
                imageURL);

        htmlBuilder.appendFormat("<table class=\"title\" %s\">", tableDecorations);
        htmlBuilder.appendString("<tr>");
        htmlBuilder.appendString(HtmlUtils.htmlTableData(imageHtmlString, 0,0, "text-align: center", false));
        htmlBuilder.appendString(
                HtmlUtils.htmlTableData(getString(R.string.containers_bottles),
                        3,
                        null,
                        forPdf ? "font-size:20px" : null));
        htmlBuilder.appendString("</tr>");
        String dateString = SharedDateFormatter.mediumDateFormatter(callback).format(new Date());

        htmlBuilder.appendString("<tr>");
        Store store = StoreManager.currentStore();

        // When the current store object is no longer valid, the store whose id LoadDataThread
        // recorded is used instead.
        if (!store.isValid()) {
            store = StoreManager.storeById(storeId);
        }

        htmlBuilder.appendString( HtmlUtils.htmlTableData(
                String.format(getString(R.string.printed_for_restaurant), store.getNumber(), dateString),
                4,
                null,
                "text-align: right;font-size: 15px"));


        htmlBuilder.appendString("</tr>");
        htmlBuilder.appendString("</table>");
    }

    /**
     * Fetches the store's valid temperature ranges first. From that task's callback it fetches the
     * store's product workflows, and only inside the second callback does it build the report,
     * because buildReport needs both results. Each callback returns null as its Unit result.
     */
    private void reportAction() {
        Store store = StoreManager.storeById(storeId);
        final String storeNumber = store.getNumber();

        new ValidRangesAsyncTask(storeNumber,
                new Function1<List<GoTempValidRanges>, Unit>() {
                    @Override
                    public Unit invoke(final List<GoTempValidRanges> validRanges) {
                        new ProductWorkflowsStoreSettingsAsyncTask(storeNumber,
                                new Function1<Map<String, GoTempProductWorkflows>, Unit>() {
                                    @Override
                                    public Unit invoke(Map<String, GoTempProductWorkflows> workflowKeysToGoTempProductWorkflows) {
                                        buildReport(validRanges, workflowKeysToGoTempProductWorkflows);
                                        return null;
                                    }
                                }).execute();
                        return null;
                    }
                }).execute();
    }

    /**
     * Restores each listed product's Other measure to its default dynamic measure info. It returns
     * at once while isRunning is true; otherwise it closes the adapter's last opened row and shows
     * the progress dialog. It walks sortedProductGroups, so items hidden by the search filter are
     * reset too. If anything changed, the store settings are updated and the data reloaded. The
     * dialog is hidden in every case.
     */
    private void resetAllToDefault(Context context) {
        if (isRunning) {
            return;
        } else {
            listAdapter.closeLastOpenedRow();
            ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", context.getString(R.string.loading_));
            }
            // Cleared before the transaction so that only this run's changes decide the follow-up.
            isModified = false;
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    ZYLog.log("ResetAllToDefaults Clicked");


                        for( BottleSection productGroup : sortedProductGroups) {
                            for (BottleItem product : productGroup.items) {
                                ProductMeasure productMeasure =  (ProductMeasure) RealmService.getInstance().find("id", product.productID, Product.class).measure(ProductMeasureType.Other);
                                if (null != productMeasure.getCustomDynamicMeasureInfo()) {
                                    // The default info is applied first. The custom info is
                                    // deleted, and the change counted, only when that update
                                    // reports success.
                                    boolean updated = ProductManager.updateOtherProductMeasureUsingDynamicMeasureInfo(  productMeasure,
                                            productMeasure.getDynamicMeasureInfo());

                                    if (updated) {
                                        DynamicMeasureManager.delete(productMeasure.getCustomDynamicMeasureInfo());
                                        isModified = true;
                                    }
                                }
                            }
                        }


                }
            });

            if (isModified) {
                Store store = (Store) StoreManager.currentStore();
                // The change is recorded against the current store's settings with a fixed
                // description and SettingsGroup(1).
                SettingsManager.updateStoreSettings(context,
                        store.getStoreSettings(),
                        "Restored containers/bottles to defaults",
                        new SettingsGroup(1),
                        true,
                        true,
                        null);
                // The reload runs without the progress dialog, and filterAfterLoading true makes
                // the refresh reapply the current search text.
                loadData(context, false,true);
            }
                ProgressDialogManager.getInstance().hide();
    }

    /**
     * Returns the temperature ranges for the product's active workflow keys, in key order,
     * dropping keys the lookup lacks. It returns an empty list without computing keys when the
     * product has no GoTemp types or the lookup is empty.
     */
    private List<WorkflowTemperatureRanges> temperatureRanges(
            Product product,
            Map<String, WorkflowTemperatureRanges> programToWorkflowTemperatureRanges,
            Map<String, GoTempProductWorkflows> workflowKeysToGoTempProductWorkflows) {
        List<WorkflowTemperatureRanges> ranges = new ArrayList<>();
        List<GoTempType> goTempTypes = product.getGoTempTypes();
        if (null != goTempTypes && !goTempTypes.isEmpty() && !programToWorkflowTemperatureRanges.isEmpty()) {
            List<String> rangesKeys = workflowKeys(product, workflowKeysToGoTempProductWorkflows);
            ranges = temperatureRangesWithWorkflowKeys(rangesKeys, programToWorkflowTemperatureRanges);
        }

        return ranges;
    }

    private List<WorkflowTemperatureRanges> temperatureRangesWithWorkflowKeys(
            List<String> workFlows,
            Map<String, WorkflowTemperatureRanges> programToWorkflowTemperatureRanges) {

        List<WorkflowTemperatureRanges> ranges = new ArrayList<>();
        for (String workflow : workFlows) {
            WorkflowTemperatureRanges range = programToWorkflowTemperatureRanges.get(workflow);
            if (null != range) {
                ranges.add(range);
            }
        }

        return ranges;
    }

    /**
     * Buckets types by group name, putting a null group under the empty string; each bucket keeps
     * the input order, and an empty input gives an empty map.
     */
    private Map<String, List<GoTempType>> typesByGroupDict(List<GoTempType> goTempTypes) {
        Map<String, List<GoTempType>> typesToGoTempTypeDict = new HashMap<>();

        for (GoTempType type : goTempTypes) {

            String group = type.getGroup() != null ? type.getGroup() :"";
            List<GoTempType> list =  typesToGoTempTypeDict.get(group);
            if (null != list) {
                list.add(type);
            } else {
                list = new ArrayList<>();
                list.add(type);
                typesToGoTempTypeDict.put(group, list);
            }

        }
        return typesToGoTempTypeDict;
    }

    /**
     * Produces one workflow key per active type, with duplicates kept. Group order comes from a
     * HashMap, so the order of the keys, and of the report's range lines, is not fixed.
     */
    private List<String> workflowKeys(Product product, Map<String, GoTempProductWorkflows> workflowKeysToGoTempProductWorkflows) {
        List<GoTempType> activeGoTempType = activeGoTempTypes(product, workflowKeysToGoTempProductWorkflows);
        List<String> rangesKeys = new ArrayList<>();
        for (GoTempType type : activeGoTempType) {
            rangesKeys.add(type.getWorkflowKey() );

        }
        return rangesKeys;
    }

    /**
     * Turns the two fetched results into the range lookup and renders the report twice, for screen
     * and for PDF. It then opens a ReportViewFragment in the main frame, passing both HTML
     * strings, a file base name, an email subject, the store number and the stylesheet name. The
     * transaction joins the back stack so Back returns here. It is committed allowing state loss
     * because it runs from an asynchronous callback, when the activity's state may already be
     * saved.
     */
    public void buildReport(
            List<GoTempValidRanges> validRanges,
            Map<String, GoTempProductWorkflows> workflowKeysToGoTempProductWorkflows) {
        Map<String, WorkflowTemperatureRanges> programToWorkflowTemperatureRanges = getWorkflowTemperatureRangesLookup(validRanges);
        ReportViewFragment reportViewFragment = new ReportViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("html", generateReport(false, programToWorkflowTemperatureRanges, workflowKeysToGoTempProductWorkflows));
        arguments.putString("pdfHtml", generateReport(true, programToWorkflowTemperatureRanges, workflowKeysToGoTempProductWorkflows));
        arguments.putString("baseFileName", getString(R.string.containersandbottles));
        arguments.putString("emailSubject", getString(R.string.containers_and_bottles));
        Store store = StoreManager.storeById(storeId);
        arguments.putString("storeNumber", store.getNumber());
        arguments.putString("styleCss", "ContainerAndBottlesStyle");
        reportViewFragment.setArguments(arguments);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.main_frame, reportViewFragment, null);

        transaction.addToBackStack(null);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Binds the loaded sections to the list on the UI thread. A new adapter over
     * filteredSortedProductGroups is made only while attached; otherwise the existing adapter is
     * reused. Non-empty search text is reapplied so the filter survives a reload or recreated
     * view. The footer goes in before setAdapter, which older platform versions require.
     */
    public void fillData(){
        isRunning = false;
        if (null != getActivity()) {
            listAdapter = new ContainersBottlesAdapter(callback, filteredSortedProductGroups);
        }
        listAdapter.setChildViewsState(editMode);
        String filterString = searchBar.getFilterString();
        if (!TextUtils.isEmpty(filterString)) {
            filterAndLoadData(filterString);
        }

        //put footer only once and keep the same.
        if(0 == expListView.getFooterViewsCount() ){
            expListView.addFooterView(footerView);
        }
        expListView.setAdapter(listAdapter);

        expListView.setGroupIndicator(null);
        expListView.setChildIndicator(null);
    }

    /**
     * The menu button toggles the main activity's side menu and the badge count is refreshed. The
     * edit pen appears only for users allowed to modify store settings and calls editAction in
     * either toggle state. The document button runs reportAction through a ThrottleClickListener.
     */
    @Override
    public void initActionBar(Context context, LinearLayout parent) {
             super.initActionBar(context, parent);
             actionBar.showMenuButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity) getActivity()).toggle();
                        }
            }, Utilities.getUtilities().menuSwipeListener(callback));

            updateBadgeCount();
            if (User.Companion.getCurrent().getCanModifyStoreSettings()  ) {
                actionBar.setLeftToggleButton(
                        R.drawable.toggle_edit_pen, editMode,
                        (message) -> {
                            editAction();
                            return false;
                        },
                        (message) -> {
                            editAction();
                            return false;
                        });
            }
            actionBar.setRightImageButton(R.drawable.document, new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View v) {
                    reportAction();
                }
            });

    }

    /**
     * Builds sortedProductGroups from the store's products enabled in the week-ending inventory;
     * it runs on LoadDataThread. Products that have component products are swapped for their
     * components, which are collected in a set so a component shared by two parents is added once.
     * Example: [P, X], with P made of A and B, becomes [X] plus A and B. ProductManager then
     * groups them, and each item becomes a BottleItem.
     */
    public void loadContainersAndBottles(Context context, Store store) {



        List<Product> enabledProductsInWeeklyInventory = ProductManager.enabledProductsForStore(store, ProductArea.weekEndingInventory);

        List<Product> productsWithSubproducts = (List<Product>) CollectionUtils.filteredSetUsingPredicate(enabledProductsInWeeklyInventory,
                new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object object) {
                        Product product = (Product) object;
                        return product.getComponentProducts() != null && product.getComponentProducts().size() > 0;
                    }
                }
        );

        Set componentProducts = new HashSet();
        for(Product product : productsWithSubproducts) {
            componentProducts.addAll(product.getComponentProducts());
        }

        // replace products that have component products by their components
        enabledProductsInWeeklyInventory.addAll(componentProducts);
        enabledProductsInWeeklyInventory.removeAll(productsWithSubproducts);

        List<OtherProductGroup> sortedOtherProductGroups = ProductManager.sortedOtherProductGroupsWithProducts(enabledProductsInWeeklyInventory);



        sortedProductGroups = new ArrayList<>();

        for (OtherProductGroup productGroup : sortedOtherProductGroups) {
            BottleSection section = new BottleSection(productGroup.getName());
            for (OtherProductItem otherProductItem : productGroup.getItems()  ) {
                String measureDescription = ProductManager.measureDescriptionForProduct(
                        otherProductItem.getProduct(),
                        otherProductItem.getMeasureInfo().getSourceMeasureName(),
                        otherProductItem.getMeasureInfo().getSourceMeasureCount(),
                        true, false);
                String quantityMeasureDescriptionWithMeasureCount =
                        ProductManager.measureDescription(otherProductItem.getMeasureInfo().getTargetMeasureName(), (double)otherProductItem.getMeasureInfo().getTargetMeasureCount(), false);
                String imageName = otherProductItem.getProduct().getImageName();

                // The BottleItem keeps the product id, which generateReport and resetAllToDefault
                // use to re-read the product from Realm, plus the Other measure id and both
                // counts.
                BottleItem bottleItem =  new BottleItem( otherProductItem.getProduct().getName(),
                        otherProductItem.getProduct().getKey(),
                        measureDescription, quantityMeasureDescriptionWithMeasureCount,
                        imageName,
                        otherProductItem.getProduct().getId(),
                        otherProductItem.getOtherMeasure().getId(),
                        otherProductItem.getMeasureInfo().getSourceMeasureCount(),
                        otherProductItem.getMeasureInfo().getTargetMeasureCount());
                section.items.add(bottleItem);

            }

            sortedProductGroups.add(section);
        }
        // A new list holding the same section objects, so a later filter replaces this list
        // without touching sortedProductGroups.
        filteredSortedProductGroups = new ArrayList<>(sortedProductGroups);

    }

    /**
     * Starts a background reload unless one is already running. A second call during a load is
     * ignored, along with its showHUD and filter flags. dataLoaded stays false until
     * LoadDataThread finishes. The thread then clears loadingData and posts a RefreshRunnable,
     * which uses filterAfterLoading to choose between filterAndLoadData and fillData.
     */
    public void loadData(final Context context, final boolean showHUD, final boolean filterAfterLoading) {
        if (loadingData) {
            return;
        } else {
            loadingData = true;
            dataLoaded = false;
            if (showHUD) {
                ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", context.getString(R.string.loading_));
            }
            new LoadDataThread(this, "loadData from Bottles Fragment",context, filterAfterLoading).start();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as callback for UI-thread posts, the date format and the adapter.
        callback = (FragmentActivity) activity;
    }


    /**
     * Sends the user to the home screen instead of popping this fragment.
     */
    public void onBackPressed() {
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(setIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance is why dataLoaded, the sections and the previous searchBar are
        // still set when onCreateView runs again after rotation.
        setRetainInstance(true);
    }
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Diagnostics.leaveBreadcrumb("ContainersBottlesFragment");
        View rootView = inflater.inflate(R.layout.bottle_list_details, container, false);

        // The application context outlives the activity and is used for strings, colors and
        // loading.
        context = getActivity().getApplicationContext();

        // Inflated with no parent because it is attached as a list footer, not as part of
        // rootView.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.bottle_footer_list, null);

        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        Button btnResetFooter = footerView.findViewById(R.id.btnResetFooter);

        // The reset button is enabled, and colored blue or grey, by the user's permission to
        // modify store settings.
        boolean canModifyStoreSettings = User.Companion.getCurrent().getCanModifyStoreSettings();
        btnResetFooter.setEnabled(canModifyStoreSettings);

        btnResetFooter.setTextColor(ContextCompat.getColor(
                !canModifyStoreSettings ? context : context,
                !canModifyStoreSettings ? R.color.disbaled_grey  : R.color.locationBlue ));

        btnResetFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String alertTitle = context.getString(R.string.warning);
                String alertMessage = context.getString(R.string.are_you_sure_you_want_to_restore_all_to_default);
                // Cancel does nothing; the reset choice runs resetAllToDefault.
                UIAlertView.showAlertWithTitle(
                        (Activity) getActivity(),
                        alertTitle,
                        alertMessage,
                        context.getString(R.string.cancel),
                        context.getString(R.string.reset),
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                return false;
                            }
                        },
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                resetAllToDefault(context);
                                return false;
                            }
                        });
            }
        });


        // On a retained instance, searchBar still points at the previous view's SearchBar. Its
        // params are saved before the field is replaced and are replayed in onResume.
        if (null != searchBar) {
            params = searchBar.getParams();
        }
        searchBar = (SearchBar) rootView.findViewById(R.id.searchBar);

        // Restore any prior state:
        if (null != savedInstanceState) {
            // Restored lists go straight to fillData; the load check below may still start a
            // reload if dataLoaded is false.
            sortedProductGroups = (List<BottleSection>) savedInstanceState.getSerializable("sortedProductGroups");
            filteredSortedProductGroups = (List<BottleSection>) savedInstanceState.getSerializable("filteredSortedProductGroups");
            editMode = savedInstanceState.getBoolean("editMode");

            fillData();
        }

        // Each text change refilters from the full sortedProductGroups.
        searchBar.setTextWatcherCallback(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String filterString = (String) message.obj;

                filterAndLoadData(filterString);
                return false;
            }
        });

        // A first view loads with the progress dialog; a recreated view of a retained instance
        // only rebinds what is already loaded.
        if(dataLoaded == false) {
            loadData(context, true, false);
        }else {
            fillData();
        }
        LinearLayout parent = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar((FragmentActivity) callback , parent);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }


    @Override
    public void onPause() {
        if (null != listAdapter) {
            // Calls the adapter's finalizeAndHide whenever the fragment pauses, the same step
            // editAction takes before a mode change.
            listAdapter.finalizeAndHide();
        }
        super.onPause();    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity.forceContainerRefresh requests one reload; it is cleared first so the
        // request is consumed only once.
        if (MainActivity.forceContainerRefresh) {
            MainActivity.forceContainerRefresh = false;
            loadData(context, true, false);
        }
        // Sets 'containersValue' and 'bagValue' back to '0' on every resume; apply writes them
        // asynchronously.
        SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = pref1.edit();
        editor.putString("containersValue", "0");
        editor.putString("bagValue", "0");
        editor.apply();
        // Search bar state from the previous view is replayed once, then dropped.
        if(params!=null){
            searchBar.updateSearchBarOnRotation(callback, params);
            params = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Saves the edit mode and both section lists, which onCreateView restores before calling
        // fillData. Serializing them needs the lists and their sections to be Serializable.
        if ( null != outBundle) {
            outBundle.putBoolean("editMode", editMode);
            outBundle.putSerializable("sortedProductGroups", (Serializable) sortedProductGroups);
            outBundle.putSerializable("filteredSortedProductGroups", (Serializable) filteredSortedProductGroups);
        }
        super.onSaveInstanceState(outBundle);
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Report-only holder pairing a category with its products; generateReport fills the list and
     * sorts it in place.
     */
    public static class CategoryProducts {
        public Category category;
        public List<Product> products = new ArrayList<Product>();
    }

}
