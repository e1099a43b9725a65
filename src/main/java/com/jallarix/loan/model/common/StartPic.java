/*
 * Plain holder for a list of start picture strings; this type is not Serializable.
 */
package com.jallarix.loan.model.common;

import java.util.ArrayList;

public class StartPic {
	public ArrayList<String> pics;

}
