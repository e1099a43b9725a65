package com.jallarix.loan.net.multipart;

import java.io.InputStream;

/**
 * A stream part of a multipart body, with its file name and optional content type.
 */
public class FilePart {
	public InputStream stream;
	public String fileName;
	public String contentType;

	public FilePart(InputStream stream, String fileName, String contentType) {
		this.stream = stream;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName != null ? fileName : "nofilename";
	}
}
