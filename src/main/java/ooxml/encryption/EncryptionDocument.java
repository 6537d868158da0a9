/*
 * Wraps the encryption element in an XMLBeans document type. Callers create its Encryption child
 * with addNewEncryption and read it later with getEncryption.
 */
package ooxml.encryption;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface EncryptionDocument extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(EncryptionDocument.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "encryptione8b3doctype");

    Encryption addNewEncryption();

    Encryption getEncryption();
}
