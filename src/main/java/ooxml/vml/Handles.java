/*
 * Collects VML handles; addNewH creates a new Handle child under this element and returns it so
 * its attributes can be set.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Handles extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Handles.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "cthandles5c1ftype");

    Handle addNewH();
}
