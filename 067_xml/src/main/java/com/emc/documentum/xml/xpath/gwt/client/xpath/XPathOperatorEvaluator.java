package com.emc.documentum.xml.xpath.gwt.client.xpath;

/**
 Marker interface for something that applies an operator to results.
 This contains no method, but allows implementations to be used
 interchangeably in certain cases.
 */
public interface XPathOperatorEvaluator
{}
