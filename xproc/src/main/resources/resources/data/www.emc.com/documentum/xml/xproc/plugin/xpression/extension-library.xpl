<?xml version="1.0" encoding="UTF-8"?>
<!-- The composition-server plug-in's steps (namespace http://www.emc.com/documentum/xml/xproc/plugin/xpression).
     Each calls the server's request web service at the plug-in's endpoint. -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:xprs="http://www.emc.com/documentum/xml/xproc/plugin/xpression"
           version="1.0">

  <!-- Composes a PDF of the document package with the source document as variable data, writes it
       to href; c:result holds the written URI. -->
  <p:declare-step type="xprs:preview-pdf">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="document-package" required="true"/>
    <p:option name="publish-profile" required="true"/>
    <p:option name="href" required="true"/>
  </p:declare-step>

  <!-- Writes the document package's thumbnail to href; c:result holds the written URI. -->
  <p:declare-step type="xprs:thumbnail-for-package">
    <p:output port="result"/>
    <p:option name="document-package" required="true"/>
    <p:option name="href" required="true"/>
  </p:declare-step>

  <!-- One c:result per document package. -->
  <p:declare-step type="xprs:list-document-packages">
    <p:output port="result" sequence="true"/>
  </p:declare-step>

  <!-- One c:result per publish profile. -->
  <p:declare-step type="xprs:list-publish-profiles">
    <p:output port="result" sequence="true"/>
  </p:declare-step>

  <!-- The schema of the document package's variable data. -->
  <p:declare-step type="xprs:schema-for-package">
    <p:output port="result"/>
    <p:option name="document-package" required="true"/>
  </p:declare-step>

</p:library>
