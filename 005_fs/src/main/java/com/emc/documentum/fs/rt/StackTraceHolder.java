/*
 * A plain JAXB-bound bean that carries the class, file, method and line of a single stack frame
 * through getters and setters, with no validation or other logic.
 */
package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StackTraceHolder", namespace = "http://rt.fs.documentum.emc.com/")
public class StackTraceHolder {
	private String className;
	private String fileName;
	/**
	 * As a primitive int, it reads 0 until set and cannot mark an unknown line as null.
	 */
	private int lineNumber;
	private String methodName;
	
	public  String getClassName() {
		return className;
	}
	
	public void  setClassName(String className) {
		this.className = className;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void  setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void  setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	
	public String getMethodName() {
		return methodName;
	}

	public void  setMethodName(String methodName) {
		this.methodName = methodName;
	}
	
	
}
