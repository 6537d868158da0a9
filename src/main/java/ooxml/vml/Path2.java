package ooxml.vml;

import org.apache.xmlbeans.XmlObject;

/**
 * VML path element (v:path) of a shape or shape type.
 */
public interface Path2 extends XmlObject {
}
