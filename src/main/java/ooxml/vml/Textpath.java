package ooxml.vml;

import org.apache.xmlbeans.XmlObject;

/**
 * VML text path element (v:textpath) of a shape or shape type.
 */
public interface Textpath extends XmlObject {
}
