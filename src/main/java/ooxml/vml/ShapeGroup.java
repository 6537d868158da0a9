/*
 * Represents a VML group into which callers add shape types and shapes; each addNew call creates a
 * new child and returns it.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface ShapeGroup extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(ShapeGroup.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctgroup2b13type");

    Shapetype addNewShapetype();

    Shape addNewShape();
}
