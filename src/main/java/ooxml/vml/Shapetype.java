/*
 * Defines a reusable VML shape type. String setters give its id, coordinate size, adjust values
 * and path, and setSpt takes a float. The addNew methods attach stroke, formulas, path, lock,
 * textpath and handles children. Only the id can be read back.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;
import com.microsoft.schemas.office.office.CTLock;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Shapetype extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Shapetype.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctshapetype5c6ftype");

    void setId(String id);

    void setCoordsize(String coordsize);

    void setAdj(String adj);

    void setPath2(String path2);

    void setSpt(float spt);

    Stroke addNewStroke();

    Formulas addNewFormulas();

    Path2 addNewPath();

    CTLock addNewLock();

    Textpath addNewTextpath();

    Handles addNewHandles();

    String getId();
}
