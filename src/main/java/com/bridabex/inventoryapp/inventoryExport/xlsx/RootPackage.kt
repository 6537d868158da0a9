/*
 * Lays out the xlsx package tree with xl, worksheets, the root relationships file and the content
 * types file. Sheets and styles are attached later and registered in the relationships files.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.StyleSheet

class RootPackage : PackageFolder("root") {
    val xlFolder = addFolder("xl")
    val mainRelsFile = addRelation()
    val xlRel = xlFolder.addRelation("workbook.xml")
    /**
     * The workbook part is created, and linked from the root rels, only when the first sheet is
     * added.
     */
    private val mainPart by lazy {
        WorkbookPackageFile(xlRel).also { xlFolder.add(it) }.also {
            mainRelsFile.include(it)
        }
    }
    val sheetsFolder = xlFolder.addFolder("worksheets")
    val contentTypePackageFile = ContentTypesPackageFile()
    init { add(contentTypePackageFile) }
    fun addSheet(sheet: WorkSheet) {
        // The sheet's index is the worksheets folder's item count before adding, so sheets number
        // from 0.
        WorkSheetPackageFile(sheet, sheetsFolder.size()).also { sheetsFolder.add(it) }.also {
            mainPart.include(
                it
            )
        }
    }

    override fun includeContentType(packageFile: PackageFile) {
        // Keeps the content types file from listing itself.
        if (contentTypePackageFile !== packageFile)
            contentTypePackageFile.include(packageFile)
    }

    fun setStyle(styleSheet: StyleSheet) {
        val styleSheetFile = StyleSheetPackageFile(styleSheet).also { xlFolder.add(it) }
        val themeFolder = xlFolder.addFolder("theme")
        ThemePackageFile().also { themeFolder.add(it) }.also {
            xlRel.include(it, "rTheme")
        }
        xlRel.include(styleSheetFile, "rSS")
    }
}
