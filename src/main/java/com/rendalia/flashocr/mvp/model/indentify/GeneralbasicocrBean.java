/*
 * Gson model for one general text-recognition response: a list of detected text items plus
 * language, angle, page-size and request-id values. Each field is bound to its capitalised JSON
 * key by @SerializedName, so Java names can change freely as long as the annotation strings still
 * match the response.
 */
package com.rendalia.flashocr.mvp.model.indentify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeneralbasicocrBean implements Serializable {

	@SerializedName("TextDetections")
	private List<Textdetections> textdetections;

	@SerializedName("Language")
	private String language;

	/**
	 * The JSON key is spelled "Angel", so the annotation must keep that spelling. As a primitive
	 * double the field stays 0.0 when the key is absent.
	 */
	@SerializedName("Angel")
	private double angel;

	@SerializedName("PdfPageSize")
	private int pdfpagesize;

	@SerializedName("RequestId")
	private String requestid;

	public void setTextdetections(List<Textdetections> textdetections){
		this.textdetections = textdetections;
	}

	public List<Textdetections> getTextdetections(){
		return textdetections;
	}

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}

	public void setAngel(double angel){
		this.angel = angel;
	}

	public double getAngel(){
		return angel;
	}

	public void setPdfpagesize(int pdfpagesize){
		this.pdfpagesize = pdfpagesize;
	}

	public int getPdfpagesize(){
		return pdfpagesize;
	}

	public void setRequestid(String requestid){
		this.requestid = requestid;
	}

	public String getRequestid(){
		return requestid;
	}
}
