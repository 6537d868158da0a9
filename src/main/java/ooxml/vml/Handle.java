/*
 * Represents a VML shape handle whose position and x-range attributes are both set as strings;
 * neither can be read back here.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Handle extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Handle.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "cth4cbctype");

    void setPosition(String attribute);

    void setXrange(String attribute);
}
