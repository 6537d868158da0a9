/*
 * Supplies one fixed part of an Office Open XML package: a DrawingML theme document, with the
 * content type and relationship type that identify it. The class extends PackageFile and passes a
 * constant name to its constructor. It overrides three methods that each return constant data, so
 * it keeps no state of its own and every instance behaves identically. loadData turns the theme
 * markup into UTF-8 bytes, getContentType gives the standard theme media type, and
 * getRelationShipType gives the standard theme relationship URI. None of the three depends on
 * another or on earlier calls, so they may be called in any order and any number of times.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

import kotlin.text.Charsets;

/**
 * Declared final and given no fields, so the markup, type and relationship values below cannot be
 * changed by subclassing. The only per-instance data is whatever PackageFile keeps from the
 * constructor call. A different theme needs a different PackageFile subclass or an edit to the
 * markup in loadData.
 */
public final class ThemePackageFile extends PackageFile {
    /**
     * Takes no arguments because the part's name is fixed, so every instance gets the same name
     * and produces byte-for-byte identical content.
     */
    public ThemePackageFile() {
        // Hands the bare name theme1.xml to the PackageFile constructor. This is the only value
        // the class gives its superclass. If it is renamed, the content type and relationship URI
        // below stay valid because neither depends on the name.
        super("theme1.xml");
    }

    /**
     * Returns the complete theme document as bytes. The root a:theme holds themeElements, made of
     * three schemes. The colour scheme has twelve slots: dk1, lt1, dk2, lt2, accent1 to accent6,
     * hlink and folHlink, each a six-digit RGB hex value. In the font scheme, the major and minor
     * fonts name Helvetica Neue for latin, east-asian and complex scripts. The format scheme has
     * fill, line, effect and background-fill lists of three entries each. After themeElements,
     * objectDefaults gives default shape, line and text-box properties.
     */
    @Override
    public byte[] loadData() {
        // The literal must start exactly with the XML declaration, with no whitespace or byte
        // order mark before it, or XML parsers reject the document; the indentation after it is
        // ordinary whitespace. Adjacent string literals joined by + form one compile-time
        // constant, so no concatenation happens per call. Units follow DrawingML: widths and
        // insets are in EMU, where 12700 is one point, so line widths 9525, 25400 and 38100 are
        // 0.75, 2 and 3 points. Percentages are in thousandths, so tint 50000 is 50 percent and
        // miter lim 400000 is 400 percent. Text sz counts hundredths of a point, so 1800 is 18
        // points.
        String contents = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "        <a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" name=\"Blank\">\n" +
                "          <a:themeElements>\n" +
                "            <a:clrScheme name=\"Blank\">\n" +
                "              <a:dk1><a:srgbClr val=\"000000\"/></a:dk1>\n" +
                "              <a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>\n" +
                "              <a:dk2><a:srgbClr val=\"5E5E5E\"/></a:dk2>\n" +
                "              <a:lt2><a:srgbClr val=\"D5D5D5\"/></a:lt2>\n" +
                "              <a:accent1><a:srgbClr val=\"00A2FF\"/></a:accent1>\n" +
                "              <a:accent2><a:srgbClr val=\"16E7CF\"/></a:accent2>\n" +
                "              <a:accent3><a:srgbClr val=\"61D836\"/></a:accent3>\n" +
                "              <a:accent4><a:srgbClr val=\"FAE232\"/></a:accent4>\n" +
                "              <a:accent5><a:srgbClr val=\"FF644E\"/></a:accent5>\n" +
                "              <a:accent6><a:srgbClr val=\"EF5FA7\"/></a:accent6>\n" +
                "              <a:hlink><a:srgbClr val=\"0000FF\"/></a:hlink>\n" +
                "              <a:folHlink><a:srgbClr val=\"FF00FF\"/></a:folHlink>\n" +
                "            </a:clrScheme>\n" +
                "            <a:fontScheme name=\"Blank\">\n" +
                "              <a:majorFont><a:latin typeface=\"Helvetica Neue\"/><a:ea typeface=\"Helvetica Neue\"/><a:cs typeface=\"Helvetica Neue\"/></a:majorFont>\n" +
                "              <a:minorFont><a:latin typeface=\"Helvetica Neue\"/><a:ea typeface=\"Helvetica Neue\"/><a:cs typeface=\"Helvetica Neue\"/></a:minorFont>\n" +
                "            </a:fontScheme>\n" +
                "            <a:fmtScheme name=\"Blank\">\n" +
                "              <a:fillStyleLst>\n" +
                "                <a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>\n" +
                "                <a:gradFill rotWithShape=\"1\">\n" +
                "                  <a:gsLst>\n" +
                "                    <a:gs pos=\"0\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"50000\"/><a:satMod val=\"300000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                    <a:gs pos=\"35000\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"37000\"/><a:satMod val=\"300000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                    <a:gs pos=\"100000\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"15000\"/><a:satMod val=\"350000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                  </a:gsLst><a:lin ang=\"16200000\" scaled=\"1\"/></a:gradFill>\n" +
                "                <a:gradFill rotWithShape=\"1\">\n" +
                "                  <a:gsLst>\n" +
                "                    <a:gs pos=\"0\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"100000\"/><a:shade val=\"100000\"/><a:satMod val=\"129999\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                    <a:gs pos=\"100000\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"50000\"/><a:shade val=\"100000\"/><a:satMod val=\"350000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                  </a:gsLst><a:lin ang=\"16200000\" scaled=\"0\"/></a:gradFill>\n" +
                "              </a:fillStyleLst>\n" +
                "              <a:lnStyleLst>\n" +
                "                <a:ln w=\"9525\" cap=\"flat\" cmpd=\"sng\" algn=\"ctr\">\n" +
                "                  <a:solidFill>\n" +
                "                    <a:schemeClr val=\"phClr\"><a:shade val=\"95000\"/><a:satMod val=\"104999\"/></a:schemeClr>\n" +
                "                  </a:solidFill><a:prstDash val=\"solid\"/></a:ln>\n" +
                "                <a:ln w=\"25400\" cap=\"flat\" cmpd=\"sng\" algn=\"ctr\">\n" +
                "                  <a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill><a:prstDash val=\"solid\"/></a:ln>\n" +
                "                <a:ln w=\"38100\" cap=\"flat\" cmpd=\"sng\" algn=\"ctr\">\n" +
                "                  <a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill><a:prstDash val=\"solid\"/></a:ln>\n" +
                "              </a:lnStyleLst>\n" +
                "              <a:effectStyleLst>\n" +
                "                <a:effectStyle><a:effectLst/></a:effectStyle>\n" +
                "                <a:effectStyle><a:effectLst/></a:effectStyle>\n" +
                "                <a:effectStyle><a:effectLst/></a:effectStyle>\n" +
                "              </a:effectStyleLst>\n" +
                "              <a:bgFillStyleLst>\n" +
                "                <a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>\n" +
                "                <a:gradFill rotWithShape=\"1\">\n" +
                "                  <a:gsLst>\n" +
                "                    <a:gs pos=\"0\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"40000\"/><a:satMod val=\"350000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                    <a:gs pos=\"40000\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"45000\"/><a:shade val=\"99000\"/><a:satMod val=\"350000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                    <a:gs pos=\"100000\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:shade val=\"20000\"/><a:satMod val=\"255000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                  </a:gsLst>\n" +
                "                  <a:path path=\"circle\"><a:fillToRect l=\"50000\" t=\"-80000\" r=\"50000\" b=\"180000\"/></a:path>\n" +
                "                </a:gradFill>\n" +
                "                <a:gradFill rotWithShape=\"1\">\n" +
                "                  <a:gsLst>\n" +
                "                    <a:gs pos=\"0\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:tint val=\"80000\"/><a:satMod val=\"300000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                    <a:gs pos=\"100000\">\n" +
                "                      <a:schemeClr val=\"phClr\"><a:shade val=\"30000\"/><a:satMod val=\"200000\"/></a:schemeClr>\n" +
                "                    </a:gs>\n" +
                "                  </a:gsLst>\n" +
                "                  <a:path path=\"circle\"><a:fillToRect l=\"50000\" t=\"50000\" r=\"50000\" b=\"50000\"/></a:path>\n" +
                "                </a:gradFill>\n" +
                "              </a:bgFillStyleLst>\n" +
                "            </a:fmtScheme>\n" +
                "          </a:themeElements>\n" +
                "          <a:objectDefaults>\n" +
                "            <a:spDef>\n" +
                "              <a:spPr>\n" +
                "                <a:solidFill><a:schemeClr val=\"accent1\"/></a:solidFill>\n" +
                "                <a:ln w=\"12700\" cap=\"flat\"><a:noFill/><a:miter lim=\"400000\"/></a:ln><a:effectLst/><a:sp3d/></a:spPr>\n" +
                "              <a:bodyPr rot=\"0\" spcFirstLastPara=\"1\" vertOverflow=\"overflow\" horzOverflow=\"overflow\" vert=\"horz\" wrap=\"square\" lIns=\"50800\" tIns=\"50800\" rIns=\"50800\" bIns=\"50800\" numCol=\"1\" spcCol=\"38100\" rtlCol=\"0\" anchor=\"ctr\" upright=\"0\"><a:spAutoFit/></a:bodyPr>\n" +
                "              <a:lstStyle>\n" +
                "                <a:defPPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"ctr\" defTabSz=\"457200\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"0\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1200\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"FFFFFF\"/></a:solidFill><a:effectLst/><a:uFillTx/><a:latin typeface=\"+mn-lt\"/><a:ea typeface=\"+mn-ea\"/><a:cs typeface=\"+mn-cs\"/><a:sym typeface=\"Helvetica Neue\"/></a:defRPr>\n" +
                "                </a:defPPr>\n" +
                "                <a:lvl1pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl1pPr>\n" +
                "                <a:lvl2pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl2pPr>\n" +
                "                <a:lvl3pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl3pPr>\n" +
                "                <a:lvl4pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl4pPr>\n" +
                "                <a:lvl5pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl5pPr>\n" +
                "                <a:lvl6pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl6pPr>\n" +
                "                <a:lvl7pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl7pPr>\n" +
                "                <a:lvl8pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl8pPr>\n" +
                "                <a:lvl9pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl9pPr>\n" +
                "              </a:lstStyle>\n" +
                "              <a:style><a:lnRef idx=\"0\"/><a:fillRef idx=\"0\"/><a:effectRef idx=\"0\"/><a:fontRef idx=\"none\"/></a:style>\n" +
                "            </a:spDef>\n" +
                "            <a:lnDef>\n" +
                "              <a:spPr><a:noFill/>\n" +
                "                <a:ln w=\"25400\" cap=\"flat\">\n" +
                "                  <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:prstDash val=\"solid\"/><a:miter lim=\"400000\"/></a:ln><a:effectLst/><a:sp3d/></a:spPr>\n" +
                "              <a:bodyPr rot=\"0\" spcFirstLastPara=\"1\" vertOverflow=\"overflow\" horzOverflow=\"overflow\" vert=\"horz\" wrap=\"square\" lIns=\"91439\" tIns=\"45719\" rIns=\"91439\" bIns=\"45719\" numCol=\"1\" spcCol=\"38100\" rtlCol=\"0\" anchor=\"t\" upright=\"0\"><a:noAutofit/></a:bodyPr>\n" +
                "              <a:lstStyle>\n" +
                "                <a:defPPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:defPPr>\n" +
                "                <a:lvl1pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl1pPr>\n" +
                "                <a:lvl2pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl2pPr>\n" +
                "                <a:lvl3pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl3pPr>\n" +
                "                <a:lvl4pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl4pPr>\n" +
                "                <a:lvl5pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl5pPr>\n" +
                "                <a:lvl6pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl6pPr>\n" +
                "                <a:lvl7pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl7pPr>\n" +
                "                <a:lvl8pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl8pPr>\n" +
                "                <a:lvl9pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl9pPr>\n" +
                "              </a:lstStyle>\n" +
                "              <a:style><a:lnRef idx=\"0\"/><a:fillRef idx=\"0\"/><a:effectRef idx=\"0\"/><a:fontRef idx=\"none\"/></a:style>\n" +
                "            </a:lnDef>\n" +
                "            <a:txDef>\n" +
                "              <a:spPr><a:noFill/>\n" +
                "                <a:ln w=\"12700\" cap=\"flat\"><a:noFill/><a:miter lim=\"400000\"/></a:ln><a:effectLst/><a:sp3d/></a:spPr>\n" +
                "              <a:bodyPr rot=\"0\" spcFirstLastPara=\"1\" vertOverflow=\"overflow\" horzOverflow=\"overflow\" vert=\"horz\" wrap=\"square\" lIns=\"50800\" tIns=\"50800\" rIns=\"50800\" bIns=\"50800\" numCol=\"1\" spcCol=\"38100\" rtlCol=\"0\" anchor=\"t\" upright=\"0\"><a:spAutoFit/></a:bodyPr>\n" +
                "              <a:lstStyle>\n" +
                "                <a:defPPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"457200\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"0\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1100\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/><a:latin typeface=\"+mn-lt\"/><a:ea typeface=\"+mn-ea\"/><a:cs typeface=\"+mn-cs\"/><a:sym typeface=\"Helvetica Neue\"/></a:defRPr>\n" +
                "                </a:defPPr>\n" +
                "                <a:lvl1pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl1pPr>\n" +
                "                <a:lvl2pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl2pPr>\n" +
                "                <a:lvl3pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl3pPr>\n" +
                "                <a:lvl4pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl4pPr>\n" +
                "                <a:lvl5pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl5pPr>\n" +
                "                <a:lvl6pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl6pPr>\n" +
                "                <a:lvl7pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl7pPr>\n" +
                "                <a:lvl8pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl8pPr>\n" +
                "                <a:lvl9pPr marL=\"0\" marR=\"0\" indent=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" fontAlgn=\"auto\" latinLnBrk=\"1\" hangingPunct=\"0\">\n" +
                "                  <a:lnSpc><a:spcPct val=\"100000\"/></a:lnSpc>\n" +
                "                  <a:spcBef><a:spcPts val=\"0\"/></a:spcBef>\n" +
                "                  <a:spcAft><a:spcPts val=\"0\"/></a:spcAft><a:buClrTx/><a:buSzTx/><a:buFontTx/><a:buNone/><a:tabLst/>\n" +
                "                  <a:defRPr b=\"0\" baseline=\"0\" cap=\"none\" i=\"0\" spc=\"0\" strike=\"noStrike\" sz=\"1800\" u=\"none\" kumimoji=\"0\" normalizeH=\"0\">\n" +
                "                    <a:ln><a:noFill/></a:ln>\n" +
                "                    <a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill><a:effectLst/><a:uFillTx/></a:defRPr>\n" +
                "                </a:lvl9pPr>\n" +
                "              </a:lstStyle>\n" +
                "              <a:style><a:lnRef idx=\"0\"/><a:fillRef idx=\"0\"/><a:effectRef idx=\"0\"/><a:fontRef idx=\"none\"/></a:style>\n" +
                "            </a:txDef>\n" +
                "          </a:objectDefaults>\n" +
                "        </a:theme>";
        // Encodes with UTF-8 to match the encoding named in the declaration at the head of the
        // markup; the two must change together. Every character in the markup is ASCII, so the
        // byte count equals the string length. The Charset overload of getBytes declares no
        // checked exception, unlike the overload taking a charset name. Charsets comes from the
        // Kotlin standard library, so that library is needed at run time when this method runs.
        // Each call returns a newly encoded array, so a caller that modifies the bytes does not
        // affect later calls.
        return contents.getBytes(Charsets.UTF_8);
    }

    /**
     * Returns the fixed Office Open XML media type for a theme part. It describes the kind of
     * markup that loadData returns, so it stays correct only while that markup remains a DrawingML
     * theme rooted at a:theme.
     */
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.theme+xml";
    }

    /**
     * Returns the relationship type URI that marks the target of a relationship as a theme. It is
     * taken from the same officeDocument relationships namespace that the xmlns:r declaration in
     * the markup uses. It must keep this exact method name and signature to override the
     * superclass method.
     */
    @Override
    public String getRelationShipType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
    }
}
