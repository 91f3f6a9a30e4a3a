/*
 * Gson fills these fields from the capitalised JSON keys X, Y, Width and Height; a missing key
 * leaves its int field at 0.
 */
package com.rendalia.flashocr.mvp.model.indentify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The box around a detected text line.
 */
public class Itempolygon implements Serializable
{

    @SerializedName("X")
    private int x;

    @SerializedName("Y")
    private int y;

    @SerializedName("Width")
    private int width;

    @SerializedName("Height")
    private int height;
}
