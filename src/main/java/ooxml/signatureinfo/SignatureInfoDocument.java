/*
 * Provides the XMLBeans document that holds a signature-info element, exposing only the creation
 * of its SignatureInfoV1 child through addNewSignatureInfoV1.
 */
package ooxml.signatureinfo;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SignatureInfoDocument extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(SignatureInfoDocument.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "signatureinfov14a6bdoctype");

    SignatureInfoV1 addNewSignatureInfoV1();
}
