package app.schemas.ooxml.office.locking;

import org.apache.xmlbeans.XmlObject;

/**
 * Office lock element (o:lock) of a VML shape type.
 */
public interface Lock extends XmlObject {
}
