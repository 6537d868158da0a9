/*
 * Represents one VML formula element, whose equation text is written through setEqn as a plain
 * string attribute.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Formula extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Formula.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctfbc3atype");

    void setEqn(String attribute);
}
