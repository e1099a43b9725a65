/*
 * Serializable holder for the url string of an uploaded picture.
 */
package com.jallarix.loan.model.common;

import java.io.Serializable;

public class UpLoadPic implements Serializable {
	public String url;
}
