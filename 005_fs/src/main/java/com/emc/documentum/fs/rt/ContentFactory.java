/*
 * Converts content items between in-memory bytes, data-handler streams, local files and URL
 * downloads, and writes a data object's contents out as files. The public conversion methods
 * branch on the runtime Content subtype. File targets go through getTemporaryFile or moveContent,
 * which pick a location, keep names inside the chosen directory via resolveInDirectory, and
 * register new files with FileRegistry. toDataHandlerContent and the one-argument toFileContent
 * build on the three-argument toFileContent, while toContent dispatches to the three converters by
 * target class. Every method reports its entry, its result and any throwable to the Tracing aspect
 * through a JoinPoint built from static parts that initJoinPoints fills when the class loads.
 */
package com.emc.documentum.fs.rt;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.DataHandlerContent;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;
import com.emc.documentum.fs.rt.impl.FileRegistry;
import com.emc.documentum.fs.rt.impl.HostType;
import com.sun.xml.ws.developer.StreamingDataHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Factory for converting {@link Content} entities
 * into other, related forms.
 *
 */
public class ContentFactory {
	
	/**
	 * Retrieves a singleton instance of the factory.
	 * 
	 * @return
	 *         The factory.
	 */
	public static ContentFactory getInstance() {
		// The method is static, so the JoinPoint has no this or target. Each traced method follows
		// the same pattern: before on entry, afterReturning through traceReturn or directly, and
		// afterThrowing in the catch.
		JoinPoint point = Factory.makeJP(getInstancePoint, null, null);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getInstancePoint, point);
			// INSTANCE is created when the class loads, so every caller shares one object. The
			// class has no instance fields, so sharing carries no per-call state.
			return traceReturn(INSTANCE, getInstancePoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, getInstancePoint, point);
			// Rethrowing the caught Throwable keeps its original type, so the method signatures
			// need no broader throws clause. Every traced method in this class relies on the same
			// rule.
			throw throwable;
		}
	}
	
	/**
	 * Converts from Content to Data Handler Content.
	 * @param content
	 *        Content to be converted.
	 * @return
	 *        Data Handler Content.
	 * @throws ContentTransformationException 
	 */    
    public DataHandlerContent toDataHandlerContent(Content content) throws ContentTransformationException {
        JoinPoint point = Factory.makeJP(toDataHandlerContentPoint, this, this, content);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(toDataHandlerContentPoint, point);
            // A null input yields null rather than an exception.
            if (content == null) {
                return traceReturn(null, toDataHandlerContentPoint, point);
            }
            // A DataHandlerContent is returned as the same instance, with no file involved.
            if (content instanceof DataHandlerContent) {
                return traceReturn((DataHandlerContent) content, toDataHandlerContentPoint, point);
            }
            // Any other type is first made into a local file. A FileContent comes back unchanged,
            // a UcfContent is wrapped around its existing path, and every other type is written to
            // a new temporary file.
            FileContent fileContent = toFileContent(content);
            File tempFile = new File(fileContent.getLocalPath());
            // toFileContent does not check that FileContent or UcfContent paths exist, so a path
            // that points at nothing is caught here.
            if (!tempFile.exists()) {
                throw new ContentTransformationException("E_CONTENT_IO_ERROR", fileContent.getLocalPath());
            }
            // FileDataSource opens the path only when the handler's stream is requested, so the
            // file must still exist when the content is consumed.
            DataHandlerContent dataHandlerContent = new DataHandlerContent(new DataHandler(new FileDataSource(fileContent.getLocalPath())), 
            		fileContent.getFormat(), fileContent.getPageNumber(), fileContent.getPageModifier(), fileContent.getRenditionType());
            // Links the backing file to the new content object in FileRegistry under
            // HostType.SERVER.
            FileRegistry.register(tempFile, dataHandlerContent, HostType.SERVER);
            
            return traceReturn(dataHandlerContent, toDataHandlerContentPoint, point);
        } catch (Throwable throwable) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, toDataHandlerContentPoint, point);
            throw throwable;
        }
    }
	
	/**
	 * Converts from Content to Binary Content.
	 * @param content
	 *        Content to be converted.
	 * @return
	 *        Binary Content.
	 * @throws ContentTransformationException 
	 */
	public BinaryContent toBinaryContent(Content content) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(toBinaryContentPoint, this, this, content);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(toBinaryContentPoint, point);
			if (content == null) {
				return traceReturn(null, toBinaryContentPoint, point);
			}
			// A new BinaryContent is built from the input's bytes, format, page number, page
			// modifier and rendition type, so the caller gets a distinct object rather than the
			// input.
			if (content instanceof BinaryContent) {
				BinaryContent bContent = (BinaryContent) content;
				BinaryContent binaryContent = new BinaryContent(bContent.getBytes(), bContent.getFormat(), 
						bContent.getPageNumber(), bContent.getPageModifier(), bContent.getRenditionType());
				return traceReturn(binaryContent, toBinaryContentPoint, point);
			} else if (content instanceof DataHandlerContent) {
				DataHandlerContent dContent = (DataHandlerContent) content;
				InputStream inputStream = null;
				try {
					inputStream = dContent.getDataHandler().getInputStream();
					// available() is only an estimate, so the buffer starts at that value or 1024
					// bytes, whichever is larger, and grows as needed. copy closes the handler's
					// stream once it has been drained.
					ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(inputStream.available(), 1024));
					copy(buffer, inputStream);
					return traceReturn(new BinaryContent(buffer.toByteArray(), content.getFormat(), 
							content.getPageNumber(), content.getPageModifier(), content.getRenditionType()), toBinaryContentPoint, point);
				} catch (IOException error) {
					throw new ContentTransformationException("E_CONTENT_IO_ERROR", inputStream);
				}
			} else if (content instanceof FileContent) {
				FileContent fContent = (FileContent) content;
				try {
					// The whole file is read into memory. A missing or unreadable path surfaces as
					// E_CONTENT_FAILED_TO_RETRIEVE_FILE_CONTENT carrying the path.
					return traceReturn(new BinaryContent(FileUtils.readFileToByteArray(new File(fContent.getLocalPath())), content.getFormat(), 
							content.getPageNumber(), content.getPageModifier(), content.getRenditionType()), toBinaryContentPoint, point);
				} catch (IOException error) {
					throw new ContentTransformationException("E_CONTENT_FAILED_TO_RETRIEVE_FILE_CONTENT", error, fContent.getLocalPath());
				}
			} else if (content instanceof UcfContent) {
				UcfContent ucfContent = (UcfContent) content;
				try {
					// Same as the FileContent branch, but it reads from the UcfContent's local
					// file path.
					return traceReturn(new BinaryContent(FileUtils.readFileToByteArray(new File(ucfContent.getLocalFilePath())), content.getFormat(), 
							content.getPageNumber(), content.getPageModifier(), content.getRenditionType()), toBinaryContentPoint, point);
				} catch (IOException error) {
					throw new ContentTransformationException("E_CONTENT_FAILED_TO_RETRIEVE_FILE_CONTENT", error, ucfContent.getLocalFilePath());
				}			
			} else if (content instanceof UrlContent) {
				UrlContent urlContent = (UrlContent) content;
				ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
				// downloadContent closes the stream when it finishes. Closing a
				// ByteArrayOutputStream has no effect, so toByteArray still returns the downloaded
				// bytes.
				downloadContent(urlContent.getUrl(), baos);
				return traceReturn(new BinaryContent(baos.toByteArray(), urlContent.getFormat(), urlContent.getPageNumber(), 
						urlContent.getPageModifier(), urlContent.getRenditionType()), toBinaryContentPoint, point);
			}
			// Reached only for a Content subtype that none of the five branches above handles.
			throw new ContentTransformationException("E_CONTENT_UNSUPPORTED_TRANSFORMATION", content.getClass(), BinaryContent.class);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, toBinaryContentPoint, point);
			throw throwable;
		}
	}
	
	/**
	 * Converts Content to File Content.
	 * @param content
	 *        Content to Convert.
	 * @return
	 *        File content.   
	 * @throws ContentTransformationException 
	 */
	public FileContent toFileContent(Content content) throws ContentTransformationException {
        JoinPoint point = Factory.makeJP(toFileContentPoint, this, this, content);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(toFileContentPoint, point);
            // Unlike the three-argument overload, this one never moves anything. A FileContent is
            // returned as the same instance, and a UcfContent is wrapped around its existing path.
            if (content instanceof FileContent) {
                return traceReturn((FileContent) content, toFileContentPoint, point);
            } else if (content instanceof UcfContent) {
                UcfContent ucf = (UcfContent) content;
                return traceReturn(new FileContent(ucf.getLocalFilePath(), ucf.getFormat(), 
                                        ucf.getPageNumber(), ucf.getPageModifier(), ucf.getRenditionType()), toFileContentPoint, point);
            } else {
    		    // Passing a null directory and name makes the three-argument overload write to a
    		    // generated temporary file in java.io.tmpdir. A null content also ends up here and
    		    // comes back as null.
    		    return traceReturn(toFileContent(content, null, null), toFileContentPoint, point);
            }
        } catch (Throwable throwable) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, toFileContentPoint, point);
            throw throwable;
        }
	}
    
	/**
	 * Converts Content to File Content, optionally placed in a given
	 * directory and/or name.
	 * @param content
	 *        Content to convert.
	 * @param directory
	 *        Directory to place File Content in.
	 * @param fileName
	 *        Name to give File Content.
	 * @return
	 *        File Content at given location and name.
	 * @throws ContentTransformationException 
	 */
	public FileContent toFileContent(Content content, File directory, String fileName) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(toFileContentWithLocationPoint, this, this, new Object[] { content, directory, fileName });
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(toFileContentWithLocationPoint, point);
			if (content == null) {
				return traceReturn(null, toFileContentWithLocationPoint, point);
			}

			// A file-backed input is moved, not copied. After this call the original path no
			// longer holds the content, and the returned FileContent points at the new absolute
			// path.
			if (content instanceof FileContent) {
				FileContent fileContent = (FileContent) content;
				// If fileName is empty, the file keeps its own name inside the directory.
				// Otherwise the given name is used, resolved inside the directory.
				File newFile = moveContent(new File(fileContent.getLocalPath()), directory, fileName);
				
				return traceReturn(new FileContent(
						newFile.getAbsolutePath(),
						fileContent.getFormat(), 
						fileContent.getPageNumber(), 
						fileContent.getPageModifier(), 
						fileContent.getRenditionType()), toFileContentWithLocationPoint, point);
			} else if (content instanceof UcfContent) {
				UcfContent ucfContent = (UcfContent) content;
				File newFile = moveContent(new File(ucfContent.getLocalFilePath()), directory, fileName);			
				return traceReturn(new FileContent(
						newFile.getAbsolutePath(),
						ucfContent.getFormat(), 
						ucfContent.getPageNumber(), 
						ucfContent.getPageModifier(), 
						ucfContent.getRenditionType()), toFileContentWithLocationPoint, point);

			} else {
				// Every other type needs a fresh file. getTemporaryFile creates it empty and
				// registers it before any bytes are written.
				File location = getTemporaryFile(directory, fileName);
				
				try {
					if (content instanceof BinaryContent) {
						BinaryContent binaryContent = (BinaryContent) content;
						// A null byte array writes an empty file rather than failing.
						FileUtils.writeByteArrayToFile(location, binaryContent.getBytes() != null ? binaryContent.getBytes() : new byte[0]);
					} else if (content instanceof DataHandlerContent) {
						DataHandlerContent dataHandlerContent = (DataHandlerContent) content;
						/* check if the datahandler is a Streaming DataHandler implementation from JAX-WS
						 * StreamingDataHandler will open the incoming content stream, and moving this object to the future location
						 * will move the downloaded content to that file, and then a new data handler is created to serve requests.
						*/
						if( dataHandlerContent.getDataHandler() instanceof StreamingDataHandler) {
							StreamingDataHandler sdh = (StreamingDataHandler)dataHandlerContent.getDataHandler() ;
							try {
								// moveTo hands the streamed attachment's data to location. The
								// finally block closes the handler even if the move fails.
								sdh.moveTo(location);
							} finally {
								sdh.close();
							}
							// reset the dataHandler of the dataHandlerContent with data handler that will deliver the content from new location
							dataHandlerContent.setDataHandler( new DataHandler( new FileDataSource(location.getAbsolutePath()) ) );
						} else {
							// writeFile copies the handler's stream into the file and closes both
							// streams.
							writeFile(location.getAbsolutePath(), dataHandlerContent.getDataHandler().getInputStream());													
						}
					} else if (content instanceof UrlContent) {
						UrlContent urlContent = (UrlContent) content;
						// The stream is handed to downloadContent, which closes it in its own
						// finally block.
						OutputStream baos = new FileOutputStream( location );
						downloadContent(urlContent.getUrl(), baos);
					} else {
						// Unsupported subtypes are rejected here, after getTemporaryFile has
						// already created and registered the location.
						throw new ContentTransformationException("E_CONTENT_UNSUPPORTED_TRANSFORMATION", content.getClass(), FileContent.class);
					}
				
					return traceReturn(new FileContent(location.getAbsolutePath(), content.getFormat(), 
							content.getPageNumber(), content.getPageModifier(), 
							content.getRenditionType()), toFileContentWithLocationPoint, point);
				} catch (IOException error) {
					// Write failures are reported with the target file's absolute path.
					throw new ContentTransformationException("E_CONTENT_IO_ERROR", error, location.getAbsolutePath());
				}
			}
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, toFileContentWithLocationPoint, point);
			throw throwable;
		}
	}
		
	/**
	 * Converts from Content to a Content subtype.
	 * @param targetClass
	 *        Target Content subtype to convert to.
	 * @param content
	 *        Content to be converted.
	 * @return
	 *        Content in specified subtype.
	 * @throws ContentTransformationException 
	 */
	public Content toContent(Class<? extends Content> targetClass, Content content) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(toContentPoint, this, this, targetClass, content);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(toContentPoint, point);
			// Targets are matched by exact class, so any target type other than these three goes
			// to the unsupported branch, including a subclass of one of them.
			if (FileContent.class.equals(targetClass)) {
				return traceReturn(toFileContent(content), toContentPoint, point);
			} else if (BinaryContent.class.equals(targetClass)) {
				return traceReturn(toBinaryContent(content), toContentPoint, point);
	        } else if (DataHandlerContent.class.equals(targetClass)) {
	            return traceReturn(toDataHandlerContent(content), toContentPoint, point);
			} else {
				throw new ContentTransformationException("E_CONTENT_UNSUPPORTED_TRANSFORMATION", content.getClass(), targetClass);
			}
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, toContentPoint, point);
			throw throwable;
		}
	}
	
	/**
	 * Converts from DataObject to a list of File Content.
	 * @param object
	 *         Data Object to convert.
	 * @param directory
	 *         Directory to place File Content into.
	 * @return
	 *         File Content list.
	 * @throws ContentTransformationException 
	 */
	public List<File> toFileContent(DataObject object, File directory) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(toFileContentListPoint, this, this, object, directory);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(toFileContentListPoint, point);

			List<File> fileList = new ArrayList<File>();
			List<File> result;
			try {
				// A null object, or one with an empty contents list, yields null rather than an
				// empty list.
				if (object != null && !object.getContents().isEmpty()) {
					// For an object_name of "report", contentName becomes "report.". If the
					// property is missing, contentName stays null and every content gets a
					// generated temporary name.
					String contentName = getObjectName(object) == null ? null : getObjectName(object) + ".";
					FileContent fc = null;
					String fileName = null;
					String format;
					for (Content content : object.getContents()) {
						if(contentName != null) {
						    // Formats "text" and "pdf" give "report.txt" and "report.pdf". Suppose
						    // two non-file contents share a format. The second then collides, and
						    // getTemporaryFile renames it to "report_0.txt".
						    format = "text".equals(content.getFormat()) ? "txt" : content.getFormat();
						    fileName = contentName + format;
						}
						// fileName keeps its last value between iterations and stays null
						// throughout when contentName is null.
						fc = toFileContent(content, directory, fileName);
						fileList.add(new File(fc.getLocalPath()));
					}
					result = fileList;
				} else {
					result = null;
				}
			} catch (Exception fe) {
				// Any failure is wrapped in E_GET_CONTENT_AS_FILE_FAILED, including a
				// ContentTransformationException from a single content. Files already written for
				// earlier contents are left where they are.
				throw new ContentTransformationException("E_GET_CONTENT_AS_FILE_FAILED", fe);
			}		
			return traceReturn(result, toFileContentListPoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, toFileContentListPoint, point);
			throw throwable;
		}
	}
	
	/**
	 * Returns the string value of the object_name property, or null when the property set has no
	 * such entry.
	 */
	private String getObjectName(DataObject object) {
	    JoinPoint point = Factory.makeJP(getObjectNamePoint, this, this, object);
	    try {
	        Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getObjectNamePoint, point);
	        String fileName = null;
	        PropertySet props = object.getProperties();
	        Property property = props.get("object_name");
	        if(property != null) {
	            fileName = property.getValueAsString();
	        }
	        return traceReturn(fileName, getObjectNamePoint, point);
	    } catch (Throwable throwable) {
	        Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, getObjectNamePoint, point);
	        throw throwable;
	    }
	}
	
	/**
	 * Initialized before the static block that calls initJoinPoints. The implicit constructor runs
	 * no traced code, so the join points being unset at that moment does not matter.
	 */
	private static final ContentFactory INSTANCE = new ContentFactory();

	/**
	 * Splits a name into a base and an extension for building suffixed names. The extension runs
	 * from the last dot and includes it. The base ends at the last underscore if there is one,
	 * otherwise at the dot. So "report.txt" and "report_0.txt" both give {"report", ".txt"}, and
	 * repeated collisions produce report_0, then report_1, rather than report_0_0.
	 */
	private String[] getFileBaseNameAndExtension(String fileName) {
	    JoinPoint point = Factory.makeJP(getFileBaseNameAndExtensionPoint, this, this, fileName);
	    try {
	        Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getFileBaseNameAndExtensionPoint, point);
	        String extn;
            String baseName;
	        int extnIndex = fileName.lastIndexOf('.');
	        int slIndex = fileName.lastIndexOf('_');
	        
	        // if file name doesn't have an extension
	        if(extnIndex == -1) {
	            extn = "";
	            if(slIndex == -1) {
	                baseName = fileName;
	            } else {
	                baseName = fileName.substring(0, slIndex);
	            }
	        } else {
	            extn = fileName.substring(extnIndex);
                if(slIndex == -1) {
                    baseName = fileName.substring(0, extnIndex);
                } else {
                    baseName = fileName.substring(0, slIndex);
                }
	        }
	        return traceReturn(new String[] { baseName, extn }, getFileBaseNameAndExtensionPoint, point);
	    } catch (Throwable throwable) {
	        Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, getFileBaseNameAndExtensionPoint, point);
	        throw throwable;
	    }
	}		

	/**
	 * Streams the URL's response body into os in 16 KB chunks and then closes both the connection
	 * stream and os, so the caller must not write to os afterwards.
	 */
	private void downloadContent(String url, OutputStream os) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(downloadContentPoint, this, this, url, os);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(downloadContentPoint, point);

			byte[] buf;
			int ByteRead;
			URL Url;
			InputStream is = null;		
			try {
				// A malformed URL raises MalformedURLException, which is an IOException, so it is
				// wrapped like any other download failure.
				Url= new URL(url);
				is = new BufferedInputStream(Url.openConnection().getInputStream());
				buf = new byte[16384];
				// read returns -1 at the end of the stream, which ends the loop.
				while ((ByteRead = is.read(buf)) > 0)
				{
					os.write(buf, 0, ByteRead);
				}		
			} catch(IOException error) {
				throw new ContentTransformationException("E_CONTENT_FAILED_TO_RETRIEVE_FILE_CONTENT", error, url);
			} finally {
				// Close failures are printed, not rethrown, so a completed download is not
				// reported as failed because of a close error.
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}		
			// This method returns no value, so afterReturning is reported directly with a null
			// result instead of through traceReturn.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, downloadContentPoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, downloadContentPoint, point);
			throw throwable;
		}
	}

	/**
	 * Creates the file at the path, truncating it if it exists, and copies the stream into it.
	 * copy closes both streams. The finally block here still matters when opening the output
	 * fails, because the input would otherwise stay open.
	 */
	private void writeFile(String temporaryFileName, InputStream inputStream)
			throws IOException {
		JoinPoint point = Factory.makeJP(writeFilePoint, this, this, temporaryFileName, inputStream);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(writeFilePoint, point);
			OutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(temporaryFileName);
				copy(outputStream, inputStream);
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, writeFilePoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, writeFilePoint, point);
			throw throwable;
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. The finally block then closes both streams
	 * even on failure, so callers give up ownership of both.
	 */
	private void copy(OutputStream outputStream, InputStream inputStream)
			throws IOException {
		JoinPoint point = Factory.makeJP(copyPoint, this, this, outputStream, inputStream);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(copyPoint, point);
			try {
				byte[] buffer = new byte[1024];
				int bytesReadCount = 0;
				while ((bytesReadCount = inputStream.read(buffer)) >= 0) {
					outputStream.write(buffer, 0, bytesReadCount);
				}
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, copyPoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, copyPoint, point);
			throw throwable;
		}
	}		

	/**
	 * Creates the output file and registers it with FileRegistry. It uses the given directory when
	 * that directory exists or mkdir succeeds, and java.io.tmpdir otherwise.
	 */
	private File getTemporaryFile(File directory, String fileName) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(getTemporaryFilePoint, this, this, directory, fileName);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getTemporaryFilePoint, point);
			try {
			    String newFileName = fileName;
			    File tempFile ;
				String tempDirPath = System.getProperty("java.io.tmpdir");		    
				File filePath = new File(tempDirPath);
				// mkdir creates only the last path element, so a directory whose parent is missing
				// falls back to the temporary directory.
				if(directory != null && (directory.exists() || directory.mkdir())) {
				    filePath = directory ;
				}
				
				if(StringUtils.isNotBlank(fileName)) {
				    int suffixCounter = 0 ;
				    boolean fileCreated = false;
					// createNewFile returns false when the name is taken, so the loop retries with
					// numbered suffixes until it creates a new file. If "report.txt" exists it
					// tries "report_0.txt", then "report_1.txt". A name that resolves outside the
					// directory throws from resolveInDirectory and ends the loop.
					do {
					    tempFile = resolveInDirectory(filePath, newFileName);
			            fileCreated = tempFile.createNewFile() ;
			            if(!fileCreated) {		                
			                String [] fileParts = getFileBaseNameAndExtension(newFileName);
			                newFileName = fileParts[0] + "_" + suffixCounter + fileParts[1] ;		                
			                ++suffixCounter ;
			            }
					} while (!fileCreated) ;			    
				} else {
	                // With a blank name the file gets a generated temporary name in the chosen
	                // directory.
	                tempFile = File.createTempFile("dfs-", ".tmp", filePath);
				}
			
				// The new file is registered with FileRegistry under HostType.SERVER before it is
				// returned.
				FileRegistry.register(tempFile, HostType.SERVER);
				
				return traceReturn(tempFile, getTemporaryFilePoint, point);
			} catch (IOException error) {
				// Failures in creating the file, in canonicalizing the path or from the directory
				// check are all reported as E_CONTENT_IO_CREATE_ERROR.
				throw new ContentTransformationException("E_CONTENT_IO_CREATE_ERROR", error);
			}		
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, getTemporaryFilePoint, point);
			throw throwable;
		}
	}

	/**
	 * Chooses a target location and moves srcFile there. With an empty fileName the source keeps
	 * its name under destination; a null destination makes that a path relative to the working
	 * directory. With a name given, an existing file at destination is itself the target;
	 * otherwise the name is resolved inside destination.
	 */
	private File moveContent(File srcFile, File destination, String fileName) throws ContentTransformationException {
		JoinPoint point = Factory.makeJP(moveContentPoint, this, this, new Object[] { srcFile, destination, fileName });
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(moveContentPoint, point);
			File location = null;
			try {
			    // isEmpty is used here, unlike isNotBlank in getTemporaryFile, so a name made only
			    // of spaces is used as given.
			    if(StringUtils.isEmpty(fileName)) {
					location = new File(destination, srcFile.getName());
			    } else {
				    if(destination != null && destination.isFile()) {
				        location = destination;
				    } else {
				        location = resolveInDirectory(destination, fileName);
				    }
			    }
			    // moveFile refuses an existing target, so this never overwrites. Its IOExceptions
			    // become E_CONTENT_IO_CREATE_ERROR.
			    moveFile(srcFile, location);
			} catch (IOException error) {
				throw new ContentTransformationException("E_CONTENT_IO_CREATE_ERROR", error);
			}		
			return traceReturn(location, moveContentPoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, moveContentPoint, point);
			throw throwable;
		}
	}

	// Resolves a file name against a directory, requiring the result to lie within that directory.
	private static File resolveInDirectory(File directory, String fileName) throws IOException {
		File file = new File(directory, fileName);
		// A null directory is checked against the canonical current working directory.
		File root = (directory != null ? directory : new File("")).getCanonicalFile();
		// Canonicalization resolves ".." and symbolic links, so "../x" under "/data/out" becomes
		// "/data/x" and is rejected. Path.startsWith compares whole name elements, so "/data/out2"
		// does not count as inside "/data/out".
		if (!file.getCanonicalFile().toPath().startsWith(root.toPath())) {
			throw new IOException("File name '" + fileName + "' resolves outside '" + root + "'");
		}
		return file;
	}

	// Moves a file by renaming it, or else by copying it and deleting the source.
	private void moveFile(File srcFile, File destFile) throws IOException {
		JoinPoint point = Factory.makeJP(moveFilePoint, this, this, srcFile, destFile);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(moveFilePoint, point);
			// Null arguments fail with a message naming which one was missing.
			if (srcFile == null) {
				throw new NullPointerException("Source must not be null");
			}
			if (destFile == null) {
				throw new NullPointerException("Destination must not be null");
			}
			if (!srcFile.exists()) {
				throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
			}
			if (srcFile.isDirectory()) {
				throw new IOException("Source '" + srcFile + "' is a directory");
			}
			// An existing destination is refused, so a move never replaces a file.
			if (destFile.exists()) {
				throw new IOException("Destination '" + destFile + "' already exists");
			}
			if (destFile.isDirectory()) {
				throw new IOException("Destination '" + destFile + "' is a directory");
			}
			// Tries a rename first. If the rename returns false, the content is copied and the
			// source deleted, so the end state matches a move.
			boolean rename = srcFile.renameTo(destFile);
			if (!rename) {
				FileUtils.copyFile(srcFile, destFile);
				srcFile.delete();
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, moveFilePoint, point);
		} catch (Throwable throwable) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, moveFilePoint, point);
			throw throwable;
		}
	}

	// Reports a traced method's result to the tracing aspect and hands it back.
	private static <T> T traceReturn(T result, JoinPoint.StaticPart part, JoinPoint point) {
		// Lets a return statement report its value and return it in one expression, so each return
		// reports afterReturning exactly once.
		Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, part, point);
		return result;
	}

	static {
		// Runs when the class loads, so the static parts are set before any traced method can be
		// called.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// Each static part describes one method execution. It records the modifiers, the name, the
		// declaring type, the parameter types and names joined by colons, the declared exceptions
		// and the return type.
		Factory factory = new Factory("ContentFactory.java", ContentFactory.class);
		getInstancePoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("9", "getInstance", "com.emc.documentum.fs.rt.ContentFactory", "", "", "", "com.emc.documentum.fs.rt.ContentFactory"), 36);
				
		toDataHandlerContentPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("1", "toDataHandlerContent", "com.emc.documentum.fs.rt.ContentFactory", "com.emc.documentum.fs.datamodel.core.content.Content", "content", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "com.emc.documentum.fs.datamodel.core.content.DataHandlerContent"), 48);
		
		writeFilePoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "writeFile", "com.emc.documentum.fs.rt.ContentFactory", "java.lang.String:java.io.InputStream", "temporaryFileName:inputStream", "java.io.IOException", "void"), 455);
		copyPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "copy", "com.emc.documentum.fs.rt.ContentFactory", "java.io.OutputStream:java.io.InputStream", "outputStream:inputStream", "java.io.IOException", "void"), 479);
		getTemporaryFilePoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "getTemporaryFile", "com.emc.documentum.fs.rt.ContentFactory", "java.io.File:java.lang.String", "directory:fileName", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "java.io.File"), 506);
		moveContentPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "moveContent", "com.emc.documentum.fs.rt.ContentFactory", "java.io.File:java.io.File:java.lang.String", "srcFile:destination:fileName", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "java.io.File"), 551);
		moveFilePoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "moveFile", "com.emc.documentum.fs.rt.ContentFactory", "java.io.File:java.io.File", "srcFile:destFile", "java.io.IOException", "void"), 579);
		
		toBinaryContentPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("1", "toBinaryContent", "com.emc.documentum.fs.rt.ContentFactory", "com.emc.documentum.fs.datamodel.core.content.Content", "content", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "com.emc.documentum.fs.datamodel.core.content.BinaryContent"), 86);
		
		toFileContentPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("1", "toFileContent", "com.emc.documentum.fs.rt.ContentFactory", "com.emc.documentum.fs.datamodel.core.content.Content", "content", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "com.emc.documentum.fs.datamodel.core.content.FileContent"), 187);
		// The three toFileContent overloads each get their own static part, told apart by their
		// parameter lists.
		toFileContentWithLocationPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("1", "toFileContent", "com.emc.documentum.fs.rt.ContentFactory", "com.emc.documentum.fs.datamodel.core.content.Content:java.io.File:java.lang.String", "content:directory:fileName", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "com.emc.documentum.fs.datamodel.core.content.FileContent"), 214);
		toContentPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("1", "toContent", "com.emc.documentum.fs.rt.ContentFactory", "java.lang.Class:com.emc.documentum.fs.datamodel.core.content.Content", "targetClass:content", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "com.emc.documentum.fs.datamodel.core.content.Content"), 307);
		toFileContentListPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("1", "toFileContent", "com.emc.documentum.fs.rt.ContentFactory", "com.emc.documentum.fs.datamodel.core.DataObject:java.io.File", "object:directory", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "java.util.List"), 337);
		getObjectNamePoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "getObjectName", "com.emc.documentum.fs.rt.ContentFactory", "com.emc.documentum.fs.datamodel.core.DataObject", "object", "", "java.lang.String"), 372);
		getFileBaseNameAndExtensionPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "getFileBaseNameAndExtension", "com.emc.documentum.fs.rt.ContentFactory", "java.lang.String", "fileName", "", "[Ljava.lang.String;"), 386);
		downloadContentPoint = factory.makeSJP(
				"method-execution", 
				factory.makeMethodSig("2", "downloadContent", "com.emc.documentum.fs.rt.ContentFactory", "java.lang.String:java.io.OutputStream", "url:os", "com.emc.documentum.fs.rt.impl.ContentTransformationException", "void"), 407);
	}

	/**
	 * Each field is set once by initJoinPoints. They have no initializers because an initializer
	 * here would run after the static block and overwrite the values it set.
	 */
	private static JoinPoint.StaticPart getInstancePoint;
	private static JoinPoint.StaticPart toDataHandlerContentPoint;
	private static JoinPoint.StaticPart toBinaryContentPoint;
	private static JoinPoint.StaticPart toFileContentPoint;
	private static JoinPoint.StaticPart toFileContentWithLocationPoint;
	private static JoinPoint.StaticPart toContentPoint;
	private static JoinPoint.StaticPart toFileContentListPoint;
	private static JoinPoint.StaticPart getObjectNamePoint;
	private static JoinPoint.StaticPart getFileBaseNameAndExtensionPoint;
	private static JoinPoint.StaticPart downloadContentPoint;
	private static JoinPoint.StaticPart writeFilePoint;
	private static JoinPoint.StaticPart copyPoint;
	private static JoinPoint.StaticPart getTemporaryFilePoint;
	private static JoinPoint.StaticPart moveContentPoint;
	private static JoinPoint.StaticPart moveFilePoint;
}
