<?xml version="1.0" encoding="UTF-8"?>
<!-- The XML database plug-in's steps (namespace http://www.emc.com/documentum/xml/xproc/plugin/xdb).
     Each href is an xhive: URI, its path taken from the database's root library. -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:xdb="http://www.emc.com/documentum/xml/xproc/plugin/xdb"
           version="1.0">

  <!-- Creates the library at href (and, with create-path, the missing libraries above it);
       c:result holds the URI. -->
  <p:declare-step type="xdb:create-library">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="create-path" select="'false'"/>
    <p:option name="lock-with-parent" select="'false'"/>
    <p:option name="concurrent-library" select="'false'"/>
  </p:declare-step>

  <!-- Removes the library or document at href; c:result holds the URI. -->
  <p:declare-step type="xdb:delete-library-child">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="fail-if-not-found" select="'true'"/>
  </p:declare-step>

  <!-- c:result holds true or false: whether a library or document is at href. -->
  <p:declare-step type="xdb:exists-library-child">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="fail-if-not-found" select="'false'"/>
  </p:declare-step>

  <!-- The metadata of the library or document at href, as a c:param-set. -->
  <p:declare-step type="xdb:get-metadata">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
  </p:declare-step>

  <!-- Sets the parameters as metadata of the library or document at href; the result echoes them. -->
  <p:declare-step type="xdb:set-metadata">
    <p:input port="parameters" kind="parameter"/>
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="versionable" select="'false'"/>
  </p:declare-step>

</p:library>
