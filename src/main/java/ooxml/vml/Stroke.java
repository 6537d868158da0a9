/*
 * Represents a VML stroke element whose sole exposed setting is its join style, given as a value
 * of the VML stroke join-style enum.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import com.microsoft.schemas.vml.STStrokeJoinStyle;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Stroke extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Stroke.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctstrokee2f6type");

    void setJoinstyle(STStrokeJoinStyle.Enum attribute);
}
