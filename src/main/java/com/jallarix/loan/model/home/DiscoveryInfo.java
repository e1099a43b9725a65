/*
 * Serializable list of discovery-page entries; each nested OrderContents-style OpContents holds a
 * title, image and redirect address and serializes along with the outer object.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发现页运营内容
 */
public class DiscoveryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<OpContents> op_contents;

	public static class OpContents implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String img_url;
		public String redirect_url;
	}
}
