/*
 * Gson model for one recognised text item: its text, confidence, a list of polygon points, an
 * advanced-info value and an item polygon, each bound to its JSON key by @SerializedName.
 * Instances are reached through GeneralbasicocrBean's detection list. Java serialization of an
 * instance also needs the Polygon and Itempolygon objects it holds to be serializable at runtime.
 */
package com.rendalia.flashocr.mvp.model.indentify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Textdetections implements Serializable
{

    @SerializedName("DetectedText")
    private String detectedtext;

    /**
     * An int here, while Cells keeps the same Confidence key as a double.
     */
    @SerializedName("Confidence")
    private int confidence;

    @SerializedName("Polygon")
    private List<Polygon> polygon;

    /**
     * Declared as String, so Gson accepts only a JSON string or null at this key. A JSON object
     * here would make parsing fail.
     */
    @SerializedName("AdvancedInfo")
    private String advancedinfo;

    @SerializedName("ItemPolygon")
    private Itempolygon itempolygon;

    public void setDetectedtext(String detectedtext)
    {
        this.detectedtext = detectedtext;
    }

    public String getDetectedtext()
    {
        return detectedtext;
    }

    public void setConfidence(int confidence)
    {
        this.confidence = confidence;
    }

    public int getConfidence()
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

    public void setItempolygon(Itempolygon itempolygon)
    {
        this.itempolygon = itempolygon;
    }

    public Itempolygon getItempolygon()
    {
        return itempolygon;
    }
}
