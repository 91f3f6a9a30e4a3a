package com.rendalia.flashocr.mvp.model.indentify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One corner of a detected text line.
 */
public class Polygon implements Serializable
{

    @SerializedName("X")
    private int x;

    @SerializedName("Y")
    private int y;
}
