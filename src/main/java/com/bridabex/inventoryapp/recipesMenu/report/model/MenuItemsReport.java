/*
 * Builds a menu items report for the current store and writes it into the export cache directory
 * twice, as an .xlsx spreadsheet and as a preview file. generateReport derives a timestamped file
 * name and a localized title, then clears the cache directory. Next, MenuItemsWorkBookCreator
 * builds one WorkBook from the repository, filtering, grouping and the two display flags. That
 * same WorkBook goes to the spreadsheet converter and then the preview converter. The outcome is a
 * Result holding either a Report with both paths and the title, or the exception that stopped the
 * run.
 */
package com.bridabex.inventoryapp.recipesMenu.report.model;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportFileUtil;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping;
import com.bridabex.inventoryapp.reports.converters.PreviewWorkbookConverter;
import com.bridabex.inventoryapp.reports.converters.XlsWorkbookConverter;
import com.bridabex.inventoryapp.reports.daterange.InventoryReportHelper;
import com.bridabex.inventoryapp.reports.daterange.Report;
import com.bridabex.inventoryapp.reports.daterange.WorkBook;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemsReport {

  public final MenuRecipesRepository repository;
  public final MenuItemsFiltering filtering;
  public final MenuItemsGrouping grouping;
  /**
   * Both flags are passed unchanged to the workbook creator, which decides what they add to the
   * sheet.
   */
  public final boolean showRecipeInfo;
  public final boolean showRecommendedPricing;

  public MenuItemsReport(MenuRecipesRepository repository, MenuItemsFiltering filtering, MenuItemsGrouping grouping, boolean showRecipeInfo, boolean showRecommendedPricing) {
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(filtering, "filtering");
    Intrinsics.checkNotNullParameter(grouping, "grouping");
    this.repository = repository;
    this.filtering = filtering;
    this.grouping = grouping;
    this.showRecipeInfo = showRecipeInfo;
    this.showRecommendedPricing = showRecommendedPricing;
  }

  public final MenuItemsFiltering getFiltering() {
    return filtering;
  }

  public final MenuItemsGrouping getGrouping() {
    return grouping;
  }

  public final boolean getShowRecommendedPricing() {
    return showRecommendedPricing;
  }

  /**
   * Both converters take the same WorkBook and a full path; any exception they throw reaches the
   * catch in generateReport.
   */
  private final void createPreviewFile(WorkBook workBook, String fullPreviewFileName) {
    ZYLog.logNoFormat("generating report with " + fullPreviewFileName);
    PreviewWorkbookConverter converter = new PreviewWorkbookConverter();
    converter.convert(workBook, fullPreviewFileName);
  }

  private final void createXlsxFile(WorkBook workBook, String fullExcelFileName) {
    ZYLog.logNoFormat("generating report with " + fullExcelFileName);
    XlsWorkbookConverter converter = new XlsWorkbookConverter();
    converter.convert(workBook, fullExcelFileName);
  }


  public final Result<Report, Exception> generateReport() {
    // Store lookup, file naming and title formatting run before the try. An exception here
    // propagates to the caller instead of becoming a Failure.
    Store store = StoreManager.currentStore();
    String timestamp = DateHelper.yyyyMMddHHmmssStringFromDate(new Date());
    StringBuilder sb = new StringBuilder();
    // For store number 12 and timestamp T the base name is Menu_Items_12_T, giving
    // Menu_Items_12_T.xlsx and Menu_Items_12_T.preview.
    sb.append("Menu_Items_");
    sb.append(store.getNumber());
    sb.append("_");
    sb.append(timestamp);
    String fileName = sb.toString();

    String excelFileName = fileName + ".xlsx";
    String previewFileName = fileName + ".preview";

    String reportTitle = ContextExtensionsKt.resolveString(R.string._s_data_export_for_restaurant_s);
    Object[] args = new Object[]{ContextExtensionsKt.resolveString(R.string.app_name), store.getNumber()};
    // The resolved format string is filled with the app name first and the store number second.
    // copyOf passes a copy of args as the varargs array.
    reportTitle = String.format(reportTitle, Arrays.copyOf(args, args.length));

    try {
      // Clears the cache directory before writing, so files from any earlier export there are
      // removed and only this run's two files remain.
      InventoryReportHelper.INSTANCE.deleteContentsOf(InventoryExportFileUtil.Companion.getCacheDir());
      File excelFile = new File(InventoryExportFileUtil.Companion.getCacheDir(), excelFileName);
      File previewFile = new File(InventoryExportFileUtil.Companion.getCacheDir(), previewFileName);
      WorkBook workBook = new MenuItemsWorkBookCreator(repository, filtering, grouping, showRecipeInfo, showRecommendedPricing).create();

      String excelPath = excelFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(excelPath, "excelFile.absolutePath");
      // The spreadsheet is written before the preview. If it throws, no preview is written and the
      // catch returns a Failure.
      this.createXlsxFile(workBook, excelPath);

      excelPath = previewFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(excelPath, "previewFile.absolutePath");
      this.createPreviewFile(workBook, excelPath);

      excelPath = excelFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(excelPath, "excelFile.absolutePath");
      String previewPath = previewFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(previewPath, "previewFile.absolutePath");
      // Report takes the spreadsheet path, the title and the preview path, in that order.
      Report reportOrException = new Report(excelPath, reportTitle, previewPath);
      return (Result<Report,Exception>)new Result.Success(reportOrException);
    } catch (Exception ex) {
      StringBuilder sbe = new StringBuilder();
      sbe.append("Unable to generate report file: ");
      sbe.append(ex.getLocalizedMessage());
      ZYLog.logNoFormat(sbe.toString());
      return (Result<Report, Exception>)new Result.Failure(ex);
    }
  }
}
