package ooxml.encryption;

import org.apache.xmlbeans.XmlObject;

/**
 * Key encryptors element (keyEncryptors) of an agile encryption descriptor.
 */
public interface KeyEncryptors extends XmlObject {
}
