/*
 * Represents a VML textbox element; callers can only set its style attribute, passed as a plain
 * string.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Textbox extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Textbox.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "cttextboxf712type");

    void setStyle(String attribute);
}
