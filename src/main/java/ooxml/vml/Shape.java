/*
 * Exposes a VML shape element through XMLBeans. Scalar setters write its id, style, fill color,
 * type reference, spid, stroke flag, inset mode and wrap coordinates. The addNew methods attach
 * fill, shadow, path, textpath, textbox and Excel client-data children. Client data is the only
 * child that can be read back: as a list, by index or by count.
 */
package ooxml.vml;

import app.inventory.util.InventoryUtils;
import com.microsoft.schemas.office.excel.CTClientData;

import com.microsoft.schemas.office.office.STInsetMode;
import com.microsoft.schemas.vml.STTrueFalse;

import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface Shape extends XmlObject {

    SchemaType type = (SchemaType) InventoryUtils.resolveSchemaHandle(Shape.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctshape5cb5type");

    List<CTClientData> getClientDataList();

    /**
     * The index follows the same order as getClientDataList and must stay below
     * sizeOfClientDataArray.
     */
    CTClientData getClientDataArray(int i);

    int sizeOfClientDataArray();

    void setId(String id);

    void setStyle(String style);

    void setFillcolor(String fillcolor);

    void setType(String type);

    void setSpid(String spid);

    void setStroked(STTrueFalse.Enum stroked);

    String getStyle();

    void setInsetmode(STInsetMode.Enum insetmode);

    void setWrapcoords(String wrapcoords);

    Fill addNewFill();

    Shadow addNewShadow();

    Path2 addNewPath();

    Textpath addNewTextpath();

    Textbox addNewTextbox();

    CTClientData addNewClientData();

    String getId();
}
