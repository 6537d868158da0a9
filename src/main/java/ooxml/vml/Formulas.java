/*
 * Holds VML formulas; each call to addNewF creates a new Formula child and returns it so its
 * equation can be filled in.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Formulas extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Formulas.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctformulas808btype");

    Formula addNewF();
}
