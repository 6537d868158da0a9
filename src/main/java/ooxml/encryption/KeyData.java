package ooxml.encryption;

import org.apache.xmlbeans.XmlObject;

/**
 * Key data element (keyData) of an agile encryption descriptor.
 */
public interface KeyData extends XmlObject {
}
