/*
 * Represents a VML fill element in XMLBeans, letting callers set only its color attribute as a
 * string.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Fill extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Fill.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctfillb241type");

    void setColor(String attribute);
}
