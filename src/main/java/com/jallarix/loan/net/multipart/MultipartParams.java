/*
 * Collects text fields and stream file parts in two concurrent maps keyed by field name, where
 * adding a key again replaces the earlier value. buildEntity writes them into one MultipartEntity,
 * all text fields first and then each file part, and marks the final file entry as last.
 * getContentType reads that entity's header.
 */
package com.jallarix.loan.net.multipart;

import com.jallarix.loan.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

@SuppressWarnings("deprecation")
public class MultipartParams {

	protected ConcurrentHashMap<String, String> stringParams;
	protected ConcurrentHashMap<String, FilePart> fileParts;
	/**
	 * Created once in initialize and reused, so each buildEntity call adds parts to this same
	 * builder.
	 */
	private MultipartEntity entityBuilder;

	public MultipartParams() {
		super();
		initialize();
	}

	private void initialize() {

		entityBuilder = new MultipartEntity();
		stringParams = new ConcurrentHashMap<String, String>();
		fileParts = new ConcurrentHashMap<String, FilePart>();
	}

	// Returns an HttpEntity containing all request parameters
	public HttpEntity buildEntity() {

		for (ConcurrentHashMap.Entry<String, String> entry : stringParams
				.entrySet()) {
			entityBuilder.addStringPart(entry.getKey(), entry.getValue());
		}

		if (!fileParts.isEmpty()) {
			int currentIndex = 0;
			// Entries are counted even when skipped, so isLast is true for the final map entry in
			// iteration order. With three file parts, only the third one iterated gets isLast
			// true.
			int lastIndex = fileParts.entrySet().size() - 1;

			for (ConcurrentHashMap.Entry<String, FilePart> entry : fileParts
					.entrySet()) {
				FilePart fileWrapper = entry.getValue();
				if (fileWrapper.stream != null) {

					// Add the file as an InputStream
					boolean isLast = currentIndex == lastIndex;
					// The content type is passed only when one was given; otherwise the overload
					// without a type is used.
					if (fileWrapper.contentType != null) {
						entityBuilder.addStreamPart(entry.getKey(),
								fileWrapper.getFileName(), fileWrapper.stream,
								fileWrapper.contentType, isLast);
					} else {
						entityBuilder.addStreamPart(entry.getKey(),
								fileWrapper.getFileName(), fileWrapper.stream,
								isLast);
					}
				}
				currentIndex++;
			}
		}

		return entityBuilder;
	}

	// Add a file part
	public void addFile(String key, File file) {
		try {

			// If the file is missing, the error is logged and no part is added.
			addStream(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.debug("MultipartRequestParams file not found!!!");
		}
	}

	// Add an InputStream as a file part
	public void addStream(final String key, final InputStream stream,
			final String fileName) {
		addStreamWithType(key, stream, fileName, null);
	}

	// Add an InputStream as a file part and content type
	public void addStreamWithType(final String key, final InputStream stream,
			final String fileName, final String contentType) {

		// A null key or stream is dropped without notice, while a null fileName is kept.
		if (key != null && stream != null) {
			fileParts.put(key, new FilePart(stream, fileName, contentType));
		}
	}

	// Add a param to the request
	public void addString(final String key, final String value) {
		// Pairs with a null key or value are not stored.
		if ((key != null) && (value != null)) {
			stringParams.put(key, value);
		}
	}

	public String getContentType() {
		return entityBuilder.getContentType().getValue();
	}

}
