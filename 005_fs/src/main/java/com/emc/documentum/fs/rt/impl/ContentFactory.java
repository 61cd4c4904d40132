package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.ContentIntentModifier;
import com.emc.documentum.fs.datamodel.core.content.DataHandlerContent;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.io.ByteArrayDataSource;
import com.emc.documentum.fs.rt.impl.io.TempFileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;

import org.apache.commons.io.FileUtils;
import org.jvnet.staxex.StreamingDataHandler;

public class ContentFactory {
	
	/* ***************
	 * Default Handling
	 *****************/
	
	//Default transformation for output content 
	public Content ctmDefaultTransformation(Content content) throws ContentTransformationException {
		Content outputContent = null;

		if (content instanceof UrlContent) {
			outputContent = content;
		} else if (ContentTransferModeUtil.isBase64Transfer()) {
			outputContent = toBinaryContent(content);
		} else if (ContentTransferModeUtil.isMtomTransfer()) {
			outputContent = toDataHandlerContent(content);
		} else {
			outputContent = content;
		}
		
		return outputContent;
	}
	
	/* ***************
	 * Transformation
	 *****************/
	
	//Transform Content to target class
	public Content toContent(Class<? extends Content> targetClass, Content content) throws ContentTransformationException {
		if(FileContent.class.equals(targetClass)) {
			return toFileContent(content);
		}
		else if(BinaryContent.class.equals(targetClass)) {
			return toBinaryContent(content);
		} 
		else if(DataHandlerContent.class.equals(targetClass)) {
			return toDataHandlerContent(content);
		} 
		else {
			throw new ContentTransformationException("E_CONTENT_UNSUPPORTED_TRANSFORMATION", content.getClass(), targetClass);
		}
	}
	
	//Transform Content to DataHandlerContent
	public DataHandlerContent toDataHandlerContent(Content content) throws ContentTransformationException {
		//Clone metadata
		DataHandlerContent outputContent = cloneMetadata(content, DataHandlerContent.class);
		if (noFurtherClone(outputContent, content)) {
			return outputContent;
		}
		
		//Create DataHandler
		DataSource dataSource = null;
		
		if (content instanceof BinaryContent) {
			BinaryContent input = (BinaryContent) content;
			dataSource = new ByteArrayDataSource(input.getBytes(), null, null);
		} else if (content instanceof FileContent) {
			String filePath = ((FileContent) content).getLocalPath();
			dataSource = new FileDataSource(filePath);
			FileRegistry.register(new File(filePath), dataSource, HostType.SERVER, HostType.LOCAL);
		} else if (content instanceof UcfContent) {
			dataSource = new FileDataSource(((UcfContent) content).getLocalFilePath());
		} else if (content instanceof UrlContent) {
			try {
				dataSource = new URLDataSource(toContentUrl(((UrlContent) content).getUrl()));
			} catch (MalformedURLException e) {
				throw new ContentTransformationException("E_CONTENT_TRANSFORMATION_ERROR", e, content, DataHandlerContent.class);
			}
		}
		
		outputContent.setDataHandler(new DataHandler(dataSource));
		
		return outputContent;
	}

	//Transform Content to BinaryContent
	public BinaryContent toBinaryContent(Content content) throws ContentTransformationException {
		BinaryContent outputContent = cloneMetadata(content, BinaryContent.class);
		if (noFurtherClone(outputContent, content)) {
			return outputContent;
		}
		
		byte[] bytes = null;
	
		if (content instanceof DataHandlerContent) {
			//Attachment data
			DataHandlerContent input = (DataHandlerContent) content;
			InputStream inputStream = null;
			try {
				inputStream = input.getDataHandler().getInputStream();				
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream(Math.max(inputStream.available(), DEFAULT_BUFFER_SIZE));
				copy(outputStream, inputStream);
				
				bytes = outputStream.toByteArray();
			} catch (IOException e) {
				throw new ContentTransformationException("E_CONTENT_IO_ERROR", inputStream);
			}
		} else if (content instanceof FileContent || content instanceof UcfContent) {
			// File content
			File contentFile = content.getAsFile();			
			if (content instanceof FileContent) {
				FileRegistry.register(contentFile, HostType.SERVER, HostType.LOCAL);
			}
			
			try {
				bytes = FileUtils.readFileToByteArray(contentFile);
			} catch (IOException e) {
				throw new ContentTransformationException("E_CONTENT_FAILED_TO_RETRIEVE_FILE_CONTENT", e, contentFile);
			}
		} else if (content instanceof UrlContent) {
			UrlContent input = (UrlContent) content;
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
			try {
				//Download content to ByteArrayOutputStream
				downloadFromUrl(input.getUrl(), outputStream);
			} catch (IOException e) {
				throw new ContentTransformationException("E_CONTENT_TRANSFORMATION_ERROR", e, content, BinaryContent.class);
			}
			bytes = outputStream.toByteArray();
		}
		outputContent.setBytes(bytes);
		
		return outputContent;
	}
	
	
	//Transform Content to UcfContent
	public UcfContent toUcfContentAndCleanupActivityInfo(Content content) throws ContentTransformationException {
		UcfContent outputContent = cloneMetadata(content, UcfContent.class);
		if (noFurtherClone(outputContent, content)) {
			//clean up activity info for existing UcfContent
			outputContent.setActivityInfo(null);
			return outputContent;
		}
		
		String localFilePath = null;

		if (content instanceof FileContent) {
			localFilePath = ((FileContent) content).getLocalPath();
		} else {
			localFilePath = content.getAsFile().getAbsolutePath();
			//cleanup UcfContent in client host
			FileRegistry.register(new File(localFilePath), HostType.CLIENT);
		}
		
		outputContent.setLocalFilePath(localFilePath);
		
		return outputContent;
	}

	//Transform Content to FileContent
	public FileContent toFileContent(Content content) throws ContentTransformationException {
		return toFileContent(content, false);
	}
	
	//Transform Content to FileContent and register temp file for removal
	public FileContent toFileContentAndCleanup(Content content) throws ContentTransformationException {
		return toFileContent(content, true);
	}
	
	//Transform Content to a path of temp file, remove temp file in cleanup
	public String toFileAndCleanup(Content content) throws ServiceInvocationRuntimeException {
		try {
			Content fileContent = toFileContent(content, true);
			if (fileContent != null) {
				return fileContent.getAsFile().getAbsolutePath();
			}
		} catch (ContentTransformationException cte) {
			throw new ServiceInvocationRuntimeException(cte.getMessage(), cte);
		}

		return null;
	}
	
	
	/**
	 * <pre>
	 * Write content into a newly created file under the destination folder.
	 * The destination folder is created if it does not exist.
	 * This function always returns the newly created file object (destination file).
	 * If deleteLocalHint is set and the content is FileContent or UcfContent,
	 * the original file is deleted.
	 * </pre>
	 * @param content   DFS Content
	 * @param destDir   Folder containing new created content file (destination file)
	 * @param filename  name of file under destDir
	 * 
	 * @param deleteLocalHint   whether original file should be deleted
	 * 
	 * @return  destination file (newly created file)
	 * @throws ContentTransformationException
	 * @throws IOException
	 */
	public File asFile(Content content, String destDir, String filename, boolean deleteLocalHint) 
		throws ContentTransformationException, IOException
	{
		// Create destination folder
		if (destDir == null) {
			throw new ContentTransformationException("E_CONTENT_DIR_IS_NULL");
		}
		
		File toFolder = new File(destDir);
		if (toFolder.exists()) {
			if (!toFolder.isDirectory()) {
				throw new ContentTransformationException("E_CONTENT_DIR_IS_NOT_FOLDER", destDir);
			}
		} else if (!toFolder.mkdirs() && !toFolder.isDirectory()) {
			// creation failed
			throw new ContentTransformationException("E_CONTENT_DIR_CREATION_FAILED", destDir);
		}
		
		//Create destination file
		File toContentFile = createFileUnderDir(filename, destDir);
		
		writeToFile(content, toContentFile, true);
		
		if (deleteLocalHint) {
			// delete source file
			if (content instanceof FileContent || content instanceof UcfContent) {
				File fromContentFile = content.getAsFile();
				if (!fromContentFile.delete()) {
					LOG.warn("Fail to delete content file: " + fromContentFile);
				}
			}
		}
		
		return toContentFile;
	}
	
	
	/**
	 * create file with name under dir <pre>
	 * like test_dir/FileName.ext
	 * if name is null, use dfs_content.tmp
	 * if named file already exists, name will be changed to FileName(i).ext.
	 * i is an increasing number starting from 1.
	 * 
	 * Note: Method won't create any file, only get new file object!!!
	 * </pre>
	 * @param filename name with extension in string
	 * @param destDir existed folder
	 * @return new file object
	 * @throws ContentTransformationException 
	 */
	private File createFileUnderDir(String filename, String destDir) throws ContentTransformationException {
		if (filename == null) {
			filename = "dfs_content.tmp";
		}
		
		//Generate new file name
		File toContentFile = new File(destDir, filename);

		int iterator = 1;
		int max_iterator = Integer.MAX_VALUE;
		String newContentFileName = null;

		int lastIndexDot = filename.lastIndexOf(".");

		String prefix = lastIndexDot > 0 ? filename.substring(0, lastIndexDot) : null;
		String postfix = lastIndexDot > 0 ? filename.substring(lastIndexDot) : null;

		while (toContentFile.exists() && iterator < max_iterator) {
			newContentFileName = lastIndexDot > 0 ? String.format("%s(%d)%s",
					new Object[] { prefix, iterator, postfix })
					: String.format("%s(%d)", new Object[] { filename, iterator });
			iterator++;

			toContentFile = new File(destDir, newContentFileName);
		}

		if (iterator == max_iterator) {
			// too many error
			throw new ContentTransformationException("E_CONTENT_FILE_TOO_MANY_ERROR", filename, destDir);
		}

		return toContentFile;
	}
	
	private void writeToFile(Content content, File toContentFile, boolean copyIfExisted) throws ContentTransformationException {
		try {
			if (content instanceof FileContent && copyIfExisted) {
				//File content
				String localFilePath = ((FileContent) content).getLocalPath();
				File fromFileContentFile = new File(localFilePath);
				FileUtils.copyFile(fromFileContentFile, toContentFile);
			} else if (content instanceof UcfContent && copyIfExisted) {
				File originalContentFile = null;
				if (HostType.SERVER == HostType.getThreadLocalHost()) {
					originalContentFile = content.getAsFile();
				} else {
					//Client
					String localFilePath = ((UcfContent) content).getLocalFilePath();
					originalContentFile = new File(localFilePath);
				}
				FileUtils.copyFile(originalContentFile, toContentFile);
			} else if (content instanceof BinaryContent) {
				//BinaryData
				BinaryContent binaryContent = (BinaryContent) content;
				byte[] bytes = binaryContent.getBytes() != null ? binaryContent.getBytes() : new byte[] {};
				FileUtils.writeByteArrayToFile(toContentFile, bytes);
			} else if (content instanceof DataHandlerContent) {
				//AttachmentData
				DataHandlerContent dataHandlerContent = (DataHandlerContent) content;
				DataHandler dataHandler = dataHandlerContent.getDataHandler();
				if((Object) dataHandler instanceof StreamingDataHandler){
					try {
                    ((StreamingDataHandler) (Object) dataHandler).moveTo(toContentFile);
					} finally {
					((StreamingDataHandler) (Object) dataHandler).close();
					}
				}  else {
					FileOutputStream outputStream2 = new FileOutputStream(toContentFile);
					try {
						dataHandler.writeTo(outputStream2);
					} finally {
						outputStream2.close();
					}
				}
			} else if (content instanceof UrlContent) {
				// Url Data
				UrlContent input = (UrlContent) content;
				OutputStream outputStream = new FileOutputStream(toContentFile);
				try {
				//Download content into the destination file
				downloadFromUrl(input.getUrl(), outputStream);				
				} finally {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			throw new ContentTransformationException("E_CONTENT_IO_ERROR", e, toContentFile);
		}
	}

	/**
	 * transform source content to file content
	 * 
	 * @param content source content
	 * @param trackTempFileDeletion whether track temporary file for later clean
	 * @return file content
	 * @throws ContentTransformationException error during process
	 */
	private FileContent toFileContent(Content content, boolean trackTempFileDeletion) throws ContentTransformationException {
		FileContent outputContent = cloneMetadata(content, FileContent.class);
		if (noFurtherClone(outputContent, content)) {
			return outputContent;
		}
		
		File contentFile = null;
		
		if (content instanceof UcfContent) {
			//Client File Content
			if (HostType.SERVER == HostType.getThreadLocalHost()) {
				contentFile = content.getAsFile();
			} else {
				//Client
				String localFilePath = ((UcfContent) content).getLocalFilePath();
				contentFile = new File(localFilePath);
			}
		} else {
			//Other content is written to a temporary file
			try {
				contentFile = getTemporaryFile(trackTempFileDeletion);
			} catch (IOException e) {
				throw new ContentTransformationException("E_CONTENT_IO_ERROR", e, (Object[]) null);
			}

			writeToFile(content, contentFile, false);
		}
		
		outputContent.setLocalPath(contentFile.getAbsolutePath());
		
		return outputContent;
	}
	
	private File getTemporaryFile(boolean trackTempFileDeletion) throws IOException {
		File tempFile = TempFileUtil.INSTANCE.createTempFile();
		if (trackTempFileDeletion) {
			FileRegistry.register(tempFile, HostType.SERVER, HostType.LOCAL, HostType.CLIENT);
		}

		return tempFile;
	}
	
	private void downloadFromUrl(String url, OutputStream output) throws IOException {
		if (url != null && output != null) {
			InputStream input = new BufferedInputStream(toContentUrl(url).openConnection().getInputStream());
			copy(output, input);
		}
	}
	
	//Parse a content URL, accepting only http and https locations
	private static URL toContentUrl(String url) throws MalformedURLException {
		URL contentUrl = new URL(url);
		String protocol = contentUrl.getProtocol();
		if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
			throw new MalformedURLException("Unsupported content URL protocol: " + protocol);
		}
		return contentUrl;
	}
	
	//Copy InputStream into OutputStream, closing both
	private static void copy(OutputStream output, InputStream input) throws IOException {
		if (input != null && output != null) {
			try {
				byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
				int length = 0;
				while ((length = input.read(buffer)) >= 0) {
					output.write(buffer, 0, length);
				}
			} finally {
				input.close();
				output.close();
			}
		}
	}
	
	/**
	 * No clone occurs if output content is null, has the same type as input content,
	 * or has the REMOVE intent modifier.
	 */
	private static boolean noFurtherClone(Content outputContent, Content inputContent) {
		return outputContent == null || outputContent.getClass().equals(inputContent.getClass()) || ContentIntentModifier.REMOVE.equals(outputContent.getIntentModifier());
	}
	
	//Clone metadata from input content into a new instance of the output class
	private static <T extends Content> T cloneMetadata(Content input, Class<T> outputContent) throws ContentTransformationException {
		if (input == null) {
			return null;
		}
		
		if (input.getClass().equals(outputContent)) {
			return (T) input;
		}
		
		try {
			Content output = outputContent.newInstance();
			
			output.setFormat(input.getFormat());
			output.setPageNumber(input.getPageNumber());
			output.setPageModifier(input.getPageModifier());
			output.setRenditionType(input.getRenditionType());
			output.setIntentModifier(input.getIntentModifier());
			output.setContentTransferMode(input.getContentTransferMode());
			
			return (T) output;
		} catch (InstantiationException e) {
			throw new ContentTransformationException("E_CONTENT_TRANSFORMATION_ERROR", e, input, outputContent);
		} catch (IllegalAccessException e) {
			throw new ContentTransformationException("E_CONTENT_TRANSFORMATION_ERROR", e, input, outputContent);
		}
	}
	
	
	private final static int DEFAULT_BUFFER_SIZE = 16384;

	private final static IDfsLogger LOG = DfsLogger.getLogger(ContentFactory.class);

	private ContentFactory() {
	}

	private final static ContentFactory INSTANCE = new ContentFactory();

	public static ContentFactory getInstance() {
		return INSTANCE;
	}
}
