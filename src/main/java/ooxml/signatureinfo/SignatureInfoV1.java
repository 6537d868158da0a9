/*
 * Gives a signature-info element whose one exposed operation sets its manifest hash algorithm
 * attribute from a string.
 */
package ooxml.signatureinfo;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SignatureInfoV1 extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(SignatureInfoV1.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "ctsignatureinfov13a5ftype");

    void setManifestHashAlgorithm(String attribute);
}
