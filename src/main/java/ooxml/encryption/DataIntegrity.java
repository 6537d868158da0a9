/*
 * Declares the XMLBeans view of a data-integrity element that carries an encrypted HMAC key and an
 * encrypted HMAC value, each read and written as raw bytes.
 */
package ooxml.encryption;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface DataIntegrity extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(DataIntegrity.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "ctdataintegrity6eb5type");

    byte[] getEncryptedHmacKey();

    void setEncryptedHmacKey(byte[] encryptedHmacKey);

    byte[] getEncryptedHmacValue();

    void setEncryptedHmacValue(byte[] encryptedHmacValue);
}
