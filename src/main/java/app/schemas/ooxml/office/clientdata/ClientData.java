package app.schemas.ooxml.office.clientdata;

import org.apache.xmlbeans.XmlObject;

/**
 * Excel client data element (x:ClientData) of a VML shape.
 */
public interface ClientData extends XmlObject {
}
