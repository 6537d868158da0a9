/*
 * Builds a report for one menu item of the current store and writes it into the export cache
 * directory as an .xlsx spreadsheet and a preview file. generateReport follows the same steps as
 * the full menu items report but names the files after the item key. SingleMenuItemWorkBookCreator
 * builds the WorkBook from the repository, the item id and the store's cost overhead setting. It
 * returns a Result holding either a Report with both paths and the title, or the exception that
 * stopped the run.
 */
package com.bridabex.inventoryapp.recipesMenu.report.model;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportFileUtil;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository;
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

public final class SingleMenuItemReport {

  public final MenuRecipesRepository repository;
  /**
   * The key only appears in the file name; the workbook creator receives the id to pick the item.
   */
  public final String menuItemKey;
  public final int menuItemId;

  public SingleMenuItemReport(MenuRecipesRepository repository, String menuItemKey, int menuItemId) {
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(menuItemKey, "menuItemKey");

    this.repository = repository;
    this.menuItemKey = menuItemKey;
    this.menuItemId = menuItemId;
  }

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
    Store store = StoreManager.currentStore();

    String timestamp = DateHelper.yyyyMMddHHmmssStringFromDate(new Date());
    // For key K, store number 12 and timestamp T the base name is Menu_Item_K_12_T, with the key
    // inserted as given.
    String fileName = new StringBuilder("Menu_Item_")
            .append(this.menuItemKey)
            .append('_')
            .append(store.getNumber())
            .append('_')
            .append(timestamp)
            .toString();

    String excelFileName = fileName + ".xlsx";
    String previewFileName = fileName + ".preview";

    String reportTitle = ContextExtensionsKt.resolveString(R.string._s_data_export_for_restaurant_s);
    Object[] args = new Object[]{ContextExtensionsKt.resolveString(R.string.app_name), store.getNumber()};
    reportTitle = String.format(reportTitle, Arrays.copyOf(args, args.length));

    try {
      // Empties the cache directory first, so earlier export files there are removed before this
      // report's two files are written.
      InventoryReportHelper.INSTANCE.deleteContentsOf(InventoryExportFileUtil.Companion.getCacheDir());

      File excelFile = new File(InventoryExportFileUtil.Companion.getCacheDir(), excelFileName);
      File previewFile = new File(InventoryExportFileUtil.Companion.getCacheDir(), previewFileName);
      // The cost overhead is read inside the try, so a failure while reading store settings is
      // returned as a Failure rather than thrown.
      WorkBook workBook = new SingleMenuItemWorkBookCreator(repository, menuItemId, store.getStoreSettings().getCostOverhead()).create();


      String absPath = excelFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(absPath, "excelFile.absolutePath");
      // Writes the spreadsheet first, then the preview, from the same WorkBook. An exception in
      // either skips the rest and lands in the catch.
      this.createXlsxFile(workBook, absPath);

      absPath = previewFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(absPath, "previewFile.absolutePath");
      this.createPreviewFile(workBook, absPath);

      absPath = excelFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(absPath, "excelFile.absolutePath");
      String previewPath = previewFile.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(previewPath, "previewFile.absolutePath");
      Report reportOrException = new Report(absPath, reportTitle, previewPath);
      return new Result.Success(reportOrException);
    } catch (Exception ex) {
      // Logs the message and wraps the exception unchanged, so callers get the original cause in
      // the Failure.
      ZYLog.logNoFormat(new StringBuilder("Unable to generate report file: ")
              .append(ex.getLocalizedMessage())
              .toString());
      return new Result.Failure(ex);
    }
  }
}
