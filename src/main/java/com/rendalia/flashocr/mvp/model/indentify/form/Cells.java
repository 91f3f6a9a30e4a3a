/*
 * Gson model for one table cell in the form-recognition response: its column and row bounds, text,
 * type, confidence, polygon, advanced info and a list of Contents entries. Every field is bound to
 * its JSON key by @SerializedName, so only those key strings have to match the response.
 */
package com.rendalia.flashocr.mvp.model.indentify.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Cells implements Serializable
{

    /**
     * The four int bounds default to 0 when their keys are missing. A cell with no position data
     * therefore looks the same as one at column 0 and row 0.
     */
    @SerializedName("ColTl")
    private int coltl;

    @SerializedName("RowTl")
    private int rowtl;

    @SerializedName("ColBr")
    private int colbr;

    @SerializedName("RowBr")
    private int rowbr;

    @SerializedName("Text")
    private String text;

    @SerializedName("Type")
    private String type;

    /**
     * A double here, while Textdetections keeps Confidence as an int, so fractional scores are
     * kept.
     */
    @SerializedName("Confidence")
    private double confidence;

    @SerializedName("Polygon")
    private List<Polygon> polygon;

    @SerializedName("AdvancedInfo")
    private String advancedinfo;

    /**
     * Left null rather than empty when the key is absent, so callers that iterate it must check
     * for null first.
     */
    @SerializedName("Contents")
    private List<Contents> contents;

    public void setColtl(int coltl)
    {
        this.coltl = coltl;
    }

    public int getColtl()
    {
        return coltl;
    }

    public void setRowtl(int rowtl)
    {
        this.rowtl = rowtl;
    }

    public int getRowtl()
    {
        return rowtl;
    }

    public void setColbr(int colbr)
    {
        this.colbr = colbr;
    }

    public int getColbr()
    {
        return colbr;
    }

    public void setRowbr(int rowbr)
    {
        this.rowbr = rowbr;
    }

    public int getRowbr()
    {
        return rowbr;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setConfidence(double confidence)
    {
        this.confidence = confidence;
    }

    public double getConfidence()
    {
        return confidence;
    }

    public void setPolygon(List<Polygon> polygon)
    {
        this.polygon = polygon;
    }

    public List<Polygon> getPolygon()
    {
        return polygon;
    }

    public void setAdvancedinfo(String advancedinfo)
    {
        this.advancedinfo = advancedinfo;
    }

    public String getAdvancedinfo()
    {
        return advancedinfo;
    }

    public void setContents(List<Contents> contents)
    {
        this.contents = contents;
    }

    public List<Contents> getContents()
    {
        return contents;
    }
}
