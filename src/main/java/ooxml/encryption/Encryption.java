/*
 * Models an encryption element as an XMLBeans object with three children: key data, key encryptors
 * and data integrity. Each child is created by an addNew method and read back through a matching
 * getter.
 */
package ooxml.encryption;

import app.inventory.util.InventoryUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Encryption extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Encryption.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "ctencryption365ftype");

    KeyData addNewKeyData();

    KeyEncryptors addNewKeyEncryptors();

    DataIntegrity addNewDataIntegrity();

    KeyData getKeyData();

    KeyEncryptors getKeyEncryptors();

    DataIntegrity getDataIntegrity();
}
