/*
 * Builds a multipart/form-data body in a memory buffer and hands it to Apache HttpClient as an
 * HttpEntity. Parts are appended in call order, each a boundary line, headers, then its text or
 * the whole stream. The closing boundary is written once, guarded by a flag, so every part must be
 * added before the body is measured or written.
 */
package com.jallarix.loan.net.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data body built in memory. The closing boundary is written after the part
 * added with isLast set, or else when the body is first measured or written.
 */
@SuppressWarnings("deprecation")
public class MultipartEntity implements HttpEntity {

	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	/**
	 * Thirty random characters from BOUNDARY_CHARS, also sent in the Content-Type header.
	 */
	private final String boundary;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Tells whether a part has been written yet, so later parts need a leading CRLF to end the
	 * previous one.
	 */
	private boolean isSetFirst = false;
	private boolean isSetLast = false;

	public MultipartEntity() {
		StringBuilder sb = new StringBuilder();
		Random rand = new Random();
		for (int i = 0; i < 30; i++) {
			sb.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
		}
		boundary = sb.toString();
	}

	/**
	 * First part gets --boundary CRLF; later parts get CRLF --boundary CRLF, which also ends the
	 * previous part's data.
	 */
	private void writePartBoundary() throws IOException {
		if (!isSetFirst) {
			out.write(("--" + boundary + "\r\n").getBytes());
		} else {
			out.write(("\r\n--" + boundary + "\r\n").getBytes());
		}
		isSetFirst = true;
	}

	private void writeLastBoundaryIfNeeds() {
		if (isSetLast) {
			return;
		}
		try {
			out.write(("\r\n--" + boundary + "--\r\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
		isSetLast = true;
	}

	public void addStringPart(String key, String value) {
		try {
			writePartBoundary();
			out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes());
			// Value bytes are UTF-8 while the header line uses the platform default charset; a
			// null value throws NullPointerException here.
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addStreamPart(String key, String fileName, InputStream fin, boolean isLast) {
		addStreamPart(key, fileName, fin, "application/octet-stream", isLast);
	}

	public void addStreamPart(String key, String fileName, InputStream fin, String type, boolean isLast) {
		try {
			writePartBoundary();
			out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n")
					.getBytes());
			out.write(("Content-Type: " + type + "\r\n").getBytes());
			out.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());

			byte[] tmp = new byte[4096];
			int l;
			// Copies the stream in 4096-byte chunks until read returns -1; the stream is closed in
			// finally even when copying fails.
			while ((l = fin.read(tmp)) != -1) {
				out.write(tmp, 0, l);
			}
			// With isLast false the body stays open for more parts; getContentLength or writeTo
			// close it later.
			if (isLast) {
				writeLastBoundaryIfNeeds();
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public long getContentLength() {
		writeLastBoundaryIfNeeds();
		// toByteArray copies the buffer, so each call costs memory in proportion to the body.
		return out.toByteArray().length;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		writeLastBoundaryIfNeeds();
		outstream.write(out.toByteArray());
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public void consumeContent() throws IOException, UnsupportedOperationException {
		if (isStreaming()) {
			throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
		}
	}

	@Override
	public InputStream getContent() throws IOException, UnsupportedOperationException {
		return new ByteArrayInputStream(out.toByteArray());
	}
}
