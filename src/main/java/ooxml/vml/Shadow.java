/*
 * Describes a VML shadow element with three settable attributes: on and obscured take the VML
 * true/false enum, and color takes a string.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;

import com.microsoft.schemas.vml.STTrueFalse;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Shadow extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Shadow.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctshadowdfdetype");

    void setOn(STTrueFalse.Enum attribute);

    void setColor(String attribute);

    void setObscured(STTrueFalse.Enum attribute);
}
